package com.camera.photofilters.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.camera.photofilters.StartApp;
import com.camera.photofilters.ui.dialog.RatingDialog;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.camera.photofilters.widget.ViewStar;
import com.wefun.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

    @Before
    public void setUp() throws Exception {
        StartApp.prepareHost();
    }

    @Test
    public void showsTheSavedPictureSharesItGoesHomeAndAsksForARatingOnceADay() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SuccessActivity.class)
                .putExtra("intent_key", Pictures.insert(app, "Pictures/", "saved.jpg", 40, 30, 1_000L));
        InterstitialAds.loadSuccessAd(app);                   // as the editor does before it opens the screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
        assertTrue(Pictures.await(() -> ((ImageView) success.findViewById(R.id.f4)).getDrawable() != null));
        assertTrue(success.getSupportFragmentManager().findFragmentByTag("SuccessActivity") instanceof RatingDialog);

        Pictures.tap(success.findViewById(R.id.fz));
        Intent chooser = shadowOf(success).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        SuccessActivity again = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SuccessActivity"));

        Pictures.tap(again.findViewById(R.id.fx));
        assertTrue(success.isFinishing());
        assertTrue(again.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void missingPictureStillStartsTheEnterTransition() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessActivity.class)
                .putExtra("intent_key", RuntimeEnvironment.getApplication().getFilesDir() + "/gone.jpg");
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
        assertTrue(Pictures.await(() -> !Pictures.enterPostponed(success)));
    }

    @Test
    public void ratingStarsTakeATouchAfterTheStarsAreAttachedAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SuccessActivity.class)
                .putExtra("intent_key", Pictures.insert(app, "Pictures/", "saved.jpg", 40, 30, 1_000L));
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
        RatingDialog dialog = (RatingDialog) success.getSupportFragmentManager().findFragmentByTag("SuccessActivity");
        ViewStar stars = dialog.getDialog().findViewById(R.id.lp);
        ViewGroup parent = (ViewGroup) stars.getParent();
        int index = parent.indexOfChild(stars);
        parent.removeView(stars);                       // detached and attached again, as in a recycled list
        parent.addView(stars, index);
        Thread.sleep(2000);                             // the intro animation plays through
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, 1, 0));
        assertEquals(1f, stars.getRating(), 0);
    }
}
