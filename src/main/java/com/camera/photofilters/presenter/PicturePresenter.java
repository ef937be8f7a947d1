/*
 * Queries every device image on a background Observable and gives the whole keyed map of picture
 * groups to the view on the main thread. The empty flag is set to true when the subscription
 * starts and to false on completion. The disposable is registered through addDisposable.
 * sortPictures reorders a given list in place.
 */
package com.camera.photofilters.presenter;

import android.annotation.SuppressLint;

import com.camera.photofilters.base.BaseObserver;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.bean.PictureEntity;
import com.camera.photofilters.contract.MapPictureContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.utils.ImageQueryUtils;
import com.camera.photofilters.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PicturePresenter extends BasePresenter<MapPictureContract.MapPictureView> {

    public PicturePresenter(SettingsFacade facade) {
        super(facade);
    }

    @SuppressLint("CheckResult")
    public void loadPictures() {
        addDisposable(
                Observable.create((ObservableOnSubscribe<Object>) this::scanPictures)
                        .compose(RxSchedulers.ioToMainTransformer())
                        .subscribeWith(new BaseObserver<Object>(view) {

                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                // The whole map goes to the view without choosing a key, because
                                // the view shows all the groups.
                                view.showPictureGroups((Map<String, ArrayList<PictureEntity>>) o);
                            }

                            @Override
                            protected void onStart() {
                                super.onStart();
                                view.setEmpty(true);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                view.setEmpty(false);
                            }
                        })
        );
    }

    private void scanPictures(ObservableEmitter emitter) throws Exception {
        // The context-only overload of queryImages is called, so no folder name is passed to
        // narrow the query.
        emitter.onNext(ImageQueryUtils.queryImages(view.getContext()));
        emitter.onComplete();
    }

    public void sortPictures(ArrayList<PictureEntity> itemImages, boolean isNewest) {
        // The sort changes the caller's list. Ties stay in their earlier order because
        // Collections.sort is stable.
        Collections.sort(itemImages, (o1, o2) -> comparePictures(isNewest, o1, o2));
    }

    /**
     * The order is descending. For parentNum 3 and 7, o1=3 gives 3<=7, which returns 1, so 7 comes
     * first. isNewest switches the key to the date using the same rule.
     */
    private static int comparePictures(boolean isNewest, PictureEntity o1, PictureEntity o2) {
        if (isNewest) {
            if (o1.getDate() == o2.getDate())
                return 0;

            return o1.getDate() <= o2.getDate() ? 1 : -1;
        } else {
            if (o1.getParentNum() == o2.getParentNum())
                return 0;

            return o1.getParentNum() <= o2.getParentNum() ? 1 : -1;
        }
    }
}
