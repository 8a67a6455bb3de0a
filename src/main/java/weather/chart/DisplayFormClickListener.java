package weather.chart;

import android.view.View;

import com.vivo.weather.linechart.DisplayFormListActivity;

public final class DisplayFormClickListener implements View.OnClickListener {

    public final DisplayFormListActivity activity;

    public final int action;

    public DisplayFormClickListener(DisplayFormListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 closes the activity. Any other value (the title click) scrolls the list back to top.
        switch(action) {
            case 0:
                activity.finish();
                break;

            default:
                activity.scrollBackToTop();
                break;
        }
    }
}
