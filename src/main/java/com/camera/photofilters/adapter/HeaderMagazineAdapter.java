/*
 * Binds WallpaperBean items to header cards from layout bu, each with a center-cropped banner
 * image taken from a fixed host under the item's path. Items flagged as more hide their name and
 * volume texts and show view kl instead. Both branches set all three views, so a recycled card
 * keeps nothing from its previous item.
 */
package com.camera.photofilters.adapter;

import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.utils.GlideHelper;
import com.camera.photofilters.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.io.File;

public class HeaderMagazineAdapter extends BaseQuickAdapter<WallpaperBean, BaseViewHolder> {

  public HeaderMagazineAdapter() {
    super(R.layout.bu);
  }

  @Override
  protected void convert(BaseViewHolder helper, WallpaperBean item) {
    bindHeader(helper, item);
  }

  protected void bindHeader(BaseViewHolder helper, WallpaperBean item) {

    if (item.isMore()) {
      helper.setVisible(R.id.kn, false);
      helper.setVisible(R.id.la, false);
      helper.setVisible(R.id.kl, true);
    } else {
      helper.setVisible(R.id.kn, true);
      helper.setVisible(R.id.la, true);
      helper.setVisible(R.id.kl, false);
    }

    // For a path of x the cover URL ends in /x/banner.jpg, since File.separator is a slash on
    // Android.
    String cover = "http://wallpaper-cdn.example/camera/wallpaper" + File.separator + item.getPath()
        + "/banner.jpg";

    RoundImageView ivImg = helper.getView(R.id.f0);

    GlideHelper.getGlide(mContext).load(cover).placeholder(R.drawable.a_).centerCrop().into(ivImg);

    helper.setText(R.id.kn, item.getName());
    helper.setText(R.id.la, item.getVolume());
  }
}
