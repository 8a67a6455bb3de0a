/*
 * Vertical layout that lets a header scroll out of sight above a sticky tab strip and a view
 * pager, acting as the nested-scrolling parent of its children. onFinishInflate finds the three
 * views, and onMeasure sizes the pager to fill the space below the tab strip. onSizeChanged caches
 * the header height, which scrollTo uses as the upper clamp for the layout's own offset. Child
 * drags are partly consumed in onNestedPreScroll, and a fling ends with a ValueAnimator snapping
 * the header fully shown or fully hidden. When isNeedOverScroll is false, dispatchTouchEvent
 * tracks downward drags and can swallow them, using the static slideEnabled flag across gestures.
 */
package com.vivo.weather.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.norbelia.LifeMainFragment;
import news.doublecolumn.tracking.DoubleColumnScrollTrackerManager;
import pager.StringHelper;
import com.vivo.weather.R;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.utils.WeatherLog;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    public final OverScroller scroller;

    /**
     * Signed vertical drag distance of the current gesture (raw Y minus downY); a positive value
     * means the finger moved down. It is reset to 0 on up or cancel.
     */
    public float stopSlideDy;
    public float downY = 0f;
    public float downX = 0f;
    /**
     * When true, dispatchTouchEvent hands every event to the default dispatch and skips the drag
     * tracking.
     */
    public boolean isNeedOverScroll = true;
    public ViewPager viewPager;
    public WidgetCallback suspensionListener;
    public ValueAnimator scrollAnimator;

    /**
     * Upper limit of the scroll offset, cached in onSizeChanged; while it is 0, scrollTo pins the
     * offset at 0.
     */
    public int topViewHeight;
    public LifeCardCallback scrollListener;
    public View topView;
    public View stickyView;
    /**
     * Static, so every instance shares it: it is set at the end of each gesture and read during
     * the next gesture's moves.
     */
    public static boolean slideEnabled;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Rect();
        setOrientation(LinearLayout.VERTICAL);
        this.scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
        ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * A negative velocity animates the offset to 0 (header shown) unless isHide is set, in which
     * case a running animation is only cancelled. Any other velocity animates to the header height
     * (header hidden). The duration is capped at 600 ms.
     */
    public final void animateScroll(float velocityY, float dy, boolean isHide) {
        int scrollY = getScrollY();
        int height = topView.getHeight();
        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
            // A null interpolator makes the animation linear; each frame goes through the clamped
            // scrollTo.
            scrollAnimator.setInterpolator(null);
            scrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        } else {
            scrollAnimator.cancel();
        }
        if(velocityY < 0.0f) {
            if (!isHide) {
                int duration = computeDuration(dy);
                scrollAnimator.setDuration(Math.min(duration, 600));
                scrollAnimator.setIntValues(new int[]{scrollY, 0});
                scrollAnimator.start();
            }
        } else {
            int duration = computeDuration(dy);
            scrollAnimator.setDuration(Math.min(duration, 600));
            scrollAnimator.setIntValues(new int[]{scrollY, height});
            scrollAnimator.start();
        }
    }

    /**
     * For a positive velocity the distance is what remains to the header height; otherwise the
     * expression reduces to the current offset, the distance back to 0. With a non-zero velocity,
     * 300 px at 3000 px/s gives round(100) * 3 = 300 ms. With 0, 300 px in a 1200 px layout gives
     * (0.25 + 1) * 150 = 187 ms.
     */
    public final int computeDuration(float velocityY) {
        int oaXY;
        float velocity;
        if(velocityY > 0.0f) {
            oaXY = Math.abs(topView.getHeight() - getScrollY());
        } else {
            int topHeight = topView.getHeight() - getScrollY();
            oaXY = Math.abs(topView.getHeight() - topHeight);
        }
        velocity = Math.abs(velocityY);
        return velocity > 0.0f?Math.round((float)oaXY / velocity * 1000.0f) * 3 : (int)(((float)oaXY / (float)this.getHeight() + 1.0f) * 150.0f);
    }

    @Override
    public final void computeScroll() {
        // Each frame applies the scroller's position and invalidates until the scroll finishes.
        if(this.scroller.computeScrollOffset()) {
            scrollTo(0, this.scroller.getCurrY());
            this.invalidate();
        }

    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Nested scrolls on any axis are accepted, so every child scroll reaches onNestedPreScroll
        // and onNestedFling.
        return true;
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {

    }

    /**
     * Clamps y to [0, topViewHeight]; with a 400 px header, 450 becomes 400 and -20 becomes 0. The
     * super call is skipped when the offset would not change.
     */
    @Override
    public final void scrollTo(int x, int y) {
        if(y < 0) {
            y = 0;
        }
        if(y > topViewHeight) {
            y = topViewHeight;
        }
        if(y != getScrollY()) {
            super.scrollTo(x, y);
        }

    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Takes the child's whole dy when content moves up while the header is not fully hidden,
        // or moves down while the child is already at its top, so the header moves first.
        // consumed[1] reports the full dy even when scrollTo clamps the move.
        boolean hiddenTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() >= 0 && !target.canScrollVertically(-1);
        if(hiddenTop || showTop) {
            this.scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // A RecyclerView flung toward its top with its first attached child past adapter position
        // 3 counts as consumed, so the header stays hidden; nearer the top the header is shown
        // again.
        if(target instanceof RecyclerView && velocityY < 0.0f) {
                RecyclerView recyclerView = (RecyclerView)target;
                int visibleItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                consumed = visibleItemPosition > 3;
        }

        // The nav callback fires only for mostly vertical flings.
        if(this.suspensionListener != null && Math.abs(velocityX) < Math.abs(velocityY)) {
            (this.suspensionListener).setNavVisible(consumed);
        }

        // A consumed fling passes its velocity to computeDuration; others pass 0, so their
        // duration depends only on distance. Returning false lets the child fling as well.
        this.animateScroll(velocityY, consumed?velocityY : 0.0f, consumed);
        return false;
    }

    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {

        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        WeatherLog.error("StickyNavLayout", "getNestedScrollAxes");

        return 0;
    }

    @Override
    public final void onStopNestedScroll(View target) {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.topView = this.findViewById(R.id.top_view);
        this.stickyView = this.findViewById(R.id.tabHeader);
        this.viewPager = this.findViewById(R.id.viewPager);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View topView = this.getChildAt(0);
        // The first child is measured with an unspecified height so that it takes its natural
        // height.
        topView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = this.viewPager.getLayoutParams();
        // The pager height becomes the layout height minus the tab strip, so once the header is
        // scrolled away the tab strip and pager fill the layout. The new height applies the next
        // time the pager is measured.
        params.height = this.getMeasuredHeight() - this.stickyView.getMeasuredHeight();
        // Reporting header plus tab strip plus pager makes the content taller than the visible
        // area, which leaves room to scroll the header out.
        this.setMeasuredDimension(this.getMeasuredWidth(), this.topView.getMeasuredHeight() + this.stickyView.getMeasuredHeight() + this.viewPager.getMeasuredHeight());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.topViewHeight = this.topView.getMeasuredHeight();
    }

    public int getTopViewHeight() {
        return topViewHeight;
    }

    public void setmIsNeedOverScroll(boolean z){
        isNeedOverScroll = z;
    }

    public void setOnOverScrollListener(LifeCardCallback onOverScrollListener) {
        scrollListener = onOverScrollListener;
    }

    public void setSuspensionListener(WidgetCallback listener) {
        suspensionListener = listener;
    }

    /** Scrolls the header part (this layout's own offset, clamped by scrollTo). */
    public void scrollHeaderTo(int y) {
        scrollTo(0, y);
    }

    /** Stops a running fling or animation, then moves the content to the given offset. */
    public void scrollContentTo(int x, int y) {
        // Both are stopped first; otherwise the next computeScroll or animation frame would move
        // the offset away from y.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        scrollTo(x, y);
    }

    /** Drops the animator and the listeners when the page goes away. */
    public void release() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        scrollListener = null;
        suspensionListener = null;
        viewPager = null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The double-column tracker sees each event first; its failures are logged and do not
            // stop dispatch.
            if (WeatherNorbeLiaActivity.supportDoubleColumn) {
                DoubleColumnScrollTrackerManager.getInstance().handleTouchEvent(ev);
            }
        }catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("dispatchTouchEvent onDoubleColumnTouchEvent error: "), "StickyNavLayout");
        }
        try {
            if (isNeedOverScroll) {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("dispatchTouchEvent super call error: "), "StickyNavLayout");
            return false;
        }
        switch(ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                int dealtX = Math.abs((int) ev.getRawX() - (int) downX);
                int dealtY = Math.abs((int) ev.getRawY() - (int) downY);
                WeatherLog.debug("StickyNavLayout", "dealtX: " + dealtX + ",dealtY: " + dealtY);
                // Only mostly vertical moves update stopSlideDy; a diagonal move keeps the last
                // vertical value.
                if (dealtX < dealtY) {
                    stopSlideDy = ev.getRawY() - downY;
                }
                float stopSlideDy1 = stopSlideDy;
                // A vertical drag more than 10 px downward, with a listener set and slideEnabled,
                // sets LifeMainFragment.isFirstEntry and returns without dispatching, so children
                // never see the move. For example, down at raw Y 500 and a move to 530 with 5 px
                // sideways gives stopSlideDy 30, and the event is swallowed.
                if (dealtX < dealtY && null != scrollListener && slideEnabled && (stopSlideDy1 > 10.0f)) {
                    LifeMainFragment.isFirstEntry = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dealtX1 = Math.abs((int) ev.getRawX() - (int) downX);
                int dealtY1 = Math.abs((int) ev.getRawY() - (int) downY);
                // true when the top view is not fully shown on screen
                Rect rect = new Rect();
                boolean isVisible = !(topView.getGlobalVisibleRect(rect) && rect.width() >= topView.getMeasuredWidth()
                        && rect.height() >= topView.getMeasuredHeight());
                WeatherLog.debug("StickyNavLayout", "globalVisibleRect " + isVisible + ", stopSlideDy " + stopSlideDy);
                // slideEnabled ends up true only when the header is fully on screen.
                if (isVisible) {
                   slideEnabled = false;
                } else {
                   slideEnabled = true;
                }
                boolean handled;
                // The release is swallowed by the same test as a move; stopSlideDy and downY are
                // reset before returning so that the next gesture starts from zero.
                if (dealtX1 < dealtY1 && null != scrollListener && slideEnabled && (stopSlideDy > 10.0f)) {
                    handled = true;
                } else {
                    if (null != scrollListener && stopSlideDy != 0.0f) {
                        WeatherLog.debug("StickyNavLayout", "mOnNorbeLiaScrollListener.stopSlide(0);");
                    }
                    handled = false;
                }
                WeatherLog.verbose("StickyNavLayout", "dispatchTouchEvent stopSlideDy = " + stopSlideDy);
                stopSlideDy = 0.0f;
                downY = 0f;
                if (handled) {
                    return true;
                }
            break;
            case MotionEvent.ACTION_DOWN:
                // Falls through to the normal dispatch below, so children still receive the down
                // event.
                downY = ev.getRawY();
                downX = ev.getRawX();
            default:break;
        }
        if(!super.dispatchTouchEvent(ev)) {
            return false;
        }

        return true;
    }

}
