/*
 * Extends ViewPager to decide whether a drag goes to it, its parent or its children, and applies
 * CardPageTransformer to the pages. dispatchTouchEvent compares each move against the previous
 * point in lastX/lastY and tells the parent whether it may intercept. onInterceptTouchEvent
 * compares the offset from the down point in downX/downY and takes the gesture from children when
 * that offset is mostly horizontal.
 */
package com.vivo.weather.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.norbelia.CardPageTransformer;

public class HorViewPager extends ViewPager {
    private int lastX = -1;
    private int lastY = -1;
    private int downX = -1;
    private int downY = -1;

    public HorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing false keeps the normal child drawing order while the transformer adjusts each
        // page.
        setPageTransformer(false, new CardPageTransformer()::transformPage);
    }

    public HorViewPager(Context context) {
        this(context, null);
    }

    // 分发事件，如果是左右移动的事件，则拿到该事件，否则的话，不处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int dealtX = 0;
        int dealtY = 0;

        int mX = (int) ev.getX();
        int mY = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 首先拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // 是否拦截动作的逻辑判断
                dealtX += Math.abs(mX - lastX);
                // 计算出Y轴位移增量
                dealtY += Math.abs(mY - lastY);
                // 若X轴位移长度大于Y轴的长度，代表水平方向滑动，拦截起始滑动事件
                if (dealtX >= dealtY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 若Y轴位移长度大于X轴的长度，代表垂直方向滑动，直接发回上层处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = mX;
                lastY = mY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = -1;
                lastY = -1;
                break;
        }
        //事件经过自己消费后，分发到别处
        return super.dispatchTouchEvent(ev);
    }

    /*
     * 水平滑动距离大于垂直距离时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (ev.getX() - downX);
                int moveY = (int) (ev.getY() - downY);
                // A down at (50,50) followed by a move to (80,60) gives 30 against 10, so this
                // returns true and the pager claims the touch from its children.
                return Math.abs(moveX) > Math.abs(moveY);//左右滑动
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
