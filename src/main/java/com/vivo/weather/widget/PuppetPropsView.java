/*
 * A FrameLayout that adds no layout behaviour of its own; its constructors only log two dimension
 * resources, read as pixel offsets, when the view is built.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.weather.utils.WeatherLog;

public class PuppetPropsView extends FrameLayout {

    public PuppetPropsView(Context context, AttributeSet attrs) {
        // The two-argument constructor, used when inflating from XML, passes 0 as the default
        // style attribute.
        this(context, attrs, 0);
    }

    public PuppetPropsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both dimensions are read only to build the log message and are not stored in any field.
        WeatherLog.log("PuppetPropsView", "PuppetPropsView mMaxX = " + context.getResources().getDimensionPixelOffset(2131167334) + ",mMaxY = " + context.getResources().getDimensionPixelOffset(2131167333));
    }
}
