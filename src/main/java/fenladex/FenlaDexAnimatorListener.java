package fenladex;

import com.torviria.widget.fenladex.VFenlaDexActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.utils.WeatherUtils;

/**
 * Kind 0 drives VFenlaDexActivity show/hide state. Any other kind treats target as
 * WeatherFragment and acts only on cancel.
 */
public final class FenlaDexAnimatorListener implements android.animation.Animator.AnimatorListener {

    public final Object target;
    public final boolean flagShow;
    public final int kind;
    private boolean cancelled;

    public FenlaDexAnimatorListener(int kind, Object target, boolean flagShow) {
        this.kind = kind;
        this.target = target;
        this.flagShow = flagShow;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {

        switch (kind) {
            case 0:
                VFenlaDexActivity vmMenuActivity = (VFenlaDexActivity) target;
                // isShowing takes the direction at start, while shown only follows at end, so the two can
                // differ while an animation runs.
                vmMenuActivity.isShowing = flagShow;
                cancelled = false;
                break;
            default:
        }
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        switch (kind) {
            case 0:
                if (cancelled) {
                    break;
                }
                VFenlaDexActivity vmMenuActivity = (VFenlaDexActivity) target;
                vmMenuActivity.shown = flagShow;
                // A hide that ends normally finishes the activity at once.
                if (!flagShow) {
                    vmMenuActivity.finishNow();
                }
                break;
            default:
        }
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {

        switch (kind) {
            case 0:
                // A hide is cancelled only by a show, whose own listener sets the state: the
                // activity has no step for a cancelled hide.
                cancelled = true;
                break;
            default:
                // Rotation and both tracking fields go back to zero, so no partial rotation
                // remains after cancel.
                WeatherFragment weatherFragment = (WeatherFragment) target;
                weatherFragment.backgroundImage.setRotation(0.0f);
                weatherFragment.currentRotation = 0.0f;
                weatherFragment.targetRotation = 0.0f;
                boolean isFailL = false;
                // The alternate icon pair applies only while locating is in progress and the
                // activity is non-null. flagShow picks which pair.
                if (WeatherUtils.overseas && weatherFragment.activity != null && WeatherUtils.isNightMode(weatherFragment.activity)) {
                    isFailL = true;
                }
                if (flagShow) {
                    weatherFragment.backgroundImage.setImageResource(isFailL ? 2131231770 : 2131231769);
                } else {
                    weatherFragment.backgroundImage.setImageResource(isFailL ? 2131231768 : 2131231767);
                }
                break;
        }
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {

    }
}
