/*
 * Watches global layout passes and reacts only when the feedback menu's anchor view has moved on
 * screen. It shares the helper's position array with FeedbackMenuHelper.
 */
package app.news.feedback;

import android.view.View;
import android.view.ViewTreeObserver;

import app.common.KNLog;

public final class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FeedbackMenuHelper helper;

    public AnchorLayoutListener(FeedbackMenuHelper feedbackMenuHelper, View view) {
        this.helper = feedbackMenuHelper;
        this.anchorView = view;
    }

    public final View anchorView;

    @Override
    public final void onGlobalLayout() {
        // The old coordinates are copied first because getLocationOnScreen overwrites
        // helper.position in place. The array must already hold at least two ints.
        int x = helper.position[0];
        int y = helper.position[1];
        if (this.anchorView != null) {
            this.anchorView.getLocationOnScreen(helper.position);
        }
        // 锚点位置变化时重新处理菜单
        if (x != helper.position[0] || y != helper.position[1]) {
            if (this.anchorView != null)
                this.anchorView.post(new androidx.activity.PostedTaskDispatcher(helper, 10));
        }
        KNLog.logDebug("NewsFeedbackMenuHelper", "x = " + x + ", y = " + y + ", position!![0] = " + helper.position[0] + ", position!![1] = " + helper.position[1]);
    }}
