package app.norbelia;

import android.view.View;

import androidx.recyclerview.widget.a3_2;

import com.vivo.weather.widget.SubjectCardWeatherView;

public final class SubjectCardViewHolder extends a3_2 {
    /**
     * Not set by the constructor; null until assigned.
     */
    public SubjectCardWeatherView weatherView;
    public SubjectCardViewHolder(View itemView) {
        super(itemView);
    }
}
