/*
 * Stand-in for AdMob's com.google.android.gms.ads.reward.RewardItem (play-services-ads, pre-20 API).
 * A plain stand-in: there is no ads service, so no reward is ever handed out.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
