/*
 * A surface light effect with its surface turned off. Its drawing is confined to an off-screen
 * layer extending 200 pixels past its bounds on every side. When effect parameters are enabled,
 * its brightness can be overridden from a system property on each content draw.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemProperties;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.effect.SystemEffectConfig;

public class GeneratingCtrlEffect extends BaseSurfaceLightEffect {
    public float brightness = 1.0f;
    public GeneratingCtrlEffect( Context context) {
        super(context);
        surfaceEnabled = false;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The 200-pixel margin keeps content spilling past the bounds; for example, a bound left
        // of 100 gives a layer starting at -100.
        float l = getBoundLeft() - 200.0f;
        float t = getBoundTop() - 200.0f;
        float r = getBoundRight() + 200.0f;
        float b = getBoundBottom() + 200.0f;
        canvas.saveLayer(l, t, r, b, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void drawContent(Canvas canvas) {
        if (SystemEffectConfig.isEffectParamsEnabled()) {
            String key = "persist.debug.systemeffect.generatingctrl.brightness";
            String value = String.valueOf(brightness);
            // The current brightness is the fallback, so an unset property leaves it unchanged; a
            // non-numeric value makes parseFloat throw NumberFormatException.
            brightness = Float.parseFloat(SystemProperties.get(key, value));
        }
        super.drawContent(canvas);
    }
}
