/*
 * Animates the activity's dismissItem from a starting size and margin toward targetView's measured
 * size. A ValueAnimator drives it frame by frame, and its animated value must be a Float ratio
 * where 0 gives the start values and 1 the target ones. On each frame the same ratio fades layout,
 * resizes and re-margins dismissItem, and rescales iconView to the new width. When two radii are
 * given, it also interpolates the rounded outline between them. All starting values are captured
 * once in the constructor, while targetView's measured size is read again on every frame.
 */
package com.vivo.weather;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import outline.ThemeRadiusUtil;

public final class CityCardAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ConstraintLayout layout;
    public final ImageView iconView;
    /**
     * Expected to hold a start and an end corner radius; any other length, or -1 in either slot,
     * leaves the outline untouched.
     */
    public final int[] positions;

    public final int startWidth, startHeight;
    public final float startMarginStart, startMarginTop;

    public final WeatherCityManagerActivity activity;
    public final View targetView;

    public CityCardAnimatorUpdater(WeatherCityManagerActivity activity, ConstraintLayout layout,
                                   int startWidth, View targetView, int startHeight, float startMarginStart, float startMarginTop,
                                   ImageView iconView, int[] positions) {
        this.activity = activity;
        this.layout = layout;
        this.startWidth = startWidth;
        this.targetView = targetView;
        this.startHeight = startHeight;
        this.startMarginStart = startMarginStart;
        this.startMarginTop = startMarginTop;
        this.iconView = iconView;
        this.positions = positions;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (Float) animation.getAnimatedValue();
        layout.setAlpha(ratio);
        // Linear interpolation: startWidth 400, a target width of 200 and ratio 0.5 give 400 - 200
        // * 0.5 = 300; the height follows the same formula.
        int currentWidth = (int) (startWidth - (startWidth - targetView.getMeasuredWidth()) * ratio);
        int currentHeight = (int) (startHeight - (startHeight - targetView.getMeasuredHeight()) * ratio);
        // The cast requires dismissItem's parent to use FrameLayout params, otherwise a
        // ClassCastException is thrown.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.dismissItem.getLayoutParams();
        layoutParams.width = currentWidth;
        layoutParams.height = currentHeight;
        // Margins grow from 0 at ratio 0 to the full start margins at ratio 1, the opposite
        // direction to the size.
        layoutParams.setMarginStart((int) (startMarginStart * ratio));
        layoutParams.topMargin = (int) (startMarginTop * ratio);
        // Setting the params back is what requests a new layout, so the view picks up the new size
        // and margins.
        activity.dismissItem.setLayoutParams(layoutParams);
        Drawable drawable = iconView.getDrawable();
        if (drawable != null) {
            // The drawable is scaled to the current width plus 0.05: a width of 300 over an
            // intrinsic width of 150 gives 2.05.
            float scale = (float) currentWidth / drawable.getIntrinsicWidth() + 0.05f;
            iconView.setScaleX(scale);
            iconView.setScaleY(scale);
        }
        if (this.positions.length == 2) {
            int startRadius = positions[0], endRadius = positions[1];

            if (startRadius != -1 && endRadius != -1) {
                ThemeRadiusUtil.getInstance()
                        .applyRoundOutline(activity.hostActivity, activity.dismissItem,
                                (int) (startRadius - (startRadius - endRadius) * ratio));
            }
        }
    }
}
