/*
 * Applies system and dynamic theme colors to a VProgressBar by answering the theme utility's color
 * callbacks. Day and night requests for theme-14 colors go to the same static method with a night
 * flag. The dynamic-color hooks pick palette shades by indicator type, indeterminate state and
 * ROM, store them on the bar, and then call u().
 */
package progress.drawable;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progress.VProgressBar;

public final class ProgressColorCallback implements VThemeIconUtils.ISystemColorRom14 {

    public final VProgressBar progressBar;

    public ProgressColorCallback(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void setViewDefaultColor() {
        progressBar.s();
    }

    @Override
    public final void setSystemColorRom13AndLess(float version) {
        VProgressBar.g(progressBar, version);
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        // false marks day mode; the night variant below passes true with the same kind of array.
        VProgressBar.h(progressBar, colors, false);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        VProgressBar.h(progressBar, colors, true);
    }

    @Override
    public final void setMyDynamicColor() {
        final VProgressBar pb;
        pb = progressBar;
        VLogUtils.d("VProgressbar_6.0.2.1", " setOverseasDayColor");
        // Only primary shades are set when the indicator type is nonzero and the bar is
        // indeterminate; otherwise a faded neutral shade is set as well.
        if (pb.getIndicatorType() != 0 && pb.isIndeterminate()) {
            if (AnimUtils.isOverseasRomAbove6(pb.J)) {
                pb.P = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_30);
                pb.N = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }
            else {
                pb.V = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }
        }
        else {
            pb.V = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            // The neutral shade keeps its RGB, but its alpha is cut to a tenth, so 255 becomes 25.
            pb.a0 = AnimUtils.withAlpha(0.1f, VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
        }
        pb.u();
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        final VProgressBar pb;
        pb = progressBar;
        VLogUtils.d("VProgressbar_6.0.2.1", " setOverseasNightColor");
        if (pb.getIndicatorType() != 0 && pb.isIndeterminate()) {
            if (AnimUtils.isOverseasRomAbove6(pb.J)) {
                // Night mode uses indexes 90 and 80 where day mode uses 30 and 40.
                pb.P = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_90);
                pb.N = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }
            else {
                pb.V = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }
        }
        else {
            pb.V = VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            // At night the neutral alpha is scaled by 0.2 instead, so 255 becomes 51.
            pb.a0 = AnimUtils.withAlpha(0.2f, VThemeIconUtils.getMyDynamicColorByType(pb.J, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
        }
        pb.u();
    }
}
