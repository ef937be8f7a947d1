package com.camera.photofilters.ui;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.camera.photofilters.StartApp;
import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.data.prefs.PrefsStore;
import com.camera.photofilters.ui.dialog.UpdateDialog;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.widget.ViewStar;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.camera.photofilters.StartApp.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {


    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    private Intent next() {
        return shadowOf(settings).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void assertStoreOpened() {
        Intent store = shadowOf(BaseApp.getInstance()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
    }

    @Test
    public void settingsShowVersionAndOpenTheirScreens() {
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.l_)).getText().toString());

        click(R.id.cy);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());

        click(R.id.d4);
        Intent share = chosen(next());
        assertEquals(settings.getString(R.string.e0, "http://downloads.example/app.apk"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.d1);
        Intent mail = chosen(next());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("V1.0"));

        for (int id : new int[]{R.id.d3, R.id.d6}) {
            click(id);
            Intent page = next();
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, page).setup().get();
            assertEquals(id == R.id.d3 ? "file:///android_asset/privacy.html" : "file:///android_asset/use.html",
                    shadowOf((android.webkit.WebView) privacy.findViewById(R.id.lt)).getLastLoadedUrl());
            assertEquals(settings.getString(id == R.id.d3 ? R.string.dv : R.string.dx),
                    ((TextView) privacy.findViewById(R.id.l9)).getText().toString());
        }
    }

    private ViewStar openRating() throws InterruptedException {
        click(R.id.cz);
        Thread.sleep(1300); // the stars' intro animation ends with a rating of 0
        idle();
        return ratingView(R.id.lp);
    }

    private <T extends android.view.View> T ratingView(int id) {
        return ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingActivity"))
                .getDialog().findViewById(id);
    }

    @Test
    public void fiveStarsOpenTheStoreAndFewerThankTheUser() throws Exception {
        openRating().setRating(4);
        ratingView(R.id.kv).performClick();
        idle();
        assertEquals(settings.getString(R.string.dc), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(BaseApp.getInstance()).getNextStartedActivity());
        assertTrue(new PrefsStore(settings).isRated());

        openRating().setRating(5);
        ratingView(R.id.kv).performClick();
        idle();
        assertStoreOpened();
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        File local = new File(AppConstants.LOCAL_VERSION_JSON);
        local.delete();
        BaseApp.getInstance().loadConfigFiles(); // assets' version.json: versionCode 1, as installed
        click(R.id.d7);
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(""));

        local.getParentFile().mkdirs();
        Files.write(local.toPath(), "{\"versionCode\": 2, \"updateMsg\": [\"New\"]}".getBytes(StandardCharsets.UTF_8));
        BaseApp.getInstance().loadConfigFiles();
        click(R.id.d7);
        UpdateDialog dialog = (UpdateDialog) settings.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.kv).performClick();
        idle();
        assertStoreOpened();
    }
}
