/*
 * Hooks a CityItem's image update to the finish of an Animator, forwarding the values captured at
 * construction to the static CityItem.animateItemImage.
 */
package app.weather.attr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.weather.citymanager.CityItem;

/**
 * Passes the same item, mode and flag to animateItemImage whether the animation ends or is
 * cancelled.
 */
public final class CityItemAnimatorAdapter extends AnimatorListenerAdapter {

    public final CityItem item;

    public final int mode;

    public final boolean flag;

    /**
     * Animator.cancel reports onAnimationCancel and then onAnimationEnd, so a cancelled animator
     * makes this call twice.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        CityItem.animateItemImage(this.item, this.mode, this.flag);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CityItem.animateItemImage(this.item, this.mode, this.flag);
    }

    public CityItemAnimatorAdapter(CityItem cityItem, int mode, boolean flag) {
        this.item = cityItem;
        this.mode = mode;
        this.flag = flag;
    }
}
