/*
 * Receives the colour chosen by VThemeIconUtils.setSystemColorOS4 and stores it in the view's
 * spanColor; each callback method picks a different source, from a dynamic colour lookup to the
 * view's defaultColor.
 */
package com.torviria.widget.vclickdrawable;

import com.torviria.core.utils.VThemeIconUtils;

public final class SystemColorCallback implements VThemeIconUtils.ISystemColorRom14
{
    public final ClickableSpanTextView view;
    
    public SystemColorCallback(final ClickableSpanTextView view) {
        this.view = view;
    }
    
    @Override
    public final void setMyDynamicColor() {
        final ClickableSpanTextView view = this.view;
        view.spanColor = VThemeIconUtils.getMyDynamicColorByType(view.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }
    
    @Override
    public final void setSystemColorByDayModeRom14(final int[] array) {
        // Day mode takes entry 2 of the supplied colour array.
        this.view.spanColor = array[2];
    }
    
    @Override
    public final void setSystemColorNightModeRom14(final int[] array) {
        int n;
        // Night mode takes entry 3 when isBlackSystemColor reports true for the array, otherwise
        // entry 2.
        if (VThemeIconUtils.isBlackSystemColor(array)) {
            n = array[3];
        }
        else {
            n = array[2];
        }
        this.view.spanColor = n;
    }
    
    @Override
    public final void setSystemColorRom13AndLess(final float n) {
        this.view.spanColor = VThemeIconUtils.getSystemPrimaryColor();
    }
    
    @Override
    public final void setViewDefaultColor() {
        final ClickableSpanTextView view = this.view;
        view.spanColor = view.defaultColor;
    }
}
