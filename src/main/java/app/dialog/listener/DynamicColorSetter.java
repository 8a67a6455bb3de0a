/*
 * Receives theme color callbacks and stores the resulting color in the text view's s field. The
 * dynamic-color callbacks act only when VReflectionUtils.isOverSeas() is true. They put a primary
 * color in s and a neutral color in t, then apply t as the text color. Day mode uses indexes 40
 * and 10, night mode 80 and 90.
 */
package app.dialog.listener;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.listitem.ClickableSpanTextView;

/**
 * 动态颜色设置器。
 */
public final class DynamicColorSetter implements VThemeIconUtils.ISystemColorRom14 {
   public final ClickableSpanTextView textView;

    public DynamicColorSetter(ClickableSpanTextView textView) {
        this.textView = textView;
    }

    @Override
    public void setMyDynamicColor() {
        if (VReflectionUtils.isOverSeas()) {
            textView.s = VThemeIconUtils.getMyDynamicColorByType(textView.u, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            textView.t = VThemeIconUtils.getMyDynamicColorByType(textView.u, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
            textView.setTextColor(textView.t);
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        if (VReflectionUtils.isOverSeas()) {
            textView.s = VThemeIconUtils.getMyDynamicColorByType(textView.u, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            textView.t = VThemeIconUtils.getMyDynamicColorByType(textView.u, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
            textView.setTextColor(textView.t);
        }

    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // When isBlackSystemColor flags the palette, day mode uses entry 3 and night mode entry 0.
        // Otherwise both use entry 2, lightened by overlayColorWhite at night. A flagged palette
        // in day mode needs at least four entries.
        int systemColor = VThemeIconUtils.isBlackSystemColor(colors) ? colors[3] : colors[2];
        textView.s = systemColor;
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        int systemColor = VThemeIconUtils.isBlackSystemColor(colors) ? colors[0] : VThemeIconUtils.overlayColorWhite(colors[2]);
        textView.s = systemColor;
    }

    @Override
    public void setViewDefaultColor() {
        // Falls back to r, lightened with overlayColorWhite in night mode; b() runs only when
        // isOverSeas() is true.
        if (VThemeIconUtils.isNightMode(textView.u)) {
            textView.s = VThemeIconUtils.overlayColorWhite(textView.r);
        } else {
            textView.s = textView.r;
        }
        if (VReflectionUtils.isOverSeas()) {
            textView.b();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float f) {
        // This path takes the system primary color directly, with no day or night distinction.
        textView.s = VThemeIconUtils.getSystemPrimaryColor();
    }
}
