/*
 * Click handler for a daily forecast row that opens the detail for the matching day. It maps the
 * holder's layout position to an index in the adapter's future forecast list, adding 9 when the
 * adapter is not the first screen. It reads that day's icon and high and low temperatures, then
 * passes them with a 1-based day number to CardJumpUtils. It uses sendDailyForecastLink when
 * WeatherUtils.overseas is set and openDailyForecast otherwise.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.CustomOnClickListener;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import com.vivo.weather.utils.WeatherLog;

public final class DayForecastClickListener extends CustomOnClickListener {
    public final DayForecastAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DayForecastClickListener(DayForecastAdapter dayForecastAdapter, RecyclerView.ViewHolder viewHolder) {
        super();
        this.adapter = dayForecastAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onValidClick(View view) {
        // A view without that tag yields the string "null" through String.valueOf.
        String tagValue = String.valueOf(view.getTag(2131297374));
        int layoutPosition = holder.getLayoutPosition();
        if (!adapter.firstScreen) {
            // Example: position 2 on the later screen maps to index 11 and day number 12.
            layoutPosition += 9;
        }
        int i = layoutPosition;
        if (adapter.mForecastEntry == null || adapter.mForecastEntry.getFutureData() == null || i >= adapter.mForecastEntry.getFutureData().size()) {
            WeatherLog.debug("DayForecastAdapter", "DayItem click return : " + adapter.mForecastEntry);
            return;
        }
        ForecastEntry.FutureEntry futureEntry = adapter.mForecastEntry.getFutureData().get(i);
        if (futureEntry != null) {
            String futureIcon = String.valueOf(futureEntry.mFutureIcon);
            String mFutureHighTemp = futureEntry.mFutureHighTemp;
            String mFutureLowTemp = futureEntry.mFutureLowTemp;
            if (WeatherUtils.overseas) {
                CardJumpUtils.sendDailyForecastLink(adapter.mContext, tagValue, adapter.mExtras, mFutureHighTemp, mFutureLowTemp, futureIcon, i + 1);
            } else {
                CardJumpUtils.openDailyForecast(adapter.mContext, tagValue, adapter.mExtras, mFutureHighTemp, mFutureLowTemp, futureIcon, i + 1);
            }
        }
    }
}
