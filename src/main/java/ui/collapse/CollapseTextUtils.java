/*
 * Static helpers for the collapse feature: a float comparison with a 0.001 tolerance, a debug flag
 * read from a system property, and two setters that push auto-size presets or a text size from a
 * CollapseTextConfig onto its target TextView. Both setters return without changes when the target
 * is not a TextView or a needed value equals -9999.
 */
package ui.collapse;

import android.widget.TextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * Declared abstract with only static members, so it is used without instances.
 */
public abstract class CollapseTextUtils {

    /**
     * Read once when the class loads; true only when the property reads 1, with 0 as the default.
     */
    public static final boolean debugCollapse = (1 == VSystemPropertiesUtils.get("com.torviria.debug.collapse", 0));

    /**
     * Absolute tolerance: 1.0 and 1.0005 compare equal, 1.0 and 1.002 do not, and NaN is never
     * equal to anything.
     */
    public static boolean nearlyEqual(float a, float b) {
        if (Math.abs(a - b) < 0.001f) {
            return true;
        }
        return false;
    }

    public static void applyAutoSizeTextPresets(final CollapseTextConfig config, final float[] presets, final int unit) {
        if (!(config.targetView instanceof TextView)) {
            return;
        }
        // 任一预设值缺失时不设置
        for (int i = 0; i < VCollectionUtils.size(presets); i++) {
            if (VCollectionUtils.getItem(presets, i, -9999f) == -9999f) {
                return;
            }
        }

        // Both the config's unit and the passed unit must be set, though only the passed unit
        // reaches the TextView.
        if (config.textSizeUnit == -9999 || unit == -9999) {
            return;
        }
        // The kit keeps the presets as floats; the text view takes whole sizes.
        int[] sizes = new int[presets.length];
        // Each preset is rounded to the nearest whole size, so {12.4f, 15.6f} becomes {12, 16}.
        for (int i = 0; i < presets.length; i++) {
            sizes[i] = Math.round(presets[i]);
        }
        VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes((TextView) config.targetView, sizes, unit);
    }

    public static void applyTextSize(final CollapseTextConfig config, final float textSize) {
        // Applies only when text scaling is enabled; the size is interpreted in
        // config.textSizeUnit, and -9999 in the unit or in textSize skips the call.
        if (config.targetView instanceof TextView && config.isTextScaleEnabled()) {
            if (config.textSizeUnit == -9999 || textSize == -9999.0f) {
                return;
            }
            final TextView textView = (TextView) config.targetView;
            VViewUtils.setTextSize(textView, config.textSizeUnit, textSize);
        }
    }
}
