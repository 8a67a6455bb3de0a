/*
 * Models a spring whose offset is (c2·t + c1)·e^(rate·t) and, in the constructor, estimates the
 * time at which that offset settles within the configured threshold. getPosition and getVelocity
 * are that function and its derivative. A halving step uses them first, then Newton's method. The
 * result goes into the inherited duration field that getDuration returns, and is -1 when Newton
 * needs more than 999 steps.
 */
package spring.estimate;

import adbase.CommonWebViewBase;
import androidx.fragment.app.LogStringUtils;

public final class CriticalSpringSolver extends SpringEstimator {

    public final float coefficient1, coefficient2, rate;

    public CriticalSpringSolver(physics.SpringEstimator model, float coefficient1, float coefficient2, float rate) {
        this(EstimateParams.of(model), coefficient1, coefficient2, rate);
    }

    public CriticalSpringSolver(EstimateParams springEstimateConfig, float coefficient1, float coefficient2, float rate) {
        super(springEstimateConfig);
        CommonWebViewBase.logDebug("SpringEstimateUtils",
                LogStringUtils.k("Solution3 c1=", coefficient1, " , c2=", coefficient2, " , r=").append(rate).toString());
        this.coefficient1 = coefficient1;
        this.coefficient2 = coefficient2;
        this.rate = rate;

        // The starting guess is where the position's second derivative is zero, -(2·c2/r + c1)/c2;
        // c1 -1, c2 2 and r -4 give 1.
        float root = -(2 * coefficient2 / rate + coefficient1) / coefficient2;
        if (root < 0 || Float.isInfinite(root) || Float.isNaN(root)) {
            root = 0f;
        }else {
            float start = 0f;
            // Halve the estimate while the position is still within the threshold
            int iteratorCount = 0;
            float value = getPosition(root);
            // Pulls the guess toward zero until the position is no longer inside the threshold
            // band, so Newton starts before settling. If 999 halvings still leave it inside, that
            // guess becomes the duration and Newton is skipped.
            while (Math.abs(value) < springEstimateConfig.threshold - start) {
                iteratorCount++;
                if (iteratorCount > 999) {
                    break;
                }
                root = (root + start) / 2;
                value = getPosition(root);
            }
            if (iteratorCount > 999) {
                duration = root;
                return;
            }
        }
        // Newton's iterative
        int iteratorCount = 0;
        float value = getPosition(root);
        float derivative = getVelocity(root);
        while (Math.abs(value) > springEstimateConfig.threshold - 0) {
            iteratorCount++;
            if (iteratorCount > 999) {
                break;
            }
            // A negative or non-finite step, such as one produced by a zero velocity, stops
            // iteration at time 0.
            root = root - value / derivative;
            if (root < 0 || Float.isNaN(root) || Float.isInfinite(root)) {
                root = 0f;
                break;
            }
            value = getPosition(root);
            derivative = getVelocity(root);
        }
        duration = iteratorCount > 999 ? -1f : root;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public float getInitialValue() {
        return 0f;
    }

    @Override
    public float getVelocity(float x) {
        float r = rate;
        // This is the derivative of getPosition by the product rule: e^(r·x)·(r·(c2·x + c1) + c2).
        float r_e = (float) Math.pow(2.718281828459045, r * x);
        float r1 = coefficient2 * r_e;
        float expX = coefficient2 * x + coefficient1;
        float r0 = r * expX * r_e;
        return r0 + r1;
    }

    @Override
    public float getPosition(float x) {
        double pow = Math.pow(2.718281828459045, rate * x);
        return (float) (pow * (coefficient2 * x + coefficient1));
    }
}
