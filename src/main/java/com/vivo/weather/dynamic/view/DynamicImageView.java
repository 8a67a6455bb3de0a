package com.vivo.weather.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of a dynamic weather scene (sand, manual rain): the layouts fade and slide it.
 */
public class DynamicImageView extends ImageView {
    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
