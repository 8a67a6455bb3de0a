/*
 * Recolors one character range of a Spannable on every animation frame, using the text view's
 * current color blended with the animator's alpha value. The color span object lives on the
 * ClickableSpanTextView and is shared with the other updaters of that view: the first frame
 * creates it and later frames only change its color.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

public final class SpanAlphaUpdaterA implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int end;
    public final int start;
    public final Spannable text;
    public final ClickableSpanTextView textView;

    public SpanAlphaUpdaterA(ClickableSpanTextView textView, Spannable spannable, int start, int end) {
        this.textView = textView;
        this.text = spannable;
        this.start = start;
        this.end = end;
    }

    /**
     * The animator must provide a value named alpha; the blended color goes into the shared span
     * instead of a new one.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.textView.colorSpan == null) {
            this.textView.colorSpan = new com.torviria.widget.about.ClickableSpanTextView.CustomForegroundColorSpan(ClickableSpanTextView.blendAlphaColor(this.textView.currentColor, (Float) animation.getAnimatedValue("alpha")));
        } else {
            this.textView.colorSpan.color = ClickableSpanTextView.blendAlphaColor(this.textView.currentColor, (Float) animation.getAnimatedValue("alpha"));
        }
        // Setting a span that is already attached only moves it to start..end, so repeated frames
        // keep a single span on the text.
        this.text.setSpan(this.textView.colorSpan, this.start, this.end, 18);
    }
}
