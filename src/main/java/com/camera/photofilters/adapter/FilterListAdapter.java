/*
 * Binds FilterBean items to preview rows showing the name, a paid marker, an optional background
 * color and a preview image. The image view f0 and view f2 swap visibility on the checked flag.
 * The first position always shows the bundled mipmap bo. Every other row loads a remote preview
 * built from the parent name and the filter name, and falls back to bo on error.
 */
package com.camera.photofilters.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.camera.photofilters.bean.api.FilterBean;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.util.List;

public class FilterListAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {


    public FilterListAdapter(@Nullable List<FilterBean> data) {
        super(R.layout.bm, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        bindFilter(helper, item);
    }

    protected void bindFilter(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.kn, item.getName());

        helper.setVisible(R.id.f0, !item.isChecked());
        helper.setVisible(R.id.f2, item.isChecked());
        helper.setVisible(R.id.ep, item.isIsPaid());

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. With an
        // empty or null color the background is left as it was.
        if (!TextUtils.isEmpty(item.getColor())) {
            helper.setBackgroundColor(R.id.ht, Color.parseColor(item.getColor()));
        }

        ImageView ivImg = helper.getView(R.id.f0);

        if (helper.getAdapterPosition() == 0) {
            GlideHelper.getGlide(mContext).load(R.mipmap.bo).into(ivImg);
            return;
        }

        GlideHelper.getGlide(mContext)
                .load(String.format(AppConstants.REMOTE_FILTER_PREVIEW_URL, item.getParentName(), item.getName()))
                .error(R.mipmap.bo).into(ivImg);
    }
}
