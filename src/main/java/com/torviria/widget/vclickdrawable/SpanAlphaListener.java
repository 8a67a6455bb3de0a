/*
 * Repaints one span range on each animation frame: the animator's current "alpha" value scales the
 * view's spanColor through addSpanAlpha, and a new ForegroundColorSpan is set from start to end.
 * ClickableSpanTextView builds one for each press or release and puts it on the matching animator
 * in place of the previous one.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

public final class SpanAlphaListener implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * Set to 0 for a new press animator, 1 for a reused one, 2 for a new release animator and 3
     * for a reused one.
     */
    public final int mode;
    public final ClickableSpanTextView view;
    public final Spannable spannable;
    public final int start;
    public final int end;
    
    public SpanAlphaListener(final ClickableSpanTextView view, final Spannable spannable, final int start, final int end, final int mode) {
        this.mode = mode;
        this.view = view;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final int mode = this.mode;
        final int start = this.start;
        final Spannable spannable = this.spannable;
        final int end = this.end;
        final ClickableSpanTextView view = this.view;
        // Every mode recolours the span with the animated "alpha" value in the same way.
        switch (mode) {
            case 0:
                // spanColor is read on every frame, so a colour change mid-animation shows on the
                // next frame; e.g. alpha 0.3 on 0xFF336699 sets 0x4C336699.
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.addSpanAlpha(view.spanColor,
                        ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            case 1:
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.addSpanAlpha(view.spanColor,
                        ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            case 2:
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.addSpanAlpha(view.spanColor,
                        ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            default:
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.addSpanAlpha(view.spanColor,
                        ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
        }
    }
}
