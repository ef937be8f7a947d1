/*
 * Declares the inject overloads for FlareFragment and the five dialogs. DaggerDialogInjector
 * implements them, giving FlareFragment a presenter and each dialog a SettingsFacade.
 */
package com.camera.photofilters.injection.component;

import com.camera.photofilters.ui.dialog.AdDialog;
import com.camera.photofilters.ui.dialog.LoadingDialog;
import com.camera.photofilters.ui.dialog.RatingDialog;
import com.camera.photofilters.ui.dialog.UpdateDialog;
import com.camera.photofilters.ui.dialog.popup.PermissionDialog;
import com.camera.photofilters.ui.fragment.FlareFragment;

public interface DialogInjector {
  void inject(FlareFragment fragment);
  void inject(AdDialog adDialog);
  void inject(UpdateDialog updateDialog);
  void inject(RatingDialog ratingDialog);
  void inject(LoadingDialog loadingDialog);
  void inject(PermissionDialog permissionDialog);
}
