/*
 * A NestedScrollView exposure root. Each constructor puts a kind-0 ScrollForwarder into the
 * inherited scrollListener, so scroll changes and the stop detection of NestedScrollViewX reach
 * that forwarder. The forwarder passes them on to scrollListener2 and reports root exposure once
 * scrolling goes idle.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;

import operate.OperateViewHolder;
import com.vivo.expose.model.ReportType;

import java.util.List;

/**
 * 支持自动曝光的NestedScrollView，滚动停止后对根视图上报曝光
 */
public class ExposeNestedScrollView extends NestedScrollViewX implements Exposable {

    public final OperateViewHolder exposeHelper = new OperateViewHolder(this);

    public ExposeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollListener = new ScrollForwarder(this, 0);
    }

    public ExposeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollListener = new ScrollForwarder(this, 0);
    }

    @Override
    public final boolean isExposeEnabled() {
        return exposeHelper.exposeEnabled;
    }

    @Override
    public List<ReportType> getReportTypesToReport() {
        return exposeHelper.reportTypes;
    }

    @Override
    public RootViewOption getRootViewOption() {
        return (RootViewOption) exposeHelper.rootViewOption;
    }

    public NestedScrollListener scrollListener2;

    /**
     * 设置外部滚动监听器，滚动事件会转发给它
     */
    public void setOnScrollListener(NestedScrollListener listener) {
        // Kept apart from the inherited scrollListener so the forwarder stays in place; any
        // listener set here is cast to ScrollForwarder when events arrive.
        scrollListener2 = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
