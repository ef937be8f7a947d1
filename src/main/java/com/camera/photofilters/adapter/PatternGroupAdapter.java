/*
 * Binds PatternGroupBean items using layout bm, which FilterListAdapter also uses, so it sets that
 * layout's shared views for pattern groups: f2 is hidden, ht gets color e4 and the name is drawn
 * in color an. The image loads a remote preview built from the group path, with a9 as both
 * placeholder and error image, and ep shows only for paid groups.
 */
package com.camera.photofilters.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.camera.photofilters.bean.api.PatternGroupBean;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

public class PatternGroupAdapter extends BaseQuickAdapter<PatternGroupBean, BaseViewHolder> {

    public PatternGroupAdapter() {
        super(R.layout.bm);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatternGroupBean item) {
        bindGroup(helper, item);
    }

    protected void bindGroup(BaseViewHolder helper, PatternGroupBean item) {

        ImageView ivImg = helper.getView(R.id.f0);

        GlideHelper.getGlide(mContext)
                .load(String.format(AppConstants.REMOTE_PATTERN_PREVIEW_URL, item.getPath()))
                .placeholder(R.drawable.a9)
                .error(R.drawable.a9)
                .into(ivImg);

        helper.setVisible(R.id.f2, false);
        helper.setBackgroundRes(R.id.ht, R.color.e4);

        helper.setText(R.id.kn, item.getName());
        helper.setTextColor(R.id.kn, ContextCompat.getColor(mContext, R.color.an));
        helper.setVisible(R.id.ep, item.isPaid());
    }
}
