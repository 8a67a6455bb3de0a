/*
 * Supplies text colours to a VPageIndicatorNumber when the system theme-colour callbacks fire. The
 * day callback uses the MY_INDEX_10 neutral dynamic colour and the night callback uses
 * MY_INDEX_90. The default callback uses the view's own colour resource. Each colour found is
 * passed to applyTextColor.
 */
package app.pageindicator.listeners;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

public final class NumberThemeColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VPageIndicatorNumber number;

    public NumberThemeColorListener(VPageIndicatorNumber numberView) {
        this.number = numberView;
    }

    @Override
    public final void setMyDynamicColor() {
        VPageIndicatorNumber vn = this.number;
        // The colour is resolved against the view's context on every call, so a later theme change
        // is picked up on the next callback.
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vn.getContext(),
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int def = VPageIndicatorNumber.DEFAULT_VALUE;
        // The dynamic colour is applied exactly as returned, alpha included, with no blending.
        vn.applyTextColor(myDynamicColorByType);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VPageIndicatorNumber vn = this.number;
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vn.getContext(),
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int def = VPageIndicatorNumber.DEFAULT_VALUE;
        vn.applyTextColor(myDynamicColorByType);
    }

    @Override
    public final void setViewDefaultColor() {
        VPageIndicatorNumber vn = this.number;
        // When textColorRes is -1, nothing is applied. Otherwise the color resource is resolved
        // against the indicator's context and applied to its texts.
        if (vn.textColorRes != -1) {
            vn.applyTextColor(VResUtils.getColor(VPageIndicatorNumber.contextOf(vn), vn.textColorRes));
        }
    }
}
