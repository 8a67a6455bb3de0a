/*
 * Callback contract joining layout and state listeners with header and footer drag progress and
 * finish events.
 */
package ui.refresh;

/**
 * 刷新拖拽事件
 **/
public interface RefreshMotionListener extends RefreshLayoutListener, RefreshStateListener {

    void onHeaderPulling(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderFinish(boolean success);

    void onFooterPulling(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterFinish(boolean success);
}
