/*
 * A TextView that adds nothing to the base class; the two-argument constructor chains to the
 * three-argument one with a default style attribute of 0.
 */
package com.vivo.weather.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ChannelBannerTextView extends TextView {
    public ChannelBannerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelBannerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
