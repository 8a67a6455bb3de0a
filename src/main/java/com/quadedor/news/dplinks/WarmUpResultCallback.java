/*
 * Reports how a warm-up attempt ended. reportResult fills a stage report bean with result "1" or
 * "0", the elapsed milliseconds since startTime, and "not_support" as the error on failure. It
 * then sends the bean through a ReportTask on an async thread.
 */
package com.quadedor.news.dplinks;

import com.quadedor.news.base.utils.KNThreadUtils;

import app.common.KNLog;
import app.news.report.ReportSender;
import app.news.report.ReportTask;

public final class WarmUpResultCallback {
    public final NewsSupportManager manager;

    public final long startTime;

    public WarmUpResultCallback(NewsSupportManager newsSupportManager, long startTime) {
        this.manager = newsSupportManager;
        this.startTime = startTime;
    }

    public final void reportResult(boolean success) {
        KNLog.d("KNWarmUpManager", "onResult success=" + success);
        
        KNWarmUpManager$WarmupStageReportBean bean = new KNWarmUpManager$WarmupStageReportBean();
        bean.warmupStage = "stage_start";
        String str = "1";
        bean.warmupResult = success ? str : "0";
        // For example, a startTime of 1000 and a current time of 1250 give a cost of "250".
        bean.warmupCost = String.valueOf(System.currentTimeMillis() - this.startTime);
        
        if (!success) {
            bean.errorTypeString = "not_support";
        }

        String reportId = ReportSender.reportId;
        KNThreadUtils.runInAsyncThread(new ReportTask(bean, 1, "00345|203"));
    }
}
