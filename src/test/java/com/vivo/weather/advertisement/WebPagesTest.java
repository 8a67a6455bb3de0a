/*
 * Robolectric tests of the routes that bring an H5 page into WebActivity: a launcher intent with
 * launcher_from 8, a tapped push notice, and a URL whose host WebActivity does not trust. Each
 * test follows the started-activity intent, then builds WebActivity from it and checks what its
 * WebView loaded. An untrusted URL is expected to leave for the browser instead.
 */
package com.vivo.weather.advertisement;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.NotifyTurnOverActivity;
import com.vivo.weather.utils.WeatherUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job 11: H5 links (launcher_from 8, push taps) open in the app's web page when the browser's light web can't. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {
    @Before
    public void agree() {
        // what the policy page's "agree" does (PolicyButtonClickListener)
        WeatherUtils.getInstance().markPolicyAgreed();
        // Runs the SDK setup that follows consent, because these tests build activities directly
        // rather than going through the policy page.
        WeatherApplication.instance.initDomesticSdk();
    }

    @Test
    public void h5LinkOpensTrustedPageInWebActivity() {
        String url = "https://m.weathercn.com/typhoon.html";
        LauncherSkipActivity launcher = Robolectric.buildActivity(LauncherSkipActivity.class,
                new Intent().putExtra("launcher_from", 8).putExtra("url", url)).setup().get();
        Intent next = null;
        // the light web's loader hands the start to the main thread from its worker
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            // Polls for at most 30 s of real time. Each pass runs the main looper's queued tasks
            // and then checks for a started activity. If nothing starts, next stays null and the
            // assertion below throws NullPointerException.
            ShadowLooper.idleMainLooper();
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("weather_url"));

        // The intent the launcher produced is handed to WebActivity, which must load exactly the
        // given URL.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void pushTapOpensItsPageInWebActivity() {
        String url = "https://m.weathercn.com/alert.html";
        NotifyTurnOverActivity turnOver = Robolectric.buildActivity(NotifyTurnOverActivity.class,
                new Intent().putExtra("url", url).putExtra("action", 2).putExtra("is_from_notify", true)).setup().get();
        Intent next = shadowOf(turnOver).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // Only the start of the URL is compared, so the loaded URL may carry more after the pushed
        // one.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(url));
    }

    @Test
    public void untrustedPageLeavesForTheBrowser() {
        String url = "https://unknown.example/page.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("weather_url", url)).setup().get();
        // The untrusted URL leaves as an ACTION_VIEW intent with the URL as its data. The activity
        // finishes, and its WebView never loads the URL.
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
        assertTrue(web.isFinishing());
        assertEquals(null, shadowOf(web.webView).getLastLoadedUrl());
    }
}
