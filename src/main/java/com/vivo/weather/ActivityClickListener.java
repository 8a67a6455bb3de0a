package com.vivo.weather;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar clicks of a screen: type 3 (the navigation button) goes back.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int type;

    public ActivityClickListener(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 3) {
            activity.onBackPressed();
        }
    }
}
