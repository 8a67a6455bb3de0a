/*
 * Base for spring-motion estimators. Subclasses give position and velocity as functions of time,
 * and findRoot finds the time at which position enters the ±threshold band. findRoot fills the
 * shared 17-slot samples array, and findCrossing then interpolates within those samples.
 * findCrossing therefore depends on samples filled by a preceding pass over the same start and
 * end. Parameters come from EstimateParams or from a physics.SpringEstimator model, chosen by
 * solutionType. Both branches run the same steps and differ only in the step divisor and threshold
 * they read.
 */
package spring.estimate;

import adbase.CommonWebViewBase;
import app.log2.SpringLog;

public abstract class SpringEstimator {

    /**
     * A value of 0 means params is an EstimateParams and 1 means a SpringModel. findRoot and
     * findCrossing cast params according to this value.
     */
    public final int solutionType;
    public final Object params;
    /**
     * Scratch buffer of 17 position samples; every findRoot sampling pass overwrites it, and
     * findCrossing reads it.
     */
    public final float[] samples;

    /**
     * Set by subclass constructors; -1 marks an estimate whose iteration hit the 999-step cap.
     */
    public float duration;

    public SpringEstimator(EstimateParams springDesignConfig) {
        this.solutionType = 0;
        this.params = springDesignConfig;
        this.duration = 0f;
        this.samples = new float[17];
    }

    public SpringEstimator(physics.SpringEstimator springModel) {
        this.solutionType = 1;
        this.params = springModel;
        this.duration = 0f;
        this.samples = new float[17];
    }

    public abstract float getDuration();

    public abstract float getVelocity(float v);

    public abstract float getPosition(float v);

    public abstract float getInitialValue();

    /**
     * Returns a time at which |position| is within the threshold, found by sampling, interpolation
     * and Newton refinement. It returns start when no sampled pair crosses ±threshold, and -1
     * after more than 999 Newton steps.
     */
    public final float findRoot(float start, float end) {
        float root;
        float threshold;
        int type = solutionType;
        Object params = this.params;
        switch (type) {
            // Any solutionType other than 0 lands here: the model's frameIntervalMs divides the
            // range, and its velocityThreshold serves as the position threshold.
            default: {
                physics.SpringEstimator springModel = (physics.SpringEstimator) params;
                // The sample step is the range over the divisor. With start 0, end 1.6 and divisor
                // 16, samples fall at 0, 0.1 … 1.6. The samples reach end only when the divisor is
                // 16.
                float delta = (end - start) / springModel.frameIntervalMs;

                // Detect threshold
                float sign;
                threshold = springModel.velocityThreshold;
                sign = 0;
                for (int i = 0; i < samples.length; i++) {
                    samples[i] = getPosition(start + delta * i);
                }
                for (int i = 1; i < samples.length; i++) {
                    // A pair whose product against +threshold is negative straddles it (sign 1);
                    // otherwise the pair is tested against -threshold (sign -1). The first
                    // straddling pair decides the sign.
                    if ((samples[i - 1] - threshold) * (samples[i] - threshold) < 0) {
                        sign = 1;
                        break;
                    } else if ((samples[i - 1] + threshold) * (samples[i] + threshold) < 0) {
                        sign = -1;
                        break;
                    }
                }

                // With no crossing among the samples, start is returned unchanged.
                if (sign == 0) {
                    return start;
                }

                threshold = sign * threshold;

                // While the interpolated crossing still reads inside the band and the window is at
                // least 0.0625 wide, end shrinks to that crossing and the range is resampled. This
                // moves the estimate toward the earliest entry into the band.
                root = findCrossing(threshold, start, end);
                // Narrow the range while the estimate still lies within the threshold
                while (Math.abs(getPosition(root)) < springModel.velocityThreshold && end - root >= 0.0625f) {
                    end = root;
                    delta = (end - start) / springModel.frameIntervalMs;
                    for (int i = 0; i < samples.length; i++) {
                        samples[i] = getPosition(start + delta * i);
                    }
                    root = findCrossing(threshold, start, end);
                }

                // Newton's iterative
                int iteratorCount = 0;
                float value = getPosition(root);
                float derivative = getVelocity(root);
                // The negated <= keeps iterating on NaN values, so a NaN root runs on until the
                // 999-step cap.
                while (!(Math.abs(value) <= springModel.velocityThreshold)) {
                    iteratorCount++;
                    if (iteratorCount > 999) {
                        break;
                    }
                    root = root - value / derivative;
                    value = getPosition(root);
                    derivative = getVelocity(root);
                }

                // Both arms give -1 past the cap and the Newton root otherwise.
                switch (type) {
                    default:
                        if (iteratorCount > 999) {
                            root = -1f;
                        }
                        return root;
                    case 0:
                        if (iteratorCount > 999) {
                            return -1f;
                        }
                        return root;
                }

            }
            // For solutionType 0, EstimateParams supplies deltaTimeSec as the divisor and
            // threshold as the band; the steps mirror the branch above.
            case 0: {
                EstimateParams springEstimateConfig = (EstimateParams) params;
                float delta = (end - start) / springEstimateConfig.deltaTimeSec;

                // Detect threshold
                float sign;
                threshold = springEstimateConfig.threshold;
                sign = 0;
                for (int i = 0; i < samples.length; i++) {
                    samples[i] = getPosition(start + delta * i);
                }
                for (int i = 1; i < samples.length; i++) {
                    if ((samples[i - 1] - threshold) * (samples[i] - threshold) < 0) {
                        sign = 1;
                        break;
                    } else if ((samples[i - 1] + threshold) * (samples[i] + threshold) < 0) {
                        sign = -1;
                        break;
                    }
                }

                if (sign == 0) {
                    return start;
                }

                threshold = sign * threshold;

                root = findCrossing(threshold, start, end);
                // Narrow the range while the estimate still lies within the threshold
                while (Math.abs(getPosition(root)) < springEstimateConfig.threshold && end - root >= 0.0625f) {
                    end = root;
                    delta = (end - start) / springEstimateConfig.deltaTimeSec;
                    for (int i = 0; i < samples.length; i++) {
                        samples[i] = getPosition(start + delta * i);
                    }
                    root = findCrossing(threshold, start, end);
                }

                // Newton's iterative
                int iteratorCount = 0;
                float value = getPosition(root);
                float derivative = getVelocity(root);
                while (!(Math.abs(value) <= springEstimateConfig.threshold)) {
                    iteratorCount++;
                    if (iteratorCount > 999) {
                        break;
                    }
                    root = root - value / derivative;
                    value = getPosition(root);
                    derivative = getVelocity(root);
                }

                switch (type) {
                    default:
                        if (iteratorCount > 999) {
                            root = -1f;
                        }
                        return root;
                    case 0:
                        if (iteratorCount > 999) {
                            return -1f;
                        }
                        return root;
                }
            }
        }
    }

