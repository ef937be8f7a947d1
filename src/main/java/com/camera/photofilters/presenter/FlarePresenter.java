/*
 * loadFlares reads the flare config through ConfigLoader, copies each group's colour, path and
 * paid flag onto its child beans, and shows the groups. selectFlare builds the local path of a
 * flare's png from FLARE_DIR, the parent path and the bean path. If the file is already there, the
 * flare is shown at once. Otherwise the view shows loading, the png is downloaded, and the flare
 * is shown when the download finishes. The single downloadManager listener is replaced on each
 * selection.
 */
package com.camera.photofilters.presenter;

import android.text.TextUtils;

import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.bean.FlareEntity;
import com.camera.photofilters.bean.api.FlareBean;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.contract.FlareContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.listener.DownloadListener;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ConfigLoader;
import com.camera.photofilters.utils.FileUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.wefun.camera.R;

import java.io.File;
import java.util.List;

public class FlarePresenter extends BasePresenter<FlareContract.FlareView> {

    public FlarePresenter(SettingsFacade facade) {
        super(facade);
    }

    public void loadFlares() {
        JsonData<List<FlareEntity>> jsonData = ConfigLoader.loadFlareConfig(downloadManager,
                view.getContext(),
                AppConstants.LOCAL_FLARE_JSON,
                AppConstants.REMOTE_FLARE_JSON_URL,
                AppConstants.JSON_DIR,
                "flare.json");

        // Each bean gets its group's data because selectFlare later needs bean.getParentPath() to
        // build both the local path and the download URL.
        for (FlareEntity flareEntity : jsonData.getData()) {
            for (FlareBean flareBean : flareEntity.getList()) {
                flareBean.setColor(flareEntity.getColor());
                flareBean.setParentPath(flareEntity.getPath());
                flareBean.setPaid(flareEntity.isIsPaid());
            }
        }

        view.showFlares(jsonData.getData());
    }

    public void selectFlare(final FlareBean bean) {
        // Before anything else, the previous selection's listener is removed and its loading
        // indicator is hidden.
        downloadManager.setListener(null);
        view.hideLoading();

        // With parentPath "a" and path "b", absPath is FLARE_DIR/a/b and checkPath is
        // FLARE_DIR/a/b/flare.png.
        String flareName = bean.getParentPath() + File.separator + bean.getPath();
        String absPath = AppConstants.FLARE_DIR + File.separator + flareName;
        String checkPath = absPath + File.separator + "flare.png";

        // The bean stores the png path, not the folder, and the completion check below compares
        // against it.
        bean.setAbsPath(checkPath);
        if (!FileUtils.fileExists(checkPath)) {
            view.showLoading();

            // The format arguments go in as parentPath first, then path, so they must match the
            // placeholder order in REMOTE_FLARE_PACKAGE_URL.
            String downloadUrl = String.format(AppConstants.REMOTE_FLARE_PACKAGE_URL, bean.getParentPath(), bean.getPath());

            // The task saves flare.png into absPath, so a finished download lands exactly at
            // checkPath. Callbacks come on the UI thread, so the view can be updated directly.
            // setPassIfAlreadyCompleted(false) downloads again instead of skipping.
            DownloadTask task = new DownloadTask.Builder(
                    downloadUrl,
                    absPath,
                    "flare.png")
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20).build();

            downloadManager.setListener(new DownloadListener(new DownloadListener.DownloadCallback() {
                @Override
                public void onProgress(int progress, String title) {

                }

                @Override
                public void onComplete(File file) {
                    view.hideLoading();
                    // The flare is shown only if the finished file is this bean's png, which
                    // filters out completions for any other path.
                    if (TextUtils.equals(file.getAbsolutePath(), bean.getAbsPath())) {
                        view.showFlare(bean);
                    }
                }

                @Override
                public void onError() {
                    view.showMessage(view.getContext().getString(R.string.cn));
                    view.hideLoading();
                }
            }));

            downloadManager.enqueue(task);
        } else {
            view.showFlare(bean);
        }
    }
}
