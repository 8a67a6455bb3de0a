/*
 * Evaluates a closed-form damped spring as an Android Interpolator. The first call after a reset
 * derives roots or a damped frequency from stiffness and dampingRatio, fixes the displacement and,
 * if needed, a duration. Each fraction is then scaled by that duration and fed to one of three
 * formulas, picked by comparing stiffness with 1. Values for in-between fractions are memoized in
 * valueCache. A fraction at or beyond 0 or 1 returns the exact start or end value and clears
 * initialized and the cache, so the next call starts over. The public fields must hold the spring
 * setup before the first call, since initialization reads them.
 */
package app.animation.spring;

import android.util.Log;
import android.view.animation.Interpolator;

import anim.vanimation.VAnimationLog;

import java.util.HashMap;

/**
 * SpringFormula模型的插值器
 */
public final class SpringFormulaInterpolator implements Interpolator {
    private static final String SUB_TAG = "SpringFormulaInterpol";

    /**
     * Anything within 1e-6 of zero counts as zero; this decides whether estimatedDuration still
     * needs estimating.
     */
    public static boolean isNearZero(float value) {
        return floatsEqual(value, 0.0f, 1.0E-6f);
    }

    /**
     * Two NaNs count as equal and a single NaN never matches; otherwise the absolute difference
     * must be strictly under epsilon.
     */
    private static boolean floatsEqual(float a, float b, float epsilon) {
        if (Float.isNaN(a) && Float.isNaN(b)) {
            return true;
        }
        if (Float.isNaN(a) || Float.isNaN(b)) {
            return false;
        }
        if (a == b) {
            return true;
        }
        float diff = Math.abs(a - b);
        return diff < epsilon;
    }

    public float startValue;
    public float endValue;
    public float startVelocity;
    public boolean initialized;
    public float stiffness;
    public float dampingRatio;
    /**
     * Multiplier that turns a fraction into the time fed to the formulas; it is estimated on first
     * use when left near zero.
     */
    public float estimatedDuration;
    public float displacement;
    public float currentValue;
    public float currentVelocity;
    public float dampingCoefficient;
    /**
     * The Copy fields are snapshots taken at initialization, and the per-frame formulas read
     * these; dampingRatioCopy holds stiffness, not dampingRatio.
     */
    public float dampingRatioCopy;
    public float sinhTerm;
    public float coshTerm;
    public float dampedFrequency;
    public float sinhTermCopy;
    public float coshTermCopy;
    public float dampedFrequencyCopy;
    /**
     * Maps a boxed Float fraction to the value already returned for it, so a repeated fraction
     * skips the formulas.
     */
    public HashMap valueCache = new HashMap();
    public boolean velocityScaled;
    public float minValue;
    public float positionThreshold;
    public float velocityThreshold;

