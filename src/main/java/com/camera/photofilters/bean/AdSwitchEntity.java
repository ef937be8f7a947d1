/*
 * Holds twelve boolean switches. The constructor sets them all together, and is/set accessor pairs
 * that keep the underscored field names read and write them one at a time.
 */
package com.camera.photofilters.bean;

public class AdSwitchEntity {

    private boolean loading_full;
    private boolean main_full;
    private boolean success_full;
    private boolean wallpaper_full;
    private boolean filter_reward;
    private boolean flare_reward;
    private boolean pattern_reward;


    //banner
    private boolean banner_native;
    private boolean main_box_native;

    private boolean picture_native;
    private boolean success_native;
    private boolean success_box_native;


    /**
     * Every one of the twelve switches starts at defaultValue, so new AdSwitchEntity(false) turns
     * them all off and true turns them all on. A switch added later must also be assigned here, or
     * it stays at Java's false default whatever defaultValue is. Because this constructor is
     * declared, the class has no implicit no-argument constructor, so each instance needs an
     * explicit default.
     */
    public AdSwitchEntity(boolean defaultValue){
        loading_full = defaultValue;
        main_full=defaultValue;
        success_full = defaultValue;
        wallpaper_full = defaultValue;
        filter_reward = defaultValue;
        flare_reward =defaultValue;
        pattern_reward=defaultValue;

        banner_native = defaultValue;
        main_box_native= defaultValue;
        picture_native = defaultValue;
        success_native =defaultValue;
        success_box_native =defaultValue;
    }

    /**
     * Accessors are named is<field> and set<field> with the underscore kept; for example,
     * isLoading_full reads loading_full.
     */
    public boolean isLoading_full() {
        return loading_full;
    }

    public void setLoading_full(boolean loading_full) {
        this.loading_full = loading_full;
    }

    public boolean isMain_full() {
        return main_full;
    }

    public void setMain_full(boolean main_full) {
        this.main_full = main_full;
    }

    public boolean isSuccess_full() {
        return success_full;
    }

    public void setSuccess_full(boolean success_full) {
        this.success_full = success_full;
    }

    public boolean isFilter_reward() {
        return filter_reward;
    }

    public boolean isWallpaper_full() {
        return wallpaper_full;
    }

    public void setWallpaper_full(boolean wallpaper_full) {
        this.wallpaper_full = wallpaper_full;
    }

    public void setFilter_reward(boolean filter_reward) {
        this.filter_reward = filter_reward;
    }

    public boolean isFlare_reward() {
        return flare_reward;
    }

    public void setFlare_reward(boolean flare_reward) {
        this.flare_reward = flare_reward;
    }

    public boolean isPattern_reward() {
        return pattern_reward;
    }

    public void setPattern_reward(boolean pattern_reward) {
        this.pattern_reward = pattern_reward;
    }

    public boolean isBanner_native() {
        return banner_native;
    }

    public void setBanner_native(boolean banner_native) {
        this.banner_native = banner_native;
    }

    public boolean isMain_box_native() {
        return main_box_native;
    }

    public void setMain_box_native(boolean main_box_native) {
        this.main_box_native = main_box_native;
    }

    public boolean isPicture_native() {
        return picture_native;
    }

    public void setPicture_native(boolean picture_native) {
        this.picture_native = picture_native;
    }

    public boolean isSuccess_native() {
        return success_native;
    }

    public void setSuccess_native(boolean success_native) {
        this.success_native = success_native;
    }

    public boolean isSuccess_box_native() {
        return success_box_native;
    }

    public void setSuccess_box_native(boolean success_box_native) {
        this.success_box_native = success_box_native;
    }
}
