package com.vivo.systemlighteffect.base;

import android.content.Context;

import com.vivo.systemlighteffect.params.GlowParams;

import animation2.AnimationItem;

/**
 * Stand-in for the light-effect SDK's colour-plate outer-glow effect base (absent from this tree;
 * the SDK's renderer is not rebuilt): a BaseLightEffect whose animation items are registered per
 * state id (with the effect id, the plate's scale and the glow's padding), and whose colour plate
 * (the glow's colours) is set up by the subclass's call.
 */
public abstract class ColorPlateBasedOuterGrowLightEffect extends BaseLightEffect {
    public final float plateScale;
    public final float glowPadding;
    public boolean colorPlateReady;
    /** The outer glow's intensity and radius. */
    public final GlowParams glowParams = new GlowParams();

    public ColorPlateBasedOuterGrowLightEffect(Context context, int effectId, float plateScale, float glowPadding) {
        super(context);
        this.effectId = effectId;
        this.plateScale = plateScale;
        this.glowPadding = glowPadding;
    }

    public final void addStateEffect(int stateId, AnimationItem item) {
        addEffect(stateId, item);
    }

    public void setupColorPlate() {
        colorPlateReady = true;
    }
}
