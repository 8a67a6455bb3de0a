/*
 * Recolors a VAboutView from system dynamic colors through the three VThemeIconUtils callbacks.
 * The day callback sets the toolbar, root background and text colors. The night callback changes
 * text colors only. The default callback changes the background and toolbar only in one narrow
 * case. Every color comes from the neutral palette at an index chosen per call, using the view's
 * contextBridge.
 */
package com.torviria.widget.about;

import android.graphics.drawable.ColorDrawable;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class AboutThemeColorApplier implements VThemeIconUtils.ISystemColorRom14 {
    public final VAboutView aboutView;

    public AboutThemeColorApplier(VAboutView vAboutView) {
        this.aboutView = vAboutView;
    }

    @Override
    public void setMyDynamicColor() {
        VAboutView vAboutView = this.aboutView;
        // The toolbar and root both get neutral index 95, so the bar matches the page behind it.
        vAboutView.titleBar.setUseVToolbarOSBackground(false);
        vAboutView.titleBar.setCustomVToolBarBackground(new ColorDrawable(VThemeIconUtils.getMyDynamicColorByType(vAboutView.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95)));
        vAboutView.rootView.setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(vAboutView.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95));
        // The app name uses index 10, a different index from the secondary texts below.
        vAboutView.appNameView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(vAboutView.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vAboutView.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        vAboutView.appVersionView.setTextColor(myDynamicColorByType);
        vAboutView.icpTextView.setTextColor(myDynamicColorByType);
        vAboutView.copyRightView.setTextColor(myDynamicColorByType);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        VAboutView vAboutView = this.aboutView;
        vAboutView.appNameView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(vAboutView.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vAboutView.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        vAboutView.appVersionView.setTextColor(myDynamicColorByType);
        vAboutView.icpTextView.setTextColor(myDynamicColorByType);
        vAboutView.copyRightView.setTextColor(myDynamicColorByType);
    }

    @Override
    public void setViewDefaultColor() {
        VAboutView vAboutView = this.aboutView;
        // All three conditions must hold: overseas build, background enabled and no global theme
        // applied. Otherwise this callback changes nothing.
        if (VReflectionUtils.isOverSeas() && vAboutView.backgroundEnabled && !vAboutView.globalThemeApplied) {
            vAboutView.rootView.setBackgroundColor(vAboutView.contextBridge.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5));
            vAboutView.titleBar.setUseVToolbarOSBackground(false);
            // The toolbar gets the same resource color as the root, so the two match.
            vAboutView.titleBar.setCustomVToolBarBackground(new ColorDrawable(vAboutView.contextBridge.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5)));
        }
    }
}
