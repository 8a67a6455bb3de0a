package com.vivo.weather.independent.app;

import android.app.Activity;

/**
 * Base activity of the older screens (EarthquakeRouterBaseActivity). It adds nothing to a plain
 * Activity.
 */
public class SavePowerActivity extends Activity {
}
