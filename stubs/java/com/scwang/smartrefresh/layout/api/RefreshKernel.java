// Stand-in for SmartRefreshLayout 1.x: the layout handle given to headers and footers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
