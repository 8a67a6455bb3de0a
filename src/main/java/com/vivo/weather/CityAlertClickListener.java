package com.vivo.weather;

import android.view.View;

/**
 * Toolbar clicks of the alert list screen: kind 0 is the back button, kind 1 a tap on the title,
 * which takes the list back to its top.
 */
public final class CityAlertClickListener implements View.OnClickListener {
    public final CityAlertActivity activity;
    public final int kind;

    public CityAlertClickListener(CityAlertActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.handleBack();
        } else {
            activity.refreshRecyclerView();
        }
    }
}
