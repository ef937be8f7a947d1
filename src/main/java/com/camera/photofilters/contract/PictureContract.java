/*
 * Declares the view calls for a flat picture list: show the pictures, or set the empty state.
 */
package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.PictureEntity;

import java.util.ArrayList;

public class PictureContract {
    public interface PictureView extends BaseView {
        void setEmpty(boolean empty);

        void showPictures(ArrayList<PictureEntity> list);
    }
}
