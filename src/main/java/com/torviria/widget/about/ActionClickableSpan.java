/*
 * Makes a stretch of text tappable and decides what a tap does from an integer mode fixed at
 * construction, with owner and data holding whatever that mode needs. Mode 0 opens a web URL
 * through an application context. Mode 1 maps two known URLs to in-app addresses on the agreement
 * screen. Every other mode starts a stored Intent from an Activity. updateDrawState switches on
 * the same mode to pick the link color and to drop the underline.
 */
package com.torviria.widget.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.vivo.weather.WeatherPolicyAgreementActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;

public final class ActionClickableSpan extends ClickableSpan {
    /**
     * Holds a URLSpan in modes 0 and 1 and an Intent in the Intent constructor's mode; onClick
     * casts it according to mode.
     */
    public final Object data;
    public final int mode;
    public final Object owner;

    /**
     * The mode chosen here decides how owner is cast later: mode 0 expects a ThemeContextHolder
     * and mode 1 a WeatherPolicyAgreementActivity.
     */
    public ActionClickableSpan(Object owner, int mode, URLSpan span) {
        this.mode = mode;
        this.owner = owner;
        this.data = span;
    }

    @Override
    public void onClick(View widget) {
        switch (this.mode) {
            case 0:
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((URLSpan) this.data).getURL()));
                // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the
                // holder's application context, not from an Activity.
                browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((ThemeContextHolder) this.owner).appContext.startActivity(browseIntent);
                return;
            case 1:
                // Only these two exact URLs lead anywhere; any other URL in mode 1 falls through
                // both checks and the tap has no effect.
                if ("https://www.brand-one.example/global/about-brand-one/privacy-policy".equals(((URLSpan) this.data).getURL())) {
                    WeatherPolicyAgreementActivity.openUrl(((WeatherPolicyAgreementActivity) this.owner).activityRef, "weather_user_instructions://weather.brand-two.example/11?");
                } else if ("https://www.brand-two.example".equals(((URLSpan) this.data).getURL())) {
                    WeatherPolicyAgreementActivity.openUrl(((WeatherPolicyAgreementActivity) this.owner).activityRef, "weather_user_instructions://weather.brand-two.example/12?");
                }
                return;
            default:
                try {
                    // Clears the recommend-tip preference before the launch, so it is reset even
                    // when starting the activity below then throws.
                    PreferenceUtils.putBoolean2("sp_city_recommend_tip_not_show_ever", false);
                    // Looks up the platform's open animations by name; getIdentifier returns 0 for
                    // a missing name, and a 0 id means no animation for that side of the
                    // transition.
                    int enterAnim = ((Context) this.owner).getResources().getIdentifier("activity_open_enter", "anim", "android");
                    int exitAnim = ((Context) this.owner).getResources().getIdentifier("activity_open_exit", "anim", "android");
                    ((Context) this.owner).startActivity((Intent) this.data);
                    ((Activity) ((Context) this.owner)).overridePendingTransition(enterAnim, exitAnim);
                } catch (Exception e) {
                    // Any exception from the steps above is logged together with the intent and
                    // swallowed, so a failed launch never propagates out of the click.
                    WeatherLog.error("IntentSpan", "IntentSpan startActivity intent:" + this.data + ", exception: " + e.getMessage());
                }
                return;
        }
    }

    /**
     * Sets mode 2, so both onClick and updateDrawState take their default branches for this span.
     */
    public ActionClickableSpan(Context owner, Intent intent) {
        this.mode = 2;
        this.data = intent;
        this.owner = owner;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        switch (this.mode) {
            case 0:
                // super applies the paint's link color and underline first; the following lines
                // then override them.
                super.updateDrawState(ds);
                ds.setColor(((ThemeContextHolder) this.owner).linkColor);
                ds.setUnderlineText(false);
                return;
            case 1:
                super.updateDrawState(ds);
                // Keeps the link color that super applied and only removes the underline.
                ds.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(ds);
                // Reads a color resource from the owner context on every draw, so owner must be a
                // Context in this mode.
                ds.setColor(((Context) this.owner).getColor(2131100170));
                ds.setUnderlineText(false);
                // A bgColor of 0 leaves no background fill behind the span's text.
                ds.bgColor = 0;
                return;
        }
    }
}
