/*
 * Shows one image full-screen from a file path passed in the intent, and lets the user go back,
 * share the file or set it as the wallpaper. initData loads the image with Glide. On Lollipop and
 * later it also postpones the shared-element enter transition until that load succeeds or fails,
 * so the animation starts only once the view has content or the load has given up. Sharing sends
 * an ACTION_SEND intent: on Android N and later the stream is a media-store content URI, and
 * before that it is a raw file URI. Every exit goes through supportFinishAfterTransition, so the
 * result is set and the return transition runs.
 */
package com.camera.photofilters.ui;

import android.app.SharedElementCallback;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.camera.photofilters.contract.DownloadContract;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.presenter.WallpaperApplyPresenter;
import com.camera.photofilters.utils.FileUtils;
import com.camera.photofilters.utils.GlideHelper;
import com.wefun.camera.R;

import java.util.List;
import java.util.Map;

public class MinePictureBigActivity extends BaseActivity<WallpaperApplyPresenter> implements DownloadContract.DownloadView {

    /**
     * Target of the Glide load, and the single view mapped as the shared element on enter.
     */
    @BindView(R.id.f4)
    ImageView mResult;

    /**
     * Set once in initData from the intent extra; null if the extra is absent. Sharing, the
     * wallpaper action and the media-store lookup all read it.
     */
    private String imagePath;
    /**
     * Fetched in initData and handed to the presenter along with imagePath when the wallpaper
     * action is clicked.
     */
    private WallpaperManager wallpaperManager;

    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.e1, R.id.l5, R.id.l3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.e1:
                onBackPressed();
                break;
            case R.id.l3:
                // The presenter does the work on the file; this screen only supplies the path and
                // the manager.
                presenter.setWallpaperFromFile(imagePath, wallpaperManager);
                break;
            case R.id.l5:
                sharePicture();
                break;
        }
    }

    @Override
    protected void initData() {
        imagePath = getIntent().getStringExtra("intent_key");

        GlideHelper.getGlide(this).load(imagePath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still place the drawable into mResult; the listener
                // only releases the postponed transition.
                supportStartPostponedEnterTransition();
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Also released on failure; otherwise the postponed enter transition would stay
                // held with nothing to wait for.
                supportStartPostponedEnterTransition();
                return false;
            }
        }).into(mResult);
        //获取壁纸管理器
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Held back until the image load ends (onResourceReady or onLoadFailed).
            supportPostponeEnterTransition();
            // Drops whatever names the framework matched and maps only sharedElements to mResult,
            // so the caller's view animates into this image. Does nothing once the activity is
            // destroyed.
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (isDestroyed()) {
                        return;
                    }
                    names.clear();
                    sharedElements.clear();
                    sharedElements.put("sharedElements", mResult);
                }
            });
        }
    }

    public void sharePicture() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The grant flags let the receiving app open the content URI attached below.
        shareIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri());
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.dz)));
    }

    /**
     * Finds the image's row id by matching _data to imagePath and returns EXTERNAL_CONTENT_URI
     * with that id appended; for example, id 42 gives .../images/media/42. If no row matches but
     * the file exists, it inserts a row with that path and returns the new URI. Otherwise it
     * returns null, which then goes into the intent as the stream. The cursor is closed in each
     * branch.
     */
    public Uri getShareUri() {
        Cursor localCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{imagePath}, null);
        if ((localCursor != null) && (localCursor.moveToFirst())) {
            int id = localCursor.getInt(localCursor.getColumnIndex("_id"));
            localCursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (FileUtils.fileExists(imagePath)) {
            if (localCursor != null) localCursor.close();
            ContentValues values = new ContentValues();
            values.put("_data", imagePath);
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (localCursor != null) localCursor.close();
            return null;
        }
    }

    @Override
    public void setDownloaded(String path, boolean downloaded) {
    }

    @Override
    public void supportFinishAfterTransition() {
        // RESULT_OK with no data is set before the return transition starts.
        setResult(RESULT_OK, null);
        super.supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key and the e1 button through supportFinishAfterTransition, so
        // both exits set the result and animate.
        supportFinishAfterTransition();
    }
}
