/*
 * Click handler for the hourly settings screen: action 0 finishes the activity and any other
 * action refreshes its layout.
 */
package com.vivo.weather;

import android.view.View;

public final class HourlySettingClickListener implements View.OnClickListener {
    public final int action;
    public final HourlySettingActivity activity;

    public HourlySettingClickListener(HourlySettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = action;
        HourlySettingActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.finish();
                return;
            default:
                activity.refreshLayout();
                return;
        }
    }
}
