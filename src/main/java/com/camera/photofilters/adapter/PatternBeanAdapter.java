/*
 * Binds PatternBean items to thumbnails from layout br, each loading a remote preview built from
 * the shared groupPath and the item's path, with a9 shown while loading and on error. setGroupPath
 * must be called before rows bind, because every row reads that one value. Changing it does not
 * refresh rows already on screen until the adapter is notified.
 */
package com.camera.photofilters.adapter;

import android.widget.ImageView;

import com.camera.photofilters.bean.api.PatternBean;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

public class PatternBeanAdapter extends BaseQuickAdapter<PatternBean, BaseViewHolder> {

    String groupPath;

    public PatternBeanAdapter() {
        super(R.layout.br);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatternBean item) {
        bindPattern(helper, item);
    }

    public void setGroupPath(String groupPath) {
        this.groupPath = groupPath;
    }

    public String getGroupPath() {
        return groupPath;
    }

    protected void bindPattern(BaseViewHolder helper, PatternBean item) {
        ImageView ivImg = helper.getView(R.id.f0);

        GlideHelper.getGlide(mContext)
                .load(String.format(AppConstants.REMOTE_PATTERN_ITEM_PREVIEW_URL, groupPath, item.getPath()))
                .placeholder(R.drawable.a9)
                .error(R.drawable.a9)
                .into(ivImg);
    }
}
