/*
 * Acts as a Dialog facade around an inner VDialog: PrivacyDialogBuilder fills the public fields
 * and assigns alertDialog. show() and dismiss() are redirected to that inner dialog, so the
 * PrivacyDialog's own window is never shown. Showing the dialog also restyles its buttons,
 * choosing colour and text weight from useRom14Style, tintButtons, the overseas flag and the ROM
 * version.
 */
package app.dialog.listener;

import app.bridge.AdapterHolder;
import app.dialog.VDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;

import java.util.ArrayList;

/**
 * PrivacyDialog is a custom dialog that displays privacy-related information
 * and provides buttons for various actions.
 */
public final class PrivacyDialog extends Dialog {
    /**
     * The fields are public and written directly by PrivacyDialogBuilder.createDialog; they are
     * not taken through the constructor.
     */
    public Context context;
    public int themeResId;
    public Object icon;
    public CharSequence title;
    public CharSequence stateText;
    public View operationView;
    public ArrayList checkBoxTexts;
    public CharSequence neutralButtonText;
    public CharSequence positiveButtonText;
    /**
     * The callback is stored here but never read by the methods shown in this class.
     */
    public AdapterHolder callback;
    /**
     * This inner dialog is the window the user actually sees. It stays null until the builder
     * creates it, and every method here does nothing while it is null.
     */
    public VDialog alertDialog;
    public TextView stateTextView;
    public boolean tintButtons;
    public int buttonColor;
    public boolean useRom14Style;
    public boolean forceNewStyle;
    public LinearLayout operationArea;
    public LinearLayout checkboxArea;
    public ScrollView scrollerContent;
    public ImageView appIconView;
    public ArrayList checkBoxes;
    /**
     * The index of the checkbox to check when the dialog is built. A value of -1, the builder's
     * default, leaves every checkbox unchecked.
     */
    public int checkedIndex;

    /**
     * The arguments go only to Dialog. The builder sets context and themeResId separately on the
     * fields.
     */
    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dismiss the privacy dialog.
     */
    public final void dismissAlert() {
        VDialog vDialog = alertDialog;
        if (vDialog != null) {
            vDialog.dismiss();
        }
    }

    /**
     * Check if the current ROM version is 13 or above, or if new style is forced.
     *
     * @return Whether ROM version is above 13.0f, new style is forced or using ROM14 style
     */
    public final boolean isRom13OrAbove() {
        // Example: merged ROM version 12.5 with useRom14Style false gives false unless
        // forceNewStyle is set. Version 13.0 gives true whatever the flags are.
        boolean isVersion13OrAbove = VRomVersionUtils.getMergedRomVersion(context) >= 13.0f || useRom14Style;
        return forceNewStyle || isVersion13OrAbove;
    }


    /**
     * Show the underlying dialog and apply the button style.
     */
    public final void applyButtonStyle() {
        // Without an inner dialog, show() does nothing at all.
        if (alertDialog != null) {
            alertDialog.show();
            // getIdentifier returns 0 when the framework string is missing, and getString then
            // throws. That failure, or a null window, is swallowed, and the window keeps its
            // previous title.
            try {
                // Set the window title to the framework's default popup window title
                alertDialog.getWindow().setTitle(context.getString(context.getResources().getIdentifier("popup_window_default_title", "string", "android")));
            } catch (Exception e) {
            }
            // buttonColor defaults to -1 in the builder. With tinting on, that value is applied
            // as-is to the -1 button.
            int color = buttonColor;
            // Apply color to the positive button if tintButtons is true
            if (tintButtons) {
                VDialog alertDialog2 = alertDialog;
                if (alertDialog2 != null) {
                    // In the ROM14 style the colour goes to the -1 button's stroke; otherwise it
                    // goes to its text.
                    if (useRom14Style) {
                        alertDialog2.getButton(-1).setStrokeColor(color);
                    } else {
                        alertDialog2.getButton(-1).setTextColor(color);
                    }
                }
            }
            if (useRom14Style) {
                // Apply text weight settings for buttons in the new style
                VDialog alertDialog3 = alertDialog;
                if (alertDialog3 instanceof VDialog) {
                    // Overseas builds use weight 500 on both buttons. Domestic builds use the 70
                    // and 60 weight presets. refreshColors runs afterwards so the -1 button
                    // redraws.
                    if (VReflectionUtils.isOverSeas()) {
                        VTextWeightUtils.setTextWeightCustom(alertDialog.getButton(-1).getButtonTextView(), 500);
                        VTextWeightUtils.setTextWeightCustom(alertDialog.getButton(-2).getButtonTextView(), 500);
                    } else {
                        VTextWeightUtils.setTextWeight70(alertDialog.getButton(-1).getButtonTextView());
                        VTextWeightUtils.setTextWeight60(alertDialog.getButton(-2).getButtonTextView());
                    }
                    alertDialog.getButton(-1).refreshColors();
                } else if ((Object) alertDialog3 instanceof AlertDialog) {
                    if (VReflectionUtils.isOverSeas()) {
                        VTextWeightUtils.setTextWeightCustom(alertDialog.getButton(-1).getButtonTextView(), 500);
                        VTextWeightUtils.setTextWeightCustom(alertDialog.getButton(-2).getButtonTextView(), 500);
                    } else {
                        VTextWeightUtils.setTextWeight70(((AlertDialog) (Object) alertDialog).getButton(-1));
                        VTextWeightUtils.setTextWeight60(((AlertDialog) (Object) alertDialog).getButton(-2));
                    }
                }
            } else {
                // Apply text weight settings for buttons in the old style
                VDialog alertDialog4 = alertDialog;
                if (alertDialog4 instanceof VDialog) {
                    // In the older style, the -1 button's weight depends on the ROM version: for
                    // example, version 6.0 or higher gives 700 and 5.5 gives 500. The -2 button
                    // always gets 500.
                    int i = VRomVersionUtils.getMergedRomVersion(context) >= 6.0f ? 700 : 500;
                    VTextWeightUtils.setTextWeightCustom(alertDialog.getButton(-1).getButtonTextView(), i);
                    VTextWeightUtils.setTextWeightCustom(alertDialog.getButton(-2).getButtonTextView(), 500);
                    alertDialog.getButton(-1).refreshColors();
                } else if ((Object) alertDialog4 instanceof AlertDialog) {
                    VTextWeightUtils.setTextWeightCustom(((AlertDialog) (Object) alertDialog4).getButton(-1), 500);
                    VTextWeightUtils.setTextWeightCustom(((AlertDialog) (Object) alertDialog).getButton(-2), 500);
                }
            }
        }
    }

    /**
     * Dismissing only closes the inner dialog; Dialog.dismiss is never called for this object.
     */
    @Override
    public final void dismiss() {
        dismissAlert();
    }

    /**
     * Showing is fully delegated: the inner dialog is shown and styled, and this object's own
     * window stays hidden.
     */
    @Override
    public final void show() {
        applyButtonStyle();
    }
}
