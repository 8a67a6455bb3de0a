/*
 * Drives an AnimatorKey's value along a closed-form spring curve, played by a linear ValueAnimator
 * from 0 to 1. setParams builds the SpringForce; start derives a settle time from the damping,
 * maps each frame's fraction to a time on the curve, writes the interpolated value into the key
 * and then tells the update and progress listeners. End listeners hear every finish, with a flag
 * for cancellation.
 */
package animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import animation.Animation;
import animation.AnimationEndListener;
import animation.AnimationUpdateListener;
import spring.SpringForce;

/**
 * Spring animation of an AnimatorKey's value towards an end value (no initial velocity). Mode 1
 * takes a response time in seconds and a bounce (0 = no overshoot), mode 2 a stiffness and a
 * damping (unit mass). It runs until the spring has settled within springForce's value threshold,
 * or, after useDuration(), over exactly the given time.
 */
public class AnimatorTarget extends Animation {
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public final AnimatorKey key;
    public final Object callback;
    public SpringForce springForce;
    public float endValue = 1.0F;
    public float duration;
    public boolean fixedDuration;
    public ValueAnimator animator;
    public ProgressListener progressListener;
    public final ArrayList<AnimationUpdateListener> updateListeners = new ArrayList<>();
    public final ArrayList<AnimationEndListener> endListeners = new ArrayList<>();

    public AnimatorTarget(AnimatorKey key, Object callback) {
        this.key = key;
        this.callback = callback;
    }

    public void setParams(float target, float durationOrStiffness, float bounceOrDamping, int mode) {
        this.endValue = target;
        this.springForce = new SpringForce(target, mode);
        if (mode == 1) {
            this.duration = durationOrStiffness;
            // A period of T seconds gives ω = 2π/T, so 0.5 s gives about 12.57 rad/s; bounce 0
            // gives critical damping, and the 0.05 floor keeps a bounce of 1 or more from making
            // an undamped spring.
            this.springForce.naturalFreq = 2.0 * Math.PI / durationOrStiffness;
            this.springForce.dampingRatio = Math.max(0.05, 1.0 - bounceOrDamping);
        } else {
            // Stiffness k and damping c with unit mass give ω = √k and ζ = c/(2√k); for example k
            // = 400 and c = 20 give ω = 20 and ζ = 0.5.
            this.springForce.naturalFreq = Math.sqrt(durationOrStiffness);
            this.springForce.dampingRatio = bounceOrDamping / (2.0 * Math.sqrt(durationOrStiffness));
        }
    }

    public void useDuration() {
        this.fixedDuration = true;
    }

    /** Stops the animation and drops the listeners of an earlier run (a key's target is reused). */
    public void reset() {
        cancel();
        this.updateListeners.clear();
        this.endListeners.clear();
        this.progressListener = null;
    }

    public void addUpdateListener(AnimationUpdateListener listener) {
        this.updateListeners.add(listener);
    }

    public void addEndListener(AnimationEndListener listener) {
        this.endListeners.add(listener);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void start() {
        cancel();
        if (this.springForce == null) {
            // Without a prior setParams, the default is a 0.5 s, critically damped spring toward
            // the current end value.
            setParams(this.endValue, 0.5F, 0.0F, 1);
        }
        final float from = this.key.value;
        final float to = this.endValue;
        final double omega = this.springForce.naturalFreq;
        final double zeta = this.springForce.dampingRatio;
        double range = Math.abs(to - from);
        // The tolerance is taken as a share of the distance: valueThreshold 0.01 over a range of
        // 100 gives 1e-4. A zero range or an unset threshold falls back to 1e-3, and the 1e-5
        // floor caps the settle time.
        double threshold = this.springForce.valueThreshold > 0 && range > 0
                ? Math.max(this.springForce.valueThreshold / range, 1.0E-5) : 1.0E-3;
        // This is the decay speed of the envelope: ζω when underdamped, or the slower real root
        // when overdamped. At ζ = 1 both give ω.
        double rate = zeta < 1.0 ? zeta * omega : omega * (zeta - Math.sqrt(zeta * zeta - 1.0));
        // The settle time is when the envelope falls to the tolerance; for ω = 12.57, ζ = 1 and a
        // tolerance of 1e-3 it is ln(1000)/12.57 ≈ 0.55 s.
        final double settleTime = Math.log(1.0 / threshold) / rate;
        // With useDuration the curve is still sampled across the whole settle time, only stretched
        // or squeezed into the given duration; the 1 ms floor covers a zero result.
        long millis = (long) ((this.fixedDuration ? this.duration : settleTime) * 1000.0);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(Math.max(millis, 1L));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // The last frame snaps to exactly 1 because the curve only approaches the end value.
            float position = fraction >= 1.0F ? 1.0F : (float) springPosition(omega, zeta, fraction * settleTime);
            this.key.value = from + (to - from) * position;
            // Iterating over a copy lets a listener add or remove listeners during its own
            // callback.
            for (AnimationUpdateListener listener : new ArrayList<>(this.updateListeners)) {
                listener.onAnimationUpdate(this.key.value);
            }
            if (this.progressListener != null) {
                this.progressListener.onProgress(fraction);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An older animator that ends after a restart must not clear the newer one.
                if (AnimatorTarget.this.animator == animation) {
                    AnimatorTarget.this.animator = null;
                }
                for (AnimationEndListener listener : new ArrayList<>(AnimatorTarget.this.endListeners)) {
                    listener.onAnimationEnd(AnimatorTarget.this, this.cancelled);
                }
            }
        });
        this.animator = valueAnimator;
        valueAnimator.start();
    }

    /** Share of the way from start to end after time t of a spring released at rest. */
    static double springPosition(double omega, double zeta, double t) {
        if (zeta < 1.0) {
            double damped = omega * Math.sqrt(1.0 - zeta * zeta);
            return 1.0 - Math.exp(-zeta * omega * t)
                    * (Math.cos(damped * t) + zeta * omega / damped * Math.sin(damped * t));
        }
        if (zeta == 1.0) {
            return 1.0 - Math.exp(-omega * t) * (1.0 + omega * t);
        }
        double root = Math.sqrt(zeta * zeta - 1.0);
        double r1 = -omega * (zeta - root);
        double r2 = -omega * (zeta + root);
        return 1.0 - (r2 * Math.exp(r1 * t) - r1 * Math.exp(r2 * t)) / (r2 - r1);
    }

    @Override
    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    @Override
    public void cancel() {
        ValueAnimator running = this.animator;
        // The platform reports cancel and then end synchronously inside running.cancel(), so end
        // listeners see cancelled = true; clearing the field afterwards makes isRunning false.
        if (running != null) {
            running.cancel();
            this.animator = null;
        }
    }

    /** Stops the animation and lets go of every listener. */
    public void release() {
        reset();
    }
}
