/*
 * Drives a two-axis scroll with one ReboundOverScroller per axis, and advances both from
 * computeScrollOffset, which the caller polls each frame until it returns false. Every start
 * method (fling, spring back, scroll) sets mode to 1 and refreshes the shared static frameInterval
 * from the display refresh rate, then passes its numbers to the matching axis. In mode 1 each
 * unfinished axis steps itself through update(). In mode 0 one interpolator drives both axes,
 * using scrollerX's start time and duration. A fling that comes within 700 ms of the previous one
 * can be boosted by the flywheel logic, which keeps a repeat count for each axis.
 */
package overscroll;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import app.log2.SpringLog;
import app.scroll2.ViscousFluidInterpolator;
import hover.helper.HoverUtils;

import java.lang.reflect.Method;

public final class ReboundOverScroller2 {
    private static final String TAG = "ReboundOverScroller";
    public final Object lock;
    public final boolean flywheel;
    public final ReboundOverScroller scrollerX;
    public final ReboundOverScroller scrollerY;

    /**
     * Chooses how computeScrollOffset steps the axes: 0 for interpolated time-based progress, 1
     * for per-axis update(). With any other value computeScrollOffset returns true without moving
     * either axis.
     */
    public int mode;
    public Interpolator interpolator;
    public final Context mContext;
    /**
     * These are static, so each constructor call overwrites them for every instance. 0x5dc0 is
     * 24000 and 0x7530 is 30000, the same defaults the constructor passes to the property lookup.
     */
    public static int thresholdFlingVelocity = 0x5dc0;
    public static int thresholdFlingVelocityFlywheel = 0x7530;
    /**
     * Holds the wall-clock time of the last flingWithFlywheel call. Because it starts at 0, the
     * first fling always falls outside the 700 ms window and resets both counts.
     */
    public long mLastFlingTime = 0L;
    /**
     * Per-axis count of consecutive boosted flings. It is reset to 1 when flings are more than 700
     * ms apart or when the flywheel conditions fail, and applyFlywheel writes it back.
     */
    public int mFlywheelCountX = 1;
    public int mFlywheelCountY = 1;
    public static Method mCurrentTimeMethod;
    /**
     * Shared by all instances and overwritten on every start call with the value from
     * getFrameInterval. The default of 16 matches the 60 Hz entry there.
     */
    public static int frameInterval = 16;
    /**
     * When true, flingWithFlywheel clamps each axis velocity to plus or minus 180000 after the
     * flywheel boost.
     */
    public static boolean limitVelocity = true;

    public static float getDebugFloat(String property, float defaultValue) {
        // The default is passed to the property lookup as a string and parsed back. Any stored
        // value that is not a number makes Float.parseFloat throw NumberFormatException.
        return Float.parseFloat(HoverUtils.getSystemProperty("persis.debug.".concat(property), String.valueOf(defaultValue)));
    }

    public static long getCurrentAnimationTimeMillis() {
        try {
            // The reflected Method is cached in a static field, so the lookup runs once and later
            // calls only invoke it.
            if (mCurrentTimeMethod == null) {
                mCurrentTimeMethod = Class.forName("android.view.animation.AnimationUtils").getMethod("currentAnimationTimeMillis");
            }
            return ((Long)mCurrentTimeMethod.invoke(null)).longValue();
        } catch (Exception e) {
            SpringLog.error(TAG, "getCurrentAnimationTimeMillis error: " + e.getMessage());
            return SystemClock.uptimeMillis();
        }
    }

