/*
 * An activity base class that sends hover and touch events to a HoverEffect when the reflected
 * device type is "tablet". The helper is always a MultiShadowHelper built in onCreate. Every
 * override is final, so subclasses cannot change creation, resume, focus or destroy handling and
 * must do their own setup in other callbacks. On other devices a bare effect is created, and all
 * forwarding is skipped.
 */
package com.vivo.widget.hover.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import reflect.ReflectUtils;

public abstract class HoverAppCompatActivity extends Activity implements Window.Callback {
    public boolean isPad;
    public HoverEffect hoverEffect;

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // An event passes only when isPad is true and its source has bit 2 set. The superclass
        // call runs either way, so normal dispatch is unaffected.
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
            // Only the down, move, up and cancel actions are forwarded. Other touch actions, such
            // as pointer down, never reach the effect.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.hoverEffect.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object deviceType = ReflectUtils.invokeMethod(null, "android.util.FtDeviceInfo", "getDeviceType");
        // A non-null result must be a String, or the cast throws ClassCastException.
        String typeStr = deviceType != null ? (String) deviceType : null;
        this.isPad = "tablet".equals(typeStr);
        if (this.isPad) {
            this.hoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            // Unlike HoverActivity, the helper here is not overridable.
            this.hoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        } else {
            this.hoverEffect = new HoverEffect();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!this.isPad) {
            return;
        }
        this.hoverEffect.destroyEffect();
    }

    @Override
    public final void onResume() {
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
        this.hoverEffect.resetPointer(hasFocus);
    }
}
