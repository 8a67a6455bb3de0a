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
        // Precedence is a colour freshly read from resource t, then u, then v, else 0. w always
        // ends up equal to the colour handed to setBackgroundColor.
        int mParentColor = 0;
        if (this.divider.t != 0) {
            this.divider.u = this.divider.r.getResources().getColor(this.divider.t);
        }
        if (this.divider.u != 0) {
            mParentColor = this.divider.u;
        } else if (this.divider.v != 0) {
            mParentColor = this.divider.v;
        }
        this.divider.w = mParentColor;
        this.divider.setBackgroundColor(mParentColor);
        // This reads as "not A and D". Only then does drawable E replace the plain colour
        // background set just above, so these two calls must stay in this order.
        if (!(this.divider.A || !this.divider.D)) {
            this.divider.setBackground(VResUtils.getDrawable(this.divider.r, this.divider.E));
        }
    }

    @Override
    public void setMyDynamicColor() {
        this.divider.w = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(this.divider.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 38);
        this.divider.setBackgroundColor(this.divider.w);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        this.divider.w = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(this.divider.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 51);
        this.divider.setBackgroundColor(this.divider.w);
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
