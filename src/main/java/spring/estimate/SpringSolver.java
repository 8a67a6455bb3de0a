/*
 * Estimates settling time for two solution shapes chosen by variant. Variant 0 is a sum of two
 * exponentials, c1·e^(rate1·t) + c2·e^(rate2·t). Every other variant is a decaying oscillation,
 * e^(rate1·t)·(c1·cos(rate2·t) + c2·sin(rate2·t)). The constructor stores the coefficients and
 * calls estimateDuration. That method fills the inherited duration field using getPosition,
 * getVelocity and, for the oscillating form, the base class findRoot.
 */
package spring.estimate;

import adbase.CommonWebViewBase;
import androidx.fragment.app.LogStringUtils;

public final class SpringSolver extends SpringEstimator {
    public final float coefficient1, coefficient2, rate1, rate2;
    public final EstimateParams springConfig;
    public final int variant;

    public SpringSolver(physics.SpringEstimator model, float coefficient1, float coefficient2, float rate1, float rate2, int variant) {
        this(EstimateParams.of(model), coefficient1, coefficient2, rate1, rate2, variant);
    }

    public SpringSolver(EstimateParams springEstimateConfig, float coefficient1, float coefficient2, float rate1, float rate2, int variant) {
        super(springEstimateConfig);
        this.variant = variant;
        this.springConfig = springEstimateConfig;
        // Variant 1 swaps the rates: the second rate argument becomes the exponent rate1 and the
        // first becomes the angular rate2. Variant 0 and other values keep them in order.
        switch (variant) {
            default:
                CommonWebViewBase.logDebug("SpringEstimateUtils",
                        LogStringUtils.k("Solution2 c1=", coefficient1, " , c2=", coefficient2, " , r1=").append(rate1)
                                .append(" , r2=").append(rate2).toString());
                this.coefficient1 = coefficient1;
                this.coefficient2 = coefficient2;
                this.rate1 = rate1;
                this.rate2 = rate2;
                estimateDuration();
                return;
            case 1:
                this.coefficient1 = coefficient1;
                this.coefficient2 = coefficient2;
                this.rate2 = rate1;
                this.rate1 = rate2;
                estimateDuration();
                return;
        }
    }

    @Override
    public float getDuration() {
        // Both arms return the stored estimate.
        switch (variant) {
            default:
                return duration;
            case 0:
                return duration;
        }
    }

    @Override
    public float getInitialValue() {
        return 0f;
    }

    @Override
    public float getVelocity(float x) {
        switch (variant) {
            default: {
                // Product rule on the oscillating form: rate1·e·(c1·cos + c2·sin) +
                // e·rate2·(c2·cos - c1·sin).
                float _e1 = (float) Math.pow(2.718281828459045, rate1 * x);
                float cos1 = (float) Math.cos(rate2 * x);
                float sin1 = (float) Math.sin(rate2 * x);
                float term = coefficient1 * cos1 + coefficient2 * sin1;
                float r = this.rate1 * _e1;
                float r1 = coefficient2 * rate2 * cos1 - rate2 * coefficient1 * sin1;
                return r * term + r1 * _e1;
            }
            case 0: {
                // Derivative of the two-exponential form: each term gains its own rate as a
                // factor.
                float cos1 = coefficient1 * rate1 * (float) Math.pow(2.718281828459045, rate1 * x);
                float r2 = coefficient2 * rate2 * (float) Math.pow(2.718281828459045, rate2 * x);
                return cos1 + r2;
            }
        }
    }

    @Override
    public float getPosition(float x) {
        switch (variant) {
            case 0: {
                float r1 = coefficient1 * (float) Math.pow(2.718281828459045, rate1 * x);
                float r2 = coefficient2 * (float) Math.pow(2.718281828459045, rate2 * x);
                return r1 + r2;
            }
            default: {
                float r_e = (float) Math.pow(2.718281828459045, rate1 * x);
                float cos1 = coefficient1 * (float) Math.cos(rate2 * x);
                float sin1 = coefficient2 * (float) Math.sin(rate2 * x);
                return (cos1 + sin1) * r_e;
            }
        }
    }

