/*
 * Operations a presenter calls on its screen: messages, a context, and a loading indicator.
 */
package com.camera.photofilters.base.view;

import android.content.Context;

public interface BaseView {

    void showMessage(String msg);

    Context getContext();


    void showLoading();

    void hideLoading();
}
