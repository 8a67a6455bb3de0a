/*
 * Exposes one method to page JavaScript in the policy WebView: a script calling myFunction makes
 * the held activity start a VIEW intent for a fixed custom-scheme URI in a new task, and if no app
 * handles that URI the failure is only logged.
 */
package app.weather.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.vivo.weather.about.DomesticPolicyActivity;
import com.vivo.weather.utils.WeatherLog;

public final class DomesticPolicyJsInterface {
    public final DomesticPolicyActivity activity;

    public DomesticPolicyJsInterface(DomesticPolicyActivity domesticPolicyActivity) {
        this.activity = domesticPolicyActivity;
    }

    /**
     * Only methods carrying this annotation are callable from page script, and such calls arrive
     * on a WebView background thread rather than the UI thread.
     */
    @JavascriptInterface
    public void myFunction() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weather_user_instructions://com.vivo.weather/4?"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WeatherLog.errorWithException("DomesticPolicyActivity", "Actvity was not found for intent,", e);
        }
    }
}
