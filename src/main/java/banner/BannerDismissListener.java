/*
 * When the dialog is dismissed, stops the animator held by this listener. Both kinds do the same
 * thing; the kind only decides which preference class's constant is read first.
 */
package banner;

import android.animation.ValueAnimator;
import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;

import com.vivo.weather.banner.WeatherBannerSwitchPreference;
import com.vivo.weather.widget.ContentPromotionPreference;

public final class BannerDismissListener implements DialogInterface.OnDismissListener {
    public final ValueAnimator animator;
    public final CheckBoxPreference preference;
    public final int kind;

    public BannerDismissListener(CheckBoxPreference pref, ValueAnimator animator, int kind) {
        this.kind = kind;
        this.preference = pref;
        this.animator = animator;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                int oriention = WeatherBannerSwitchPreference.DEFAULT_FLAG;
                // A null animator is allowed, and dismissal then does nothing. Listeners are
                // removed before cancel, so cancel's end and cancel callbacks reach no one. Update
                // listeners stay attached but get no further frames once the animation is
                // cancelled.
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
                break;
            default:
                int oriention2 = ContentPromotionPreference.DEFAULT_VALUE;
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
                break;
        }
    }
}
