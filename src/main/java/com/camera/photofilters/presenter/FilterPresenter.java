/*
 * Drives the filter screen. loadFilters reads the filter config through ConfigLoader, flattens its
 * groups into one list headed by the config's header entry, and hands it to the view. applyFilter
 * makes sure a filter's filter.png is on disk, downloading it first if needed, then passes a
 * filter description string to the view. animateVisibility slides a view in or out vertically.
 * Every method uses the view and downloadManager fields inherited from BasePresenter, so a view
 * must be attached before any of them runs.
 */
package com.camera.photofilters.presenter;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.bean.FilterEntity;
import com.camera.photofilters.bean.api.FilterBean;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.contract.FilterContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.listener.DownloadListener;
import com.camera.photofilters.listener.HideOnEndListener;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ConfigLoader;
import com.camera.photofilters.utils.FileUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.wefun.camera.R;

import java.io.File;
import java.util.ArrayList;

public class FilterPresenter extends BasePresenter<FilterContract.FilterView> {

    public FilterPresenter(SettingsFacade settingsFacade) {
        super(settingsFacade);
    }

    public void loadFilters() {
        JsonData<FilterEntity> data = ConfigLoader.loadFilterConfig(downloadManager,
                view.getContext(),
                AppConstants.LOCAL_FILTER_JSON,
                AppConstants.REMOTE_FILTER_JSON_URL,
                AppConstants.JSON_DIR,
                "filter.json");

        final ArrayList<FilterBean> list = new ArrayList<>();
        // The header goes in first, so the view gets it at index 0, ahead of every group entry.
        list.add(data.getData().getHeader());

        for (FilterEntity.FiltersBean filtersBean : data.getData().getFilters()) {
            for (FilterBean filterBean : filtersBean.getList()) {
                // Each child takes its group's name, colour and paid flag; the group name later
                // becomes the first folder of its disk path and the first argument of its download
                // URL.
                filterBean.setParentName(filtersBean.getName());
                filterBean.setColor(filtersBean.getColor());
                filterBean.setIsPaid(filtersBean.isPaid());
                list.add(filterBean);
            }
        }
        view.showFilters(list);
    }

    public void applyFilter(final FilterBean filterBean) {

        // detach the listener of any earlier download
        downloadManager.setListener(null);
        // Clears any loading indicator left by an earlier request before deciding whether to
        // download.
        view.hideLoading();

        // Example: filter B in group A maps to FILTER_DIR/A/B, and the check below looks for
        // FILTER_DIR/A/B/filter.png.
        final String fileDir = AppConstants.FILTER_DIR + File.separator +
                filterBean.getParentName() + File.separator +
                filterBean.getName();
        if(!FileUtils.fileExists(fileDir + File.separator + "filter.png")) {
            view.showLoading();
            // The URL template is filled with the group name, then the filter name. Callbacks are
            // posted to the UI thread so the view can be touched directly.
            // setPassIfAlreadyCompleted(false) forces a fresh download instead of skipping a
            // finished one. Progress callbacks come at most once per 20 ms.
            DownloadTask mDownloadTask = new DownloadTask.Builder(String.format(
                    AppConstants.REMOTE_FILTER_PACKAGE_URL,
                    filterBean.getParentName(),
                    filterBean.getName()),
                    fileDir, "filter.png")
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20).build();

            // Progress is ignored; on completion the filter is shown only after the file is on
            // disk, and on failure a string-resource message is shown and loading is hidden.
            downloadManager.setListener(new DownloadListener(new DownloadListener.DownloadCallback() {
                @Override
                public void onProgress(int percent, String text) {

                }

                @Override
                public void onComplete(File file) {
                    view.hideLoading();
                    applyFilterImage(filterBean);
                }

                @Override
                public void onError() {
                    view.showMessage(view.getContext().getString(R.string.cn));
                    view.hideLoading();
                }
            }));
            downloadManager.enqueue(mDownloadTask);

        } else {
            applyFilterImage(filterBean);
        }
    }

    public void animateVisibility(final View v, final boolean isShown) {
        // Returns early when the view is already in the requested state; a GONE view matches
        // neither test, so it is always animated.
        if(v.getVisibility() == View.VISIBLE && isShown) return;
        if(v.getVisibility() == View.INVISIBLE && !isShown) return;

        // Showing slides from one view height below up to 0. Hiding slides from the current offset
        // down by the height, so a hide started during a show continues from where the view is.
        ObjectAnimator animator = isShown ? ObjectAnimator
                .ofFloat(v, View.TRANSLATION_Y, v.getHeight(), 0) : ObjectAnimator
                .ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), v.getHeight());

        animator.setDuration(200L);
        animator.start();
        // Showing makes the view visible at once so the slide is seen. Hiding leaves the final
        // step to HideOnEndListener after the animation.
        if(isShown) {
            view.setViewVisible(v);
        } else {
            animator.addListener(new HideOnEndListener(v));
        }
    }

    private void applyFilterImage(final FilterBean filterBean) {

        // With no overlay, the config is just the relative path to filter.png.
        if (TextUtils.isEmpty(filterBean.getOverlay())) {
            view.setFilterConfig(
                    filterBean.getParentName() + File.separator +
                            filterBean.getName() + File.separator +
                            "filter.png");
        } else {
            // split the overlay colour into its RGB parts for the pixblend overlay
            int value = (int) Long.parseLong(filterBean.getOverlay().replace("#", ""), 16);
            // Example: overlay "#FF8040" parses to 0xFF8040, giving r=255, g=128, b=64; an
            // eight-digit value keeps its top byte after the int cast, but these masks drop it. A
            // non-hex string throws NumberFormatException.
            int r = (0x00FF0000 & value) >> 16;
            int g = (0x0000FF00 & value) >> 8;
            int b = (0x000000FF & value);
            // The appended @pixblend overlay command carries the three channel values followed by
            // the fixed numbers 255 and 100.
            view.setFilterConfig(
                    filterBean.getParentName() + File.separator +
                            filterBean.getName() + File.separator +
                            "filter.png @pixblend overlay " + r + " " + g + " " + b + " 255 100");
        }
        // Reached from both the cached and the downloaded path, so every applied filter ends by
        // setting progress to 0.7.
        view.showProgress(0.7f);
    }
}
