/*
 * A clickable span for links in the policy agreement text. It draws the link in the theme's
 * color_99000000 with no underline, and a click opens url through the activity's activityRef. Both
 * mode branches run identical code, so mode does not change what the span does.
 */
package com.vivo.weather;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UrlAgreementSpan extends ClickableSpan {
    public final int mode;
    public final WeatherPolicyAgreementActivity activity;
    public final String url;

    public UrlAgreementSpan(WeatherPolicyAgreementActivity policyAgreementActivity, String url, int mode) {
        this.mode = mode;
        this.activity = policyAgreementActivity;
        this.url = url;
    }

    @Override // android.text.style.ClickableSpan
    public final void updateDrawState(TextPaint textPaint) {
        switch (mode) {
            case 0:
                // The color is resolved from the activity each time the draw state is updated.
                textPaint.setColor(com.bumptech.glide.FloatAccessorUtils.getThemeColor(R.color.color_99000000, this.activity));
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.setColor(com.bumptech.glide.FloatAccessorUtils.getThemeColor(R.color.color_99000000, this.activity));
                textPaint.setUnderlineText(false);
                return;
        }
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                WeatherPolicyAgreementActivity.openUrl(this.activity.activityRef, this.url);
                return;
            default:
                WeatherPolicyAgreementActivity.openUrl(this.activity.activityRef, this.url);
                return;
        }
    }
}
