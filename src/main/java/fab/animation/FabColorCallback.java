/*
 * Responds to theme-color callbacks from VThemeIconUtils for one VFabButton. Each of the five
 * callbacks picks a value for its mode, writes it into both F and u, then calls VFabButton.a with
 * the button. Dynamic day and night colors differ only in palette index, 40 versus 80. The Rom14
 * variants read entry 2 of the supplied array.
 */
package fab.animation;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.fab.VFabButton;

public final class FabColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VFabButton fabButton;

    public FabColorCallback(VFabButton fabButton) {
        this.fabButton = fabButton;
    }

    @Override
    public void setMyDynamicColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "fabButton setMyDynamicColor");
        }
        fabButton.F = VThemeIconUtils.getMyDynamicColorByType(fabButton.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        fabButton.u = VThemeIconUtils.getMyDynamicColorByType(fabButton.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        VFabButton.a(fabButton);

    }

    @Override
    public void setMyDynamicColorNightMode() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "fabButton setMyDynamicColorNightMode");
        }
        fabButton.F = VThemeIconUtils.getMyDynamicColorByType(fabButton.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        fabButton.u = VThemeIconUtils.getMyDynamicColorByType(fabButton.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        VFabButton.a(fabButton);

    }

    @Override
    public void setSystemColorByDayModeRom14(int[] allColorLevel) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "fabButton setSystemColorByDayModeRom14");
        }
        // allColorLevel needs at least three entries. Index 2 is used directly in day mode and
        // passed through overlayColorWhite in night mode.
        fabButton.F = allColorLevel[2];
        fabButton.u = allColorLevel[2];
        VFabButton.a(fabButton);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] allColorLevel) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "fabButton setSystemColorNightModeRom14");
        }
        fabButton.F = VThemeIconUtils.overlayColorWhite(allColorLevel[2]);
        fabButton.u = VThemeIconUtils.overlayColorWhite(allColorLevel[2]);
        VFabButton.a(fabButton);
    }

    @Override
    public void setViewDefaultColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "fabButton setViewDefaultColor");
        }
        // Restores the values held in D and s instead of doing a theme lookup.
        fabButton.F = fabButton.D;
        fabButton.u = fabButton.s;
        VFabButton.a(fabButton);

    }
}
