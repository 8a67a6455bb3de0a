/*
 * Applies one end-of-gesture action to the layout, chosen by action code. Code 0 starts the offset
 * animator, code 1 scrolls the content back with the over-scroller and runs a follow-up task, and
 * code 2 springs back, each resetting the status to 0. Any other code springs back but leaves the
 * status reset to LoadMoreDispatcher.onReset.
 */
package app.refresh;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import app.task2.ActionTask;

public final class RefreshActionTask implements Runnable {
    public final int action;
    public final NestedScrollRefreshLoadMoreLayout layout;

    public RefreshActionTask(NestedScrollRefreshLoadMoreLayout layout, int type) {
        this.action = type;
        this.layout = layout;
    }

    @Override
    public final void run() {
        int actionType = this.action;
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        switch (actionType) {
            case 0:
                layout.cancelOverScroll();
                layout.offsetAnimator.start();
                layout.setStatus(0);
                break;
            case 1:
                // scroll the content back, then run the follow-up task
                layout.cancelOverScroll();
                // Flagged before the scroll starts, so code reading isRecovering sees it
                // throughout the scroll back.
                layout.isRecovering = true;
                if (layout.isVertical()) {
                    layout.overScroller.startScrollY((int) layout.moveDistance, 0, 0);
                } else {
                    layout.overScroller.startScrollX((int) layout.moveDistance, 0);
                }
                // Requests a redraw on the next animation frame so the started scroll is drawn.
                layout.postInvalidateOnAnimation();
                // The follow-up action 7 waits for resetContentViewDuration, while the status
                // below is reset at once.
                layout.postDelayed(new ActionTask(this, 7), layout.resetContentViewDuration);
                layout.setStatus(0);
                break;
            case 2:
                layout.cancelOverScroll();
                layout.springBack();
                layout.setStatus(0);
                break;
            // Unlike the other branches, this does not cancel an ongoing over-scroll before
            // springing back.
            default:
                // the status is reset once the footer reports the reset
                layout.pendingStatusReset = true;
                layout.springBack();
                break;
        }
    }
}
