// Stand-in for the UI kit's com.torviria.widget.about.ClickableSpanTextView: the about page's link text, whose
// link colour (currentColor, from the system colour or baseColor) is faded through one reused colour span by the
// kit's animators (SpanAlphaUpdaterA-D, ViewAnimationFlagListener, SystemColorSetter beside it).
package com.torviria.widget.about;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClickableSpanTextView extends TextView {
    public final Context context;
    /** The link colour given to the view (the fallback when no system colour applies). */
    public int baseColor;
    /** The link colour now in use. */
    public int currentColor;
    /** The colour span the fade animators move over the pressed link. */
    public CustomForegroundColorSpan colorSpan;
    /** A press or release fade is running. */
    public boolean animating;

    /** A foreground colour span whose colour can be changed in place. */
    public static class CustomForegroundColorSpan extends CharacterStyle {
        public int color;

        public CustomForegroundColorSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color);
        }
    }

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        baseColor = currentColor = getCurrentTextColor();
    }

    /** The colour with its own alpha scaled by the factor, its RGB kept. */
    public static int blendAlphaColor(int color, float alpha) {
        return ((int) (Color.alpha(color) * alpha) << 24) | (color & 0xffffff);
    }
}
