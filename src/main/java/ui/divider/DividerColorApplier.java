package ui.divider;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.divider.VDivider;

/**
 * Colour source for a VDivider under each theme path. Both Rom14 system-colour paths and the
 * Rom13-and-below path ignore their arguments and use the default colour.
 */
public final class DividerColorApplier implements VThemeIconUtils.ISystemColorRom14 {
    public final VDivider divider;

    public DividerColorApplier(VDivider divider) {
        this.divider = divider;
    }

    @Override
    public void setViewDefaultColor() {
        // Precedence is a colour freshly read from dividerColorResId, then dividerColor, then
        // defaultColor, else 0. currentColor always ends up equal to the colour handed to setBackgroundColor.
        int mParentColor = 0;
        if (this.divider.dividerColorResId != 0) {
            this.divider.dividerColor = this.divider.context.getResources().getColor(this.divider.dividerColorResId);
        }
        if (this.divider.dividerColor != 0) {
            mParentColor = this.divider.dividerColor;
        } else if (this.divider.defaultColor != 0) {
            mParentColor = this.divider.defaultColor;
        }
        this.divider.currentColor = mParentColor;
        this.divider.setBackgroundColor(mParentColor);
        // This reads as "not ignoreGlobalTheme and globalThemeApplied". Only then does drawable
        // globalBackgroundId replace the plain colour background set just above, so these two calls must stay in this order.
        if (!(this.divider.ignoreGlobalTheme || !this.divider.globalThemeApplied)) {
            this.divider.setBackground(VResUtils.getDrawable(this.divider.context, this.divider.globalBackgroundId));
        }
    }

    @Override
    public void setMyDynamicColor() {
        this.divider.currentColor = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(this.divider.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 38);
        this.divider.setBackgroundColor(this.divider.currentColor);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        this.divider.currentColor = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(this.divider.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 51);
        this.divider.setBackgroundColor(this.divider.currentColor);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorData) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColorData) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        setViewDefaultColor();
    }
}
