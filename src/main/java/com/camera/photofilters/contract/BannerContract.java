package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.BannerEntity;

import java.util.List;

public class BannerContract {
    /**
     * Each open method starts one feature once its permissions are granted;
     * showPermissionDeniedDialog follows a denied permission request.
     */
    public interface BannerView extends BaseView {
        void showBanners(List<BannerEntity> banners);

        void openFilter();

        void openWallpaper();

        void openFlare();

        void showPermissionDeniedDialog();

        void openCamera();

        void openSplice();

        void openMinePictures();
    }
}
