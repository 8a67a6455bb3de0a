/*
 * Sends the launch event when the app's first activity starts and the exit event when its last one
 * stops, each carrying the current page. Either is sent only when its event config is marked auto.
 */
package app.albedor;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描      述：launch / exit 事件的处理
 */
public final class LaunchEventTask implements Runnable {

  public final int kind;
  public final ActivityTracker tracker;

  public LaunchEventTask(ActivityTracker tracker, int kind) {
    this.kind = kind;
    this.tracker = tracker;
  }

  @Override
  public final void run() {
    // Kind 0 is launch; any other value, 1 included, takes the default exit branch.
    switch (kind) {
      default:
        String exitEventId = CommonEventUtil.getExitEventId(PageTracker.appId);
        // A missing config, or one not marked auto, sends nothing.
        if (!PageTracker.isAutoEvent(tracker.pageTracker, exitEventId)) {
          break;
        }
        Map<String, String> map = new HashMap<>();
        PublicEvent pubEvent = new PublicEvent(PageTracker.appId, exitEventId, map);
        map.put("page", tracker.pageTracker.currentPage);
        Tracker.onPublicEvent(pubEvent);
        break;
      case 0:
        String launchEventId;
        // The first launch uses its own event id instead of the regular launch id.
        if (SystemUtil.isFirstLaunch(PageTracker.appId)) {
          launchEventId = CommonEventUtil.getPubFirstLaunchEventId(PageTracker.appId);
        } else {
          launchEventId = CommonEventUtil.getLaunchEventId(PageTracker.appId);
        }
        if (!PageTracker.isAutoEvent(tracker.pageTracker, launchEventId)) {
          break;
        }
        Map<String, String> map2 = new HashMap<>();
        PublicEvent pubEvent2 = new PublicEvent(PageTracker.appId, launchEventId, map2);
        map2.put("page", tracker.pageTracker.currentPage);
        Tracker.onPublicEvent(pubEvent2);
        break;
    }
  }
}
