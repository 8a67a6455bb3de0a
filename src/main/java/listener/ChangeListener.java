package listener;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.about.VAboutPreferenceFragment;

import app.activity.AdapterRefreshCallback;

/**
 * A screen's callback in WeatherApplication's state listeners, told when the system corner radius
 * changes (FilletListener). The type picks the screen: 0 is VAboutPreferenceFragment, whose rows
 * are rebound so their cards redraw.
 */
public final class ChangeListener implements AdapterRefreshCallback {
    public final int type;
    public final Object target;

    public ChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        if (this.type == 0) {
            RecyclerView list = ((VAboutPreferenceFragment) this.target).getListView();
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
