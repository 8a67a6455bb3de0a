/*
 * Hosts a header view above a ListView in a vertical layout and lets the user drag the header into
 * view by scrolling this layout to negative Y values, where the absolute scroll value is the pull
 * distance. dispatchTouchEvent records every event for velocity and decides whether interception
 * may happen; onInterceptTouchEvent claims a gesture only when the list sits at its top edge;
 * onTouchEvent then turns finger movement into header movement through pullHeaderLayout. On
 * release a ReboundOverScroller, with this layout as its listener, animates toward closed (0) or
 * held open (the header height), calling update per frame and stop at the end. Sizes taken from
 * layout, such as header height and the damping factor, are fixed once on the first global layout.
 */
package com.vivo.weather.independent.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.OnReboundListener;
import com.vivo.weather.utils.ReboundOverScroller;
import com.vivo.weather.utils.ReboundScrollTarget;

import java.util.Map;

/**
 * Scroll values follow one convention throughout: 0 is closed, -mHeaderPadding is the held (fully
 * shown) header, and down to -mMaxScrollY is overscroll past it.
 */
public class HoldingLayout extends LinearLayout implements ReboundScrollTarget, OnReboundListener {
    private static final String TAG = "HoldingLayout";
    private int mListViewAutoFlingMinDistance;
    private int mListViewAutoFlingMinVelocity = LISTVIEW_ATUOFLING_MIN_VELOCTITY;
    private Context mContext;
    private boolean mIntercepted;
    private int mMaxTitleMarginTop;
    private int mMinTitleMarginTop;
    private BaseHeaderLayout mHeaderLayout;
    private int mHeaderPadding;
    /**
     * Last finger Y, shared by onInterceptTouchEvent and onTouchEvent so that each move yields a
     * delta from the previous event rather than from the first touch.
     */
    private float mTouchY;
    private float mTouchX;
    /**
     * List top padding captured at first layout; isListViewInTopEdge compares the first child's
     * top against it to tell whether the list is scrolled to its start.
     */
    private int mListViewPaddingTop;
    /**
     * Deepest allowed pull: header height plus the extra overscroll range.
     */
    private int mMaxScrollY;
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity = MINIMUM_FLING_VELOCITY;
    private int mMaximumVelocity = MAXIMUM_FLING_VELOCITY;
    private ListView mListView;
    private float mLastTitleScrollY;
    private boolean isStartZoomEffect;
    private HeaderStateChangedListener mHeaderStateChangedListener;
    /**
     * Pull distances at touch-up and touch-down; ACTION_UP compares them to see whether this
     * gesture pulled the header further open.
     */
    private int mTouchUpRecord;
    private int mTouchDownRecord;
    private boolean isZooming;
    private int mListViewMinScrollDistance;
    /**
     * Set when a gesture starting from the held header ends with an upward velocity; the next move
     * or down that finds the list off its top edge aborts the animation and hands the gesture to
     * the list.
     */
    private boolean isFlingUp;
    private boolean isHoldingModeTouch;
    private boolean isSpringBackScroll;
    private int mMaxOverScrollY;
    private ReboundOverScroller mReboundOverScroller;
    private int mSpringBackVelocity;
    private WindowManager mWindowManager;
    private int mScreenHeight;
    /**
     * Divisor applied to finger movement at the far end of the overscroll range; set in
     * initViewPosition.
     */
    private float mMaxDampingParams;
    /**
     * Pointer followed by the intercept and touch handlers, kept apart from
     * mDispatchActivePointerId, which only dispatchTouchEvent updates.
     */
    private int mActivePointerId;

    private float mRomVersion;
    private int mDispatchActivePointerId;
    private float mDispatchY;
    /**
     * Header states sent to HeaderStateChangedListener: RESET when closed, SCROLLING while
     * dragged, HOLDING when resting at full header height.
     */
    public static final int RESET = 0;
    public static final int SCROLLING = 1;
    public static final int HOLDING = 2;
    private static final int INVALID_POINTER = -1;
    private static final int MINIMUM_FLING_VELOCITY = 2000;
    private static final int MAXIMUM_FLING_VELOCITY = 25000;
    private static final int SPRING_FLING_VELOCITY = 5000;
    /**
     * When false, onInterceptTouchEvent returns false at once so children receive the whole
     * gesture.
     */
    private boolean mInterceptEnable = true;
    private static final int LISTVIEW_ATUOFLING_MIN_DISTANCE = 0;
    private static final int LISTVIEW_ATUOFLING_MIN_VELOCTITY = 600;
    private static final int MAXIMUM_SCROLL_OVERY = 100;
    private static final int SPRING_FLING_MIN_VELOCITY = 8000;

