/*
 * Supplies the popup background colour for each theme source that VThemeIconUtils reports. The
 * colour is only stored, and nothing here redraws the view.
 */
package app.scrollbar;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VPopupTextView;

/**
 * Each callback assigns popupView.style for one theme source, reading it from popupView.context where a
 * context is needed.
 */
public final class PopupBackgroundColorSetter implements VThemeIconUtils.ISystemColorRom14 {

    public final VPopupTextView popupView;

    public PopupBackgroundColorSetter(VPopupTextView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemDynamicColor) {
        // Day mode uses index 2 of the dynamic colours, so the array needs at least 3 entries.
        popupView.style = systemDynamicColor[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemDynamicColor) {
        // Night mode uses index 1.
        popupView.style = systemDynamicColor[1];
    }

    /**
     * Starts from the themed colour with a resource fallback. From ROM 13 on, the system primary
     * colour replaces it when colour mode is on and the primary is not -1. For example, ROM 12.0
     * keeps the themed colour.
     */
    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        popupView.style = VThemeIconUtils.getThemeColor(popupView.context, "torviria.scrollbar.popupview.background_color", popupView.context.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));
        if (romVersion >= 13f) {
            boolean customColor = VThemeIconUtils.isSystemColorModeEnable();
            int pColor = VThemeIconUtils.getSystemPrimaryColor();
            if (customColor && pColor != -1) {
                popupView.style = pColor;
            }
        }
    }

    @Override
    public void setMyDynamicColor() {
        // Tone 40 for day, against tone 80 in the night variant.
        popupView.style = VThemeIconUtils.getMyDynamicColorByType(popupView.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        popupView.style = VThemeIconUtils.getMyDynamicColorByType(popupView.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
    }

    @Override
    public void setViewDefaultColor() {
        popupView.style = VThemeIconUtils.getThemeColor(popupView.context, "torviria.scrollbar.popupview.background_color",popupView.context.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));
    }
}