    /**
     * Linearly interpolates, over the current samples, the first time the curve reaches position,
     * moving in the direction given by the sign of the velocity at the midpoint of the range. It
     * returns end if no sample reaches position.
     */
    public final float findCrossing(float position, float start, float end) {
        int type = solutionType;
        int lowerIndex = 0;
        float index = lowerIndex;
        Object params = this.params;
        switch (type) {
            default: {
                float delta = (end - start) / ((physics.SpringEstimator) params).frameIntervalMs;
                SpringLog.verbose("SpringEstimateUtils", "delta=" + delta);

                // A velocity of exactly zero at the midpoint counts as falling.
                float direction = getVelocity((start + end) / 2f) > 0 ? 1 : -1;
                for (int i = lowerIndex + 1; i < samples.length; i++) {
                    float x1 = samples[i] - position;
                    float x2 = samples[i - 1] - position;
                    if (direction > 0 && !(samples[i] < position)) {
                        // Equal neighbouring samples would divide by zero, so the earlier index is
                        // taken instead.
                        if (samples[i] - samples[i - 1] != 0) {
                            // Rising case: the result lies (position - s[i-1]) / (s[i] - s[i-1])
                            // of a step past i-1. With s[i-1] 0.5, s[i] 1.5 and position 1, index
                            // is i - 0.5.
                            index = i - 1 - x2 / (samples[i] - samples[i - 1]);
                        } else {
                            index = i - 1;
                        }
                        return start + index * delta;
                    } else if (direction < 0 && !(samples[i] > position)) {
                        if (samples[i] - samples[i - 1] != 0) {
                            // Falling case: s[i-1] 1.0, s[i] 0.2 and position 0.5 give x1 -0.3 and
                            // index i - 0.375, which is 0.625 of the step past i-1.
                            index = i - x1 / (samples[i] - samples[i - 1]);
                        } else {
                            index = i - 1;
                        }
                        return start + index * delta;
                    }
                }
                return end;
            }
            // Same interpolation as above, with the step taken from EstimateParams.deltaTimeSec.
            case 0: {
                float delta = (end - start) / ((EstimateParams) params).deltaTimeSec;
                CommonWebViewBase.logDebug("SpringEstimateUtils", "delta=" + delta);

                float direction = getVelocity((start + end) / 2f) > 0 ? 1 : -1;
                for (int i = lowerIndex + 1; i < samples.length; i++) {
                    float x1 = samples[i] - position;
                    float x2 = samples[i - 1] - position;
                    if (direction > 0 && !(samples[i] < position)) {
                        if (samples[i] - samples[i - 1] != 0) {
                            index = i - 1 - x2 / (samples[i] - samples[i - 1]);
                        } else {
                            index = i - 1;
                        }
                        return start + index * delta;
                    } else if (direction < 0 && !(samples[i] > position)) {
                        if (samples[i] - samples[i - 1] != 0) {
                            index = i - x1 / (samples[i] - samples[i - 1]);
                        } else {
                            index = i - 1;
                        }
                        return start + index * delta;
                    }
                }
                return end;
            }
        }
    }
}
