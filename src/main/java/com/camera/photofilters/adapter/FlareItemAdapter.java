/*
 * Binds FlareBean items to tiles from layout bn, loading a remote preview built from the parent
 * path and the item path. The item's color is painted as the view's background, so it sits behind
 * the image, while color resource ab fills the image until the load finishes.
 */
package com.camera.photofilters.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.camera.photofilters.bean.api.FlareBean;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.util.List;

public class FlareItemAdapter extends BaseQuickAdapter<FlareBean, BaseViewHolder> {

  public FlareItemAdapter(@Nullable List<FlareBean> data) {
    super(R.layout.bn, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, FlareBean item) {
    bindFlare(helper, item);
  }

  protected void bindFlare(BaseViewHolder helper, FlareBean item) {
    ImageView ivImg = helper.getView(R.id.f0);
    // Color.parseColor throws IllegalArgumentException on a null or unrecognised color string, so
    // each item needs a valid color.
    ivImg.setBackgroundColor(Color.parseColor(item.getColor()));

    GlideHelper.getGlide(mContext)
        .load(String.format(AppConstants.REMOTE_FLARE_ITEM_PREVIEW_URL, item.getParentPath(), item.getPath()))
        .placeholder(R.color.ab)
        .into(ivImg);
  }
}
