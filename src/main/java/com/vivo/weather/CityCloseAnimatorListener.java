/*
 * Drives the city manager's close animation and decides afterwards whether the activity finishes.
 * On start it raises the refresh rate, sets the global exit flag, resets the activity's frame
 * counters, shows the floating dismissItem and hides the anchor card. On end or cancel it releases
 * the refresh rate and clears the flag. If flags[0] is false it finishes the activity with the
 * close-exit transition. A cancel with flags[0] true instead plays a 500 ms reverse animation that
 * carries the dismiss item back to the anchor's rect.
 */
package com.vivo.weather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.WeatherTitleView;

public final class CityCloseAnimatorListener implements Animator.AnimatorListener {
    public final WeatherCityManagerActivity activity;
    public final View anchorView;
    /**
     * Only index 0 is read. Because it is held as an array, a value the caller writes after
     * construction is still seen here. True means the activity must stay open.
     */
    public final boolean[] flags;
    public final int[] location;
    public final Rect rect;

    public CityCloseAnimatorListener(WeatherCityManagerActivity activity, boolean[] zArr, CityItem cityItem, Rect rect, int[] location) {
        this.activity = activity;
        this.flags = zArr;
        this.anchorView = cityItem;
        this.rect = rect;
        this.location = location;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        WeatherUtils.cityExitAnimating = false;
        WeatherCityManagerActivity activity = this.activity;
        activity.releaseRefreshRate();
        // The cancelled exit is reversed instead of closing: the card shrinks back toward rect and
        // the header parts fade.
        if (this.flags[0]) {
            ConstraintLayout constraintLayout = (ConstraintLayout) activity.dismissItem.findViewById(R.id.card);
            ConstraintLayout constraintLayout2 = (ConstraintLayout) activity.dismissItem.findViewById(R.id.header_card);
            LinearLayout linearLayout = (LinearLayout) activity.dismissItem.findViewById(R.id.city_day_container);
            ImageView imageView = (ImageView) activity.dismissItem.findViewById(R.id.city_wallpaper);
            WeatherTitleView weatherTitleView = (WeatherTitleView) activity.dismissItem.findViewById(R.id.weather_title_swipe);
            LinearLayout linearLayout2 = (LinearLayout) activity.dismissItem.findViewById(R.id.day_swipe);
            // One curve is shared by both animators so the card and the header move with the same
            // easing.
            PathInterpolator pathInterpolator = new PathInterpolator(0.28f, 0.9f, 0.25f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator animatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            animatorOfFloat.setDuration(500);
            animatorOfFloat.setInterpolator(pathInterpolator);
            // The updater gets the dismiss item's current size as its start, and the rect's left
            // and top as the landing spot, with top raised by 5 px.
            animatorOfFloat.addUpdateListener(new CityCardAnimatorUpdater(activity, constraintLayout, activity.dismissItem.getWidth(), this.anchorView, activity.dismissItem.getHeight(), this.rect.left, this.rect.top - 5, imageView, this.location));
            // Mode 1 re-shows the anchor when the reverse starts, and hides dismissItem and clears
            // isExitAnimating when it stops.
            animatorOfFloat.addListener(new CityManagerAnimatorListener(activity, this.anchorView, 1));
            ValueAnimator animatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
            animatorOfFloat2.setDuration(300);
            animatorOfFloat2.setInterpolator(pathInterpolator);
            // The header fade runs for 300 ms, so it completes before the 500 ms card motion.
            animatorOfFloat2.addUpdateListener(new HeaderAlphaUpdateListener(constraintLayout2, linearLayout, imageView, weatherTitleView, linearLayout2));
            animatorSet.playTogether(animatorOfFloat, animatorOfFloat2);
            animatorSet.start();
            return;
        }
        // The exit flag must be cleared before finish, because the cancel path above leaves it for
        // the mode 1 listener to reset.
        activity.isExitAnimating = false;
        activity.finish();
        activity.overridePendingTransition(0, R.anim.city_manager_close_exit);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        WeatherUtils.cityExitAnimating = false;
        WeatherCityManagerActivity activity = this.activity;
        activity.releaseRefreshRate();
        // A normal end with flags[0] set keeps the activity open and undoes nothing else here.
        if (this.flags[0]) {
            return;
        }
        activity.isExitAnimating = false;
        activity.finish();
        activity.overridePendingTransition(0, R.anim.city_manager_close_exit);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        WeatherLog.debug("WeatherCityManagerActivity", "exit onAnimationStart");
        WeatherCityManagerActivity activity = this.activity;
        // Paired with releaseRefreshRate in both onAnimationEnd and onAnimationCancel, so the
        // raised rate never outlives the animation.
        activity.acquireRefreshRate();
        long currentTimeMillis = System.currentTimeMillis();
        WeatherUtils.cityExitAnimating = true;
        WeatherUtils.cityExitStartTime = currentTimeMillis;
        // Resetting the counter and timestamp makes the per-frame log in
        // CityExitAnimatorUpdateListener count frames and gaps from this start.
        activity.unusedCount = 0;
        activity.unusedTime = currentTimeMillis;
        activity.dismissItem.setVisibility(View.VISIBLE);
        // The anchor is hidden so that only the moving dismissItem copy is seen during the exit.
        this.anchorView.setVisibility(View.INVISIBLE);
    }
}
