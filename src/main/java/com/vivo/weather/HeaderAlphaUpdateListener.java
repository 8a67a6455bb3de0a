package com.vivo.weather;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.weather.widget.WeatherTitleView;

/**
 * The reverse of AlphaAnimatorUpdateListener, for a card that moves back into the city list: its
 * header and day row fade in while the page parts (wallpaper, title, swiped day row) fade out.
 */
public final class HeaderAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ConstraintLayout headerCard;
    public final LinearLayout dayContainer;
    public final ImageView wallpaper;
    public final WeatherTitleView titleView;
    public final LinearLayout daySwipe;

    public HeaderAlphaUpdateListener(ConstraintLayout headerCard, LinearLayout dayContainer, ImageView wallpaper, WeatherTitleView titleView, LinearLayout daySwipe) {
        this.headerCard = headerCard;
        this.dayContainer = dayContainer;
        this.wallpaper = wallpaper;
        this.titleView = titleView;
        this.daySwipe = daySwipe;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float from 0 to 1.
        float alpha = (float) animation.getAnimatedValue();
        headerCard.setAlpha(alpha);
        dayContainer.setAlpha(alpha);
        wallpaper.setAlpha(1.0f - alpha);
        titleView.setAlpha(1.0f - alpha);
        daySwipe.setAlpha(1.0f - alpha);
    }
}
