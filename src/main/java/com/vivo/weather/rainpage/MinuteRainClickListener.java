/*
 * Routes a view click to one of five static MinuteRainActivity handlers by the action index
 * captured at construction, so one listener class can serve several views; the chosen handler
 * receives the stored activity and the clicked view.
 */
package com.vivo.weather.rainpage;

import android.view.View;

// 按 action 序号把点击事件分发给 MinuteRainActivity
public final class MinuteRainClickListener implements View.OnClickListener {
    public final int action;
    public final MinuteRainActivity activity;

    public MinuteRainClickListener(MinuteRainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 3 each map to their own handler; any other value, such as 4 or -1, goes to
        // onOtherViewClick.
        switch (this.action) {
            case 0:
                MinuteRainActivity.onFirstViewClick(this.activity, view);
                return;
            case 1:
                MinuteRainActivity.onSecondViewClick(this.activity, view);
                return;
            case 2:
                MinuteRainActivity.onThirdViewClick(this.activity, view);
                return;
            case 3:
                MinuteRainActivity.onFourthViewClick(this.activity, view);
                return;
            default:
                MinuteRainActivity.onOtherViewClick(this.activity, view);
                return;
        }
    }
}
