/*
 * Hosts the FAQ screen. onCreate submits a WeatherTaskRunnable to the application executor and
 * styles the status and navigation bars. It then places a new FaqFragment in the common content
 * container. While that fragment is displayed, back-key presses and activity results go first to
 * its web view, before the default activity handling.
 */
package com.vivo.weather.faq;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;

import faq.FaqFragment;
import faq.FaqIndexProvider;

import pager.StringHelper;

import app.earthquake.alert.WeatherTaskRunnable;

import java.util.concurrent.ThreadPoolExecutor;

public class FAQActivity extends FragmentActivity {
    /**
     * Static search-index provider that search indexing can reach without creating this activity.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new FaqIndexProvider();

    public FaqFragment faqFragment;
    public static String sourceTag = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ((ThreadPoolExecutor) WeatherApplication.instance.getExecutor()).execute(new WeatherTaskRunnable(this, 2));

         // On the newest platform the content view gets status-bar insets; older releases set
         // night-mode UI instead.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View contentView = findViewById(2131297289);
            WeatherUtils.applyStatusBarInsets(this, contentView, false, true);
         } else {
             WeatherUtils.getInstance().setNightModeUi(this, false);
         }

        // Navigation-bar styling failures are caught and logged so the FAQ content is still shown.
        try {
            if (OsUtils.isRomVersionAtLeast14() && ViewAnimatorListenerAdapter.v(this)) {
                // A value of 0 for navigation_gesture_on, which is also the default when the
                // setting is absent, takes the adaptive immersive branch. Any other value uses a
                // solid navigation color.
                if (Settings.Secure.getInt(getContentResolver(), "navigation_gesture_on", 0) == 0) {
                    ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
                } else {
                    int navBarColor = ContextCompat.getColor(this, R.color.common_nav_color);
                    ActivityWindowUtils.setNonImmerNavigationBarBackColor(this, navBarColor);
                }
            } else {
                int navBarColor = ContextCompat.getColor(this, R.color.common_nav_white_color);
                ActivityWindowUtils.setNonImmerNavigationBarBackColor(this, navBarColor);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("setNavigationBar error:"), "FAQActivity");
        }

        // onCreate always replaces the container's fragment with a new instance, including after
        // recreation, so the field and the displayed fragment stay the same object.
        faqFragment = new FaqFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.common_content, faqFragment, null);
        // Allowing state loss lets the commit run even if the state has already been saved,
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The displayed fragment is checked, but the call goes to the faqFragment field, which
        // onCreate set to that same instance.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.common_content);
        if (f instanceof FaqFragment && keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed only when the web view reports that it handled the back step.
            // Otherwise the default handling, which usually finishes the activity, runs.
            if (faqFragment.webView != null && faqFragment.webView.goBackToCorrectPage(-1)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a web view exists and FaqFragment is the displayed
        // fragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.common_content);
        if (f instanceof FaqFragment) {
            if (faqFragment.webView != null) {
                faqFragment.webView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
