/*
 * An abstract hover scene that owns a target list, decides through shouldTrigger whether it runs,
 * and applies an effect to a hover view. By default it has no chained scene, a 150 ms duration and
 * 0.05 move offsets.
 */
package com.vivo.widget.hover.base;

import com.vivo.widget.hover.view.TargetView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Scene {

    public final long duration = 150L;
    public final float offsetX = 0.05f;
    public final float offsetY = 0.05f;
    public final float shadowAlphaStart = 0.1f;
    public final float shadowAlphaEnd = 0.1f;

    public abstract void applyEffect(int scaleFactor, int offset, int shadowEffect, int targetPosition, AbsHoverView absHoverView);

    public abstract List getTargets();

    public abstract boolean shouldTrigger(int currentEffectCount, int effectCount, Scene nextScene);

    public abstract void setTargets(List targets);

    public Scene getChainedScene(TargetView targetView) {
        return null;
    }

    /**
     * Returns a literal 150 rather than the field, although both hold the same value.
     */
    public long getDuration(TargetView targetView) {
        return 150L;
    }

    public float[] getMoveOffsets(TargetView targetView) {
        // A new array is created on every call, so callers may modify it without affecting later
        // results.
        return new float[]{offsetX, offsetY};
    }

    public void onTargetsMapped(ConcurrentHashMap mapData) {
    }
}
