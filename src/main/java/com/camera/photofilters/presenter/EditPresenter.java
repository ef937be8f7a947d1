/*
 * Drives the edit screen. loadFilters and loadEffects turn the loaded configs into strip lists.
 * selectFilter makes sure a filter's LUT image exists locally before applyLut builds the filter
 * rule. applyAdjustment maps slider values to intensities at fixed handler indexes 0 to 7, and
 * applyAdjustments replays all eight on the GL thread. The slide and scale helpers animate panels
 * and report visibility through the screen. saveImage writes the bitmap on an IO thread and
 * reports the result on the main thread. The download manager has one listener, and each
 * selectFilter call replaces it.
 */
package com.camera.photofilters.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.camera.photofilters.base.BaseObserver;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.bean.ColorEntity;
import com.camera.photofilters.bean.FilterEntity;
import com.camera.photofilters.bean.api.AdjustApi;
import com.camera.photofilters.bean.api.FilterBean;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.contract.AdjustContract;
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
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Presenter for the filter, effect and adjustment screen. It also owns the panel animations and
 * saving the edited bitmap.
 */
public class EditPresenter extends BasePresenter<AdjustContract.AdjustView> {

    /**
     * The facade goes to BasePresenter, which supplies the view and downloadManager fields used
     * throughout this class.
     */
    public EditPresenter(SettingsFacade facade) {
        super(facade);
    }

    /**
     * Builds one flat list for the filter strip. The header bean always sits at index 0, followed
     * by every child of every filter group in config order.
     */
    public void loadFilters() {
        // The loaded data is used directly, so this call must return a config that has both a
        // header and a group list.
        JsonData<FilterEntity> jsonData = ConfigLoader.loadFilterConfig(downloadManager,
                view.getContext(),
                AppConstants.LOCAL_FILTER_JSON,
                AppConstants.REMOTE_FILTER_JSON_URL,
                AppConstants.JSON_DIR,
                "filter.json");

        ArrayList<FilterBean> filterBeans = new ArrayList<>();

        // The header bean is added as it is. Unlike the group children, it gets no parent name,
        // colour or paid flag here.
        filterBeans.add(jsonData.getData().getHeader());
        // Each child copies its group's name, colour and paid flag. selectFilter builds the local
        // path and download URL from the parent name, so it must be set here first.
        for (FilterEntity.FiltersBean curFilterBean : jsonData.getData().getFilters()) {
            for (FilterBean filterBean : curFilterBean.getList()) {
                filterBean.setParentName(curFilterBean.getName());
                filterBean.setColor(curFilterBean.getColor());
                filterBean.setIsPaid(curFilterBean.isPaid());
                // Config order is kept. For group A with 2 filters and group B with 3, the list is
                // header, A1, A2, B1, B2, B3: six entries in all.
                filterBeans.add(filterBean);
            }
        }

        view.showFilters(filterBeans);
    }

