/*
 * Time and bounds callback for a randomly flowing outer glow effect. With type 1, onTime fades
 * alphaProgress in and drives a cycle on the glow animator. While idle, the cycle counts down a
 * delay, then starts with random phase durations, values and direction; while running, it advances
 * elapsed time and moves the animator's current position toward an end point. When elapsed reaches
 * total, it goes idle with a new random delay and hides the glow. Any other type only fades out,
 * and applyBounds rebuilds one mesh whose arrays both meshes share.
 */
package effect;

import com.vivo.systemlighteffect.jalnetor.outergrow.FullRandomFlowOuterGrowEffect;

import animation2.OnTimeListener;
import app.lighteffect2.FrameCallback;
import app.shape.GlowPathData;

import glow.GlowAnimatorUtils;
import glow.GlowCycle;
import glow.GlowTransformUtils;
import glow.RandomGlowAnimator;

public final class FullRandomFlowOuterGrowCallback implements FrameCallback, OnTimeListener {
    public final int type;
    public final FullRandomFlowOuterGrowEffect effect;

    public FullRandomFlowOuterGrowCallback(FullRandomFlowOuterGrowEffect effect, int i) {
        this.type = i;
        this.effect = effect;
    }

    @Override
    public final void onTime(int i) {
        int callbackType = this.type;
        FullRandomFlowOuterGrowEffect fullRandomFlowOuterGrowEffect = this.effect;
        switch (callbackType) {
            case 1:
                // Fades in at 1/500 per unit of i and clamps at 1; the progress is pushed to the
                // animator on every tick.
                float min = Math.min(1.0f, fullRandomFlowOuterGrowEffect.alphaProgress + (i / 500.0f));
                fullRandomFlowOuterGrowEffect.alphaProgress = min;
                RandomGlowAnimator animator = fullRandomFlowOuterGrowEffect.glowAnimator;
                GlowAnimatorUtils.setProgress(animator, min);
                GlowCycle cycle = animator.cycle;
                // The delay is checked before it is reduced, so a cycle starts on the tick after
                // the delay first reaches zero or below. Example: delay 30 with i 16 leaves 14,
                // then -2, and the next tick starts a cycle.
                if (!cycle.running) {
                    float delay = animator.delayRemaining;
                    if (delay <= 0.0f) {
                        //开始新一轮随机流动
                        cycle.running = true;
                        cycle.elapsed = 0.0f;
                        cycle.firstDuration = RandomGlowAnimator.randomIn(animator.minEdgeDuration, animator.maxEdgeDuration);
                        cycle.middleDuration = RandomGlowAnimator.randomIn(animator.minMiddleDuration, animator.maxMiddleDuration);
                        cycle.lastDuration = RandomGlowAnimator.randomIn(animator.minEdgeDuration, animator.maxEdgeDuration);
                        // total is the sum of the three phase durations times a random scale.
                        // Example: 100, 200 and 100 with scale 1.5 give 600.
                        cycle.total = RandomGlowAnimator.randomIn(animator.minDurationScale, animator.maxDurationScale) * (cycle.firstDuration + cycle.middleDuration + cycle.lastDuration);
                        cycle.firstValue = RandomGlowAnimator.randomIn(animator.minEdgeValue, animator.maxEdgeValue);
                        cycle.middleValue = RandomGlowAnimator.randomIn(animator.minMiddleValue, animator.maxMiddleValue);
                        cycle.lastValue = RandomGlowAnimator.randomIn(animator.minEdgeValue, animator.maxEdgeValue);
                        float startPosition = animator.startPosition;
                        GlowAnimatorUtils.setStart(animator, startPosition);
                        GlowTransformUtils.setTarget(animator, animator.basePosition);
                        GlowTransformUtils.setAlpha(animator, 1.0f);
                        int directionMode = animator.directionMode;
                        // Mode 2 picks direction 1 or 0 at random with about equal odds; other
                        // modes pass their own value through as the direction.
                        if (directionMode == 2) {
                            GlowAnimatorUtils.setDirection(animator, Math.random() > 0.5d ? 1.0f : 0.0f);
                        } else {
                            GlowAnimatorUtils.setDirection(animator, directionMode);
                        }
                        // Phase indices 0, 1 and 2 hold the first, middle and last durations.
                        animator.setPhaseDuration(cycle.firstDuration, 0);
                        animator.setPhaseDuration(cycle.middleDuration, 1);
                        animator.setPhaseDuration(cycle.lastDuration, 2);
                    } else {
                        animator.delayRemaining = delay - i;
                    }
                }
                // Read again, so a cycle started just above already advances on the same tick.
                RandomGlowAnimator currentAnimator = fullRandomFlowOuterGrowEffect.glowAnimator;
                GlowCycle currentCycle = currentAnimator.cycle;
                if (currentCycle.running) {
                    float elapsed = currentCycle.elapsed;
                    float total = currentCycle.total;
                    // If total is 0 or below, a new cycle ends on the same tick it starts.
                    if (elapsed < total) {
                        float newElapsed = elapsed + i;
                        currentCycle.elapsed = newElapsed;
                        // fraction is capped at 1 so the last step lands on the end point, and
                        // current = start + (end - start) * fraction, where end is basePosition
                        // plus the three durations. Example: start 0, basePosition 0 and durations
                        // 100, 200, 100 give end 400; elapsed 300 of 600 puts current at 200.
                        float fraction = Math.min(1.0f, newElapsed / total);
                        float start = currentAnimator.startPosition;
                        GlowTransformUtils.setCurrent(currentAnimator, ((((currentAnimator.basePosition + currentCycle.firstDuration) + currentCycle.middleDuration) + currentCycle.lastDuration) - start) * fraction + start);
                        // Phase values are applied again on every running tick, not only when the
                        // cycle starts.
                        currentAnimator.applyPhaseValue(currentCycle.firstValue, 0);
                        currentAnimator.applyPhaseValue(currentCycle.middleValue, 1);
                        currentAnimator.applyPhaseValue(currentCycle.lastValue, 2);
                    } else {
                        // Ending a cycle draws a new delay between minDelay and maxDelay and sets
                        // alpha to 0 until the next cycle sets it back to 1.
                        currentCycle.running = false;
                        currentAnimator.delayRemaining = RandomGlowAnimator.randomIn(currentAnimator.minDelay, currentAnimator.maxDelay);
                        GlowTransformUtils.setAlpha(currentAnimator, 0.0f);
                    }
                }
                fullRandomFlowOuterGrowEffect.invalidate();
                return;
            default:
                // Any type other than 1 only fades out; the cycle does not advance, so a running
                // flow keeps its position.
                float max = Math.max(0.0f, fullRandomFlowOuterGrowEffect.alphaProgress - (i / 500.0f));
                fullRandomFlowOuterGrowEffect.alphaProgress = max;
                GlowAnimatorUtils.setProgress(fullRandomFlowOuterGrowEffect.glowAnimator, max);
                fullRandomFlowOuterGrowEffect.invalidate();
                return;
        }
    }

    @Override
    public final void applyBounds() {
        FullRandomFlowOuterGrowEffect fullRandomFlowOuterGrowEffect = this.effect;
        // The mesh is built from 5.0 and the outline. If it has no vertices, both meshes keep
        // their old arrays, but the layers are still refreshed.
        GlowPathData meshData = fullRandomFlowOuterGrowEffect.buildMesh(5.0f, fullRandomFlowOuterGrowEffect.outline);
        float[] vertices = (float[]) meshData.vertices;
        if (vertices != null) {
            // The inner and outer meshes share the same vertex, coordinate and index arrays.
            fullRandomFlowOuterGrowEffect.innerMesh.vertices = vertices;
            fullRandomFlowOuterGrowEffect.innerMesh.coords = (float[]) meshData.attributes;
            fullRandomFlowOuterGrowEffect.innerMesh.indices = (short[]) meshData.indices;
            fullRandomFlowOuterGrowEffect.outerMesh.vertices = vertices;
            fullRandomFlowOuterGrowEffect.outerMesh.coords = (float[]) meshData.attributes;
            fullRandomFlowOuterGrowEffect.outerMesh.indices = (short[]) meshData.indices;
        }
        fullRandomFlowOuterGrowEffect.refreshLayers();
    }
}
