/*
 * Feedback screen. onCreate copies city and weather details from the launching intent into fields
 * and sets up the toolbar. It then hands those values to a FeedBackFragment in the content frame.
 * On a fresh start the fragment is always created. After recreation the fragment that the
 * FragmentManager restored under TAG is reused, and a new one is made only if none is found.
 * scrollToTop lets other code scroll that fragment's scroll view back to the top.
 */
package com.vivo.weather.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import feedback.ui.FeedBackClickListener;
import feedback.ui.FeedBackFragment;

public class FeedBackActivity extends BaseFragmentActivity {

    /**
     * Also used as the fragment tag, so findFragmentByTag can find the fragment again after
     * recreation.
     */
    private static final String TAG = "FeedBackActivity";

    public String cityName = "";
    public String temp;
    public String condition;
    public String conditionCode;
    public int tempUnitType;
    public Intent intent;
    public String locationKey;
    /**
     * These initial values are overwritten in onCreate; getStringExtra returns null for any extra
     * that is missing, so each may become null.
     */
    public String exposureStr="";
    public String fromSource="";
    public String sourceType="-1";

    public VToolbar toolbar;
    public FeedBackFragment feedBackFragment = null;
    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped with the default density before anything is inflated, so
        // layouts use that density.
        super.attachBaseContext(DensityUtils2.applyDefaultDensity(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback_frag);
        intent = getIntent();
        cityName = intent.getStringExtra("cityName");
        locationKey = intent.getStringExtra("locationKey");
        temp = intent.getStringExtra("temp");
        // The key is read exactly as spelled here; an intent must use the same spelling, or the
        // unit type falls back to 0.
        tempUnitType = intent.getIntExtra("TempUnitTpye", 0);
        condition = intent.getStringExtra("condition");
        conditionCode = intent.getStringExtra("conditionCode");
        exposureStr = intent.getStringExtra("exposureStr");
        fromSource = intent.getStringExtra("from");
        sourceType=intent.getStringExtra("sourcetype");
        WeatherLog.debug(TAG, "intent parms" + "exposureStr= " + exposureStr+"//from= " +fromSource);
        toolbar = findViewById(R.id.feedback_tb);
        toolbar.setTitle(getString(R.string.assistant_feedback));
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(new FeedBackClickListener(this,0));
        toolbar.setOnTitleClickListener(new FeedBackClickListener(this,1));
        toolbar.setNavigationContentDescription(getString(R.string.past_weather_tb_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }

        FragmentManager manager = getSupportFragmentManager();
        // A null bundle means a fresh start, with no fragment restored yet.
        if (savedInstanceState == null) {
            feedBackFragment = FeedBackFragment.newInstance(cityName, locationKey, temp, tempUnitType, condition, conditionCode,exposureStr,fromSource,sourceType);
            FragmentTransaction transaction = manager.beginTransaction();
            try {
                // A freshly created instance is not yet added, so this check passes on both paths.
                if (!feedBackFragment.isAdded()) {
                    transaction.add(R.id.content_frag, feedBackFragment, TAG);
                }
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // A failed add or commit is only logged, which leaves the content frame empty.
                WeatherLog.error(TAG, e.getMessage());
            }
        } else {
            // After recreation the FragmentManager has restored the fragment under TAG. Reusing it
            // avoids stacking a second copy in the frame.
            feedBackFragment = (FeedBackFragment) manager.findFragmentByTag(TAG);
            if (feedBackFragment == null) {
                feedBackFragment = FeedBackFragment.newInstance(cityName, locationKey, temp, tempUnitType, condition, conditionCode,exposureStr,fromSource,sourceType);
                FragmentTransaction transaction = manager.beginTransaction();
                try {
                    if (!feedBackFragment.isAdded()) {
                        transaction.add(R.id.content_frag, feedBackFragment, TAG);
                    }
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    WeatherLog.error(TAG, e.getMessage());
                }
            }
        }
    }
    /**
     * Does nothing when the fragment or its scroll view is not created yet.
     */
    public void scrollToTop() {
        if(feedBackFragment!=null && feedBackFragment.scrollView !=null){
            feedBackFragment.scrollView.smoothScrollTo(0, 0);
        }
    }
}
