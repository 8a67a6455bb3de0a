/*
 * Handles taps on the minute-rain icon. It sends a trace event with type 1, or type 2 in typhoon
 * mode, then opens the minute-rain page with 0 as the first argument normally or 1 in typhoon
 * mode. In typhoon mode with no typhoonBean it only logs, but the trace event has already gone
 * out.
 */
package com.vivo.weather;

import android.view.View;

import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

import app.activity.CustomOnClickListener;

public final class MinuteRainIconClickListener extends CustomOnClickListener {
    public final WeatherFragment fragment;

    public MinuteRainIconClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValidClick(View view) {
        WeatherLog.debug("WeatherFragment", "minuteRainIcon OnClick");
        DcReporter.getInstance();
        WeatherFragment fragment = this.fragment;
        int i = 1;
        if (fragment.isTyphoonMode) {
            i = 2;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", String.valueOf(i));
        VcdcTracker.getInstance().sendTraceEvent("014|24|5|10", hashMap);
        // The page opens after the event is sent, so a typhoon tap with no bean is still reported.
        if (!fragment.isTyphoonMode) {
            WeatherFragment.openMinuteRainPage(fragment, 0, 3);
        } else if (fragment.typhoonBean == null) {
            WeatherLog.debug("WeatherFragment", "minuteRainIcon OnClick but typhoon bean is null");
        } else {
            WeatherFragment.openMinuteRainPage(fragment, 1, 3);
        }
    }
}
