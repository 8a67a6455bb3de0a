// Stand-in for the UI kit's com.torviria.core.utils.VTextUtils: shrinks text to fit, and line spacing.
package com.torviria.core.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public final class VTextUtils {
    private VTextUtils() {
    }

    /** How adjustMultiLineTextSize shrinks a text: sizes in sp from maxSize down to minSize by step. */
    public static class AutoTextChangeRule {
        public final float step;
        public final float maxSize;
        public final float minSize;
        public final boolean ellipsize;
        public int fontLimit = -1;
        public int maxWidth = -1;
        public int maxLines = 1;

        public AutoTextChangeRule(float step, float maxSize, float minSize, boolean ellipsize) {
            this.step = step > 0f ? step : 1f;
            this.maxSize = maxSize;
            this.minSize = minSize;
            this.ellipsize = ellipsize;
        }

        /** Caps the font-size enlargement at this level (VFontSizeLimitUtils). */
        public void setFontLimit(int level) {
            fontLimit = level;
        }

        /** Width in px to fit into (else the view's own width). */
        public void setMaxWidth(int width) {
            maxWidth = width;
        }
    }

    /** Adds extraDp of spacing between lines. */
    public static void adjustLineSpace(Context context, TextView textView, float extraDp) {
        if (textView != null) {
            textView.setLineSpacing(VPixelUtils.dp2Px(context, extraDp), textView.getLineSpacingMultiplier());
        }
    }

    public static void adjustMultiLineTextSize(TextView textView, float minSp, float maxSp, int maxLines, boolean ellipsize) {
        AutoTextChangeRule rule = new AutoTextChangeRule(1f, maxSp, minSp, ellipsize);
        rule.maxLines = maxLines;
        adjustMultiLineTextSize(textView, rule);
    }

    /** Sets the largest size from the rule that keeps the text within its lines and width. */
    public static void adjustMultiLineTextSize(TextView textView, AutoTextChangeRule rule) {
        if (textView == null || rule == null) {
            return;
        }
        Context context = textView.getContext();
        int width = rule.maxWidth > 0 ? rule.maxWidth
                : textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        CharSequence text = textView.getText();
        float chosen = rule.maxSize;
        if (width > 0 && !TextUtils.isEmpty(text)) {
            TextPaint paint = new TextPaint(textView.getPaint());
            for (float sp = rule.maxSize; sp >= rule.minSize; sp -= rule.step) {
                chosen = sp;
                paint.setTextSize(sizePx(context, sp, rule.fontLimit));
                StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
                if (layout.getLineCount() <= rule.maxLines) {
                    break;
                }
            }
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx(context, Math.max(chosen, rule.minSize), rule.fontLimit));
        if (rule.ellipsize) {
            textView.setMaxLines(rule.maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private static float sizePx(Context context, float sp, int fontLimit) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        return fontLimit > 0 ? VFontSizeLimitUtils.resetFontsizeIfneeded(context, px, fontLimit) : px;
    }
}
