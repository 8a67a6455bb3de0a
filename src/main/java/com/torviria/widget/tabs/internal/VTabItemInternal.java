/*
 * Reads a tab's text, icon and layout resource from XML attributes of the VDesignTabItem styleable
 * into final fields when the view is built.
 */
package com.torviria.widget.tabs.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.widget.tabs.R;

/**
 * 读取布局中声明的 tab 属性（文本、图标、布局）
 */
public class VTabItemInternal extends View {

    public final CharSequence text;
    public final Drawable icon;
    public final int layoutResId;

    public VTabItemInternal(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.VDesignTabItem);
        text = a.getText(R.styleable.VDesignTabItem_android_text);
        icon = a.getDrawable(R.styleable.VDesignTabItem_android_icon);
        // Gives 0 when no layout attribute is given, which stands for no layout resource.
        layoutResId = a.getResourceId(R.styleable.VDesignTabItem_android_layout, 0);
        // The TypedArray is recycled only after all three values are read; using it after recycle
        // is not allowed.
        a.recycle();
    }
}
