/*
 * A TextSwitcher that keeps one text color in textColor and paints both its showing and next child
 * with it, so a switch keeps the color.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

public class MyTextSwitcher extends TextSwitcher {

    public int textColor = Color.WHITE;

    public MyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both children are cast to TextView, so the factory must supply TextViews. Text later set on
     * either child shows in the stored color.
     */
    public void setTextColor(int color) {
        textColor = color;
        ((TextView)getCurrentView()).setTextColor(textColor);
        ((TextView)getNextView()).setTextColor(textColor);
    }
}
