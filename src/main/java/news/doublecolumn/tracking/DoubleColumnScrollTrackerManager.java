/*
 * Tracks one touch gesture at a time over weakly held news views. ACTION_DOWN records whether the
 * touch began inside the first visible view, whether that view covers at least half the screen,
 * and its starting scroll offset and screen Y. ACTION_UP or ACTION_CANCEL compares these with
 * current values and, when either moved more than the touch slop, sends an area report and, if
 * exposure and touch position both qualify, a content report. handleTouchEvent must see a
 * gesture's ACTION_DOWN before its end event for the stored state to belong to that gesture.
 */
package news.doublecolumn.tracking;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.quadedor.news.base.utils.KNWindowUtils;
import com.quadedor.news.report.UgcSdkDoubleColumnSlideAreaReportBean;
import com.quadedor.news.report.UgcSdkDoubleColumnSlideContentReportBean;
import com.quadedor.news.view.KNNewsBaseView;
import com.vivo.weather.utils.WarmUpSdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import adbase.AppUiUtils;

import app.common.KNLog;

import app.news.report.ReportSender;

/**
 * 双列滑动曝光
 */
public final class DoubleColumnScrollTrackerManager {

    private static final String TAG = "DoubleColumnScrollTrackerManager";
    // --- 单例模式实现 ---
    public static volatile DoubleColumnScrollTrackerManager instance;
    /**
     * Weak references keep this list from holding views in memory; collected entries are skipped,
     * and list order decides which view is used when several qualify.
     */
    public final ArrayList<WeakReference<KNNewsBaseView>> views = new ArrayList<>();
    public final WarmUpSdkManager guard = new WarmUpSdkManager();
    /**
     * Scaled touch slop in pixels; the list scroll or the view's screen Y must move strictly more
     * than this for a slide to count.
     */
    public final int touchSlop;
    // --- 滑动状态 ---
    public boolean touchInsideArea = false;
    /**
     * Recomputed on each ACTION_DOWN that passes the early checks: true when the view's visible
     * area is at least half of window width times screen height.
     */
    public boolean exposureMet;
    /**
     * Set once a gesture is reported and cleared only by the next ACTION_DOWN, so an ACTION_UP
     * followed by ACTION_CANCEL cannot report twice.
     */
    public boolean slideReported = false;
    /**
     * Set when an ACTION_DOWN finds no visible view; it blocks reporting at that gesture's end
     * even if a view appears later, until a later ACTION_DOWN clears it.
     */
    public boolean suppressed = false;

    /**
     * 构造函数，读取系统触摸阈值
     */
    public DoubleColumnScrollTrackerManager() {

        this.touchSlop = ViewConfiguration.get(AppUiUtils.getAppContext()).getScaledTouchSlop();
    }

