/*
 * Runs the long-splice flow end to end under Robolectric. Real JPEG files are written, picked in
 * PictureSelectActivity, stacked by SpliceLongView inside LongSpliceActivity, styled with colours,
 * patterns and padding, and saved. Helpers click views and then idle the main looper, scroll lists
 * so that item views exist, and read SpliceLongView's private destRects, bitmaps and
 * backgroundBitmap fields by reflection. Each test depends on StartApp.prepareHost running first,
 * and on waitFor polling until background decoding finishes. At the view width of 320, the picture
 * sizes 40×30, 40×60 and 20×20 stack as 240, 480 and 320 high.
 */
package com.camera.photofilters.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photofilters.ContentServer;
import com.camera.photofilters.StartApp;
import com.camera.photofilters.bean.PictureEntity;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.widget.MySeekBar;
import com.camera.photofilters.widget.edit.SpliceLongView;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.camera.photofilters.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: Glide decodes the JPEG files on disk and the result is written as a real JPEG. */
@RunWith(RobolectricTestRunner.class)
public class LongSpliceActivityTest {

    /**
     * Plain 24-bit RGB values, since TYPE_INT_RGB images keep no alpha.
     */
    private static final int RED = 0xFF0000, GREEN = 0x00FF00, BLUE = 0x0000FF;

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
        // The camera and storage permissions are granted up front, so the permission checks in the
        // screens under test pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Fills every pixel with one colour and creates the parent folders first, because
     * ImageIO.write does not create missing directories.
     */
    private static void writeJpeg(String path, int w, int h, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        new File(path).getParentFile().mkdirs();
        ImageIO.write(image, "jpg", new File(path));
    }

