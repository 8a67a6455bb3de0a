package com.vivo.systemlighteffect.trail;

/**
 * Stand-in for the light-effect SDK's trail animator (absent from this tree; not rebuilt): the
 * trail's current value and colour index that id.InnerStrokeNode reads (TrailInnerStrokeEffect
 * leaves its trailAnimator null).
 */
public class TrailAnimator {
    public float value;
    public int index;

    public TrailAnimator() {
    }

    /** The trail shadow's style: colour (index) and outline radius in px (value), as updateShadowMesh takes them. */
    public TrailAnimator(int index, float value) {
        this.index = index;
        this.value = value;
    }
}
