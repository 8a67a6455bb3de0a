/*
 * Turns a progress angle around a width-by-height rectangle into a visible arc length and a
 * left/right split, written to the ring shader's uLength. The constructor derives the corner
 * directions and blend bands into range and calls updateArc once. After changing progress, callers
 * call updateArc again. Along edges the arc is either arcSpan or maxSpan depending on orientation,
 * and inside a corner band it blends between the two.
 */
package id;

import android.os.Trace;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import app.toolbar.CommonUtils;

public final class VisibleArcUtil {
    public final TransitionRange range = new TransitionRange(this);
    public final boolean clockwise;
    public final float maxSpan;
    public final float arcSpan;
    public float progress;
    public final InnerStrokeNode node;

    public VisibleArcUtil(float width, float height, float progress, InnerStrokeNode node) {
        this.clockwise = width < height;
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;

        // For 100 x 200, the top-right corner is at 27 degrees and the bottom-right at 153, so
        // span1 is 54, span2 126, maxSpan 126, arcSpan 37.8, and the top-right band runs from 8.1
        // to 45.9.
        float trAngle = computeAngle(halfWidth, halfHeight);
        float brAngle = computeAngle(halfWidth, -halfHeight);

        float span1 = trAngle + 180.0f - brAngle;
        float span2 = brAngle - trAngle;
        this.maxSpan = Math.max(span1, span2);
        this.arcSpan = Math.min(span1, span2) * 0.7f;

        float halfArc = this.arcSpan / 2.0f;

        this.range.trStart = trAngle - halfArc;
        this.range.trEnd   = trAngle + halfArc;
        this.range.brStart = brAngle - halfArc;
        this.range.brEnd   = brAngle + halfArc;
        this.range.blStart = (trAngle + 180.0f) - halfArc;
        this.range.blEnd   = (trAngle + 180.0f) + halfArc;
        this.range.tlStart = (brAngle + 180.0f) - halfArc;
        this.range.tlEnd   = (brAngle + 180.0f) + halfArc;

        this.progress = progress;
        this.node = node;
        updateArc();
    }

    public static float smoothStep(VisibleArcUtil self, float edge0, float edge1, float x) {
        // t is the clamped position of x between the edges, e.g. 0.5 for x 27 between 8.1 and
        // 45.9; the curve applied to it comes from CommonUtils.scaleDiff.
        float t = Math.max(0.0f, Math.min(1.0f, (x - edge0) / (edge1 - edge0)));
        return CommonUtils.scaleDiff(t, 2.0f, 3.0f, t * t);
    }

    /** Clockwise angle from the upward axis, in whole degrees within [0, 360]. */
    public static float computeAngle(float x, float y) {
        // Here y points up: (1, 0) gives 90, (0, -1) gives 180, and (50, 100) gives 26.57, rounded
        // to 27.
        float angle = (90.0f - (float) Math.toDegrees(Math.atan2(y, x))) % 360.0f;
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return Math.round(angle);
    }

    public final void updateArc() {
        float progress = this.progress;
        TransitionRange r = this.range;
        float arc = this.arcSpan;
        float arcRatio = arc / this.maxSpan;

        // Angles above tlEnd or up to trStart wrap around the top edge; those between brEnd and
        // blStart are on the bottom edge.
        if (progress > r.tlEnd || progress <= r.trStart
                || (progress > r.brEnd && progress <= r.blStart)) {
            // Top and bottom edges
            if (!this.clockwise) arc = this.maxSpan;
            if (this.clockwise) arcRatio = 0.5f;
        }
        else if ((progress > r.blEnd && progress <= r.tlStart) ||
                 (progress > r.trEnd && progress <= r.brStart)) {
            // Left and right edges
            if (this.clockwise) {
                arc = this.maxSpan;
            } else {
                arcRatio = 0.5f;
            }
        }
        else {
            // Corners: blend between the edge settings
            VisibleArcUtil owner = r.owner;
            float blend;
            if (progress > r.trStart && progress <= r.trEnd) {
                blend = smoothStep(owner, r.trStart, r.trEnd, progress);
            } else if (progress > r.brStart && progress <= r.brEnd) {
                blend = 1.0f - smoothStep(owner, r.brStart, r.brEnd, progress);
            } else if (progress > r.blStart && progress <= r.blEnd) {
                blend = smoothStep(owner, r.blStart, r.blEnd, progress);
            } else if (progress > r.tlStart && progress <= r.tlEnd) {
                blend = 1.0f - smoothStep(owner, r.tlStart, r.tlEnd, progress);
            } else {
                blend = 0.0f;
            }
            // Landscape rectangles invert the blend, so each corner weighs the opposite edge
            // setting.
            if (!owner.clockwise) blend = 1.0f - blend;
            float rest = 1.0f - blend;
            arcRatio = arcRatio * blend + rest * 0.5f;
            arc = this.arcSpan * rest + this.maxSpan * blend;
        }
        com.bumptech.glide.AppEnvironmentUtils.i("VisibleArcUtil", arc + " arcRatio = " + arcRatio);

        // Inlined rotate-angle update of the effect
        float left = arc * arcRatio;
        float right = (1.0f - arcRatio) * arc;
        TrailInnerStrokeEffect effect = this.node.effect;
        Trace.beginSection("TrailInnerStrokeEffect.RotateAngle");
        com.bumptech.glide.AppEnvironmentUtils.i("TrailInnerStrokeEffect", "setRotateAngle(), arc=" + (left + right) + ", rotateL=" + left + ", rotateR=" + right);
        ArcPaintEffect ringNode = effect.ringNode;
        // Without a ring node no uniform is written, but the nodes are still refreshed.
        if (ringNode != null) {
            EffectShader shader = ringNode.shader;
            ShaderUniforms.setLength(shader, left / 360.0f, right / 360.0f);
        }
        effect.refreshNodes();
        Trace.endSection();
    }
}
