/*
 * Fetches the banner list through ConfigLoader and hands it to the view. It also runs a runtime
 * permission request, and once every permission is granted it calls one navigation action on the
 * view, chosen by requestCode. The view and downloadManager come from BasePresenter, and both are
 * used directly here, so a view must be attached before either public method is called.
 */
package com.camera.photofilters.presenter;

import android.support.v4.app.FragmentActivity;

import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.bean.BannerEntity;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.contract.BannerContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ConfigLoader;
import com.permissions.rx.PermissionRequester;

import java.util.List;

import io.reactivex.functions.Consumer;

public class BannerPresenter extends BasePresenter<BannerContract.BannerView> {

    public BannerPresenter(SettingsFacade facade) {
        super(facade);
    }

    public void loadBanners() {
        // The config comes back as a return value, so the view is given the data at once, with no
        // callback. The local asset name, remote URL, directory and file name are passed to
        // ConfigLoader.loadBannerConfig as they are.
        JsonData<List<BannerEntity>> jsonData = ConfigLoader.loadBannerConfig(downloadManager,
                view.getContext(),
                AppConstants.LOCAL_BANNER_JSON,
                AppConstants.REMOTE_BANNER_JSON_URL,
                AppConstants.JSON_DIR,
                "banner.json");
        view.showBanners(jsonData.getData());
    }

    /**
     * The subscription is registered with the presenter. requestCode picks the view action once
     * every permission is granted.
     */
    public void requestPermissions(FragmentActivity activity, String[] permissions, final int requestCode) {
        registerDisposable(new PermissionRequester(activity)
                .request(permissions)
                .subscribe((Consumer<Boolean>) response -> onPermissionResult(requestCode, response)));
    }

    /**
     * The method declares Exception because it runs inside an RxJava Consumer, whose accept method
     * may throw.
     */
    private void onPermissionResult(int requestCode, Boolean response) throws Exception {
        // On denial only showPermissionDeniedDialog runs, whatever requestCode was passed.
        if (!response) {
            view.showPermissionDeniedDialog();
            return;
        }

        // The mapping is 0 camera, 1 filter, 2 splice, 3 wallpaper, 4 mine pictures and 5 flare.
        // Any other code, such as 7, still asks for the permissions, but when they are granted
        // nothing on the view is called.
        switch (requestCode) {
            case 0:
                view.openCamera();
                break;
            case 1:
                view.openFilter();
                break;
            case 2:
                view.openSplice();
                break;
            case 3:
                view.openWallpaper();
                break;
            case 4:
                view.openMinePictures();
                break;
            case 5:
                view.openFlare();
                break;
        }
    }
}
