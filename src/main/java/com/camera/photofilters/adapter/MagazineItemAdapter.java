/*
 * Shows the pages of one magazine as center-cropped remote images from layout bh. The string items
 * only set the row count, because each URL comes from the row's adapter position. Clicks on the
 * image view reach the listener the caller registers through the library's child-click mechanism.
 */
package com.camera.photofilters.adapter;

import android.support.annotation.Nullable;

import com.camera.photofilters.utils.GlideHelper;
import com.camera.photofilters.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.io.File;
import java.util.List;

public class MagazineItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  private String urlFormat;

  public MagazineItemAdapter(@Nullable List<String> data, String path) {
    super(R.layout.bh, data);

    // Built once per adapter. For path p the format yields .../p/%d.jpg-bigpreview, so position 2
    // loads .../p/2.jpg-bigpreview.
    urlFormat = "http://wallpaper-cdn.example/camera/wallpaper" + File.separator + path + File.separator
        + "%d.jpg-bigpreview";
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    bindPage(helper, item);
  }

  protected void bindPage(BaseViewHolder helper, String item) {
    helper.addOnClickListener(R.id.f0);
    RoundImageView ivImg = helper.getView(R.id.f0);
    GlideHelper.getGlide(mContext)
        .load(String.format(urlFormat, helper.getAdapterPosition()))
        .placeholder(R.drawable.a_)
        .centerCrop()
        .into(ivImg);
  }
}
