/*
 * Holds the state shared by the lifecycle callback and the tasks it queues: the started-activity
 * counter, the current page name, resume times per activity class and the static app id. Its two
 * static lookups read event config for that app id; isAutoEvent gates launch and exit events, and
 * getPageConfig picks the exposure config matching a page.
 */
package app.albedor;

import androidx.fragment.app.LogStringUtils;

import com.vivo.vcode.TrackerConfig;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.EventConfigHolder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描      述：页面事件自动采集总入口
 */
public final class PageTracker {

  public static final String TAG = RuleUtil.genTag(PageTracker.class);

  /**
   * Its constructor wires its own ActivityTracker, so each instance carries its own callback.
   */
  public static final PageTracker INSTANCE = new PageTracker();

  public final ActivityTracker lifecycleCallbacks;

  public boolean started;

  public String currentPage;

  /**
   * Changed only atomically by start and stop callbacks so exactly one transition through zero
   * triggers each event.
   */
  public final AtomicInteger activeCount;

  /**
   * Keys are activity class names and values Long milliseconds; entries are added on resume and
   * removed by the duration task.
   */
  public final ConcurrentHashMap startTimes;

  /**
   * Static and read by every task and config lookup.
   */
  public static String appId;

  public PageTracker() {
    activeCount = new AtomicInteger();
    startTimes = new ConcurrentHashMap();
    lifecycleCallbacks = new ActivityTracker(this);
  }

  /**
   * True only when a config exists for the event and its a() value is "1".
   */
  public static boolean isAutoEvent(PageTracker pageTracker, String eventId) {
    ModuleConfig.EventConfig eventConfig = EventConfigHolder.c().a(appId, eventId);
    if (eventConfig == null) {
      return false;
    }
    // 是 auto config 的事件
    boolean isAuto = "1".equals(eventConfig.a());
    if (isAuto) {
      return true;
    }
    LogUtil.w(TAG, " eventConfig is not auto , eventId = " + eventId);
    return false;
  }

  public static ModuleConfig.PageConfig getPageConfig(PageTracker pageTracker, String pageName, String eventId) {
    // Returns null at once when tracking is disabled, so exposure tasks send nothing.
    if (!TrackerConfig.isTrackerEnabled()) return null;
    ModuleConfig.EventConfig eventConfig = EventConfigHolder.c().a(appId, eventId);
    if (null == eventConfig) {
      return null;
    } else {
      boolean isAuto = "1".equals(eventConfig.a());
      if (!isAuto) {
        LogStringUtils.t(" eventConfig is not auto , eventId = ", eventId, TAG);
        return null;
      }
    }
    ModuleConfig.PageConfig pageConfig = null;
    List<ModuleConfig.PageConfig> pList = eventConfig.j();
    // A null or empty page list returns null, as does no match below.
    if (pList == null || pList.size() == 0) {
      LogStringUtils.t(" pageConfigs is null , eventId = ", eventId, TAG);
      return null;
    }
    // The first entry whose b() equals the page name wins; pageName must not be null since equals
    // is called on it.
    for (ModuleConfig.PageConfig pc : pList) {
      if (pageName.equals(pc.b())) {
        pageConfig = pc;
        break;
      }
    }
    if (pageConfig == null) {
      LogStringUtils.t(" pageConfigs is not exit , eventId = ", eventId, TAG);
    }
    return pageConfig;
  }
}
