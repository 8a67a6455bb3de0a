/*
 * Animator listener that recolors the characters from start to end of a Spannable on every frame.
 * It blends the text view's s color with the animator's current alpha through
 * ClickableSpanTextView.a.
 */
package app.dialog.listener;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.listitem.ClickableSpanTextView;

public final class SpanColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Any int is accepted; values other than 0 to 2 fall to the default branch.
     */
    public final int mode;
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanColorUpdater(ClickableSpanTextView textView, Spannable spannable, int start, int end, int mode) {
        this.mode = mode;
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 各模式均按动画的 alpha 值更新该范围内的文字颜色
        switch (mode) {
            case 0:
                // The animator must define a property named alpha holding a Float, e.g. one built
                // from a PropertyValuesHolder. An unknown name yields null, and the unboxing then
                // throws.
                float alpha = (float) animation.getAnimatedValue("alpha");
                // A new span is added each frame over the same range with
                // SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge takes the color too. s
                // is read anew every frame, so a color change made mid-animation shows at once.
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.a(textView.s, alpha)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 1:
                float alpha1 = (float) animation.getAnimatedValue("alpha");
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.a(textView.s, alpha1)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 2:
                float alpha2 = (float) animation.getAnimatedValue("alpha");
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.a(textView.s, alpha2)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            default:
                float alpha3 = (float) animation.getAnimatedValue("alpha");
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.a(textView.s, alpha3)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
