/*
 * Captures where a long press started and hands those coordinates to a delegate. If the delegate
 * accepts, parent views are stopped from intercepting the gesture. onTouch records ACTION_DOWN
 * coordinates as a fallback, while onLongClick prefers the view's own long-click coordinates read
 * through reflection. The fallback works only when this object is set as both the touch and the
 * long-click listener of the view.
 */
package com.quadedor.news.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.common.KNLog;

import java.lang.reflect.Field;

final public class LongClickTouchListener implements View.OnTouchListener, View.OnLongClickListener {
    public final androidx.core.app.ListenerCallbackDispatcher delegate;

    /**
     * The x and y of the last ACTION_DOWN seen by onTouch. They stay 0 if no down event has passed
     * through this listener.
     */
    public float downX;

    public float downY;

    //false下级会抢夺事件，加上事件优先序
    public final boolean disallowIntercept = true;

    public LongClickTouchListener(androidx.core.app.ListenerCallbackDispatcher onLongClickListener) {
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(onLongClickListener, "onLongClickListener");

        delegate = onLongClickListener;
    }

    @Override
    public boolean onLongClick(View v) {
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(v, "v");
        Float downXFloat = null;
        try {
            // If the reflected field is null or reading it throws, the error is logged and the
            // coordinate recorded by onTouch is used instead.
            Field mLongClickXField = LongClickFieldReflector.longClickXField;
            downXFloat = mLongClickXField != null ? mLongClickXField.getFloat(v) : null;
        } catch (Exception e) {
            KNLog.logErrorWithThrowable("LongClickDownPointer", "mLongClickXField get Error", e);
        }
        float xFloat = downXFloat != null ? downXFloat : downX;


        Float downYFloat = null;
        try {
            Field mLongClickYField = LongClickFieldReflector.longClickYField;
            downYFloat = mLongClickYField != null ? mLongClickYField.getFloat(v) : null;
        } catch (Exception e) {
            KNLog.logErrorWithThrowable("LongClickDownPointer", "mLongClickYField get Error", e);
        }
        float yFloat = downYFloat != null ? downYFloat : downY;

        boolean result = delegate.h(xFloat, yFloat, v);


        // disallowIntercept is always true, so a true result alone decides whether the direct
        // parent is asked not to intercept.
        if (result && disallowIntercept) {
            //获取视图的父布局 requestDisallowInterceptTouchEvent禁止ViewGroup的父类拦截时间，提升视图层级的触摸事件处理优先级
            ViewParent mViewGroup = v.getParent();
            if (mViewGroup != null) {
                mViewGroup.requestDisallowInterceptTouchEvent(true);
            }
        }

        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(v, "v");
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(event, "event");
        //长按时获取点击事件，这里不拦截
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        // The event is forwarded to the view's own handling, so pressing and long-click detection
        // still happen; only the down position is recorded here.
        return v.onTouchEvent(event);
    }

}
