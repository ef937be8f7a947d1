/*
 * Checks the home screen. It follows the launch path from LoadingActivity and reads the banner and
 * header colour from the banner JSON. It also covers the permission dialog shown once, where each
 * button leads with and without storage permission, and an update dialog shown at most once a day.
 * Dialogs are found by type among the support fragments, and the header colour is read from the au
 * view's background. Each test starts from StartApp.prepareHost, and tearDown removes the local
 * JSON copies so one test's config cannot reach the next.
 */
package com.camera.photofilters.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.camera.photofilters.StartApp;
import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.ui.dialog.AdDialog;
import com.camera.photofilters.ui.dialog.UpdateDialog;
import com.camera.photofilters.ui.dialog.popup.PermissionDialog;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.wefun.camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.camera.photofilters.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
    }

    @After
    public void tearDown() {
        // File.delete only returns false for a missing file, so tests that never wrote these files
        // need no guard.
        new File(AppConstants.LOCAL_VERSION_JSON).delete();
        new File(AppConstants.LOCAL_BANNER_JSON).delete();
    }

    private static int header(Activity main) {
        // Assumes the header background is a plain ColorDrawable; any other drawable makes the
        // cast throw.
        return ((ColorDrawable) main.findViewById(R.id.au).getBackground()).getColor();
    }

    /**
     * Returns the first fragment of the given type, or null when none is attached, so assertNull
     * means the dialog was never shown.
     */
    private static <T> T dialog(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void launchReachesMainWithTheBannersOfBannerJson() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = StartApp.waitForNextActivity(loading, 10_000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // Only create runs here, so the banner count and first colour are checked before the
        // banner starts playing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).create();
        MainActivity main = controller.get();
        BGABanner banner = main.findViewById(R.id.b1);
        // assets/http/banner.json: four banners, the first #FF7043
        assertEquals(4, banner.getItemCount());
        assertEquals(Color.parseColor("#FF7043"), header(main));
        // Robolectric runs the endless gift-box animation for 5 s: the banner auto-plays to
        // page 1 and the header fades to its colour
        controller.start().resume().visible();
        assertEquals(1, banner.getCurrentItem());
        assertEquals(Color.parseColor("#42A5F5"), header(main));
        // first launch: the permission dialog, once
        assertNotNull(dialog(main, PermissionDialog.class));

        // A second instance shows no permission dialog, so the first launch must be remembered
        // outside the activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialog(again, PermissionDialog.class));
    }

    @Test
    public void grantedButtonsOpenTheirScreensDeniedShowsTheTip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // buttons and screens are index-aligned; R.id.eg and R.id.en both open
        // PictureSelectActivity, and only en adds "SPLICE".
        int[] buttons = {R.id.e6, R.id.eg, R.id.en, R.id.eu, R.id.fj, R.id.fi};
        Class<?>[] screens = {CameraActivity.class, PictureSelectActivity.class, PictureSelectActivity.class,
                MinePictureActivity.class, WallpaperActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            idle();
            Intent started = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(buttons[i] == R.id.en ? "SPLICE" : null, started.getStringExtra("intent_key"));
        }
        // fc opens AdDialog instead of starting a screen.
        main.findViewById(R.id.fc).performClick();
        idle();
        assertNotNull(dialog(main, AdDialog.class));

        // denied: the tip dialog, whose positive button opens the system picker
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.eg).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Robolectric never answers a permission request on its own, so the denial is delivered by
        // hand with the recorded request code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // the permission request was the only screen started
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        tip.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());

        // the picked picture opens in the editor
        String path = Pictures.insert(main, "DCIM/Camera/", "picked.jpg", 40, 30, 1_000L);
        Uri picked;
        // The content URI of the picked picture is rebuilt from the _ID of the row whose DATA
        // equals the file path.
        try (Cursor c = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            c.moveToFirst();
            picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the resolved file path, not the content URI the picker returned.
        assertEquals(path, edit.getStringExtra("intent_key"));
    }

    @Test
    public void localConfigCopiesAreReadAndUpdateShowsAtMostOnceADay() throws Exception {
        new File(AppConstants.JSON_DIR).mkdirs();
        // Writes local copies of the version and banner config; loadConfigFiles then reads them in
        // place of the bundled banner.json.
        Files.write(new File(AppConstants.LOCAL_VERSION_JSON).toPath(),
                "{\"versionCode\": 2, \"updateMsg\": [\"New filters\"]}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(AppConstants.LOCAL_BANNER_JSON).toPath(),
                "{\"data\": [{\"color\": \"#123456\", \"img\": \"x\", \"type\": 0}]}".getBytes(StandardCharsets.UTF_8));
        BaseApp.getInstance().loadConfigFiles();

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(1, ((BGABanner) first.findViewById(R.id.b1)).getItemCount());
        assertEquals(Color.parseColor("#123456"), header(first));
        assertNotNull(dialog(first, UpdateDialog.class));
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A second launch on the same day shows no update dialog.
        assertNull(dialog(second, UpdateDialog.class));
        // a day later (the app reads the wall clock)
        SharedPrefsUtils.put(second, "UPDATE_AD_TIME", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        MainActivity nextDay = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(dialog(nextDay, UpdateDialog.class));
    }
}
