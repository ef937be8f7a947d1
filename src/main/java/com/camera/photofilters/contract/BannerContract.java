package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.BannerEntity;

import java.util.List;

public class BannerContract {
    /**
     * Content, loading, empty, error and network-error states each have their own callback;
     * hideLoading2 follows a denied permission request.
     */
    public interface BannerView extends BaseView {
        void showBanners(List<BannerEntity> banners);

        void showContent();

        void hideContent();

        void onRetry();

        void hideLoading2();

        void showEmpty();

        void showError();

        void showNetworkError();
    }
}
