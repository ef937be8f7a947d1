/*
 * Binds each PictureEntity in a BaseQuickAdapter list to a thumbnail. convert hands every row to
 * bindPicture, which finds the ImageView, reads a square target size from a dimension resource and
 * has Glide decode the entity's path as a bitmap into that view.
 */
package com.camera.photofilters.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photofilters.bean.PictureEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.util.List;

public class PictureSelectAdapter extends BaseQuickAdapter<PictureEntity, BaseViewHolder>{
    private int imageSize;

    public PictureSelectAdapter( int layoutResId, @Nullable List<PictureEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PictureEntity entity) {
        bindPicture(baseViewHolder,entity);
    }

    protected void bindPicture(BaseViewHolder holder, PictureEntity entity){
        ImageView image=holder.getView(R.id.eu);
        // Read again on every bind, and the same pixel value is used for both width and height of
        // the override.
        imageSize = mContext.getResources().getDimensionPixelSize(R.dimen.mz);
        RequestOptions options=new RequestOptions();
        // override fixes the decoded bitmap to imageSize by imageSize, dontTransform skips the fit
        // or crop Glide would otherwise apply from the ImageView's scale type, and the placeholder
        // shows until the bitmap arrives.
        options.override(imageSize,imageSize).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontTransform().placeholder(R.drawable.a9);
        // With the application context, the request follows the application lifecycle rather than
        // that of the hosting screen.
        Glide.with(mContext.getApplicationContext())
                .asBitmap()
                .load(entity.getPath())
                .apply(options)
                .into(image);
    }
}
