/*
 * When run, casts its untyped target according to action and calls the matching static handler
 * with the stored flag.
 */
package com.vivo.weather.rainpage;

// target 的类型由 action 决定：0 为 MinuteRainActivity$24，其余为 MinuteRainActivity
public final class MinuteRainTask implements Runnable {
    public final int action;
    public final Object target;
    public final boolean flag;

    public MinuteRainTask(int action, Object target, boolean flag) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // A target of the wrong type for its action throws ClassCastException here at run time,
        // not when the task is built.
        switch (this.action) {
            case 0:
                MinuteRainActivity$24.callShowViewOnStart((MinuteRainActivity$24) this.target, this.flag);
                return;
            default:
                MinuteRainActivity.runPostedTask((MinuteRainActivity) this.target, this.flag);
                return;
        }
    }
}
