/*
 * Runs a one-axis scroll as a spring simulation. fling, startSpringBack, onEdgeReached and
 * clampToRange each give springX a SpringConfig, a start velocity and an end value, and set state.
 * update is then polled each frame to integrate the spring and copy its rounded position into
 * current. State 0 is a fling; leaving [overflingMin, overflingMax] turns it into state 3, an edge
 * bounce, which is clamped once it passes a bound by more than over. State 1 springs back toward
 * finalPosition, and state 4 interpolates over duration.
 */
package app.scroll2;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import adbase.CommonWebViewBase;
import app.spring.AnimationListener;
import app.spring.ReboundSpring;
import app.spring.SpringConfig;
import utils.SystemUtils;
import spring.estimate.CriticalSpringSolver;
import spring.estimate.EstimateParams;
import spring.estimate.SpringEstimator;
import spring.estimate.SpringSolver;
import util.MathUtils;

/**
 * 处理并计算具体的弹簧效果
 */
public final class ReboundScroller {

    /**
     * Each config is installed as springX.springConfig, whose tension and friction update reads.
     * onEdgeReached uses EDGE, startSpringBack the plain config, and fling FLING.
     */
    public static final SpringConfig EDGE_SPRING_CONFIG = new SpringConfig(176.0D, 28.0D);
    public static final SpringConfig SPRING_CONFIG = new SpringConfig(176.0D, 26.0D);
    public static final SpringConfig FLING_SPRING_CONFIG = new SpringConfig(0.0D, 2.2D);
    /**
     * Applied as (int)(v × factor) in fling and startSpringBack; at 1.0 integer velocities pass
     * through unchanged.
     */
    private static final double GRAVITY_FACTOR = 1.0D;

    static {
        Math.log(0.78D);
        Math.log(0.9D);
    }

    // 滚动状态：0为fling，1为回弹，3为越界回弹，4为插值滚动
    public int state = 0;
    // 当前 Fling下，手指离开屏幕时，用户滑动的速率
    public float velocity;
    // 当前位置
    public int current;
    // 初始位置
    public int start;
    // 结束位置
    public int finalPosition;
    // 结束位置Max range i.e.超出此行为将使用回弹效果
    public int overflingMax = Integer.MAX_VALUE;
    // 结束位置Min range i.e.超出此行为将使用回弹效果
    public int overflingMin = 0;
    // 此变量主要用于Fling时表示进入overscroll的边界范围
    public int over;
    /**
     * Holds the start velocity set by fling or startSpringBack, and after each update the spring's
     * velocity.
     */
    public float currentVelocity;
    /**
     * In milliseconds. It is set by fling's decay estimate or by estimateSpringBack, and serves as
     * the interpolation span in state 4 and in FlywheelScroller's mode 0.
     */
    public int duration;
    /**
     * Uptime in milliseconds. Each spring step in update resets it to the current time, so the
     * next step integrates only the time since the previous frame.
     */
    public long startTime;
    // 插值器对象
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    // fling过程中是否结束
    public boolean finished = true;
    // SpringOverScroller中使用此变量来设置尾帧允许的误差范围
    public final int threshold = -1;

    // 用于系统Fling的估值参数配置
    public final spring.estimate.SpringConfig flingEstimator = new spring.estimate.SpringConfig();

    // 用于回弹阶段的动画估值参数配置
    public final EstimateParams estimator;
    // 使用动画效果的spring
    public final ReboundSpring springX;

