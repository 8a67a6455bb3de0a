/*
 * An activity base class that forwards pointer hover and touch events to a HoverEffect, but only
 * on devices whose reflected device type is "tablet". onCreate sets isPad and builds either a
 * decor-attached effect with the helper from createHoverEventHelper or a bare effect. The dispatch
 * overrides and the resume, focus and destroy callbacks reach the effect only when isPad is true.
 * Every dispatch still returns the superclass result, so the effect observes input without
 * consuming it.
 */
package com.vivo.widget.hover.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import reflect.ReflectUtils;

public abstract class HoverActivity extends Activity implements Window.Callback {
    public boolean isPad;
    public HoverEffect hoverEffect;

    /**
     * Subclasses can override this to supply another helper. It is called once from onCreate, and
     * only on tablets, after the decor view is available.
     */
    public HoverEventHelper createHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // isPad is tested first, and only events whose source has bit 2 set pass on to the effect.
        if (this.isPad && (event.getSource() & 2) != 0) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_EXIT) {
                this.hoverEffect.dispatchHoverEvent(event);
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (this.isPad && (event.getSource() & 2) != 0) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.hoverEffect.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result leaves typeStr null, so "tablet".equals yields false and the bare effect
        // is used.
        Object deviceType = ReflectUtils.invokeMethod(null, "android.util.FtDeviceInfo", "getDeviceType");
        String typeStr = deviceType != null ? (String) deviceType : null;
        this.isPad = "tablet".equals(typeStr);
        if (this.isPad) {
            this.hoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            this.hoverEffect.setHoverEventHelper(createHoverEventHelper());
        } else {
            this.hoverEffect = new HoverEffect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The early return mirrors onCreate: on non-tablets the effect was built with no decor or
        // helper, so there is nothing to tear down.
        if (!this.isPad) {
            return;
        }
        this.hoverEffect.destroyEffect();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isPad) {
            return;
        }
        this.hoverEffect.updateEffectState();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!this.isPad) {
            return;
        }
        // The new focus state goes to the effect so that it can reset its pointer.
        this.hoverEffect.resetPointer(hasFocus);
    }
}
