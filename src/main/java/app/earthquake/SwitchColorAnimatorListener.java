/*
 * Paints the earthquake switch preference's highlight view with each color that a value animator
 * produces. The preference's highlight drawable is created on the first frame and recolored in
 * place afterwards, so all later frames share one ColorDrawable. Both mode values run identical
 * code.
 */
package app.earthquake;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import com.vivo.weather.earthquake.EarthquakeSwitchPreference;

public final class SwitchColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final EarthquakeSwitchPreference preference;

    public SwitchColorAnimatorListener(EarthquakeSwitchPreference earthquakeSwitchPreference, int mode) {
        this.mode = mode;
        this.preference = earthquakeSwitchPreference;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // The animator must produce Integer values, because each one is unboxed to a color
                // int. Creating the drawable only once avoids a new allocation on every frame.
                if (this.preference.highlightDrawable == null) {
                    EarthquakeSwitchPreference earthquakeSwitchPreference = this.preference;
                    earthquakeSwitchPreference.highlightDrawable = new ColorDrawable(((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    this.preference.highlightDrawable.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                // Setting the drawable again on each frame makes sure the view also shows it on
                // the first frame, when the drawable has just been created.
                this.preference.highlightView.setBackground(this.preference.highlightDrawable);
                return;
            default:
                if (this.preference.highlightDrawable == null) {
                    EarthquakeSwitchPreference earthquakeSwitchPreference2 = this.preference;
                    earthquakeSwitchPreference2.highlightDrawable = new ColorDrawable(((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    this.preference.highlightDrawable.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                this.preference.highlightView.setBackground(this.preference.highlightDrawable);
                return;
        }
    }
}
