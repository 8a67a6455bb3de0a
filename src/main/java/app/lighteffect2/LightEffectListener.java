package app.lighteffect2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.WindowManager;

import androidx.fragment.app.q_2;

import com.vivo.systemlighteffect.base.BaseLightEffect;

import app.display.SystemEffectFlags;

import lightcore.DcReporter;
import lightcore.AdReporter;

public final class LightEffectListener implements DcReporter, AdReporter {
    public final BaseLightEffect effect;

    public LightEffectListener(BaseLightEffect baseLightEffect) {
        this.effect = baseLightEffect;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        BaseLightEffect baseLightEffect = this.effect;
        // N marks that bounds must be reapplied. onDraw clears it only after the frame callback
        // has run.
        baseLightEffect.N = true;
        // The WindowManager is looked up once. Without a context it stays null, and Q and R keep
        // their previous values.
        if (baseLightEffect.P == null) {
            Context context = baseLightEffect.r;
            if (context != null) {
                baseLightEffect.P = (WindowManager) context.getSystemService("window");
            }
        }
        WindowManager windowManager = baseLightEffect.P;
        if (windowManager != null) {
            // Q and R take the full window bounds, not the view size passed in.
            // getCurrentWindowMetrics needs API level 30 or later.
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            baseLightEffect.Q = bounds.width();
            baseLightEffect.R = bounds.height();
        }
        if (SystemEffectFlags.isDebugTextEnabled()) {
            // D and E become 0 when A contains "OuterGrow", and 100 otherwise.
            if (!baseLightEffect.A.contains("OuterGrow")) {
                baseLightEffect.C = q_2.l("SizeChanged w:", width, " h:", height, " view:").append(baseLightEffect.A).toString();
                baseLightEffect.D = 100.0f;
                baseLightEffect.E = 100.0f;
                return;
            }
            baseLightEffect.C = q_2.l("SizeChanged w:", width, " h:", height, " view:").append(baseLightEffect.A).toString();
            baseLightEffect.D = 0.0f;
            baseLightEffect.E = 0.0f;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BaseLightEffect baseLightEffect = this.effect;
        // Apply pending size changes on the next draw
        if (baseLightEffect.N) {
            FrameCallback frameCallback = baseLightEffect.O;
            // While O is null, N stays set, so a later draw applies the bounds once a callback
            // exists.
            if (frameCallback != null) {
                frameCallback.applyBounds();
                baseLightEffect.N = false;
            }
        }
    }
}
