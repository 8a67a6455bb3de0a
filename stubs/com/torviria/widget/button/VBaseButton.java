// Stand-in for the UI kit's com.torviria.widget.button.VBaseButton: the platform Button the kit's button
// helper can draw into.
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

public class VBaseButton extends Button {
    public VBaseButton(Context context) {
        super(context);
    }

    public VBaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the text colour the kit's button helper chose (VButtonDelegate.setViewTextColor). */
    public void c(int color) {
        setTextColor(color);
    }

    /** Sets the text colour list the kit's button helper chose (VButtonDelegate.setViewTextColorList). */
    public void d(ColorStateList colors) {
        setTextColor(colors);
    }
}
