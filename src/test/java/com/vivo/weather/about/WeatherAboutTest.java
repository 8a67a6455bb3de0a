/*
 * Checks the about screen as one sequence: with no consent, a VDialog asks for it, and its
 * positive button records it. A second instance, built after consent, shows the version and an
 * agreement text with three links. Tapping the privacy link starts an intent with a custom-scheme
 * URI that the manifest resolves to DomesticPolicyActivity. That page is titled with the link's
 * words and loads a bundled HTML asset. No preferences are reset before the test, and consent is
 * reset at the end.
 */
package com.vivo.weather.about;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import app.dialog.VDialog;

import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherAboutTest {
    @Test
    public void aboutOpensPolicyPagesAfterConsent() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WeatherAboutActivity.class);
        WeatherAboutActivity a = Robolectric.buildActivity(WeatherAboutActivity.class, start).setup().get();
        // Idling runs the posted work that shows the consent dialog before it is read.
        ShadowLooper.idleMainLooper();
        // not agreed yet: the policy dialog asks first; its agree button records the consent
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VDialog && dialog.isShowing());
        assertFalse(WeatherUtils.isPolicyAgreed());
        Screens.focus(dialog.getWindow().getDecorView()); // the dialog's window, in front, has the focus
        Screens.tap(((VDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertTrue(WeatherUtils.isPolicyAgreed());

        // The same intent builds a new instance, which now finds consent already recorded.
        a = Robolectric.buildActivity(WeatherAboutActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(a.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "about.png"));
        assertEquals("Version 92201", a.aboutView.appVersionView.getText().toString());
        Spanned text = (Spanned) a.aboutView.agreementPolicyView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        String privacy = a.getString(com.vivo.weather.R.string.privacy_policy);
        // The privacy span is found through its label's first occurrence in the text. Asking for
        // spans over the one character there and taking the first one assumes the label appears
        // first inside its link.
        ClickableSpan privacyLink = text.getSpans(text.toString().indexOf(privacy), text.toString().indexOf(privacy) + 1, ClickableSpan.class)[0];
        privacyLink.onClick(a.aboutView.agreementPolicyView);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("weather_user_instructions://com.vivo.weather/1?", open.getDataString());
        // Resolving the intent through the package manager proves that the URI's scheme and host
        // reach the policy page through the manifest filter.
        assertEquals(DomesticPolicyActivity.class.getName(), open.resolveActivity(a.getPackageManager()).getClassName());

        DomesticPolicyActivity p = Robolectric.buildActivity(DomesticPolicyActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(p.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "policy.png"));
        assertEquals(privacy, p.titleView.getText().toString()); // the page the label names
        // The page loads its HTML from the app's assets for the en_US locale, and the shadow
        // WebView records that URL as the last one loaded.
        assertEquals("file:///android_asset/html/en_US/weather_privacy_policy.html", shadowOf(p.webView).getLastLoadedUrl());
        WeatherUtils.resetPolicyState(); // PreferenceUtils keeps its prefs in a static: leave consent as found
    }
}