    /**
     * A filter counts as present when FILTER_DIR/parentName/name/filter.png exists. If it is
     * missing, it is downloaded into that folder and the LUT is applied only on completion.
     */
    public void selectFilter(final FilterBean bean) {
        // Clears any listener left from an earlier selection before a new one may be set, and
        // hides any loading indicator it left showing.
        downloadManager.setListener(null);
        view.hideLoading();

        String absPath = AppConstants.FILTER_DIR + File.separator + bean.getParentName() + File.separator + bean.getName();
        String checkPath = absPath + File.separator + "filter.png";
        if (!FileUtils.fileExists(checkPath)) {
            view.showLoading();

            // The format placeholders are filled in order: parent name, then filter name.
            String downloadUrl = String.format(AppConstants.REMOTE_FILTER_PACKAGE_URL, bean.getParentName(), bean.getName());

            // The file is saved as absPath/filter.png, which is exactly checkPath, so the next
            // selection finds it. setPassIfAlreadyCompleted(false) makes the task fetch again
            // instead of reporting an earlier finished record. Callbacks arrive on the UI thread,
            // with progress at most every 20 ms.
            DownloadTask task = new DownloadTask.Builder(
                    downloadUrl,
                    absPath,
                    "filter.png")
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
                    // The bean is captured as final, so the filter applied is the one selected
                    // when this download began.
                    applyLut(bean);
                }

                @Override
                public void onError() {
                    // On failure the message and hideLoading run, but applyLut does not, so the
                    // previous filter stays on screen.
                    view.showMessage(view.getContext().getString(R.string.cn));
                    view.hideLoading();
                }
            }));

            // The method returns right after queueing, and applyLut runs later from onComplete.
            downloadManager.enqueue(task);
        } else {
            // The file is already present, so the LUT is applied at once with no loading
            // indicator.
            applyLut(bean);
        }
    }

    /**
     * Inserts a ColorEntity(true) entry at index 0 of the loaded list. This changes the list in
     * place before it is shown.
     */
    public void loadEffects() {
        JsonData<List<ColorEntity>> jsonData = ConfigLoader.loadColorConfig(downloadManager,
                view.getContext(),
                AppConstants.LOCAL_EFFECT_JSON,
                AppConstants.REMOTE_EFFECT_JSON_URL,
                AppConstants.JSON_DIR,
                "effect.json");

        // add(0, ...) needs a modifiable list. Every loaded colour shifts one place, so config
        // entry i ends up at strip index i + 1.
        jsonData.getData().add(0, new ColorEntity(true));
        view.showColors(jsonData.getData());
    }

    /// 动画部分
    public void slideView(final View view, boolean isShow) {
        // Returns early when the view is already in the requested state. A GONE view passes both
        // guards and is animated.
        if (view.getVisibility() == View.VISIBLE && isShow) {
            return;
        }

        if (view.getVisibility() == View.INVISIBLE && !isShow) {
            return;
        }

        // Showing slides up from one view-height below its rest position to 0. Hiding slides from
        // the current offset down to one view-height.
        ObjectAnimator slice = isShow ?
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0) :
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), view.getHeight());
        // Hiding starts from the current translationY, so a panel hidden while it is still sliding
        // in moves down from where it is instead of jumping.
        slice.setDuration(200);
        slice.start();

        // The view becomes visible before the slide starts so the slide-in can be seen. Hiding is
        // handed to HideOnEndListener when the animator ends.
        if (isShow) {
            // this.view is the presenter's screen, not the parameter named view. The screen is
            // asked to make the panel visible.
            this.view.setViewVisible(view);
        } else {
            slice.addListener(new HideOnEndListener(view));
        }
    }

    /**
     * Swaps two panels in 200 ms; nothing happens if view1 is already visible. With isFirst, view1
     * returns to 0 and view2 drops down by its height. Otherwise view1 rises from below while
     * view2 moves up by its height, to -height.
     */
    public void slideViewPair(AnimatorSet set, boolean isFirst, final View view1, final View view2) {
        // Only view1's visibility is checked, so view2 is animated even when it is already hidden.
        if (view1.getVisibility() == View.VISIBLE) {
            return;
        }

        AnimatorSet set1 = new AnimatorSet();

        // Example with 300 px panels: with isFirst, view1 moves from its current offset to 0 and
        // view2 from its offset to 300; otherwise view1 goes from 300 to 0 and view2 from 0 to
        // -300.
        ObjectAnimator slice1 = isFirst ?
                ObjectAnimator.ofFloat(view1, View.TRANSLATION_Y, view1.getTranslationY(), 0) :
                ObjectAnimator.ofFloat(view1, View.TRANSLATION_Y, view1.getHeight(), 0);
        ObjectAnimator slice2 = isFirst ?
                ObjectAnimator.ofFloat(view2, View.TRANSLATION_Y, view2.getTranslationY(), view2.getHeight()) :
                ObjectAnimator.ofFloat(view2, View.TRANSLATION_Y, 0, -view2.getHeight());

        // with() starts both animators together, so the swap runs as one 200 ms move.
        set1.play(slice1)
                .with(slice2);
        set1.setDuration(200);
        set1.start();

        // Here view is the screen field. view1 is shown at the start and view2 is hidden only when
        // the set ends, so both are visible during the move.
        view.setViewVisible(view1);
        set1.addListener(new HideOnEndListener(view2));
    }

    public void scaleInView(AnimatorSet set, final View view) {
        // Views that are already visible are left alone, so repeated calls do not restart the
        // fade.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        // Starts at 1/0.9, about 1.11 times full size, fully transparent. It shrinks to 1.0 while
        // fading in over 200 ms.
        AnimatorSet set1 = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1 / 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1 / 0.9f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);

        set1.play(scaleX)
                .with(scaleY)
                .with(alpha);
        set1.setDuration(200);
        set1.start();

        // Made visible after start, so the first frame already uses the starting scale and zero
        // alpha.
        this.view.setViewVisible(view);
    }

    /// 以下是保存图片过程
    public void saveImage(Bitmap bitmap) {
        // The path returned by FileUtils.saveBitmap is shown as the description after the success
        // message.
        addDisposable(
                Observable.just(bitmap)
                        .subscribeOn(Schedulers.io())
                        .map(this::saveBitmapToFile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new BaseObserver<String>(view, true) {

                            @Override
                            public void onNext(String s) {
                                onSaved(s);
                            }

                            public void onSaved(String s) {
                                // BaseObserver's own onNext runs first, then the success message
                                // and onPictureSaved, all on the main thread because of observeOn.
                                super.onNext(s);
                                view.showMessage(view.getContext().getString(R.string.dp));
                                view.onPictureSaved(s);
                            }
                        })
        );
    }

    /**
     * Runs on the IO scheduler through map. An exception thrown here reaches the observer as an
     * error instead of onNext.
     */
    private String saveBitmapToFile(Bitmap bitmap) throws Exception {
        return FileUtils.saveBitmap(view.getContext(), bitmap);
    }

    ///画质增强部分
    public void applyAdjustment(AdjustApi adjustBean, int type, int value) {
        // type picks both the AdjustApi field that is stored and the handler index, which is type
        // minus 1: type 1 writes index 0 and type 8 writes index 7. Any other type stores nothing
        // and applies nothing. Each value is stored before the intensity is computed from its
        // getter, so applyAdjustmentsOnGl can later rebuild the same intensity.
        if (type == 1) {
            adjustBean.setBrightNess(value);
            // Brightness: 50 becomes 0.5.
            float f = adjustBean.getBrightNess() / 100f;
            view.applyAdjust(f, 0);
        } else if (type == 2) {
            adjustBean.setContrast(value);
            // Contrast is steeper above zero: 40 gives 2.0, 100 gives 3.5, but -40 gives 0.8 and
            // -100 gives 0.5.
            float f = 1f + 2.5f * adjustBean.getContrast() / 100f;
            if (adjustBean.getContrast() < 0) {
                f = 1f + 0.5f * adjustBean.getContrast() / 100f;
            }
            view.applyAdjust(f, 1);
        } else if (type == 3) {
            adjustBean.setSaturation(value);
            // Saturation: 40 gives 1.6. Below about -66.7 the steep formula goes negative, so the
            // 1 + s/100 form is used instead; -80 gives 0.2.
            float f = 1f + (1.5f * adjustBean.getSaturation() / 100f);
            if (f < 0) {
                f = 1f + adjustBean.getSaturation() / 100f;
            }
            view.applyAdjust(f, 2);
        } else if (type == 4) {
            adjustBean.setSharpen(value);
            // Sharpen: 50 becomes 1.5.
            float f = (3f * adjustBean.getSharpen() / 100f);
            view.applyAdjust(f, 3);
        } else if (type == 5) {
            adjustBean.setWhitebalance(value);
            // White balance at half slope below zero: 40 gives 0.4, -40 gives -0.2.
            float f = adjustBean.getWhitebalance() / 100f;
            if (adjustBean.getWhitebalance() < 0) {
                f = (0.5f * adjustBean.getWhitebalance()) / 100f;
            }
            view.applyAdjust(f, 4);
        } else if (type == 6) {
            adjustBean.setVignette(value);
            // Vignette is inverted: 0 gives 1.0, 30 gives 0.7.
            float f = 1f - (adjustBean.getVignette() / 100f);
            view.applyAdjust(f, 5);
        } else if (type == 7) {
            adjustBean.setNoise(value);
            // Noise: 25 becomes 0.25.
            float f = adjustBean.getNoise() / 100f;
            view.applyAdjust(f, 6);
        } else if (type == 8) {
            // Type 8 stores into the effect bean rather than into AdjustApi itself; 60 gives 0.6.
            adjustBean.getEffectBeanEdit().setIntensity(value);
            float intensity = adjustBean.getEffectBeanEdit().getIntensity() / 100f;
            view.applyAdjust(intensity, 7);
        }
    }

    /**
     * GLSurfaceView.queueEvent runs the block on the GL thread, where the image handler is used.
     */
    public void applyAdjustments(final AdjustApi adjustBean, final ImageGLSurfaceView imageView) {
        imageView.queueEvent(() -> applyAdjustmentsOnGl(imageView, adjustBean));
    }

    /**
     * Re-applies all eight stored adjustments with the same formulas as applyAdjustment. Only the
     * last call passes true, after every intensity is set, and then a render is requested.
     */
    private static void applyAdjustmentsOnGl(ImageGLSurfaceView imageView, AdjustApi adjustBean) {
        // The handler is used only on the GL thread, which is why this private method is reached
        // only through queueEvent.
        CGEImageHandler handler = imageView.getImageHandler();
        // Same formulas and indexes as applyAdjustment, so changing one mapping means changing it
        // in both places.
        float f = adjustBean.getBrightNess() / 100f;
        handler.setFilterIntensityAtIndex(f, 0, false);
        f = 1f + 2.5f * adjustBean.getContrast() / 100f;
        if (adjustBean.getContrast() < 0) {
            f = 1f + 0.5f * adjustBean.getContrast() / 100f;
        }
        handler.setFilterIntensityAtIndex(f, 1, false);
        f = 1f + (1.5f * adjustBean.getSaturation() / 100f);
        if (f < 0) {
            f = 1f + adjustBean.getSaturation() / 100f;
        }
        handler.setFilterIntensityAtIndex(f, 2, false);
        f = (3f * adjustBean.getSharpen() / 100f);
        handler.setFilterIntensityAtIndex(f, 3, false);
        f = adjustBean.getWhitebalance() / 100f;
        if (adjustBean.getWhitebalance() < 0) {
            f = 0.5f * adjustBean.getWhitebalance() / 100f;
        }
        handler.setFilterIntensityAtIndex(f, 4, false);
        f = 1f - (adjustBean.getVignette() / 100f);
        handler.setFilterIntensityAtIndex(f, 5, false);
        f = adjustBean.getNoise() / 100f;
        handler.setFilterIntensityAtIndex(f, 6, false);
        f = adjustBean.getEffectBeanEdit().getIntensity() / 100f;
        handler.setFilterIntensityAtIndex(f, 7, true);
        // Rendering is requested after the last intensity, so one frame shows all eight values.
        imageView.requestRender();
    }

    ///内部函数
    private void applyLut(final FilterBean bean) {
        // With no overlay, the title is just the LUT rule, using a path relative to FILTER_DIR.
        if (TextUtils.isEmpty(bean.getOverlay())) {
            // Example: parent "Film" and name "F1" give "@adjust lut Film/F1/filter.png", the same
            // tail that selectFilter checks under FILTER_DIR.
            view.setFilterConfig("@adjust lut " + bean.getParentName() + File.separator + bean.getName() + File.separator + "filter.png");
        } else {
            // The overlay is hex with an optional '#', and only its low 24 bits are read.
            // "#FF8000" yields 255 128 0, and so does "#80FF8000". Text that is not hex makes
            // parseLong throw.
            int number = (int) Long.parseLong(bean.getOverlay().replace("#", ""), 16);
            // The (int) cast keeps the low 32 bits, and the masks then take bits 16 to 23, 8 to 15
            // and 0 to 7.
            int redValue = (number & 0xFF0000) >> 16;
            int greenValue = (number & 0x00FF00) >> 8;
            int blueValue = (number & 0x0000FF);

            // The colour is appended as "R G B" before the fixed "255 100". For "#FF8000" the tail
            // is "@pixblend overlay 255 128 0 255 100".
            view.setFilterConfig("@adjust lut " + bean.getParentName() + File.separator + bean.getName() + File.separator + "filter.png @pixblend overlay " +
                    redValue + " " + greenValue + " " + blueValue + " 255 100");
        }

        // Runs in both branches, after the new config has been set.
        view.showProgress(0.7f);
    }
}
