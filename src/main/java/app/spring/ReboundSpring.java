/*
 * Holds a spring's position, velocity and target, tells whether it has settled, and notifies
 * listeners on jumps and target changes; no motion is integrated here, only state is set.
 * setAtRest makes the target and the temp position equal the current position and zeroes the
 * velocity. setMaxDeltaTimeSec sets the position to its argument, comes to rest there, then picks
 * a static maximum step for the device refresh rate through the weak context. Springs built with a
 * frame loop take their id from the static instance count.
 */
package app.spring;

import android.content.Context;

import adbase.CommonWebViewBase;

import utils.SystemUtils;
import com.google.common.math.SpringMotionState;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ReboundSpring {
    private static final String TAG = "ReboundSpring";

    /**
     * Raised by every constructor call; the frame-loop constructor reads it after this(), so the
     * third spring created gets the id spring:3.
     */
    public static int instanceCount;

    /**
     * Static, so one spring's refresh-rate lookup changes the cap for every spring; 0.064 matches
     * the 60 bucket.
     */
    public static double maxDeltaTimeSec = 0.064;

    public double mEndValue;

    /**
     * When this or the context it refers to is null, setMaxDeltaTimeSec logs and keeps the current
     * cap.
     */
    public WeakReference mContextWeakReference = null;

    // state fields: a = position, b = velocity
    public final SpringMotionState mCurrentState = new SpringMotionState();

    public final SpringMotionState mPreviousState = new SpringMotionState();

    public final SpringMotionState mTempState = new SpringMotionState();

    /**
     * Starts true; refresh is the only method here that changes it.
     */
    public boolean mWasAtRestLastOfUpdate = true;

    /**
     * Both thresholds must hold for isAtRest, except that the distance test is waived when the
     * config's tension is 0.
     */
    public double velocityThreshold = 0.005;

    public double distanceThreshold = 0.005;

    /**
     * Copy-on-write set, so notification loops run over a snapshot that listeners may change
     * safely mid-loop, and adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

    public double accumulatedTime = 0.0;

    public boolean isActive = true;

    /**
     * Set false by both constructors, so the isLocked checks below pass.
     */
    public final boolean isLocked;

    public SpringConfig springConfig;

    /** Unique per spring: the frame loop keeps its springs by id. */
    public String id;

    public androidx.emoji2.text.SpringFrameLoop frameLoop;

    public ReboundSpring() {
        instanceCount++;
        isLocked = false;
        springConfig = SpringConfig.DEFAULT;
    }

    public ReboundSpring(androidx.emoji2.text.SpringFrameLoop frameLoop) {
        this();
        this.frameLoop = frameLoop;
        this.id = "spring:" + instanceCount;
    }

    /**
     * Jumps to the value and comes to rest there; listeners see the update.
     */
    public final void setCurrentValue(double value) {
        mCurrentState.position = value;
        // setAtRest moves the target onto the new position and zeroes velocity, so isAtRest holds
        // right after with the default thresholds.
        setAtRest();
        for (Object listener : listeners) {
            ((AnimationListener) listener).onUpdate(this);
        }
    }

    public final ReboundSpring addListener(AnimationListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Logs both threshold tests on every call; with tension 176, velocity 0.003 and distance 0.01
     * is not at rest because the distance exceeds 0.005.
     */
    public final boolean isAtRest() {
        CommonWebViewBase.logDebug(TAG, "SpeedThreshold =" + (Math.abs(mCurrentState.velocity) <= velocityThreshold)
                + " , DistanceThreshold =" + (Math.abs(mEndValue - mCurrentState.position) <= distanceThreshold));
        CommonWebViewBase.logDebug(TAG, "mCurrentState.velocity =" + Math.abs(mCurrentState.velocity)
                + " , mCurrentDistance =" + Math.abs(mEndValue - mCurrentState.position));
        return Math.abs(mCurrentState.velocity) <= velocityThreshold
                && (Math.abs(mEndValue - mCurrentState.position) <= distanceThreshold || springConfig.tension == 0.0);
    }

    public final void setAtRest() {
        mEndValue = mCurrentState.position;
        mTempState.position = mEndValue;
        mCurrentState.velocity = 0.0;
    }

    public final void setMaxDeltaTimeSec(double time) {
        // The position is overwritten with the argument before anything else, then the spring
        // comes to rest there.
        mCurrentState.position = time;
        if (isLocked) {
            throw null;
        }
        setAtRest();
        CommonWebViewBase.logDebug(TAG, "setMaxDeltaTimeSec");
        if (mContextWeakReference == null) {
            CommonWebViewBase.logDebug(TAG, "null == mContextWeakReference");
            return;
        }
        Context context = (Context) mContextWeakReference.get();
        if (context == null) {
            CommonWebViewBase.logDebug(TAG, "null == context");
            return;
        }
        // Only the listed buckets change the cap; any other bucket, such as 50, keeps whatever cap
        // was set before.
        int refreshRate = SystemUtils.getRefreshRateBucket(context);
        if (refreshRate == 30) {
            maxDeltaTimeSec = 0.125;
        } else if (refreshRate == 60) {
            maxDeltaTimeSec = 0.064;
        } else if (refreshRate == 72) {
            maxDeltaTimeSec = 0.052;
        } else if (refreshRate == 90) {
            maxDeltaTimeSec = 0.041;
        } else if (refreshRate == 120) {
            maxDeltaTimeSec = 0.032;
        } else if (refreshRate == 144) {
            maxDeltaTimeSec = 0.026;
        }
        CommonWebViewBase.logDebug(TAG, "MAX_DELTA_TIME_SEC=" + maxDeltaTimeSec);
    }

    public final void setEndValue(double endValue) {
        // Skips only when the target is unchanged and the spring has settled, so repeating the
        // same target while still moving notifies listeners again.
        if (mEndValue == endValue && isAtRest()) {
            return;
        }
        double currentValue = mCurrentState.position;
        mEndValue = endValue;
        if (isLocked) {
            throw null;
        }
        // Listeners get only onEndStateChange; position and velocity are not touched here.
        for (Object listener : listeners) {
            ((AnimationListener) listener).onEndStateChange();
        }
    }

    public final void setSpringConfig(SpringConfig springConfig) {
        // The new tension applies to the next isAtRest check at once, since the zero-tension test
        // reads this field.
        this.springConfig = springConfig;
    }

    /**
     * Wakes the spring after its config changed mid-motion, so the next update integrates again
     * under the new config even where the old one had just come to rest.
     */
    public final void refresh() {
        mWasAtRestLastOfUpdate = false;
    }

    public final void setVelocity(double velocity) {
        // An equal velocity returns early, and no listener is told of velocity changes.
        if (velocity == mCurrentState.velocity) {
            return;
        }
        mCurrentState.velocity = velocity;
        if (isLocked) {
            throw null;
        }
    }
}
