/*
 * Drives the camera screen under Robolectric by clicking views by id and reading private fields of
 * the GL preview through reflection. The tests check the preview's state, the saved picture, the
 * ratio cycle, filter downloads through ContentServer and the paid-filter lock. Every click idles
 * the main looper afterwards, so posted work has run before the next assertion, and downloads are
 * awaited by polling the preview's filter string.
 */
package com.camera.photofilters.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.camera.photofilters.ContentServer;
import com.camera.photofilters.StartApp;
import com.camera.photofilters.ui.dialog.popup.ShakePopup;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import static com.camera.photofilters.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {



    private CameraActivity activity;

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Runs what setup left posted on the main looper, so the screen is settled before the
        // first click.
        idle();
    }

    @Test
    public void shutterSavesJpegInRatio() throws Exception {
        View preview = activity.findViewById(R.id.gi);
        click(R.id.el);
        click(R.id.fa);
        assertEquals("on", stand(preview, "flashLightMode"));
        assertEquals(true, stand(preview, "cameraForward"));
        click(R.id.e4);
        ((RadioGroup) activity.findViewById(R.id.h9)).check(R.id.he);
        // check on the group fires its change listener the same way a tap does.
        assertEquals("@beautify face 2.0 720 960 @adjust lut ", stand(preview, "filterConfig"));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        // idleFor moves the looper clock 300 ms forward and runs what was posted with delays up to
        // then; idle alone runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bm).getVisibility());
        click(R.id.f7); // 3:4 -> 16:9
        click(R.id.e7);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast is taken as the scan request for the newly saved picture, so a
        // broadcast sent after saving would break this check.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        // 16 / 9f is about 1.78, as height over width, checked within 0.01.
        assertJpeg(scan.getData().getPath(), 16 / 9f);
    }

    @Test
    public void ratioCyclesThroughItsLayouts() {
        View preview = activity.findViewById(R.id.gi);
        String[] ratios = {"H,9:16", "H,1:1", "H,3:4"};
        // Heights for a 720-wide preview: 1280 / 720 is about 1.78 for 9:16, 720 / 720 = 1 for 1:1
        // and 960 / 720 is about 1.33 for 3:4; the camera's preview height must match each one.
        int[] heights = {1280, 720, 960};
        // The third click brings back the ratio the screen started with, so the cycle has three
        // steps.
        for (int i = 0; i < 3; i++) {
            click(R.id.f7);
            assertEquals(ratios[i], ((ConstraintLayout.LayoutParams) preview.getLayoutParams()).dimensionRatio);
            assertEquals(heights[i] / 720f, preview.getHeight() / (float) preview.getWidth(), 0.01f);
            assertEquals(heights[i], CameraInstance.getInstance().previewHeight());
        }
    }

    @Test
    public void chosenFilterIsDownloadedOnceAndReachesTheCamera() throws Exception {
        View preview = activity.findViewById(R.id.gi);
        // Removing the file forces a fresh download, so the request count below means something.
        new File(AppConstants.FILTER_DIR + "/Fresh/Morning/filter.png").delete(); // the folder may outlive a test
        try (ContentServer server = ContentServer.start()) {
            click(R.id.eg);
            clickFilter(1); // Fresh/Morning
            // Polls because the filter is applied only after the download ends, which is later
            // than the click returning.
            waitFor(() -> ((String) stand(preview, "filterConfig")).endsWith("filter.png"));
            assertEquals("@beautify face 1.0 720 960 @adjust lut Fresh/Morning/filter.png", stand(preview, "filterConfig"));
            assertEquals(0.7f, (float) stand(preview, "filterIntensity"), 0.001f);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("CameraActivity"));
            String file = "/camera/filter/Fresh/Morning/filter.filter";
            int fetched = Collections.frequency(server.requests, file);
            assertTrue(fetched > 0);
            clickFilter(0);
            assertEquals("@beautify face 1.0 720 960 @adjust lut ", stand(preview, "filterConfig"));
            clickFilter(1); // now on disk: applied at once, not fetched again
            assertEquals("@beautify face 1.0 720 960 @adjust lut Fresh/Morning/filter.png", stand(preview, "filterConfig"));
            // An unchanged count after the second selection shows the copy on disk was used.
            assertEquals(fetched, Collections.frequency(server.requests, file));
        }
    }

    @Test
    public void anOpaqueOverlayColourIsBlendedOverTheFilter() throws Exception {
        // The file is deleted in finally, even when the wait times out, so no other test finds it.
        File local = Pictures.filterConfigWithOpaqueOverlay();
        try (ContentServer server = ContentServer.start()) {
            activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
            View preview = activity.findViewById(R.id.gi);
            click(R.id.eg);
            clickFilter(3); // Fresh/Sky
            waitFor(() -> ((String) stand(preview, "filterConfig")).endsWith("@pixblend overlay 66 165 245 255 100"));
        } finally {
            local.delete();
        }
    }

    /**
     * Unlike BooleanSupplier, ok may throw, so checks can call stand directly.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!check.ok()) {
            // Fails on the first pass after 10 s while the check is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void paidFilterStaysLockedWithoutReward() throws Exception {
        click(R.id.eg);
        clickFilter(4); // Film, a paid group
        ShakePopup unlock = unlockPopup();
        assertTrue(unlock.isShowing());
        unlock.getContentView().findViewById(R.id.e9).performClick(); // no reward: it stays
        idle();
        assertTrue(unlock.isShowing());
        clickFilter(5);
        assertTrue(unlock.isShowing());
        clickFilter(1); // a free filter closes it
        assertFalse(unlock.isShowing());
        SharedPrefsUtils.put(activity, "Film", System.currentTimeMillis()); // as a reward would
        clickFilter(4);
        assertFalse(unlock.isShowing());
    }

    private void clickFilter(int position) {
        RecyclerView list = activity.findViewById(R.id.hx);
        // Brings the row into the layout first; findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, and the click below would then throw.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private ShakePopup unlockPopup() throws Exception {
        // Reads the activity's private popup field, since nothing public exposes it.
        Field f = CameraActivity.class.getDeclaredField("unlockDialog");
        f.setAccessible(true);
        return (ShakePopup) f.get(activity);
    }

    private static void assertJpeg(String path, float heightByWidth) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            // Takes the first reader that recognises the file's format; next throws if none does.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertEquals("JPEG", reader.getFormatName().toUpperCase());
            assertEquals(heightByWidth, reader.getHeight(0) / (float) reader.getWidth(0), 0.01f);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads a private field of the preview by name, so these checks depend on those field names
     * and break if they change.
     */
    private static Object stand(View view, String name) throws Exception {
        Field f = CameraGLSurfaceView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }
}
