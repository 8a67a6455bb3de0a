package com.vivo.weather.faq;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.vivo.weather.start.Screens;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FAQTest {
    @Test
    public void helpPageLoads() throws Exception {
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(a.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "faq.png"));
        assertEquals("https://faq.helpcenter.example/faqstatic/index.html?appCode=weatherapp&commonImmersive=1",
                shadowOf(a.faqFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheNoNetworkPage() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.faqFragment.noNetworkView.getVisibility());
        assertEquals(a.getString(com.vivo.weather.R.string.no_network_msg_over), a.faqFragment.noNetworkView.blankTextView.getText().toString());
        assertEquals(View.GONE, a.faqFragment.webView.getVisibility());
        assertNull(shadowOf(a.faqFragment.webView).getLastLoadedUrl());
    }
}
