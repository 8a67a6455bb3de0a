/*
 * Exposable relative layout whose prompt-expose option is always
 * DoubleColumnReportConfig.batchConfig. Both constructors only forward to the superclass, so the
 * returned option is the one thing this class changes.
 */
package com.quadedor.news.report;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.expose.view.ExposableRelativeLayout;

import app.news.report.DoubleColumnReportConfig;
import com.vivo.expose.model.PromptlyExposeOption;

public class KNNewsExposableRelativeLayout extends ExposableRelativeLayout {
    public KNNewsExposableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNNewsExposableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the shared static object rather than a per-view copy, so a change to batchConfig
     * affects every instance of this layout.
     */
    @Override
    public PromptlyExposeOption getPromptlyOption() {
        return DoubleColumnReportConfig.batchConfig;
    }
}
