/*
 * Handles clicks for several unrelated list rows and dialog items. The value of kind picks the
 * branch, and owner and holder are cast to the types that branch needs. Kinds 2 and 3 move a radio
 * selection in a ForecastSettingListAdapter, kind 4 moves the checked city in a SelectCityAdapter,
 * and any other kind above 1 opens details for an earthquake history record. Follow-up work is
 * posted as an ActionTask with code 11, 12 or 13, and that task receives this listener so it can
 * read the same fields.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.UpdateListenerHolder;

import app.adapter.CityItemHolder;
import app.adapter.DisplayFormViewHolder;
import app.adapter.ForecastSettingListAdapter;
import app.adapter.SelectCityAdapter;
import app.adapters.ForecastAdapter;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.task2.ActionTask;
import app.ui.WeatherRouter;

import com.torviria.widget.dialog.VCheckBoxTextView;
import com.torviria.widget.vlinearmenu.VTalraLinView;
import com.vivo.weather.CityEntry;
import com.vivo.weather.HourlySettingActivity;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import earthquake.history.EarthquakeHistoryRecord;

import java.util.List;

final public class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick and so decides which types owner and holder must have; a
     * mismatch ends in ClassCastException.
     */
    public final int kind;

    public final Object owner;

    /**
     * Adapter position captured when the listener is built, so it does not follow the row if the
     * row later moves.
     */
    public final int position;

    public final Object holder;

    public ActionClickListener(Object owner, int position, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    /**
     * This constructor differs from the first only in the order of position and holder, and Java
     * picks between them by whether the second argument is an int.
     */
    public ActionClickListener(Object owner, Object holder, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                VCheckBoxTextView vCheckBoxTextView = (VCheckBoxTextView) holder;
                vCheckBoxTextView.setChecked(!vCheckBoxTextView.isChecked());
                androidx.fragment.app.LogStringUtils.r(owner);
                throw null;
            }
            case 1: {
                VTalraLinView talraLinView = (VTalraLinView) owner;
                talraLinView.getClass();
                return;
            }
            case 2: {
                DisplayFormViewHolder displayFormViewHolder = (DisplayFormViewHolder) holder;
                // Clicking the row that is already checked does nothing, so the notify, the write
                // and the announcement never repeat.
                if (!displayFormViewHolder.radioButton.isChecked()) {
                    displayFormViewHolder.radioButton.setChecked(true);
                    ForecastSettingListAdapter forecastSettingListAdapter = (ForecastSettingListAdapter) owner;
                    forecastSettingListAdapter.notifyItemChanged(this.position);
                    // The old selectedIndex is notified before it is overwritten below, so both
                    // rows redraw. For example, with selectedIndex 1 a click on row 0 refreshes
                    // rows 0 and 1, then selectedIndex becomes 0.
                    forecastSettingListAdapter.notifyItemChanged(forecastSettingListAdapter.selectedIndex);
                    // Stores the row index itself under daily_forecast_display_form, so the saved
                    // value depends on row order.
                    PreferenceUtils.putInt2(this.position, "daily_forecast_display_form");
                    forecastSettingListAdapter.selectedIndex = this.position;
                    // In split-screen mode ActionTask code 11 runs 200 ms later. The cast requires
                    // the adapter's context to be an Activity.
                    if (ActivityWindowUtils.isInSplitScreenMode((Activity) forecastSettingListAdapter.context)) {
                        v.postDelayed(new ActionTask(this, 11), 200L);
                    }
                    if (WeatherUtils.isTalkBackEnabled(forecastSettingListAdapter.context)) {
                        DescriptionUtils.announceForAccessibility(forecastSettingListAdapter.context, forecastSettingListAdapter.context.getString(2131689616));
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                DisplayFormViewHolder radioItemViewHolder = (DisplayFormViewHolder) holder;
                if (!radioItemViewHolder.radioButton.isChecked()) {
                    radioItemViewHolder.radioButton.setChecked(true);
                    ForecastSettingListAdapter forecastSettingListAdapter2 = (ForecastSettingListAdapter) owner;
                    forecastSettingListAdapter2.notifyItemChanged(this.position);
                    forecastSettingListAdapter2.notifyItemChanged(forecastSettingListAdapter2.selectedIndex);
                    // Row 0 maps to 2 and every other row maps to 1, so position 0 gives 2 and
                    // position 1 or 2 gives 1. That value goes with 10 and the adapter to a task
                    // on the application's executor.
                    WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.ValueTaskDispatcher(this.position == 0 ? 2 : 1, 10, forecastSettingListAdapter2));
                    forecastSettingListAdapter2.selectedIndex = this.position;
                    Context context = forecastSettingListAdapter2.context;
                    // The same 2-or-1 value is copied into interval, but only when the hosting
                    // context is that activity.
                    if (context instanceof HourlySettingActivity) {
                        ((HourlySettingActivity) context).interval = this.position == 0 ? 2 : 1;
                    }
                    if (ActivityWindowUtils.isInSplitScreenMode((Activity) forecastSettingListAdapter2.context)) {
                        v.postDelayed(new ActionTask(this, 12), 200L);
                    }
                    if (WeatherUtils.isTalkBackEnabled(forecastSettingListAdapter2.context)) {
                        DescriptionUtils.announceForAccessibility(forecastSettingListAdapter2.context, forecastSettingListAdapter2.context.getString(2131689616));
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                SelectCityAdapter selectCityAdapter = (SelectCityAdapter) owner;
                List<CityEntry> list = selectCityAdapter.cities;
                // With a null or empty list no row changes, but locateEnabled is still set and the
                // delayed task is still posted.
                if (list != null && !list.isEmpty()) {
                    // Range checks keep a selectedPosition of -1 or a stale index from throwing,
                    // so only indices inside the list are unchecked or checked.
                    if (selectCityAdapter.selectedPosition >= 0 && selectCityAdapter.selectedPosition < list.size()) {
                        list.get(selectCityAdapter.selectedPosition).checked = false;
                        selectCityAdapter.notifyItemChanged(selectCityAdapter.selectedPosition);
                    }
                    if (this.position >= 0 && this.position < list.size()) {
                        list.get(this.position).checked = true;
                        selectCityAdapter.notifyItemChanged(this.position);
                        // Copies the name, id and selected flag of the chosen entry into dataTag,
                        // pageTag and immersive. An out-of-range position leaves their previous
                        // values.
                        selectCityAdapter.dataTag = list.get(this.position).name;
                        selectCityAdapter.pageTag = list.get(this.position).id;
                        selectCityAdapter.immersive = list.get(this.position).selected;
                    }
                }
                // Set on every click, before ActionTask code 13 is posted 200 ms later on the
                // holder's container, which must be a CityItemHolder.
                selectCityAdapter.locateEnabled = true;
                ((CityItemHolder) holder).container.postDelayed(new ActionTask(this, 13), 200L);
                return;
            }
            default: {
                ForecastAdapter forecastAdapter = (ForecastAdapter) owner;
                UpdateListenerHolder host = forecastAdapter.actionBar;
                EarthquakeHistoryRecord earthquakeHistoryRecord = (EarthquakeHistoryRecord) holder;
                host.getClass();
                // Logs at error level on every click, before checking that the detail screen can
                // be loaded.
                WeatherLog.error("EarthquakeHistoryFragment", "RVclick pos = " + this.position + ", id = " + earthquakeHistoryRecord.getEventId());
                // The detail activity is resolved by class name at runtime, and if it cannot be
                // loaded the click does nothing.
                if (WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakeDetailActivity") != null) {
                    Intent intent = new Intent(((EarthquakeHistoryFragment) host.target).getContext(), WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakeDetailActivity"));
                    intent.putExtra("center", earthquakeHistoryRecord.getEpicenter());
                    intent.putExtra("start_time", earthquakeHistoryRecord.getStartAt());
                    // Magnitude, longitude and latitude are narrowed to float extras, so the
                    // receiver must read them as floats.
                    intent.putExtra("magnitude", (float) earthquakeHistoryRecord.getMagnitude());
                    intent.putExtra("longitude", (float) earthquakeHistoryRecord.getLongitude());
                    intent.putExtra("latitude", (float) earthquakeHistoryRecord.getLatitude());
                    // getIdentifier returns 0 when a name is not found, and
                    // overridePendingTransition treats 0 as no animation for that side.
                    int identifier = ((EarthquakeHistoryFragment) host.target).getResources().getIdentifier("activity_open_enter", "anim", "android");
                    int identifier2 = ((EarthquakeHistoryFragment) host.target).getResources().getIdentifier("activity_open_exit", "anim", "android");
                    ((EarthquakeHistoryFragment) host.target).startActivity(intent);
                    ((EarthquakeHistoryFragment) host.target).getActivity().overridePendingTransition(identifier, identifier2);
                    return;
                }
                return;
            }
        }
    }
}
