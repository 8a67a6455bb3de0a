/*
 * Drives a two-axis scroll from two ReboundScroller instances under one mode field.
 * computeScrollOffset is polled each frame. In mode 0 it moves both axes along a
 * ViscousFluidInterpolator curve timed by scrollerX; in mode 1 it steps each unfinished axis
 * through its own update. startScroll switches to mode 1 and starts a Y-axis spring back.
 * applyFlywheel counts consecutive fast, long flings per axis in flywheelCountX and
 * flywheelCountY, and for counts 8 to 13 it enlarges the returned distance.
 */
package app.scroll2;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import adbase.CommonWebViewBase;
import utils.SystemUtils;
import pager.StringHelper;

/**
 * 实现飞轮效果
 */
public final class FlywheelScroller {

    // 是否开启飞轮效果功能开关，目前默认开启
    public static boolean flywheelEnabled = true;
    // 飞轮启动判断时滑动速率阈值
    public static int thresholdFlingVelocity = 24000;
    /**
     * Like thresholdFlingVelocity, this static default is overwritten from a system property
     * whenever an instance is constructed.
     */
    public static int thresholdFlingVelocityFlywheel = 30000;

    // 起始时间
    public long startTime = 0;
    /**
     * Selects the per-frame stepping in computeScrollOffset. With 0, both axes are interpolated by
     * elapsed time. With 1, each axis runs its own update. Any other value steps nothing, but
     * computeScrollOffset still returns true while an axis is unfinished.
     */
    public int mode;
    // X轴方向滚动对象
    public final ReboundScroller scrollerX;
    // Y轴方向滚动对象
    public final ReboundScroller scrollerY;

    // X轴方向飞轮计数
    public int flywheelCountX = 1;
    // Y轴方向飞轮计数
    public int flywheelCountY = 1;
    // 是否开启飞轮功能
    public final boolean flywheel;
    // 插值器对象
    public final Interpolator interpolator;

