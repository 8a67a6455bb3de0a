/*
 * Link span for about-screen text: tapping it passes its stored text to
 * WeatherAboutActivity.openUrl, and drawing it colors the text from a theme color without
 * underline. Either mode value runs the same calls in both methods.
 */
package app.weather.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bumptech.glide.FloatAccessorUtils;
import com.vivo.weather.about.WeatherAboutActivity;

public final class WeatherAboutLinkSpan extends ClickableSpan {
    public final int mode;
    public final WeatherAboutActivity activity;
    public final String text;

    public WeatherAboutLinkSpan(WeatherAboutActivity weatherAboutActivity, String text, int mode) {
        this.mode = mode;
        this.activity = weatherAboutActivity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        String text = this.text;
        WeatherAboutActivity weatherAboutActivity = this.activity;
        switch (i) {
            case 0:
                WeatherAboutActivity.openUrl(weatherAboutActivity, text);
                return;
            default:
                WeatherAboutActivity.openUrl(weatherAboutActivity, text);
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        int i = this.mode;
        WeatherAboutActivity weatherAboutActivity = this.activity;
        switch (i) {
            case 0:
                // The color is resolved against the activity on each draw, so it follows the
                // current theme; the underline is switched off because ClickableSpan's default
                // drawing underlines link text.
                textPaint.setColor(FloatAccessorUtils.getThemeColor(2131099873, weatherAboutActivity));
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.setColor(FloatAccessorUtils.getThemeColor(2131099873, weatherAboutActivity));
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
