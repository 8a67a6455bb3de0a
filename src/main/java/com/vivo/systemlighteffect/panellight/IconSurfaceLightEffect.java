/*
 * Draws the base surface light, blurred with radius 5, into a layer whose paint uses SRC_IN
 * blending. When the layer is restored, it shows only where the canvas already had content beneath
 * it.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import com.vivo.systemlighteffect.node.BlurNode;

public class IconSurfaceLightEffect extends BaseSurfaceLightEffect {

    public final Paint iconPaint = new Paint();

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.saveLayer(0.0f, 0.0f, getSurfaceWidth(), getSurfaceHeight(), this.iconPaint);
        super.onDraw(canvas);
        canvas.restore();
    }

    public IconSurfaceLightEffect(Context context) {
        super(context, 101, 1.5f);
        initBlurNode();
        // The radius is stored in blurRadius and, when the blur node exists, also applied to its
        // kernel, so both hold 5.
        blurRadius = 5.0f;
        BlurNode blurNodeSetRadius = blurNode;
        if (blurNodeSetRadius != null) {
            blurNodeSetRadius.kernel.setRadius(5.0f);
        }
        initSurfaceNode();
        this.iconPaint.setBlendMode(BlendMode.SRC_IN);
    }
}
