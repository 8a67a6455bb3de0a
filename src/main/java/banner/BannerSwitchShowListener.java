/*
 * When the dialog appears, gives its container a rectangle background with 12 dp rounded corners
 * and a color from a resource, then starts the optional animator. The preference supplies the
 * context for both the dp conversion and the color lookup.
 */
package banner;

import com.vivo.weather.utils.PreferenceUtils;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.vivo.weather.banner.WeatherBannerSwitchPreference;
import com.vivo.weather.utils.WeatherUtils;

public final class BannerSwitchShowListener implements DialogInterface.OnShowListener {
    public final FrameLayout container;
    public final ValueAnimator animator;
    public final WeatherBannerSwitchPreference preference;

    public BannerSwitchShowListener(WeatherBannerSwitchPreference preference, FrameLayout container, ValueAnimator animator) {
        this.preference = preference;
        this.container = container;
        this.animator = animator;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        int orientation = WeatherBannerSwitchPreference.DEFAULT_FLAG;
        GradientDrawable whiteBackground = new GradientDrawable();
        whiteBackground.setShape(GradientDrawable.RECTANGLE);
        whiteBackground.setCornerRadius(PreferenceUtils.dpToPx(12, preference.context));
        whiteBackground.setColor(androidx.core.content.ContextCompat.getColor(preference.context, 2131099766));
        // The background is replaced on every show, so each showing starts from a fresh drawable
        // rather than the state a previous animation left behind.
        container.setBackground(whiteBackground);
        // A null animator is allowed; the dialog then shows only the static background.
        if (animator != null) {
            animator.start();
        }
    }
}
