/*
 * Drives the editing screen under Robolectric: opening a picture from the picker or straight from
 * an intent, cropping, rotating and saving, downloading filters and flares from ContentServer, and
 * the rewarded-video lock on paid filter groups. Results are read from the GL image view, its
 * rendered bitmap and its private filter string, and each asynchronous step is awaited by polling
 * through Pictures.await. The helpers at the end open the editor on a small generated JPEG and
 * find list rows by filter name rather than by fixed position.
 */
package com.camera.photofilters.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.camera.photofilters.ContentServer;
import com.camera.photofilters.StartApp;
import com.camera.photofilters.bean.api.FilterBean;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ads.RewardedAds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.view.ImageGLSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets JVM-wide state only; each test builds its own screens.
        StartApp.prepareHost();
    }

    @Test
    public void pickedPictureIsCroppedRotatedAndSavedThenTheSuccessScreenOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Pictures.insert(app, "DCIM/", "photo.jpg", 160, 120, 1_000L);
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.i3);
        // The grid is filled after setup returns, so it is polled until the one inserted picture
        // appears.
        assertTrue(Pictures.await(() -> grid.getAdapter().getItemCount() == 1));
        Pictures.click(grid, 0);
        // The editor is built from the intent the picker started, so it opens the chosen picture.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertTrue(Pictures.await(() -> picture(edit) != null));
        // side is the loaded picture's height, the base for the sizes expected below.
        int side = picture(edit).getHeight();

        Pictures.tap(edit.findViewById(R.id.ec));          // crop mode
        Pictures.click(edit.findViewById(R.id.hv), 4);       // 2:3 preset
        Pictures.tap(edit.findViewById(R.id.ea));          // confirm
        // The width must be two thirds of side: with side 120 that is 80, give or take 1 for
        // rounding.
        assertEquals(side * 2 / 3, picture(edit).getWidth(), 1);
        Pictures.tap(edit.findViewById(R.id.ef));          // rotate mode
        Pictures.tap(edit.findViewById(R.id.hp));          // a quarter turn right
        Pictures.tap(edit.findViewById(R.id.f6));          // confirm
        // A quarter turn swaps the sides, so an 80 x 120 crop becomes 120 wide and 80 high.
        assertEquals(side, picture(edit).getWidth(), 1);

        Pictures.tap(edit.findViewById(R.id.fh));          // save
        Intent success = StartApp.waitForNextActivity(edit, 10_000);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen's extra is the saved file's path, read back from disk with ImageIO.
        BufferedImage saved = ImageIO.read(new File(success.getStringExtra("intent_key")));
        assertEquals(side, saved.getWidth(), 1);
        assertEquals(side * 2 / 3, saved.getHeight(), 1);

        edit.onBackPressed();                                 // edited: asks before leaving
        assertFalse(edit.isFinishing());
        assertTrue(shadowOf(edit.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aFilterIsDownloadedThenAppliedAndCancelDropsIt() throws Exception {
        try (ContentServer server = ContentServer.start()) {
            EditActivity edit = openEditor();
            RecyclerView filters = edit.findViewById(R.id.hx);
            Pictures.click(filters, position(filters, "Mint"));
            String config = "@adjust lut Fresh/Mint/filter.png";
            // Polls because the filter is applied only after its package has been downloaded.
            assertTrue(Pictures.await(() -> config.equals(glConfig(edit))));
            assertTrue(server.requests.contains("/camera/filter/Fresh/Mint/filter.filter"));
            // The downloaded filter leaves its image under FILTER_DIR.
            assertTrue(new File(AppConstants.FILTER_DIR, "Fresh/Mint/filter.png").isFile());
            Pictures.tap(edit.findViewById(R.id.eh));      // cancel
            // Cancel sets the filter string to null, not to an empty string.
            assertNull(glConfig(edit));
        }
    }

    @Test
    public void anOpaqueOverlayColourIsBlendedOverTheFilter() throws Exception {
        // Deleted in finally, even when the wait fails, so no other test finds the file.
        File local = Pictures.filterConfigWithOpaqueOverlay();
        try (ContentServer server = ContentServer.start()) {
            EditActivity edit = openEditor();
            RecyclerView filters = edit.findViewById(R.id.hx);
            Pictures.click(filters, position(filters, "Sky"));
            String config = "@adjust lut Fresh/Sky/filter.png @pixblend overlay 66 165 245 255 100";
            assertTrue(Pictures.await(() -> config.equals(glConfig(edit))));
        } finally {
            local.delete();
        }
    }

    @Test
    public void savingWritesThePictureOffTheMainThread() throws Exception {
        EditActivity edit = openEditor();
        // no external storage mounted here
        Pictures.saveOffTheMainThread(edit.findViewById(R.id.fh), new File(edit.getFilesDir(), "Snapora"));
    }

    @Test
    public void aPaidFilterGroupStaysLockedWithoutARewardedVideo() throws Exception {
        EditActivity edit = openEditor();
        RecyclerView filters = edit.findViewById(R.id.hx);
        Pictures.click(filters, position(filters, "Retro"));
        // The latest popup is the unlock prompt that the paid group opened.
        PopupWindow unlock = shadowOf(edit.getApplication()).getLatestPopupWindow();
        assertTrue(unlock.isShowing());
        Pictures.tap(edit.findViewById(R.id.ei));          // confirm is refused
        assertTrue(unlock.isShowing());
        View watchAd = unlock.getContentView().findViewById(R.id.e9);
        Pictures.tap(watchAd);                               // no ad loads, so no reward
        Pictures.tap(edit.findViewById(R.id.ei));
        assertTrue(unlock.isShowing());
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.bu).getVisibility());

        // No ad loads in tests, so the reward callback is called directly on the listener that
        // RewardedAds keeps.
        rewardListener().onRewarded(new RewardItem() {     // the test's own reward for "Film"
            public String getType() { return "unlock"; }
            public int getAmount() { return 1; }
        });
        Pictures.click(filters, position(filters, "Noir"));  // same group: unlocked for a day
        assertFalse(unlock.isShowing());
        Pictures.tap(edit.findViewById(R.id.ei));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bu).getVisibility());
    }

    private static RewardedVideoAdListener rewardListener() throws Exception {
        Field field = RewardedAds.class.getDeclaredField("rewardListener");
        field.setAccessible(true);
        // The field is static, hence get(null).
        return (RewardedVideoAdListener) field.get(null);
    }

    @Test
    public void aTappedFlareIsDownloadedAndPlacedOnThePictureUntilConfirmed() throws Exception {
        try (ContentServer server = ContentServer.start()) {
            EditActivity edit = openEditor();
            Pictures.tap(edit.findViewById(R.id.ee));
            FlareActivity flares = Robolectric.buildActivity(FlareActivity.class,
                    shadowOf(edit).getNextStartedActivity()).setup().get();
            assertEquals(2, ((RecyclerView) flares.findViewById(R.id.hy)).getAdapter().getItemCount());
            RecyclerView items = flares.getSupportFragmentManager().findFragmentById(R.id.d2).getView().findViewById(R.id.hy);
            // The fragment's list fills after setup returns, so it is polled until it holds four
            // rows.
            assertTrue(Pictures.await(() -> items.getAdapter().getItemCount() == 4)); // header + 3 flares
            Pictures.click(items, 3);                                                  // "sun3"
            // The chooser finishes after a pick; waiting for that puts the request check and the
            // edit screen's state after it.
            assertTrue(Pictures.await(flares::isFinishing));
            assertTrue(server.requests.contains("/camera/flare/sun/sun3/flare.flare"));
            assertEquals(View.VISIBLE, edit.findViewById(R.id.ex).getVisibility());

            Pictures.tap(edit.findViewById(R.id.ek));                                  // confirm
            assertEquals(View.INVISIBLE, edit.findViewById(R.id.ex).getVisibility());
            assertTrue(Pictures.await(() -> edit.findViewById(R.id.bu).getVisibility() == View.VISIBLE));
        }
    }

    /**
     * Opens the editor straight on a JPEG written to the cache folder, skipping the picker, and
     * returns once the GL view has produced a bitmap.
     */
    private static EditActivity openEditor() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The picture's path goes in the "intent_key" extra, the same key the success screen uses
        // for the saved file.
        Intent intent = new Intent().putExtra("intent_key", Pictures.jpeg(dir, "p.jpg", 160, 120));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertTrue(Pictures.await(() -> picture(edit) != null));
        return edit;
    }

    /**
     * Finds a row by the filter's name, so tests don't depend on list order; a missing name fails
     * with that name as the message.
     */
    private static int position(RecyclerView filters, String name) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) filters.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(((FilterBean) adapter.getItem(i)).getName())) return i;
        }
        throw new AssertionError(name);
    }

    static Bitmap picture(EditActivity edit) {
        // A one-element array, because the lambda can't assign a local variable.
        Bitmap[] result = new Bitmap[1];
        ((ImageGLSurfaceView) edit.findViewById(R.id.dc)).getResultBitmap(b -> result[0] = b);
        // Null unless getResultBitmap called back before returning, which is why callers poll
        // until it is not null.
        return result[0];
    }

    static String glConfig(EditActivity edit) {
        try {
            Field field = ImageGLSurfaceView.class.getDeclaredField("filterConfig");
            field.setAccessible(true);
            return (String) field.get(edit.findViewById(R.id.dc));
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked AssertionError, so glConfig can be used
            // inside await lambdas.
            throw new AssertionError(e);
        }
    }
}
