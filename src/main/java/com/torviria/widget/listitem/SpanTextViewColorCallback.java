/*
 * Only records which color a clickable-span text view should use, by storing it in mCurrentColor;
 * nothing is redrawn here. DisableColorSpanUpdater later reads that field when it rebuilds the
 * span.
 */
package com.torviria.widget.listitem;

import com.torviria.core.utils.VThemeIconUtils;

public final class SpanTextViewColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final ClickableSpanTextView textView;

    public SpanTextViewColorCallback(ClickableSpanTextView clickableSpanTextView) {
        this.textView = clickableSpanTextView;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        this.textView.mCurrentColor = colors[2];
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        int i;
        // For a black system palette, night mode takes entry 3; otherwise it takes entry 2, as day
        // mode does, so black palettes need four entries.
        if (VThemeIconUtils.isBlackSystemColor(colors)) {
            i = colors[3];
        } else {
            i = colors[2];
        }
        this.textView.mCurrentColor = i;
    }

    @Override
    public final void setViewDefaultColor() {
        this.textView.mCurrentColor = this.textView.mDefaultColor;
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
        this.textView.mCurrentColor = VThemeIconUtils.getSystemPrimaryColor();
    }
}
