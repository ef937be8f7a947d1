/*
 * Adds no behaviour of its own and only passes the settings facade to BasePresenter, so an
 * EmptyView screen still gets the base presenter setup.
 */
package com.camera.photofilters.presenter;

import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.contract.EmptyView;
import com.camera.photofilters.data.SettingsFacade;

public class EmptyPresenter extends BasePresenter<EmptyView> {

    public EmptyPresenter(SettingsFacade facade) {
        super(facade);
    }
}
