/*
 * Downloads a wallpaper file when it is not yet on disk and applies an image file as the device
 * wallpaper, reporting to a DownloadContract.DownloadView. downloadFile joins dir and filename,
 * then either enqueues a download on the shared downloadManager or reports the existing file
 * straight away; both branches end by calling setDownloaded with the path and the silent flag.
 * setWallpaperFromFile decodes and applies the image inside an Observable and shows a success
 * message when it emits.
 */
package com.camera.photofilters.presenter;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.camera.photofilters.base.BaseObserver;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.contract.DownloadContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.listener.DownloadListener;
import com.camera.photofilters.utils.FileUtils;
import com.camera.photofilters.utils.RxSchedulers;
import com.liulishuo.okdownload.DownloadTask;
import com.wefun.camera.R;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class WallpaperApplyPresenter extends BasePresenter<DownloadContract.DownloadView> {

    public WallpaperApplyPresenter(SettingsFacade settingsFacade) {
        super(settingsFacade);
    }

    // 如果未下载则下载文件
    public void downloadFile(final String url, final String dir, final String filename, final boolean silent) {
        // Detaches any callback from a previous request and hides its loading indicator before
        // this request is checked.
        downloadManager.setListener(null);
        view.hideLoading();

        // 判断是否下载
        final String filePath = dir + File.separator + filename;
        if (!FileUtils.fileExists(filePath)) {
            view.showLoading();
            DownloadTask downloadTask = new DownloadTask.Builder(
                    url, dir, filename).setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false).setMinIntervalMillisCallbackProcess(20).build();
            // Failure always hides loading and shows R.string.cn, whatever silent is.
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
                    // 下载完成
                    if (!silent) {
                        view.hideLoading();
                        view.showMessage(view.getContext().getString(R.string.ev));
                    }
                    view.setDownloaded(filePath, silent);
                }
            }));
            downloadManager.enqueue(downloadTask);
        } else {
            // An existing file skips the download entirely, and silent suppresses only the
            // message.
            if (!silent) {
                view.showMessage(view.getContext().getString(R.string.ev));
            }
            view.setDownloaded(filePath, silent);
        }
    }

    // 设置壁纸
    public void setWallpaperFromFile(final String filePath, final WallpaperManager wallpaperManager) {
        // Wraps applyWallpaper in an Observable composed with RxSchedulers.ioToMainTransformer, so
        // the success message is shown from onNext once the wallpaper call returns.
        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                applyWallpaper(filePath, wallpaperManager, e);
            }
        }).compose(RxSchedulers.ioToMainTransformer())
                .subscribeWith(new BaseObserver<String>(view, true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        view.showMessage(view.getContext().getString(R.string.ey));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    // 设置壁纸
    private static void applyWallpaper(String filePath, WallpaperManager wallpaperManager, ObservableEmitter e) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        try {
            // From API 24 the four-argument setBitmap is used with no crop hint, backup allowed
            // and FLAG_SYSTEM, so only the home-screen wallpaper changes; older versions get the
            // single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
            // Recycling frees the bitmap's pixels after the wallpaper manager has used them; this
            // line is not reached when setBitmap throws.
            bitmap.recycle();
        } catch (IOException exception) {
            // The IOException is logged and rethrown, so the observer gets onError, not onNext.
            exception.printStackTrace();
            throw exception;
        }
        // One emitted item followed by completion is what tells the observer the wallpaper was
        // set.
        e.onNext("");
        e.onComplete();
    }
}