    /**
     * 获取单例实例
     *
     * @return DoubleColumnScrollTrackerManager 的唯一实例
     */
    public static DoubleColumnScrollTrackerManager getInstance() {
        // The volatile field lets this unlocked check see a fully built instance, and the second
        // check inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DoubleColumnScrollTrackerManager.class) {
                if (instance == null) {
                    instance = new DoubleColumnScrollTrackerManager();
                }
            }
        }
        return instance;
    }

    public final void handleTouchEvent(@NonNull MotionEvent ev) {
        // Measurements use the first live entry that both has a non-empty global visible rectangle
        // and is shown.
        KNNewsBaseView visibleDcView = null;
        for (WeakReference<KNNewsBaseView> ref : views) {
            KNNewsBaseView view = ref.get();
            if (view != null && view.getGlobalVisibleRect(new Rect()) && view.isShown()) {
                visibleDcView = view;
                break;
            }
        }

        // Returning here leaves the previous gesture's stored state untouched.
        if (visibleDcView == null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            KNLog.logDebug(TAG, "No DoubleColumnView visible on ACTION_DOWN");
            suppressed = true;
            return;
        }

        // This lookup only needs isShown, so it can succeed where the scan above failed; it only
        // gates on the list having data, while all measurements use visibleDcView.
        KNNewsBaseView dcView = getDoubleColumnView();

        if (dcView == null) {
            KNLog.logDebug(TAG, "No DoubleColumnView currently shown in window");
            return;
        }
        // Events, including ACTION_UP, are dropped while the list is missing, hidden or empty;
        // nothing is then reported and stored state waits for the next ACTION_DOWN.
        if (dcView.getRecyclerView() == null || dcView.getRecyclerView().getVisibility() != View.VISIBLE || dcView.getRecyclerView().getAdapter() == null || dcView.getRecyclerView().getAdapter().getItemCount() <= 0) {
            KNLog.logDebug(TAG, "DoubleColumnView is not visible or has no data.");
            return;
        }

        // The copy is read and recycled at the end, so the caller's event is never modified.
        MotionEvent event = MotionEvent.obtain(ev);
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float rawX = event.getRawX();
                float rawY = event.getRawY();

                // 重置上一轮的状态
                slideReported = false;
                suppressed = false;
                boolean isInArea = false;
                if (visibleDcView != null) {
                    int[] location = new int[2];
                    visibleDcView.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    int right = left + visibleDcView.getWidth();
                    int bottom = top + visibleDcView.getHeight();
                    // Inclusive bounds in screen coordinates, matching getRawX and getRawY: a view
                    // at (0, 200) sized 1080x1600 counts a touch at rawY 1800 as inside.
                    isInArea = rawX >= left && rawX <= right && rawY >= top && rawY <= bottom;
                }
                touchInsideArea = isInArea;
                // 重新计算曝光度
                if (visibleDcView != null) {
                    Rect rect = new Rect();
                    if (visibleDcView.getGlobalVisibleRect(rect)) {
                        int visibleArea = rect.width() * rect.height();
                        int totalArea = KNWindowUtils.getWindowWidth() * KNWindowUtils.getScreenHeight();
                        // Example: a visible rect of 1080x1300 on a 1080x2400 screen gives 1404000
                        // / 2592000 ≈ 0.54, which meets the 0.5 threshold.
                        double exposureRatio = (double) visibleArea / totalArea;
                        KNLog.logDebug(TAG, "Dual-column exposure ratio: " + exposureRatio);
                        exposureMet = exposureRatio >= 0.5;
                    } else {
                        exposureMet = false;
                    }
                } else {
                    exposureMet = false;
                }
                // 记录准确的初始状态
                if (visibleDcView != null && visibleDcView.getRecyclerView() != null) {
                    // Baselines for the end comparison; without a RecyclerView they are not
                    // overwritten and keep earlier values.
                    downScrollOffset = visibleDcView.getRecyclerView().computeVerticalScrollOffset();
                    int[] location = new int[2];
                    visibleDcView.getLocationOnScreen(location);
                    downScreenY = location[1];
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!slideReported) {

                    if (visibleDcView != null && visibleDcView.getRecyclerView() != null) {

                        int currentScrollOffset = visibleDcView.getRecyclerView().computeVerticalScrollOffset();
                        // Example: offset 300 at down and 340 now gives 40, which exceeds a slop
                        // of 24; movement of the view on screen counts as well.
                        int scrolledY = currentScrollOffset - downScrollOffset;

                        int[] currentLocation = new int[2];
                        visibleDcView.getLocationOnScreen(currentLocation);
                        int currentScreenY = currentLocation[1];
                        int viewMovedY = currentScreenY - downScreenY;
                        // 满足“RecyclerView滑动”或“控件位置移动”即可。
                        if ((Math.abs(scrolledY) > touchSlop || Math.abs(viewMovedY) > touchSlop) && !suppressed) {
                            slideReported = true; // 标记本次事件已上报，防止重复

                            // 1. 通用滑动事件 (320|001|50|203)
                            String hostEntrance = visibleDcView.getCurrentHostEntrance();
                            int slideArea = touchInsideArea ? 1 : 0;
                            // 组装 UgcSdkDoubleColumnSlideAreaReportBean
                            UgcSdkDoubleColumnSlideAreaReportBean areaReportBean = new UgcSdkDoubleColumnSlideAreaReportBean();
                            areaReportBean.hostEntrance = hostEntrance;
                            areaReportBean.slideArea = slideArea;

                            // The area report goes out for every qualifying slide, whatever the
                            // exposure or touch position.
                            ReportSender.reportTraceAsync(areaReportBean, "320|001|50|203");

                            // 2. 【条件上报】详细滑动事件 (320|003|50|203)，条件为曝光足够且触点在内部
                            if (!exposureMet) {
                                KNLog.logDebug(TAG, "Exposure ratio requirement not met.");
                            } else if (!touchInsideArea) {
                                KNLog.logDebug(TAG, "Not inside the dual-column view area.");
                            } else {
                                // 组装 UgcSdkDoubleColumnSlideContentReportBean
                                UgcSdkDoubleColumnSlideContentReportBean contentReportBean = new UgcSdkDoubleColumnSlideContentReportBean();
                                contentReportBean.hostEntrance = hostEntrance;
                                contentReportBean.isHiboardFull = 0;

                                ReportSender.reportTraceAsync(contentReportBean, "320|003|50|203");
                            }

                            // 重置该轮滑动的所有状态
                            touchInsideArea = false;
                            exposureMet = false;
                            downScrollOffset = 0;
                            downScreenY = 0;

                        }
                    } else {
                        KNLog.logDebug(TAG, "dcView or dcView.getRecyclerView() is gc");
                    }

                }
                break;
        }

        event.recycle();
    }

    // 供事件处理器内部调用
    private KNNewsBaseView getDoubleColumnView() {
        // 双列流的情况
        for (WeakReference<KNNewsBaseView> ref : views) {
            // Returns the first live, shown entry in list order, or null; unlike the scan in
            // handleTouchEvent, it does not require a visible rectangle.
            KNNewsBaseView view = ref.get();
            if (view != null && view.isShown()) {
                return view;
            }
        }

        // 没有显示的
        return null;
    }

    // --- 初始位置记录 ---
    public int downScrollOffset = 0; // 在ACTION_DOWN时，由 computeVerticalScrollOffset() 获取
    public int downScreenY = 0;      // 在ACTION_DOWN时，由 getLocationOnScreen() 获取
}
