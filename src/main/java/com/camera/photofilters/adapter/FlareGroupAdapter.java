/*
 * Binds FlareEntity groups to rows whose layout is chosen by the caller. Each row center-crops a
 * remote preview made by formatting REMOTE_FLARE_PREVIEW_URL with the entity's path. View f1 is
 * shown only while the group is checked, and because visibility is set on every bind for both
 * states, a recycled row carries no stale check.
 */
package com.camera.photofilters.adapter;

import android.support.annotation.Nullable;

import com.camera.photofilters.bean.FlareEntity;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.GlideHelper;
import com.camera.photofilters.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.util.List;

public class FlareGroupAdapter extends BaseQuickAdapter<FlareEntity, BaseViewHolder> {

    public FlareGroupAdapter(int layoutResId, @Nullable List<FlareEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlareEntity item) {
        bindGroup(helper, item);
    }

    protected void bindGroup(BaseViewHolder helper, FlareEntity item) {
        RoundImageView ivImg = helper.getView(R.id.f0);

        GlideHelper.getGlide(mContext)
                .load(String.format(AppConstants.REMOTE_FLARE_PREVIEW_URL, item.getPath()))
                .centerCrop().into(ivImg);

        helper.setVisible(R.id.f1, item.isChecked());
    }
}
