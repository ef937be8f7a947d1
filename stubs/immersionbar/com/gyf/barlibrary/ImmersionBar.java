// Stand-in for ImmersionBar's com.gyf.barlibrary.ImmersionBar: with(activity).statusBarColor(res)
// .init() sets the window's status bar colour (API 21 and up).
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ImmersionBar {

    private final Activity mActivity;
    private int mStatusBarColor;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = statusBarColor;
        return this;
    }

    public void init() {
        // Below API 21 nothing changes, while the library puts a coloured view behind the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColor));
        }
    }
}
