/*
 * Binds CropBean items to rows, in a layout supplied by the caller, showing the item's image
 * resource and name. View fy is drawn at full opacity for the first position and for checked
 * items, and is dimmed to 0.3 alpha for every other row.
 */
package com.camera.photofilters.adapter;

import com.camera.photofilters.bean.api.CropBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

public class CropListAdapter extends BaseQuickAdapter<CropBean, BaseViewHolder> {

    public CropListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CropBean item) {
        bindCrop(helper, item);
    }

    protected void bindCrop(BaseViewHolder helper, CropBean item) {
        helper.setImageResource(R.id.et, item.getPicId());
        helper.setText(R.id.l1, item.getName());

        if (helper.getAdapterPosition() == 0) {
            helper.setAlpha(R.id.fy, 1.0f);
            return;
        }

        if (item.isCheck()) {
            helper.setAlpha(R.id.fy, 1.0f);
        } else {
            helper.setAlpha(R.id.fy, 0.3f);
        }
    }
}
