package com.vivo.weather.widget.hourlinechart;

import android.graphics.Bitmap;

/**
 * Icon and text for the hour at index. Fields are fixed at construction.
 */
public final class HourIconInfo {
    public final Bitmap icon;
    public final String text;
    public final int index;

    public HourIconInfo(int index, Bitmap icon, String text) {
        this.icon = icon;
        this.text = text;
        this.index = index;
    }
}
