package com.camera.photofilters.ui;

import android.app.WallpaperManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.camera.photofilters.ContentServer;
import com.camera.photofilters.StartApp;
import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.ui.fragment.WallpaperPageFragment;
import com.camera.photofilters.utils.AppConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.camera.photofilters.StartApp.idle;
import static com.camera.photofilters.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
    }

    /** A featured wallpaper opens the pager, which pages, zooms, saves and applies it. */
    @Test
    public void featuredWallpaperPagesSavesAndApplies() throws Exception {
        try (ContentServer server = ContentServer.start()) {
            WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            idle();
            RecyclerView featured = grid.findViewById(R.id.hw);
            assertEquals(1 + 300, featured.getAdapter().getItemCount());
            featured.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.f0).performClick();
            WallpaperPagerActivity pager = Robolectric.buildActivity(WallpaperPagerActivity.class,
                    shadowOf(grid).getNextStartedActivity()).setup().get();
            idle();

            ((ViewPager) pager.findViewById(R.id.lr)).setCurrentItem(2);
            idle();
            assertEquals("3/300", ((TextView) pager.findViewById(R.id.l2)).getText().toString());
            // The grid heard the new position (PagerChangeEvent) for its return transition.
            assertEquals(2, (int) ReflectionHelpers.getField(grid, "selectedPosition"));
            // Featured pictures count down from 300: page 2 is picture 298, which starts at 0.75;
            // a tap zooms it to full size and the next one back.
            View image = pager.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof WallpaperPageFragment && f.getArguments().getInt("position") == 298)
                    .findFirst().get().getView().findViewById(R.id.f0);
            assertEquals(0.75f, image.getScaleX(), 0.01f);
            image.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1f, image.getScaleX(), 0.01f);
            image.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(0.75f, image.getScaleX(), 0.01f);

            pager.findViewById(R.id.kz).performClick();
            waitFor(() -> "Wallpaper saved".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(new File(AppConstants.WALLPAPER_DIR + "featured/298.jpg").isFile());
            assertTrue(server.requests.contains("/camera/wallpaper/featured/298.jpg"));

            pager.findViewById(R.id.l3).performClick();
            WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
            waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(16, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        }
    }

    /** A magazine tile opens the magazine list; a page there opens the pager on that page. */
    @Test
    public void magazinePageOpensPagerAndSavesThatPicture() throws Exception {
        try (ContentServer server = ContentServer.start()) {
            WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            idle();
            RecyclerView header = grid.findViewById(R.id.hz);
            header.findViewHolderForAdapterPosition(0).itemView.performClick();
            WallpaperMagazineActivity magazines = Robolectric.buildActivity(WallpaperMagazineActivity.class,
                    shadowOf(grid).getNextStartedActivity()).setup().get();
            idle();
            RecyclerView pages = ((RecyclerView) magazines.findViewById(R.id.hz))
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hz);
            pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.f0).performClick();
            WallpaperPagerActivity pager = Robolectric.buildActivity(WallpaperPagerActivity.class,
                    shadowOf(magazines).getNextStartedActivity()).setup().get();
            idle();
            assertEquals("3/6", ((TextView) pager.findViewById(R.id.l2)).getText().toString());

            pager.findViewById(R.id.kz).performClick();
            waitFor(() -> new File(AppConstants.WALLPAPER_DIR + "city/2.jpg").isFile());
            assertTrue(server.requests.contains("/camera/wallpaper/city/2.jpg"));
        }
    }

    /** More than six magazines show five and a "more" tile; six or fewer show them all. */
    @Test
    public void headerShowsMoreTileOnlyPastSix() {
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        idle();
        RecyclerView header = grid.findViewById(R.id.hz);
        BaseQuickAdapter<WallpaperBean, ?> adapter = (BaseQuickAdapter<WallpaperBean, ?>) header.getAdapter();
        List<WallpaperBean> seven = adapter.getData();
        assertEquals(6, seven.size());
        assertTrue(seven.get(5).isMore());
        header.scrollToPosition(5);
        idle();
        View more = header.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(View.VISIBLE, more.findViewById(R.id.kl).getVisibility());
        assertEquals(View.INVISIBLE, more.findViewById(R.id.kn).getVisibility());

        List<WallpaperBean> six = new ArrayList<>(seven.subList(0, 5));
        six.add(new WallpaperBean());
        grid.showWallpapers(new ArrayList<>(six));
        assertEquals(6, adapter.getData().size());
        assertFalse(adapter.getData().get(5).isMore());
    }
}
