/*
 * Injects FlareFragment and five dialogs from an AppComponent, using the same builder pattern as
 * DaggerActivityInjector. Each inject overload forwards to a private injectMembers. Every call
 * asks the component for services again, so no facade or presenter is cached between injections.
 */
package com.camera.photofilters.injection.component;

import com.camera.photofilters.base.ui.FragmentPresenterInjector;
import com.camera.photofilters.presenter.FlarePresenter;
import com.camera.photofilters.ui.dialog.AdDialog;
import com.camera.photofilters.ui.dialog.BaseDialogFragmentInjector;
import com.camera.photofilters.ui.dialog.LoadingDialog;
import com.camera.photofilters.ui.dialog.RatingDialog;
import com.camera.photofilters.ui.dialog.UpdateDialog;
import com.camera.photofilters.ui.dialog.popup.PermissionDialog;
import com.camera.photofilters.ui.fragment.FlareFragment;

import dagger.internal.Preconditions;

/**
 * Injects FlareFragment and the dialogs from an AppComponent. The five dialogs receive a
 * SettingsFacade directly, and only FlareFragment gets a presenter.
 */
public final class DaggerDialogInjector implements DialogInjector {
  /**
   * Non-null after build, and the only state the injector holds.
   */
  private AppComponent module;

  private DaggerDialogInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Separate from the FlarePresenter that DaggerActivityInjector makes for FlareActivity, and each
   * FlareFragment injection gets a new one.
   */
  private FlarePresenter createFlareProvider() {
    return new FlarePresenter(Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only stores the component. Services are fetched per inject call.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  /**
   * Overloads are chosen by the static type of the argument, so each dialog or fragment must be
   * passed as its own class.
   */
  @Override
  public void inject(FlareFragment fragment) {
    injectMembers(fragment);
  }

  @Override
  public void inject(AdDialog dialog) {
    injectMembers(dialog);
  }

  @Override
  public void inject(UpdateDialog dialog) {
    injectMembers(dialog);
  }

  @Override
  public void inject(RatingDialog dialog) {
    injectMembers(dialog);
  }

  @Override
  public void inject(LoadingDialog dialog) {
    injectMembers(dialog);
  }

  @Override
  public void inject(PermissionDialog dialog) {
    injectMembers(dialog);
  }

  private FlareFragment injectMembers(FlareFragment instance) {
    // FlareFragment goes through FragmentPresenterInjector and receives a presenter rather than
    // the facade itself.
    FragmentPresenterInjector.injectPresenter(instance, createFlareProvider());
    return instance;
  }

  private AdDialog injectMembers(AdDialog instance) {
    // checkNotNull makes a null SettingsFacade fail here with a NullPointerException and this
    // message before injectSettingsFacade is called. The other four dialogs repeat the same call.
    BaseDialogFragmentInjector.injectSettingsFacade(instance, Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UpdateDialog injectMembers(UpdateDialog instance) {
    BaseDialogFragmentInjector.injectSettingsFacade(instance, Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RatingDialog injectMembers(RatingDialog instance) {
    BaseDialogFragmentInjector.injectSettingsFacade(instance, Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoadingDialog injectMembers(LoadingDialog instance) {
    BaseDialogFragmentInjector.injectSettingsFacade(instance, Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PermissionDialog injectMembers(PermissionDialog instance) {
    BaseDialogFragmentInjector.injectSettingsFacade(instance, Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the AppComponent. build throws an IllegalStateException if setModule was never
   * called, and setModule rejects null with a NullPointerException.
   */
  public static final class Builder {
    private AppComponent module;

    private Builder() {}

    public DialogInjector build() {
      if (this.module == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDialogInjector(this);
    }

    public Builder setModule(AppComponent module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
