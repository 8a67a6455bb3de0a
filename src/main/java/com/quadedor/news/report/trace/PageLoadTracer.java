/*
 * Measures the time from a stored start timestamp to the first screen being shown, and reports it
 * once. reportLoadEnd looks up the start time kept in startTimes under "double_column_page" and
 * removes it, so a repeat call finds nothing and returns. It then sends the elapsed milliseconds
 * with scene code 6 through ReportSender. The class is a lazily created singleton.
 */
package com.quadedor.news.report.trace;

import android.text.TextUtils;

import java.util.HashMap;

import app.common.KNLog;
import app.news.report.ReportSender;

/**
 * 首屏展现耗时跟踪器
 */
public final class PageLoadTracer {

    private static final String TAG = "KNPageTracer";

    private static final String PAGE_LOAD_END_ID = "00267|203";

    public final HashMap<String, Long> startTimes = new HashMap<>();

    public static PageLoadTracer instance;

    public static PageLoadTracer getInstance() {
        if (instance == null) {
            synchronized (PageLoadTracer.class) {
                if (instance == null) {
                    instance = new PageLoadTracer();
                }
            }
        }
        return instance;
    }

    public final void reportLoadEnd() {
        // -1 means no measurement and makes the method return before any event is built.
        long cost = -1L;
        if (!startTimes.containsKey("double_column_page")) {
            KNLog.logDebug(TAG, "getCostByScene return (need start ts)");
        } else {
            Long startTime = startTimes.get("double_column_page");
            if (startTime != null) {
                startTimes.remove("double_column_page");
                cost = System.currentTimeMillis() - startTime;
                KNLog.logDebugFormat(TAG, "getCostByScene cost: %sms -> %s", cost, "double_column_page");
            }
        }
        if (cost < 0) {
            return;
        }
        KNPageTracer$PageLoadEvent event = new KNPageTracer$PageLoadEvent(0);
        event.pageCost = String.valueOf(cost);

        int pageScene;
        // The scene name is a non-empty literal, so this branch always yields 6.
        if (TextUtils.isEmpty("double_column_page")) {
            pageScene = -1;
        } else {
            pageScene = 6;
        }
        if (pageScene > 0) {
            event.pageScene = String.valueOf(pageScene);
        }
        ReportSender.reportEventAsync(event, PAGE_LOAD_END_ID);

        KNLog.logDebugFormat(TAG, "loadEnd cost: %sms -> %s, %s", cost, "double_column_page", pageScene);
    }
}
