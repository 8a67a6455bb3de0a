/*
 * Models a one-dimensional damped spring that moves from origin toward endPosition, and answers
 * position and duration queries for it. solve reads the display refresh bucket through a weakly
 * held Context and clamps stiffness and damping. It then classifies the motion by the sign of
 * damping² − 4·mass·stiffness and stores a solver built from the displacement and the start
 * velocity. getPositionAt and getDurationMs delegate to that solver, which is also handed this
 * estimator, so the fields set in solve are shared with it. solve has to run first: getDurationMs
 * reads solver without a null check, while getPositionAt returns 0 until a solver exists.
 */
package physics;

import android.content.Context;
import android.os.SystemClock;

import hover.helper.HoverUtils;
import app.log2.SpringLog;
import spring.estimate.CriticalSpringSolver;
import spring.estimate.SpringSolver;
import app.spring.SpringConfig;
import app.toolbar.CommonUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class SpringEstimator {
    public long startTimeMs = 0L;
    public float positionThreshold = Float.MIN_VALUE;
    public float velocityThreshold = Float.MIN_VALUE;
    public float frameIntervalMs = 16.0f;
    public float mass = 1.0f;
    public float scratchRatio;
    public float origin = 0.0f;
    public float endPosition = 0.0f;
    public float initialVelocity = 0.0f;
    public float damping = 15.0f;
    public float stiffness = 800.0f;
    /**
     * Held weakly so this estimator does not keep the Context reachable; a cleared reference only
     * skips the refresh-rate lookup in solve.
     */
    public WeakReference mContextWeakReference = null;
    /**
     * Null until the first solve; each solve call builds a new one.
     */
    public spring.estimate.SpringEstimator solver;

    public SpringEstimator(Context context) {
        this.mContextWeakReference = new WeakReference<>(context);
        // Both thresholds start from 0.75: velocityThreshold becomes 0.75 and positionThreshold
        // 0.75 × 62.5 = 46.875. solve overwrites both.
        this.positionThreshold = (float) ((this.velocityThreshold = Math.abs(0.75f)) * 62.5d);
    }

    /**
     * Converts the solver's duration to milliseconds, e.g. 0.4 becomes 400 ms; a duration of
     * exactly -1 is replaced by a fixed 500 ms.
     */
    public final float getDurationMs() {
        float duration = this.solver.getDuration();
        if (Float.compare(duration, -1.0f) == 0) {
            return 500.0f;
        }
        return duration * 1000.0f;
    }

    /**
     * time is in seconds. The result is shifted by origin, and is 0 while no solver exists.
     */
    public final float getPositionAt(float time) {
        // A negative time means "now", measured from the start of the current solve
        if (time < 0.0f) {
            // startTimeMs is set when solve finishes, so 250 ms after solve this gives time 0.25.
            time = (float) ((SystemClock.elapsedRealtime() - this.startTimeMs) / 1000.0d);
        }
        spring.estimate.SpringEstimator springSolution = this.solver;
        if (springSolution != null) {
            float origin = this.origin;
            // The solver is built from endPosition − origin, so origin is added back to give an
            // absolute position.
            return springSolution.getPosition(time) + origin;
        }
        return 0.0f;
    }

    /**
     * velocity arrives as an int and is stored as a float. A missing Context, or any refresh
     * bucket other than the six handled below, leaves frameIntervalMs at its previous value (16 ms
     * initially).
     */
    public final void solve(float endPosition, float origin, int velocity, SpringConfig springConfig, float velocityThreshold, float positionThreshold) {
        SpringLog.verbose("SpringEstimateUtils", "setMaxDeltaTimeSec");
        Reference weakReference = this.mContextWeakReference;
        if (weakReference == null) {
            SpringLog.verbose("SpringEstimateUtils", "null == mContextWeakReference");
        } else {
            Context context = (Context) weakReference.get();
            if (context == null) {
                SpringLog.verbose("SpringEstimateUtils", "null == context");
            } else {
                // Frame interval in ms for the display refresh rate
                int refreshRateBucket = HoverUtils.getRefreshRateBucket(context);
                if (refreshRateBucket != 30) {
                    if (refreshRateBucket != 60) {
                        if (refreshRateBucket != 72) {
                            if (refreshRateBucket != 90) {
                                if (refreshRateBucket != 120) {
                                    if (refreshRateBucket == 144) {
                                        this.frameIntervalMs = 7.0f;
                                    }
                                } else {
                                    this.frameIntervalMs = 8.0f;
                                }
                            } else {
                                this.frameIntervalMs = 11.0f;
                            }
                        } else {
                            this.frameIntervalMs = 14.0f;
                        }
                    } else {
                        this.frameIntervalMs = 16.0f;
                    }
                } else {
                    this.frameIntervalMs = 33.0f;
                }
                CommonUtils.logBuilderFloat(new StringBuilder("DELTA_TIME_SEC="), this.frameIntervalMs, "SpringEstimateUtils");
            }
        }
        this.mass = 1.0f;
        double dampingValue;
        double stiffnessValue;
        // Mode 0 takes friction and tension directly. Any other mode derives damping as ratio ×
        // 2√stiffness: ratio 1 and stiffness 400 give damping 40, whose square 1600 equals
        // 4·1·400, so the critical branch is chosen.
        if (springConfig.mode == 0) {
            dampingValue = springConfig.friction;
            stiffnessValue = springConfig.tension;
        } else {
            double dampingRatio = springConfig.dampingRatio;
            stiffnessValue = springConfig.ratioStiffness;
            dampingValue = dampingRatio * (Math.sqrt(stiffnessValue) * 2.0d);
        }
        // Clamping happens after damping is derived. With ratio 1 and stiffness 1500, damping is
        // 2√1500 ≈ 77.5 while stiffness is clamped to 999; 77.5² ≈ 6000 exceeds 3996, so the
        // overdamped branch is taken.
        this.stiffness = Math.min(Math.max(1.0f, (float) stiffnessValue), 999.0f);
        this.damping = Math.min(Math.max(1.0f, (float) dampingValue), 99.0f);
        // The old solver and start time are dropped here and replaced only at the end of the
        // method.
        this.solver = null;
        this.endPosition = endPosition;
        this.origin = origin;
        this.initialVelocity = velocity;
        this.startTimeMs = 0L;
        this.velocityThreshold = Math.abs(velocityThreshold);
        this.positionThreshold = positionThreshold;
        float displacement = this.endPosition - this.origin;
        float startVelocity = this.initialVelocity;
        SpringLog.verbose("SpringEstimateUtils", "solve : s=" + displacement + " , velocity=" + startVelocity);
        float currentDamping = this.damping;
        float currentMass = this.mass;
        float currentStiffness = this.stiffness;
        float dampingSquared = currentDamping * currentDamping;
        float criticalTerm = 4.0f * currentMass * currentStiffness;
        float discriminant = dampingSquared - criticalTerm;
        // Float.compare on the exact products means only an exact match is treated as critical;
        // any tiny difference falls into the over- or underdamped branch.
        int compare = Float.compare(dampingSquared, criticalTerm);
        SpringLog.verbose("SpringEstimateUtils", "compare=" + compare);
        spring.estimate.SpringEstimator springSolution;
        if (compare == 0) {
            // Critically damped
            float root = -currentDamping / (currentMass * 2.0f);
            // The second coefficient is the start velocity minus root × displacement, so with zero
            // displacement it is just the start velocity.
            springSolution = new CriticalSpringSolver(this, displacement, startVelocity - root * displacement, root);
        } else if (compare > 0) {
            // Overdamped
            double negativeDamping = -currentDamping;
            double discriminantValue = discriminant;
            double lowerSum = negativeDamping - Math.sqrt(discriminantValue);
            double doubledMass = currentMass * 2.0f;
            float firstRoot = (float) (lowerSum / doubledMass);
            float secondRoot = (float) ((Math.sqrt(discriminantValue) + negativeDamping) / doubledMass);
            // The coefficients make first + second equal the displacement and first·firstRoot +
            // second·secondRoot equal startVelocity, so they match the start state.
            float secondCoefficient = (startVelocity - firstRoot * displacement) / (secondRoot - firstRoot);
            springSolution = new SpringSolver(this, displacement - secondCoefficient, secondCoefficient, firstRoot, secondRoot, 0);
        } else {
            // Underdamped
            double sqrt = Math.sqrt((double) criticalTerm - dampingSquared);
            float doubledMass = currentMass * 2.0f;
            float naturalFrequency = (float) (sqrt / doubledMass);
            float decay = -currentDamping / doubledMass;
            // With the field defaults (damping 15, stiffness 800), 225 < 3200, so naturalFrequency
            // = √2975 / 2 ≈ 27.27, decay = −7.5, and the coefficient is (v0 + 7.5·s) / 27.27. The
            // trailing 1 here versus 0 in the overdamped branch distinguishes the two SpringSolver
            // constructions.
            springSolution = new SpringSolver(this, displacement, (startVelocity - decay * displacement) / naturalFrequency, naturalFrequency, decay, 1);
        }
        this.solver = springSolution;
        // Set last, so negative-time queries in getPositionAt measure from the moment the new
        // solver is in place.
        this.startTimeMs = SystemClock.elapsedRealtime();
    }
}
