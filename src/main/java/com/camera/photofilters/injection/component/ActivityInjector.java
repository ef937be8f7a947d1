/*
 * Declares one inject overload per activity, and DaggerActivityInjector implements them by giving
 * each activity its presenter. Java picks the overload from the argument's static type, so a
 * caller must pass its concrete activity type. Adding an activity means adding an overload here
 * and in the implementation.
 */
package com.camera.photofilters.injection.component;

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

/**
 * Each overload is paired with a private injectMembers of the same activity type in
 * DaggerActivityInjector, which decides the presenter class.
 */
public interface ActivityInjector {
    void inject(PrivacyActivity activity);
    void inject(MainActivity activity);
    void inject(PictureSelectActivity activity);
    void inject(MinePictureActivity activity);
    void inject(MinePictureBigActivity activity);
    void inject(EditActivity activity);
    void inject(CameraActivity activity);
    void inject(SuccessActivity activity);
    void inject(AboutActivity activity);
    void inject(SettingActivity activity);
    void inject(FlareActivity activity);
    void inject(LongSpliceActivity activity);
    void inject(WallpaperActivity activity);
    void inject(WallpaperPagerActivity activity);
    void inject(WallpaperMagazineActivity activity);
    void inject(LoadingActivity activity);
}