    @Override
    public float getInterpolation(float fraction) {
        if (!initialized) {
            // The call is rejected only when both ends are Float.MAX_VALUE; one end at that value
            // passes.
            if (Float.compare(startValue, Float.MAX_VALUE) == 0
                    && Float.compare(endValue, Float.MAX_VALUE) == 0) {
                throw new IllegalArgumentException("Spring start value and end value are disable.");
            }
            if (valueCache != null) {
                valueCache.clear();
            }
            // dampingCoefficient keeps dampingRatio and scales time in the critical and
            // underdamped formulas.
            dampingCoefficient = dampingRatio;
            if(stiffness > 1){
                // With stiffness s and dampingRatio w, sinhTerm = w(-s + sqrt(s²-1)) and coshTerm
                // = w(-s - sqrt(s²-1)); e.g. s=1.25 and w=4 give -2 and -8.
                sinhTerm = (float) (-stiffness * dampingRatio + dampingRatio * Math.sqrt(stiffness * stiffness - 1));
                coshTerm = (float) (-stiffness * dampingRatio - dampingRatio * Math.sqrt(stiffness * stiffness - 1));
            }else if (stiffness >= 0 && stiffness < 1){
                // The damped frequency is w·sqrt(1-s²); e.g. s=0.6 and w=10 give 8. Stiffness of
                // exactly 1 or below 0 leaves all three terms at their previous values.
                dampedFrequency = (float) (dampingRatio * Math.sqrt(1 - stiffness * stiffness));
            }
            displacement = endValue - startValue;
            currentValue = startValue;
            // Only a near-zero duration is replaced, so a preset duration is kept.
            if (isNearZero(estimatedDuration)) {
                estimatedDuration = estimateDuration();
            }
            dampingRatioCopy = stiffness;
            sinhTermCopy = sinhTerm;
            coshTermCopy = coshTerm;
            dampedFrequencyCopy = dampedFrequency;

            // A non-zero start velocity is scaled by displacement unless velocityScaled is set;
            // e.g. 2 with displacement 50 becomes 100. With zero displacement it is left as is and
            // only a warning may be logged.
            if (startVelocity != 0) {
                if (displacement == 0) {
                    if (VAnimationLog.logEnabled) {
                        Log.w("VAnimation-".concat(SUB_TAG), "The displacement is 0, Please check the parameters!");
                    }
                } else {
                    if (!velocityScaled) {
                        startVelocity *= displacement;
                    }

                }
            }
            initialized = true;
        }
        float value;
        float time;

        // A cached fraction returns its stored value without touching currentValue or
        // currentVelocity.
        if (valueCache.containsKey(fraction)) {
            float cachedValue = (Float) valueCache.get(fraction);
            VAnimationLog.logDebug(SUB_TAG, "fraction: " + fraction + ", cache value =" + cachedValue);
            return cachedValue;
        }
        time = fraction * estimatedDuration;
        // Rest check: when the speed is under positionThreshold and the gap to endValue is under
        // velocityThreshold, velocity is zeroed and currentValue keeps its last value instead of
        // being recomputed.
        if ((Math.abs(currentVelocity) < positionThreshold)
                && (Math.abs(endValue - currentValue) < velocityThreshold)) {
            currentVelocity = 0;
        // 过阻尼
        }else if (stiffness > 1) {
            // C1 and C2 are chosen so that time 0 gives startValue: endValue - C1 - C2 = endValue
            // - displacement.
            float C2 = (coshTermCopy * displacement - startVelocity) / (coshTermCopy - sinhTermCopy);
            float C1 = displacement - C2;

            currentValue = (float) (endValue - C1 * Math.pow(Math.E, coshTermCopy * time) -
                    C2 * Math.pow(Math.E, sinhTermCopy * time));

            currentVelocity = (float) (C1 * coshTermCopy * Math.pow(Math.E, coshTermCopy * time) +
                    C2 * sinhTermCopy * Math.pow(Math.E, sinhTermCopy * time));
        } else if (stiffness== 1){ // 临界阻尼
            // value holds e^(-w·t); the bracketed offset (displacement + (startVelocity +
            // w·displacement)·t) equals displacement at t=0, so the curve starts at startValue.
            value = (float) Math.pow(Math.E, -dampingCoefficient * time);
            currentValue = endValue - (displacement + (startVelocity + dampingCoefficient * displacement) * time) * value;
            currentVelocity = (startVelocity + dampingCoefficient * displacement) * value +
                    (displacement + (startVelocity + dampingCoefficient * displacement) * time) * value *
                            -dampingCoefficient;
        } else{ // 欠阻尼
            // c1 is the decay envelope e^(-s·w·t), c2 and c3 oscillate at the damped frequency,
            // and c4 is the sine amplitude; at t=0 the value reduces to endValue - displacement.
            float c1 = (float) Math.pow(Math.E, -dampingRatioCopy * dampingCoefficient * time);
            float c2 = (float) Math.cos(dampedFrequencyCopy * time);
            float c3 = (float) Math.sin(dampedFrequencyCopy * time);
            float c4 = (dampingRatioCopy * dampingCoefficient * displacement + startVelocity) * (1.0F / dampedFrequencyCopy);
            currentValue = endValue - (c4 * c3 + displacement * c2) * c1;
            currentVelocity = (dampedFrequencyCopy * c4 * c2 + -dampedFrequencyCopy * displacement * c3) * c1
                    + -dampingCoefficient * dampingRatioCopy * (c4 * c3 + displacement * c2) * c1;
        }
        VAnimationLog.logDebug(SUB_TAG, "getInterpolation: " + fraction + ", value: " + currentValue + ", velocity " + currentVelocity);
        // The formula still runs first, so currentValue and currentVelocity are updated. The
        // returned endpoint value is exact, and clearing the state makes the next run recompute
        // everything.
        if(fraction <= 0.0f || fraction >= 1.0f){
            initialized = false;
            valueCache.clear();
            if(fraction <= 0.0f){
                value = startValue;
            }else {
                value = endValue;
            }
            VAnimationLog.logDebug(SUB_TAG, "fraction: " + fraction + ", actual value =" + value);
            return value;
        }
        // Only in-between fractions are cached.
        valueCache.put(fraction, currentValue);
        return currentValue;
    }
    /**
     * Returns the settle time in the units of getInterpolation's time. For 0 < s < 1 it is
     * ln(1000/sqrt(1-s²))/(s·w); e.g. s=0.6 and w=10 give ln(1250)/6 ≈ 1.19. For s = 1 it is
     * 9.232803/w. Above 1 or for non-positive inputs it logs an error and returns 0.
     */
    public float estimateDuration() {
        if (stiffness <= 0.0F || dampingRatio <= 0.0F) {
            VAnimationLog.logError(SUB_TAG, "Uninitialized spring model");
            return 0.0F;
        } else if (stiffness < 1.0F) {
            return (float) (Math.log(1000.0F / (float) Math.sqrt(1.0F - stiffness * stiffness))
                    / (stiffness * dampingRatio));
        } else if (stiffness == 1.0F) {
            return 9.232803F / dampingRatio;
        } else {
            VAnimationLog.logError(SUB_TAG, "error, estimateDuration is 0");
            return 0.0F;
        }
    }
}
