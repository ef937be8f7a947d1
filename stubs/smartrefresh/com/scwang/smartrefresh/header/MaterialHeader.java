// Stand-in for SmartRefreshLayout 1.x's MaterialHeader: a plain view that draws nothing, so its
// colour scheme and bezier-wave switch are accepted and not used.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        return this;
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
