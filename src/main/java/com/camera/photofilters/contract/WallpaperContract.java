/*
 * Declares the wallpaper view's two calls, one showing a single WallpaperBean and one showing the
 * whole list.
 */
package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.WallpaperBean;

import java.util.List;

public class WallpaperContract {
    public interface WallpaperView extends BaseView {
        void showWallpaper(WallpaperBean wallpaper);

        void showWallpapers(List<WallpaperBean> wallpapers);
    }
}
