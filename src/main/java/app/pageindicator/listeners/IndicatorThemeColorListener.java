package app.pageindicator.listeners;

import android.graphics.Color;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * Recomputes the indicator colors from the dynamic palette for day and night. The default-color
 * callback does nothing.
 */
public final class IndicatorThemeColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VPageIndicatorImp indicator;

    public IndicatorThemeColorListener(final VPageIndicatorImp indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void setMyDynamicColor() {
        VLogUtils.e("vpageindicator_6.0.0.8", "updateTyleColor setMyDynamicColor ");
        final VPageIndicatorImp indicator = this.indicator;
        final int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(indicator.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        // Keeps the palette RGB and replaces only the alpha byte. For example, alpha 255 gives
        // 153, 76 and 12 for Y0, Z0 and touchColor.
        final int rgb = myDynamicColorByType & 0xFFFFFF;
        // Y0 and Z0 are static, so every indicator sees the change, while touchColor belongs to this one
        // only.
        VPageIndicatorImp.Y0 = ((int) (Color.alpha(myDynamicColorByType) * 0.6F) << 24 | rgb);
        VPageIndicatorImp.Z0 = ((int) (Color.alpha(myDynamicColorByType) * 0.3F) << 24 | rgb);
        indicator.touchColor = ((int) (Color.alpha(myDynamicColorByType) * 0.05F) << 24 | rgb);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VLogUtils.e("vpageindicator_6.0.0.8", "updateTyleColor setMyDynamicColorNightMode ");
        final VPageIndicatorImp indicator = this.indicator;
        final int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(indicator.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        // Night mode uses the palette color unchanged for Y0. With alpha 255, Z0 gets 114 and touchColor
        // gets 51.
        VPageIndicatorImp.Y0 = (myDynamicColorByType);
        final int rgb = myDynamicColorByType & 0xFFFFFF;
        VPageIndicatorImp.Z0 = ((int) (Color.alpha(myDynamicColorByType) * 0.45F) << 24 | rgb);
        indicator.touchColor = ((int) (Color.alpha(myDynamicColorByType) * 0.2F) << 24 | rgb);
    }

    @Override
    public final void setViewDefaultColor() {

    }
}
