/*
 * Static helpers for a hover feature and the UI code around it: a shared thread pool that is built
 * on first use, rate-limited logging, hover-target rebuilding and positioning, RecyclerView scroll
 * metrics, scroll-edge checks, theme, display and badge color lookups, and two coroutine start
 * helpers. updateTargetViews is the main entry point. It walks a map keyed by container view,
 * refills the target lists of recognized title and toolbar containers, then calls
 * updateTargetRects for each visible target. Each target's hot spot and outer rectangle are stored
 * relative to the decor view's visible rectangle. The map is changed in place, and a
 * ConcurrentHashMap lets put replace values on existing keys while its entries are being iterated.
 */
package hover.helper;

import pager.StringHelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.loader.content.NumberedThreadFactory;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;


import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vbadgedrawable.R;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.widget.hover.scene.SegmentScene;
import com.vivo.widget.hover.view.TargetView;

import app.expose.ViewExposeUtils;
import app.log.RateLimitHolder;
import app.log.RateLimiter;
import app.log2.SpringLog;
import hover.debug.HoverDebugLog;
import function.Function2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineStartUtils;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.CompletedExceptionally;

/**
 * Only the two abstract callbacks are instance members; every helper is static and is called on
 * the class itself.
 */
public abstract class HoverUtils {
    /**
     * Shared pool, null until the first executeTask call builds it under the class lock.
     */
    public static ThreadPoolExecutor executor;
    public static int calendarVersionCode = 0;
    /**
     * Volatile so that a write on one thread is seen by readers on other threads without locking.
     */
    public static volatile boolean debugFlag = false;

    public abstract void onTypefaceChanged(Typeface typeface, boolean isBold);

    public abstract void onPositionChanged(int relativePadding);

    /**
     * Builds the pool on first use. Core size is twice the processor count, capped at 20, so 4
     * processors give 8 and 16 give 20. The maximum is 20 threads, extra idle threads expire after
     * 60 seconds, and the queue holds at most 60 tasks. When all threads are busy and the queue is
     * full, the rejection handler built from the callback receives the task. Because the pool is
     * built only once, only the first caller's callback is ever used.
     */
    public static void executeTask(Runnable task, RejectionCallback handler) {
        ThreadPoolExecutor pool;
        synchronized (HoverUtils.class) {
            if (executor == null) {
                executor = new ThreadPoolExecutor(Math.min(Runtime.getRuntime().availableProcessors() * 2, 20), 20, 60L, 
                    TimeUnit.SECONDS, new ArrayBlockingQueue(60), new NumberedThreadFactory(1), 
                    new HttpRejectedTaskHandler(handler));
            }
            // The reference is read under the lock, but execute runs outside it, so one submission
            // never holds up other callers.
            pool = executor;
        }
        pool.execute(task);
    }

    /**
     * Logs only when the rate limiter still allows a message for this tag, or when sensitive-log
     * test mode is on, which bypasses the limiter.
     */
    public static void logDebug(String tag, String message) {
        String TAG = RateLimiter.tag;
        if (RateLimitHolder.limiter.allow(tag) || TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(tag, message);
        }
    }

    /**
     * Same gating as logDebug, at info level.
     */
    public static void logInfo(String tag, String message) {
        String TAG = RateLimiter.tag;
        if (RateLimitHolder.limiter.allow(tag) || TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(tag, message);
        }
    }

