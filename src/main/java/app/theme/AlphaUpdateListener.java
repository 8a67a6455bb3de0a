/*
 * Feeds each animation frame's float value into the preview screen as a view alpha, and the kind
 * fixed at construction picks the target view once for the listener's lifetime.
 */
package app.theme;

import android.animation.ValueAnimator;

import com.vivo.weather.theme.ThemePreviewActivity;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ThemePreviewActivity activity;
    public final int kind;

    public AlphaUpdateListener(final ThemePreviewActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final int kind = this.kind;
        final ThemePreviewActivity activity = this.activity;
        // Kind 0 fades the action button; any other kind, not only 1, fades the download button.
        switch (kind) {
            case 0:
                // The cast assumes the animator was built with float values; an animator producing
                // another type fails here on the first frame.
                final float floatValue = (Float) valueAnimator.getAnimatedValue();
                activity.actionButton.setAlpha(floatValue);
                break;
            default:
                final float floatValue2 = (Float) valueAnimator.getAnimatedValue();
                activity.downloadButton.setAlpha(floatValue2);
                break;
        }
    }
}