    public HoldingLayout(Context context) {
        this(context, null);
    }

    public HoldingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header is added here, before any XML children, so it becomes child 0 and the inflated
     * list is expected at index 1.
     */
    public HoldingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        initCommonParams(context);
        inflateHeaderLayout(context);
        initSpringParams(context);

    }

    // integer division rounded toward negative infinity
    public static int floorDiv(int x, int y) {
        int r = x / y;
        // Adjusts only when signs differ and the division was inexact; for example floorDiv(-7,
        // 2): r = -3, -3 * 2 = -6 differs from -7, so r becomes -4.
        if((x ^ y) < 0 && r * y != x) {
            r--;
        }
        return r;
    }

    /**
     * Uses the system display density and rounds half up; with density 3, 12dp gives 12 * 3 + 0.5
     * = 36.5, truncated to 36.
     */
    private int dp2px(final int dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void inflateHeaderLayout(Context context) {
        // The header is given a back reference to this layout and added as the first child, full
        // width and wrapped height.
        mHeaderLayout = new BSHeaderLayout(context);
        mHeaderLayout.setHoldingLayout(this);
        mHeaderType = HeaderType.BS;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mHeaderLayout, params);
    }

    private void initCommonParams(Context context) {
        mContext = context;
        mListViewAutoFlingMinDistance = dp2px(LISTVIEW_ATUOFLING_MIN_DISTANCE);
        // Title margin runs from 12dp when the list is at rest down to 0, and 200dp is the
        // smallest scroll range adjustHeaderSubViewsState will interpolate over.
        mMaxTitleMarginTop = dp2px(12);
        mMinTitleMarginTop = dp2px(0);
        mListViewMinScrollDistance = dp2px(200);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mWindowManager = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        // Screen height feeds the damping factor computed in initViewPosition.
        mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();

    }

    private void initSpringParams(Context context) {
        mReboundOverScroller = new ReboundOverScroller(context);
        mReboundOverScroller.setReboundListener((OnReboundListener) this);
        // Overscroll range beyond the header height, 100dp.
        mMaxOverScrollY = dp2px(100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 1 is checked because the header was already placed at index 0 by the constructor.
        if (getChildAt(1) instanceof ListView) {
            mListView = (ListView) getChildAt(1);
        } else {
            WeatherLog.d(TAG, "please check HoldingLayout, this layout need ListView");
        }
        // Header and list sizes are only known after layout; the listener removes itself so
        // initViewPosition runs exactly once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initViewPosition();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Puts the new header at the old one's child index with fresh match-parent/wrap-content
     * params; with no old header only the field changes.
     */
    private void replaceHeaderView(BaseHeaderLayout newLayout, BaseHeaderLayout oldLayout) {
        if (newLayout == null) {
            return;
        }
        if (oldLayout != null) {
            ViewParent parent = oldLayout.getParent();
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(oldLayout);
            group.removeView(oldLayout);
            group.addView(newLayout, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout = newLayout;
    }

    private void initViewPosition() {

        if (mHeaderLayout == null) {
            throw new IllegalStateException("please check HoldingLayout, HeaderLayout");
        }

        if (mListView != null) {
            mListViewPaddingTop = mListView.getPaddingTop();
        }

        mHeaderLayout.setState(BaseHeaderLayout.State.NORMAL);
        if (null != mHeaderStateChangedListener) {
            mHeaderStateChangedListener.onHeaderStateChanged(RESET);
        }
        // Example with a 300px header and 300px overscroll on a 2400px screen: mMaxScrollY = 600,
        // tDistance = 2100, damping divisor = 2100 / 300 = 7.
        mHeaderPadding = mHeaderLayout.getImageViewBottom();
        mMaxScrollY = mHeaderPadding + mMaxOverScrollY;
        int tDistance = mScreenHeight - mHeaderPadding;
        mMaxDampingParams = floorDiv(tDistance, mMaxOverScrollY);
        // A negative top padding equal to the header height places the header above the visible
        // area, so scrolling to -mHeaderPadding shows it exactly.
        setPadding(getPaddingLeft(), -mHeaderPadding, getPaddingRight(), getPaddingBottom());
    }

    //adjust params for zoom with scrolling
    public void adjustHeaderSubViewsState(int minDistance, float distance) {
        if (!isStartZoomEffect) {
            return;
        }

        minDistance = minDistance < mListViewMinScrollDistance ? mListViewMinScrollDistance : minDistance;

        float topY = (float) (mMinTitleMarginTop - mMaxTitleMarginTop) / (float) minDistance
                * distance + mMaxTitleMarginTop;

        topY = topY > mMaxTitleMarginTop ? mMaxTitleMarginTop : topY;
        topY = topY < mMinTitleMarginTop ? mMinTitleMarginTop : topY;

        if (Math.abs(topY - mMinTitleMarginTop) < 0.0000001) {
            isZooming = false;
        } else {
            isZooming = true;
        }
        mHeaderLayout.adjuseSubViewsInNoarmalState(minDistance, distance, (int) topY);
        int tTitleScrollY = mMaxTitleMarginTop - (int) topY;
        // Skips the state reset and scroll when the rounded title offset has not changed since the
        // last call.
        if (tTitleScrollY == mLastTitleScrollY) {
            return;
        }
        mLastTitleScrollY = tTitleScrollY;
        mHeaderLayout.setState(BaseHeaderLayout.State.NORMAL);
        scrollTo(0, tTitleScrollY);
    }

    private boolean isReadyForPull(float deltaY) {
        WeatherLog.d(TAG,
                "isListViewInTopEdge:" + isListViewInTopEdge() + " scrollY:" + getScrollY() + " deltaY:" + deltaY);
        // A pull is possible only with the list at its top and either the header already partly
        // open or closed with the finger moving down.
        return isListViewInTopEdge() && (getScrollY() < 0 || getScrollY() == 0 && deltaY > 0);
    }

    private boolean isListViewInTopEdge() {

        // Also true when there is no list or it has no children, so an empty list never blocks
        // pulling.
        return mListView == null || mListView.getChildAt(0) == null
                || mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() == mListViewPaddingTop;
    }

    /**
     * Divisor grows linearly from 1 at the header edge to mMaxDampingParams at mMaxOverScrollY
     * beyond it; with divisor 7 and range 300, a pull 150px past the header gives 6 / 300 * 150 +
     * 1 = 4, so a 12px finger move scrolls 3px.
     */
    private float getDampingParams(int distance) {
        if (mMaxOverScrollY == 0 || distance < 0) {
            return 1F;
        }
        return (mMaxDampingParams - 1F) / mMaxOverScrollY * distance + 1F;
    }

    private void pullHeaderLayout(float deltaY) {
        int tScrollY = getScrollY();
        int tAbsScrollY = Math.abs(tScrollY);
        int tScrollYTemp = (int) (tAbsScrollY + deltaY);

        // Only the first move of a drag switches the header to NONE and reports SCROLLING.
        if (BaseHeaderLayout.State.NONE != mHeaderLayout.getState()) {
            mHeaderLayout.setState(BaseHeaderLayout.State.NONE);
            if (mHeaderStateChangedListener != null) {
                mHeaderStateChangedListener.onHeaderStateChanged(SCROLLING);
            }
        }
        boolean tOverHeader = tScrollYTemp > mHeaderPadding ? true : false;

        // Below the header height the header gets position against header height; beyond it the
        // move is damped and position is reported against the overscroll range.
        if (!tOverHeader) {
            mHeaderLayout.onPositionChanged(tScrollYTemp, mHeaderPadding, tOverHeader);
        } else {
            deltaY = deltaY / getDampingParams(tAbsScrollY - mHeaderPadding);
            tScrollYTemp = (int) (tAbsScrollY + deltaY) - mHeaderPadding;
            mHeaderLayout.onPositionChanged(tScrollYTemp, mMaxOverScrollY, tOverHeader);
        }

        // An upward move that would cross past closed snaps to 0; for example scrollY -50 with
        // deltaY -60 gives -50 + 60 = 10 >= 0. These clamps use the damped delta.
        if (deltaY < 0 && tScrollY - deltaY >= 0) {
            scrollTo(0, 0);
            return;
        }

        boolean tOverMax = tAbsScrollY + deltaY >= mMaxScrollY ? true : false;
        if (deltaY > 0 && tOverMax) {
            scrollTo(0, -mMaxScrollY);
            return;
        }
        // Negated because a downward finger move must make scrollY more negative to reveal more
        // header.
        scrollBy(0, -(int) deltaY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int pIndex = event.getActionIndex();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the rest of the gesture coming to this view once it has
                // been intercepted.
                mTouchDownRecord = Math.abs(getScrollY());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                try {
                    if (pIndex >= 0) {
                        mActivePointerId = event.getPointerId(pIndex);
                        mTouchY = event.getY(pIndex);
                    }
                } catch (Exception e) {
                    WeatherLog.i(TAG, "onTouchEvent error: " + e.getMessage());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int newPointerIndex = -1;
                final int pointerId = event.getPointerId(pIndex);
                if (mActivePointerId == pointerId) {
                    // When the tracked pointer lifts, tracking moves to whichever of the first two
                    // pointers remains.
                    newPointerIndex = (pIndex != 0 ? 0 : 1);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                    mTouchY = event.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After an upward fling, once the list has left its top edge, the animation is
                // aborted and the event is redispatched as a down so the list can take over
                // scrolling.
                if (null != mReboundOverScroller && null != mListView && !isListViewInTopEdge() && isFlingUp) {
                    isFlingUp = false;
                    mReboundOverScroller.abortAnimation();
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(event);
                    break;
                } else {
                    if (null != mReboundOverScroller) {
                        mReboundOverScroller.stopScroll();
                    }

                    int pointerIndex = event.findPointerIndex(mActivePointerId);

                    // Falls back to the first pointer when the tracked id is not present in this
                    // event.
                    if (INVALID_POINTER == mDispatchActivePointerId || -1 == pointerIndex) {
                        mActivePointerId = event.getPointerId(0);
                        pointerIndex = 0;
                    }

                    final float deltaY = event.getY(pointerIndex) - mTouchY;
                    mTouchY = event.getY(pointerIndex);
                    if (isReadyForPull(deltaY)) {
                        pullHeaderLayout(deltaY);
                    } else {
                        // reset touch
                        mHeaderLayout.setState(BaseHeaderLayout.State.NORMAL);
                        if (mHeaderStateChangedListener != null) {
                            mHeaderStateChangedListener.onHeaderStateChanged(RESET);
                        }

                        if (mHeaderStateChangedListener != null) {
                            mHeaderStateChangedListener.onHeaderStateChanged(SCROLLING);
                        }

                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER;

                // Velocity in px/s, capped at 25000.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int x = getScrollY();

                mTouchUpRecord = Math.abs(x);
                // Released short of full header height: either fling, open or close.
                if (mTouchUpRecord < mHeaderPadding) {
                    float velocityY = mVelocityTracker.getYVelocity();

                    if (velocityY < 0 && isHoldingModeTouch) {
                        isFlingUp = true;
                    }
                    // Velocity is cut to a fifth before the threshold test; 12000 px/s becomes
                    // 2400, above 2000, so the scroller flings between 0 and the header height
                    // with overscroll allowed.
                    velocityY *= 0.2f;

                    if (velocityY > mMinimumVelocity && null != mReboundOverScroller) {

                        mReboundOverScroller.fling(-x, (int) velocityY, 0, mHeaderPadding, mMaxOverScrollY);
                    } else if (mTouchUpRecord > (mHeaderPadding / 2) && 0 < (mTouchUpRecord - mTouchDownRecord)
                            && null != mReboundOverScroller) {

                        mReboundOverScroller.springBack(-getScrollY(), mHeaderPadding);
                    } else {
                        mSpringBackVelocity = -(int) mVelocityTracker.getYVelocity();
                        isSpringBackScroll = true;
                        if (null != mReboundOverScroller) {
                            mReboundOverScroller.springBackWithVelocity(-getScrollY(), 0, (int) mVelocityTracker.getYVelocity());
                        }
                    }
                } else if (null != mReboundOverScroller) {

                    mReboundOverScroller.springBack(-getScrollY(), mHeaderPadding);
                }
                if (null != mReboundOverScroller) {
                    mReboundOverScroller.startRebound(this);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int pIndex = ev.getActionIndex();

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDispatchActivePointerId = ev.getPointerId(0);
                mDispatchY = ev.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                try {
                    if (pIndex >= 0) {
                        mDispatchActivePointerId = ev.getPointerId(pIndex);
                        mDispatchY = ev.getY(pIndex);
                    }
                } catch (Exception e) {
                    WeatherLog.i(TAG, "dispatchTouchEvent error: " + e.getMessage());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (INVALID_POINTER == mDispatchActivePointerId) {
                    // Returns without passing the move to children.
                    return false;
                }

                int pointerIndex = ev.findPointerIndex(mDispatchActivePointerId);

                if (INVALID_POINTER == pointerIndex) {
                    pointerIndex = 0;
                }

                try {
                    final float deltaY = ev.getY(pointerIndex) - mDispatchY;
                    final float absDiff = Math.abs(deltaY);
                    mDispatchY = ev.getY(pointerIndex);

                    // Setting the disallow flag on this group also stops this layout's own
                    // onInterceptTouchEvent from being consulted, so interception is only
                    // considered while a pull is possible; the flag resets on each new down.
                    if (isReadyForPull(deltaY)) {
                        requestDisallowInterceptTouchEvent(false);
                    } else {
                        requestDisallowInterceptTouchEvent(true);
                    }
                } catch (Exception e) {
                    WeatherLog.i(TAG, "dispatchTouchEvent error: " + e.getMessage());
                }


                break;
            case MotionEvent.ACTION_POINTER_UP:
                int newPointerIndex = -1;
                final int pointerId = ev.getPointerId(pIndex);
                if (mDispatchActivePointerId == pointerId) {
                    newPointerIndex = (pIndex != 0 ? 0 : 1);
                    mDispatchActivePointerId = ev.getPointerId(newPointerIndex);
                    mDispatchY = ev.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mInterceptEnable) {
            return false;
        }

        final int action = event.getActionMasked();
        final int pIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                // A touch during an upward fling with the list off its top stops the animation and
                // lets the list handle the gesture.
                if (null != mReboundOverScroller && null != mListView && !isListViewInTopEdge() && isFlingUp) {
                    isFlingUp = false;
                    mReboundOverScroller.abortAnimation();
                    mIntercepted = false;
                    break;
                }
                mTouchX = event.getX(0);
                mTouchY = event.getY(0);
                mTouchDownRecord = Math.abs(getScrollY());
                mSpringBackVelocity = 0;

                int absY = Math.abs(getScrollY());
                // Held mode means the gesture began with the header fully open or further.
                isHoldingModeTouch = absY >= mHeaderPadding;
                // Intercepts at touch-down only when the header is mid-way (neither closed nor
                // exactly held), not zooming and the list is at its top, so a touch catches a
                // moving header.
                if ((absY != 0) && (mHeaderPadding != absY) && !isZooming && isListViewInTopEdge()) {
                    mIntercepted = true;
                } else {
                    mIntercepted = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                float deltaX = event.getX(pIndex) - mTouchX;
                float deltaY = event.getY(pIndex) - mTouchY;
                final float absDiffX = Math.abs(deltaX);
                final float absDiffY = Math.abs(deltaY);
                mTouchX = event.getX(pIndex);
                mTouchY = event.getY(pIndex);

                // Mostly horizontal movement is left to children; a zero vertical delta keeps the
                // previous decision.
                if (absDiffX > absDiffY) {
                    mIntercepted = false;
                } else if (0 != absDiffY) {
                    mIntercepted = isReadyForPull(deltaY);
                }
                break;
        }
        return mIntercepted;
    }

    @Override
    public void update() {
        int y = mReboundOverScroller.getCurrPosition();
        y = y > 0 ? y : 0;

        int tOverHeight = y - mHeaderPadding;
        boolean tOverHeader = tOverHeight > 0 ? true : false;

        if (tOverHeader) {
            mHeaderLayout.onPositionChanged(tOverHeight, mMaxOverScrollY, tOverHeader);
        } else {
            mHeaderLayout.onPositionChanged(y, mHeaderPadding, tOverHeader);
        }

        // Header gets the unclamped position while the scroll itself stops at mMaxScrollY.
        y = y >= mMaxScrollY ? mMaxScrollY : y;
        scrollTo(0, -(y));
        postInvalidateOnAnimation();
    }

    @Override
    public void stop() {
        int y = getScrollY();
        int absScrollY = Math.abs(y);

        if (y >= 0) {
            if (null != mHeaderStateChangedListener) {
                mHeaderStateChangedListener.onHeaderStateChanged(RESET);
            }
            mHeaderLayout.setState(BaseHeaderLayout.State.NORMAL);
        }

        if (mHeaderPadding == absScrollY) {
            if (null != mHeaderStateChangedListener) {
                mHeaderStateChangedListener.onHeaderStateChanged(HOLDING);
            }
            mHeaderLayout.setState(BaseHeaderLayout.State.HOLD);
        }
    }

    @Override
    public void continueToSpringBack() {
    }

    /**
     * Throws for null; otherwise the view is handed to the current header.
     */
    public void addSubViewsToHeader(View view) {
        if (null == view) {
            throw new IllegalStateException("added view cannot be null");
        }
        mHeaderLayout.addSubViews(view);
    }

    public Map<String, Object> getHeaderSubViews() {
        return mHeaderLayout.getSubViews();
    }

    /**
     * Tracker is released here.
     */
    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        if (null != mVelocityTracker) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (null != mHeaderLayout && BaseHeaderLayout.State.HOLD == mHeaderLayout.getState()) {
            springBackDirectly();
        }
    }

    /**
     * Animated close from the current scroll to 0; does nothing when already at 0.
     */
    public void springBack() {
        int scrollY = getScrollY();
        if (null != mReboundOverScroller && scrollY != 0) {
            mReboundOverScroller.springBack(-scrollY, 0);
            mReboundOverScroller.startRebound(this);
        }
    }

    /**
     * Instant close that also resets header state and notifies listeners.
     */
    public void springBackDirectly() {

        int scrollY = getScrollY();

        if (scrollY == 0) {
            return;
        }
        scrollTo(0, 0);
        mHeaderLayout.setState(BaseHeaderLayout.State.NORMAL);
        if (null != mHeaderStateChangedListener) {
            mHeaderStateChangedListener.onHeaderStateChanged(RESET);
        }
        if (null != mListView) {
            mListView.setSpringEffect(true);
        }
    }

    public BaseHeaderLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * The instanceof test only rejects null.
     */
    public void setHeaderLayout(BaseHeaderLayout headerLayout) {
        if (!(headerLayout instanceof BaseHeaderLayout)) {
            return;
        }
        replaceHeaderView(headerLayout, mHeaderLayout);
    }

    /**
     * Passing the current type returns at once; BS builds a fresh BSHeaderLayout and swaps it in
     * at the old header's index.
     */
    public void setHeaderLayoutType(HeaderType tabType) {
        if (tabType == mHeaderType) {
            return;
        }
        mHeaderType = tabType;
        BaseHeaderLayout newHeaderLayout = mHeaderLayout;

        switch (mHeaderType) {
            case BS:
                newHeaderLayout = new BSHeaderLayout(mContext);
                break;
            default:
                break;
        }
        replaceHeaderView(newHeaderLayout, mHeaderLayout);
    }

    private HeaderType mHeaderType = HeaderType.BS;

    public enum HeaderType {
        BS
    }

    public void setHeaderStateChangedListener(HeaderStateChangedListener headerStateChangedListener) {
        mHeaderStateChangedListener = headerStateChangedListener;
    }

    /**
     * Enables or disables the title interpolation in adjustHeaderSubViewsState and forwards the
     * flag to the header.
     */
    public void setZoomEffect(boolean isEnableZoom) {
        WeatherLog.i("devlog111", "setZoomEffect: ");
        isStartZoomEffect = isEnableZoom;
        mHeaderLayout.setZoomEffect(isEnableZoom);
    }

    public void setInterceptEnabled(boolean enable) {
        mInterceptEnable = enable;
    }

    public boolean getInterceptEnabled() {
        return mInterceptEnable;
    }

    /**
     * Receives RESET, SCROLLING or HOLDING.
     */
    public interface HeaderStateChangedListener {
        public void onHeaderStateChanged(int state);
    }

    /**
     * Replaces the list used for top-edge checks; its top padding is still the one captured at
     * first layout.
     */
    public void setListView(ListView listView) {
        mListView = listView;
    }
}
