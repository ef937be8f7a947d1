/*
 * Hands each activity its presenter. Every public inject overload forwards to a private
 * injectMembers of the same type, which builds a new presenter around the SettingsFacade from the
 * AppComponent and passes it to ActivityPresenterInjector.injectPresenter. Instances come only
 * from builder().setModule(component).build(). Nothing is cached, so each inject call asks the
 * component for services again and creates a fresh presenter, and activities that share a
 * presenter class still get separate objects.
 */
package com.camera.photofilters.injection.component;

import com.camera.photofilters.base.ui.ActivityPresenterInjector;
import com.camera.photofilters.presenter.BannerPresenter;
import com.camera.photofilters.presenter.CamdakPicturePresenter;
import com.camera.photofilters.presenter.EditPresenter;
import com.camera.photofilters.presenter.EmptyPresenter;
import com.camera.photofilters.presenter.FilterPresenter;
import com.camera.photofilters.presenter.FlarePresenter;
import com.camera.photofilters.presenter.PatternPresenter;
import com.camera.photofilters.presenter.PicturePresenter;
import com.camera.photofilters.presenter.SplashPresenter;
import com.camera.photofilters.presenter.WallpaperApplyPresenter;
import com.camera.photofilters.presenter.WallpaperListPresenter;
import com.camera.photofilters.ui.AboutActivity;
import com.camera.photofilters.ui.CameraActivity;
import com.camera.photofilters.ui.EditActivity;
import com.camera.photofilters.ui.FlareActivity;
import com.camera.photofilters.ui.LoadingActivity;
import com.camera.photofilters.ui.LongSpliceActivity;
import com.camera.photofilters.ui.MainActivity;
import com.camera.photofilters.ui.MinePictureActivity;
import com.camera.photofilters.ui.MinePictureBigActivity;
import com.camera.photofilters.ui.PictureSelectActivity;
import com.camera.photofilters.ui.PrivacyActivity;
import com.camera.photofilters.ui.SettingActivity;
import com.camera.photofilters.ui.SuccessActivity;
import com.camera.photofilters.ui.WallpaperActivity;
import com.camera.photofilters.ui.WallpaperMagazineActivity;
import com.camera.photofilters.ui.WallpaperPagerActivity;

import dagger.internal.Preconditions;

public final class DaggerActivityInjector implements ActivityInjector {
  /**
   * Set once in initialize and non-null, because build refuses to run without it. It is read every
   * time a presenter is created.
   */
  private AppComponent module;

  /**
   * Private so that the Builder's null check always runs before an instance exists.
   */
  private DaggerActivityInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * checkNotNull turns a null SettingsFacade into a NullPointerException with this message at
   * injection time, so no presenter is built around null. Used only for LoadingActivity.
   */
  private SplashPresenter createSplashProvider() {
    return new SplashPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by CameraActivity; EditActivity gets EditPresenter instead.
   */
  private FilterPresenter createCameraProvider() {
    return new FilterPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by five activities: About, WallpaperMagazine, Privacy, Success and Setting. Each of them
   * receives its own EmptyPresenter.
   */
  private EmptyPresenter createEmptyProvider() {
    return new EmptyPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by MinePictureBigActivity and WallpaperPagerActivity, with a new instance for each
   * injection.
   */
  private WallpaperApplyPresenter createWallpaperApplyProvider() {
    return new WallpaperApplyPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used by FlareActivity. DaggerDialogInjector builds its own FlarePresenter for FlareFragment.
   */
  private FlarePresenter createFlareProvider() {
    return new FlarePresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by LongSpliceActivity.
   */
  private PatternPresenter createSpliceProvider() {
    return new PatternPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by MainActivity.
   */
  private BannerPresenter createMainProvider() {
    return new BannerPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by PictureSelectActivity.
   */
  private PicturePresenter createSelectProvider() {
    return new PicturePresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by MinePictureActivity.
   */
  private CamdakPicturePresenter createMineProvider() {
    return new CamdakPicturePresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  private EditPresenter createEditorProvider() {
    return new EditPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by WallpaperActivity.
   */
  private WallpaperListPresenter createWallpaperProvider() {
    return new WallpaperListPresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only copies the component. No presenter or service is created until an inject call arrives.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  /**
   * The public overloads only delegate, so the presenter an activity gets is decided entirely by
   * the matching injectMembers below.
   */
  @Override
  public void inject(LoadingActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(CameraActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(WallpaperMagazineActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(PrivacyActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(SuccessActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(MinePictureBigActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(FlareActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(LongSpliceActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(WallpaperPagerActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(PictureSelectActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(MinePictureActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(EditActivity activity) {
    injectMembers(activity);
  }

  @Override
  public void inject(WallpaperActivity activity) {
    injectMembers(activity);
  }

  /**
   * Each injectMembers returns the instance it was given, and the inject overloads ignore that
   * value.
   */
  private LoadingActivity injectMembers(LoadingActivity instance) {
    // createSplashProvider runs first, so a null from getServices throws before injectPresenter is
    // reached and the activity is left without a presenter.
    ActivityPresenterInjector.injectPresenter(instance, createSplashProvider());
    return instance;
  }

  private CameraActivity injectMembers(CameraActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createCameraProvider());
    return instance;
  }

  private AboutActivity injectMembers(AboutActivity instance) {
    // A new EmptyPresenter is made per call, so two AboutActivity instances never share one.
    ActivityPresenterInjector.injectPresenter(instance, createEmptyProvider());
    return instance;
  }

  private WallpaperMagazineActivity injectMembers(WallpaperMagazineActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createEmptyProvider());
    return instance;
  }

  private PrivacyActivity injectMembers(PrivacyActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createEmptyProvider());
    return instance;
  }

  private SuccessActivity injectMembers(SuccessActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createEmptyProvider());
    return instance;
  }

  private SettingActivity injectMembers(SettingActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createEmptyProvider());
    return instance;
  }

  private MinePictureBigActivity injectMembers(MinePictureBigActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createWallpaperApplyProvider());
    return instance;
  }

  private FlareActivity injectMembers(FlareActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createFlareProvider());
    return instance;
  }

  private LongSpliceActivity injectMembers(LongSpliceActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createSpliceProvider());
    return instance;
  }

  private WallpaperPagerActivity injectMembers(WallpaperPagerActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createWallpaperApplyProvider());
    return instance;
  }

  private MainActivity injectMembers(MainActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createMainProvider());
    return instance;
  }

  private PictureSelectActivity injectMembers(PictureSelectActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createSelectProvider());
    return instance;
  }

  private MinePictureActivity injectMembers(MinePictureActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createMineProvider());
    return instance;
  }

  private EditActivity injectMembers(EditActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createEditorProvider());
    return instance;
  }

  private WallpaperActivity injectMembers(WallpaperActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createWallpaperProvider());
    return instance;
  }

  /**
   * Collects the AppComponent before the injector is built, and can only be created through
   * builder().
   */
  public static final class Builder {
    private AppComponent module;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming AppComponent if setModule was never called,
     * so module is non-null inside the injector.
     */
    public ActivityInjector build() {
      if (this.module == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityInjector(this);
    }

    /**
     * Rejects null at once with a NullPointerException and returns this so calls can be chained,
     * as in builder().setModule(component).build().
     */
    public Builder setModule(AppComponent module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
