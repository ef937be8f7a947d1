package com.camera.photofilters.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.camera.photofilters.StartApp;
import com.camera.photofilters.bean.PictureEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
    }

    @Test
    public void listsPicturesNewestFirstWithFoldersAndOpensTheTappedOneInTheEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String old = Pictures.insert(app, "DCIM/Camera/", "old.jpg", 40, 30, 1_000L);
        String mid = Pictures.insert(app, "Pictures/", "mid.jpg", 40, 30, 2_000L);
        String last = Pictures.insert(app, "DCIM/Camera/", "new.jpg", 40, 30, 3_000L);
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.i3);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertTrue(Pictures.await(() -> adapter.getItemCount() == 3));
        assertEquals(List.of(last, mid, old), paths(adapter));

        // Folder popup: "all pictures" first with the total, then folders by size; a folder filters the grid.
        activity.findViewById(R.id.kt).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView folders = popup.getContentView().findViewById(R.id.i4);
        BaseQuickAdapter<?, ?> folderAdapter = (BaseQuickAdapter<?, ?>) folders.getAdapter();
        assertEquals(3, folderAdapter.getItemCount());
        assertEquals(activity.getString(R.string.d6), ((PictureEntity) folderAdapter.getItem(0)).getName());
        assertEquals(3, ((PictureEntity) folderAdapter.getItem(0)).getParentNum());
        assertEquals(2, ((PictureEntity) folderAdapter.getItem(1)).getParentNum());
        Pictures.click(folders, 2);
        assertEquals(List.of(mid), paths(adapter));
        assertEquals("Pictures", ((TextView) activity.findViewById(R.id.kt)).getText().toString());
        assertFalse(popup.isShowing());

        Pictures.click(grid, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mid, edit.getStringExtra("intent_key"));
    }

    @Test
    public void picturesAllInOneFolderListAllPicturesFirstAndEachRowShowsItsPictures() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String old = Pictures.insert(app, "DCIM/", "old.jpg", 40, 30, 1_000L);
        String last = Pictures.insert(app, "DCIM/", "new.jpg", 40, 30, 2_000L);
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.i3)).getAdapter();
        assertTrue(Pictures.await(() -> adapter.getItemCount() == 2));
        TextView title = activity.findViewById(R.id.kt);

        // rows: the all entry, then the folder; each shows its pictures
        String[] titles = {activity.getString(R.string.d6), "DCIM"};
        for (int row : new int[]{1, 0}) {
            Thread.sleep(100); // taps closer than 80 ms are dropped
            title.performClick();
            RecyclerView folders = shadowOf(activity.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.i4);
            BaseQuickAdapter<?, ?> folderAdapter = (BaseQuickAdapter<?, ?>) folders.getAdapter();
            assertEquals(2, folderAdapter.getItemCount());
            assertEquals(titles[0], ((PictureEntity) folderAdapter.getItem(0)).getName());
            Pictures.click(folders, row);
            assertEquals(titles[row], title.getText().toString());
            assertEquals(List.of(last, old), paths(adapter));
        }
    }

    @Test
    public void refusesAPictureMoreThanFiveTimesTallerThanWide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Pictures.insert(app, "DCIM/", "long.jpg", 20, 120, 2_000L);
        String fivefold = Pictures.insert(app, "DCIM/", "tall.jpg", 20, 100, 1_000L);
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.i3);
        assertTrue(Pictures.await(() -> grid.getAdapter().getItemCount() == 2));

        Pictures.click(grid, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.d8), ShadowToast.getTextOfLatestToast());

        Thread.sleep(100); // taps closer than 80 ms are dropped
        Pictures.click(grid, 1);
        assertEquals(fivefold, shadowOf(activity).getNextStartedActivity().getStringExtra("intent_key"));
    }

    private static List<String> paths(BaseQuickAdapter<?, ?> adapter) {
        return adapter.getData().stream().map(p -> ((PictureEntity) p).getPath()).collect(java.util.stream.Collectors.toList());
    }
}
