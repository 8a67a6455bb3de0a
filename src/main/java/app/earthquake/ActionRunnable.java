/*
 * Dispatches a refresh to one of several screens, chosen by the integer type given at
 * construction. onRefresh casts the stored target to the screen class for that type and then
 * either redraws the screen's adapter directly or posts a further task onto one of its views or
 * handlers. Types 0 and any unlisted value refresh a preference list, types 2 and 5 rebind every
 * row of a recycler adapter, and types 1, 3 and 4 hand off to ActionTask or WeatherTaskRunnable
 * with codes 24, 4 and 7. The target must be an instance of the class matching its type, or the
 * cast throws ClassCastException.
 */
package app.earthquake;

import android.view.View;

import androidx.preference.PreferenceGroupAdapter;

import app.activity.AdapterRefreshCallback;
import app.adapters.ForecastAdapter;
import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.earthquake.alert.WeatherTaskRunnable;
import cityadd.CityAddFragment;
import app.task2.ActionTask;
import app.theme.ui.ThemeListAdapter;
import settings.userexp.ExperienceSettingsFragment;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.theme.ThemeListActivity;

public final class ActionRunnable implements AdapterRefreshCallback
{
    /**
     * Selects the branch in onRefresh and fixes which class target must be.
     */
    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onRefresh()
    {
        int refreshType = this.type;
        Object owner = this.target;
        switch (refreshType)
        {
        case 0:
            EarthquakeFragment earthquakeFragment = (EarthquakeFragment)owner;

            // The adapter is refreshed only when the list exists and its adapter is a PreferenceGroupAdapter.
            if (earthquakeFragment.getListView() != null && earthquakeFragment.getListView().getAdapter() instanceof PreferenceGroupAdapter)
            {
                ((PreferenceGroupAdapter)earthquakeFragment.getListView().getAdapter()).notifyDataSetChanged();
            }

            break;
        case 1:
            View alertGroup = ((EarthquakeAlertSettingFragment)owner).periodGroup;

            if (alertGroup != null)
            {
                // Posting defers the ActionTask to the view's message queue, so it runs on the UI
                // thread after the current work; it gets this callback and code 24.
                alertGroup.post(new ActionTask(this, 24));
            }

            break;
        case 2:
            ForecastAdapter historyAdapter = ((EarthquakeHistoryFragment)owner).adapter;

            if (historyAdapter != null)
            {
                // Marks rows 0 to getItemCount()-1 as changed: with 10 rows this is range (0, 10),
                // and with zero rows nothing is rebound.
                historyAdapter.notifyItemRangeChanged(0, historyAdapter.getItemCount());
            }

            break;
        case 3:
            ((CityAddFragment)owner).searchHandler.post(new WeatherTaskRunnable(this, 4));
            break;
        case 4:
            View recyclerView = ((DisplayFormListActivity)owner).recyclerView;

            if (recyclerView != null)
            {
                recyclerView.post(new WeatherTaskRunnable(this, 7));
            }

            break;
        case 5:
            ThemeListAdapter themeAdapter = ((ThemeListActivity)owner).mThemeAdapter;

            if (themeAdapter != null)
            {
                themeAdapter.notifyItemRangeChanged(0, themeAdapter.getItemCount());
            }

            break;
        // Reached for every type other than 0 to 5, including negative values, so the target must
        // then be an ExperienceSettingsFragment.
        default:
            ExperienceSettingsFragment settingsFragment = (ExperienceSettingsFragment)owner;

            if (settingsFragment.getListView() != null && settingsFragment.getListView().getAdapter() instanceof PreferenceGroupAdapter)
            {
                ((PreferenceGroupAdapter)settingsFragment.getListView().getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
