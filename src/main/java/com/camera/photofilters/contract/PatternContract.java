/*
 * Declares the pattern view's calls: show a PatternEntity, add a pattern item by path, make a view
 * visible and report the path of a saved picture.
 */
package com.camera.photofilters.contract;

import android.view.View;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.PatternEntity;
import com.camera.photofilters.bean.api.PatternBean;

public class PatternContract {
    public interface PatternView extends BaseView {
        void showPattern(PatternEntity patternEntity);

        void addPattern(String path, PatternBean patternBean);

        void setViewVisible(View view);

        void onPictureSaved(String filePath);
    }
}
