/*
 * Answers the theme's colour callbacks for a VBlankView by choosing an assist-text colour and a
 * background colour from the view's contextBridge and writing them to the view. Day dynamic colour
 * uses neutral tone 70 for the text and neutral tone 99 for the background. Night uses neutral
 * tone 50 for the text and a fixed resource colour for the background.
 */
package ui.blank;

import android.graphics.Color;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.blank.R;
import com.torviria.widget.blank.VBlankView;

/**
 * Background is opaque only when backgroundFollowSystemColor is set and transparent otherwise. Only the two dynamic modes
 * set the assist text colour.
 */
public final class BlankColorApplier implements VThemeIconUtils.ISystemColorRom14 {

    // 直接控制的目标
    public final VBlankView blankView;

    public BlankColorApplier(VBlankView blankView) {
        this.blankView = blankView;
    }

    @Override
    public final void setMyDynamicColor() {
        ContextBridge contextBridge = blankView.contextBridge;
        int descColor = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        // The assist text view may be absent, so the colour is skipped when it is null.
        if (blankView.blankAssistTextView != null) {
            blankView.blankAssistTextView.setTextColor(descColor);
        }

        // With the flag off, the background becomes transparent, so whatever lies behind the view
        // shows through.
        if (blankView.backgroundFollowSystemColor) {
            int bgColor = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                    VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
            blankView.setBackgroundColor(bgColor);
        } else {
            blankView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        ContextBridge contextBridge = blankView.contextBridge;
        int textColor = VThemeIconUtils.getMyDynamicColorByType(contextBridge,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        if (blankView.blankAssistTextView != null) {
            blankView.blankAssistTextView.setTextColor(textColor);
        }
        if (blankView.backgroundFollowSystemColor) {
            // Night mode does not take a dynamic tone for the background; it uses the same fixed
            // resource colour as the default mode.
            blankView.setBackgroundColor(VResUtils.getColor(contextBridge,
                    R.color.torviria_vblank_background_color_vos5_0));
        } else {
            blankView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void setViewDefaultColor() {
        // Default mode leaves the assist text colour as it is and sets only the background.
        if (blankView.backgroundFollowSystemColor) {
            blankView.setBackgroundColor(VResUtils.getColor(blankView.contextBridge,
                    R.color.torviria_vblank_background_color_vos5_0));
        } else {
            blankView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
