/*
 * Declares the filter screen's view calls: showing the list of filters, showing a progress value,
 * making a view visible and applying a filter config string.
 */
package com.camera.photofilters.contract;

import android.view.View;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.api.FilterBean;

import java.util.ArrayList;

public class FilterContract {
    public interface FilterView extends BaseView {
        void showFilters(ArrayList<FilterBean> filterArrayList);

        void setViewVisible(View filterBox);

        void showProgress(float progress);

        void setFilterConfig(String config);
    }

}
