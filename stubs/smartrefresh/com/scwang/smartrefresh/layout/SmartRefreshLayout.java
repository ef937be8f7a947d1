// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: only the static default header and
// footer creators, which are stored. No layout of the app holds a SmartRefreshLayout, so there is
// no refresh layout here.
package com.scwang.smartrefresh.layout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;

public class SmartRefreshLayout {

    static DefaultRefreshHeaderCreator sHeaderCreator;
    static DefaultRefreshFooterCreator sFooterCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }
}
