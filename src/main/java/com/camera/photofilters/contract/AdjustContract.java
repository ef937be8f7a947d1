/*
 * Declares the calls the adjust screen's view exposes: showing filters and colors, reporting
 * progress, applying an adjustment amount with a color index, setting a filter config and
 * reporting the saved picture's path.
 */
package com.camera.photofilters.contract;

import android.view.View;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.ColorEntity;
import com.camera.photofilters.bean.api.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class AdjustContract {
    public interface AdjustView extends BaseView {

        void setViewVisible(View view);

        void setFilterConfig(String config);

        void onPictureSaved(String filePath);

        void showProgress(float progress);

        void applyAdjust(float progress, int colorIndex, boolean... init);

        void showFilters(ArrayList<FilterBean> adjustBeanArrayList);

        void showColors(List<ColorEntity> colors);
    }
}
