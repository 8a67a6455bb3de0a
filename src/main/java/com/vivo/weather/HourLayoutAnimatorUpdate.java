package com.vivo.weather;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animator of the hour view (ToolbarClickHandler case 3). diffHeight is the base height
 * less the expanded one: mode 1 folds from the expanded height (startHeight + diffHeight at the
 * end), mode 0 unfolds from the base height (startHeight - diffHeight at the end). The overseas
 * layout's extra expand offset and the page padding follow the same fraction.
 */
public final class HourLayoutAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final ToolbarClickHandler host;
    public final int startHeight;
    public final int diffHeight;
    public final int extraOffset;
    public final int padding;
    public final int mode;

    public HourLayoutAnimatorUpdate(ToolbarClickHandler host, int startHeight, int diffHeight, int extraOffset, int padding, int mode) {
        this.host = host;
        this.startHeight = startHeight;
        this.diffHeight = diffHeight;
        this.extraOffset = extraOffset;
        this.padding = padding;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Unfolding grows by -diffHeight plus the extra offset; folding gives both back.
        float progress = mode == 1 ? 1.0f - value : value;
        View hourView = host.fragment.hourForecastLayout;
        if (hourView == null) {
            return;
        }
        ViewGroup.LayoutParams params = hourView.getLayoutParams();
        int baseHeight = mode == 1 ? startHeight + diffHeight : startHeight;
        params.height = Math.round(baseHeight + (extraOffset - diffHeight) * progress);
        hourView.setLayoutParams(params);
        hourView.setPadding(hourView.getPaddingLeft(), hourView.getPaddingTop(), hourView.getPaddingRight(), Math.round(padding * progress));
    }
}
