/*
 * Presents pattern overlays and the edited result for a photo-editing screen, driving a
 * PatternContract.PatternView. loadPatterns reads the pattern config and tags each pattern with
 * its group's data before showing it. loadPattern then makes sure a pattern's image is on disk,
 * downloading it through the shared downloadManager if needed, and hands the local path to the
 * view. Two animation helpers swap a pair of views with 200 ms translations. saveBitmap writes the
 * edited bitmap on an IO thread and reports the saved path on the main thread.
 */
package com.camera.photofilters.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;

import com.camera.photofilters.base.BaseObserver;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.bean.PatternEntity;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.bean.api.PatternBean;
import com.camera.photofilters.bean.api.PatternGroupBean;
import com.camera.photofilters.contract.PatternContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.listener.DownloadListener;
import com.camera.photofilters.listener.HideOnEndListener;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ConfigLoader;
import com.camera.photofilters.utils.FileUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.wefun.camera.R;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PatternPresenter extends BasePresenter<PatternContract.PatternView> {

    public PatternPresenter(SettingsFacade settingsManager) {
        super(settingsManager);
    }

    public void loadPatterns() {
        final JsonData<PatternEntity> jsonData = ConfigLoader.loadPatternConfig(downloadManager, view.getContext(),
                AppConstants.LOCAL_PATTERN_JSON, AppConstants.REMOTE_PATTERN_JSON_URL,
                AppConstants.JSON_DIR, "pattern.json");
        // 设置是否付费解锁及所属的Pattern Group
        for (PatternGroupBean group : jsonData.getData().getPattern()) {
            // Copies the group's paid flag and path onto each pattern, so a pattern passed on by
            // itself still carries whether it is paid and which group directory it belongs to.
            for (PatternBean p : group.getList()) {
                p.setPaid(group.isPaid());
                p.setParentPath(group.getPath());
            }
        }
        view.showPattern(jsonData.getData());
    }

    // 下载并设置Pattern图片
    public void loadPattern(final String groupPath, final PatternBean pattern) {
        // Detaches any callback set by an earlier request and hides its loading indicator before
        // this request decides whether to download.
        downloadManager.setListener(null);
        view.hideLoading();

        // 判断是否已经下载
        final String dirPath = AppConstants.FILTER_DIR + File.separator + groupPath + File.separator + pattern.getPath();
        // For group "g1" and pattern path "p2" the image lives at FILTER_DIR/g1/p2/pattern.jpg,
        // and the same two values fill the remote URL format.
        final String filePath = dirPath + File.separator + "pattern.jpg";
        if (!FileUtils.fileExists(filePath)) {
            view.showLoading();
            // Callbacks come on the UI thread so they can update the view directly, a task already
            // completed is downloaded again rather than skipped, and progress is reported at most
            // every 20 ms, though onProgress ignores it.
            DownloadTask downloadTask = new DownloadTask.Builder(
                    String.format(AppConstants.REMOTE_PATTERN_PACKAGE_URL, groupPath, pattern.getPath()),
                    dirPath, "pattern.jpg")
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build();
            // On failure the loading indicator is hidden and R.string.cn is shown, and no pattern
            // is added; on completion the same local path checked above goes to the view.
            downloadManager.setListener(new DownloadListener(new DownloadListener.DownloadCallback() {
                @Override
                public void onProgress(int percent, String text) {
                }

                @Override
                public void onError() {
                    view.showMessage(view.getContext().getString(R.string.cn));
                    view.hideLoading();
                }

                @Override
                public void onComplete(File file) {
                    view.hideLoading();
                    // 设置Patten
                    view.addPattern(filePath, pattern);
                }
            }));
            downloadManager.enqueue(downloadTask);
        } else {
            // 设置Patten
            view.addPattern(filePath, pattern);
        }
    }

    /**
     * 切换两个视图的动画
     */
    public void animateViews(AnimatorSet animatorSet, boolean up, View enterView, View exitView) {
        // Returns at once when the entering view is already visible, so a second call during or
        // after a swap does not restart it.
        if (enterView.getVisibility() == View.VISIBLE) {
            return;
        }
        animatorSet = new AnimatorSet();

        ObjectAnimator enterAnimatorY;
        ObjectAnimator exitAnimatorY;
        // With up, the entering view slides from its current offset to 0 while the exiting view
        // drops by its own height; otherwise a 300 px entering view starts 300 px below and rises
        // to 0 as the exiting view moves from 0 to -300.
        if (up) {
            enterAnimatorY = ObjectAnimator.ofFloat(enterView, View.TRANSLATION_Y, enterView.getTranslationY(), 0);
            exitAnimatorY = ObjectAnimator.ofFloat(exitView, View.TRANSLATION_Y, exitView.getTranslationY(), exitView.getHeight());
        } else {
            enterAnimatorY = ObjectAnimator.ofFloat(enterView, View.TRANSLATION_Y, enterView.getHeight(), 0);
            exitAnimatorY = ObjectAnimator.ofFloat(exitView, View.TRANSLATION_Y, 0, -exitView.getHeight());
        }
        animatorSet.play(enterAnimatorY).with(exitAnimatorY);
        animatorSet.setDuration(200);
        animatorSet.start();
        // The entering view is made visible right after start, while the exiting view is handed to
        // HideOnEndListener, which the set notifies when both animators end.
        view.setViewVisible(enterView);
        animatorSet.addListener(new HideOnEndListener(exitView));
    }

    /**
     * Same as the downward case of animateViews for the entering view, except that the exiting
     * view slides down by its height instead of up.
     */
    public void animateSlideIn(AnimatorSet animatorSet, View enterView, View exitView) {
        if (enterView.getVisibility() == View.VISIBLE) {
            return;
        }
        animatorSet = new AnimatorSet();
        ObjectAnimator enterAnimatorY = ObjectAnimator.ofFloat(enterView, View.TRANSLATION_Y, enterView.getHeight(), 0);
        ObjectAnimator exitAnimatorY = ObjectAnimator.ofFloat(exitView, View.TRANSLATION_Y, 0, exitView.getHeight());
        animatorSet.play(enterAnimatorY).with(exitAnimatorY);
        animatorSet.setDuration(200);
        animatorSet.start();
        view.setViewVisible(enterView);
        animatorSet.addListener(new HideOnEndListener(exitView));
    }

    // 保存处理后的图片
    public void saveBitmap(Bitmap bitmap) {
        // The bitmap is written on an IO thread through saveBitmapToFile, the returned path is
        // delivered on the main thread, and the subscription is registered through addDisposable.
        addDisposable(Observable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        // 保存图片到磁盘
                        return saveBitmapToFile(bitmap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<String>(view, true) {
                    @Override
                    public void onNext(String path) {
                        // After the base observer's own handling, shows R.string.dp and passes the
                        // saved path to the view.
                        super.onNext(path);
                        view.showMessage(view.getContext().getString(R.string.dp));
                        view.onPictureSaved(path);
                    }
                }));
    }

    /**
     * Any exception from FileUtils.saveBitmap propagates out of map, so the observer gets onError
     * instead of onNext.
     */
    private String saveBitmapToFile(Bitmap b) throws Exception {
        return FileUtils.saveBitmap(view.getContext(), b);
    }
}
