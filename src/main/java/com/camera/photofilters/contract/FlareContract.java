/*
 * Declares the flare view's two calls: one shows the list of flare groups and the other shows a
 * single FlareBean.
 */
package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.bean.FlareEntity;
import com.camera.photofilters.bean.api.FlareBean;

import java.util.List;

public class FlareContract {
    public interface FlareView extends BaseView {
        void showFlares(List<FlareEntity> flares);

        void showFlare(FlareBean flareBean);

    }
}
