/*
 * A RelativeLayout that answers the Exposable queries from two public fields, the items in
 * reportItems and the type in reportType. It never asks to be exposed promptly and gives no prompt
 * option.
 */
package com.vivo.expose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.model.PromptOptionBase;
import com.vivo.expose.model.ReportType;

/**
 * A RelativeLayout whose items are exposed (under reportType) when it shows in an expose root.
 */
public class ExposableRelativeLayout extends RelativeLayout implements Exposable {
    /**
     * Null until a caller assigns it; getReportType returns it unchanged.
     */
    public ReportType reportType;
    /**
     * Starts as an empty array rather than null, so getItemsToDoExpose is empty until items are
     * assigned.
     */
    public ExposeItem[] reportItems = new ExposeItem[0];

    public ExposableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isPromptlyExpose() {
        return false;
    }

    @Override
    public ExposeItem[] getItemsToDoExpose() {
        return reportItems;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }

    @Override
    public PromptOptionBase getPromptlyOption() {
        return null;
    }
}
