/*
 * Shows the user's pictures in two layouts, bp and bq, alternating in runs of three by position.
 * Each bind sizes the ImageView to the picture's dimensions, swapping width and height for
 * orientations of 90 or 270, and scales them down to fit the view's maximum size. It then loads
 * the file path and shows the formatted date.
 */
package com.camera.photofilters.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.camera.photofilters.bean.PictureEntity;
import com.camera.photofilters.utils.DateFormatUtils;
import com.camera.photofilters.utils.GlideHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.util.List;

public class MinePictureAdapter
        extends BaseMultiItemQuickAdapter<PictureEntity, BaseViewHolder> {

    public MinePictureAdapter(@Nullable List<PictureEntity> data) {
        super(data);
        addItemType(0, R.layout.bp);
        addItemType(1, R.layout.bq);
    }

    @Override protected void convert(BaseViewHolder helper, PictureEntity item) {
        bindPicture(helper, item);
    }

    // the first three items of every group of six use layout type 0
    @Override public int getItemViewType(int position) {
        // Positions 3, 4 and 5 of each group of six get type 1, so positions 0 to 2 use bp, 3 to 5
        // use bq, and 6 to 8 use bp again.
        int pos = position % 6;
        if (pos == 0 || pos == 1 || pos == 2) {
            return 0;
        }
        return 1;
    }

    protected void bindPicture(BaseViewHolder helper, PictureEntity item) {
        ImageView ivImage = helper.getView(R.id.eu);

        if (item.getOrientation() == 90 || item.getOrientation() == 270) {
            fitImageSize(item.getHeight(), item.getWidth(), ivImage);
        } else {
            fitImageSize(item.getWidth(), item.getHeight(), ivImage);
        }

        GlideHelper.getGlide(mContext).load(item.getPath())
                .placeholder(R.drawable.a9)
                .into(ivImage);

        helper.setText(R.id.l8, DateFormatUtils.formatDate(mContext, item.getDate()));
    }

    /**
     * Scales only when either side reaches the view's maximum, keeping the aspect ratio by fixing
     * whichever side is more constrained. With a maximum of 400x400, a 1000x500 picture has ratio
     * 2, above 1, so the width becomes 400 and the height 0.4 x 500 = 200. A 300x200 picture is
     * under both limits and keeps its size. If no maximum is set, ImageView reports
     * Integer.MAX_VALUE, so pictures keep their raw size.
     */
    private void fitImageSize(int width, int height, ImageView ivImage) {
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();

        if (width >= ivImage.getMaxWidth() ||
                height >= ivImage.getMaxHeight()) {
            if (width / ((float) height) > ((float) ivImage.getMaxWidth()) / (float) ivImage.getMaxHeight()) {
                float ratio = (float) ivImage.getMaxWidth() / (float) width;
                int scaleHeight = (int) (ratio * height);
                lp.width = ivImage.getMaxWidth();
                lp.height = scaleHeight;
            } else {
                float ratio = (float) ivImage.getMaxHeight() / (float) height;
                int scaleWidth = (int) (ratio * width);
                lp.width = scaleWidth;
                lp.height = ivImage.getMaxHeight();
            }
        } else {
            lp.width = width;
            lp.height = height;
        }
        ivImage.setLayoutParams(lp);
    }
}