    public ReboundOverScroller2(Context context, Interpolator interpolator) {
        super();
        this.lock = new Object();

        SpringLog.verbose("ReboundOverScroller","flywheel=true");

        // The default ViscousFluidInterpolator is only used by mode 0.
        if (interpolator == null) {
            this.interpolator = new ViscousFluidInterpolator();
        } else {
            this.interpolator = interpolator;
        }

        // Set to true here, so flingWithFlywheel always takes the flywheel branch.
        flywheel = true;

        scrollerX = new ReboundOverScroller(context);
        scrollerY = new ReboundOverScroller(context);
        mContext = context;
        // Each new instance re-reads these properties and replaces the static values seen by all
        // instances. A property value that is not a number makes Integer.valueOf throw, and
        // construction fails.
        thresholdFlingVelocity = Integer.valueOf(HoverUtils.getSystemProperty("persist.debug.threshold_fling_velocity", String.valueOf(24000)));
        SpringLog.verbose("ReboundOverScroller","THRESHOLD_FLING_VELOCITY=" + thresholdFlingVelocity);
        thresholdFlingVelocityFlywheel = Integer.valueOf(HoverUtils.getSystemProperty("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000)));
        SpringLog.verbose("ReboundOverScroller","THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + thresholdFlingVelocityFlywheel);
        limitVelocity = true;

    }

    public final void stop() {
        scrollerX.finish();
        scrollerY.finish();
        synchronized(lock) {

        }
    }

    /**
     * Returns true while either axis is unfinished, including on the call where both get finished.
     * The caller should read positions after each true result and stop only when a later call
     * returns false.
     */
    public final boolean computeScrollOffset() {
        SpringLog.verbose("test_log >>","computeScrollOffset");
        if (isFinished()) {
            return false;
        } else {
            switch(mode) {
                case 0:
                    // Both axes take their timing from scrollerX's start time and duration.
                    // Example: startTime 1000, duration 400 and now 1100 give progress 0.25, which
                    // then goes through the interpolator.
                    long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - scrollerX.startTime;
                    int duration = scrollerX.duration;
                    // Once the elapsed time reaches the duration, both axes are finished through
                    // stop() instead of being stepped to progress 1.0.
                    if (elapsedTime < (long)duration) {
                        float progress = (float)elapsedTime / (float)duration;
                        float interpolatedV = interpolator.getInterpolation(progress);
                        if (!this.scrollerX.finished) {
                            scrollerX.updateScroll(interpolatedV);
                        }

                        if (!this.scrollerY.finished) {
                            scrollerY.updateScroll(interpolatedV);
                        }
                    } else {
                        stop();
                    }
                    break;
                case 1:
                    // An axis whose update() returns false is finished here. Axes that are already
                    // finished are not stepped.
                    if (!this.scrollerX.finished && !this.scrollerX.update()) {
                        this.scrollerX.finish();
                    }

                    if (!this.scrollerY.finished && !this.scrollerY.update()) {
                        this.scrollerY.finish();
                    }
            }

            return true;
        }
    }

    /**
     * Starts both axes at 0 with overX 0, so this call also goes through the flywheel boost and
     * the velocity clamp.
     */
    public final void fling(int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.flingWithFlywheel(0, 0, velocityX, velocityY, minX, maxX, minY, maxY, 0);
    }

    public final void flingWithFlywheel(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX) {
        SpringLog.verbose("ReboundOverScroller","fling: Vx=" + velocityX + " , Vy=" + velocityY + " , minVel=750 , sX=" + startX + " , sY=" + startY);
        // Velocities are zeroed and positions reset to the start point only when both axes are
        // below 750. If either axis reaches 750, both keep their velocities. Example: (500, 800)
        // is kept, while (500, 700) becomes (0, 0).
        if (Math.abs(velocityX) < 750 && Math.abs(velocityY) < 750) {
            scrollerX.currentPosition = startX;
            scrollerX.start = startX;
            scrollerY.currentPosition = startY;
            scrollerY.start = startY;
            velocityX = 0;
            velocityY = 0;
        }

        // Flywheel spacing uses wall-clock time. Math.abs below treats a clock that moved
        // backwards the same as a forward gap.
        long now = System.currentTimeMillis();
        boolean useFlywheel = flywheel;

        SpringLog.verbose("ReboundOverScroller","mFlywheel=" + useFlywheel);
        if (useFlywheel) {
            // These are the velocities each axis still holds from the previous motion. They are
            // read before the new fling replaces them, and they are what the boost adds on.
            float currVelocityX = this.scrollerX.currVelocity;
            float currVelocityY = this.scrollerY.currVelocity;
            // A gap over 700 ms resets both counts without boosting. Within 700 ms each axis goes
            // to applyFlywheel on its own, so one axis can be boosted while the other resets.
            if (Math.abs(now - this.mLastFlingTime) > 700L) {
                this.mFlywheelCountX = 1;
                this.mFlywheelCountY = 1;
                SpringLog.verbose("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
            } else {
                velocityX = applyFlywheel(mFlywheelCountX, currVelocityX, velocityX, "X");
                velocityY = applyFlywheel(mFlywheelCountY, currVelocityY, velocityY, "Y");
            }
        }

        // Stored after the boost decision so the next fling measures its gap from this one.
        this.mLastFlingTime = now;
        int limitedVelocityX = velocityX;
        if (limitVelocity) {
            // Clamps the magnitude and keeps the sign: -200000 becomes -1 * 180000 = -180000. X is
            // written to a separate variable, while Y is clamped in place.
            if (Math.abs(velocityX) > 180000) {
                limitedVelocityX = (int)Math.signum((float)velocityX) * 180000;
            }
        }

        if (limitVelocity) {
            if (Math.abs(velocityY) > 180000) {
                velocityY = (int)Math.signum((float)velocityY) * 180000;
            }
        }
        SpringLog.verbose("ReboundOverScroller","mFlywheelCountX=" + this.mFlywheelCountX + " ,velocityX=" + limitedVelocityX);
        SpringLog.verbose("ReboundOverScroller","mFlywheelCountY=" + this.mFlywheelCountY + " ,velocityY=" + velocityY);
        // Mode 1 makes computeScrollOffset step each axis with update(). Only X receives overX; Y
        // always flings with 0.
        frameInterval = this.getFrameInterval();
        mode = 1;
        scrollerX.fling(startX, limitedVelocityX, minX, maxX, overX);
        scrollerY.fling(startY, velocityY, minY, maxY, 0);
    }

    // Boosts a repeated fling in the same direction and stores the new flywheel count for the axis.
    public final int applyFlywheel(int count, float currVelocity, int velocity, String axis) {
        SpringLog.verbose("ReboundOverScroller", axis + "-> " + Math.abs(currVelocity) + " >2300:" + (Math.abs(currVelocity) > (float)2300)
                + "-> " + Math.abs(velocity) + " >12000:" + (Math.abs(velocity) > 12000));
        // Any path that does not boost leaves the count at 1 and the velocity unchanged. That
        // includes a zero new velocity against a moving axis, because their signs differ.
        int newCount = 1;
        float velocityF = velocity;
        // The signs must match, so a fling that reverses the current motion is not boosted. Two
        // zeros count as matching but then fail the magnitude test.
        if (Math.signum(velocityF) != Math.signum(currVelocity)) {
            SpringLog.verbose("ReboundOverScroller", "Signum mFlywheelCount" + axis + " = 1!");
        } else if (Math.abs(currVelocity) > (float)2300 && Math.abs(velocity) > 12000) {
            // Each qualifying fling raises the count by one and adds the current velocity. From
            // count 8 the sum is also scaled: times 1.5 at 8, times 2 from 9 to 13, and unscaled
            // beyond 13. Example: count 7, current 3000 and new 13000 give count 8 and (13000 +
            // 3000) * 1.5 = 24000.
            newCount = 1 + count;
            velocity = (int)(velocityF + currVelocity);
            switch (newCount) {
                case 8:
                    velocity = (int)(1.5F * velocity);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    velocity = (int)(2.0F * velocity);
                    break;
                default:
                    break;
            }
            SpringLog.verbose("ReboundOverScroller", "Satisfied mFlywheelCount" + axis + " = " + newCount + "!");
        } else {
            SpringLog.verbose("ReboundOverScroller", "Unsatisfied mFlywheelCount" + axis + " = 1!");
        }
        // The count is stored by axis name, so only "X" or "Y" updates a field. Any other name
        // just gets the velocity returned.
        if (axis.equals("X")) {
            mFlywheelCountX = newCount;
        } else if (axis.equals("Y")) {
            mFlywheelCountY = newCount;
        }
        return velocity;
    }

    /**
     * Returns the length of the combined velocity. Example: X 3000 and Y 4000 give 5000, so the
     * direction is lost and the result is never negative.
     */
    public final float getCurrentVelocity() {
        float velocityX = this.scrollerX.currVelocity;
        float velocityY = this.scrollerY.currVelocity;
        return (float)Math.sqrt((double)(velocityY * velocityY + velocityX * velocityX));
    }

    /**
     * Maps the refresh-rate bucket to a frame length of about 1000 divided by the rate, in
     * milliseconds; for example, 120 gives 8. A null context or an unlisted rate gives 16.
     */
    public final int getFrameInterval() {
        Context context = this.mContext;
        if (context == null) {
            return 16;
        } else {
            int refreshRate = HoverUtils.getRefreshRateBucket(context);
            SpringLog.verbose("ReboundOverScroller","getDeltaCurrTime rate = " + refreshRate);
            byte interval;
            switch(refreshRate) {
                case 30:
                    interval = 33;
                    break;
                case 60:
                    interval = 16;
                    break;
                case 72:
                    interval = 14;
                    break;
                case 90:
                    interval = 11;
                    break;
                case 120:
                    interval = 8;
                    break;
                case 144:
                    interval = 7;
                    break;
                default:
                    interval = 16;
            }

            return interval;
        }
    }

    /** Stops both axes at their final positions. */
    public final void abortAnimation() {
        stop();
    }

    /** A fling that met an edge: Y springs from start towards end, leaving with velocity. */
    public final void overFlingY(int start, int end, int velocity) {
        this.mode = 1;
        this.frameInterval = this.getFrameInterval();
        this.scrollerY.startSpringBack(start, end, velocity);
    }

    public final void overFlingX(int start, int end, int velocity) {
        this.mode = 1;
        this.frameInterval = this.getFrameInterval();
        this.scrollerX.startSpringBack(start, end, velocity);
    }

    public final void springBackY(int start, int end, int velocity) {
        overFlingY(start, end, velocity);
    }

    /**
     * Unlike springBackY, which forwards its velocity, this always starts X with velocity 0.
     */
    public final void springBackX(int start, int end) {
        overFlingX(start, end, 0);
    }

    public final boolean isFinished() {
        return this.scrollerX.finished && this.scrollerY.finished;
    }

    public final void setRestDisplacementThreshold(int threshold) {
        this.scrollerX.restDisplacementThreshold = threshold;
        this.scrollerY.restDisplacementThreshold = threshold;
        SpringLog.verbose("ReboundOverScroller","mRestDisplacementThreshold = " + threshold);
    }

    public final void setRestVelocityThreshold(int threshold) {
        // A negative threshold is stored as its magnitude, so -50 becomes 50 on both axes.
        int absThreshold = threshold;
        if (threshold < 0) {
            absThreshold = Math.abs(threshold);
        }

        this.scrollerX.restVelocityThreshold = absThreshold;
        this.scrollerY.restVelocityThreshold = absThreshold;
        SpringLog.verbose("ReboundOverScroller","mRestVelocityThreshold = " + absThreshold);
    }

    /**
     * Both axis calls run before the OR, so Y is started even when X already returns true. Y's
     * range is fixed at 0..0 and X's at 0..maxX.
     */
    public final boolean springBack(int startX, int startY, int maxX) {
        this.mode = 1;
        this.frameInterval = this.getFrameInterval();
        boolean springX = this.scrollerX.springBack(startX, 0, maxX);
        boolean springY = this.scrollerY.springBack(startY, 0, 0);
        return springX || springY;
    }

    /**
     * The fling and scroll variants differ only in passing 2 or 1 as the last argument of
     * startScroll. startScrollX also fixes the duration at 0.
     */
    public final void startFlingX(int start, int distance, int duration) {
        this.mode = 1;
        this.frameInterval = this.getFrameInterval();
        this.scrollerX.startScroll(start, distance, duration, 2);
    }

    public final void startFlingY(int start, int distance, int duration) {
        this.mode = 1;
        this.frameInterval = this.getFrameInterval();
        this.scrollerY.startScroll(start, distance, duration, 2);
    }

    public final void startScrollX(int start, int distance) {
        this.mode = 1;
        this.frameInterval = this.getFrameInterval();
        this.scrollerX.startScroll(start, distance, 0, 1);
    }

    public final void startScrollY(int start, int distance, int duration) {
        this.mode = 1;
        this.frameInterval = this.getFrameInterval();
        this.scrollerY.startScroll(start, distance, duration, 1);
    }
}
