/*
 * Keeps a list heading's colors in step with the theme. The dynamic palette callbacks recolor only
 * the title, while the system-color callbacks rebuild the arrow widget color through
 * getSystemColorStateList and updateArrowBlueWidgetColor. The default path restores the stored
 * arrow color and, only when isOverSeas is true, the title resource color.
 */
package com.torviria.widget.listitem;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class ListHeadingColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VListHeading listHeading;

    public ListHeadingColorCallback(VListHeading vListHeading) {
        this.listHeading = vListHeading;
    }

    @Override
    public final void setMyDynamicColor() {
        // Only the title is recolored, and mTitleView is used without a null check, so it must
        // exist here.
        this.listHeading.mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listHeading.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        this.listHeading.mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listHeading.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
    }

    @Override
    public final void setViewDefaultColor() {
        VListHeading vListHeading = this.listHeading;
        vListHeading.updateArrowBlueWidgetColor(vListHeading.mDefaultArrowBlueWidgetColor);
        if (VReflectionUtils.isOverSeas()) {
            this.listHeading.mTitleView.setTextColor(this.listHeading.mContext.getResources().getColor(this.listHeading.mDefaultTitleResId));
        }
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        // Day mode takes entry 2 of the system colors and night mode takes entry 1, so the array
        // needs at least three and two entries respectively.
        int i = colors[2];
        VListHeading vListHeading = this.listHeading;
        vListHeading.updateArrowBlueWidgetColor(vListHeading.getSystemColorStateList(i));
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        int i = colors[1];
        VListHeading vListHeading = this.listHeading;
        vListHeading.updateArrowBlueWidgetColor(vListHeading.getSystemColorStateList(i));
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
        // The float argument is ignored; the primary system color is used instead.
        int i = VThemeIconUtils.getSystemPrimaryColor();
        VListHeading vListHeading = this.listHeading;
        vListHeading.updateArrowBlueWidgetColor(vListHeading.getSystemColorStateList(i));
    }
}
