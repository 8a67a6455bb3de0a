/*
 * Responds to animator start, end and cancel events with one of several behaviours, selected by
 * kind. Kind 0 writes the target tab into a TabIndicatorView's selectedIndex at both start and
 * end. Kind 1 places a VSearchView's top layout and leaves search at start. Kind 2 shows a weather
 * fragment's banner at start and clears its bannerAnimating flag on end or cancel. Cancel also
 * forces the banner into its fully shown layout.
 */
package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.weather.WeatherFragmentTask;
import com.vivo.weather.utils.WeatherLog;

import com.torviria.widget.search.VSearchView;

/**
 * kind decides both the target's type and what startY means. For 0 it is a TabIndicatorView with a
 * tab index, for 1 a VSearchView with a y position, and otherwise a WeatherFragmentTask with a
 * banner height.
 */
public final class BannerAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Cast to the type that matches kind in every callback, so a mismatched kind and target fail
     * with ClassCastException on the first event.
     */
    public final Object target;

    public final int kind;

    public final int startY;

    public BannerAnimatorListener(int startY, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.startY = startY;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                ((TabIndicatorView) target).selectedIndex = startY;
                break;
            case 2:
                super.onAnimationEnd(animator);
                WeatherLog.d("WeatherFragment", "playShowBannerAnim onAnimationEnd ");
                ((WeatherFragmentTask) target).fragment.bannerAnimating = false;
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        switch (kind) {
            case 2:
                WeatherLog.d("WeatherFragment", "playShowBannerAnim onAnimationCancel ");
                WeatherFragmentTask weatherFragmentTask = (WeatherFragmentTask) target;
                weatherFragmentTask.fragment.bannerAnimating = false;
                // On cancel the animation stops partway, so the final shown state is applied
                // directly: layout visible, fixed height, pager shown, placeholder list hidden.
                weatherFragmentTask.fragment.bannerLayout.setVisibility(View.VISIBLE);
                weatherFragmentTask.fragment.refreshIfNeeded();
                ViewGroup.LayoutParams layoutParams = weatherFragmentTask.fragment.bannerLayout.getLayoutParams();
                // Example: startY 300 gives the banner layout a fixed height of 300 px, no matter
                // how far the animation had progressed.
                layoutParams.height = this.startY;
                weatherFragmentTask.fragment.bannerLayout.setLayoutParams(layoutParams);
                weatherFragmentTask.fragment.bannerPager.setVisibility(View.VISIBLE);
                weatherFragmentTask.fragment.bannerPlaceholderList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                ((TabIndicatorView) this.target).selectedIndex = startY;
                break;
            case 1:
                VSearchView searchView = (VSearchView) target;
                // For kind 1, startY is a y coordinate, applied before exitSearch(true) is called.
                searchView.topSearchLayout.setY(startY);
                searchView.exitSearch(true);
                break;
            default:
                super.onAnimationStart(animator);
                WeatherLog.d("WeatherFragment", "playShowBannerAnim onAnimationStart ");
                // Kind 2 and any value above it land here, so every such kind needs a
                // WeatherFragmentTask target when the animation starts.
                WeatherFragmentTask weatherFragmentTask = (WeatherFragmentTask) target;
                weatherFragmentTask.fragment.bannerLayout.setVisibility(View.VISIBLE);
                weatherFragmentTask.fragment.refreshIfNeeded();
                break;
        }
    }
}
