/*
 * A FragmentActivity base class that feeds hover and touch events from pointer-class sources to a
 * HoverEffect, but only when the reflected device type is "tablet". onCreate decides isPad once
 * and builds the effect, taking the helper from the overridable setHoverEventHelper factory. The
 * dispatch overrides and the resume, focus and destroy callbacks forward to the effect only on
 * tablets. Input always continues to the superclass. Subclasses can reach the effect through
 * mHoverEffect or getHoverEffect.
 */
package com.vivo.widget.hover.app;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import reflect.ReflectUtils;

public abstract class HoverFragmentActivity extends FragmentActivity implements Window.Callback {

    /**
     * Private here, so subclasses cannot read the tablet decision directly; a non-null
     * getHoverEffect result does not imply a tablet either.
     */
    private boolean isPad;
    protected HoverEffect mHoverEffect;

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Hover and touch events are forwarded only from sources in the pointer class. Other
        // sources, such as keys or joysticks, are ignored.
        if (isPad && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch(event.getAction()){
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_HOVER_EXIT:
                    mHoverEffect.dispatchHoverEvent(event);
                    break;
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isPad && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHoverEffect.dispatchTouchEvent(event);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns null before onCreate runs. After that it returns a bare effect on non-tablets and a
     * decor-attached one on tablets.
     */
    public HoverEffect getHoverEffect() {
        return mHoverEffect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static method is looked up by name, so a null result leaves isPad false and falls
        // back to the bare effect.
        Object deviceType = ReflectUtils.invokeMethod(null, "android.util.FtDeviceInfo", "getDeviceType");
        String typeStr = deviceType != null ? (String) deviceType : null;
        isPad = "tablet".equals(typeStr);
        if (isPad) {
            mHoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            // The decor view must exist before this point because the effect wraps it.
            // getWindow().getDecorView() creates the decor if it is missing.
            mHoverEffect.setHoverEventHelper(setHoverEventHelper());
        } else {
            mHoverEffect = new HoverEffect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isPad) {
            return;
        }
        mHoverEffect.destroyEffect();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPad) {
            return;
        }
        mHoverEffect.updateEffectState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isPad) {
            return;
        }
        mHoverEffect.resetPointer(hasFocus);
    }

    /**
     * Despite its name, this is a factory: onCreate calls it once on tablets and hands the result
     * to mHoverEffect. Override it to supply a different helper.
     */
    public HoverEventHelper setHoverEventHelper() {
        return new MultiShadowHelper(this);
    }
}
