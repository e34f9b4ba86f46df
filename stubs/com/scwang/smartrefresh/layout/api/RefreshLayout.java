// Stand-in for SmartRefreshLayout (UI widget): the refresh layout as the listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();
}
