/*
 * Click handler for the city alert screen, where the mode picks the action. Mode 0 calls
 * handleBack on the activity, and any other mode refreshes its recycler view.
 */
package app.weather.ui2;

import android.view.View;

import com.vivo.weather.alert.CityAlertActivity;

public final class CityAlertClickListener implements View.OnClickListener {
    public final int mode;
    public final CityAlertActivity activity;

    public CityAlertClickListener(CityAlertActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                int flag = CityAlertActivity.DEFAULT_FLAG;
                this.activity.handleBack();
                return;
            }
            default: {
                this.activity.refreshRecyclerView();
                return;
            }
        }
    }
}
