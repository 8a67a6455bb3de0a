/*
 * Draws the base surface effect inside an offscreen layer composited with SRC_IN, so it shows only
 * where the canvas already has content, and tints that layer with a faint white wash.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class TextSurfaceLightEffect extends BaseSurfaceLightEffect {

    public final Paint layerPaint = new Paint();
    public final Paint maskPaint = new Paint();

    public TextSurfaceLightEffect(Context context) {
        super(context, 101, 1);
        setupSurface();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0x0FFFFFFF);
        scanSize = 5f;
        if (baseScanEmitter != null) {
            baseScanEmitter.settings.setScanSize(5f);
        }
        refreshSurface();

        layerPaint.setBlendMode(BlendMode.SRC_IN);
    }

    @Override
    public final void drawEffect(Canvas canvas) {
        // Inside the layer, the base effect draws normally, then a white rect at alpha 0x0F (about
        // 6%) covers it; restore composites the whole layer through layerPaint.
        canvas.saveLayer(0, 0f, getEffectWidth(), getEffectHeight(), layerPaint);
        super.drawEffect(canvas);
        canvas.drawRect(0, 0f, getEffectWidth(), getEffectHeight(), maskPaint);
        canvas.restore();
    }
}
