/*
 * Shows a list of featured images whose URLs come from a format string and a start index, not from
 * the string items. setFeaturedData must supply the format and the index before rows bind, because
 * an empty format makes every row return without loading anything. Clicks on the image view are
 * forwarded through the library's child-click listener.
 */
package com.camera.photofilters.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.camera.photofilters.utils.GlideHelper;
import com.camera.photofilters.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.util.List;

public class FeaturedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int startIndex;
    private String imageUrlFormat;

    public FeaturedAdapter() {
        super(R.layout.bl);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder helper, String item) {
        if (TextUtils.isEmpty(imageUrlFormat)) {
            return;
        }

        // With startIndex 10, position 0 loads image number 11 and position 3 loads number 8.
        RoundImageView ivImg = helper.getView(R.id.f0);

        // image numbers count down from startIndex as the position grows
        GlideHelper.getGlide(mContext)
                .load(String.format(imageUrlFormat, startIndex - helper.getAdapterPosition() + 1))
                .placeholder(R.drawable.a_)
                .into(ivImg);

        helper.addOnClickListener(R.id.f0);
    }


    /**
     * Both values are stored before setNewData so that the rows it rebinds already see the new
     * format and index.
     */
    public void setFeaturedData(@Nullable List<String> data, int startIndex, String imageUrlFormat) {
        this.imageUrlFormat = imageUrlFormat;
        this.startIndex = startIndex;
        setNewData(data);
    }
}
