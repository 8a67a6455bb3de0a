/*
 * Holds the settings and per-run state of one animation: delay and duration in milliseconds, an
 * interpolator, repeat settings and optional listeners. GroupUpdater reads these each frame to
 * compute the fraction and pick which listener gets it, and GroupTask sets active when the item's
 * group is added.
 */
package animation2;

import android.animation.ValueAnimator;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;


/**
 * An animation item class.
 */
public final class AnimationItem {

    /** null callbacks allowed. */
    public AnimationItem(OnTimeListener timeListener, OnEndListener endListener) {
        // Defaults to a 1000 ms linear run with no delay.
        this(1000, new LinearInterpolator(), null, timeListener, endListener);
    }

    public AnimationItem(int duration, OnTimeListener timeListener) {
        this(duration, new LinearInterpolator(), null, timeListener, null);
    }

    public AnimationItem(PathInterpolator pathInterpolator, OnTimeListener timeListener) {
        // Path-interpolated items default to 350 ms with no delay.
        this(350, pathInterpolator, null, timeListener, null);
    }

    public AnimationItem(int delay, int duration, OnUpdateListener updateListener) {
        this(delay, duration, new LinearInterpolator(), updateListener, null);
    }

    public AnimationItem(int delay, int duration, OnUpdateListener updateListener, OnEndListener endListener) {
        this(delay, duration, new LinearInterpolator(), updateListener, endListener);
    }

    /** null callbacks allowed. */
    public AnimationItem(int delay, int duration,
                         Interpolator interpolator,
                         OnStartListener startListener,
                         OnUpdateListener updateListener,
                         OnEndListener endListener) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.updateListener = updateListener;
        this.endListener = endListener;
    }

    /**
     * Leaves the start and time listeners null, so only the update listener, if any, is called
     * each frame.
     */
    public AnimationItem(int delay, int duration, Interpolator interpolator,
                         OnUpdateListener updateListener, OnEndListener endListener) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
        this.updateListener = updateListener;
        this.endListener = endListener;
    }

    /** Time-driven item without delay. */
    public AnimationItem(int duration, BaseInterpolator interpolator,
                         OnStartListener startListener,
                         OnTimeListener timeListener, OnEndListener endListener) {
        this.delay = 0;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.timeListener = timeListener;
        this.endListener = endListener;
    }

    /**
     * Each frame the raw fraction is remapped by AnimationGroup.computeFraction and then passed
     * through this interpolator; an update listener takes priority, and the time listener is only
     * called when no update listener is set.
     */
    public Interpolator interpolator;
    public OnStartListener startListener;
    public OnUpdateListener updateListener;
    public OnTimeListener timeListener;
    public final OnEndListener endListener;
    public boolean active;
    public final int delay; // animation delay, millisecond
    public int duration; // animation duration, millisecond
    public int repeatMode = ValueAnimator.RESTART; // repeatMode
    /**
     * A positive count ends the item once the raw fraction reaches it, so 2 gives two passes
     * (fraction 0 to 2); 0 or any other value but -1 ends it at fraction 1.
     */
    public int repeatCount = 0; // animation repeat count, -1 repeats forever
}
