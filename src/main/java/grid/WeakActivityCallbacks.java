/*
 * Tracks the grid views bound inside one Activity and reacts to that Activity's lifecycle for
 * GridManager. A configuration change schedules the relayout task on the main thread. Destruction
 * unregisters this Activity from the manager and removes each of its views from the manager's maps
 * and list. When no bound view is left anywhere, it also clears the manager and drops its shared
 * instance. Creation only logs, and the remaining callbacks are empty.
 */
package grid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.torviria.core.utils.VLogUtils;

import app.albevan.ActionRunnable;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final GridManager manager;
    // 该Activity生命周期中管理的视图集合
    public final Set<View> views;
    /**
     * Bound to the main looper, so the relayout task runs on the UI thread whichever thread posts
     * it.
     */
    public final Handler handler;
    public final ActionRunnable relayoutTask;

    public WeakActivityCallbacks(GridManager manager) {
        this.manager = manager;
        // Backed by a WeakHashMap, so a view no longer referenced elsewhere drops out of the set
        // without an explicit remove.
        this.views = Collections.newSetFromMap(new WeakHashMap<>());
        this.handler = new Handler(Looper.getMainLooper());
        this.relayoutTask = new ActionRunnable(this, 12);
    }

    @Override
    public void onActivityConfigurationChanged(Activity activity) {
        // Removing before posting debounces: a burst of configuration changes within 100 ms runs
        // the relayout task once, 100 ms after the last change.
        this.handler.removeCallbacks(this.relayoutTask);
        this.handler.postDelayed(this.relayoutTask, 100);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        VLogUtils.d("WeakActivityLifecycleCallbacks", "onActivityCreated activity=" + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        VLogUtils.d("WeakActivityLifecycleCallbacks", "onActivityDestroyed activity=" + activity);
        // Cancels any pending relayout so it does not run for an Activity that is gone.
        this.handler.removeCallbacks(this.relayoutTask);

        GridManager manager = this.manager;
        int activityId = System.identityHashCode(activity);
        VLogUtils.d("GridManager", "unbindActivity activity=" + activity + ",activityId=" + activityId);
        // 清除Activity，以及Activity里管理的视图
        ConcurrentHashMap<Integer, WeakActivityCallbacks> activityCallbacks = manager.activityCallbacks;
        // The record stored for this Activity, found by identity hash code, is what gets
        // unregistered; it is null when none was stored.
        WeakActivityCallbacks callbacks = activityCallbacks.get(activityId);
        if (activity != null) {
            activity.unregisterActivityLifecycleCallbacks(callbacks);
        }
        activityCallbacks.remove(activityId);

        // 遍历Activity中关联的视图，从各集合中移除
        for (View view : views) {
			GridManager gridManager = this.manager;
			if (view == null) {
				continue;
			}
			gridManager.viewSpecs.remove(view);
			gridManager.gridViews.remove(gridManager.viewGrids.get(view));
			gridManager.viewGrids.remove(view);
			WeakActivityCallbacks viewCallbacks = gridManager.getCallbacks(view.getContext());
			if (viewCallbacks != null) {
				Set<View> viewList = viewCallbacks.views;
				viewList.remove(view);
			}
        }

        // 没有剩余视图时清理全部资源
        if (this.manager.viewGrids.isEmpty()) {
            synchronized (manager.viewSpecs) {
                manager.viewSpecs.clear();
            }
            synchronized (manager.viewGrids) {
                manager.viewGrids.clear();
            }
            synchronized (manager.gridViews) {
                manager.gridViews.clear();
            }

            ConcurrentHashMap<Integer, WeakActivityCallbacks> activityList = manager.activityCallbacks;
            for (Map.Entry<Integer, WeakActivityCallbacks> entry : new ConcurrentHashMap<>(activityList).entrySet()) {
                int key = entry.getKey();
                WeakActivityCallbacks callbacksInfo = entry.getValue();
                if (callbacksInfo != null) {
                    callbacksInfo.views.clear();
                }
                activityList.remove(key);
            }
            activityList.clear();

            manager.gridContainer = null;
            // The next GridManager.getInstance call builds a new manager, while this record still
            // refers to the old one.
            GridManager.INSTANCE = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
