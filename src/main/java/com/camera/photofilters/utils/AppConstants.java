package com.camera.photofilters.utils;

import android.Manifest;

import java.io.File;

public class AppConstants {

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

    public static final String JSON_DIR = FileUtils.getAppDataDir() + "/json";
    public static final String FILTER_DIR = FileUtils.getAppDataDir() + "/filter";
    public static final String FLARE_DIR = FileUtils.getAppDataDir() + "/flare";

    public static final String BANNER_JSON_PATH = JSON_DIR + File.separator + "banner.json";
    public static final String EFFECT_JSON_PATH = JSON_DIR + File.separator + "effect.json";
    public static final String FILTER_JSON_PATH = JSON_DIR + File.separator + "filter.json";
    public static final String VERSION_JSON_PATH = JSON_DIR + File.separator + "version.json";
    public static final String AD_SWITCH_JSON_PATH = JSON_DIR + File.separator + "adswitch.json";
    public static final String FLARE_JSON_PATH = JSON_DIR + File.separator + "flare.json";
    public static final String PATTERN_JSON_PATH = JSON_DIR + File.separator + "pattern.json";

    public static final String BANNER_JSON_URL = "http://files.example/camera/json" + File.separator
            + "banner.json";
    public static final String EFFECT_JSON_URL = "http://files.example/camera/json" + File.separator
            + "effect.json";
    public static final String FILTER_JSON_URL = "http://files.example/camera/json" + File.separator
            + "filter.json";
    public static final String VERSION_JSON_URL = "http://files.example/camera/json" + File.separator
            + "version.json";
    public static final String AD_SWITCH_JSON_URL = "http://files.example/camera/json" + File.separator
            + "adswitch.json";
    public static final String FLARE_JSON_URL = "http://files.example/camera/json" + File.separator
            + "flare.json";
    public static final String PATTERN_JSON_URL = "http://files.example/camera/json" + File.separator
            + "pattern.json";

    public static final String FILTER_PREVIEW_URL = "http://files.example/camera/filter" + File.separator
            + "%s/%s/preview.filter";
    public static final String FILTER_FILE_URL = "http://files.example/camera/filter" + File.separator
            + "%s/%s/filter.filter";
    public static final String FLARE_PREVIEW_URL = "http://files.example/camera/flare" + File.separator
            + "%s/preview.flare";
    public static final String FLARE_BANNER_URL = "http://files.example/camera/flare" + File.separator
            + "%s/banner.flare";
    public static final String FLARE_ITEM_PREVIEW_URL = "http://files.example/camera/flare" + File.separator
            + "%s/%s/preview.flare";
    public static final String FLARE_FILE_URL = "http://files.example/camera/flare" + File.separator
            + "%s/%s/flare.flare";
    public static final String PATTERN_PREVIEW_URL = "http://files.example/camera/pattern" + File.separator
            + "%s/preview.pattern";
    public static final String PATTERN_ITEM_PREVIEW_URL = "http://files.example/camera/pattern" + File.separator
            + "%s/%s/preview.pattern";
    public static final String PATTERN_FILE_URL = "http://files.example/camera/pattern" + File.separator
            + "%s/%s/pattern.pattern";

    public static final String WALLPAPER_DIR = FileUtils.getStorageRoot() + "Wallpaper/";
    public static final String WALLPAPER_FEATURED_JSON_PATH = JSON_DIR + File.separator + "wallpaper_featured.json";
    public static final String WALLPAPER_MAGAZINE_JSON_PATH = JSON_DIR + File.separator + "wallpaper_magazine.json";
    public static final String WALLPAPER_FEATURED_JSON_URL = "http://files.example/camera/json" + File.separator
            + "wallpaper_featured.json";
    public static final String WALLPAPER_MAGAZINE_JSON_URL = "http://files.example/camera/json" + File.separator
            + "wallpaper_magazine.json";

}
