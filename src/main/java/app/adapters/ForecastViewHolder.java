/*
 * Looks up the views of one earthquake history row once, so ForecastAdapter can fill them on every
 * bind without searching the layout again. On ROM versions below 15, the card also gets an
 * elevation and ambient and spot shadow colors from resources.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.R;
import com.vivo.weather.utils.OsUtils;
public final class ForecastViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType=0;
    public final CardView cardView;
    /**
     * Holds the magnitude text that ForecastAdapter sets.
     */
    public final TextView temperatureView;
    public final View indicatorView;
    public final TextView descriptionView;
    public final TextView timeView;
    /**
     * ForecastAdapter casts its layout params to ConstraintLayout.LayoutParams, so its parent must
     * be a ConstraintLayout.
     */
    public final LinearLayout container;

    public ForecastViewHolder(View view) {
        super(view);
        this.cardView=view.findViewById(R.id.earthquake_history_item);
        this.temperatureView=view.findViewById(R.id.temperature);
        this.indicatorView=view.findViewById(R.id.left_line);
        this.descriptionView=view.findViewById(R.id.description);
        this.timeView=view.findViewById(R.id.earthquake_happen_time);
        this.container=view.findViewById(R.id.description_time);
        if (!OsUtils.isRomVersionAtLeast15()) {
            Context context = this.cardView.getContext();
            // The shadow setup is skipped when the card reports no context.
            if (context != null) {
                this.cardView.setCardElevation(context.getResources().getDimension(R.dimen.dimens_4dp));
                this.cardView.setOutlineAmbientShadowColor(ContextCompat.getColor(context, R.color.black_10_percent_transparent));
                this.cardView.setOutlineSpotShadowColor(ContextCompat.getColor(context, R.color.black_10_percent_transparent));
            }
        }
    }
}
