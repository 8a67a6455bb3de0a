/*
 * A pull-to-refresh and load-more container. It lays a refresh header just before the content and
 * a load-more footer just past it, then moves all three by translation when the content is dragged
 * or flung beyond its ends. Scroll arrives mostly as a nested-scrolling parent of the content:
 * onNestedPreScroll first takes back an existing offset, and onNestedScroll turns leftover scroll
 * into offset through onScroll. Touches that start outside the first child reach onScroll straight
 * from dispatchTouchEvent. Flings are mirrored on a ReboundOverScroller2 that computeScroll polls
 * each frame, switching to overScroll when the content can scroll no further. All paths share the
 * signed offset moveDistance (positive toward the header, negative toward the footer) and the
 * status code mStatus, which onStopNestedScroll and the end of a scroller run read to spring back
 * or hand over to the refresh and load-more dispatchers.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import com.google.android.material.appbar.AnimatorUpdateDispatcher;
import com.vivo.springkit.R;

import java.util.ArrayList;

import app.log2.SpringLog;

import overscroll.ReboundOverScroller2;

import app.refresh.LoadMoreDispatcher;
import refresh.LoadMoreFooterView;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;
import app.refresh.RefreshActionTask;
import app.refresh.RefreshDispatcher;
import refresh.RefreshHeaderView;
import app.refresh.RefreshListener;

import ui.scroll.ScrollChangeDispatcher;
import ui.scroll.ScrollListener;
import adbase.UiHelper;

import app.gfx.util.AppUtils;

public class NestedScrollRefreshLoadMoreLayout extends LinearLayout implements NestedScrollingParent {
    private static final String TAG = "NestedScrollRefreshLoadMoreLayout";
    /**
     * Largest offset allowed toward each edge, set in onFinishInflate to the screen height (top,
     * bottom) or width (left, right); the trans methods skip any distance beyond the larger of the
     * pair on the layout's axis, and onScroll damps by the ratio to the one on the drag side.
     */
    public int maxOffsetTop;
    public int maxOffsetBottom;
    public int maxOffsetRight;
    public int maxOffsetLeft;
    /**
     * Measured height (vertical) or width (horizontal) of the content, refreshed on each layout
     * pass.
     */
    public int contentViewLength;
    /**
     * Scroller position seen at the previous computeScroll frame on each axis; onNestedPreFling
     * resets it to 0 so the first frame's delta is measured from the mirror fling's start position
     * 0.
     */
    public int lastFlingX;
    public int lastFlingY;
    /**
     * Raw finger travel since ACTION_DOWN as of the previous ACTION_MOVE; the next move subtracts
     * its own travel from this to get the step since that event.
     */
    public float moveDeltaX;
    public float moveDeltaY;
    public ScrollListener contentScrollListener;
    public OnLoadMoreListener loadMoreListener;
    public View refreshHeader;
    public View contentView;
    public ReboundOverScroller2 overScroller;
    public View loadMoreFooter;
    public float refreshHeaderPosition;
    public float loadMoreFooterPosition;
    /**
     * Signed offset of the content along the layout axis, applied as its translation: positive
     * pulls toward the refresh header, negative toward the load-more footer, 0 means at rest.
     */
    public float moveDistance;
    /**
     * Edge reached by the current over-fling: 0 top, 1 bottom, 2 left, 3 right as passed by
     * computeScroll, and -1 after each ACTION_DOWN; flingFooter moves the header only for 0 or 2
     * and the footer only for 1 or 3.
     */
    public int overScrollDirection = -1;
    public boolean nestedScrollingEnabled = false;
    /**
     * Scratch arrays reused by every nested-scroll dispatch to this view's own nested parent, so
     * they hold whatever the last call wrote.
     */
    public final int[] parentOffsetInWindow = new int[2];
    public final int[] scrollOffset = new int[2];
    /**
     * moveDistance as it was before the latest transContent or resetContent; when a scroller run
     * ends, its sign picks whether the refresh side (positive) or the load-more side (negative) is
     * reported.
     */
    public float lastMoveDistance = 0;
    /**
     * True while the scroller drives an over-scroll or spring back; computeScroll then moves
     * header and footer instead of starting a new over-scroll, and onNestedPreFling consumes any
     * new fling.
     */
    public boolean isOverScrolling = false;
    /**
     * When false, dispatchTouchEvent swallows every event, so no child receives touches.
     */
    public boolean touchEnabled = true;
    public boolean disallowInterceptEnabled = false;
    // A status reset put off while loading more; the load-more dispatcher applies it once.
    public boolean pendingStatusReset;
    /**
     * Extra parents that receive the same disallow-intercept request as the direct parent; null
     * entries are skipped.
     */
    public final ArrayList<ViewParent> disallowInterceptParents = new ArrayList<>();
    /**
     * All four allow flags are final true, so each check that reads them passes and
     * onFinishInflate gives every max offset the screen size.
     */
    public final boolean allowTopScroll = true;
    public final boolean allowBottomScroll = true;
    public final boolean allowLeftScroll = true;
    public final boolean allowRightScroll = true;
    /**
     * Raw screen coordinates of the ACTION_DOWN; move deltas are measured from here.
     */
    public float downRawX = 0;
    public float downRawY = 0;
    /**
     * Becomes true after the third ACTION_MOVE of a gesture, which ends the parent
     * disallow-intercept requests for that gesture; mInitEventCount counts the moves and is reset
     * on each down.
     */
    public boolean mInitIntercept = false;
    public int mInitEventCount = 0;
    /**
     * True from ACTION_DOWN until the first ACTION_MOVE, so that only the first move stops a
     * running fling or spring back.
     */
    public boolean mIsDownTouch = false;
    /**
     * Cleared when a scroller run finishes; while true, isHeaderOffset and isFooterOffset report
     * an offset even at the resting position, and the offset callbacks get its negation as their
     * last argument.
     */
    public boolean mIsAnimated = false;
    /**
     * True from the first ACTION_MOVE until ACTION_UP or CANCEL; onNestedPreScroll offers a
     * forward step to the outer parent only while it is set.
     */
    public boolean mHasMoved = false;
    /**
     * Together with a header or footer child of the right type, these switches gate canRefresh and
     * canLoadMore.
     */
    public boolean refreshEnabled = false;
    public boolean loadMoreEnabled = false;
    /**
     * 0 is the default. Refresh uses negative values (-1 swiping, -2 release to refresh, -3 set
     * together with refreshHandler.onLoadMore); load more uses the mirrored positive values 1, 2 and
     * 3.
     */
    public int mStatus = 0;
    /**
     * Delay before a RefreshActionTask posted by requestLoadingMore runs.
     */
    public final long cancelRefreshLoadMoreDuration = 200;
    /**
     * Only read by getResetContentViewDuration in this class.
     */
    public final long resetContentViewDuration = 100;
    /**
     * Measured lengths of header and footer along the layout axis, refreshed in onLayout.
     */
    public float refreshHeaderLength = 0;
    public float loadMoreFooterLength = 0;
    /**
     * Offset at which a pull turns into "release to refresh" or "release to load more". The
     * header's is kept non-negative and the footer's non-positive, and onLayout widens each to at
     * least the child's own length: a 100 px header with an attribute of 60 px ends up at 100.
     */
    public float refreshHeaderMaxOffset = 0;
    public float loadMoreFooterMaxOffset = 0;
    /**
     * When set, computeScroll turns loadMoreEnabled off each time a scroller run ends; the
     * load_more_enabled attribute set to true clears it.
     */
    public boolean loadMoreAutoDisabled = false;
    /**
     * Final true, so every load-more callback guarded by it runs.
     */
    public final boolean loadMoreCallbackEnabled = true;
    /**
     * Cleared on the first move of a gesture and at the end of a scroller run; while set,
     * computeScroll moves only the footer.
     */
    public boolean isRecovering = false;
    /**
     * Divisor in dampDistance: with 2, the header or footer goes half as far as the pull once it
     * is past its max offset.
     */
    public final float dampingDivisor = 2.0F;
    /**
     * When set, the footer or header fades in with the pull through updateFooterAlpha or
     * updateHeaderAlpha.
     */
    public boolean footerAlphaAnim = true;
    public boolean headerAlphaAnim = true;
    public boolean isAllowHeaderOver = false;
    /**
     * -1 so that scroll toward the end of the content (positive unconsumed) yields a negative,
     * footer-side offset, and scroll toward the start yields a positive, header-side one.
     */
    public final float scrollFactor = -1f;
    /**
     * Scales the scroller velocity read in overScroll; 1 leaves it unchanged.
     */
    public final float velocityMultiplier = 1f;
    /**
     * Constants of the onScroll damping divisor 2.5 * r^1.0 + 1.0 * (r + 1)^1.2, where r is the
     * current offset over the edge's max offset; the divisor is 1 at rest and grows as the pull
     * deepens.
     */
    public final float dampingCoefficient = 2.5f;
    public final float dampingExponentA = 1.0F;
    public final float dampingBase = 1.0f;
    public final float dampingExponentB = 1.2f;
    /**
     * Set by onTouchEvent when ACTION_DOWN lands outside the first child; dispatchTouchEvent then
     * moves the layout itself and ends the gesture through onStopNestedScroll on ACTION_UP or
     * CANCEL.
     */
    public boolean touchOutsideChild = false;
    /**
     * When true, a fling that would run back across an existing offset is consumed instead of
     * performed.
     */
    public boolean forbidPreFling = true;
    /**
     * Both dispatchers are built with this layout; each status-driven callback in the class goes
     * through one of them.
     */
    public final RefreshDispatcher refreshHandler = new RefreshDispatcher(this);
    public final LoadMoreDispatcher loadMoreHandler = new LoadMoreDispatcher(this);

    /**
     * Handles the parent role: records the axes of nested scroll coming from the content.
     */
    public final NestedScrollingParentHelper nestedScrollParentHelper;

    /**
     * Handles the child role: forwards scroll and flings to this view's own nested parent, when
     * enabled.
     */
    public final NestedScrollingChildHelper nestedScrollChildHelper;

    /**
     * 0-to-1 linear animator of 100 ms built in the constructor; its update and end listeners are
     * dispatcher objects that receive this layout.
     */
    public final ValueAnimator offsetAnimator;

    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the attributes present in XML are visited, so fields for absent attributes keep
        // their declared defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollRefreshLoadMoreLayout, defStyleAttr, 0);

        try {
            int n = a.getIndexCount();

            for (int i = 0; i < n; ++i) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_nested_scrolling_enable) {
                    this.nestedScrollingEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_disallow_intercept_enable) {
                    this.disallowInterceptEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_touch_enable) {
                    this.touchEnabled = a.getBoolean(attr, true);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_enabled) {
                    this.refreshEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_header_max_offset) {
                    // A negative dimension is flipped, so the header max offset is stored as a
                    // non-negative distance.
                    float v = a.getDimension(attr, 0.0F);
                    if (v < 0.0F) {
                        this.refreshHeaderMaxOffset = -v;
                    } else {
                        this.refreshHeaderMaxOffset = v;
                    }
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_enabled) {
                    // The assignment doubles as the test: turning load more on also clears
                    // loadMoreAutoDisabled.
                    if (this.loadMoreEnabled = a.getBoolean(attr, false)) {
                        this.loadMoreAutoDisabled = false;
                    }
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_max_offset) {
                    // The footer side is negative, so a positive dimension is negated; an 80 px
                    // value is stored as -80.
                    float v = a.getDimension(attr, 0.0F);
                    if (v > 0.0F) {
                        this.loadMoreFooterMaxOffset = -v;
                    } else {
                        this.loadMoreFooterMaxOffset = v;
                    }
                }
            }
        } finally {
            a.recycle();
        }

        this.nestedScrollParentHelper = new NestedScrollingParentHelper(this);
        this.nestedScrollChildHelper = new NestedScrollingChildHelper(this);
        // The view's own nested-scrolling flag is always turned on, while the helper that forwards
        // scroll outward follows the rl_nested_scrolling_enable attribute.
        this.setNestedScrollingEnabled(true);
        this.nestedScrollChildHelper.setNestedScrollingEnabled(this.nestedScrollingEnabled);
        this.offsetAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.offsetAnimator.setInterpolator(new LinearInterpolator());
        this.offsetAnimator.setDuration(100L);
        this.offsetAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 14));
        this.offsetAnimator.addListener(new androidx.appcompat.widget.AnimatorEndDispatcher(this, 15));
    }

    /**
     * Stops the scroller only when it is running; header, footer and content keep their current
     * translations.
     */
    public final void cancelOverScroll() {
        if (this.overScroller != null && !this.overScroller.isFinished()) {
            this.overScroller.abortAnimation();
        }
    }

    /**
     * Past a max offset the header or footer moves half as far: the result is max + (v - max) / 2.
     * Header max 120 with v 200 gives (200 + 120) / 2 = 160; footer max -80 with v -100 gives -90.
     * At v equal to the max the result equals the max, so there is no jump; 0 is returned
     * unchanged.
     */
    public final float dampDistance(float v) {
        if (v == 0.0F) {
            return v;
        } else {
            float maxOffset = v > 0.0F ? this.refreshHeaderMaxOffset : this.loadMoreFooterMaxOffset;
            return (v + maxOffset) / this.dampingDivisor;
        }
    }

    /**
     * Load more needs the switch and a footer child that passed the LoadMoreFooterView check in
     * onFinishInflate.
     */
    public final boolean canLoadMore() {
        return this.isVertical() ? this.loadMoreEnabled && this.loadMoreFooter != null && this.allowBottomScroll : this.loadMoreEnabled && this.loadMoreFooter != null && this.allowRightScroll;
    }

    /**
     * The framework calls this on each draw. While the scroller runs, the step is its position on
     * the layout axis minus the previous frame's. During a content fling a step that meets a
     * content edge hands over to overScroll; during an over-scroll the position is applied to
     * header, footer and content. When the scroller is idle, the end of a run is reported and the
     * run's flags are cleared.
     */
    @Override
    public final void computeScroll() {
        if (this.overScroller != null && !this.overScroller.isFinished() && this.overScroller.computeScrollOffset()) {
            int currPosition;
            if (this.isVertical()) {
                currPosition = this.overScroller.scrollerY.currentPosition;
                int deltaY = currPosition - this.lastFlingY;
                this.lastFlingY = currPosition;
                // A backward step while no footer offset exists and AppUtils.canScrollUp reports
                // false starts the top over-scroll; the next branch is the mirror for the bottom
                // edge.
                if (!this.isOverScrolling && deltaY < 0 && this.moveDistance >= 0.0F && !AppUtils.canScrollUp(this.contentView)) {
                    this.overScroll(deltaY, 0);
                } else if (!this.isOverScrolling && deltaY > 0 && this.moveDistance <= 0.0F && !AppUtils.canScrollDown(this.contentView)) {
                    this.overScroll(deltaY, 1);
                } else if (this.isRecovering) {
                    if (this.isFooterOffset()) {
                        this.transFooter((float) currPosition);
                    }
                } else if (this.isOverScrolling) {
                    if (this.isHeaderOffset()) {
                        this.transHeader((float) currPosition);
                    } else if (this.isFooterOffset()) {
                        this.transFooter((float) currPosition);
                    }

                    // flingFooter runs after the trans call with the same position and sets the
                    // final header or footer translation and the content offset.
                    this.flingFooter((float) currPosition);
                }
            } else {
                currPosition = this.overScroller.scrollerX.currentPosition;
                int deltaX = currPosition - this.lastFlingX;
                this.lastFlingX = currPosition;
                if (!this.isOverScrolling && deltaX < 0 && this.moveDistance >= 0.0F && !AppUtils.canScrollLeft(this.contentView)) {
                    this.overScroll(deltaX, 2);
                } else if (!this.isOverScrolling && deltaX > 0 && this.moveDistance <= 0.0F && !AppUtils.canScrollRight(this.contentView)) {
                    this.overScroll(deltaX, 3);
                } else if (this.isRecovering) {
                    if (this.isFooterOffset()) {
                        this.transFooter((float) currPosition);
                    }
                } else if (this.isOverScrolling) {
                    if (this.isHeaderOffset()) {
                        this.transHeader((float) currPosition);
                    } else if (this.isFooterOffset()) {
                        this.transFooter((float) currPosition);
                    }

                    this.flingFooter((float) currPosition);
                }
            }

            // Requests another frame so polling continues until the scroller finishes.
            this.invalidate();
        } else {
            SpringLog.verbose(TAG, "computeScroll finish! moveDistance: " + this.moveDistance + ", lastMoveDistance: " + this.lastMoveDistance);
            // Because this branch also runs on idle draws, the reports fire only when a run flag
            // is still set. Refresh is reported once the header is back at its laid-out position
            // after a positive offset; load-more finished once the footer is back after a negative
            // one.
            if (this.isOverScrolling || this.isRecovering) {
                boolean refreshReady = this.isVertical()
                        ? this.canRefresh() && this.refreshHeader.getY() == this.refreshHeaderPosition
                        : this.canRefresh() && this.refreshHeader.getX() == this.refreshHeaderPosition;
                if (refreshReady && this.lastMoveDistance > 0.0F) {
                    this.refreshHandler.onRefreshing();
                }

                boolean loadMoreReady = this.isVertical()
                        ? this.canLoadMore() && this.loadMoreFooter.getY() == this.loadMoreFooterPosition
                        : this.canLoadMore() && this.loadMoreFooter.getX() == this.loadMoreFooterPosition;
                if (loadMoreReady && this.loadMoreCallbackEnabled && this.lastMoveDistance < 0.0F) {
                    this.loadMoreHandler.onLoadMoreFinished();
                }
            }

            // Cleared on every idle pass, so the report above fires at most once per run.
            this.mIsAnimated = false;
            this.isOverScrolling = false;
            this.isRecovering = false;
            if (this.loadMoreAutoDisabled) {
                this.loadMoreEnabled = false;
            }
        }

    }

    /**
     * The footer counts as offset when its coordinate on the axis differs from the one saved in
     * onLayout, which any translation causes, or while mIsAnimated is set.
     */
    public final boolean isFooterOffset() {
        if (this.isVertical()) {
            return this.canLoadMore() && (this.loadMoreFooter.getY() != this.loadMoreFooterPosition || this.mIsAnimated);
        } else {
            return this.canLoadMore() && (this.loadMoreFooter.getX() != this.loadMoreFooterPosition || this.mIsAnimated);
        }
    }

    /**
     * Tracks the gesture, then always hands the event to normal dispatch unless touch is disabled.
     * Action codes are MotionEvent's: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!this.touchEnabled) {
            return true;
        } else {
            switch (event.getActionMasked()) {
                case 0:
                    this.mIsDownTouch = true;
                    this.mInitEventCount = 0;
                    this.mInitIntercept = false;
                    this.overScrollDirection = -1;
                    this.downRawX = event.getRawX();
                    this.downRawY = event.getRawY();
                    this.moveDeltaX = 0.0F;
                    this.moveDeltaY = 0.0F;
                    // A leftover non-default status with no offset is cleared, so the next pull
                    // starts from status 0.
                    if (this.moveDistance == 0.0F && !UiHelper.isStatusDefault(this.mStatus)) {
                        this.setStatus(0);
                    }
                    break;
                case 1:
                case 3:
                    this.mHasMoved = false;
                    if (this.disallowInterceptEnabled) {
                        // Releases the parents that were blocked during the first moves.
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        this.requestDisallowIntercept(false);
                    }

                    // These run before super.dispatchTouchEvent passes the release on to the
                    // children.
                    if (this.isHeaderOffset() && this.loadMoreCallbackEnabled) {
                        this.refreshHandler.onRelease();
                    }

                    if (this.isFooterOffset() && this.loadMoreCallbackEnabled) {
                        this.loadMoreHandler.onRelease();
                    }

                    // A gesture the layout handled itself gets no nested-scroll stop from the
                    // content, so it is ended here to spring back or start refresh or load more.
                    if (this.touchOutsideChild) {
                        this.onStopNestedScroll(this.contentView);
                        this.touchOutsideChild = false;
                    }
                    break;
                case 2:
                    // The first move after a down takes over from any running fling or spring
                    // back.
                    if (this.mIsDownTouch) {
                        this.mHasMoved = true;
                        this.isRecovering = false;
                        this.isOverScrolling = false;
                        this.cancelOverScroll();
                        this.mIsDownTouch = false;
                    }

                    // Travel from the down point, in raw screen pixels.
                    float deltaX = event.getRawX() - this.downRawX;
                    float deltaY = event.getRawY() - this.downRawY;
                    // a drag that started outside the child moves the layout directly
                    if (this.touchOutsideChild) {
                        if (this.isVertical()) {
                            // A finger moving down from 10 to 25 px gives onScroll(10 - 25 = -15),
                            // which scrollFactor turns into a header-side offset of +15 at rest.
                            this.onScroll(this.moveDeltaY - deltaY);
                        } else {
                            this.onScroll(this.moveDeltaX - deltaX);
                        }
                    }

                    this.moveDeltaX = deltaX;
                    this.moveDeltaY = deltaY;
                    // During the first three moves only, parents are asked not to intercept when
                    // the drag runs mostly along the layout axis (vertical: |dx| < |dy|) and
                    // allowed to otherwise; later moves leave the last answer in place.
                    if (!this.mInitIntercept && this.disallowInterceptEnabled) {
                        ViewParent p = this.getParent();
                        if (this.isVertical()) {
                            p.requestDisallowInterceptTouchEvent(Math.abs(deltaX) < Math.abs(deltaY));
                            this.requestDisallowIntercept(Math.abs(deltaX) < Math.abs(deltaY));
                        } else {
                            p.requestDisallowInterceptTouchEvent(Math.abs(deltaX) >= Math.abs(deltaY));
                            this.requestDisallowIntercept(Math.abs(deltaX) >= Math.abs(deltaY));
                        }
                    }

                    // Counting after the check lets moves 1 to 3 reach the block above; the third
                    // sets mInitIntercept.
                    ++this.mInitEventCount;
                    if (this.mInitEventCount > 2) {
                        this.mInitIntercept = true;
                    }
            }

            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Refresh needs the switch and a header child that passed the RefreshHeaderView check in
     * onFinishInflate.
     */
    public final boolean canRefresh() {
        return this.isVertical() ? this.refreshEnabled && this.refreshHeader != null && this.allowTopScroll : this.refreshEnabled && this.refreshHeader != null && this.allowLeftScroll;
    }

    /**
     * Same test as isFooterOffset, against the header's saved position.
     */
    public final boolean isHeaderOffset() {
        if (this.isVertical()) {
            return this.canRefresh() && (this.refreshHeader.getY() != this.refreshHeaderPosition || this.mIsAnimated);
        } else {
            return this.canRefresh() && (this.refreshHeader.getX() != this.refreshHeaderPosition || this.mIsAnimated);
        }
    }

    public final boolean isVertical() {
        return this.getOrientation() == LinearLayout.VERTICAL;
    }

    /** A refresh runs: the header was released past its offset and has not been reset yet (status -3). */
    public final boolean isRefreshing() {
        return UiHelper.isRefreshing(this.mStatus);
    }

    public long getCancelRefreshLoadMoreDuration() {
        return this.cancelRefreshLoadMoreDuration;
    }

    /**
     * Readable name of mStatus from UiHelper.
     */
    public String getCurrentStatus() {
        return UiHelper.statusToString(this.mStatus);
    }

    public float getLoadMoreFooterMaxOffset() {
        return this.loadMoreFooterMaxOffset;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return this.loadMoreListener;
    }

    /**
     * Always returns null; no refresh listener is stored in this class.
     */
    public OnRefreshListener getOnRefreshListener() {
        return null;
    }

    public ReboundOverScroller2 getOverScroller() {
        return this.overScroller;
    }

    public float getRefreshHeaderMaxOffset() {
        return this.refreshHeaderMaxOffset;
    }

    public long getResetContentViewDuration() {
        return this.resetContentViewDuration;
    }

    public float getScrollFactor() {
        return this.scrollFactor;
    }

    public float getVelocityMultiplier() {
        return this.velocityMultiplier;
    }

    /**
     * Turns a leftover scroll step into content offset; unConsumed is positive toward the
     * content's end. The step is damped, sign-flipped by scrollFactor and added to moveDistance.
     * The status enters or moves within the refresh or load-more range as the target crosses zero
     * or a max offset. The header or footer follows before the content.
     */
    public final void onScroll(float unConsumed) {
        if (unConsumed == 0.0F) {
            return;
        }
        float prevMoveDistance = this.moveDistance;
        float maxTargetOffset;
        if (this.isVertical()) {
            // Damping uses the max offset of the edge the step heads for: bottom or right for
            // forward steps, top or left for backward ones.
            maxTargetOffset = unConsumed > 0.0F ? (float) this.maxOffsetBottom : (float) this.maxOffsetTop;
        } else {
            maxTargetOffset = unConsumed > 0.0F ? (float) this.maxOffsetRight : (float) this.maxOffsetLeft;
        }

        // the further the content is already pulled, the more the drag is damped
        if (maxTargetOffset != 0.0F) {
            // Example: max 2000 and offset 500 give r 0.25, so the divisor is 2.5 * 0.25 +
            // 1.25^1.2 ≈ 0.625 + 1.307 = 1.93, and a 20 px step becomes 10 after the int cast. The
            // cast truncates, so any step smaller than the divisor becomes 0.
            float offsetRatio = Math.abs(this.moveDistance) / maxTargetOffset;
            float tempMoveDistance = this.dampingCoefficient * (float) Math.pow((double) offsetRatio, (double) this.dampingExponentA)
                    + this.dampingBase * (float) Math.pow((double) (offsetRatio + 1.0F), (double) this.dampingExponentB);
            unConsumed = (float) ((int) (unConsumed / tempMoveDistance));
        }

        // With scrollFactor -1, a 10 px forward step from offset 0 gives target -10, a footer-side
        // pull.
        float targetMoveDistance = prevMoveDistance + unConsumed * this.scrollFactor;
        // Leaving the resting status: a positive target starts a refresh pull (onPrepare, status
        // -1), a negative one a load-more pull (status 1); refresh is checked first.
        if (UiHelper.isStatusDefault(this.mStatus)) {
            if (this.canRefresh() && targetMoveDistance > 0.0F) {
                SpringLog.verbose(TAG, "distance > 0 onScroll mStatus:" + this.mStatus + ", case of isStatusDefault will call mRefreshCallback.onPrepare()");
                this.refreshHandler.onPrepare();
                this.setStatus(-1);
            } else if (this.canLoadMore() && targetMoveDistance < 0.0F) {
                SpringLog.verbose(TAG, "distance < 0 onScroll mStatus:" + this.mStatus + ", case of isStatusDefault will call mLoadMoreCallback.onPrepare()");
                if (this.loadMoreCallbackEnabled) {
                    this.loadMoreHandler.onPrepare();
                }

                this.setStatus(1);
            }
        }

        // Every negative status other than -2 is recomputed from the target: with max 120, a
        // target of 100 gives -1 and 130 gives -2. onScroll never lowers -2, even if the target
        // drops back below the max.
        if (this.canRefresh() && this.mStatus < 0) {
            if (this.mStatus != -2) {
                if (targetMoveDistance < this.refreshHeaderMaxOffset) {
                    SpringLog.verbose(TAG, "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_SWIPING_TO_REFRESH");
                    this.setStatus(-1);
                } else {
                    SpringLog.verbose(TAG, "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_RELEASE_TO_REFRESH");
                    this.setStatus(-2);
                }
            }

            this.transHeader(targetMoveDistance);
        } else if (this.canLoadMore() && UiHelper.isLoadMoreStatus(this.mStatus)) {
            // Mirror for the footer with negative values: with max -80, a target of -50 gives 1
            // and -100 gives 2; a status of 2 is kept.
            if (this.mStatus != 2) {
                if (targetMoveDistance > this.loadMoreFooterMaxOffset) {
                    SpringLog.verbose(TAG, "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_SWIPING_TO_LOAD_MORE");
                    this.setStatus(1);
                } else {
                    SpringLog.verbose(TAG, "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_RELEASE_TO_LOAD_MORE");
                    this.setStatus(2);
                }
            }

            this.transFooter(targetMoveDistance);
        }

        // The content follows the target whether or not a header or footer moved.
        this.transContent(targetMoveDistance);
    }

    /**
     * Applies a scroller position during an over-fling. overScrollDirection picks the side: 0 or 2
     * the header, 1 or 3 the footer, anything else only the content. Each side ignores positions
     * on the other side of zero or beyond the screen-size max.
     */
    public final void flingFooter(float distance) {
        float finalDistance;
        int direction = this.overScrollDirection;
        if (direction != 0 && direction != 2) {
            if ((direction == 1 || direction == 3) && this.canLoadMore() && !(distance > 0.0F)
                    && (this.isVertical() ? !(Math.abs(distance) > Math.max(this.maxOffsetTop, this.maxOffsetBottom))
                            : !(Math.abs(distance) > Math.max(this.maxOffsetRight, this.maxOffsetLeft)))) {
                if (this.footerAlphaAnim) {
                    this.updateFooterAlpha(distance);
                }

                // Short of the footer max, the footer follows the position and the dispatcher
                // hears a plain offset change.
                if (distance > this.loadMoreFooterMaxOffset) {
                    if (this.isVertical()) {
                        this.loadMoreFooter.setTranslationY(distance);
                    } else {
                        this.loadMoreFooter.setTranslationX(distance);
                    }

                    if (this.loadMoreCallbackEnabled) {
                        SpringLog.verbose(TAG, "transFooterByFling(): onMove distance = " + distance);
                        this.loadMoreHandler.onOffsetChanged((int) distance, false, true, !this.mIsAnimated);
                    }
                } else if (UiHelper.isStatusDefault(this.mStatus)) {
                    finalDistance = this.dampDistance(distance);
                    if (this.isVertical()) {
                        this.loadMoreFooter.setTranslationY(finalDistance);
                    } else {
                        this.loadMoreFooter.setTranslationX(finalDistance);
                    }

                    this.setStatus(3);
                    if (this.loadMoreCallbackEnabled) {
                        SpringLog.verbose(TAG, "transFooterByFling(): onLoadMore");
                        this.loadMoreHandler.onOffsetChanged((int) finalDistance, true, true, !this.mIsAnimated);
                        this.loadMoreHandler.onLoadMore();
                    }
                }
            }
        } else if (this.canRefresh() && !(distance < 0.0F)
                && (this.isVertical() ? !(Math.abs(distance) > Math.max(this.maxOffsetTop, this.maxOffsetBottom))
                        : !(Math.abs(distance) > Math.max(this.maxOffsetRight, this.maxOffsetLeft)))) {
            if (this.headerAlphaAnim) {
                this.updateHeaderAlpha(distance);
            }

            // The header side changes no status; past the max it is damped as in transHeader, so
            // max 120 and position 200 give 160.
            if (distance < this.refreshHeaderMaxOffset) {
                this.refreshHandler.onOffsetChanged((int) distance, false, true, !this.mIsAnimated);
                finalDistance = distance;
            } else {
                finalDistance = this.dampDistance(distance);
                this.refreshHandler.onOffsetChanged((int) finalDistance, true, true, !this.mIsAnimated);
            }

            if (this.isVertical()) {
                this.refreshHeader.setTranslationY(finalDistance);
            } else {
                this.refreshHeader.setTranslationX(finalDistance);
            }
        }

        // The content follows the raw position even when the header or footer was damped or left
        // alone.
        this.transContent(distance);
    }

    /**
     * Switches a content fling into an over-scroll at the edge named by direction. The scroller's
     * current velocity, scaled by velocityMultiplier and negated, starts an over-fling on the
     * layout axis. The second argument is 0, except for the bottom or right edge when load more is
     * available, where it is the footer max offset. unConsumed is only logged.
     */
    public final void overScroll(int unConsumed, int direction) {
        this.isOverScrolling = true;
        this.overScrollDirection = direction;
        float offset = (float) unConsumed;
        int velocity;
        if (this.isVertical()) {
            velocity = (int) (this.overScroller.scrollerY.velocity * this.velocityMultiplier);
            SpringLog.verbose(TAG, "overScroll offset= " + offset + " velocity= " + velocity + ", orientation= " + direction);
            if (direction == 0) {
                this.refreshHandler.onPrepare();
                this.overScroller.overFlingY(0, 0, -velocity);
            } else if (direction == 1) {
                if (this.canLoadMore()) {
                    if (this.loadMoreCallbackEnabled) {
                        this.loadMoreHandler.onPrepare();
                    }

                    this.overScroller.overFlingY(0, (int) this.loadMoreFooterMaxOffset, -velocity);
                } else {
                    this.overScroller.overFlingY(0, 0, -velocity);
                }
            }
        } else {
            velocity = (int) (this.overScroller.scrollerX.velocity * this.velocityMultiplier);
            SpringLog.verbose(TAG, "overScroll offset= " + offset + " velocity= " + velocity + ", orientation= " + direction);
            if (direction == 2) {
                this.refreshHandler.onPrepare();
                this.overScroller.overFlingX(0, 0, -velocity);
            } else if (direction == 3) {
                if (this.canLoadMore()) {
                    if (this.loadMoreCallbackEnabled) {
                        this.loadMoreHandler.onPrepare();
                    }

                    this.overScroller.overFlingX(0, (int) this.loadMoreFooterMaxOffset, -velocity);
                } else {
                    this.overScroller.overFlingX(0, 0, -velocity);
                }
            }
        }

        // Schedules computeScroll for the next frame.
        this.postInvalidateOnAnimation();
    }

    /**
     * Sends the same request to each non-null extra parent.
     */
    public final void requestDisallowIntercept(boolean disallowIntercept) {
        for (ViewParent parent : this.disallowInterceptParents) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }

    }

    /**
     * Ends a load-more run on request. Each type acts only while mStatus is a load-more status.
     * Type 1 resets at once, type 0 only posts, and types 2 to 4 call onComplete first; type 4
     * also stops a running fling. The posted RefreshActionTask (codes 0 to 3 for types 0, 2, 3, 4)
     * runs after cancelRefreshLoadMoreDuration, 200 ms. When canLoadMore is false, only an error
     * is logged.
     */
    public final void requestLoadingMore(int type) {
        if (!this.canLoadMore()) {
            SpringLog.error(TAG, "load more失败，可能是开关未开启或加载更多布局为空");
        } else {
            SpringLog.verbose(TAG, "requestLoadingMore:false, mStatus:"
                    + UiHelper.statusToString(this.mStatus) + ", mLoadMoreFooterMaxOffset" + this.loadMoreFooterMaxOffset);
            switch (type) {
                case 0:
                    if (UiHelper.isLoadMoreStatus(this.mStatus)) {
                        this.postDelayed(new RefreshActionTask(this, 0), this.cancelRefreshLoadMoreDuration);
                    }
                    break;
                case 1:
                    if (UiHelper.isLoadMoreStatus(this.mStatus)) {
                        this.loadMoreHandler.onReset();
                        this.setStatus(0);
                    }
                    break;
                case 2:
                    if (UiHelper.isLoadMoreStatus(this.mStatus)) {
                        this.loadMoreHandler.onComplete();
                        this.postDelayed(new RefreshActionTask(this, 1), this.cancelRefreshLoadMoreDuration);
                    }
                    break;
                case 3:
                    if (UiHelper.isLoadMoreStatus(this.mStatus)) {
                        this.loadMoreHandler.onComplete();
                        this.postDelayed(new RefreshActionTask(this, 2), this.cancelRefreshLoadMoreDuration);
                    }
                    break;
                case 4:
                    if (UiHelper.isLoadMoreStatus(this.mStatus)) {
                        this.cancelOverScroll();
                        this.loadMoreHandler.onComplete();
                        this.postDelayed(new RefreshActionTask(this, 3), this.cancelRefreshLoadMoreDuration);
                    }
            }
        }

    }

    /**
     * Drops the content offset by scrolling the content by its opposite while clearing the
     * translation, so the shown content keeps its place as far as the content view can scroll. An
     * offset of -80 (footer pulled) scrolls the content 80 px forward. Header and footer
     * translations are left as they are.
     */
    public final void resetContent() {
        if (this.isVertical()) {
            this.contentView.scrollBy(0, (int) (-this.moveDistance));
            this.contentView.setTranslationY(0.0F);
        } else {
            this.contentView.scrollBy((int) (-this.moveDistance), 0);
            this.contentView.setTranslationX(0.0F);
        }

        this.lastMoveDistance = this.moveDistance;
        this.moveDistance = 0.0F;
        if (this.contentScrollListener != null) {
            this.contentScrollListener.onProgress(0.0F);
        }

    }

    /**
     * Starts the scroller's spring back from the current offset with the other arguments 0, and
     * schedules computeScroll; isOverScrolling makes computeScroll move header or footer
     * meanwhile.
     */
    public final void springBack() {
        this.isOverScrolling = true;
        if (this.isVertical()) {
            this.overScroller.springBackY((int) this.moveDistance, 0, 0);
        } else {
            this.overScroller.springBackX((int) this.moveDistance, 0);
        }

        this.postInvalidateOnAnimation();
    }

    /**
     * Footer distances are negative, like its max offset, so the ratio is positive. Max -80 with distance
     * -40 gives alpha 0.5, and anything beyond the max gives 1. Positive distance leaves the alpha
     * unchanged.
     */
    public final void updateFooterAlpha(float distance) {
        float alpha;
        // At rest the footer is fully transparent.
        if (distance == 0.0F) {
            if (this.loadMoreFooter.getAlpha() != 0.0F) {
                this.loadMoreFooter.setAlpha(0.0F);
            }

            SpringLog.verbose(TAG, "footer alpha: 0");
        } else if (distance < 0.0F) {
            if (distance < this.loadMoreFooterMaxOffset) {
                if (this.loadMoreFooter.getAlpha() != 1.0F) {
                    this.loadMoreFooter.setAlpha(1.0F);
                }

            } else {
                alpha = distance / this.loadMoreFooterMaxOffset;
                if (alpha < 0.0F) {
                    alpha = 0.0F;
                }

                if (alpha > 1.0F) {
                    alpha = 1.0F;
                }

                this.loadMoreFooter.setAlpha(alpha);
                SpringLog.verbose(TAG, "footer alpha: " + alpha);
            }
        }
    }

    /**
     * Stops the scroller so no fling work outlives the view, and drops the load-more listener
     * reference.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.cancelOverScroll();
        this.loadMoreListener = null;
    }

    /**
     * Assigns the children by count and type. One child is the content. With two, they are header
     * then content if the first is a RefreshHeaderView, else content then an optional footer. With
     * three, they are header, content, footer in that order. A header or footer of the wrong type
     * becomes null, which keeps its feature off through canRefresh or canLoadMore. Throws for zero
     * or more than three children, and when the content is null or is a header, footer or
     * RefreshListener.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int count = this.getChildCount();
        if (count <= 0) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout至少包含1个子view!");
        } else if (count > 3) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout最多支持3个子View!");
        } else {
            if (count == 1) {
                this.contentView = this.getChildAt(0);
            } else {
                View v;
                if (count == 2) {
                    v = this.getChildAt(0);
                    if (v instanceof RefreshHeaderView) {
                        this.refreshHeader = v;
                        this.contentView = this.getChildAt(1);
                    } else {
                        this.contentView = v;
                        this.loadMoreFooter = this.getChildAt(1);
                        if (!(this.loadMoreFooter instanceof LoadMoreFooterView)) {
                            this.loadMoreFooter = null;
                        }
                    }
                } else {
                    this.refreshHeader = this.getChildAt(0);
                    this.contentView = this.getChildAt(1);
                    this.loadMoreFooter = this.getChildAt(2);
                    if (!(this.refreshHeader instanceof RefreshHeaderView)) {
                        this.refreshHeader = null;
                    }

                    if (!(this.loadMoreFooter instanceof LoadMoreFooterView)) {
                        this.loadMoreFooter = null;
                    }
                }
            }

            if (this.contentView == null || this.contentView instanceof RefreshListener
                    || this.contentView instanceof RefreshHeaderView || this.contentView instanceof LoadMoreFooterView) {
                throw new RuntimeException("NestedScrollRefreshLoadMoreLayout必须包含一个可滑动view");
            } else {
                if (this.refreshHeader == null || !(this.refreshHeader instanceof RefreshHeaderView)) {
                    SpringLog.verbose(TAG, "refresh header is null, refresh disabled!");
                }

                if (this.loadMoreFooter == null || !(this.loadMoreFooter instanceof LoadMoreFooterView)) {
                    SpringLog.verbose(TAG, "load more header is null, load more disabled!");
                }

                if (this.contentView != null) {
                    this.contentView.setOnScrollChangeListener(new ScrollChangeDispatcher(this, 1));
                }

                // The scroller is created once, with both axis scrollers marked inactive.
                if (this.overScroller == null) {
                    this.overScroller = new ReboundOverScroller2(this.getContext(), null);
                    this.overScroller.scrollerX.active = false;
                    this.overScroller.scrollerY.active = false;
                }

                // Max offsets come from the screen size, not the layout's own size.
                int screenHeight = AppUtils.getScreenHeight(this.getContext());
                int screenWidth = AppUtils.getScreenWidth(this.getContext());
                this.maxOffsetTop = this.allowTopScroll ? screenHeight : 0;
                this.maxOffsetBottom = this.allowBottomScroll ? screenHeight : 0;
                this.maxOffsetRight = this.allowRightScroll ? screenWidth : 0;
                this.maxOffsetLeft = this.allowLeftScroll ? screenWidth : 0;
            }
        }
    }

    /**
     * After LinearLayout's own pass, lays the three children over each other instead of in
     * sequence: the header just before the start edge, the content at the padded start, the footer
     * just past the end edge. It saves the resting coordinates that isHeaderOffset and
     * isFooterOffset compare against, and widens the max offsets to the children's lengths.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        View header;
        ViewGroup.MarginLayoutParams hlp;
        int hl;
        int ht;
        int hr;
        int hb;
        if (this.refreshHeader != null) {
            header = this.refreshHeader;
            if (this.isVertical()) {
                this.refreshHeaderLength = (float) header.getMeasuredHeight();
            } else {
                this.refreshHeaderLength = (float) header.getMeasuredWidth();
            }

            SpringLog.verbose(TAG, "mRefreshHeaderLength: " + this.refreshHeaderLength);
            if (this.refreshHeaderMaxOffset < this.refreshHeaderLength) {
                this.refreshHeaderMaxOffset = this.refreshHeaderLength;
            }

            hlp = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
            if (this.isVertical()) {
                hl = paddingLeft + hlp.leftMargin;
                // The header's far edge sits on the padded top: with padding and margin 0, a 100
                // px header has its top at -100.
                ht = (int) ((float) (paddingTop + hlp.topMargin) - this.refreshHeaderLength);
            } else {
                hl = (int) ((float) (paddingLeft + hlp.leftMargin) - this.refreshHeaderLength);
                ht = paddingTop + hlp.topMargin;
            }

            hr = hl + header.getMeasuredWidth();
            hb = ht + header.getMeasuredHeight();
            if (this.isVertical()) {
                this.refreshHeaderPosition = (float) ht;
            } else {
                this.refreshHeaderPosition = (float) hl;
            }

            header.layout(hl, ht, hr, hb);
        }

        View content;
        ViewGroup.MarginLayoutParams clp;
        int cl;
        int ct;
        if (this.contentView != null) {
            content = this.contentView;
            if (this.isVertical()) {
                this.contentViewLength = content.getMeasuredHeight();
            } else {
                this.contentViewLength = content.getMeasuredWidth();
            }

            SpringLog.verbose(TAG, "mContentViewLength: " + this.contentViewLength);
            clp = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            cl = paddingLeft + clp.leftMargin;
            ct = paddingTop + clp.topMargin;
            hr = cl + content.getMeasuredWidth();
            hb = ct + content.getMeasuredHeight();
            content.layout(cl, ct, hr, hb);
            // Moves the content to the end of the child order, so it draws over the header and
            // footer as they slide in.
            this.contentView.bringToFront();
        }

        if (this.loadMoreFooter != null) {
            header = this.loadMoreFooter;
            if (this.isVertical()) {
                this.loadMoreFooterLength = (float) header.getMeasuredHeight();
            } else {
                this.loadMoreFooterLength = (float) header.getMeasuredWidth();
            }

            SpringLog.verbose(TAG, "mLoadMoreFooterLength: " + this.loadMoreFooterLength);
            // The footer max is lowered to at most minus its length: a 60 px footer with max -40
            // gets -60.
            if (this.loadMoreFooterMaxOffset > -this.loadMoreFooterLength) {
                this.loadMoreFooterMaxOffset = -this.loadMoreFooterLength;
            }

            hlp = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
            if (this.isVertical()) {
                // The local names swap roles here: hl holds the footer's bottom, ht its right
                // edge, hr its left and hb its top, matching the layout(hr, hb, ht, hl) call.
                // Vertically, the footer's top lands on the padded bottom edge when its measured
                // height equals its length.
                hl = (int) ((float) (height - paddingBottom - hlp.bottomMargin) + this.loadMoreFooterLength);
                ht = width - paddingRight - hlp.rightMargin;
            } else {
                hl = height - paddingBottom - hlp.bottomMargin;
                ht = (int) ((float) (width - paddingRight - hlp.rightMargin) + this.loadMoreFooterLength);
            }

            hr = ht - header.getMeasuredWidth();
            hb = hl - header.getMeasuredHeight();
            if (this.isVertical()) {
                // Resting coordinate that isFooterOffset compares against.
                this.loadMoreFooterPosition = (float) hb;
            } else {
                this.loadMoreFooterPosition = (float) hr;
            }

            header.layout(hr, hb, ht, hl);
        }

        SpringLog.verbose(TAG, "header length: " + this.refreshHeaderLength + ", header max offset: "
                + this.refreshHeaderMaxOffset + " --- footer length: " + this.loadMoreFooterLength
                + ", footer max offset: " + this.loadMoreFooterMaxOffset);
    }

    /**
     * After LinearLayout's pass, each child is measured again against the full spec with no used
     * space. The content gets the whole area instead of what is left beside the header and footer,
     * which onLayout places outside it.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        SpringLog.verbose(TAG, "onMeasure child count: " + childCount);

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

    }

    /**
     * Forwarded unchanged to this view's own nested parent.
     */
    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Decides whether the content's fling runs. With an over-scroll running, or an offset in the
     * fling's way, the fling can be consumed here. Otherwise the layout starts a mirror fling on
     * its own scroller, which computeScroll watches to catch the content reaching an edge. The
     * result is whether the outer nested parent took the pre-fling, so false lets the content
     * fling.
     */
    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        SpringLog.verbose(TAG, "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY
                + ", moveDistance = " + this.moveDistance);
        boolean isAllow;
        // With the allow flags all true, isAllow ends up true in every branch.
        if (this.moveDistance != 0.0F) {
            isAllow = true;
        } else if (this.isVertical()) {
            isAllow = (this.allowTopScroll || !(velocityY < 0.0F)) && (this.allowBottomScroll || !(velocityY > 0.0F));
        } else {
            isAllow = (this.allowRightScroll || !(velocityX < 0.0F)) && (this.allowLeftScroll || !(velocityX > 0.0F));
        }

        if (isAllow) {
            if (this.isOverScrolling) {
                SpringLog.verbose(TAG, "PreFling forbidden, Is over scrolling!");
                return true;
            }

            boolean forbidden;
            if (this.isVertical()) {
                // A fling toward the end while the header is out, or toward the start while the
                // footer is out, runs against the offset. It is consumed when forbidPreFling is
                // set; otherwise the current over-scroll is stopped and the fling goes ahead.
                forbidden = velocityY > 0.0F && this.moveDistance > 0.0F || velocityY < 0.0F && this.moveDistance < 0.0F;
                if (forbidden) {
                    if (this.forbidPreFling) {
                        SpringLog.verbose(TAG, "PreFling forbidden!");
                        return true;
                    }

                    this.cancelOverScroll();
                }
            } else {
                forbidden = velocityX > 0.0F && this.moveDistance > 0.0F || velocityX < 0.0F && this.moveDistance < 0.0F;
                if (forbidden) {
                    if (this.forbidPreFling) {
                        SpringLog.verbose(TAG, "PreFling forbidden!");
                        return true;
                    }

                    this.cancelOverScroll();
                }
            }

            if (this.isVertical()) {
                this.lastFlingY = 0;
                // The mirror fling starts at 0 with an unbounded range, so its position is the
                // distance travelled; lastFlingY was reset to match.
                this.overScroller.fling(0, (int) velocityY, 0, 0, -2147483648, 2147483647);
            } else {
                this.lastFlingX = 0;
                this.overScroller.fling((int) velocityX, 0, -2147483648, 2147483647, 0, 0);
            }

            this.invalidate();
        }

        if (!this.nestedScrollChildHelper.dispatchNestedPreFling(velocityX, velocityY)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Before the content scrolls, an existing offset is taken back first. A step toward the end
     * with the header out, or toward the start with the footer out, is consumed up to the offset;
     * the offset shrinks by it and the status follows. If the step is larger, the offset goes to 0
     * and that side is reset. The rest is offered to the outer nested parent, and what it does not
     * take is left to the content.
     */
    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        SpringLog.verbose(TAG, "onNestedPreScroll: " + dx + ", " + dy + ", moveDistance: " + this.moveDistance);
        if (this.isVertical()) {
            if (dy > 0) {
                float distance = this.moveDistance;
                if (distance > 0.0F) {
                    float delta = (float) dy;
                    if (delta > distance) {
                        // Example: offset 30 and dy 50 consume 30, return header and content to 0
                        // with status 0, and offer 20 to the outer parent.
                        consumed[1] = (int) ((float) consumed[1] + distance);
                        if (this.canRefresh()) {
                            this.transHeader(0.0F);
                            this.setStatus(0);
                            this.refreshHandler.onReset();
                        }

                        this.transContent(0.0F);
                        if (this.nestedScrollChildHelper.dispatchNestedPreScroll(dx, (int) (delta - distance), this.scrollOffset, this.parentOffsetInWindow)) {
                            consumed[0] += this.scrollOffset[0];
                            consumed[1] += this.scrollOffset[1];
                        }

                        return;
                    }

                    // Example with max 120: offset 150 and dy 20 give 130, status -2; dy 40 gives
                    // 110, status -1. transHeader runs before transContent, so both use the offset
                    // from before this step.
                    consumed[1] += dy;
                    if (this.canRefresh()) {
                        float reverse = (float) -dy;
                        this.transHeader(this.moveDistance + reverse);
                        float newDistance = reverse + this.moveDistance;
                        if (newDistance > this.refreshHeaderMaxOffset) {
                            this.setStatus(-2);
                        } else if (newDistance > 0.0F) {
                            this.setStatus(-1);
                        } else {
                            this.setStatus(0);
                            this.refreshHandler.onReset();
                        }
                    }

                    this.transContent(-dy + this.moveDistance);
                    // Only the other axis is offered outward, since this axis was fully consumed.
                    if (this.nestedScrollChildHelper.dispatchNestedPreScroll(dx, 0, this.scrollOffset, this.parentOffsetInWindow)) {
                        consumed[0] += this.scrollOffset[0];
                    }

                    return;
                }
            }

            if (dy < 0) {
                float distance = this.moveDistance;
                if (distance < 0.0F) {
                    float delta = (float) dy;
                    // Footer mirror: offset -30 and dy -50 consume -30, reset the footer and offer
                    // -20.
                    if (delta < distance) {
                        consumed[1] = (int) ((float) consumed[1] + distance);
                        if (this.canLoadMore()) {
                            this.transFooter(0.0F);
                            this.setStatus(0);
                            if (this.loadMoreCallbackEnabled) {
                                this.loadMoreHandler.onReset();
                            }
                        }

                        this.transContent(0.0F);
                        if (this.nestedScrollChildHelper.dispatchNestedPreScroll(dx, (int) (delta - distance), this.scrollOffset, this.parentOffsetInWindow)) {
                            consumed[0] += this.scrollOffset[0];
                            consumed[1] += this.scrollOffset[1];
                        }

                        return;
                    }

                    consumed[1] += dy;
                    if (this.canLoadMore()) {
                        float reverse = (float) -dy;
                        this.transFooter(this.moveDistance + reverse);
                        float newDistance = reverse + this.moveDistance;
                        // Example with footer max -80: a new offset of -100 gives status 2, -50
                        // gives 1, and 0 resets.
                        if (newDistance < this.loadMoreFooterMaxOffset) {
                            this.setStatus(2);
                        } else if (newDistance < 0.0F) {
                            this.setStatus(1);
                        } else {
                            this.setStatus(0);
                            if (this.loadMoreCallbackEnabled) {
                                this.loadMoreHandler.onReset();
                            }
                        }
                    }

                    this.transContent(-dy + this.moveDistance);
                    if (this.nestedScrollChildHelper.dispatchNestedPreScroll(dx, 0, this.scrollOffset, this.parentOffsetInWindow)) {
                        consumed[0] += this.scrollOffset[0];
                    }

                    return;
                }
            }

            // With no offset to take back, a forward step is offered whole to the outer nested
            // parent, but only when forwarding is enabled and the finger has moved in this
            // gesture; a backward step is left to the content.
            if (this.nestedScrollingEnabled && this.mHasMoved && dy > 0
                    && this.nestedScrollChildHelper.dispatchNestedPreScroll(dx, dy, this.scrollOffset, this.parentOffsetInWindow)) {
                consumed[0] += this.scrollOffset[0];
                consumed[1] += this.scrollOffset[1];
            }
        } else {
            // Horizontal orientation repeats the same steps on dx, with the header on the left and
            // the footer on the right.
            if (dx > 0) {
                float distance = this.moveDistance;
                if (distance > 0.0F) {
                    float delta = (float) dx;
                    if (delta > distance) {
                        consumed[0] = (int) ((float) consumed[0] + distance);
                        if (this.canRefresh()) {
                            this.transHeader(0.0F);
                            this.setStatus(0);
                            this.refreshHandler.onReset();
                        }

                        this.transContent(0.0F);
                        if (this.nestedScrollChildHelper.dispatchNestedPreScroll((int) (delta - distance), dy, this.scrollOffset, this.parentOffsetInWindow)) {
                            consumed[0] += this.scrollOffset[0];
                            consumed[1] += this.scrollOffset[1];
                        }

                        return;
                    }

                    consumed[0] += dx;
                    if (this.canRefresh()) {
                        float reverse = (float) -dx;
                        this.transHeader(this.moveDistance + reverse);
                        float newDistance = reverse + this.moveDistance;
                        if (newDistance > this.refreshHeaderMaxOffset) {
                            this.setStatus(-2);
                        } else if (newDistance > 0.0F) {
                            this.setStatus(-1);
                        } else {
                            this.setStatus(0);
                            this.refreshHandler.onReset();
                        }
                    }

                    this.transContent(-dx + this.moveDistance);
                    if (this.nestedScrollChildHelper.dispatchNestedPreScroll(0, dy, this.scrollOffset, this.parentOffsetInWindow)) {
                        consumed[1] += this.scrollOffset[1];
                    }

                    return;
                }
            }

            if (dx < 0) {
                float distance = this.moveDistance;
                if (distance < 0.0F) {
                    float delta = (float) dx;
                    if (delta < distance) {
                        consumed[0] = (int) ((float) consumed[0] + distance);
                        if (this.canLoadMore()) {
                            this.transFooter(0.0F);
                            this.setStatus(0);
                            if (this.loadMoreCallbackEnabled) {
                                this.loadMoreHandler.onReset();
                            }
                        }

                        this.transContent(0.0F);
                        if (this.nestedScrollChildHelper.dispatchNestedPreScroll((int) (delta - distance), dy, this.scrollOffset, this.parentOffsetInWindow)) {
                            consumed[0] += this.scrollOffset[0];
                            consumed[1] += this.scrollOffset[1];
                        }

                        return;
                    }

                    consumed[0] += dx;
                    if (this.canLoadMore()) {
                        float reverse = (float) -dx;
                        this.transFooter(this.moveDistance + reverse);
                        float newDistance = reverse + this.moveDistance;
                        if (newDistance < this.loadMoreFooterMaxOffset) {
                            this.setStatus(2);
                        } else if (newDistance < 0.0F) {
                            this.setStatus(1);
                        } else {
                            this.setStatus(0);
                            if (this.loadMoreCallbackEnabled) {
                                this.loadMoreHandler.onReset();
                            }
                        }
                    }

                    this.transContent(-dx + this.moveDistance);
                    if (this.nestedScrollChildHelper.dispatchNestedPreScroll(0, dy, this.scrollOffset, this.parentOffsetInWindow)) {
                        consumed[1] += this.scrollOffset[1];
                    }

                    return;
                }
            }

            if (this.nestedScrollingEnabled && this.mHasMoved && dx > 0
                    && this.nestedScrollChildHelper.dispatchNestedPreScroll(dx, dy, this.scrollOffset, this.parentOffsetInWindow)) {
                consumed[0] += this.scrollOffset[0];
                consumed[1] += this.scrollOffset[1];
            }
        }
    }

    /**
     * Receives what the content could not scroll. The outer nested parent gets the first chance;
     * the shift in window it causes, written to parentOffsetInWindow, is added to the unconsumed
     * part, and onScroll turns the sum into offset.
     */
    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        SpringLog.verbose(TAG, "onNestedScroll, Consumed = " + dxConsumed + ", " + dyConsumed + ", Unconsumed = "
                + dxUnconsumed + ", " + dyUnconsumed + ", moveDistance: " + this.moveDistance);
        boolean scrolled = this.nestedScrollChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, this.parentOffsetInWindow, 0);
        SpringLog.verbose(TAG, "scrolled: " + scrolled + ", mParentOffsetInWindow: "
                + this.parentOffsetInWindow[0] + ", " + this.parentOffsetInWindow[1]);
        // When the helper reports no dispatch, the direct parent is asked not to intercept, so the
        // rest of the gesture stays here.
        if (!scrolled) {
            ViewParent p = this.getParent();
            if (p != null) {
                p.requestDisallowInterceptTouchEvent(true);
            }
        }

        if (this.isVertical()) {
            this.onScroll(this.parentOffsetInWindow[1] + dyUnconsumed);
        } else {
            this.onScroll(this.parentOffsetInWindow[0] + dxUnconsumed);
        }

    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes) {
        // Only the vertical bit (2) of the accepted axes is passed on when starting this view's
        // own nested scroll.
        this.nestedScrollParentHelper.onNestedScrollAccepted(child, target, axes, 0);
        this.nestedScrollChildHelper.startNestedScroll(axes & 2, 0);
    }

    /**
     * Accepts nested scroll only on the layout's axis: bit 2 for vertical, bit 1 for horizontal.
     */
    @Override
    public final boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        boolean isAllow;
        if (this.isVertical()) {
            isAllow = (nestedScrollAxes & 2) != 0;
        } else {
            isAllow = (nestedScrollAxes & 1) != 0;
        }

        return isAllow;
    }

    /**
     * Settles the offset when the content's nested scroll ends. Status -2 springs toward the
     * header max offset, sets -3 and calls refreshHandler.onLoadMore; status 2 springs toward the
     * footer max, sets 3 and calls loadMoreHandler.onLoadMore. Otherwise it springs back to 0,
     * unless a refresh or load more is running, which keeps its offset. The outward nested scroll
     * is stopped in every case.
     */
    @Override
    public final void onStopNestedScroll(View target) {
        SpringLog.verbose(TAG, "onStopNestedScroll mMoveDistance: " + this.moveDistance + ", Status: " + UiHelper.statusToString(this.mStatus));
        this.nestedScrollParentHelper.onStopNestedScroll(target, 0);
        if (this.moveDistance != 0.0F) {
            this.isOverScrolling = true;
            if (this.isVertical()) {
                if (this.canRefresh() && this.mStatus == -2) {
                    this.overScroller.springBackY((int) this.moveDistance, (int) this.refreshHeaderMaxOffset, 0);
                    this.setStatus(-3);
                    this.refreshHandler.onLoadMore();
                } else if (this.canLoadMore() && this.mStatus == 2) {
                    this.overScroller.springBackY((int) this.moveDistance, (int) this.loadMoreFooterMaxOffset, 0);
                    this.setStatus(3);
                    if (this.loadMoreCallbackEnabled) {
                        this.loadMoreHandler.onLoadMore();
                    }
                } else {
                    this.canLoadMore();
                    if (!UiHelper.isRefreshing(this.mStatus) && !UiHelper.isLoadingMore(this.mStatus)) {
                        this.overScroller.springBackY((int) this.moveDistance, 0, 0);
                    }
                }
            } else if (this.canRefresh() && this.mStatus == -2) {
                this.overScroller.springBackX((int) this.moveDistance, (int) this.refreshHeaderMaxOffset);
                this.setStatus(-3);
                this.refreshHandler.onLoadMore();
            } else if (this.canLoadMore() && this.mStatus == 2) {
                this.overScroller.springBackX((int) this.moveDistance, (int) this.loadMoreFooterMaxOffset);
                this.setStatus(3);
                if (this.loadMoreCallbackEnabled) {
                    this.loadMoreHandler.onLoadMore();
                }
            } else {
                this.canLoadMore();
                if (!UiHelper.isRefreshing(this.mStatus) && !UiHelper.isLoadingMore(this.mStatus)) {
                    this.overScroller.springBackX((int) this.moveDistance, 0);
                }
            }

            // computeScroll drives the spring back from the next frame.
            this.postInvalidateOnAnimation();
        }

        this.nestedScrollChildHelper.stopNestedScroll(0);
    }

    /**
     * A down that no child took lands here. One outside the bounds of child 0 (vertical bounds
     * shifted by scrollY) marks the gesture as the layout's own, and returning the flag makes the
     * layout receive the rest of it. The flag is reset in dispatchTouchEvent on ACTION_UP or
     * CANCEL.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int fingerY = (int) ev.getY();
            int fingerX = (int) ev.getX();
            if (this.getChildCount() > 0) {
                int scrollViewY = this.getScrollY();
                View child = this.getChildAt(0);
                if (fingerY < child.getTop() - scrollViewY || fingerY >= child.getBottom() - scrollViewY
                        || fingerX < child.getLeft() || fingerX >= child.getRight()) {
                    SpringLog.verbose(TAG, "touch in parent");
                    this.touchOutsideChild = true;
                }
            } else {
                SpringLog.verbose(TAG, "touch in parent");
                this.touchOutsideChild = true;
            }
        }

        return this.touchOutsideChild;
    }

    /**
     * Example: max 120 and distance 60 give alpha 0.5. Past the max gives 1. Negative distance leaves the alpha
     * unchanged.
     */
    public final void updateHeaderAlpha(float distance) {
        float alpha;
        // At rest the header is fully transparent.
        if (distance == 0.0F) {
            if (this.refreshHeader.getAlpha() != 0.0F) {
                this.refreshHeader.setAlpha(0.0F);
            }

            SpringLog.verbose(TAG, "header alpha: 0");
        } else if (distance > 0.0F) {
            if (distance > this.refreshHeaderMaxOffset) {
                if (this.refreshHeader.getAlpha() != 1.0F) {
                    this.refreshHeader.setAlpha(1.0F);
                }

            } else {
                alpha = distance / this.refreshHeaderMaxOffset;
                if (alpha < 0.0F) {
                    alpha = 0.0F;
                }

                if (alpha > 1.0F) {
                    alpha = 1.0F;
                }

                this.refreshHeader.setAlpha(alpha);
                SpringLog.verbose(TAG, "header alpha: " + alpha);
            }
        }
    }

    /**
     * Sets the offset and the content's translation on the layout axis, recording the previous
     * offset in lastMoveDistance, and reports the new offset to the progress listener. Distances
     * beyond the larger screen-size max are ignored and change nothing. With the final allow
     * flags, the first condition is always true.
     */
    public final void transContent(float distance) {
        boolean oneLeft = this.allowLeftScroll && this.allowTopScroll;
        boolean oneRight = this.allowRightScroll && this.allowBottomScroll;
        if ((oneLeft || !(distance > 0.0F)) && (oneRight || !(distance < 0.0F))) {
            float maxTargetOffset;
            if (this.isVertical()) {
                maxTargetOffset = (float) Math.max(this.maxOffsetTop, this.maxOffsetBottom);
                if (Math.abs(distance) > maxTargetOffset) {
                    return;
                }
            } else {
                maxTargetOffset = (float) Math.max(this.maxOffsetRight, this.maxOffsetLeft);
                if (Math.abs(distance) > maxTargetOffset) {
                    return;
                }
            }

            SpringLog.verbose(TAG, "transContent:" + distance);
            this.lastMoveDistance = this.moveDistance;
            this.moveDistance = distance;
            if (this.contentView != null) {
                if (this.isVertical()) {
                    this.contentView.setTranslationY(this.moveDistance);
                } else {
                    this.contentView.setTranslationX(this.moveDistance);
                }

                if (this.contentScrollListener != null) {
                    this.contentScrollListener.onProgress(this.moveDistance);
                }
            }

        }
    }

    /**
     * Only the footer side (distance <= 0) moves the footer. Up to the max offset it follows distance; beyond
     * it, it is damped with dampDistance. onMove receives the value that was applied.
     */
    public final void transFooter(float distance) {
        if (this.canLoadMore() && !(distance > 0.0F)) {
            float maxTargetOffset = this.isVertical() ? (float) Math.max(this.maxOffsetTop, this.maxOffsetBottom) : (float) Math.max(this.maxOffsetRight, this.maxOffsetLeft);
            // Positions beyond the screen-size max are dropped, as in transContent.
            if (Math.abs(distance) > maxTargetOffset) {
                return;
            }

            if (this.footerAlphaAnim) {
                this.updateFooterAlpha(distance);
            }

            if (distance > this.loadMoreFooterMaxOffset) {
                if (this.isVertical()) {
                    this.loadMoreFooter.setTranslationY(distance);
                } else {
                    this.loadMoreFooter.setTranslationX(distance);
                }

                if (this.loadMoreCallbackEnabled) {
                    this.loadMoreHandler.onOffsetChanged((int) distance, false, false, !this.mIsAnimated);
                }
            } else {
                // Example: footer max -80 and distance -100 place the footer at -90 and report
                // -90.
                float refreshDistance = this.dampDistance(distance);
                if (this.isVertical()) {
                    this.loadMoreFooter.setTranslationY(refreshDistance);
                } else {
                    this.loadMoreFooter.setTranslationX(refreshDistance);
                }

                if (this.loadMoreCallbackEnabled) {
                    this.loadMoreHandler.onOffsetChanged((int) refreshDistance, true, false, !this.mIsAnimated);
                }
            }
        }

    }

    /**
     * Only the header side (distance >= 0) moves the header. Unlike transFooter, onMove receives
     * mIsAnimated as its third argument. Past the max offset, distance itself is replaced by the damped
     * value.
     */
    public final void transHeader(float distance) {
        if (this.canRefresh() && !(distance < 0.0F)) {
            float maxTargetOffset = this.isVertical() ? (float) Math.max(this.maxOffsetTop, this.maxOffsetBottom) : (float) Math.max(this.maxOffsetRight, this.maxOffsetLeft);
            // Positions beyond the screen-size max are dropped, as in transContent.
            if (Math.abs(distance) > maxTargetOffset) {
                return;
            }

            if (this.headerAlphaAnim) {
                this.updateHeaderAlpha(distance);
            }

            if (distance < this.refreshHeaderMaxOffset) {
                this.refreshHandler.onOffsetChanged((int) distance, false, this.mIsAnimated, !this.mIsAnimated);
            } else {
                // Example: max 120 and distance 200 place the header at 160 and report 160.
                distance = this.dampDistance(distance);
                this.refreshHandler.onOffsetChanged((int) distance, true, this.mIsAnimated, !this.mIsAnimated);
            }

            if (this.isVertical()) {
                this.refreshHeader.setTranslationY(distance);
            } else {
                this.refreshHeader.setTranslationX(distance);
            }
        }

    }

    /**
     * Turns the footer fade with the pull on or off.
     */
    public void setNeedFooterAlphaAnim(boolean needFooterAlphaAnim) {
        this.footerAlphaAnim = needFooterAlphaAnim;
    }

    /**
     * Chooses whether a fling against an existing offset is consumed or allowed.
     */
    public void setNeedForbiddenPreFling(boolean needForbiddenPreFling) {
        this.forbidPreFling = needForbiddenPreFling;
    }

    /**
     * Turns the header fade with the pull on or off.
     */
    public void setNeedHeaderAlphaAnim(boolean needHeaderAlphaAnim) {
        this.headerAlphaAnim = needHeaderAlphaAnim;
    }

    /**
     * Stores any value unchecked and logs the change; callers keep the status within the codes
     * documented on mStatus.
     */
    public void setStatus(int newStatus) {
        SpringLog.verbose(TAG, "setStatus from:" + UiHelper.statusToString(this.mStatus) + " to:" + UiHelper.statusToString(newStatus));
        this.mStatus = newStatus;
    }
}
