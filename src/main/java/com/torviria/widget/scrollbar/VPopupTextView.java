/*
 * A TextView for the fast scroller popup label: single line, ellipsized in the middle, with a
 * fixed pixel text size and weight. Every visibility change re-applies theme colors. styleType 1
 * colors only the text; 2 colors the background and applies a rounded-corner drawable whose radius
 * is read again each time; any other value changes nothing.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.scrollbar.PopupBackgroundColorSetter;
import app.scrollbar.PopupTextColorSetter;

public class VPopupTextView extends TextView {
    public int style;
    /**
     * Fixed at construction and read by updateBackground to pick its branch.
     */
    public final int styleType;
    /**
     * Created on the first style-2 update and reused afterwards, with only its radius changing.
     */
    public VRoundedCornerDrawable cornerDrawable;
    public final Context context;

    public VPopupTextView(Context context, int style) {
        super(context);

        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setIncludeFontPadding(false);
        setSingleLine(true);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.vfastscroll_popupview_text_size_rom13_5));
        VTextWeightUtils.setTextWeight70(this);
        VReflectionUtils.setNightMode(this, 0);
        this.context = context;
        styleType = style;
    }

    /**
     * 更新颜色和背景
     */
    public final void updateBackground() {
        if(styleType == 1){
            VThemeIconUtils.setSystemColorOS4(context, true,
                    new PopupTextColorSetter(this));
        }else if(styleType == 2) {
            //背景色
            VThemeIconUtils.setSystemColorOS4(context, true,
                    new PopupBackgroundColorSetter(this));

            int radius = VThemeIconUtils.getFilletByStyle(context, 100, true);
            // Reusing the drawable keeps a single background instance across updates.
            if (cornerDrawable != null) {
                cornerDrawable.setRadius(radius);
            } else {
                cornerDrawable = new VRoundedCornerDrawable(radius, style);
            }
            setBackground(cornerDrawable);
        }
    }


    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also runs when an ancestor's visibility changes, so colors are applied again each time
        // the popup is shown or hidden.
        updateBackground();
    }
}
