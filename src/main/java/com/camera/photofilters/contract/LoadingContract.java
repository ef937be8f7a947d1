/*
 * Declares a single view call that finishes the splash screen.
 */
package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;

public class LoadingContract {
    public interface LoadingView extends BaseView {
        void finishSplash();
    }
}
