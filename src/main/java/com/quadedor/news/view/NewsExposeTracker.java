/*
 * Reports exposure of the news page by reacting to visibility changes of KNNewsBaseView. Becoming
 * visible counts one more exposure, starts a timer and sends an expose trace asynchronously.
 * Becoming hidden after a start builds a stay report with elapsed seconds, exposure count and item
 * count, then runs it on a worker thread. startTime also serves as the started flag: it is reset
 * to 0 after each stay report, so a second hide with no new show reports nothing.
 */
package com.quadedor.news.view;

import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.report.KNNewsReportBean;
import com.quadedor.news.trackable.VisibilityListener;

import app.news.report.ReportSender;
import app.news.report.ReportTask;

public final class NewsExposeTracker implements VisibilityListener {

  public final KNNewsBaseView view;
  public double duration;

  public int exposeCount;
  public long startTime;

    { startTime = 0; exposeCount = 0; duration = 0; }

  public NewsExposeTracker(KNNewsBaseView view) {
    this.view = view;
  }

  public final void onVisibilityChanged(boolean isVisible) {
    KNNewsBaseView view = this.view;
    if (isVisible) {
      // duration is cleared at each show so it only reflects the visit that follows.
      duration = 0;
      exposeCount += 1;
      startTime = System.currentTimeMillis();
      final String hostEntrance = view.getCurrentHostEntrance();
      final int newsExposeCount = exposeCount;
      final String magazineSessionId = NewsConfigManager.getInstance().getSessionId(
        view.mHashCodeKey);
      final String pageFromMagazine = NewsConfigManager.getInstance()
        .getFallbackString(view.mHashCodeKey);
      final KNNewsReportBean knNewsReportBean = new KNNewsReportBean();
      // String.valueOf turns a null entrance or session id into the text "null" instead of
      // failing.
      knNewsReportBean.hostEntrance = String.valueOf(hostEntrance);
      knNewsReportBean.exposeCount = String.valueOf(newsExposeCount);
      knNewsReportBean.doubleColumnSessionId = String.valueOf(magazineSessionId);
      knNewsReportBean.pageFromMagazine = pageFromMagazine;
      ReportSender
        .reportTraceAsync(knNewsReportBean, "320|022|02|203");
      return;
    }
    if (startTime > 0) {
      // Shown at 10000 ms and hidden at 12500 ms gives 2500 / 1000.0 = 2.5 seconds, sent as "2.5".
      duration = (System.currentTimeMillis() - startTime) / 1000.0f;
      startTime = 0;
      // Counts 0 when there is no adapter or when the view shows fake data, so placeholder items
      // are not reported as seen.
      int leaveItemCount = view.mNewsAdapter != null && !view.isFakeData()
        ? view.mNewsAdapter.getItemCount() : 0;
      final KNNewsReportBean reportBean = new KNNewsReportBean();
      final String sec = String.valueOf(duration);
      reportBean.duration = sec;
      final String hostEntrance = view.getCurrentHostEntrance();
      reportBean.hostEntrance = String.valueOf(hostEntrance);
      final int newsExposeCount = exposeCount;
      reportBean.exposeCount = String.valueOf(newsExposeCount);
      reportBean.leaveItemCount = String.valueOf(leaveItemCount);
      final String magazineSessionId = NewsConfigManager.getInstance().getSessionId(
        view.mHashCodeKey);
      reportBean.doubleColumnSessionId = String.valueOf(magazineSessionId);
      String damageInfo = "";
      // Reason data is attached only on the first exposure; later exposures send an empty string.
      if (exposeCount == 1) {
        damageInfo = KNJsonUtils.encode(view.mPvReasonBean);
      }
      reportBean.damageInfo = damageInfo;
      final String pageFromMagazine = NewsConfigManager.getInstance()
        .getFallbackString(view.mHashCodeKey);
      reportBean.pageFromMagazine = pageFromMagazine;
      String tag = ReportSender.defaultHostEntrance;
      KNThreadUtils
        .runInAsyncThread(
          new ReportTask(reportBean, 3, "320|022|98|203"));
    }
    // Reached only on the hide path, since showing returns early. It runs even when no stay report
    // was sent.
    if (StrategyConfigHolder.DEFAULT.isDoubleColumnDurationOptEnabled()) {
      view.setKNViewVisible(false);
    }
  }
}
