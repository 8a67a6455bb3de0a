package com.vivo.weather.rainpage;

// 按 action 序号选择动画结束或开始时的处理
public final class MinuteRainRunnable implements Runnable {
    public final int action;
    public final MinuteRainActivity$23 owner;
    public final boolean flag;

    public MinuteRainRunnable(MinuteRainActivity$23 owner, boolean flag, int action) {
        this.action = action;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // 0 runs the animation-end handler and any other value the start handler, both with the
        // same owner and flag; MinuteRainActivity$23 posts 0 from onAnimationEnd and 1 from
        // onAnimationStart.
        switch (this.action) {
            case 0:
                MinuteRainActivity$23.callHideViewsOnEnd(this.owner, this.flag);
                return;
            default:
                MinuteRainActivity$23.callShowViewsOnStart(this.owner, this.flag);
                return;
        }
    }
}
