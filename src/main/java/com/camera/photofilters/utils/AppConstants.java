/*
 * Collects the permission arrays, on-device paths and remote endpoints shared by the configuration
 * and download code. The local JSON, filter and flare paths hang off the app data directory that
 * FileUtils builds from the storage root and BaseApp's package name. They are evaluated once, when
 * this class first initialises, so later changes in storage state are not reflected. Remote
 * entries are either complete JSON URLs or templates whose %s slots a caller fills, for example
 * with String.format.
 */
package com.camera.photofilters.utils;

import android.Manifest;

import java.io.File;

public class AppConstants {

    /**
     * Both permissions, for flows that open the camera and write to storage together; the two
     * arrays below each hold only one of them.
     */
    public static final String[] PERMISSIONS_CAMERA_STORAGE = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_CAMERA = new String[]{
            Manifest.permission.CAMERA
    };

    public static final String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Each directory has no trailing separator, so names are joined with File.separator, e.g.
     * JSON_DIR plus banner.json gives <appdata>/json/banner.json.
     */
    public static final String JSON_DIR = FileUtils.getAppDataDir() + "/json";
    public static final String FILTER_DIR = FileUtils.getAppDataDir() + "/filter";
    public static final String FLARE_DIR = FileUtils.getAppDataDir() + "/flare";

    /**
     * Cached copies of the JSON configs; each name matches the file name at the end of its remote
     * URL below, so a download saved into JSON_DIR under that name overwrites the file read here.
     */
    public static final String LOCAL_BANNER_JSON = JSON_DIR + File.separator + "banner.json";
    public static final String LOCAL_EFFECT_JSON = JSON_DIR + File.separator + "effect.json";
    public static final String LOCAL_FILTER_JSON = JSON_DIR + File.separator + "filter.json";
    public static final String LOCAL_VERSION_JSON = JSON_DIR + File.separator + "version.json";
    public static final String LOCAL_ADSWITCH_JSON = JSON_DIR + File.separator + "adswitch.json";
    public static final String LOCAL_FLARE_JSON = JSON_DIR + File.separator + "flare.json";
    public static final String LOCAL_PATTERN_JSON = JSON_DIR + File.separator + "pattern.json";

    /**
     * Joined with File.separator, which is '/' on Android, so these are ordinary URL paths.
     */
    public static final String REMOTE_BANNER_JSON_URL = "https://files.example/camera/json" + File.separator
            + "banner.json";
    public static final String REMOTE_EFFECT_JSON_URL = "https://files.example/camera/json" + File.separator
            + "effect.json";
    public static final String REMOTE_FILTER_JSON_URL = "https://files.example/camera/json" + File.separator
            + "filter.json";
    public static final String REMOTE_VERSION_JSON_URL = "https://files.example/camera/json" + File.separator
            + "version.json";
    public static final String REMOTE_ADSWITCH_JSON_URL = "https://files.example/camera/json" + File.separator
            + "adswitch.json";
    public static final String REMOTE_FLARE_JSON_URL = "https://files.example/camera/json" + File.separator
            + "flare.json";
    public static final String REMOTE_PATTERN_JSON_URL = "https://files.example/camera/json" + File.separator
            + "pattern.json";

    /**
     * Two %s slots filled in order, e.g. formatting with "a" and "b" gives a URL ending in
     * /a/b/preview.filter; the package template below has the same layout.
     */
    public static final String REMOTE_FILTER_PREVIEW_URL = "https://files.example/camera/filter" + File.separator
            + "%s/%s/preview.filter";
    public static final String REMOTE_FILTER_PACKAGE_URL = "https://files.example/camera/filter" + File.separator
            + "%s/%s/filter.filter";
    /**
     * Flare preview and banner take one slot; the item preview and package templates take two.
     */
    public static final String REMOTE_FLARE_PREVIEW_URL = "https://files.example/camera/flare" + File.separator
            + "%s/preview.flare";
    public static final String REMOTE_FLARE_BANNER_URL = "https://files.example/camera/flare" + File.separator
            + "%s/banner.flare";
    public static final String REMOTE_FLARE_ITEM_PREVIEW_URL = "https://files.example/camera/flare" + File.separator
            + "%s/%s/preview.flare";
    public static final String REMOTE_FLARE_PACKAGE_URL = "https://files.example/camera/flare" + File.separator
            + "%s/%s/flare.flare";
    /**
     * Pattern templates follow the flare layout: one slot for a set, two for an item.
     */
    public static final String REMOTE_PATTERN_PREVIEW_URL = "https://files.example/camera/pattern" + File.separator
            + "%s/preview.pattern";
    public static final String REMOTE_PATTERN_ITEM_PREVIEW_URL = "https://files.example/camera/pattern" + File.separator
            + "%s/%s/preview.pattern";
    public static final String REMOTE_PATTERN_PACKAGE_URL = "https://files.example/camera/pattern" + File.separator
            + "%s/%s/pattern.pattern";

    /**
     * Wallpapers go straight under the storage root rather than the app data directory; the path
     * ends in '/', so file names can be appended as they are.
     */
    public static final String WALLPAPER_DIR = FileUtils.getStorageRoot() + "Wallpaper/";
    public static final String LOCAL_WALLPAPER_FEATURED_JSON = JSON_DIR + File.separator + "wallpaper_featured.json";
    public static final String LOCAL_WALLPAPER_MAGAZINE_JSON = JSON_DIR + File.separator + "wallpaper_magazine.json";
    public static final String REMOTE_WALLPAPER_FEATURED_JSON = "https://files.example/camera/json" + File.separator
            + "wallpaper_featured.json";
    public static final String REMOTE_WALLPAPER_MAGAZINE_JSON = "https://files.example/camera/json" + File.separator
            + "wallpaper_magazine.json";

}
