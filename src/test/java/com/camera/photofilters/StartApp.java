/*
 * Starts the app as a device would: it waits up to 10 s for the launcher screen to start another,
 * builds that screen from the captured intent and prints what it found, with the content server
 * open for the whole run. The static helpers reset JVM-wide state before each test and keep
 * running the main looper while real time passes; the other tests reuse them.
 */
package com.camera.photofilters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.camera.photofilters.ui.LoadingActivity;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.wefun.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app from its manifest under Robolectric, starting at the
 * launcher LoadingActivity, lets the splash pass and prints the screen it reached and what it shows,
 * with the content server (stubs/server) up for the app's downloads.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ContentServer server = ContentServer.start()) {
            run();
            System.out.println("Content server was asked for " + server.requests);
        }
    }

    private void run() throws Exception {
        prepareHost();
        // setup drives the activity through create, start, postCreate, resume and visible.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = waitForNextActivity(loading, 10_000);
        System.out.println("Started " + loading.getClass().getSimpleName() + ", then reached "
                + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) return;
        // Built from the captured intent, so the next screen receives the extras the launcher put
        // in it.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        BGABanner banner = main.findViewById(R.id.b1);
        // The cast fails if that view's background is not a ColorDrawable.
        ColorDrawable header = (ColorDrawable) main.findViewById(R.id.au).getBackground();
        System.out.println("Banners shown: " + banner.getItemCount()
                + ", header colour: #" + Integer.toHexString(header.getColor()));
    }

    /**
     * Starts each test as a fresh install on a device: installs the manifest's provider, which
     * Robolectric leaves out, and drops what a previous test left in static fields of this JVM (the
     * cached preferences, and ButterKnife's click debouncer, whose re-enabling runnable a finished
     * test's looper may never have run).
     */
    public static void prepareHost() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.wefun.camera.com.liulishuo.okdownload");
        Field prefs = SharedPrefsUtils.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        // The field is static, so set takes null as its target object.
        prefs.set(null, null);
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // A debouncer left disabled by an earlier test would ignore every click in this one.
        clicks.set(null, true);
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass, running the main looper, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Checks every 50 ms, so a condition can be true for up to 50 ms before it is seen.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        // The condition is read once more here, so one that turns true on the last pass still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets real time pass for the splash timer and runs the main looper until a screen is started. */
    public static Intent waitForNextActivity(Activity activity, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so the caller must keep it; a
        // timeout returns null instead of failing.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        return next;
    }
}
