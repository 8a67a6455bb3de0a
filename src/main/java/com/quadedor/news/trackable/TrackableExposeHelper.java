/*
 * Tracks whether one view is visibly on screen and tells a listener on the main thread when that
 * changes. A lifecycle observer starts a single-thread executor that runs checkVisibility every
 * 300 ms. Each check combines the remote or stored on/off switch, the owner's RESUMED state (or,
 * with no owner, whether the top task is still the first package seen), and the view's attach,
 * visibility and on-screen-rect tests. A change in the computed flag is posted to the main looper,
 * where notifyVisibilityChanged forwards it only if it differs from the last value sent.
 */
package com.quadedor.news.trackable;

import android.app.ActivityManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ArgumentTaskDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.view.NewsExposeTracker;

import adbase.AppUiUtils;
import app.common.KNLog;
import executor.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrackableExposeHelper {

    private static final String TAG = "TrackableExposeHelper";

    private static final long VIEW_CHECK_INTERVAL_MS = 300L;

    private static final int DEFAULT_DURATION_CHECK_ENABLED = 1;

    private static final String KEY_DURATION_CHECK_ENABLED = "kn_kxkDoubleColumnDurationCheck";

    /**
     * Created on demand by startPolling and shut down by stopPolling; a shut-down executor is
     * replaced rather than reused.
     */
    public ScheduledThreadPoolExecutor executor;
    public final View view;
    /**
     * visible is the latest computed state, written by checkVisibility from the polling thread or
     * from lifecycle callbacks; notifiedVisible is the last state passed to the listener, and
     * checkVisibility reaches it only through mainHandler.
     */
    public boolean visible = false;
    public boolean notifiedVisible = false;
    /**
     * Clearing this makes every later check compute hidden.
     */
    public boolean enabled = true;
    public VisibilityListener visibilityListener;
    public final boolean allowPartial;
    public final float topThreshold;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicInteger checkCount = new AtomicInteger(0);
    public final LifecycleOwner lifecycleOwner;
    public DefaultLifecycleObserver lifecycleObserver;
    public final Rect visibleRect = new Rect();
    public static ActivityManager activityManager;
    public String topPackageName;
    public boolean inTopPackage = true;

    public TrackableExposeHelper(
            /* 根视图 */
            View view,
            /* 生命周期容器 */
            FragmentActivity lifecycleOwner) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        // Partial mode is fixed off here, so isViewVisible never applies the topThreshold check.
        this.allowPartial = false;
        this.topThreshold = 0f;
        // 注册生命周期回调
        if (lifecycleOwner != null) {
            final Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycleObserver = new TrackableExposeHelper$1(this);
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    /**
     * 检查可见性，并尽可能节省功耗。
     */
    public final void checkVisibility() {
        try {
            // When the switch is off, visible and the listener keep their last state.
            if (!isDurationCheckEnabled()) {
                return;
            }
            boolean lifecycleResumed = true;
            if (lifecycleOwner != null) {
                lifecycleResumed =
                        lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
            } else {
                // The first non-null package seen is taken as home. A later different name, null
                // included, counts as leaving it. Seeing the home package again sets inTopPackage
                // back to true.
                final String packageNameSnapshot = getTopPackageName();
                if (topPackageName == null) {
                    topPackageName = packageNameSnapshot;
                }
                inTopPackage = TextUtils.equals(packageNameSnapshot, topPackageName);
                if (!inTopPackage) {
                    // 退后台了
                    stopPolling();
                }
            }
            boolean newVisible = this.enabled && this.inTopPackage
                    && isViewVisible() && lifecycleResumed;
            if (newVisible != this.visible) {
                this.visible = newVisible;
                // The listener is not called here; action 0 makes the posted task run
                // notifyVisibilityChanged on the main looper.
                mainHandler.post(new TrackableExposeTask(this, 0));
            }
            // Without an owner, a hidden view whose window has also lost focus ends polling, which
            // restarts only through another startPolling.
            if (lifecycleOwner == null && !newVisible) {
                if (!view.hasWindowFocus()) { // 检测到了失焦
                    // 无 ui 停止轮询
                    stopPolling();
                }
            }
        } catch (Throwable e) {
            // Failures are logged here and do not propagate to the poller or the lifecycle
            // callback.
            KNLog.logThrowable(e);
        }
    }

    /**
     * 判断 View 的可见性。
     */
    public final boolean isViewVisible() {
        final long currentTimeStamp = System.currentTimeMillis();
        // View 未绑定到窗口（如 RecyclerView 的 item）;
        if (!view.isAttachedToWindow()) {
            return false;
        }
        // 节点自身隐藏;
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // 节点或祖先节点隐藏
        if (!view.isShown()) {
            return false;
        }
        // 节点或祖先节点不在屏幕中;
        // globalRect用于外部接收边界矩形。边界是相对于根内容视图计算的
        final Rect rect = this.visibleRect;
        rect.setEmpty();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // 可见区域为空
        if (rect.isEmpty()) {
            return false;
        }
        // 可见宽度过小，或顶部超出阈值
        try {
            // Example: a view clipped to 80 px of width counts as hidden however tall it is; the
            // limit is in raw pixels, not dp.
            if (Math.abs(rect.right - rect.left) < 100) {
                return false;
            }
            if (allowPartial) {
                if (rect.top > topThreshold) {
                    return false;
                }
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
        return true;
    }

    /**
     * 查看可见是否发生改变，如果是通过主线程通知外部。
     */
    public final void notifyVisibilityChanged() {
        try {
            KNLog.logDebug(TAG, "[notifyVisibilityChanged] isVisible=" + visible);
            boolean currentVisible = visible;
            // XOR is true only when the computed state differs from the last one sent, so repeated
            // posts of the same value do not call the listener twice.
            if (notifiedVisible ^ currentVisible) {
                notifiedVisible = currentVisible;
                VisibilityListener listener = visibilityListener;
                if (listener != null) {
                    ((NewsExposeTracker) listener).onVisibilityChanged(currentVisible);
                }
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    public final void startPolling() {
        if (!isDurationCheckEnabled()) {
            return;
        }
        try {
            // A shut-down executor cannot accept tasks, so restarting after stopPolling needs a
            // new one.
            if (executor == null || executor.isShutdown()) {
                executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("TrackableExposeHelper"));
            }
            // 清理掉所有未执行的异步检查
            final BlockingQueue<Runnable> queue = executor.getQueue();
            // Drops checks still waiting on a live executor, so a repeated start does not leave an
            // earlier periodic check queued next to the new one.
            queue.clear();
            TrackableExposeTask task = new TrackableExposeTask(this, 2);
            // The wrapper is scheduled with no initial delay and with 300 ms between the end of
            // one run and the start of the next; the wrapped task has action 2, which runs
            // checkVisibility.
            executor.scheduleWithFixedDelay(
                    new ArgumentTaskDispatcher(this, 5, task),
                    0,
                    VIEW_CHECK_INTERVAL_MS,
                    TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    public final void stopPolling() {
        try {
            // Under the executor's default policy, shutdown also cancels the periodic check; a
            // second call finds it shut down and does nothing.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    public static String getTopPackageName() {
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager) AppUiUtils
                        .getAppContext().getSystemService("activity");
            }
            if (activityManager == null) {
                KNLog.logWarn(TAG, "ActivityManager is null");
                return null;
            }
            List<ActivityManager.RunningTaskInfo> runningTasks
                    = activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.isEmpty()
                    || runningTasks.get(0).topActivity == null) {
                KNLog.logWarn(TAG, "No running tasks found or topActivity is null");
                return null;
            }
            return runningTasks.get(0).topActivity.getPackageName();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return null;
    }

    public static boolean isDurationCheckEnabled() {
        KNStrategyConfigOutput config = StrategyConfigHolder.DEFAULT.config;
        if (config != null) {
            final KNStrategyConfigOutput.MagazineGrayTestStrategy strategy
                    = config.magazineGrayTestStrategy;
            if (strategy != null) {
                final int enabled = strategy.kxkDoubleColumnDurationCheck;
                // Remote config wins whenever it carries the strategy, and only the value 1
                // enables the check.
                return DEFAULT_DURATION_CHECK_ENABLED == enabled;
            }
        }
        // Without config the stored preference is used with a default of 1, so the check is on
        // unless a different value was saved.
        return DEFAULT_DURATION_CHECK_ENABLED ==
                KNSpUtils.getLibSpInt(KEY_DURATION_CHECK_ENABLED,
                        DEFAULT_DURATION_CHECK_ENABLED);
    }
}
