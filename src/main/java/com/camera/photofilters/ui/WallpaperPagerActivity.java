/*
 * Shows the pictures of one wallpaper set in a swipeable pager and lets the user save the current
 * picture or apply it as the device wallpaper. initData reads the WallpaperBean, the start page
 * and the source from the intent, builds the remote URL pattern and the local folder, and then
 * wires the adapter, the shared-element callback and the page listener. When the source is
 * "feature", the pager has 300 pages and positions map to picture numbers counting down from
 * getPictureNum; otherwise a position is its own picture number. Save and apply both ask the
 * presenter to download that picture, and setDownloaded applies the file only for apply. Page
 * changes go out on EventBus and scale events come back from it.
 */
package com.camera.photofilters.ui;

import android.app.SharedElementCallback;
import android.app.WallpaperManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.bean.event.PagerChangeEvent;
import com.camera.photofilters.bean.event.PagerScaleEvent;
import com.camera.photofilters.contract.DownloadContract;
import com.camera.photofilters.presenter.WallpaperApplyPresenter;
import com.camera.photofilters.ui.fragment.WallpaperPageFragment;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.wefun.camera.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperPagerActivity extends BaseActivity<WallpaperApplyPresenter>
        implements ViewPager.OnPageChangeListener, DownloadContract.DownloadView {

    @BindView(R.id.lb)
    TextView mWallpaperName;
    @BindView(R.id.l2)
    TextView mPageCount;
    @BindView(R.id.lr)
    ViewPager mWallpaperPager;
    @BindView(R.id.kz)
    TextView mSave;

    private WallpaperManager wallpaperManager;
    private WallpaperBean wallpaper;
    /**
     * Format string with one %d slot; the picture number fills it to give the download URL.
     */
    private String remoteUrlPattern;
    private String localDir;

    /**
     * Last full-screen state received from PagerScaleEvent. It is read only when the adapter
     * creates a page fragment, so fragments already built keep the value they were given.
     */
    private boolean isFull;
    private WallpaperPagerAdapter pagerAdapter;
    /**
     * Page counter text: the 1-based current page over the total.
     */
    private String countFormat = "%d/%d";
    private String fileNameFormat = "%d.jpg";
    private String source;

    @Override
    protected int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        InterstitialAds.showWallpaperAd(false);

        // The intent must carry this extra. Every later step, including the adapter's getCount and
        // getItem, calls methods on it.
        wallpaper = getIntent().getParcelableExtra("wallpaperBean");
        int index = getIntent().getIntExtra("intent_key", 0);

        source = getIntent().getStringExtra("intent_key2");
        remoteUrlPattern = "http://photo-assets.example/camera/wallpaper" + File.separator + wallpaper.getPath() + File.separator + "%d" + ".jpg";
        // Downloads are saved under this folder, one per wallpaper path.
        localDir = AppConstants.WALLPAPER_DIR + File.separator + wallpaper.getPath();

        pagerAdapter = new WallpaperPagerAdapter();
        mWallpaperPager.setAdapter(pagerAdapter);
        mWallpaperPager.setCurrentItem(index);
        // Set by hand because the page listener is added only after setCurrentItem, so
        // onPageSelected does not run for the starting page. For example, index 4 in a 20-picture
        // set shows 5/20.
        mPageCount.setText(String.format(countFormat, index + 1, TextUtils.equals(source, "feature") ? 300 : wallpaper.getPictureNum()));
        if (!TextUtils.isEmpty(wallpaper.getName())) {
            mWallpaperName.setText(wallpaper.getName());
        }

        supportPostponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Once the activity is destroyed, the pager and its fragments can no longer
                    // supply a view, so the mapping is left alone.
                    if (isDestroyed()) {
                        return;
                    }
                    // instantiateItem returns the fragment the adapter already holds for the
                    // current page, or makes one. So after a swipe, the shared element is the
                    // picture now on screen rather than the one first opened.
                    final WallpaperPageFragment fragment = (WallpaperPageFragment) pagerAdapter.instantiateItem(mWallpaperPager, mWallpaperPager.getCurrentItem());
                    names.clear();
                    sharedElements.clear();
                    // Replaces the default mapping with the single name "sharedElements" bound to
                    // that page's image view.
                    sharedElements.put("sharedElements", fragment.getImageView());
                }
            });
        }

        mWallpaperPager.addOnPageChangeListener(this);

        // Held for setDownloaded, which passes it to the presenter when applying a wallpaper.
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
    }

    @OnClick({R.id.kz, R.id.e1, R.id.l3})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.e1:
                onBackPressed();
                break;
            case R.id.kz:
                // Uses the same mapping as the adapter's getItem, so the file fetched is the
                // picture on screen. For example, with a feature source and 300 pictures, item 0
                // gives picture 300; otherwise item 7 gives picture 7.
                int index = TextUtils.equals(source, "feature") ?
                        wallpaper.getPictureNum() - mWallpaperPager.getCurrentItem() : mWallpaperPager.getCurrentItem();
                // The number fills both the URL slot and the file name, so 7 becomes 7.jpg inside
                // localDir. The false flag marks a plain save.
                presenter.downloadFile(String.format(remoteUrlPattern, index), localDir,
                        String.format(fileNameFormat, index), false);
                break;
            case R.id.l3:
                int index2 = TextUtils.equals(source, "feature") ?
                        wallpaper.getPictureNum() - mWallpaperPager.getCurrentItem() : mWallpaperPager.getCurrentItem();
                // The true flag makes setDownloaded set the saved file as the wallpaper.
                presenter.downloadFile(String.format(remoteUrlPattern, index2), localDir,
                        String.format(fileNameFormat, index2), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        InterstitialAds.showWallpaperAd(true);
        // The total follows the same rule as getCount, so the counter and the pager stay in step.
        mPageCount.setText(String.format(countFormat, position + 1, TextUtils.equals(source, "feature") ? 300 : wallpaper.getPictureNum()));
        PagerChangeEvent event = new PagerChangeEvent();
        event.setPosition(position);
        // Posts the new position on the default EventBus for any subscriber.
        EventBus.getDefault().post(event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void picScaleEvent(PagerScaleEvent event) {
        // Delivered on the main thread, so this write never races with getItem reading the field.
        isFull = event.isFull();
    }

    /**
     * FragmentStatePagerAdapter keeps only pages near the current one and saves the state of the
     * rest, so getItem runs again when the user swipes back to a page.
     */
    private class WallpaperPagerAdapter extends FragmentStatePagerAdapter {

        WallpaperPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return TextUtils.equals(source, "feature") ? 300 : wallpaper.getPictureNum();
        }

        @Override
        public Fragment getItem(int position) {
            // Feature pages count down: position 0 is picture getPictureNum(), position 1 is one
            // less, and so on. isFull is passed as it stands at creation time.
            return WallpaperPageFragment.newInstance(wallpaper.getPath(),
                    TextUtils.equals(source, "feature") ? wallpaper.getPictureNum() - position : position,
                    isFull);
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        // Sets RESULT_OK with no data before the shared-element return transition runs.
        setResult(RESULT_OK, null);
        super.supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // The back key and the e1 button both leave through the transition exit.
        supportFinishAfterTransition();
    }

    @Override
    public void setDownloaded(String filePath, boolean setAsWallpaper) {
        // Only the apply button sets setAsWallpaper, so a plain save just leaves the file on disk.
        if (setAsWallpaper) {
            presenter.setWallpaperFromFile(filePath, wallpaperManager);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register in initListeners, so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
