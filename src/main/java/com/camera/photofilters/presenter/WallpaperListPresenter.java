/*
 * Loads the configuration for two wallpaper lists and passes the parsed data to a
 * WallpaperContract.WallpaperView. Each method calls a ConfigLoader method with a local constant,
 * a remote constant, the JSON directory and its own file name, and receives the result directly,
 * so the loading runs on the calling thread.
 */
package com.camera.photofilters.presenter;

import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.contract.WallpaperContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ConfigLoader;

import java.util.List;

public class WallpaperListPresenter extends BasePresenter<WallpaperContract.WallpaperView> {

    public WallpaperListPresenter(SettingsFacade settingsManager) {
        super(settingsManager);
    }

    public void loadFeaturedWallpapers() {
        // 读取json文件，获取素材配置信息
        final JsonData<WallpaperBean> jsonData = ConfigLoader.loadFeaturedWallpaperConfig(
                downloadManager, view.getContext(),
                AppConstants.LOCAL_WALLPAPER_FEATURED_JSON,
                AppConstants.REMOTE_WALLPAPER_FEATURED_JSON,
                AppConstants.JSON_DIR, "wallpaper_featured.json");
        view.showWallpaper(jsonData.getData());
    }

    /**
     * Same flow as loadFeaturedWallpapers, but reads wallpaper_magazine.json, whose data is a
     * list, and calls showWallpapers instead of showWallpaper.
     */
    public void loadMagazineWallpapers() {
        final JsonData<List<WallpaperBean>> jsonData = ConfigLoader.loadMagazineWallpaperConfig(
                downloadManager, view.getContext(),
                AppConstants.LOCAL_WALLPAPER_MAGAZINE_JSON,
                AppConstants.REMOTE_WALLPAPER_MAGAZINE_JSON,
                AppConstants.JSON_DIR, "wallpaper_magazine.json");
        view.showWallpapers(jsonData.getData());
    }
}
