/*
 * Declares the view calls for pictures grouped into a map keyed by string, plus a flag for whether
 * there is nothing to show.
 */
package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.PictureEntity;

import java.util.ArrayList;
import java.util.Map;

public class MapPictureContract {
    public interface MapPictureView extends BaseView {
        void setEmpty(boolean empty);

        void showPictureGroups(Map<String, ArrayList<PictureEntity>> map);
    }
}
