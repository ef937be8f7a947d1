/*
 * Binds ColorEntity items to CircleView swatches from layout bk, giving each swatch its item's
 * color and checked state. In the default mode the first row switches its swatch to bitmap mode
 * instead of taking a color. The checkable constructor turns that exception off, so every row,
 * including the first, gets its color.
 */
package com.camera.photofilters.adapter;

import com.camera.photofilters.bean.ColorEntity;
import com.camera.photofilters.widget.edit.CircleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

public class ColorListAdapter extends BaseQuickAdapter<ColorEntity, BaseViewHolder> {

    /**
     * Set only through the second constructor and never changed afterwards; false keeps the
     * special first row.
     */
    private boolean checkable;

    public ColorListAdapter() {
        super(R.layout.bk);
    }

    public ColorListAdapter(boolean checkable) {
        super(R.layout.bk);
        this.checkable = checkable;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorEntity item) {
        bindColor(helper, item);
    }

    protected void bindColor(BaseViewHolder helper, ColorEntity item) {

        CircleView colorView = helper.getView(R.id.bk);

        if (checkable) {
            colorView.setmBgColor(item.getColor());
            colorView.setChecked(item.isChecked());
            return;
        }

        if (helper.getAdapterPosition() == 0) {
            colorView.enableBitmapMode();
            colorView.setChecked(item.isChecked());
        } else {
            colorView.setmBgColor(item.getColor());
            colorView.setChecked(item.isChecked());
        }
    }
}
