/*
 * On each animator frame, rebuilds the color span over one fixed character range of a spannable,
 * using the text view's current color faded by the animator's "alpha" value. The new span is also
 * stored on the text view, so the view holds the span most recently applied. The animator must
 * publish a Float property named "alpha", or the cast fails.
 */
package com.torviria.widget.listitem;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

public final class DisableColorSpanUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final int end;
    public final int start;
    public final ClickableSpanTextView textView;
    public final Spannable spannable;

    public DisableColorSpanUpdater(ClickableSpanTextView clickableSpanTextView, Spannable spannable, int start, int end, int mode) {
        this.mode = mode;
        this.textView = clickableSpanTextView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Every mode value, including ones outside 0 to 2, runs the same two steps, so the result
        // does not depend on mode.
        switch (mode) {
            case 0:
                this.textView.foregroundColorSpan = new ForegroundColorSpan(this.textView.getDisableColor(this.textView.mCurrentColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue()));
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge of
                // start..end also takes the color.
                this.spannable.setSpan(this.textView.foregroundColorSpan, this.start, this.end, 18);
                return;
            case 1:
                this.textView.foregroundColorSpan = new ForegroundColorSpan(this.textView.getDisableColor(this.textView.mCurrentColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue()));
                this.spannable.setSpan(this.textView.foregroundColorSpan, this.start, this.end, 18);
                return;
            case 2:
                this.textView.foregroundColorSpan = new ForegroundColorSpan(this.textView.getDisableColor(this.textView.mCurrentColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue()));
                this.spannable.setSpan(this.textView.foregroundColorSpan, this.start, this.end, 18);
                return;
            default:
                this.textView.foregroundColorSpan = new ForegroundColorSpan(this.textView.getDisableColor(this.textView.mCurrentColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue()));
                this.spannable.setSpan(this.textView.foregroundColorSpan, this.start, this.end, 18);
                return;
        }
    }
}
