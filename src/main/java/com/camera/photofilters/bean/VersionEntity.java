/*
 * Holds integer version numbers for several content kinds, plus a list of update messages that
 * getUpdateMsg joins into one text block. Unset numbers read as 0, and the list reads as null.
 */
package com.camera.photofilters.bean;

import java.util.List;

public class VersionEntity {

    private int versionCode;
    private int featuredWallpaperVersion;
    private int magazineWallpaperVersion;
    private int pattern;
    private int bannerVersion;
    private int filterVersion;
    private int effectVersion;
    private int flareVersion;
    /**
     * Stored as the raw list; reading it goes only through getUpdateMsg's joined form.
     */
    private List<String> updateMsg;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getFeaturedWallpaperVersion() {
        return featuredWallpaperVersion;
    }

    public void setFeaturedWallpaperVersion(int featuredWallpaperVersion) {
        this.featuredWallpaperVersion = featuredWallpaperVersion;
    }

    public int getMagazineWallpaperVersion() {
        return magazineWallpaperVersion;
    }

    public void setMagazineWallpaperVersion(int magazineWallpaperVersion) {
        this.magazineWallpaperVersion = magazineWallpaperVersion;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getBannerVersion() {
        return bannerVersion;
    }

    public void setBannerVersion(int bannerVersion) {
        this.bannerVersion = bannerVersion;
    }

    public int getFilterVersion() {
        return filterVersion;
    }

    public void setFilterVersion(int filterVersion) {
        this.filterVersion = filterVersion;
    }

    public int getEffectVersion() {
        return effectVersion;
    }

    public void setEffectVersion(int effectVersion) {
        this.effectVersion = effectVersion;
    }

    public int getFlareVersion() {
        return flareVersion;
    }

    public void setFlareVersion(int flareVersion) {
        this.flareVersion = flareVersion;
    }

    /**
     * Returns null, not an empty buffer, when the list is null or empty. Otherwise each message is
     * followed by a newline, so ["a", "b"] gives "a\nb\n" with a trailing newline. A new
     * StringBuffer is built on each call, and callers that need a String call toString on it.
     */
    public StringBuffer getUpdateMsg() {
        if(updateMsg == null || updateMsg.size()==0) return null;
        StringBuffer stringBuffer = new StringBuffer();
        for(String message:updateMsg){
            stringBuffer.append(message).append("\n");
        }
        return stringBuffer;
    }

    public void setUpdateMsg(List<String> updateMsg) {
        this.updateMsg = updateMsg;
    }


}