    public final void estimateDuration() {
        int type = variant;
        EstimateParams springEstimateConfig = this.springConfig;
        switch (type) {
            default: {
                CommonWebViewBase.logDebug("SpringEstimateUtils", "Solution3 doEstimateDuration");
                // Damping ratio d / (2·sqrt(m·k)). Damping 10, mass 1 and stiffness 100 give 0.5,
                // with omega 10, omega2 about 8.66 and period π/omega2 about 0.363.
                float zeta = (float) Math.sqrt(springEstimateConfig.damping * springEstimateConfig.damping / (4 * springEstimateConfig.mass * springEstimateConfig.stiffness));
                float omega = (float) Math.sqrt(springEstimateConfig.stiffness / springEstimateConfig.mass);
                // Above a damping ratio of 1 the square root gets a negative argument, which makes
                // omega2 and period NaN.
                float omega2 = (float) Math.sqrt(1 - zeta * zeta) * omega;
                float period = (float) Math.PI / omega2;
                // phi is NaN only when both coefficients are zero (0/0); the position is then zero
                // everywhere, so duration is 0.
                float phi = (float) Math.atan(coefficient2 / coefficient1);
                if (Float.isNaN(phi)) {
                    duration = 0f;
                    return;
                }
                // c1·cos + c2·sin vanishes where rate2·t equals π/2 + phi modulo π, so tx0 is a
                // time at which the position is zero.
                float tx0 = (((float) Math.PI / 2 + phi) % ((float) Math.PI)) / rate2;
                float vx0 = getVelocity(tx0);

                float theta = (float) Math.atan(omega2 / (zeta * omega));
                // ti uses the same phase shifted by theta, and divides by omega2 rather than
                // rate2.
                float ti = (((float) Math.PI / 2 + theta + phi) % ((float) Math.PI)) / omega2;
                CommonWebViewBase.logDebug("SpringEstimateUtils", "tx0=" + tx0 + " , ti=" + ti);
                float tMax = 0f;
                float res = -1f;
                // The loop below moves tx0, ti and tMax together by one period until the velocity
                // at tx0 is within limit. Going 999 steps without reaching that sets duration to
                // -1.
                int loopStart = 0;
                // Firstly, locate where velocity is zero, then seek root of position within (0, this value)
                while (!(Math.abs(vx0) <= springEstimateConfig.limit)) {
                    loopStart++;
                    if (loopStart >= 999) {
                        duration = -1f;
                        return;
                    }
                    tx0 += period;
                    vx0 = getVelocity(tx0);
                    tMax += period;
                    ti += period;
                }
                // If ti lies in [tMax, tx0), or tMax equals tx0, the search covers the period
                // after ti. If tx0 lies strictly between tMax and ti, it covers the period before
                // ti, clamped at 0. Any other order leaves res at -1.
                if ((tMax <= ti && ti < tx0) || tMax == tx0) {
                    res = findRoot(ti, ti + period);
                    CommonWebViewBase.logDebug("SpringEstimateUtils", "res=" + res);
                } else if (tMax < tx0 && tx0 < ti) {
                    res = findRoot(Math.max(0f, ti - period), ti);
                }
                duration = res;
                return;
            }
            case 0: {
                float omega;
                CommonWebViewBase.logDebug("SpringEstimateUtils", "Solution2 doEstimateDuration");
                // With absolute values, this is the time at which the second derivative,
                // c1·r1²·e^(r1·t) + c2·r2²·e^(r2·t), is zero, provided c1 and c2 differ in sign.
                float rx = (float) Math.log(Math.abs(coefficient1 * rate1 * rate1)) - (float) Math.log(Math.abs(-coefficient2 * rate2 * rate2));
                rx /= (rate2 - rate1);
                // A negative or non-finite time falls back to 0. Otherwise the guess is halved
                // until the position leaves the threshold band, and after 999 halvings that guess
                // becomes the duration.
                if (rx < 0 || Float.isInfinite(rx) || Float.isNaN(rx)) {
                    rx = 0f;
                } else {
                    // Halve the estimate while the position is still within the threshold
                    int iteratorCount = 0;
                    float value = getPosition(rx);
                    while (Math.abs(value) < springEstimateConfig.threshold - 0) {
                        iteratorCount++;
                        if (iteratorCount > 999) {
                            break;
                        }
                        rx = (rx + 0) / 2;
                        value = getPosition(rx);
                    }
                    if (iteratorCount > 999) {
                        duration = rx;
                        return;
                    }
                }

                omega = rx;

                // Newton's iterative
                int iteratorCount = 0;
                float value = getPosition(omega);
                float derivative = getVelocity(omega);
                while (Math.abs(value) > springEstimateConfig.threshold - 0) {
                    iteratorCount++;
                    if (iteratorCount > 999) {
                        break;
                    }
                    // Newton step on position: a negative or non-finite result stops at 0, and
                    // going past 999 steps gives -1.
                    omega = omega - value / derivative;
                    if (omega < 0 || Float.isNaN(omega) || Float.isInfinite(omega)) {
                        omega = 0f;
                        break;
                    }
                    value = getPosition(omega);
                    derivative = getVelocity(omega);
                }
                duration = iteratorCount > 999 ? -1f : omega;
            }
        }
    }
}