    public FlywheelScroller(Context context) {
        CommonWebViewBase.logDebug("ReboundOverScroller", "flywheel=true");
        interpolator = new ViscousFluidInterpolator();
        this.flywheel = true;
        scrollerX = new ReboundScroller(context);
        scrollerY = new ReboundScroller(context);

        // The default is passed as text and parsed with Integer.valueOf, which throws
        // NumberFormatException on non-numeric property values. Because the fields are static,
        // each new instance resets them for all instances.
        thresholdFlingVelocity = Integer.valueOf(SystemUtils.getSystemProperty("persist.debug.threshold_fling_velocity", String.valueOf(24000)));
        CommonWebViewBase.logDebug("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY=" + thresholdFlingVelocity);

        thresholdFlingVelocityFlywheel = Integer.valueOf(SystemUtils.getSystemProperty("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000)));
        CommonWebViewBase.logDebug("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + thresholdFlingVelocityFlywheel);
        flywheelEnabled = true;
    }

    // 判断SpringOverScroller是否结束，用于控制SpringOverScroller是否继续回调
    public boolean computeScrollOffset() {
        CommonWebViewBase.logDebug("test_log >>", "computeScrollOffset");

        // Both axes must be finished. After a Y-only startScroll, X still carries its initial
        // finished flag, so Y alone decides.
        if (isFinished()) {
            return false;
        }
        switch (this.mode) {
            case 0:
                // Mode 0 uses scrollerX's startTime and duration as the clock for both axes, so Y
                // moves at the same fraction as X; 150 ms into a 300 ms duration gives x = 0.5.
                long timePassed = AnimationUtils.currentAnimationTimeMillis() - scrollerX.startTime;
                if (timePassed < scrollerX.duration) {
                    float x = timePassed / (float) scrollerX.duration;
                    float interpolation = interpolator.getInterpolation(x);
                    if (!scrollerX.finished) {
                        scrollerX.interpolateTo(interpolation);
                    }
                    if (!scrollerY.finished) {
                        scrollerY.interpolateTo(interpolation);
                    }
                } else {
                    // Once the duration has elapsed, both axes snap to their final positions, so
                    // the next call returns false.
                    scrollerX.finish();
                    scrollerY.finish();
                }
                break;
            case 1:
                if (!scrollerX.finished) {
                    // A false update means this axis's motion has ended; finish then pins current
                    // to finalPosition.
                    if (!scrollerX.update()) {
                        scrollerX.finish();
                    }
                }
                if (!scrollerY.finished) {
                    if (!scrollerY.update()) {
                        scrollerY.finish();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 1. 滑动方向与滑动速率符号不一致时，飞轮计数清零；
     * 2. 滑动快速且位移量较大，则飞轮计数++；否则，将飞轮计数清零；
     * 3. 根据飞轮计数进行不同的乘积操作
     *
     * @param flywheelCount 飞轮计数
     * @param velocity      滑动速度
     * @param distance      滑动位移量
     * @param direction     X | Y
     * @return 校正后的滑动位移量
     */
    public int applyFlywheel(int flywheelCount, float velocity, int distance, String direction) {
        CommonWebViewBase.logDebug("ReboundOverScroller", StringHelper.createBuilderPair(direction, "-> ").append(Math.abs(velocity)).append(" >2300:").append(Math.abs(velocity) > 2300).append("-> ").append(Math.abs(distance)).append(" >12000:").append(Math.abs(distance) > 12000).toString());
        // Opposite signs of distance and velocity restart the count at 1. Since signum(0) is 0, a
        // zero distance with a non-zero velocity also resets it.
        if (Math.signum(distance) != Math.signum(velocity)) {
            CommonWebViewBase.logDebug("ReboundOverScroller", "Signum " + "mFlywheelCount" + direction + " = 1!");
            flywheelCount = 1;
        } else if (Math.abs(velocity) > 2300 && Math.abs(distance) > 12000) {
            // Counts only a fling faster than 2300 that travels more than 12000; the new distance
            // is distance plus velocity, truncated to int.
            flywheelCount++;
            int intDistance = (int) (distance + velocity);
            // Counts 2 to 7 and 14 or more leave the sum unscaled, 8 scales it by 1.5, and 9 to 13
            // double it. E.g. a count going from 7 to 8 with distance 13000 and velocity 3000
            // gives (13000 + 3000) × 1.5 = 24000.
            switch (flywheelCount) {
                case 8:
                    intDistance = (int) (intDistance * 1.5f);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    intDistance = (int) (intDistance * 2.0f);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                default:
                    break;
            }
            distance = intDistance;
            CommonWebViewBase.logDebug("ReboundOverScroller", "Satisfied " + "mFlywheelCount" + direction + " = " + flywheelCount + "!");
        } else {
            flywheelCount = 1;
            CommonWebViewBase.logDebug("ReboundOverScroller", "Unsatisfied " + "mFlywheelCount" + direction + " = " + flywheelCount + "!");
        }
        // The count is written back only for "X" or "Y"; any other direction string still gets the
        // adjusted distance but updates neither field.
        if (direction.equals("X")) {
            flywheelCountX = flywheelCount;
        } else if (direction.equals("Y")) {
            flywheelCountY = flywheelCount;
        }
        return distance;
    }

    public boolean isFinished() {
        return scrollerX.finished && scrollerY.finished;
    }

    /**
     * 使用回弹效果在Y轴方向滑动
     *
     * @param startY     滚动起始点Y坐标
     * @param velocityY  当前速度
     */
    public void startScroll(int startY, int velocityY) {
        // Mode 1 makes computeScrollOffset step through update. startSpringBack then resets start
        // and current to startY and finalPosition to 0, so Y springs from startY back to 0 with
        // the given velocity.
        mode = 1;
        ReboundScroller y = scrollerY;
        int position = startY;
        y.finalPosition = position;
        y.start = position;
        y.velocity = velocityY;
        y.duration = 0;
        y.startSpringBack(startY, 0, velocityY);
    }
}
