/*
 * Displays an image whose path arrives in the intent and offers back, return-to-main, share and
 * ad-box actions. Constraints from a second layout are cloned up front, so the ad group can later
 * be animated into place once a one-second timer has fired and an ad-ready flag is set. On
 * Lollipop and later, the shared-element enter transition waits until Glide has finished loading
 * the image, whether the load succeeds or fails. On entry either a rating dialog or an
 * interstitial is shown, depending on the stored rating state.
 */
package com.camera.photofilters.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.SharedElementCallback;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.contract.EmptyView;
import com.camera.photofilters.presenter.EmptyPresenter;
import com.camera.photofilters.ui.dialog.AdDialog;
import com.camera.photofilters.ui.dialog.RatingDialog;
import com.camera.photofilters.utils.ActivityStack;
import com.camera.photofilters.utils.FileUtils;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.camera.photofilters.utils.ads.AdCallback;
import com.camera.photofilters.utils.ads.AdHelper;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.wefun.camera.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class SuccessActivity extends BaseActivity<EmptyPresenter> implements EmptyView {

  @BindView(R.id.e2)
  ImageView mBackg;
  @BindView(R.id.fb)
  ImageView mAdBox;
  @BindView(R.id.fc)
  ImageView mAdBoxC;
  @BindView(R.id.f4)
  ImageView mResult;
  @BindView(R.id.bt)
  ConstraintLayout mRoot;
  @BindView(R.id.ft)
  LinearLayout mAdGroup;

  /**
   * Both flags have to be true before showAdGroup does anything; delayFinished is set by the
   * one-second timer.
   */
  private boolean delayFinished, adReady;
  private String imagePath;
  private ConstraintSet constraintSet;
  private ObjectAnimator imageAnimator;
  private AdDialog adDialog;
  /**
   * Created in initData; onDestroy removes all of its pending callbacks, so markDelayFinished
   * cannot run after the views are gone.
   */
  private Handler handler;

  @Override
  protected int getLayoutId() {
    return R.layout.a6;
  }

  @Override
  protected void initViews() {
    component.inject(this);
  }

  @Override
  protected void initListeners() {
    constraintSet = new ConstraintSet();
    // clone only reads constraints from the other layout resource; nothing on screen moves until
    // applyTo runs in showAdGroup.
    constraintSet.clone(this, R.layout.a7);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Holds the shared-element enter transition until Glide delivers the image; onResourceReady
      // or onLoadFailed resumes it.
      supportPostponeEnterTransition();
      setEnterSharedElementCallback(new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
          if (SuccessActivity.this.isDestroyed()) {
            return;
          }
          // Discards whatever the framework matched and maps the single name "sharedElements" onto
          // mResult, so the transition always targets the result image.
          names.clear();
          sharedElements.clear();
          sharedElements.put("sharedElements", mResult);
        }
      });
    }
    // A null ad-switch entity leaves both ad-box views at the visibility the layout gives them.
    if (BaseApp.getInstance().getAdSwitchEntity() != null && BaseApp.getInstance().getAdSwitchEntity().isSuccess_box_native()) {
      mAdBox.setVisibility(View.VISIBLE);
      mAdBoxC.setVisibility(View.VISIBLE);
    }

    // nextInt(6) yields 0 through 5, so exactly one branch picks the box image; for example, r = 3
    // selects b9.
    int r = new Random().nextInt(6);
    if (r == 0){
      mAdBox.setImageResource(R.mipmap.b6);
    } else if (r == 1){
      mAdBox.setImageResource(R.mipmap.b7);
    } else if (r == 2){
      mAdBox.setImageResource(R.mipmap.b8);
    } else if (r == 3){
      mAdBox.setImageResource(R.mipmap.b9);
    } else if (r == 4){
      mAdBox.setImageResource(R.mipmap.b_);
    } else if (r == 5){
      mAdBox.setImageResource(R.mipmap.ba);
    }

    // Turns the box about its vertical axis from 0 to 180 degrees and back over 2.5 s, repeating
    // without end; onDestroy cancels it.
    imageAnimator = ObjectAnimator.ofFloat(mAdBox, View.ROTATION_Y, 0f, 180f, 0f);
    imageAnimator.setInterpolator(new LinearInterpolator());
    imageAnimator.setDuration(2500);
    imageAnimator.setRepeatCount(ValueAnimator.INFINITE);
    imageAnimator.start();
  }

  @Override
  protected void initData() {
    handler = new Handler();
    if (!presenter.getDataManager().isRated()) {
      long now = System.currentTimeMillis();
      // Defaults to 0 when nothing is stored, so the first visit always fails the one-day check
      // and shows the dialog.
      long last = SharedPrefsUtils.getLong(this, "RATING_TIME", 0L);
      // Ask for a rating at most once a day
      if (now - last < 86400000L) {
        // Reached when the last prompt was under 24 h ago; for example, 10 h is 36,000,000 ms,
        // which is below 86,400,000.
        InterstitialAds.showSuccessAd();
      } else {
        RatingDialog.newInstance()
            .show(getSupportFragmentManager(), getClass().getSimpleName());
        // The time is saved when the dialog is shown, not when the user rates, so dismissing it
        // still suppresses the prompt for a day.
        SharedPrefsUtils.put(this, "RATING_TIME", now);
      }
    } else {
      InterstitialAds.showSuccessAd();
    }

    imagePath = getIntent().getStringExtra("intent_key");
    Glide.with(this)
        .load(imagePath)
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
              boolean isFirstResource) {
            // The postponed transition is released on failure too, so entry never stays on hold;
            // returning false keeps Glide's normal error handling.
            supportStartPostponedEnterTransition();
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
              DataSource dataSource, boolean isFirstResource) {
            // Returning false lets Glide put the drawable into mResult as usual.
            supportStartPostponedEnterTransition();
            return false;
          }
        })
        .into(mResult);

    // Runs on the main thread after 1000 ms and supplies one of the two conditions showAdGroup
    // needs.
    handler.postDelayed(SuccessActivity.this::markDelayFinished, 1000);

    if (BaseApp.getInstance().getAdSwitchEntity() != null && BaseApp.getInstance().getAdSwitchEntity().isSuccess_native()) {
      AdHelper.showDialog(this, "YOUR_SUCCESS_NATIVE_PLACEMENT_ID", R.layout.bx, new AdCallback() {
      });
    }
  }

  private void markDelayFinished() {
    delayFinished = true;
    showAdGroup();
  }

  /**
   * fc is the same view as mAdBoxC, so a tap on that ad-box view opens the ad dialog.
   */
  @OnClick({R.id.fu, R.id.fx, R.id.fz, R.id.fc})
  public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.fu:
        onBackPressed();
        break;
      case R.id.fx:
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        break;
      case R.id.fz:
        sharePicture();
        break;
      case R.id.fc:
        // Created on the first tap and reused on later taps.
        if (adDialog == null) {
          adDialog = AdDialog.newInstance("YOUR_AD_DIALOG_PLACEMENT_ID");
        }
        adDialog.showDialog(getSupportFragmentManager(), "");
        break;
    }
  }

  private void showAdGroup() {
    // beginDelayedTransition has to come before applyTo so the constraint change is animated
    // instead of jumping.
    if (delayFinished && adReady) {
      mAdGroup.setVisibility(View.VISIBLE);
      TransitionManager.beginDelayedTransition(mRoot);
      constraintSet.applyTo(mRoot);
    }
  }

  public void sharePicture() {
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri());
    } else {
      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
    }
    startActivity(Intent.createChooser(shareIntent, getString(R.string.dz)));
  }

  /**
   * Looks up the image's media-store row by file path and appends the row id to the images base
   * URI; for example, id 42 gives that base with "/42" added. If no row matches, it inserts a row
   * for an existing file and returns the new URI, or returns null when the file is absent.
   */
  public Uri getImageUri() {
    Uri uri = null;
    Cursor cursor = getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.Media._ID},
        MediaStore.Images.Media.DATA + "=? ",
        new String[]{imagePath}, null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      cursor.close();
      Uri baseUri = Uri.parse("content://media/external/images/media");
      uri = Uri.withAppendedPath(baseUri, "" + id);
    } else {
      // An empty cursor still has to be closed; a null one does not.
      if (cursor != null) cursor.close();
      if (FileUtils.fileExists(imagePath)) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);
        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        return null;
      }
    }
    return uri;
  }

  @Override
  public void supportFinishAfterTransition() {
    // The result is set before finishing, so the caller receives RESULT_OK, including when the
    // user presses back.
    setResult(RESULT_OK, null);
    super.supportFinishAfterTransition();
  }

  @Override
  public void onBackPressed() {
    // Back goes through the transition-aware finish, so the shared element animates back and the
    // result is set.
    supportFinishAfterTransition();
  }

  @Override
  protected void onDestroy() {
    // The endless animation and the delayed timer are stopped first, so neither touches views
    // after the activity is destroyed.
    if (imageAnimator != null) imageAnimator.cancel();
    if (handler != null) handler.removeCallbacksAndMessages(null);
    AdHelper.showPlaceholder();
    constraintSet.clear(R.id.bt);
    super.onDestroy();
  }
}
