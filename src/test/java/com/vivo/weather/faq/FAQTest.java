/*
 * Robolectric tests of the help screen. Each test builds FAQActivity through its full lifecycle
 * and drains the main looper, then checks the fragment's WebView and its no-network and
 * server-error views. One test checks which URL is loaded, and one checks that nothing is loaded
 * when there is no network. Two tests call the WebViewClient's error callbacks directly, because
 * Robolectric's WebView fetches nothing, and then check that the retry view replaces the page.
 */
package com.vivo.weather.faq;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebViewClient;

import com.vivo.weather.start.Screens;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode lets Screens.save draw real pixels, and the qualifiers pin a 360x640 dp
 * xhdpi screen so layout does not depend on host defaults.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FAQTest {
    @Test
    public void helpPageLoads() throws Exception {
        // setup() drives the activity through create, start, resume and visible, so the fragment's
        // views and WebView exist before the looper is drained.
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)).setup().get();
        // Runs any work posted to the main thread during startup, so a load started from a posted
        // task has happened before the assertion.
        ShadowLooper.idleMainLooper();
        // The screenshot is only saved to the temp directory for inspection; nothing asserts on
        // it.
        Screens.save(a.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "faq.png"));
        // The shadow records the last URL passed to loadUrl, so any change to the host, path or
        // query parameters fails this test.
        assertEquals("https://faq.helpcenter.example/faqstatic/index.html?appCode=weatherapp&commonImmersive=1",
                shadowOf(a.faqFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheNoNetworkPage() {
        // The shadow must report no active network before buildActivity, so the fragment sees the
        // device as offline from its first check.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.faqFragment.noNetworkView.getVisibility());
        assertEquals(a.getString(com.vivo.weather.R.string.no_network_msg_over), a.faqFragment.noNetworkView.blankTextView.getText().toString());
        assertEquals(View.GONE, a.faqFragment.webView.getVisibility());
        // Null shows that loadUrl was never called while offline, not merely that the WebView was
        // hidden.
        assertNull(shadowOf(a.faqFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsTheServerErrorMessage() throws Exception {
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // the web engine's report when the help page's host can't be reached (Robolectric's WebView loads nothing)
        shadowOf(a.faqFragment.webView).getWebViewClient().onReceivedError(a.faqFragment.webView, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", shadowOf(a.faqFragment.webView).getLastLoadedUrl());
        // A second drain applies any view changes the error handler posts rather than makes at
        // once.
        ShadowLooper.idleMainLooper();
        Screens.save(a.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "faq_error.png"));
        assertEquals(View.VISIBLE, a.faqFragment.serverErrorView.getVisibility());
        assertEquals(a.getString(com.vivo.weather.R.string.server_busy_please_retry_later_or_back), a.faqFragment.serverErrorView.blankTextView.getText().toString());
    }

    @Test
    public void failedLoadKeepsTheRetryViewWhenThePageFinishes() throws Exception {
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // the web engine reports the failed load, then still finishes that page
        String url = shadowOf(a.faqFragment.webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(a.faqFragment.webView).getWebViewClient();
        // The order matters: the error arrives first and onPageFinished follows for the same URL,
        // so the test checks that finishing the page does not undo the error state.
        client.onReceivedError(a.faqFragment.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(a.faqFragment.webView, url);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.faqFragment.serverErrorView.getVisibility());
        // The WebView must stay hidden, or the failed page would show behind the retry view.
        assertEquals(View.GONE, a.faqFragment.webView.getVisibility());
    }
}
