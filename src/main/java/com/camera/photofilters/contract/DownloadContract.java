/*
 * Declares one view callback that reports whether a named item has been downloaded.
 */
package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;

public class DownloadContract {
    public interface DownloadView extends BaseView {
        void setDownloaded(String name, boolean downloaded);
    }
}
