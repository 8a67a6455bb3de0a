/*
 * Receives theme color callbacks from VThemeIconUtils and stores the chosen color in the view's
 * currentColor, which the span alpha updaters blend on each animation frame. Each callback
 * overwrites currentColor, so only the most recent one takes effect.
 */
package com.torviria.widget.about;

import com.torviria.core.utils.VThemeIconUtils;

public final class SystemColorSetter implements VThemeIconUtils.ISystemColorRom14 {
    public final ClickableSpanTextView view;

    public SystemColorSetter(ClickableSpanTextView view) {
        this.view = view;
    }

    @Override
    public void setMyDynamicColor() {
        this.view.currentColor = VThemeIconUtils.getMyDynamicColorByType(this.view.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        this.view.currentColor = VThemeIconUtils.getMyDynamicColorByType(this.view.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
    }

    @Override
    public void setSystemColorRom13AndLess(float rom) {
        // The rom argument is not used; the color always comes from the system primary color.
        this.view.currentColor = VThemeIconUtils.getSystemPrimaryColor();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // Day mode takes the third entry, so colors must hold at least three values.
        this.view.currentColor = colors[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        // Takes the fourth entry when the palette counts as black, which needs at least four
        // values; otherwise it lightens the third entry with a white overlay.
        this.view.currentColor = VThemeIconUtils.isBlackSystemColor(colors) ? colors[3] : VThemeIconUtils.overlayColorWhite(colors[2]);
    }

    @Override
    public void setViewDefaultColor() {
        // With no theme color, the view's own baseColor is used, lightened with a white overlay in
        // night mode.
        if (VThemeIconUtils.isNightMode(this.view.context)) {
            this.view.currentColor = VThemeIconUtils.overlayColorWhite(this.view.baseColor);
        } else {
            this.view.currentColor = this.view.baseColor;
        }
    }
}
