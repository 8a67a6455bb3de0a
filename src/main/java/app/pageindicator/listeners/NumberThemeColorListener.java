package app.pageindicator.listeners;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

/**
 * Passes the dynamic palette color to the number view through k(), using index 10 by day and 90 at
 * night.
 */
public final class NumberThemeColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VPageIndicatorNumber number;

    public NumberThemeColorListener(VPageIndicatorNumber numberView) {
        this.number = numberView;
    }

    @Override
    public final void setMyDynamicColor() {
        VPageIndicatorNumber vn = this.number;
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vn.getContext(),
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int def = VPageIndicatorNumber.J;
        vn.k(myDynamicColorByType);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VPageIndicatorNumber vn = this.number;
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vn.getContext(),
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int def = VPageIndicatorNumber.J;
        vn.k(myDynamicColorByType);
    }

    @Override
    public final void setViewDefaultColor() {
        VPageIndicatorNumber vn = this.number;
        // When A is -1, nothing is applied. Otherwise the color resource A is resolved against
        // c(vn) and passed to k().
        if (vn.A != -1) {
            vn.k(VResUtils.getColor(VPageIndicatorNumber.c(vn), vn.A));
        }
    }
}
