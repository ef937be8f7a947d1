// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the type of the layout handed to the
// default header and footer creators.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
