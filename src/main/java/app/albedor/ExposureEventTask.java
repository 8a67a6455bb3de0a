/*
 * Sends an exposure event for the page just resumed, carrying only the page name, unless the page
 * has no exposure config or its type is "1".
 */
package app.albedor;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 描      述：exposure 事件的处理（暴露前）
 */
public final class ExposureEventTask implements Runnable {

  public final ActivityTracker tracker;

  public ExposureEventTask(ActivityTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void run() {
    ModuleConfig.PageConfig pageConfig;
    String exposureEventId = CommonEventUtil.getExposureEventId(PageTracker.appId);
    // currentPage is read when the task runs, so a later resume that ran first changes which page
    // is looked up and reported.
    pageConfig = PageTracker.getPageConfig(tracker.pageTracker, tracker.pageTracker.currentPage, exposureEventId);
    if (pageConfig == null) return;
    String runType = pageConfig.a();
    // A type of "1" is reported only on leaving the page, by the duration task.
    if ("1".equals(runType)) {
      LogUtil.d(PageTracker.TAG, " exposure is after , can not excute ");
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("page", tracker.pageTracker.currentPage);
    PublicEvent pubEvent = new PublicEvent(PageTracker.appId, exposureEventId, map);
    Tracker.onPublicEvent(pubEvent);
  }
}
