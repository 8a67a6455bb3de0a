/*
 * Hosts the earthquake tips list. It inflates a layout into the preference activity's window and
 * styles the system bar icons from the status bar colour. It then sets the title and back button
 * and adds a new EarthquakeTipsFragment to the earthquake_tips_content container. When the
 * activity is recreated, a fragment left under the same tag is removed first, so only the fresh
 * copy is shown.
 */
package com.vivo.weather.earthquake;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.weather.R;
import com.vivo.weather.independent.preference.VivoPreferenceActivity;
import com.bumptech.glide.FloatAccessorUtils;
import com.vivo.weather.utils.WeatherLog;
public class EarthquakeTipsActivity extends VivoPreferenceActivity {
    private static final String TAG = "EarthquakeTipsActivity";
    private FragmentManager fragmentManager = null;
    private EarthquakeTipsFragment tipsFragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        try {
            // Inflated with a null parent and then added with addContentView, so it is placed
            // alongside any content the base activity has already set instead of replacing it.
            View rootView = LayoutInflater.from(this).inflate(R.layout.earthquake_tips_activity, null, false);
            addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            View decoreView = getWindow().getDecorView();
            if (null != decoreView) {
                int color = getWindow().getStatusBarColor();
                WeatherLog.info(TAG, "onCreate statusbarcolor " + Integer.toHexString(color));
                if (FloatAccessorUtils.isLightColor(color)){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                int systemUiVisible = decoreView.getSystemUiVisibility();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decoreView.setSystemUiVisibility(systemUiVisible | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }
            initViews(rootView);
        } catch (Exception e) {
            WeatherLog.error(TAG, e.getMessage());
        }
        setTitle(R.string.earthquake_tips_title);
        showTitleLeftButton();
        setTitleLeftButtonIcon(2);
        setTitleLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left title button goes straight to the superclass back handling.
                EarthquakeTipsActivity.super.onBackPressed();
            }
        });

        FragmentTransaction fragmentTransaction = null;
        fragmentManager = getFragmentManager();
        // After recreation the fragment manager restores the earlier fragment under this tag. It
        // is removed so the fragment added below is the only copy.
        if (null != savedInstanceState) {
            // The tag is the simple name of EarthquakePreferenceActivity and must stay the same as
            // the tag used in the add below.
            tipsFragment = (EarthquakeTipsFragment) fragmentManager.findFragmentByTag(EarthquakePreferenceActivity.class.getSimpleName());
            if (null != tipsFragment) {
                fragmentTransaction = fragmentManager.beginTransaction();
                try {
                    fragmentTransaction.remove(tipsFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    WeatherLog.error(TAG, e.getMessage());
                }
            }
        }
        tipsFragment = new EarthquakeTipsFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        try {
            fragmentTransaction.add(R.id.earthquake_tips_content, tipsFragment, EarthquakePreferenceActivity.class.getSimpleName());
            // commitAllowingStateLoss does not throw if state has already been saved, but the
            // transaction can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            WeatherLog.error(TAG, e.getMessage());
        }
    }
}