    /**
     * Needs a non-null decor view and a non-empty map; otherwise it only logs an error. While the
     * decor is visible and not fully transparent, targets are rebuilt and positioned against it.
     * Otherwise every target in the map has its rectangles emptied, so nothing stays hoverable.
     */
    public static void updateTargetViews(ViewGroup decorView, ConcurrentHashMap<View, List<TargetView>> targetViewMaps) {
        if (decorView != null && targetViewMaps != null && !targetViewMaps.isEmpty()) {
            if (decorView.getVisibility() == View.VISIBLE && decorView.getAlpha() != 0.0F) {
                Iterator iterator = null;
                Rect out = new Rect();
                // The decor's on-screen rectangle; updateTargetRects subtracts its left and top,
                // so the stored rectangles are relative to the decor.
                decorView.getGlobalVisibleRect(out);
                Set set = targetViewMaps.entrySet();
                iterator = set.iterator();

                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    View key = (View) entry.getKey();
                    if (key != null) {
                        // For a title container, the key's list is cleared and refilled from the
                        // children of its child layouts at index 1 and 2. Every child becomes a
                        // target that shares one SegmentScene and uses the container as its root.
                        if (ViewExposeUtils.isTitleView(key)) {
                            if (ViewExposeUtils.isTitleView(key) && targetViewMaps.containsKey(key)) {
                                ViewGroup rootView = (ViewGroup) key;
                                List<TargetView> targetViewList = (List) targetViewMaps.get(key);
                                if (targetViewList == null) {
                                    // Guarantees a list to fill, which the put below then stores
                                    // for the key.
                                    targetViewList = new ArrayList();
                                }

                                ((List) targetViewList).clear();
                                ViewGroup linearLayout1 = (ViewGroup) rootView.getChildAt(1);
                                ViewGroup linearLayout2 = (ViewGroup) rootView.getChildAt(2);
                                // One scene per rebuild, shared by all targets of this container.
                                SegmentScene scene = new SegmentScene();
                                int i;
                                if (linearLayout1 != null) {
                                    for (i = 0; i < linearLayout1.getChildCount(); ++i) {
                                        View childAt = linearLayout1.getChildAt(i);
                                        ((List) targetViewList).add(new TargetView(childAt, dpToPx(36), dpToPx(36), dpToPx(8), 1.0F, scene, rootView));
                                    }
                                }

                                if (linearLayout2 != null) {
                                    for (i = 0; i < linearLayout2.getChildCount(); ++i) {
                                        View childAt = linearLayout2.getChildAt(i);
                                        ((List) targetViewList).add(new TargetView(childAt, dpToPx(36), dpToPx(36), dpToPx(8), 1.0F, scene, rootView));
                                    }
                                }

                                targetViewMaps.put(key, targetViewList);
                                HoverDebugLog.logDebug("Update BbkTitleView = " + key + ", size is = " + ((List) targetViewList).size());
                            } else {
                                HoverDebugLog.logError("Illegal params, can't update BbkTitleView!");
                            }
                        }

                        // Toolbar and side-navigation containers are rebuilt by their own helpers.
                        // Each rebuild clears and refills the list already mapped to the key, so
                        // the value read from the entry below holds the new targets.
                        if (ViewExposeUtils.isVivoToolbar(key)) {
                            updateVivoTitle(key, targetViewMaps);
                        }

                        if (ViewExposeUtils.isVToolbarSideNav(key)) {
                            updateNavigationTitle(key, targetViewMaps);
                        }

                        // Targets are then positioned one by one. A null target, or one whose view
                        // is null, is skipped and keeps its old rectangles.
                        List<TargetView> list = (List) entry.getValue();
                        if (list != null && !list.isEmpty()) {
                            int size = list.size();
                            HoverDebugLog.logDebug("The collection of key is " + key);

                            for (int i = 0; i < size; ++i) {
                                TargetView targetView = list.get(i);
                                if (targetView != null) {
                                    View view = targetView.getTargetView();
                                    if (view != null) {
                                        // Hidden or fully transparent views get empty rectangles,
                                        // so they cannot be hovered.
                                        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0.0F) {
                                            list.get(i).getHotSpot().setEmpty();
                                            list.get(i).getOuterRect().setEmpty();
                                            HoverDebugLog.logDebug(view + " not show, reset position!");
                                        } else if (!ViewExposeUtils.isTitleView(key) || !(view instanceof Button) || TextUtils.isEmpty(((Button) view).getText())) {
                                            updateTargetRects(view, list, i, out);
                                        } else {
                                            list.get(i).getHotSpot().setEmpty();
                                            list.get(i).getOuterRect().setEmpty();
                                            HoverDebugLog.logDebug(view + " is text button, reset position!");
                                        }
                                    }
                                }
                            }

                            // Writes back the same list object; its contents were already updated
                            // in place.
                            targetViewMaps.put(key, list);
                        } else {
                            HoverDebugLog.logDebug("The collection of " + key + " is empty!");
                        }
                    }
                }

            } else {
                // The decor is hidden or transparent, so no rectangles are computed and every
                // existing target is emptied instead.
                Iterator entryIterator = targetViewMaps.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Entry entry = (Entry) entryIterator.next();
                    List<TargetView> targetViewList = (List) entry.getValue();
                    if (targetViewList != null && !targetViewList.isEmpty()) {
                        Iterator iter = targetViewList.iterator();

                        while (iter.hasNext()) {
                            TargetView targetView = (TargetView) iter.next();
                            if (targetView != null) {
                                targetView.getHotSpot().setEmpty();
                                targetView.getOuterRect().setEmpty();
                                HoverDebugLog.logDebug(targetView.getTargetView() + " shouldn't show, reset position!");
                            }
                        }
                    } else {
                        HoverDebugLog.logInfo("The collection of " + entry.getKey() + " is empty!");
                    }
                }

            }
        } else {
            HoverDebugLog.logError("Illegal params, can't compute!");
        }
    }

    /**
     * Acts only on a side-navigation container that is already a key in the map. It rebuilds that
     * key's list from scratch: the image-button child becomes the first target, followed by every
     * child of the menu layout child. Children that match neither test get no target.
     */
    public static void updateNavigationTitle(View view, ConcurrentHashMap<View, List<TargetView>> targetViewMaps) {
        int j;
        if (ViewExposeUtils.isVToolbarSideNav(view) && targetViewMaps.containsKey(view)) {
            ViewGroup rootView = (ViewGroup) view;
            List<TargetView> targetViewList = (List) targetViewMaps.get(view);
            if (targetViewList == null) {
                targetViewList = new ArrayList();
            }

            ((List) targetViewList).clear();
            SegmentScene scene = new SegmentScene();
            View backBtnView = null;
            View menuView = null;
            int i = 0;

            // If several children match, the last one wins, because the loop keeps overwriting the
            // variable.
            for (j = rootView.getChildCount(); i < j; ++i) {
                View child = rootView.getChildAt(i);
                if (ViewExposeUtils.isAppCompatImageButton(child)) {
                    backBtnView = child;
                }

                // The menu is matched by exact runtime class name, so a subclass of that layout
                // does not match.
                if (child instanceof ViewGroup && "com.torviria.widget.sidenavigation.menu.VActionMenuViewLayout".equals(child.getClass().getName())) {
                    menuView = child;
                }
            }

            if (backBtnView != null) {
                ((List) targetViewList).add(new TargetView(backBtnView, dpToPx(36), dpToPx(36), dpToPx(8), 1.0F, scene, rootView));
            }

            if (menuView != null) {
                ViewGroup menuViewGroup = (ViewGroup) menuView;

                for (j = 0; j < menuViewGroup.getChildCount(); ++j) {
                    View child = menuViewGroup.getChildAt(j);
                    ((List) targetViewList).add(new TargetView(child, dpToPx(36), dpToPx(36), dpToPx(8), 1.0F, scene, rootView));
                }
            }

            targetViewMaps.put(view, targetViewList);
            HoverDebugLog.logDebug("Update NavigationTitle = " + view + ",  size is " + ((List) targetViewList).size());
        } else {
            HoverDebugLog.logError("Illegal params, can't update Navigation title!");
        }
    }

    /**
     * Same rebuild as updateNavigationTitle, but for a toolbar container, and the menu is found
     * with the action-menu check instead of a class name.
     */
    public static void updateVivoTitle(View view, ConcurrentHashMap<View, List<TargetView>> targetViewMaps) {
        if (ViewExposeUtils.isVivoToolbar(view) && targetViewMaps.containsKey(view)) {
            ViewGroup rootView = (ViewGroup) view;
            List<TargetView> targetViewList = (List) targetViewMaps.get(view);
            if (targetViewList == null) {
                targetViewList = new ArrayList();
            }

            ((List) targetViewList).clear();
            SegmentScene scene = new SegmentScene();
            View backBtnView = null;
            View menuView = null;
            int i = 0;

            for (int j = rootView.getChildCount(); i < j; ++i) {
                View child = rootView.getChildAt(i);
                if (ViewExposeUtils.isAppCompatImageButton(child)) {
                    backBtnView = child;
                }

                if (ViewExposeUtils.isActionMenuView(child)) {
                    menuView = child;
                }
            }

            if (backBtnView != null) {
                ((List) targetViewList).add(new TargetView(backBtnView, dpToPx(36), dpToPx(36), dpToPx(8), 1.0F, scene, rootView));
            }

            // instanceof also rejects null, so a toolbar with no menu child keeps only its
            // back-button target.
            if (menuView instanceof ViewGroup) {
                ViewGroup menuViewGroup = (ViewGroup) menuView;

                for (int j = 0; j < menuViewGroup.getChildCount(); ++j) {
                    View childAt = menuViewGroup.getChildAt(j);
                    ((List) targetViewList).add(new TargetView(childAt, dpToPx(36), dpToPx(36), dpToPx(8), 1.0F, scene, rootView));
                }
            }

            targetViewMaps.put(view, targetViewList);
            HoverDebugLog.logDebug("Update VivoTitleView = " + view + ", size is " + ((List) targetViewList).size());
        } else {
            HoverDebugLog.logError("Illegal params, can't update VivoTitleView!");
        }
    }

    /**
     * In normal layout the result is an item count: positions 3 and 10 give 8. In reverse layout
     * it is instead a pixel span, from the start view's decorated start to the end view's
     * decorated end, capped at the helper's total space.
     */
    public static int getVisibleItemCount(RecyclerView.State state, OrientationHelper helper, View start, View end, RecyclerView.LayoutManager manager, boolean reverseLayout) {
        // Returns 0 when the manager has no children, state.getItemCount() is 0 or either view is null.
        if (manager.getChildCount() != 0 && state.getItemCount() != 0 && start != null && end != null) {
            if (!reverseLayout) {
                return Math.abs(manager.getPosition(start) - manager.getPosition(end)) + 1;
            } else {
                int diff = helper.getDecoratedEnd(end) - helper.getDecoratedStart(start);
                return Math.min(helper.getTotalSpace(), diff);
            }
        } else {
            return 0;
        }
    }

    /**
     * Without reverse layout the result is an item offset: the smaller of the two positions, or,
     * when inverted, the number of items after the larger one. With reverse layout the offset
     * becomes pixels: average item size times the offset, plus how far the start view sits above
     * the start padding. For example, 400 px over positions 10 to 13 gives 100 px per item, so an
     * offset of 10 with the start view 30 px above the padding gives 1030.
     */
    public static int computeScrollDistance(RecyclerView.State state, OrientationHelper helper, View start, View end, RecyclerView.LayoutManager manager, boolean reverseLayout, boolean invertDistance) {
        if (manager.getChildCount() != 0 && state.getItemCount() != 0 && start != null && end != null) {
            int minPosition = Math.min(manager.getPosition(start), manager.getPosition(end));
            int maxPosition = Math.max(manager.getPosition(start), manager.getPosition(end));
            // With invertDistance the value counts from the far end. With state.getItemCount() 50 and
            // maxPosition 44 it is 5. Both forms are clamped at 0.
            int distance = !invertDistance ? Math.max(0, minPosition) : Math.max(0, state.getItemCount() - maxPosition - 1);
            if (!reverseLayout) {
                return distance;
            } else {
                float progress = (float) Math.abs(helper.getDecoratedEnd(end) - helper.getDecoratedStart(start)) / (float) (Math.abs(manager.getPosition(start) - manager.getPosition(end)) + 1);
                return Math.round((float) distance * progress + (float) (helper.getStartAfterPadding() - helper.getDecoratedStart(start)));
            }
        } else {
            return 0;
        }
    }

    /**
     * Normal layout returns the item count. Reverse layout estimates the total length in pixels as
     * average item size times item count: 400 px over 4 visible items with 50 items gives 5000.
     * The int cast truncates the float product.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper helper, View start, View end, RecyclerView.LayoutManager manager, boolean reverseLayout) {
        if (manager.getChildCount() != 0 && state.getItemCount() != 0 && start != null && end != null) {
            if (!reverseLayout) {
                return state.getItemCount();
            } else {
                float progress = (float) (helper.getDecoratedEnd(end) - helper.getDecoratedStart(start)) / (float) (Math.abs(manager.getPosition(start) - manager.getPosition(end)) + 1);
                return (int) (progress * (float) state.getItemCount());
            }
        } else {
            return 0;
        }
    }

    /**
     * Recenters the visible rectangle on the view's measured size, so a partly clipped view keeps
     * its full size. For example, a visible span of 0 to 40 on an 80 px wide view has its center
     * at 20 and becomes -20 to 60. The edges are then made relative to the decor rectangle and
     * stored as the hot spot, each clamped at 0.
     */
    public static void updateTargetRects(View view, List<TargetView> targetViewList, int index, Rect out) {
        Rect newOut = new Rect();
        view.getGlobalVisibleRect(newOut);
        Rect oldOut = new Rect(newOut);
        int halfWidth = view.getMeasuredWidth() / 2;
        int halfHeight = view.getMeasuredHeight() / 2;
        newOut.set(newOut.centerX() - halfWidth, newOut.centerY() - halfHeight, newOut.centerX() + halfWidth, newOut.centerY() + halfHeight);
        int left = newOut.left - out.left;
        int top = newOut.top - out.top;
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        targetViewList.get(index).setHotSpot(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
        // A non-zero target width or height sets the outer rectangle's size on that axis. The size
        // is split evenly around a midpoint that StringHelper.scaleFromRangeInt derives from the
        // unclamped edges, so an odd width such as 37 gives 18 on each side. A zero dimension
        // keeps the hot-spot edges on that axis.
        int outerWidth = targetViewList.get(index).getWidth();
        int outerHeight = targetViewList.get(index).getHeight();
        if (outerWidth != 0) {
            int centerX = StringHelper.scaleFromRangeInt(right, left, 2, left);
            right = centerX + outerWidth / 2;
            left = centerX - outerWidth / 2;
        }

        if (outerHeight != 0) {
            int centerY = StringHelper.scaleFromRangeInt(bottom, top, 2, top);
            bottom = centerY + outerHeight / 2;
            top = centerY - outerHeight / 2;
        }

        // Clamped at 0 like the hot spot, so a target near the decor's top-left corner gets a
        // smaller rectangle rather than negative edges.
        targetViewList.get(index).setOuterRect(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
        // The long message is built only when debug logging is on, which avoids string
        // concatenation for every target on each pass.
        if (HoverDebugLog.debugEnabled) {
            HoverDebugLog.logDebug("index " + index + ", " + view + ", hotSpot = " + targetViewList.get(index).getHotSpot() + ", outer = " + targetViewList.get(index).getOuterRect() + ", out = " + newOut + ", decorPosition = " + out + ", oldOut = " + oldOut);
        }

    }

    /**
     * Uses the system display density rather than any context's density: 36 dp at density 2.75
     * gives round(99.0), which is 99 px.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(density * (float) dp);
    }

    /**
     * Follows ContextWrapper base contexts until it reaches an Activity. It returns null as soon
     * as the chain reaches a context that is not a ContextWrapper.
     */
    public static final Activity getActivity(Context context) {
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(context, "<this>");
        Context current = context;

        while (true) {
            if (!(current instanceof ContextWrapper)) {
                return null;
            }

            if (current instanceof Activity) {
                break;
            }

            Context baseContext = ((ContextWrapper) current).getBaseContext();
            com.bumptech.glide.FloatAccessorUtils.checkExpressionValueNotNull(baseContext, "context.baseContext");
            current = baseContext;
        }

        return (Activity) current;
    }

    // Reads a system property via reflection; falls back to defaultValue on any failure.
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;

        try {
            // SystemProperties is not public API, so it is looked up by name and called through
            // reflection; for a static method, invoke ignores the receiver passed in.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            value = (String) method.invoke(spClz, key, defaultValue);
        } catch (Exception ignored) {
        }

        return value;
    }

    /**
     * Maps the measured display rate to a nominal bucket. For example, 59.94 lands in the 59 to 65
     * range and gives 60, and 119.9 gives 90, because the 120 bucket starts at exactly 120. Rates
     * below 20, or at 150 and above, are returned truncated, so 165.0 gives 165.
     */
    public static int getRefreshRateBucket(Context context) {
        // The literal is the window service name, the same value as Context.WINDOW_SERVICE.
        WindowManager windowService = (WindowManager) context.getSystemService("window");
        Display display = windowService.getDefaultDisplay();
        float refreshRate = display.getRefreshRate();
        SpringLog.verbose("getRefreshRate", "rate=" + refreshRate);
        if (refreshRate >= 20.0F && refreshRate < 59.0F) {
            return 30;
        } else if (refreshRate >= 59.0F && refreshRate < 65.0F) {
            return 60;
        } else if (refreshRate >= 65.0F && refreshRate < 90.0F) {
            return 72;
        } else if (refreshRate >= 90.0F && refreshRate < 120.0F) {
            return 90;
        } else if (refreshRate >= 120.0F && refreshRate < 140.0F) {
            return 120;
        } else {
            return refreshRate >= 140.0F && refreshRate < 150.0F ? 144 : (int) refreshRate;
        }
    }

    public static final boolean isNightMode(Context context) {
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(context, "<this>");
        Configuration conf = context.getResources().getConfiguration();
        // From Android R onward the platform flag decides. Before that, the night bits of uiMode
        // must equal the yes value, so an undefined night mode counts as not night.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? conf.isNightModeActive() : (conf.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A null view gives false. A CommonWebView that wraps a WebView is tested with the margin.
     * Plain WebViews also use the margin. Lists need the last adapter item visible with its bottom
     * inside the measured height. Other view groups compare their first child's height with their
     * own height plus scroll. Any other view gives false.
     */
    public static boolean isScrolledToBottom(View view, int marginOfError) {
        if (view == null) {
            return false;
        } else {
            if (view instanceof CommonWebView) {
                if (((CommonWebView) view).getWebView() instanceof WebView) {
                    return isWebViewAtBottom((WebView) ((CommonWebView) view).getWebView(), marginOfError);
                }
            }

            View webView;
            boolean canScroll;
            // Reached only when the wrapped view is not a WebView, so the margin is ignored and
            // the result is whether the inner view cannot scroll further down. A null inner view
            // counts as being at the bottom.
            if (view instanceof CommonWebView) {
                webView = ((CommonWebView) view).getWebView();
                if (webView != null) {
                    if (webView instanceof CommonWebView) {
                        if (((CommonWebView) webView).getWebView() != null) {
                            canScroll = ((CommonWebView) webView).getWebView().canScrollVertically(1);
                        } else {
                            canScroll = webView.canScrollVertically(1);
                        }
                    } else {
                        canScroll = webView.canScrollVertically(1);
                    }
                } else {
                    canScroll = false;
                }

                return !canScroll;
            } else if (view instanceof WebView) {
                return isWebViewAtBottom((WebView) view, marginOfError);
            } else if (view instanceof AbsListView) {
                AbsListView listView = (AbsListView) view;
                // A last row that extends past the measured height is only partly shown, so the
                // list does not yet count as at the bottom.
                if (listView.getAdapter() != null && listView.getChildCount() > 0 && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getMeasuredHeight()) {
                    return true;
                } else {
                    return false;
                }
            } else if (!(view instanceof ViewGroup)) {
                return false;
            } else {
                // The first child is treated as the scrolled content: content 2000 px tall in an
                // 800 px view scrolled by 1200 px gives 2000 <= 2000, which is true.
                webView = ((ViewGroup) view).getChildAt(0);
                if (webView != null) {
                    int contentHeight = webView.getMeasuredHeight();
                    int scrollY = ((ViewGroup) view).getScrollY();
                    return contentHeight <= ((ViewGroup) view).getHeight() + scrollY;
                }

                return false;
            }
        }
    }

    /**
     * For a CommonWebView the inner scroll must be strictly below topOffset, while other views
     * allow an absolute scroll up to and including topOffset. Lists ignore topOffset: they are at
     * the top only when position 0 is first visible and its top sits exactly on the top padding. A
     * list with no children and first position 0 also counts as being at the top.
     */
    public static boolean isScrolledToTop(View view, int topOffset) {
        if (view == null) {
            return false;
        } else if (view instanceof CommonWebView) {
            CommonWebView commonWebView = (CommonWebView) view;
            return commonWebView.getWebView() == null ? false : commonWebView.getWebView().getScrollY() < topOffset;
        } else if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int firstVisibleItemTop = 0;
            if (firstVisiblePosition == 0) {
                if (listView.getChildCount() > 0) {
                    View firstChild = listView.getChildAt(0);
                    firstVisibleItemTop = firstChild.getTop() - listView.getPaddingTop();
                }

                return firstVisibleItemTop == 0;
            } else {
                return false;
            }
        } else {
            return Math.abs(view.getScrollY()) <= topOffset;
        }
    }

    public static boolean isWebViewAtBottom(WebView webView, int marginOfError) {
        if (webView != null) {
            // Content height is scaled to pixels before the viewport bottom is subtracted: content
            // 1000 at scale 2.0, height 800 and scrollY 1190 gives 2000 - 1990 = 10, which is at
            // the bottom for a margin of 10.
            return webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()) <= marginOfError;
        } else {
            return false;
        }
    }

    public static TypedValue resolveThemeAttribute(int attributeResId, Context context) {
        TypedValue tv = new TypedValue();
        // Passing true resolves references, so an attribute that points at another resource yields
        // its final value; null means the theme does not define the attribute.
        boolean resolved = context.getTheme().resolveAttribute(attributeResId, tv, true);
        return resolved ? tv : null;
    }

    /**
     * Returns the resolved data field, whose meaning depends on the attribute's type. A missing
     * attribute throws, with the caller's text and the attribute's resource name in the message.
     */
    public static int getRequiredThemeAttr(Context context, int attributeResId, String errorMessage) {
        TypedValue value = resolveThemeAttribute(attributeResId, context);
        if (value == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", errorMessage, context.getResources().getResourceName(attributeResId)));
        } else {
            return value.data;
        }
    }

    /**
     * Returns a pair: background color first, then text color. The normal type gets blue. The
     * default, important and both icon-number types, and type 0, get red. Any other type gives
     * null. isOS4_0 on the given version picks between the two palettes for the background only;
     * the text color is the same in every case.
     */
    public static int[] getBadgeColors(int type, Context context, float originOsVersion) {
        if (type == R.xml.torviria_vbadage_drawable_type_normal_rom13_5) {
            return new int[]{VRomVersionUtils.isOS4_0(originOsVersion) ? VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_blue_rom13_5) : VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_blue_rom15_0), VResUtils.getColor(context, R.color.torviria_badgedrawable_textcolor_rom13_5)};
        } else if (type != R.xml.torviria_vbadage_drawable_default_rom13_5 && type != R.xml.torviria_vbadage_drawable_type_important_rom13_5 && type != R.xml.torviria_vbadage_drawable_type_icon_num_16dp_rom13_5 && type != R.xml.torviria_vbadage_drawable_type_icon_num_18dp_rom13_5) {
            return type == 0 ? new int[]{VRomVersionUtils.isOS4_0(originOsVersion) ? VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom13_5) : VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom15_0), VResUtils.getColor(context, R.color.torviria_badgedrawable_textcolor_rom13_5)} : null;
        } else {
            return new int[]{VRomVersionUtils.isOS4_0(originOsVersion) ? VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom13_5) : VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom15_0), VResUtils.getColor(context, R.color.torviria_badgedrawable_textcolor_rom13_5)};
        }
    }

    /**
     * Runs a two-argument suspend block on the caller's thread, with completion as its
     * continuation. A throw is passed to completion as a failure result, and a plain return value
     * resumes it at once. The suspended marker means the block will resume completion itself
     * later.
     */
    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(completion, "completion");
        Object value;

        try {
            ResponsiveDisplayUtils.checkFunctionArity(2, block);
            value = block.invoke(receiver, completion);
        } catch (Throwable e) {
            completion.resumeWith(kotlin.ThrowableUtils.createFailure(e));
            return;
        }

        if (value != CoroutineSingletons.COROUTINE_SUSPENDED) {
            completion.resumeWith(value);
        }

    }

    /**
     * Runs the block undispatched, with the coroutine as its continuation, and wraps a throw in
     * CompletedExceptionally. If the block suspended, the suspended marker is returned. Otherwise
     * makeCompletingOnce tries to complete the coroutine. When the resulting state differs from
     * CoroutineStartUtils.e, a failed state's cause is rethrown and any other state is unwrapped
     * by CoroutineStartUtils.t. When it equals e, the suspended marker is returned.
     */
    public static final Object startCoroutineUndispatched(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) {
        Object result;
        try {
            ResponsiveDisplayUtils.checkFunctionArity(2, block);
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            result = new CompletedExceptionally(e, false);
        }

        Object returnValue = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != returnValue) {
            Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
            if (state != CoroutineStartUtils.e) {
                // A CompletedExceptionally state carries an exception in its field cause. That exception is rethrown
                // unchecked here instead of being returned.
                if (state instanceof CompletedExceptionally) {
                    throw sneakyThrow(((CompletedExceptionally) state).cause);
                }

                returnValue = CoroutineStartUtils.t(state);
            }
        }

        return returnValue;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked throwable passes through without a
        // throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }
}
