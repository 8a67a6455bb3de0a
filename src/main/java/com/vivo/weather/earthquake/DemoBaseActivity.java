/*
 * Activity base whose back press simply finishes it and whose onStop stops the SoundPlayer for
 * this context, so sound started here does not keep playing once the activity is no longer
 * visible; onClick does nothing.
 */
package com.vivo.weather.earthquake;

import android.view.View;

import app.sound.SoundPlayer;

import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.utils.WeatherLog;

public class DemoBaseActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public final void onResume() {
        WeatherLog.verbose("EarthquakeSwitchActivity", "onResume");
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        SoundPlayer.getInstance(this).stop();
    }
}
