/*
 * Turns activity lifecycle callbacks into analytics tasks. A started/stopped counter kept in
 * PageTracker queues a launch task when it rises from zero and an exit task when it falls back to
 * zero. Resume records the page name and a start time keyed by class name, and pause queues a
 * duration task that consumes that time. All event work runs later on VCodeThreadPool, so tasks
 * read currentPage when they run, not when they were queued.
 */
package app.albedor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.vcodecommon.logcat.LogUtil;

import com.vivo.vcodeimpl.core.VCodeThreadPool;

/**
 * 描      述：activity lifecycle
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * Shared state holder; its counter, current page and start-time map are read and written here
   * and by every task.
   */
  public final PageTracker pageTracker;

  /**
   * Callbacks only update shared state and queue tasks on the SDK's VCodeThreadPool. The event work
   * happens in those tasks.
   */
  public ActivityTracker(PageTracker pageTracker) {
    this.pageTracker = pageTracker;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // nothing
  }

  @Override
  public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public final void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public final void onActivityStarted(Activity activity) {
    // The logged count is the value before this start is counted.
    LogUtil.d(PageTracker.TAG, " start : " + activity.getLocalClassName() + " and count = "
        + pageTracker.activeCount.get());
    // Only the 0 to 1 transition queues a launch (kind 0); for example, a second activity starting
    // at count 1 moves it to 2 and queues nothing.
    if (pageTracker.activeCount.getAndIncrement() == 0) {
      VCodeThreadPool.getInstance().submit(new LaunchEventTask(this, 0));
    }
  }

  @Override
  public final void onActivityPreStarted(Activity activity) {

  }

  @Override
  public final void onActivityPostStarted(Activity activity) {

  }

  @Override
  public final void onActivityResumed(Activity activity) {
    LogUtil.d(PageTracker.TAG, " resume : " + activity.getLocalClassName());
    // Overwritten on each resume; tasks queued earlier see the newest value if they run
    // afterwards.
    pageTracker.currentPage = activity.getLocalClassName();
    // Keyed by the fully qualified class name, while page names use the local class name; pause
    // passes both so the duration task can find this entry.
    pageTracker.startTimes.put(activity.getClass().getName(), System.currentTimeMillis());
    VCodeThreadPool.getInstance().submit(new ExposureEventTask(this));
  }

  @Override
  public final void onActivityPreResumed(Activity activity) {

  }

  @Override
  public final void onActivityPostResumed(Activity activity) {

  }

  @Override
  public final void onActivityPaused(Activity activity) {
    // Names are captured here on the callback thread because the task runs later.
    String pageName = activity.getLocalClassName();
    String activityName = activity.getClass().getName();
    LogUtil.d(PageTracker.TAG, " pause : " + pageName);
    VCodeThreadPool.getInstance().submit(new ExposureDurationTask(this, pageName, activityName));
  }

  @Override
  public final void onActivityPrePaused(Activity activity) {

  }

  @Override
  public final void onActivityPostPaused(Activity activity) {

  }

  @Override
  public final void onActivityStopped(Activity activity) {
    LogUtil.d(PageTracker.TAG, " stop : " + activity.getLocalClassName() + " and count = "
        + pageTracker.activeCount.get());
    // Only the 1 to 0 transition queues an exit (kind 1); going from 2 to 1 queues nothing.
    if (pageTracker.activeCount.decrementAndGet() == 0) {
      VCodeThreadPool.getInstance().submit(new LaunchEventTask(this, 1));
    }
  }

  @Override
  public final void onActivityPreStopped(Activity activity) {

  }

  @Override
  public final void onActivityPostStopped(Activity activity) {

  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public final void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public final void onActivityPostSaveInstanceState(Activity activity,
      Bundle outState) {

  }

  @Override
  public final void onActivityDestroyed(Activity activity) {

  }

  @Override
  public final void onActivityPreDestroyed(Activity activity) {

  }

  @Override
  public final void onActivityPostDestroyed(Activity activity) {

  }
}
