/*
 * Drives a stepped SpringModel as an Android Interpolator. Each call turns the change in fraction
 * into elapsed milliseconds, using a duration estimated from the model, advances springState by
 * that time and returns its value. A run starts when started is false or the direction of travel
 * flips. It seeds springState at one end, depending on direction, and points the model's
 * endPosition at the other end. Fractions at or beyond 0 or 1 return the exact start or end value
 * and clear started. springState, lastFraction and lastReverse carry state between calls, so calls
 * must arrive in animation order.
 */
package app.animation.spring;

import android.util.Log;
import android.view.animation.Interpolator;

import anim.vanimation.VAnimationLog;
import physics.SpringModel;
import range.RandomRange;

public final class SpringInterpolator implements Interpolator {
    private static final String SUB_TAG = "SpringInterpolator";


    /**
     * Lower clamp applied to springState.value after each step.
     */
    public final float minValue = -Float.MAX_VALUE;
    public boolean started = false;
    public float targetValue = Float.MAX_VALUE;
    public RandomRange springState;
    public SpringModel springModel;
    public float startValue = 0;
    public float endValue = 1f;
    public float lastFraction = 0;
    public float duration = 0;
    /**
     * Target applied halfway through the next step after a direction change; Float.MAX_VALUE means
     * none is pending.
     */
    public float pendingEndValue = Float.MAX_VALUE;
    public boolean directionChanged = false;
    public boolean lastReverse = false;

    /**
     * The spring parameters go straight to SpringModel.configure. The field assignments leave
     * start 0, end 1, not started and duration 0, so the first call estimates the duration.
     */
    public SpringInterpolator(float stiffness, float damping) {
        springState = new RandomRange(1);
        startValue = 0;
        endValue = 1.0f;
        started = false;
        duration = 0;
        pendingEndValue = Float.MAX_VALUE;
        directionChanged = false;
        lastReverse = false;

        springModel = new SpringModel();

        springModel.configure(stiffness, damping);

        startValue = 0f;
        endValue = 1.0f;
        started = false;
        duration = 0;
    }

    /**
     * Returns milliseconds from the model's dampingRatio ζ and angularFrequency ω:
     * ln(1000/sqrt(1-ζ²))/(ζω)·1000 below 1 and 9.232803/ω·1000 at exactly 1. E.g. ζ=0.5 and ω=20
     * give ln(1154.7)/10 ≈ 0.705 s, about 705 ms. A ratio above 1 yields 0 with no error log,
     * non-positive inputs log and return 0, and a null model returns 0.
     */
    public float estimateDuration() {
        float estimatedDuration = 0.0F;
        if (springModel != null) {
            float dampingRatio = (float) springModel.dampingRatio;
            float angularFrequency = (float) springModel.angularFrequency;
            float durationSeconds = 0.0F;
            if (!(dampingRatio <= 0.0F || angularFrequency <= 0.0F)) {
                if (dampingRatio < 1.0F) {
                    durationSeconds = (float) (Math.log(1000.0F / (float) Math.sqrt(1.0F - dampingRatio * dampingRatio)) / (dampingRatio * angularFrequency));
                    durationSeconds *= 1000f;
                } else if (dampingRatio == 1.0F) {
                    durationSeconds = 9.232803F / angularFrequency;
                    durationSeconds *= 1000f;
                }
                estimatedDuration += durationSeconds;
            } else {
                VAnimationLog.logError(SUB_TAG, "Uninitialized spring model");
                return 0.0F;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("estimateDuration is :").append(estimatedDuration);
        if (VAnimationLog.logEnabled) {
            Log.i("VAnimation-".concat(SUB_TAG), sb.toString());
        }
        return estimatedDuration;
    }

    @Override
    public float getInterpolation(float fraction) {
        // A call counts as reverse only for an interior fraction lower than the previous one, so
        // endpoint fractions are forward. Any change from the previous call's direction forces
        // re-seeding below.
        boolean reverse = !((fraction <= 0.0f) || (fraction >= 1.0f)) && fraction < lastFraction;
        directionChanged = (reverse != lastReverse);
        lastReverse = reverse;

        if (!started || directionChanged) {
            // Start and end both 0 is rejected.
            if (startValue != 0.0f || endValue != 0.0f) {
                VAnimationLog.logDebug(SUB_TAG, "initInterpolation: mStartValue" + startValue + ", mEndValue:" + endValue + ", mStartVelocity:0.0" + ", mLastReverse:" + lastReverse + ", mDirectionChanged:" + directionChanged);
                if (reverse) {
                    springState.value = endValue;
                    targetValue = startValue;
                } else {
                    springState.value = startValue;
                    targetValue = endValue;
                }

                // After a flip, the new target is also held as pending, so the next step splits
                // its time around reassigning endPosition.
                if (directionChanged) {
                    pendingEndValue = targetValue;
                }
                springState.velocity = 0f;
                springModel.hasEndPosition = true;
                springModel.endPosition = targetValue;
                // The model is marked uninitialized and asked for a start velocity from startValue
                // with zero initial velocity, which replaces the zero just set.
                springModel.initialized = false;
                springState.velocity = (float) springModel.computeStartVelocity(startValue, 0f);

                lastFraction = fraction;

                // The duration is estimated once and kept across runs, because nothing here resets
                // it to 0 after the constructor.
                if (duration == 0) {
                    duration = estimateDuration();
                }
                started = true;
            } else {
                throw new IllegalArgumentException("Spring start value and end value are disable.");
            }
        }
        // Elapsed time is the absolute fraction step times duration, truncated to whole
        // milliseconds; e.g. a 0.016 step at 700 ms gives 11.
        long time = (long) (Math.abs(fraction - lastFraction) * duration);
        lastFraction = fraction;

        // Once the model reports rest, the state snaps to endPosition with zero velocity instead
        // of stepping.
        if (springModel.isAtEquilibrium(springState.value, springState.velocity)) {
            springState.value = (float) springModel.endPosition;
            springState.velocity = 0f;
        } else {
            if (pendingEndValue != Float.MAX_VALUE) {
                // With a pending target, half the time steps toward the old endPosition and half
                // toward the new one. Integer division drops an odd millisecond, e.g. 11 becomes
                // two steps of 5.
                springState = springModel.updateValues(time / 2, springState.value, springState.velocity);
                springModel.endPosition = pendingEndValue;
                pendingEndValue = Float.MAX_VALUE;
                springState = springModel.updateValues(time / 2, springState.value, springState.velocity);
                springState.value = Math.min(springState.value, Float.MAX_VALUE);
                springState.value = Math.max(springState.value, minValue);
            } else {
                springState = springModel.updateValues(time, springState.value, springState.velocity);
                springState.value = Math.min(springState.value, Float.MAX_VALUE);
                springState.value = Math.max(springState.value, minValue);
            }
        }
        // Both branches map a fraction of 0 or below to startValue and 1 or above to endValue;
        // clearing started makes the next call begin a fresh run.
        if ((fraction <= 0.0f) || (fraction >= 1.0f)) {
            started = false;
            float value;
            if (reverse) {
                if (fraction >= 1.0f) {
                    value = endValue;
                } else {
                    value = startValue;
                }
            } else {
                if (fraction <= 0.0f) {
                    value = startValue;
                } else {
                    value = endValue;
                }
            }
            VAnimationLog.logDebug(SUB_TAG, "fraction: " + fraction + ", Endpoints actual value =" + value);
            return value;
        }
        VAnimationLog.logDebug(SUB_TAG, "fraction: " + fraction + ", actual value =" + springState.value);
        return springState.value;
    }
}
