/*
 * Reports how long a page was shown when it is paused. It looks up the exposure page config for
 * the page name, stops when the config is missing or its type is "0", then removes the start time
 * stored on resume and sends a public event with the page and elapsed milliseconds.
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
 * 描      述：exposure 事件的处理（页面离开）
 */
public final class ExposureDurationTask implements Runnable {

  public final ActivityTracker tracker;
  public final String pageName;
  public final String activityName;

  public ExposureDurationTask(ActivityTracker tracker, String pageName, String activityName) {
    this.tracker = tracker;
    this.pageName = pageName;
    this.activityName = activityName;
  }

  @Override
  public final void run() {
    ModuleConfig.PageConfig pageConfig;
    String exposureEventId = CommonEventUtil.getExposureEventId(PageTracker.appId);
    pageConfig = PageTracker.getPageConfig(tracker.pageTracker, pageName, exposureEventId);

    if (pageConfig == null) return;
    String runType = pageConfig.a();
    // A type of "0" is left to the resume-side task, which accepts every type but "1".
    if ("0".equals(runType)) {
      LogUtil.d(PageTracker.TAG, " exposure is before , can not excute ");
      return;
    }
    Long sTime = null;
    // Removal consumes the entry, so a second pause with no resume in between finds no time; the
    // earlier returns leave the entry in the map.
    Object startValue = tracker.pageTracker.startTimes.remove(activityName);
    if ((null != startValue) && (startValue instanceof Long)) {
      sTime = (Long) startValue;
    }
    if (sTime == null) {
      LogUtil.d(PageTracker.TAG, " exposure have not start time , can not excute ");
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("page", pageName);
    // Measured to when this task runs, not to the pause; resumed at 1000 and run at 4500 gives
    // "3500".
    map.put("duration", String.valueOf(System.currentTimeMillis() - sTime));
    PublicEvent pubEvent = new PublicEvent(PageTracker.appId, exposureEventId, map);
    Tracker.onPublicEvent(pubEvent);
  }
}
