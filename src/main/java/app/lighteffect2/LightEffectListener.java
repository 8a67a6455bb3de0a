package app.lighteffect2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.WindowManager;

import androidx.fragment.app.LogStringUtils;

import com.vivo.systemlighteffect.base.BaseLightEffect;

import app.display.SystemEffectFlags;

import com.vivo.systemlighteffect.node.DrawListener;
import com.vivo.systemlighteffect.node.SizeChangedListener;

public final class LightEffectListener implements SizeChangedListener, DrawListener {
    public final BaseLightEffect effect;

    public LightEffectListener(BaseLightEffect baseLightEffect) {
        this.effect = baseLightEffect;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        BaseLightEffect baseLightEffect = this.effect;
        // boundsDirty marks that bounds must be reapplied. onDraw clears it only after the frame callback
        // has run.
        baseLightEffect.boundsDirty = true;
        // The WindowManager is looked up once. Without a context it stays null, and windowWidth and windowHeight keep
        // their previous values.
        if (baseLightEffect.windowManager == null) {
            Context context = baseLightEffect.renderContext;
            if (context != null) {
                baseLightEffect.windowManager = (WindowManager) context.getSystemService("window");
            }
        }
        WindowManager windowManager = baseLightEffect.windowManager;
        if (windowManager != null) {
            // windowWidth and windowHeight take the full window bounds, not the view size passed in.
            // getCurrentWindowMetrics needs API level 30 or later.
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            baseLightEffect.windowWidth = bounds.width();
            baseLightEffect.windowHeight = bounds.height();
        }
        if (SystemEffectFlags.isDebugTextEnabled()) {
            // debugTextX and debugTextY become 0 when name contains "OuterGrow", and 100 otherwise.
            if (!baseLightEffect.name.contains("OuterGrow")) {
                baseLightEffect.debugText = LogStringUtils.l("SizeChanged w:", width, " h:", height, " view:").append(baseLightEffect.name).toString();
                baseLightEffect.debugTextX = 100.0f;
                baseLightEffect.debugTextY = 100.0f;
                return;
            }
            baseLightEffect.debugText = LogStringUtils.l("SizeChanged w:", width, " h:", height, " view:").append(baseLightEffect.name).toString();
            baseLightEffect.debugTextX = 0.0f;
            baseLightEffect.debugTextY = 0.0f;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BaseLightEffect baseLightEffect = this.effect;
        // Apply pending size changes on the next draw
        if (baseLightEffect.boundsDirty) {
            FrameCallback frameCallback = baseLightEffect.frameCallback;
            // While frameCallback is null, boundsDirty stays set, so a later draw applies the bounds once a callback
            // exists.
            if (frameCallback != null) {
                frameCallback.applyBounds();
                baseLightEffect.boundsDirty = false;
            }
        }
    }
}