    /**
     * Gives springX a 1.0 distance threshold and a weak reference to the context. It seeds
     * estimator with damping 15, stiffness 800, mass 1 and a 16 ms frame, and the fling estimator
     * with mass 2.2. finished starts true, so an idle scroller counts as finished.
     */
    public ReboundScroller(Context context) {
        ViewConfiguration.getScrollFriction();
        springX = new ReboundSpring();
        springX.distanceThreshold = 1.0D;
        CommonWebViewBase.logDebug("ReboundSpring", "setContext");
        springX.mContextWeakReference = new WeakReference(context);
        this.estimator = new EstimateParams();
        this.estimator.threshold = Float.MIN_VALUE;
        this.estimator.limit = Float.MIN_VALUE;
        this.estimator.endValue = 0.0F;
        this.estimator.startValue = 0.0F;
        this.estimator.velocity = 0.0F;
        this.estimator.damping = 15.0F;
        this.estimator.stiffness = 800.0F;
        this.estimator.mass = 1.0F;
        this.estimator.deltaTimeSec = 16.0F;
        this.estimator.contextRef = new WeakReference(context);
        EstimateParams estimateParams = this.estimator;
        // Overwrites the earlier minimum values: threshold becomes 0.75 and limit 0.75 × 62.5 =
        // 46.875.
        estimateParams.threshold = Math.abs(0.75F);
        estimateParams.limit = (float) (estimateParams.threshold * 62.5);
        flingEstimator.threshold = Float.MIN_VALUE;
        flingEstimator.precision = Float.MIN_VALUE;
        flingEstimator.mass = 2.2F;
        finished = true;
        float density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Jumps to the end: current takes finalPosition and springX is set at rest as well.
     */
    public void finish() {
        current = finalPosition;
        finished = true;
        springX.setAtRest();
    }

    /**
     * 根据速率和滚动范围计算类似FlingScroller中fling的滚动效果
     *
     * <p>
     * 如果滚动范围包含0,则使用类似FlingScroller中fling的效果
     *
     * <p>
     * 否则使用spring的回弹效果
     *
     * @param velocity          手指离开屏幕时的速率
     * @param overflingRangeMin 设置的滚动最小值
     * @param overflingRangeMax 设置的滚动最大值
     */
    public void fling(int velocity, int overflingRangeMin, int overflingRangeMax) {
        CommonWebViewBase.logDebug("ReboundOverScroller", "start fling");
        velocity = (int)((double)velocity * GRAVITY_FACTOR);
        this.over = 0;
        this.finished = false;
        this.velocity = (float)velocity;
        this.currentVelocity = (float)velocity;
        this.duration = 0;
        this.start = 0;
        this.current = 0;
        // The fling path runs only when the range contains the start position 0. Otherwise the
        // scroller springs from 0 to overflingRangeMax when that is negative, or else to
        // overflingRangeMin.
        if (overflingRangeMax >= 0 && overflingRangeMin <= 0) {
            this.overflingMax = overflingRangeMax;
            this.overflingMin = overflingRangeMin;
            this.state = 0;
            spring.estimate.SpringConfig config = this.flingEstimator;
            // The estimator's fields are used as slots here: threshold holds the end speed 25,
            // precision the start speed |v|, mass the friction 2.2, and stiffness the sign of v.
            // damping then receives the duration in seconds.
            config.threshold = 25;
            config.precision = Math.abs((float) velocity);
            config.mass = (float) 2.2;
            config.stiffness = Math.signum((float) velocity);
            double x;
            if (velocity != 0) {
                float precision = config.precision;
                float f = 0.0F;
                // 估算fling时长（毫秒）
                float durationMs;
                if (precision == 0.0F) {
                    CommonWebViewBase.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                    durationMs = 0.0F;
                } else if (config.mass != 0.0F) {
                    // Time for a speed decaying exponentially at friction 2.2 to fall from |v| to
                    // 25: |ln(25/|v|)/2.2|. For v = 5000, ln(0.005) ≈ −5.30, which gives about
                    // 2.41 s, so duration is about 2408 ms.
                    config.damping = Math.abs((float) (Math.log(config.threshold / precision) / config.mass));
                    durationMs = config.damping * 1000.0F;
                } else {
                    CommonWebViewBase.logError("FlingEstimateUtils", "Friction shouldn't be 0");
                    durationMs = 0.0F;
                }
                this.duration = (int) durationMs;
                // 估算fling位移量
                float startVelocity = config.precision;
                if (startVelocity == 0.0F) {
                    CommonWebViewBase.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                } else {
                    float friction = config.mass;
                    if (friction == 0.0F) {
                        CommonWebViewBase.logError("FlingEstimateUtils", "Friction shouldn't be 0");
                    } else {
                        float f1 = -friction;
                        // Distance covered in that time, (e^(−2.2t) − 1)·(|v|/−2.2). For v = 5000
                        // and t ≈ 2.408 s this is (0.005 − 1)·(−2272.7) ≈ 2261, always
                        // non-negative.
                        f = (float) ((Math.exp(f1 * config.damping) - 1.0D) * (startVelocity / f1));
                    }
                }
                x = f;
            } else {
                x = 0.0D;
            }
            // The magnitude gets the fling's sign back and is clamped into [overflingRangeMin,
            // overflingRangeMax]; e.g. −2261 with a minimum of −1000 becomes −1000.
            this.finalPosition = (int)(x * (double)Math.signum((float)velocity));
            if(this.finalPosition < overflingRangeMin) {
                this.finalPosition = overflingRangeMin;
            }

            if(this.finalPosition > overflingRangeMax) {
                this.finalPosition = overflingRangeMax;
            }

            this.startTime = SystemClock.uptimeMillis();
            ReboundSpring spring = springX;
            spring.setMaxDeltaTimeSec(0);
            spring.setVelocity((double)velocity);
            spring.springConfig = FLING_SPRING_CONFIG;
            spring.isActive = true;
            spring.velocityThreshold = 25.0D;
            // The spring counts as at rest below speed 25 and within a distance of threshold when
            // that is positive, else 5; threshold is the constant −1, so 5 applies here and in the
            // other setups.
            spring.distanceThreshold = this.threshold > 0 ? (double)this.threshold : 5.0D;
            // The spring targets overflingRangeMax when it is positive and overflingRangeMin
            // otherwise, so finalPosition holds the decay estimate while the spring aims at a
            // range limit.
            spring.setEndValue((double)(
                    overflingRangeMax > 0 ? overflingRangeMax : overflingRangeMin));
            return;
        }
        this.startSpringBack(0, overflingRangeMax < 0 ? overflingRangeMax : overflingRangeMin, velocity);
    }

    // 到达边际回调时，则会在回调之后启动spring回弹
    public void onEdgeReached(int start, int end, int over) {
        CommonWebViewBase.logDebug("ReboundOverScroller", "start notify edge reached");
        // Only a running fling (state 0) becomes a bounce: it keeps the spring's current velocity,
        // switches to EDGE_SPRING_CONFIG, retargets to end and enters state 3. In state 4 the
        // interpolation is stopped at 0; other states ignore the call.
        if(this.state == 0) {
            this.over = over;
            ReboundSpring spring = springX;
            float currentVelocity = (float)spring.mCurrentState.velocity;
            spring.springConfig = EDGE_SPRING_CONFIG;
            this.state = 3;
            this.start = start;
            this.startTime = SystemClock.uptimeMillis();
            springX.setMaxDeltaTimeSec(start);
            ReboundSpring spring1 = springX;
            spring1.setVelocity((double)currentVelocity);
            spring1.isActive = true;
            spring1.velocityThreshold = 25.0D;
            spring1.distanceThreshold = this.threshold > 0 ? (double)this.threshold : 5.0D;
            spring1.setEndValue((double)end);
            this.finalPosition = end;
        } else if(this.state == 4) {
            this.current = 0;
            this.finalPosition = 0;
            this.finished = true;
        }

    }

    /**
     * Stops at range, then springs back with zero velocity to whichever bound is violated. The
     * value passed as velocity serves as the lower bound and max as the upper; a range inside both
     * bounds leaves the scroller finished at range.
     */
    public void clampToRange(int range, int velocity, int max) {
        this.finished = true;
        this.finalPosition = range;
        this.start = range;
        this.velocity = 0.0F;
        this.duration = 0;
        if(range < velocity) {
            this.startSpringBack(range, velocity, 0);
        } else if(range > max) {
            this.startSpringBack(range, max, 0);
        }

    }

    //回弹效果使用
    public void startSpringBack(int current, int finalPosition, int velocity) {
        CommonWebViewBase.logDebug("ReboundOverScroller", "start spring back");
        this.finished = false;
        this.velocity = (float)velocity;
        this.currentVelocity = this.velocity;
        // In state 1, update rounds the spring position into current and returns false once the
        // spring rests.
        this.state = 1;
        this.start = current;
        this.current = current;
        this.finalPosition = finalPosition;
        this.over = 100;
        this.startTime = SystemClock.uptimeMillis();
        SpringConfig config = SPRING_CONFIG;
        ReboundSpring spring = springX;
        spring.springConfig = config;
        springX.setMaxDeltaTimeSec(current);
        springX.setVelocity((double)(int)((double)velocity * GRAVITY_FACTOR));
        springX.isActive = true;
        springX.velocityThreshold = 25.0D;
        springX.distanceThreshold = this.threshold > 0 ? (double)this.threshold : 5.0D;
        // Uses SPRING_CONFIG, the velocity scaled by GRAVITY_FACTOR, and finalPosition as the end
        // value, with the same 25 and 5 rest thresholds as fling.
        springX.setEndValue((double)finalPosition);
        // The analytic estimate only sets duration; the frame-by-frame motion still comes from
        // springX in update.
        this.estimateSpringBack((float)current, (float)finalPosition, (float)(int)((double)velocity * GRAVITY_FACTOR), this.threshold > 0 ? (float)this.threshold : 5.0F, 25.0F);
    }

    public boolean update() {
        long currentTime = SystemClock.uptimeMillis();
        // State 4 moves from start toward finalPosition along the decelerate curve over duration
        // milliseconds from startTime; at or past duration it finishes and returns false.
        if(this.state == 4) {
            long timePassed = currentTime - this.startTime;
            if(timePassed < (long) this.duration) {
                float x = (float) timePassed / (float) this.duration;
                float interpolation = this.interpolator.getInterpolation(x);
                if(!this.finished) {
                    this.interpolateTo(interpolation);
                }
                return true;
            } else {
                this.finish();
                return false;
            }
        } else {
            // Seconds since the previous spring step, capped by ReboundSpring.maxDeltaTimeSec
            // before being added to the accumulated time.
            double t = (currentTime - this.startTime) / 1000.0D;
            ReboundSpring spring = springX;
            boolean atRest = spring.isAtRest();
            com.google.common.math.SpringMotionState currentState = spring.mCurrentState;
            // The spring is skipped only if it is at rest now and was also at rest after the
            // previous update.
            if(!atRest || !spring.mWasAtRestLastOfUpdate) {
                double maxDeltaTimeSec = t > ReboundSpring.maxDeltaTimeSec ?
                        ReboundSpring.maxDeltaTimeSec : t;
                spring.accumulatedTime += maxDeltaTimeSec;
                SpringConfig config = spring.springConfig;
                double tension = config.tension;
                double pos = currentState.position;
                double vel = currentState.velocity;
                com.google.common.math.SpringMotionState tempState = spring.mTempState;
                double tempPos = tempState.position;
                double tempVel = tempState.velocity;
                double accumulatedTime;
                com.google.common.math.SpringMotionState targetState;
                // 以0.001秒为步长的RK4积分
                while (true) {
                    accumulatedTime = spring.accumulatedTime;
                    targetState = spring.mPreviousState;
                    // Consumes accumulated time in 1 ms steps. Just before the last whole step,
                    // the state is saved into mPreviousState; e.g. 16.4 ms runs 16 steps and
                    // leaves 0.4 ms.
                    if (!(accumulatedTime >= 0.001)) {
                        break;
                    }
                    if ((spring.accumulatedTime = accumulatedTime - 0.001) < 0.001) {
                        targetState.position = pos;
                        targetState.velocity = vel;
                    }
                    double endValue = spring.mEndValue;
                    double friction = config.friction;
                    // Runge–Kutta stages for the acceleration tension·(end − x) − friction·v,
                    // evaluated at the start, two midpoints and the end of the 1 ms step.
                    double aAcceleration = (endValue - tempPos) * tension - friction * vel;
                    double bPos = MathUtils.mulAdd(vel, 0.001, 0.5, pos);
                    double bVel = MathUtils.mulAdd(aAcceleration, 0.001, 0.5, vel);
                    double bAcceleration = (endValue - bPos) * tension - friction * bVel;
                    double cPos = MathUtils.mulAdd(bVel, 0.001, 0.5, pos);
                    double cVel = MathUtils.mulAdd(bAcceleration, 0.001, 0.5, vel);
                    double cAcceleration = (endValue - cPos) * tension - friction * cVel;
                    tempPos = cVel * 0.001 + pos;
                    tempVel = cAcceleration * 0.001 + vel;
                    // The new position and velocity combine the four stage values with weights 1,
                    // 2, 2, 1 over 6, times the 1 ms step.
                    pos = ((bVel + cVel) * 2.0 + vel + tempVel) * 0.16666666666666666 * 0.001 + pos;
                    vel = ((bAcceleration + cAcceleration) * 2.0 + aAcceleration + ((endValue - tempPos) * tension - friction * tempVel)) * 0.16666666666666666 * 0.001 + vel;
                }
                tempState.position = tempPos;
                tempState.velocity = tempVel;
                currentState.position = pos;
                currentState.velocity = vel;

                // A leftover below one step blends the saved previous state with the new one; with
                // 0.4 ms left, the result is 0.6 × previous + 0.4 × new.
                if (accumulatedTime > 0.0D)
                {
                    double d1 = accumulatedTime / 0.001;
                    double previousPos = targetState.position;
                    double d2 = 1.0D - d1;
                    currentState.position = previousPos * d2 + pos * d1;
                    currentState.velocity = targetState.velocity * d2 + vel * d1;
                }
                // At rest, the position snaps to the end value if the spring is active with
                // positive tension; otherwise the end value adopts the position. Velocity is
                // zeroed either way.
                if (spring.isAtRest())
                {
                    if (spring.isActive && tension > 0.0D)
                    {
                        currentState.position = spring.mEndValue;
                    } else
                    {
                        spring.mEndValue = currentState.position;
                    }
                    spring.setVelocity(0.0D);
                    atRest = true;
                }
                boolean pause;
                // pause marks a restart: the spring was at rest after the previous update and is
                // now being stepped again.
                if (spring.mWasAtRestLastOfUpdate)
                {
                    spring.mWasAtRestLastOfUpdate = false;
                    pause = true;
                } else
                {
                    pause = false;
                }
                if (atRest)
                {
                    spring.mWasAtRestLastOfUpdate = true;
                }
                // Each listener hears of the start (pause: it was at rest), the update, then the rest.
                for (Object listener : spring.listeners)
                {
                    if (pause)
                    {
                        ((AnimationListener) listener).onActivate();
                    }
                    ((AnimationListener) listener).onUpdate(spring);
                    if (atRest)
                    {
                        ((AnimationListener) listener).onAtRest();
                    }
                }
            }
            // The spring velocity is copied into both velocity fields, and startTime moves to now
            // for the next frame's time delta.
            this.velocity = this.currentVelocity = (float)currentState.velocity;
            CommonWebViewBase.logDebug("test_log >>", "UPDATE : mVelocity=" + this.velocity);
            this.startTime = currentTime;
            switch(this.state) {
                case 0:
                    this.current = (int)Math.round(springX.mCurrentState.position);
                    CommonWebViewBase.logDebug("test_log >>", "SPLINE : mCurrentPosition=" + this.current);
                    // 针对系统Fling滑动如果到达了边界继续滑动，则需要启用spring回弹效果
                    if(this.state == 0 && (this.current < this.overflingMin || (this.current > this.overflingMax) && this.velocity != 0)) {
                        // Reached when below overflingMin, or when above overflingMax with
                        // non-zero velocity, since && binds tighter than ||.
                        CommonWebViewBase.logDebug("ReboundOverScroller", "over fling need to spring back");
                        CommonWebViewBase.logDebug("ReboundOverScroller", "mOverflingMinRange=" + this.overflingMin + " , mOverflingMaxRange=" + this.overflingMax + " , mCurrentPosition=" + this.current + " , mOver=" + this.over);
                        // Past overflingMax + over, the bounce starts from that point instead of
                        // from current, and the spring pulls back to the crossed bound.
                        int maxMin = this.overflingMax + this.over;
                        if(this.current < this.overflingMin) {
                            if(this.current > maxMin) {
                                this.onEdgeReached(maxMin, this.overflingMin, this.over);
                            } else {
                                this.onEdgeReached(this.current, this.overflingMin, this.over);
                            }
                        }

                        if(this.current > this.overflingMax) {
                            if(this.current > maxMin) {
                                this.onEdgeReached(maxMin, this.overflingMax, this.over);
                            } else {
                                this.onEdgeReached(this.current, this.overflingMax, this.over);
                            }
                        }

                        // onEdgeReached has set finalPosition to the crossed bound, so the frame
                        // that crosses the edge reports the bound.
                        this.current = this.finalPosition;
                        return !springX.isAtRest();
                    }

                    // A fling that comes to rest inside the range records where it stopped as
                    // finalPosition.
                    if(springX.isAtRest()) {
                        this.finalPosition = this.current;
                    }

                    return !springX.isAtRest();
                case 1:
                    this.current = (int)Math.round(springX.mCurrentState.position);
                    CommonWebViewBase.logDebug("test_log >>", "CUBIC : mCurrentPosition=" + this.current);
                    if(springX.isAtRest()) {
                        CommonWebViewBase.logDebug("ReboundOverScroller", "case CUBIC : spring is reset");
                        // A finished spring back reports current as 0 whatever its target was.
                        this.current = 0;
                        if(!springX.isAtRest()) {
                            springX.setAtRest();
                        }
                        return false;
                    }
                    return true;
                case 3:
                    this.current = (int)Math.round(springX.mCurrentState.position);
                    CommonWebViewBase.logDebug("test_log >>", "BOUNCE : mCurrentPosition=" + this.current);
                    // A bounce that overshoots a bound by more than over is stopped and clamped to
                    // that bound ± over, then clampToRange springs it back in state 1. E.g. with
                    // max 1000, over 200 and position 1250, current becomes 1200 and the spring
                    // returns to 1000.
                    if(this.current > this.overflingMax + this.over || this.current < this.overflingMin - this.over) {
                        CommonWebViewBase.logDebug("ReboundOverScroller", "case BOUNCE : current position is too over");
                        if(!springX.isAtRest()) {
                            springX.setAtRest();
                        }

                        if(this.current < this.overflingMin) {
                            this.current = this.overflingMin - this.over;
                            this.clampToRange(this.current, this.overflingMin, this.overflingMax);
                        } else if(this.current > this.overflingMax) {
                            this.current = this.overflingMax + this.over;
                            this.clampToRange(this.current, this.overflingMin, this.overflingMax);
                        }
                    }

                    // Otherwise the bounce ends when the spring rests, again reporting current 0.
                    if(springX.isAtRest()) {
                        CommonWebViewBase.logDebug("ReboundOverScroller", "case BOUNCE : spring is reset");
                        this.current = 0;
                        if(!springX.isAtRest()) {
                            springX.setAtRest();
                        }
                        return false;
                    }
                    return true;
            }

        }
        // States other than 0, 1, 3 and 4 keep returning true.
        return true;
    }

    /**
     * Places current at start plus the rounded fraction scale of the way to finalPosition; start
     * 100, final 500 and scale 0.25 give 200.
     */
    public void interpolateTo(float scale) {
        int after = this.start + Math.round(scale * (float)(this.finalPosition - this.start));
        this.current = after;
    }

    //回弹效果估值计算
    private void estimateSpringBack(float start, float end, float velocity, float threshold, float limit) {
        EstimateParams estimateParams = estimator;
        // 根据屏幕刷新率设置每帧时长
        CommonWebViewBase.logDebug("SpringEstimateUtils", "setMaxDeltaTimeSec");
        Reference contextRef = estimateParams.contextRef;
        if (contextRef == null) {
            CommonWebViewBase.logDebug("SpringEstimateUtils", "null == mContextWeakReference");
        } else {
            Context context = (Context) contextRef.get();
            if (context == null) {
                CommonWebViewBase.logDebug("SpringEstimateUtils", "null == context");
            } else {
                int refreshRate = SystemUtils.getRefreshRateBucket(context);
                // Frame time in milliseconds per refresh-rate bucket, e.g. 120 gives 8. Other
                // buckets keep the earlier value: 16 from the constructor or the last one set.
                switch (refreshRate) {
                    case 30:
                        estimateParams.deltaTimeSec = 33.0F;
                        break;
                    case 60:
                        estimateParams.deltaTimeSec = 16.0F;
                        break;
                    case 72:
                        estimateParams.deltaTimeSec = 14.0F;
                        break;
                    case 90:
                        estimateParams.deltaTimeSec = 11.0F;
                        break;
                    case 120:
                        estimateParams.deltaTimeSec = 8.0F;
                        break;
                    case 144:
                        estimateParams.deltaTimeSec = 7.0F;
                        break;
                    default:
                        break;
                }
                CommonWebViewBase.logDebug("SpringEstimateUtils", "DELTA_TIME_SEC=" + estimateParams.deltaTimeSec);
            }
        }
        estimateParams.mass = 1.0F;
        // Stiffness 176 and damping 26, the same numbers as SPRING_CONFIG, clamped to [1, 999] and
        // [1, 99], with mass 1.
        estimateParams.stiffness = Math.min(Math.max(1.0F, (float) 176.0), 999.0F);
        estimateParams.damping = Math.min(Math.max(1.0F, (float) 26.0), 99.0F);
        estimateParams.solver = null;
        estimateParams.startValue = start;
        estimateParams.endValue = end;
        estimateParams.velocity = velocity;
        estimateParams.threshold = Math.abs(threshold);
        estimateParams.limit = limit;

        // Displacement is start − end; springing back from 300 to 0 gives 300.
        float displacement = estimateParams.startValue - estimateParams.endValue;
        float initialVelocity = estimateParams.velocity;
        float damping = estimateParams.damping;
        float mass = estimateParams.mass;
        float stiffness = estimateParams.stiffness;
        float dampingSquared = damping * damping;
        float criticalTerm = 4.0F * mass * stiffness;
        float discriminant = dampingSquared - criticalTerm;
        // Comparing damping² with 4·mass·stiffness picks the solver. Here 26² = 676 is less than
        // 4·176 = 704, so the underdamped branch runs.
        int compare = Float.compare(dampingSquared, criticalTerm);
        CommonWebViewBase.logDebug("SpringEstimateUtils", "compare=" + compare);
        SpringEstimator solver;
        if (compare == 0) {
            // 临界阻尼
            float root = -damping / (mass * 2.0F);
            // Critically damped: a single repeated root, −damping/(2·mass).
            solver = new CriticalSpringSolver(estimateParams, displacement, initialVelocity - root * displacement, root);
        } else if (compare > 0) {
            // 过阻尼
            double negDamping = -damping;
            double disc = discriminant;
            // Overdamped: real roots (−damping ± √disc)/(2·mass), with the displacement split
            // between them according to the initial velocity.
            double lowerSum = negDamping - Math.sqrt(disc);
            double twoMass = mass * 2.0F;
            float root1 = (float) (lowerSum / twoMass);
            float root2 = (float) ((Math.sqrt(disc) + negDamping) / twoMass);
            float coefficient = (initialVelocity - root1 * displacement) / (root2 - root1);
            solver = new SpringSolver(estimateParams, displacement - coefficient, coefficient, root1, root2, 0);
        } else {
            // 欠阻尼
            double sqrt = Math.sqrt((double) criticalTerm - dampingSquared);
            float twoMass = mass * 2.0F;
            // Underdamped: frequency √(704 − 676)/2 = √28/2 ≈ 2.65 and decay −26/2 = −13.
            float frequency = (float) (sqrt / twoMass);
            float decay = -damping / twoMass;
            solver = new SpringSolver(estimateParams, displacement, (initialVelocity - decay * displacement) / frequency, frequency, decay, 1);
        }
        estimateParams.solver = solver;
        SystemClock.elapsedRealtime();
        float estimated = estimateParams.solver.getDuration();
        // getDuration is in seconds. A result of exactly −1 falls back to 500 ms; anything else is
        // scaled to milliseconds and truncated.
        duration = (int) (Float.compare(estimated, -1.0F) == 0 ? 500.0F : estimated * 1000.0F);
    }
}
