package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.BannerEntity;

import java.util.List;

public class BannerContract {
    /**
     * Content, loading, empty, error and network-error states each have their own callback;
     * showLoading2 is paired with hideLoading2.
     */
    public interface BannerView extends BaseView {
        void showBanners(List<BannerEntity> banners);

        void showContent();

        void hideContent();

        void showLoading2();

        void hideLoading2();

        void showEmpty();

        void showError();

        void showNetworkError();
    }
}
