package com.vivo.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End listener of the hour view's fold/unfold animators (ToolbarClickHandler case 3). Kinds 1 and
 * 4 are the height animator: its end leaves the view, and the chart's rows, unfolded (1) or folded (4), and the fold
 * control says what its next tap does. Kinds 0, 2, 3 and 5 are the control's word alpha/offset animators, which
 * FragmentAnimatorUpdateListener drives to their end values.
 */
public final class FoldAnimatorListener extends AnimatorListenerAdapter {
    public final ToolbarClickHandler host;
    public final int kind;

    public FoldAnimatorListener(ToolbarClickHandler host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (kind == 1 || kind == 4) {
            WeatherFragment fragment = host.fragment;
            fragment.isHourViewExpanded = kind == 1;
            fragment.hourAnimatorSet = null;
            fragment.hourForecastLayout.setFoldStatus(!fragment.isHourViewExpanded);
            fragment.hourFoldButton.setContentDescription(fragment.hourFoldButton.getContext()
                    .getString(fragment.isHourViewExpanded ? R.string.access_fold : R.string.access_expand));
        }
    }
}
