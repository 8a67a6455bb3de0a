/*
 * StaggeredGridLayoutManager for the news feed that wraps layout, scrolling, focus search and
 * prefetch calls, so a failure goes through reportException instead of escaping in release builds.
 * It also answers first and last visible position queries across all spans. Callers can freeze
 * vertical scrolling through scrollEnabled. On the first layout that has items, it ends the
 * page-load trace once, provided a NewsLoadCallback was given to the second constructor.
 */
package com.quadedor.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.KNLog;
import app.fallback.ViewCache;

import com.quadedor.news.base.utils.KNDebugUtils;
import com.quadedor.news.report.trace.PageLoadTracer;

import java.util.Arrays;


/**
 * 自定义的StaggeredGridLayoutManager，捕获布局和滚动过程中的异常
 */
public class KNNewsStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

  /**
   * Scratch buffer for per-span positions. setSpanCount reallocates it whenever the span count
   * changes, so its length follows the count.
   */
  public int[] spanPositions;
  public boolean scrollEnabled = true;
  public NewsLoadCallback listener;
  //是不是刚打开页面首屏加载
  public boolean reportPending = true;
  public int spanCount;

  public KNNewsStaggeredGridLayoutManager(Context context, AttributeSet attributeSet, int i,
      int i2) {
    super(context, attributeSet, i, i2);
  }

  public KNNewsStaggeredGridLayoutManager(int spanCount, NewsLoadCallback loadCallback, int orientation) {
    super(spanCount, VERTICAL);
    this.spanCount = orientation;
    this.listener = loadCallback;
  }

  @Override
  public final boolean canScrollVertically() {
    // With scrollEnabled false, vertical scrolling is refused even when the parent would allow it.
    return scrollEnabled && super.canScrollVertically();
  }

  /**
   * Fills the buffer with each span's first visible position and sorts it so that index 0 holds
   * the smallest. For example, spans reporting 7 and 3 give 3. Any exception is logged and yields
   * -1.
   */
  public final int findFirstVisibleItemPosition() {
    try {
      findFirstVisibleItemPositions(this.spanPositions);
      Arrays.sort(this.spanPositions);
      return this.spanPositions[0];
    } catch (Exception e) {
      KNLog.logThrowable(e);
      return -1;
    }
  }

  /**
   * Sorts the per-span last visible positions and takes the final element, the largest. Spans at 9
   * and 12 give 12. Failure yields -1.
   */
  public final int findLastVisibleItemPosition() {
    try {
      findLastVisibleItemPositions(this.spanPositions);
      Arrays.sort(this.spanPositions);
      return this.spanPositions[this.spanPositions.length - 1];
    } catch (Exception e) {
      KNLog.logThrowable(e);
      return -1;
    }
  }

  public final void calculateExtraLayoutSpace(RecyclerView.State i_2Var, int[] iArr) {
    // 不预留额外的布局空间
    ViewCache.getCachedView(spanCount);
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler j_2Var, RecyclerView.State i_2Var) {
    try {
      super.onLayoutChildren(j_2Var, i_2Var);
    } catch (Exception e) {
      reportException("onLayoutChildren exception", e);
    }
  }

  /**
   * After a caught failure in a release build, returning 0 tells RecyclerView that no distance was
   * consumed, so the scroll just stops.
   */
  @Override
  public final int scrollVerticallyBy(int dy, RecyclerView.Recycler j_2Var, RecyclerView.State i_2Var) {
    try {
      return super.scrollVerticallyBy(dy, j_2Var, i_2Var);
    } catch (Exception e) {
      reportException("scrollVerticallyBy exception", e);
      return 0;
    }
  }

  @Override
  public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler j_2Var, RecyclerView.State i_2Var) {
    try {
      return super.scrollHorizontallyBy(dx, j_2Var, i_2Var);
    } catch (Exception e) {
      reportException("scrollHorizontallyBy exception", e);
      return 0;
    }
  }

  /**
   * Turning predictive item animations off makes RecyclerView skip the predictive pre-layout pass.
   */
  @Override
  public final boolean supportsPredictiveItemAnimations() {
    return false;
  }

  @Override
  public final View onFocusSearchFailed(View view, int i, RecyclerView.Recycler j_2Var, RecyclerView.State i_2Var) {
    try {
      return super.onFocusSearchFailed(view, i, j_2Var, i_2Var);
    } catch (Exception e) {
      reportException("onFocusSearchFailed exception", e);
      return null;
    }
  }

  @Override
  public final void setSpanCount(int n) {
    // The buffer is replaced only when the count actually changes, but the parent is called for
    // every value.
    if (n != getSpanCount()) {
      spanPositions = new int[n];
    }
    super.setSpanCount(n);
  }

  @Override
  public final void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);

    if (listener != null) {
      int count = state.getItemCount();
      // reportPending is cleared on the first completed layout with at least one item. Later
      // layouts therefore never report again, and with no listener nothing is reported at all.
      // Both switch branches end the same trace.
      if (reportPending && count > 0) {
        reportPending = false;
        switch (listener.loadType) {
          case 2: {
            PageLoadTracer.getInstance().reportLoadEnd();
            break;
          }
          default: {
            PageLoadTracer.getInstance().reportLoadEnd();
            break;
          }
        }
      }
    }
  }

  @Override
  public final void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state,
      RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
    // Only IllegalArgumentException is caught here; any other exception from prefetching
    // propagates.
    try {
      super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
    } catch (IllegalArgumentException e) {
      reportException("collectAdjacentPrefetchPositions exception", e);
    }
  }

  /**
   * Debug builds rethrow the failure wrapped in a RuntimeException so it surfaces at once. Other
   * builds only log it with the message.
   */
  public static void reportException(String message, Exception e) {
    if (KNDebugUtils.isDebug()) {
      throw new RuntimeException(message, e);
    }

    KNLog.logErrorWithThrowable("KNNewsStaggeredGridLayoutManager", message, e);
  }
}
