package androidx.recyclerview.widget;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.norbelia.LifeIndexTabFragment;
import app.norbelia.LifeTaskRunnable;
import app.weather.ui2.AlertDetailFragment;
import cityadd.CityAddFragment;

import com.torviria.widget.vlinearmenu.VTalraLinView;
import com.vivo.weather.HourlySettingActivity;
import com.vivo.weather.SelectWeatherActivity;
import com.vivo.weather.WeatherSettings;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.theme.ThemeListActivity;

/**
 * Scroll listener of a list; kind chooses what scrolling target does. target must have the type the case casts
 * to.
 * Kinds: 1 VTalraLinView (menu relayout), 4, 5, 8, 12 screens with a title divider (updated on
 * scroll), 6 WeatherSettingsFragment and 13 ThemeListActivity (toolbar divider while not at the
 * top), 7 video row and 9 EarthquakeHistoryFragment (nothing to do), 10 CityAddFragment (the
 * keyboard closes when a drag starts), 2 LifeIndexTabFragment (the next page at the list's end).
 */
public final class ListScrollDispatcher extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ListScrollDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.kind == 10 && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ((CityAddFragment) this.target).hideSoftInput();
        } else if (this.kind == 2 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A life channel's list (no web page) at rest on its last row loads the next page.
            LifeIndexTabFragment tab = (LifeIndexTabFragment) this.target;
            if (tab.adapter != null && TextUtils.isEmpty(tab.adapter.webLink)
                    && tab.layoutManager.findLastVisibleItemPosition() + 1 == tab.adapter.getItemCount()) {
                tab.mainHandler.postDelayed(new LifeTaskRunnable(this, 1), 500);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 1:
                ((VTalraLinView) this.target).recyclerViewContainer.requestLayout();
                return;
            case 4:
                ((HourlySettingActivity) this.target).updateTitleDivider();
                return;
            case 5:
                ((SelectWeatherActivity) this.target).updateTitleDivider();
                return;
            case 6: {
                Activity activity = ((Fragment) this.target).getActivity();
                if (activity instanceof WeatherSettings && ((WeatherSettings) activity).toolbar != null) {
                    ((WeatherSettings) activity).toolbar.setTitleDividerVisibility(recyclerView.canScrollVertically(-1));
                }
                return;
            }
            case 8:
                ((AlertDetailFragment) this.target).updateTitleDivider();
                return;
            case 12:
                ((DisplayFormListActivity) this.target).updateTitleDivider();
                return;
            case 13: {
                ThemeListActivity activity = (ThemeListActivity) this.target;
                if (activity.mToolbar != null) {
                    activity.mToolbar.setTitleDividerVisibility(recyclerView.canScrollVertically(-1));
                }
                return;
            }
            default:
                return;
        }
    }
}
