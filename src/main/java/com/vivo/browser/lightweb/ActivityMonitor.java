/*
 * A singleton activity lifecycle listener that links the app's activities to the browser
 * connection. A static counter of created minus destroyed activities decides app exit: at zero it
 * disconnects from the server and reports the exit. A list of weak references to started
 * activities gives the foreground flag. Each resume asks the manager to reconnect. In new-task
 * mode, creating the launcher activity brings the light web page to the front. It receives events
 * only after being registered with the Application.
 */
package com.vivo.browser.lightweb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.browser.lightweb.styleconfig.LoadLightWebStyleConfig;
import com.vivo.browser.lightweb.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class ActivityMonitor implements Application.ActivityLifecycleCallbacks{

    private static final String TAG = "ActivityMonitor";

    /**
     * Set to true on every start. On every stop it is recomputed from whether any entries remain
     * in mActivityList.
     */
    private boolean isForeground = false;

    private ActivityMonitor() {
        mActivityList = new ArrayList<>();
    }

    public static ActivityMonitor getInstance() {
        return Holder.instance;
    }

    /**
     * Weak references let stopped activities be collected. removeActivity drops cleared entries
     * that it passes on its way to the target.
     */
    private List<WeakReference<Activity>> mActivityList;

    /**
     * Static, so one count is shared by all instances. It is created count minus destroyed count.
     */
    private static final AtomicInteger mCount = new AtomicInteger(0);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        LogUtils.d(TAG,"onActivityCreated---> " + activity.getClass().getName());
        // The count rises before the launcher check, so it covers every created activity.
        mCount.incrementAndGet();
        // 新任务模式下，启动页创建时将轻量网页页面带到前台
        if (LoadLightWebStyleConfig.needNewTaskMode()
                && activity.getClass().equals(LightWebConfig.getLauncherActivityClass())) {
            LightWebManager.getInstance().bringLightWebActivityToFront();
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.d(TAG,"onActivityStarted---> " + activity.getClass().getName());
        // Every start appends a new entry. Stopping an activity removes only the first entry that
        // matches it.
        mActivityList.add(new WeakReference<Activity>(activity));
        isForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d(TAG,"onActivityResumed---> " + activity.getClass().getName());
        // Runs on every resume of any activity, not only the first.
        LightWebManager.getInstance().doReconnect();
    }


    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.d(TAG,"onActivityStopped---> " + activity.getClass().getName());

        // For example, with A and B started, stopping A leaves size 1, so the app stays in the
        // foreground. Stopping B then leaves 0, so it is in the background. Cleared references
        // placed after the target are not visited and still count towards the size.
        removeActivity(mActivityList, activity);
        isForeground = mActivityList.size() != 0;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 最后一个页面销毁时断开与浏览器的连接
        LogUtils.d(TAG,"onActivityDestroyed " + activity.getClass().getName());
        // For example, with two activities created, the first destroy brings the count to 1 and
        // nothing happens. The second brings it to 0, which disconnects and then calls onAppExit,
        // in that order.
        int count = mCount.decrementAndGet();
        if (count == 0) {
            LightWebManager.getInstance().disconnectToServer();
            LightWebManager.getInstance().onAppExit();
        }

    }

    public boolean isForeground() {
        return isForeground;
    }


    @Override
    public void onActivityPaused(Activity activity) { }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Does nothing for a null or empty list or a null target. Matching is by identity. Iteration
     * stops at the first match, so only cleared references before the match are removed.
     */
    private void removeActivity(List<WeakReference<Activity>> activityList, Activity target) {
        if (activityList == null || activityList.size() <= 0 || target == null) {
            return;
        }
        Iterator<WeakReference<Activity>> activityRefIterator = activityList.iterator();
        while (activityRefIterator.hasNext()) {
            Activity activity = activityRefIterator.next().get();
            if (activity == null) {
                activityRefIterator.remove();
            } else if (activity == target) {
                LogUtils.d(TAG,"removeActivity : " + target.getClass().getName());
                activityRefIterator.remove();
                break;
            }
        }
    }



    /**
     * Lazy holder: the instance is built when Holder is first initialised, which happens on the
     * first getInstance call. The JVM's class initialisation makes that happen once.
     */
    public static class Holder {
        static ActivityMonitor instance = new ActivityMonitor();
    }
}
