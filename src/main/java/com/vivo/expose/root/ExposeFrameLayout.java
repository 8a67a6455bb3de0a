/*
 * A FrameLayout that acts as an exposure root. It answers the Exposable queries from its
 * OperateViewHolder, exposeHelper. It calls ViewExposeUtils whenever its visibility crosses
 * between shown and hidden.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.expose.ViewExposeUtils;
import operate.OperateViewHolder;
import com.vivo.expose.model.ReportType;

import java.util.List;

/**
 * 支持自动曝光的FrameLayout，可见性变化时触发曝光处理
 */
public class ExposeFrameLayout extends FrameLayout implements Exposable {

    public final OperateViewHolder exposeHelper = new OperateViewHolder(this);

    public ExposeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE counts as shown, and INVISIBLE and GONE both count as hidden, so switching
        // between those two reports nothing.
        int oldVisibility = super.getVisibility();
        // 旧的可见性
        boolean oldVisibile = oldVisibility == VISIBLE;
        // 新的可见性
        boolean newVisible = visibility == VISIBLE;

        // The new visibility is applied before reporting, so the exposure utilities see the view
        // in its new state; nothing is reported while exposeHelper.exposeEnabled is false.
        super.setVisibility(visibility);
        if (oldVisibile != newVisible && exposeHelper.exposeEnabled) {
            hashCode();
            getChildCount();
            if (newVisible) {
                // 隐藏变显示
                ViewExposeUtils.reportRootExposure(this);
            } else {
                // 显示变隐藏
                ViewExposeUtils.exposeView(this);
            }
        }
    }
}
