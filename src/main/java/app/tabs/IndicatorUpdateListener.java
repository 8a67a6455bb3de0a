/*
 * Forwards each animation frame to one of two tab widgets, selected by kind. Kind 0 moves a
 * TabIndicatorView's indicator from view to extra by the animated fraction. Any other kind reads
 * extra as a two-float array and hands the animated Float value to
 * VTabLayout.applyTextSizeSelectPercent for the given text view.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.widget.tabs.VTabLayout;

import java.lang.reflect.Method;

public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object extra;
    public final View view;
    public final ViewGroup group;

    public IndicatorUpdateListener(final ViewGroup group, final View view, final Object extra,
                                   final int kind) {
        this.kind = kind;
        this.group = group;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        switch (this.kind) {
            // getAnimatedFraction already has the animator's interpolator applied, so the
            // fast-out-slow-in curve set in animateToTab shapes the indicator's motion.
            case 0:
                ((TabIndicatorView) this.group)
                        .updateOffset(this.view, ((View) this.extra), valueAnimator.getAnimatedFraction());
                break;
            default:
                final VTabLayout text = (VTabLayout) this.group;
                final TextView textView = (TextView) this.view;
                final float[] value = (float[]) this.extra;
                final float n = value[1];
                final float v = value[0];
                // The animator must produce Float values, or this cast fails. Note that value[1]
                // is passed before value[0].
                final float floatValue = (Float) valueAnimator.getAnimatedValue();
                final Method sReflectMethod = VTabLayout.sReflectMethod;
                text.applyTextSizeSelectPercent(textView, n, v, floatValue);
        }
    }
}
