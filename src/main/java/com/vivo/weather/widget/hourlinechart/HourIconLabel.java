/*
 * Holds one hour's icon bitmap and its label text, both fixed at construction.
 */
package com.vivo.weather.widget.hourlinechart;

import android.graphics.Bitmap;

public final class HourIconLabel {
    public final Bitmap icon;
    public final String text;

    public HourIconLabel(Bitmap icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
