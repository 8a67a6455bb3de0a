package com.vivo.weather.widget.hourlinechart;

import android.graphics.Bitmap;

/**
 * Icon, text and text colour of one hour. Fields are fixed at construction.
 */
public final class HourIconInfo {
    public final Bitmap icon;
    public final String text;
    public final int color;

    public HourIconInfo(int color, Bitmap icon, String text) {
        this.icon = icon;
        this.text = text;
        this.color = color;
    }
}
