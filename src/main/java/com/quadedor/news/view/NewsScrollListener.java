/*
 * Scroll listener for the KNNewsBaseView feed that drives exposure counting, load-more, video
 * auto-play, FPS tracing and scroll-triggered refresh. Each state change marks the scroll as
 * user-driven and records the event time. Settling to idle runs exposure, a warm-up task on a
 * worker thread, load-more and auto-play, then stops FPS tracing. Dragging starts tracing for the
 * page's activity. onScrolled repeats exposure and load-more for each delta and shows a floating
 * refresh button once the list has moved far enough from the offset captured at the first state
 * change.
 */
package com.quadedor.news.view;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.dplinks.NewsSupportManager;
import com.quadedor.news.dplinks.WarmUpTask;
import com.quadedor.news.report.trace.SlideFpsTracer;

import java.lang.ref.Reference;

import app.common.KNLog;

public final class NewsScrollListener extends RecyclerView.OnScrollListener {

  public final KNNewsBaseView view;
  public NewsScrollListener(KNNewsBaseView view) {
    this.view = view;
  }

  @Override  public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
    final KNNewsBaseView view = this.view;
    KNNewsBaseView.markScrollByUser(view);
    KNNewsBaseView.setUserEventTime(view, System.currentTimeMillis());
    if (state == RecyclerView.SCROLL_STATE_IDLE) {
      view.onCalExpose();
      NewsSupportManager supportManager = NewsSupportManager.getInstance();
      long currentTimeMillis = System.currentTimeMillis();
      KNThreadUtils.runInAsyncThread(new WarmUpTask(supportManager, currentTimeMillis));
      // The idle pass uses a fixed delta of 1 with false, while onScrolled passes the real dy with
      // true.
      view.onKNNewsListLoadMore(1, false);
      if (KNNewsBaseView.getDynamicBizController(view) != null) {
        KNNewsBaseView.getDynamicBizController(view).tryAutoPlay();
      }
      KNNewsBaseView.playAlbeVanVisible(view);

      SlideFpsTracer.getInstance().stopTracing();
    } else {
      if (KNNewsBaseView.getDynamicBizController(view) != null) {
        // Any non-idle state only sets pendingAutoPlay; playback is tried when the list settles to
        // idle.
        KNNewsBaseView.getDynamicBizController(view).pendingAutoPlay = true;
      }
      if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
        SlideFpsTracer tracer = SlideFpsTracer.getInstance();
        Context context = view.mContext;
        Reference activityRef;
        Activity activity;
        // 只在当前页面所在的Activity上开始追踪
        if (context != null && context instanceof Activity && (activityRef = tracer.pageRef) != null
                && (activity = (Activity) activityRef.get()) != null && context.hashCode() == activity.hashCode()) {
          Integer sceneCount;
          // Once the double-column scene has 10 or more reports, no new trace is started.
          if (tracer.sceneReportCounts.containsKey("scene_double")
                  && (sceneCount = (Integer) tracer.sceneReportCounts.get("scene_double")) != null
                  && sceneCount.intValue() >= 10) {
            KNLog.logDebugFormat("KNSlideTracer", "startTracing return (max count!) : %s, %s", "scene_double", context);
          } else {
            // Counters are reset before tracing is flagged on, and fpsRecords is cleared under its
            // own monitor.
            tracer.frameCount = 0;
            synchronized (tracer.fpsRecords) {
              tracer.fpsRecords.clear();
            }
            tracer.scene = "scene_double";
            tracer.tracing = true;
            tracer.startTime = System.currentTimeMillis();
          }
        } else {
          KNLog.logDebugFormat("KNSlideTracer", "startTracing return (activity invalid!) : %s, %s", "scene_double", context);
        }
      }
    }
    if (KNNewsBaseView.getConfigBuilder(view).scrollRefreshEnabled) {
      // mCanRefreshData is cleared first so one scroll triggers one refresh until it is set again.
      // The list jumps to the top and shows loading before the data refresh starts.
      if (view.mCanRefreshData && view.mRefreshHelper != null) {
        view.mCanRefreshData = false;
        view.mRecyclerView.scrollToPosition(0);
        view.mRefreshHelper.showLoading(true);
        KNNewsBaseView.callRefreshData(view);
      }
    }
    // The origin offset is captured once, at the first state change while it is still -1. Later
    // distances for the refresh button are measured from it.
    if (KNNewsBaseView.getOriginOffset(view) == -1) {
      KNNewsBaseView.setOriginOffset(view, recyclerView.computeVerticalScrollOffset());
    }
  }
  @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    final KNNewsBaseView view = this.view;
    view.onCalExpose();
    view.onKNNewsListLoadMore(dy, true);
    if (KNNewsBaseView.getConfigBuilder(view).scrollRefreshEnabled && view.mRefreshHelper != null && view.mCanRefreshData) {
      // A refresh starts here when the list is scrolled back to offset 0 while a refresh is
      // allowed.
      if (view.mRecyclerView.computeVerticalScrollOffset() == 0) {
        view.mCanRefreshData = false;
        view.mRefreshHelper.showLoading(true);
        KNNewsBaseView.callRefreshData(view);
      }
    } else if (view.mNewsAdInsertController != null && !view.mIsRefreshing && dy != 0) {
      view.mNewsAdInsertController.clearCache();
    }
    if (KNNewsBaseView.getConfigBuilder(view).scrollRefreshEnabled && view.mRefreshHelper != null) {
      // With origin 120 and current offset 1320, the distance is 1200. If the show distance is
      // 1000 and no floating button exists yet, it is added. The lookup keeps it from being added
      // twice.
      int offset1 = recyclerView.computeVerticalScrollOffset() - KNNewsBaseView.getOriginOffset(view);
      if (offset1 > KNNewsBaseView.getRefreshShowScrollDistance(view) &&
              view.findViewById(R.id.kn_news_fab_floating_btn) == null) {
        KNNewsBaseView.callShowFabRefresh(view);
      }
    }
  }
}
