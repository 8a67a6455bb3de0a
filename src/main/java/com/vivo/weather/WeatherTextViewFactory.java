/*
 * Builds each text view a ViewSwitcher asks for on a weather page: a 12 sp TextView on the
 * fragment's activity, in a fixed resource colour and the app font at weight 650.
 */
package com.vivo.weather;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.WeatherUtils;

public final class WeatherTextViewFactory implements ViewSwitcher.ViewFactory {

    public final WeatherFragment fragment;

    public WeatherTextViewFactory(WeatherFragment vWeatherFragment) {
        this.fragment = vWeatherFragment;
    }

    @Override
    public final View makeView() {
        WeatherFragment vWeatherFragment = this.fragment;
        TextView textView = new TextView(vWeatherFragment.activity);
        textView.setTextSize(12.0f);
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(vWeatherFragment.activity, 2131099878));
        WeatherUtils.applyFont(textView, FontPaths.FONT_PATH, 650);
        return textView;
    }
}
