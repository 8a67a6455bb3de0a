/*
 * Static helpers that build torviria widgets and hand them back as a plain View or ProgressBar, so
 * callers in the list-item package can hold them without depending on the concrete types. The
 * setter helpers test the runtime type with instanceof and do nothing for any other view, so a
 * caller may pass whatever view it created without checking first. The card color helpers only
 * return resource ids from the click-drawable module, and resolving them to actual colors is left
 * to the caller.
 */
package com.torviria.widget.listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

public class VComponentProxy {
    public static int getCardBgColorResId() {
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background;
    }

    public static int getCardClickColorResId() {
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background;
    }

    /**
     * Resolves the global-theme click background color and reports whether it equals
     * Color.TRANSPARENT, which is the int 0.
     */
    @Deprecated
    public static boolean isCardBgTransparentColor(Context context) {
        return VResUtils.getColor(context,com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background_global_theme) == android.graphics.Color.TRANSPARENT;
    }

    public static View createVButton(Context context) {
        VButton vButton = new VButton(context, null);
        vButton.setDrawType(1);
        // COMPLEX_UNIT_SP means the 13 is in scaled pixels, so the text grows with the user's font
        // scale.
        vButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        vButton.setFontWeight(65);
        // A theme color stored under "torviria.button.text_color" takes precedence; the rom13_0
        // stroke color resource is only the fallback.
        int color = VThemeIconUtils.getThemeColor(context,"torviria.button.text_color",
                VResUtils.getColor(context,com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0));
        vButton.setTextColor(color);
        return vButton;
    }

    public static void setVButtonText(View vButtonView,String text) {
        // instanceof is false for null, so a null view is ignored rather than throwing.
        if(vButtonView instanceof VButton) {
            VButton vButton = (VButton)vButtonView;
            vButton.setText(text);
        }
    }

    public static void setVButtonTextColor(View vButtonView,ColorStateList c) {
        if(vButtonView instanceof VButton) {
            VButton vButton = (VButton)vButtonView;
            vButton.setTextColor(c);
        }

    }
    @SuppressLint("RestrictedApi")
    public static ProgressBar createVProgressBar(Context context) {
        return new VProgressBar(context, (AttributeSet) null);
    }

    public static View createVMoveBoolButton(Context context) {
        VLoadingMoveBoolButton mVLoadingMoveBoolButton = new VLoadingMoveBoolButton(context);
        VPathInterpolatorCompat.create(0.33f, 0, 0.67f, 1);
        return mVLoadingMoveBoolButton;
    }

    public static void enableFollowSystemColor(View view,boolean enable){
        if(view instanceof VLoadingMoveBoolButton){
            VLoadingMoveBoolButton bool = (VLoadingMoveBoolButton)view;
            bool.setFollowSystemColor(enable);
        }

    }
}
