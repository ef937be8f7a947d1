package com.camera.photofilters.ui;

import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.camera.photofilters.StartApp;
import com.camera.photofilters.bean.PictureEntity;
import com.camera.photofilters.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import static com.camera.photofilters.StartApp.idle;
import static com.camera.photofilters.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePictureTest {

    private MediaStoreFake media;

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
        media = Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
    }

    /** Pictures the app saved are listed newest first; one opens full size and becomes the wallpaper. */
    @Test
    public void savedPicturesListNewestFirstAndOneBecomesTheWallpaper() throws Exception {
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        String older = FileUtils.saveBitmap(RuntimeEnvironment.getApplication(), picture);
        String newer = FileUtils.saveBitmap(RuntimeEnvironment.getApplication(), picture);
        new File(older).setLastModified(new GregorianCalendar(2020, 2, 1, 12, 0).getTimeInMillis());
        waitFor(() -> media.scanned.size() == 2);

        MinePictureActivity list = Robolectric.buildActivity(MinePictureActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.i0);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        List<PictureEntity> shown = ((BaseQuickAdapter<PictureEntity, ?>) rows.getAdapter()).getData();
        assertEquals(newer, shown.get(0).getPath());
        assertEquals(older, shown.get(1).getPath());
        assertEquals("Today", label(rows, 0));
        assertTrue(label(rows, 1), label(rows, 1).contains("2020"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(newer, open.getStringExtra("intent_key"));
        MinePictureBigActivity big = Robolectric.buildActivity(MinePictureBigActivity.class, open).setup().get();
        big.findViewById(R.id.l3).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(16, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        big.findViewById(R.id.l5).performClick();
        Intent share = shadowOf(big).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A picture that cannot be loaded still lets the postponed enter transition run. */
    @Test
    public void missingPictureStillStartsTheEnterTransition() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MinePictureBigActivity.class)
                .putExtra("intent_key", new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg").getPath());
        MinePictureBigActivity big = Robolectric.buildActivity(MinePictureBigActivity.class, open).setup().get();
        assertTrue(Pictures.await(() -> !Pictures.enterPostponed(big)));
    }

    private static String label(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        idle();
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.l8))
                .getText().toString();
    }

    /**
     * The media store as far as the app uses it: the scanner's scan_file call indexes a file under
     * its folder name (the bucket), and queries filter by bucket or by path, in scan order.
     */
    public static class MediaStoreFake extends ContentProvider {
        final List<File> scanned = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size()));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < scanned.size(); i++) {
                File file = scanned.get(i);
                boolean byPath = selection.startsWith(MediaStore.Images.Media.DATA);
                if (!(byPath ? file.getPath().equals(args[0]) : file.getParentFile().getName().equalsIgnoreCase(args[0]))) {
                    continue;
                }
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Images.Media._ID, i + 1).add(MediaStore.Images.Media.DATA, file.getPath())
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName())
                        .add(MediaStore.Images.Media.DISPLAY_NAME, file.getName())
                        .add(MediaStore.Images.Media.WIDTH, 16).add(MediaStore.Images.Media.HEIGHT, 16)
                        .add(MediaStore.Images.Media.DATE_TAKEN, file.lastModified())
                        .add(MediaStore.Images.Media.ORIENTATION, 0);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
