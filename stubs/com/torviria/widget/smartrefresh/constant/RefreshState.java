// Stand-in for the UI kit's com.torviria.widget.smartrefresh.constant.RefreshState: states of VSmartRefreshLayout.
package com.torviria.widget.smartrefresh.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    RefreshReleased,
    Refreshing,
    RefreshFinish,
    Loading,
    LoadFinish
}
