/*
 * Robolectric tests of banner config loading and flare downloads, each run against a ContentServer
 * opened in try-with-resources, so the server closes even when an assertion fails. setUp removes
 * the data directory first, so a test sees only the local JSON files it writes itself, and it
 * writes them before the server starts. The tests then either drive LoadingActivity, MainActivity
 * and FlareActivity or call ConfigLoader.loadBannerConfig directly. They wait for background
 * downloads by polling files, request logs or the latest toast with waitFor. The helpers at the
 * end build activities, count banners, and write or delete files.
 */
package com.camera.photofilters.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.camera.photofilters.ContentServer;
import com.camera.photofilters.StartApp;
import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.bean.BannerEntity;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.ui.FlareActivity;
import com.camera.photofilters.ui.LoadingActivity;
import com.camera.photofilters.ui.MainActivity;
import com.liulishuo.okdownload.DownloadSerialQueue;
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
import java.util.Collections;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.camera.photofilters.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Config refresh from the content server and the file downloads of the flare screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
        // AppConstants keeps the data dir of the first test in this JVM: start from an empty one.
        delete(new File(AppConstants.JSON_DIR).getParentFile());
    }

    /** Launch → MainActivity shows the older local banners, fetches the newer ones over HTTPS, shows them next time. */
    @Test
    public void newerBannerConfigIsDownloadedAndShownNextTime() throws Exception {
        // Version 0 with one banner: the first MainActivity must show this single entry, and the
        // served banner.json, which has four, counts as the newer config.
        write(AppConstants.LOCAL_BANNER_JSON, "{\"version\":0,\"data\":[{\"color\":\"#000000\",\"img\":\"x\",\"type\":0}]}");
        try (ContentServer server = ContentServer.start()) {
            Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            // Returns the Intent the loading screen starts, waiting up to the given 10_000 for it;
            // both MainActivity builds below reuse this Intent.
            Intent main = StartApp.waitForNextActivity(loading, 10_000);
            // The first screen still reads the local file, so the count is 1, not 4.
            assertEquals(1, bannersOf(Robolectric.buildActivity(MainActivity.class, main).setup().get()));
            File local = new File(AppConstants.LOCAL_BANNER_JSON);
            // Equal lengths are taken to mean the download is done; only sizes are compared, not
            // contents.
            waitFor(() -> local.length() == new File(ContentServer.ROOT, "camera/json/banner.json").length());
            // A second MainActivity built from the same Intent now reads the downloaded file, with
            // its four banners.
            assertEquals(4, bannersOf(Robolectric.buildActivity(MainActivity.class, main).setup().get()));
            // The banner path must be absent from plainRequests, which is how the test checks that
            // the fetch did not use plain HTTP.
            assertFalse(server.plainRequests.contains("/camera/json/banner.json"));
        }
    }

    /** No local file: the asset is read and the download queued; a current local file is read and kept. */
    @Test
    public void missingLocalFileFallsBackToAsset() throws Exception {
        try (ContentServer server = ContentServer.start()) {
            // After setUp no local file exists, so these four entries come from the asset.
            JsonData<List<BannerEntity>> asset = loadBanners();
            assertEquals(4, asset.getData().size());
            // The queued download must have written a non-empty local file before the write below;
            // otherwise the download could race that write and overwrite it.
            waitFor(() -> new File(AppConstants.LOCAL_BANNER_JSON).length() > 0);
            // Version 1 with no data must be read back as 0 entries, which proves the local file
            // is used; requests is cleared so that any new download would show up.
            write(AppConstants.LOCAL_BANNER_JSON, "{\"version\":1,\"data\":[]}");
            server.requests.clear();
            assertEquals(0, loadBanners().getData().size());
            // Gives a download that should not have been queued 300 ms to reach the server before
            // the empty request log is asserted.
            Thread.sleep(300);
            assertEquals(Collections.emptyList(), server.requests);
        }
    }

    /** An empty local file, as an interrupted download leaves it, is read as the asset. */
    @Test
    public void emptyLocalFileFallsBackToAsset() throws Exception {
        // Zero bytes, written before the server starts.
        write(AppConstants.LOCAL_BANNER_JSON, "");
        try (ContentServer server = ContentServer.start()) {
            // 4 is the asset's count, as in the test above.
            assertEquals(4, loadBanners().getData().size());
        }
    }

    /** A flare file is fetched once and used from disk after; one the server lacks ends in the toast. */
    @Test
    public void flareDownloadsOnceAndReportsFailure() throws Exception {
        // The local flare.json is the served one with "sun2" renamed to "gone", so one flare names
        // a path the server does not have; the test expects that flare at position 1.
        write(AppConstants.LOCAL_FLARE_JSON, new String(Files.readAllBytes(new File(ContentServer.ROOT,
                "camera/json/flare.json").toPath()), StandardCharsets.UTF_8).replace("\"sun2\"", "\"gone\""));
        try (ContentServer server = ContentServer.start()) {
            String sun1 = "/camera/flare/sun/sun1/flare.flare";
            FlareActivity first = pickFlare(0);
            // The first pick downloads sun1, and the activity finishes only after that download.
            waitFor(first::isFinishing);
            // The download leaves flare.png under sun/sun1 on disk.
            assertTrue(new File(AppConstants.FLARE_DIR + "/sun/sun1/flare.png").length() > 0);
            // Counts the requests for sun1 so far; the second pick must not add any.
            int asked = Collections.frequency(server.requests, sun1);
            // There is no waitFor here: with the files already on disk, the activity finishes
            // during the pick itself.
            assertTrue(pickFlare(0).isFinishing());
            assertEquals(asked, Collections.frequency(server.requests, sun1));
            FlareActivity flares = pickFlare(1);
            // Polls until the latest toast shows R.string.cn, the failure message for the missing
            // flare.
            waitFor(() -> flares.getString(R.string.cn).equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the activity stays open.
            assertTrue(!flares.isFinishing());
        }
    }

    /**
     * Builds FlareActivity, idles the main looper so the list is laid out, clicks one row, then
     * idles again so the work the click posted runs.
     */
    private static FlareActivity pickFlare(int position) {
        FlareActivity activity = Robolectric.buildActivity(FlareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.d2).findViewById(R.id.hy);
        // The row clicked is position + 1, so adapter position 0 is never picked by index;
        // pickFlare(0) clicks the second row.
        list.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call uses a new DownloadSerialQueue, with the banner path, URL and directory from
     * AppConstants.
     */
    private static JsonData<List<BannerEntity>> loadBanners() {
        return ConfigLoader.loadBannerConfig(new DownloadSerialQueue(), BaseApp.getInstance(),
                AppConstants.LOCAL_BANNER_JSON, AppConstants.REMOTE_BANNER_JSON_URL, AppConstants.JSON_DIR, "banner.json");
    }

    private static int bannersOf(Activity main) {
        return ((BGABanner) main.findViewById(R.id.b1)).getItemCount();
    }

    /**
     * Creates any missing parent directories, then replaces any existing content.
     */
    private static void write(String path, String text) throws Exception {
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Depth first: listFiles gives null for a plain or missing file, which ends the recursion, and
     * a directory is deleted after its children. Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
