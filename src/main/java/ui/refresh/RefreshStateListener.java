/*
 * Declares one callback reporting a RefreshParent's move from one RefreshState to another.
 */
package ui.refresh;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import app.refresh.api.RefreshParent;

/**
 * 状态广播
 **/
public interface RefreshStateListener {

    void onStateChanged(RefreshParent child, RefreshState oldState, RefreshState newState);
}
