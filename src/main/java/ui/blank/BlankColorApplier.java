package ui.blank;

import android.graphics.Color;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.blank.R;
import com.torviria.widget.blank.VBlankView;

/**
 * Background is opaque only when x0 is set and transparent otherwise. Only the two dynamic modes
 * set D's text colour.
 */
public final class BlankColorApplier implements VThemeIconUtils.ISystemColorRom14 {

    // 直接控制的目标
    public final VBlankView blankView;

    public BlankColorApplier(VBlankView blankView) {
        this.blankView = blankView;
    }

    @Override
    public final void setMyDynamicColor() {
        ContextBridge contextBridge = blankView.V;
        // Day mode uses neutral index 70 for text and 99 for the background. Night mode uses 50
        // for text and a fixed colour resource for the background.
        int descColor = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        if (blankView.D != null) {
            blankView.D.setTextColor(descColor);
        }

        if (blankView.x0) {
            int bgColor = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                    VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
            blankView.setBackgroundColor(bgColor);
        } else {
            blankView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        ContextBridge contextBridge = blankView.V;
        int textColor = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        if (blankView.D != null) {
            blankView.D.setTextColor(textColor);
        }
        if (blankView.x0) {
            blankView.setBackgroundColor(VResUtils.getColor(contextBridge,
                    R.color.torviria_vblank_background_color_vos5_0));
        } else {
            blankView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void setViewDefaultColor() {
        // Default mode leaves D's text colour as it is and sets only the background.
        if (blankView.x0) {
            blankView.setBackgroundColor(VResUtils.getColor(blankView.V,
                    R.color.torviria_vblank_background_color_vos5_0));
        } else {
            blankView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
