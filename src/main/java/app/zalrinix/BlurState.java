/*
 * Mutable holder of blur settings exposed as public fields with no validation. Many integer
 * fields, and the topDistance, bottomDistance and threshold floats, start at -1. setContentType
 * also logs the new value while the debug flag is set.
 */
package app.zalrinix;

import com.torviria.core.utils.VLogUtils;

public final class BlurState {
    public float topDistance = -1.0F;
    public float bottomDistance = -1.0F;
    public int scrollOffset;
    public float ratio;
    public float bottomPercent;
    public int lastContentType = -1;
    public int maxValue = -1;
    public int minValue = -1;
    public int contentType = -1;
    public int mode;
    public float threshold = -1.0F;
    public Vec4 vector;
    public int state;
    public boolean isEnabled;
    public int index;
    public boolean isAnimating = false;
    public int alpha = -1;
    public int duration = -1;
    public boolean clipToOutline;
    public int blurType;
    public int flags;
    // The customized blur's two colour layers (colour, alpha, blend type), set by app.albevan.CarouselAdapter.
    public int firstColor;
    public float firstAlpha;
    public int firstType;
    public int secondColor;
    public float secondAlpha;
    public int secondType;

    public final void setContentType(int contentType) {
        this.contentType = contentType;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.e("VBlurUtils", "setContentType：" + contentType);
        }
    }

    /**
     * Unlike the field initialiser, which starts alpha at -1, this always sets a fixed 240.
     */
    public final void resetAlpha() {
        this.alpha = 240;
    }

}
