/*
 * Binds earthquake history records, held in ListAdapter's current list and diffed by the supplied
 * callback, into card rows that use ForecastViewHolder. Each bind fills in the magnitude,
 * epicenter and formatted start time, colors a left indicator by magnitude, sets the card radius
 * from the theme fillet level, and pulls start margins in when the window is one-third horizontal.
 * Click handling is attached only when actionBar is non-null, so it must be set before rows are
 * bound.
 */
package app.adapters;

import com.vivo.weather.utils.PreferenceUtils;

import app.dialog.ActionClickListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.UpdateListenerHolder;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.torviria.core.utils.VRoundedCornerDrawable;
import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PressAlphaTouchListener;
import com.vivo.weather.utils.TextSizeUtils;

import app.sound.EarthquakeUtils;
import earthquake.history.EarthquakeHistoryRecord;
import outline.ThemeRadiusUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ForecastAdapter extends ListAdapter {
    /**
     * Used here only as a switch: when it is non-null, bound cards get a press-alpha effect and a
     * click listener.
     */
    public UpdateListenerHolder actionBar;
    public ForecastAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback callback) {
        super(callback);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return new ForecastViewHolder(from.inflate(R.layout.weather_earthquake_forecast_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForecastViewHolder viewHolder = (ForecastViewHolder) holder;
        int adapterPosition = viewHolder.getAdapterPosition();
        // The record is read at getAdapterPosition, not at the position argument, so the holder
        // must be attached and that index must lie inside getCurrentList.
        EarthquakeHistoryRecord earthquakeHistoryRecord = (EarthquakeHistoryRecord) getCurrentList().get(adapterPosition);
        Context context = viewHolder.itemView.getContext();
        double magnitude = earthquakeHistoryRecord.getMagnitude();
        String description = earthquakeHistoryRecord.getEpicenter();
        long startAt = earthquakeHistoryRecord.getStartAt();
        int strokeWidth = PreferenceUtils.dpToPx(1.0F, context);
        // The magnitude selects a color resource, which becomes the stroke color of a 1 dp
        // rounded-corner drawable behind the indicator view.
        int colorRes = EarthquakeUtils.getMagnitudeIconRes((float) magnitude);
        int color = ContextCompat.getColor(context, colorRes);
        VRoundedCornerDrawable cornerDrawable = new VRoundedCornerDrawable(strokeWidth, color);
        cornerDrawable.setDrawG2RoundRectRadii(true);
        viewHolder.indicatorView.setBackground(cornerDrawable);
        // Shown as the plain double text; for example, 5.2 becomes "5.2".
        String magnitudeText = String.valueOf(magnitude);
        viewHolder.temperatureView.setText(magnitudeText);
        viewHolder.descriptionView.setText(description);
        Locale locale = Locale.ENGLISH;
        // A fixed English locale keeps the digits in ASCII, and the default time zone applies when
        // startAt milliseconds are formatted as year-month-day hour:minute:second.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        TextView timeView = viewHolder.timeView;
        if (timeView != null && context != null) {
            timeView.setText(context.getResources().getString(R.string.earthquake_happened_at,df.format(new Date(startAt))));
        }
        if (actionBar != null) {
            CardView cardView = viewHolder.cardView;
            PressAlphaTouchListener touchListener = new PressAlphaTouchListener(0);
            touchListener.pressedAlpha = 0.6F;
            cardView.setOnTouchListener(touchListener);
            // The listener receives this adapter, the row position and its record.
            cardView.setOnClickListener(new ActionClickListener(this,adapterPosition,earthquakeHistoryRecord,5));
        }
        Context context2 = viewHolder.itemView.getContext();
        // Accessibility text joins the magnitude label, the epicenter and the time text set above,
        // separated by commas.
        viewHolder.itemView.setContentDescription(context2.getString(R.string.earthquake_record_desc, "" + earthquakeHistoryRecord.getMagnitude()) + "," + earthquakeHistoryRecord.getEpicenter() + "," + timeView.getText().toString());

        ThemeRadiusUtil themeRadiusUtil = ThemeRadiusUtil.getInstance();
        CardView cardView = viewHolder.cardView;
        Context context3 = cardView.getContext();
        // Radii in dp, indexed by fillet level: level 2 gives 25, level 5 wraps through modulo 4
        // to 18, and -1 falls back to 18.
        int[] cardRadius = {6, 18, 25, 35};
        int filletLevel = themeRadiusUtil.getFilletLevel();
        int filletRadius = filletLevel != -1 ? cardRadius[filletLevel % 4] : 18;
        cardView.setRadius(PreferenceUtils.dpToPx(filletRadius,context3));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.timeView.getLayoutParams();
        int currentFilletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
        // The 15 dp bottom margin under the time needs both fillet level of at least 2 and text
        // size level of at least 5; otherwise it is reset to 0, so a recycled row does not keep
        // the margin.
        if (currentFilletLevel >= 2 && TextSizeUtils.getTextSizeLevel(viewHolder.itemView.getContext()) >= 5){
            layoutParams.bottomMargin = PreferenceUtils.dpToPx(15,cardView.getContext());
        }else{
            layoutParams.bottomMargin = 0;
        }
        viewHolder.timeView.setLayoutParams(layoutParams);

        // In a one-third horizontal window, move the magnitude and the texts slightly towards the start
        if(context2 instanceof Activity) {
            // Both flags describe a one-third horizontal window, which on a foldable counts only
            // while folded and on other devices always counts.
            boolean foldScreen = WeatherUtils.isFoldable(context2);
            boolean isSubAndSeniorMode = foldScreen
                    && !WeatherUtils.isUnfolded(context2)
                    && ActivityWindowUtils.getWindowState((Activity) context2) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD;
            boolean isTabletAndSeniorMode = !foldScreen
                    && ActivityWindowUtils.getWindowState((Activity) context2) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD;
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) viewHolder.temperatureView.getLayoutParams();
            // j is 5 dp in that window and 0 otherwise, and it is subtracted from both the dp_16
            // magnitude margin and the dp_10 text-block margin.
            int j = (isSubAndSeniorMode || isTabletAndSeniorMode ? PreferenceUtils.dpToPx(5f, context2) : 0);
            layoutParams2.setMarginStart(context2.getResources().getDimensionPixelSize(R.dimen.dp_16) - j);
            viewHolder.temperatureView.setLayoutParams(layoutParams2);

            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) viewHolder.container.getLayoutParams();
            layoutParams3.setMarginStart(context2.getResources().getDimensionPixelSize(R.dimen.dp_10) - j);
            viewHolder.container.setLayoutParams(layoutParams3);
        }
    }
}
