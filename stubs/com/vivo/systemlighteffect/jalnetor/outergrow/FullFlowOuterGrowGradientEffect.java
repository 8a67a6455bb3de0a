package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;

/**
 * Stand-in for the light-effect SDK's full flow outer glow with a gradient (absent from this
 * tree; its renderer is not rebuilt): the path glow whose layers
 * effect.FullFlowOuterGrowGradientCallback paints with a horizontal gradient of these colours at
 * these positions.
 */
public class FullFlowOuterGrowGradientEffect extends FullFlowOuterGrowPathEffect {
    public static final int[] GRADIENT_COLORS = {0xFF4B7BFF, 0xFFB35CFF, 0xFFFF6FA8};
    public static final float[] GRADIENT_POSITIONS = {0f, 0.5f, 1f};

    public FullFlowOuterGrowGradientEffect(Context context, int effectId) {
        super(context, effectId);
    }
}
