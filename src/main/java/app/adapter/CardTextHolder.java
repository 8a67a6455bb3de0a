package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.R;
import com.vivo.weather.widget.AutoResizeTextView;

/**
 * One day row of DayForecastAdapter (layout card_daily_forecast): week, date, icon, probability,
 * high and low temperature.
 */
public final class CardTextHolder extends RecyclerView.ViewHolder {
    public final DayForecastAdapter adapter;
    public final ImageView iconImage;
    public final AutoResizeTextView titleText;
    public final TextView subtitleText;
    public final TextView tagText;
    public final TextView tempText;
    public final TextView highTempText;
    public final TextView extraText;

    public CardTextHolder(DayForecastAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        iconImage = view.findViewById(R.id.day_forecast_icon);
        titleText = view.findViewById(R.id.day_forecast_week);
        subtitleText = view.findViewById(R.id.day_forecast_date);
        tagText = view.findViewById(R.id.day_forecast_prob);
        tempText = view.findViewById(R.id.day_forecast_high);
        highTempText = view.findViewById(R.id.day_forecast_low);
        extraText = view.findViewById(R.id.day_forecast_extra);
    }

    /**
     * Hands this row's text sizes to the adapter, which applies them to the rows bound after it
     * (adjustTextSizes); reset clears them, so each row keeps its layout sizes.
     */
    public final void setTextSizes(boolean reset) {
        adapter.mDateTextSize = reset ? 0 : subtitleText.getTextSize();
        adapter.mWeekTextSize = reset ? 0 : titleText.getTextSize();
        adapter.mHighTempTextSize = reset ? 0 : tempText.getTextSize();
        adapter.mLowTempTextSize = reset ? 0 : highTempText.getTextSize();
    }
}
