/*
 * Lists picture folders with a name, a count and a cover thumbnail, in a layout supplied by the
 * caller. Position 0 shows string d6 in place of a folder name. The checked folder's texts are
 * colored af and all others du. Each cover loads through Glide at a square size taken from
 * dimension mb.
 */
package com.camera.photofilters.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photofilters.bean.PictureEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.io.File;
import java.util.List;

public class PictureDirectoryAdapter extends BaseQuickAdapter<PictureEntity, BaseViewHolder> {

    int imageSize;

    public PictureDirectoryAdapter(int layoutResId, @Nullable List<PictureEntity> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override protected void convert(BaseViewHolder helper, PictureEntity item) {
        bindDirectory(helper, item);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindDirectory(BaseViewHolder helper, PictureEntity item) {
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.kf, R.string.d6);
        } else {
            // For a bucket path ending in /DCIM/Camera the row shows Camera, the last path
            // segment; an empty path sets no name here.
            if (!TextUtils.isEmpty(item.getBucket_path())) {
                helper.setText(R.id.kf, new File(item.getBucket_path()).getName());
            }
        }
        helper.setText(R.id.kg, mContext.getString(R.string.d7, item.getParentNum()));

        if (item.isDirectoryChecked()) {
            helper.setTextColor(R.id.kf, ContextCompat.getColor(mContext, R.color.af));
            helper.setTextColor(R.id.kg, ContextCompat.getColor(mContext, R.color.af));
        } else {
            helper.setTextColor(R.id.kf, ContextCompat.getColor(mContext, R.color.du));
            helper.setTextColor(R.id.kg, ContextCompat.getColor(mContext, R.color.du));
        }

        ImageView ivPicture = helper.getView(R.id.eu);

        // The size is read again on every bind. The override makes Glide decode at that square
        // size, and dontTransform skips Glide's scale-type transformations, so the view does its
        // own scaling.
        imageSize = mContext.getResources().getDimensionPixelSize(R.dimen.mb);

        RequestOptions options = new RequestOptions();

        options.override(imageSize, imageSize)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontTransform()
                .placeholder(R.drawable.a9);

        // Using the application context ties the request to the app's lifecycle rather than to an
        // activity's.
        Glide.with(mContext.getApplicationContext())
                .load(item.getPath())
                .apply(options)
                .into(ivPicture);
    }
}