    /** Inserts a picture into MediaStore (Robolectric's FakeMediaProvider picks the path) and writes it there. */
    private static void insertPicture(String name, int w, int h) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column of the new row gives the file path the provider chose. The JPEG is
        // written there, and every picture from this helper is red.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            writeJpeg(c.getString(0), w, h, RED);
        }
    }

    private static void click(View view) {
        view.performClick();
        // Idling 300 ms of looper time lets the work a click posts, including short delays, run
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling first makes sure a holder is bound; without one,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the grid pictures in order, 100 ms apart (taps within 80 ms are dropped). */
    private static void pick(Activity picker, int... positions) throws InterruptedException {
        for (int position : positions) {
            // A real-time sleep keeps each pick more than 80 ms after the previous one.
            Thread.sleep(100);
            click(item(picker, R.id.i3, position));
        }
    }

    private static int stripSize(Activity picker) {
        // Counts the entries in the i5 list, which holds the pictures picked so far.
        return ((RecyclerView) picker.findViewById(R.id.i5)).getAdapter().getItemCount();
    }

    private static LongSpliceActivity startSplice(Intent intent) throws InterruptedException {
        LongSpliceActivity activity = Robolectric.buildActivity(LongSpliceActivity.class, intent).setup().get();
        // The tests touch the stacked view only after h7 is GONE.
        waitFor(() -> activity.findViewById(R.id.h7).getVisibility() == View.GONE);
        return activity;
    }

    private static Intent spliceIntent(int... colours) throws Exception {
        ArrayList<PictureEntity> pictures = new ArrayList<>();
        // Picture i gets size sizes[i], so at most three colours can be passed; a fourth would
        // index past the table.
        int[][] sizes = {{40, 30}, {40, 60}, {20, 20}};
        for (int i = 0; i < colours.length; i++) {
            PictureEntity entity = new PictureEntity();
            entity.setPath(RuntimeEnvironment.getApplication().getFilesDir() + "/p" + i + ".jpg");
            writeJpeg(entity.getPath(), sizes[i][0], sizes[i][1], colours[i]);
            pictures.add(entity);
        }
        // The pictures travel to the activity as a parcelable list under "intent_key", the same
        // key the activity's intent is read back with.
        return new Intent(RuntimeEnvironment.getApplication(), LongSpliceActivity.class).putParcelableArrayListExtra("intent_key", pictures);
    }

    private static Object field(Object owner, String name) throws Exception {
        // The field is always looked up on SpliceLongView, whatever the owner's runtime class.
        Field field = SpliceLongView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The heights of the stacked pictures, top to bottom. */
    @SuppressWarnings("unchecked")
    private static List<Integer> stackedHeights(SpliceLongView view) throws Exception {
        // Sorting a copy leaves the view's own list order alone, since that order is tied to the
        // bitmaps list.
        List<RectF> rects = new ArrayList<>((List<RectF>) field(view, "destRects"));
        rects.sort((a, b) -> Float.compare(a.top, b.top));
        List<Integer> heights = new ArrayList<>();
        for (RectF rect : rects) heights.add(Math.round(rect.height()));
        return heights;
    }

    @Test
    public void splicesPicturesFromHomeScreenAndSavesJpeg() throws Exception {
        insertPicture("a.jpg", 40, 30);
        insertPicture("b.jpg", 40, 60);
        insertPicture("c.jpg", 20, 20);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.en).performClick();
        Intent select = StartApp.waitForNextActivity(main, 5000);
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, select).setup().get();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.i3)).getChildCount() == 3);
        // Removing strip item 1 drops the 40 by 60 picture, so the 240 and 320 high pictures
        // remain; the height check below relies on this.
        pick(picker, 0, 1, 2);
        click(item(picker, R.id.i5, 1).findViewById(R.id.ew));
        assertEquals(2, stripSize(picker));
        picker.findViewById(R.id.b_).performClick();
        LongSpliceActivity activity = startSplice(shadowOf(picker).getNextStartedActivity());

        // a background colour (its first pick sets the margin to 35), commit, then padding to the full
        click(item(activity, R.id.i2, 0));
        click(item(activity, R.id.hu, 1));
        click(activity.findViewById(R.id.es));
        MySeekBar padding = activity.findViewById(R.id.gy);
        // The touch must start on the thumb, so its current x is read from the private thumbX
        // field.
        Field thumbX = MySeekBar.class.getDeclaredField("thumbX");
        thumbX.setAccessible(true);
        long t = SystemClock.uptimeMillis();
        float y = padding.getHeight() / 2f;
        padding.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) thumbX.get(padding), y, 0));
        // Moving to the full width pushes the padding to its maximum.
        padding.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, padding.getWidth(), y, 0));
        padding.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, padding.getWidth(), y, 0));

        click(activity.findViewById(R.id.fh));
        Intent success = StartApp.waitForNextActivity(activity, 5000);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // SuccessActivity receives the saved file's path under "intent_key".
        BufferedImage out = ImageIO.read(new File(success.getStringExtra("intent_key")));
        // the pictures stacked at the view width (320: 240 + 320 high), the gaps, then the margin scale
        float scale = 0.8f + (100 - 35f) / 100f * 0.2f;
        float stack = 240 + 320 + activity.getResources().getDimension(R.dimen.j7);
        assertEquals(320, out.getWidth());
        // Only the part beyond 320 shrinks: (stack − 320) × 0.07 is removed, truncated to an int
        // before it is subtracted.
        assertEquals((int) (stack - (int) ((stack - 320) * (1f - scale))), out.getHeight());
    }

    @Test
    public void savingWritesTheJpegOffTheMainThread() throws Exception {
        LongSpliceActivity activity = startSplice(spliceIntent(RED, GREEN));
        // no external storage mounted here
        Pictures.saveOffTheMainThread(activity.findViewById(R.id.fh), new File(activity.getFilesDir(), "Snapora"));
    }

    @Test
    public void movesSelectedPictureAndArrowsFollowIt() throws Exception {
        LongSpliceActivity activity = startSplice(spliceIntent(RED, GREEN, BLUE));
        SpliceLongView view = activity.findViewById(R.id.j3);
        View up = activity.findViewById(R.id.f9), down = activity.findViewById(R.id.f8);
        long t = SystemClock.uptimeMillis();
        // y = 100 falls inside the first picture, which spans 0 to 240, so that picture becomes
        // the selection.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fv).getVisibility());
        assertFalse(up.isClickable());
        assertTrue(down.isClickable());
        click(down);
        // a middle picture can go either way
        assertTrue(up.isClickable());
        assertEquals(1f, up.getAlpha(), 0);
        assertTrue(down.isClickable());
        click(down);
        assertTrue(up.isClickable());
        assertFalse(down.isClickable());
        // At the bottom the down arrow is disabled and dimmed to 0.3 alpha, while the up arrow
        // stays enabled.
        assertEquals(0.3f, down.getAlpha(), 0);
        // the first picture (240 high) went from first to last, under the 480 and the 320 high ones
        assertEquals(Arrays.asList(480, 320, 240), stackedHeights(view));
    }

    @Test
    public void refusesATenthPicture() throws Exception {
        // Ten 20 by 20 red pictures, one more than the strip accepts.
        for (int i = 0; i < 10; i++) insertPicture("p" + i + ".jpg", 20, 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSelectActivity.class).putExtra("intent_key", "SPLICE");
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.i3)).getAdapter().getItemCount() == 10);
        pick(picker, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals(9, stripSize(picker));
        // The tenth pick is refused and the e3 message is shown as a toast.
        assertEquals(picker.getString(R.string.e3), ShadowToast.getTextOfLatestToast());
        click(item(picker, R.id.i5, 0).findViewById(R.id.ew));
        assertEquals(8, stripSize(picker));
        // Once a slot is freed, the picture refused earlier can be added.
        pick(picker, 9);
        assertEquals(9, stripSize(picker));
    }

    @Test
    public void downloadsPatternsAndKeepsPaidOnesLocked() throws Exception {
        try (ContentServer server = ContentServer.start()) {
            LongSpliceActivity activity = startSplice(spliceIntent(RED, GREEN));
            SpliceLongView view = activity.findViewById(R.id.j3);
            click(item(activity, R.id.i2, 1));
            click(item(activity, R.id.i1, 0));
            // The file is saved as pattern.jpg, while the request checked below asks for
            // pattern.pattern.
            String dots = AppConstants.FILTER_DIR + "/dots/dots1/pattern.jpg";
            waitFor(() -> {
                try {
                    // field declares a checked exception, so it is rethrown as an AssertionError
                    // from inside the condition.
                    return new File(dots).isFile() && field(view, "backgroundBitmap") != null;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            // The local ContentServer records each request path, so this confirms the pattern came
            // from the server.
            assertTrue(server.requests.contains("/camera/pattern/dots/dots1/pattern.pattern"));
            click(activity.findViewById(R.id.es));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bu).getVisibility());

            // a paid group is previewed, but it cannot be committed without a reward
            click(item(activity, R.id.i2, 2));
            click(item(activity, R.id.i1, 0));
            waitFor(() -> new File(AppConstants.FILTER_DIR + "/stripes/stripes1/pattern.jpg").isFile());
            click(activity.findViewById(R.id.es));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bs).getVisibility());
            assertFalse(activity.findViewById(R.id.bu).getVisibility() == View.VISIBLE);
            // After er is clicked, bu shows, the same state the free pattern reached after es.
            click(activity.findViewById(R.id.er));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bu).getVisibility());
        }
    }

    @Test
    public void picturesSetAgainStackFromTheTop() throws Exception {
        LongSpliceActivity activity = startSplice(spliceIntent(RED, GREEN));
        SpliceLongView view = activity.findViewById(R.id.j3);
        // The same two pictures are set again on a view that already holds them.
        view.setBitmaps(activity.getIntent().getParcelableArrayListExtra("intent_key"));
        waitFor(() -> {
            try {
                return ((List<?>) field(view, "destRects")).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After destRects reaches two entries, the extra sleep and looper idle let the rest of the
        // update run before the heights are read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(240, 480), stackedHeights(view));
        // 720 is 240 + 480, the two stacked heights with nothing between them.
        assertEquals(720, view.getHeight());
    }

    @Test
    public void arrowsMoveNothingWithoutASelectionOrDuringAMove() throws Exception {
        LongSpliceActivity activity = startSplice(spliceIntent(RED, GREEN, BLUE));
        SpliceLongView view = activity.findViewById(R.id.j3);
        View up = activity.findViewById(R.id.f9), down = activity.findViewById(R.id.f8);
        long t = SystemClock.uptimeMillis();
        // y = 300 falls in the second picture, which spans 240 to 720.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
        down.performClick();
        // The first move is started without idling, so this press arrives while it still runs; the
        // expected order shows the down move finished and the up press was ignored.
        activity.clickView(up);                         // up pressed while the down move still runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList(240, 320, 480), drawnHeights(view));

        click(item(activity, R.id.i2, 0));              // a colour's first pick sets a margin around the stack
        click(item(activity, R.id.hu, 1));
        // x = 1 lies in the margin beside the stack, so the tap selects nothing and the arrows are
        // hidden.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 100, 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fv).getVisibility());
        click(down);                                    // an arrow press ending after the empty tap
        click(up);
        // With no selection, neither arrow changes the order.
        assertEquals(Arrays.asList(240, 320, 480), drawnHeights(view));
    }

    /** The heights of the pictures drawn into the stacked rects, top to bottom. */
    @SuppressWarnings("unchecked")
    private static List<Integer> drawnHeights(SpliceLongView view) throws Exception {
        // The bitmaps list is index-aligned with destRects, and the expected values match the
        // stacked sizes.
        List<RectF> rects = (List<RectF>) field(view, "destRects");
        List<android.graphics.Bitmap> bitmaps = (List<android.graphics.Bitmap>) field(view, "bitmaps");
        // Assumes exactly three pictures: indices 0 to 2 are sorted by the top of their rect.
        List<Integer> order = new ArrayList<>(Arrays.asList(0, 1, 2));
        order.sort((a, b) -> Float.compare(rects.get(a).top, rects.get(b).top));
        List<Integer> heights = new ArrayList<>();
        for (int i : order) heights.add(bitmaps.get(i).getHeight());
        return heights;
    }
}
