/*
 * Nested scroll view for the weather page that feeds its scrolling back to the fragment behind its
 * listener. It copies each scroll position into the fragment's scrollY and passes it to the host
 * activity. After a finger drag it restarts the fragment's delayed detail and exposure messages.
 * setScrollable can turn touch scrolling off, and animateScrollTo picks the scroller a smooth
 * scroll runs on. The listener must be a WeatherFragmentCallbacks, since it is cast without a
 * check.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollViewAccess;

import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherFragmentCallbacks;

import app.activity.Interaction;

public class MyNestedScrollView extends TopUpNestedScrollView {

    public HomeAdCallback2 scrollListener = null;
    public boolean scrollable = true;
    /**
     * Raw screen Y of the last ACTION_DOWN; 0 is treated as no recorded press.
     */
    public float touchDownY = 0;
    // The page's animated scrolls (WeatherFragmentTask): a call made while isInterpolatedScroll is
    // set runs on scroller (the scroll to the top puts interpolatedScroller there), the others on
    // NestedScrollView's own scroller.
    public OverScroller interpolatedScroller;
    public OverScroller scroller;
    public boolean isInterpolatedScroll = false;
    public OverScroller ownScroller;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchDownY = event.getRawY();
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            float touchUpY = event.getRawY();
            // A lift at least 2 pixels from the press counts as a scroll. Removing each message
            // before sending it restarts its 500 ms or 50 ms delay, so they fire only after the
            // last scroll. The event is always passed on to the superclass.
            if(touchDownY != 0){
                if((Math.abs(touchUpY - touchDownY) >= 2)){
                    if (scrollListener != null) {
                        // 滑动后重新投递页面的延迟消息
                        WeatherFragment fragment = ((WeatherFragmentCallbacks) scrollListener).fragment;
                        Handler handler = fragment.uiHandler;
                        if (handler != null) {
                            handler.removeMessages(WeatherFragment.MSG_DETAILINFO_END);
                            fragment.uiHandler.sendEmptyMessageDelayed(WeatherFragment.MSG_DETAILINFO_END, 500);
                        }
                        Handler currentHandler = fragment.uiHandler;
                        if (currentHandler != null) {
                            currentHandler.removeMessages(WeatherFragment.MSG_EXPOSURE);
                            fragment.uiHandler.sendEmptyMessageDelayed(WeatherFragment.MSG_EXPOSURE, 50L);
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Scrolls smoothly by (dx, dy) over duration ms (0: at once), as a nested scroll when withNestedScrolling. */
    public final void animateScrollTo(int dx, int dy, int duration, boolean withNestedScrolling) {
        // The view's own scroller is saved on the first call, before any swap, so later calls can
        // restore it when isInterpolatedScroll is off.
        if (ownScroller == null) {
            ownScroller = NestedScrollViewAccess.getScroller(this);
        }
        NestedScrollViewAccess.setScroller(this, isInterpolatedScroll ? scroller : ownScroller);
        NestedScrollViewAccess.smoothScrollBy(this, dx, dy, duration, withNestedScrolling);
    }

    public void setOnScrollViewListener(HomeAdCallback2 l) {
        scrollListener = l;
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if (scrollListener != null) {
            // The scroll position is stored in the fragment and passed to the host activity, which
            // is cast to WeatherDynamicActivity.
            WeatherFragment fragment = ((WeatherFragmentCallbacks) scrollListener).fragment;
            int previousScrollY = fragment.scrollY;
            fragment.scrollY = scrollY;
            Interaction host = fragment.host;
            if (host != null) {
                ((WeatherDynamicActivity) host).onContentScrolled(scrollY);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, both methods return false without reaching the superclass, so
        // touches neither start nor continue a scroll here.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    /**
     * 设置滚动是否可用
     *
     * @param scrollable true ：可用; false : 不可用；
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
