/*
 * Animator update listener that applies each animated value as the image view's background color.
 * Both kinds set the color the same way; the kind only decides which preference class's constant
 * is read first.
 */
package banner;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.vivo.weather.banner.WeatherBannerSwitchPreference;
import com.vivo.weather.widget.ContentPromotionPreference;

public final class BannerColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView imageView;
    public final int kind;

    public BannerColorUpdateListener(ImageView imageView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                int oriention = WeatherBannerSwitchPreference.DEFAULT_FLAG;
                // The animator must produce Integer values, such as those from an ARGB animator;
                // any other value type fails this cast.
                imageView.setBackgroundColor((Integer) animation.getAnimatedValue());
                break;
            default:
                int oriention2 = ContentPromotionPreference.DEFAULT_VALUE;
                imageView.setBackgroundColor((Integer) animation.getAnimatedValue());
                break;
        }
    }
}
