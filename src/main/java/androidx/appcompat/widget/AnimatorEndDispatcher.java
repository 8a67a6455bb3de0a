package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.weather.attr.CityManagerAdapter;
import progress.drawable.RoundBarDrawable;

import com.torviria.widget.vclickdrawable.RippleClickEffect;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.WeatherFragmentTask;

/**
 * Animator end listener (and, for kind 14, a runnable); kind chooses what the end does to target.
 * Kinds: 5 helper list (held only), 9 lottie drawable and 13 tab item (redraw), 10 RoundBarDrawable
 * (marks the run finished), 14 RippleClickEffect (redraws its drawable), 15 refresh layout and
 * 21 hover shadow (relayout), 16 scan view (hidden after its exit), 17 WeatherCityManagerActivity
 * (menu offset after the slide), 18 WeatherFragmentTask (banner gone after it hid), 19
 * CityManagerAdapter (dragging allowed again once check mode has animated).
 */
public final class AnimatorEndDispatcher extends AnimatorListenerAdapter implements Runnable {
    public final int kind;
    public final Object target;

    public AnimatorEndDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 9:
                ((Drawable) this.target).invalidateSelf();
                return;
            case 10: {
                RoundBarDrawable drawable = (RoundBarDrawable) this.target;
                drawable.finished = true;
                drawable.invalidateSelf();
                return;
            }
            case 13:
            case 15:
            case 21:
                if (this.target instanceof View) {
                    ((View) this.target).requestLayout();
                    ((View) this.target).invalidate();
                }
                return;
            case 16:
                ((View) this.target).setVisibility(View.GONE);
                return;
            case 17:
                ((WeatherCityManagerActivity) this.target).updateMenuOffset();
                return;
            case 18: {
                WeatherFragmentTask task = (WeatherFragmentTask) this.target;
                if (task.fragment.bannerLayout != null) {
                    task.fragment.bannerLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 19: {
                CityManagerAdapter adapter = (CityManagerAdapter) this.target;
                adapter.dragEnabled = true;
                return;
            }
            default:
                return;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 14) {
            RippleClickEffect effect = (RippleClickEffect) this.target;
            if (effect.owner != null) {
                effect.owner.invalidateSelf();
            }
        }
    }
}
