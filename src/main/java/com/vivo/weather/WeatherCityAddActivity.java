/*
 * Hosts the add-city screen. It creates a CityAddFragment in the container, copies the launch
 * extras into its arguments, and forwards activity results and back presses to it. In overseas
 * builds, a user who has not agreed to the policy is sent to WeatherPolicyAgreementActivity, and
 * this activity finishes before any fragment exists. When no fragment exists, cityAddFragment
 * stays null. A request 666 result either hands the chosen city to WeatherCityAddRunnable on the
 * application task executor or passes the data back to the caller and finishes. On resume, an
 * empty shared city list with system location off starts a UiTask in the background.
 */
package com.vivo.weather;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.weather.common.BaseFragmentActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PreferenceUtils;
import app.weather.attr.CityManagerAdapter;
import cityadd.CityAddFragment;

public class WeatherCityAddActivity extends BaseFragmentActivity {

    private static final String TAG = "WeatherCityAddActivity";
    /**
     * Bound to the main looper. onDestroy clears every pending callback and message on it, so
     * nothing posted through it runs after the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Either created fresh or recovered from the fragment manager in onCreate. It stays null after
     * the policy redirect, or when the container holds some other fragment, which is why
     * onBackPressed and onActivityResult check it.
     */
    public CityAddFragment cityAddFragment;
    /**
     * Read from the "pos" extra (default 0) and copied into the fragment arguments. It is only
     * assigned on a fresh start, so after recreation it keeps 0.
     */
    public int pos;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        if (WeatherUtils.overseas) {
            WeatherUtils.applyActivityTheme(this);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_city_add_activity);
        // The redirect carries flags saying it came from the add-city screen. Returning right
        // after finish() skips all window and fragment setup.
        if (WeatherUtils.overseas && PermissionUtils.isPolicyNotAgreed(this)) {
            Intent intent = new Intent();
            intent.setClass(this, WeatherPolicyAgreementActivity.class);
            intent.putExtra("other_app_skip", true);
            intent.putExtra("isBack", 0);
            intent.putExtra("nocity", true);
            intent.putExtra("launcher_from", 0);
            intent.putExtra("FromAddCity", true);
            startActivity(intent);
            finish();
            return;
        }

        // The animation style is looked up by name in the platform package at runtime.
        // getIdentifier returns 0 when no such resource exists, and the window then keeps its
        // default animations.
        int resid = getResources().getIdentifier("vigourNewBuildActivity", "style", "android");
        WeatherLog.debug(TAG, "resid=" + resid);
        if (resid != 0) {
            getWindow().setWindowAnimations(resid);
        }

        // 统一应用边衬区适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On API 35 and above, status-bar insets are applied to the view with the given
            // literal id. Older releases get the night-mode UI setup instead.
            WeatherUtils.applyStatusBarInsets(this,
                    findViewById(2131297289));
        } else {
            WeatherUtils.getInstance().setNightModeUi(this, true);
        }

        // Both branches make the navigation bar immersive with colour 0; only overseas builds also
        // set the root background colour.
        if (WeatherUtils.overseas) {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, false);
            ActivityWindowUtils.setRootBgColor(this, false);
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this,
                    0, false);
        }

        // On recreation the fragment manager restores the fragment itself, so a second one is not
        // added. In that case cityAddFragment is looked up from the fragment manager instead.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            cityAddFragment = new CityAddFragment();
            // getData and set bundle
            Intent intent = getIntent();
            if (intent != null) {
                WeatherUtils.getInstance();
                WeatherUtils.setComeFrom(intent);
                // These defaults are what the fragment receives for any extra that is missing. If
                // reading throws part-way, values read before the failure are kept and the rest
                // stay at these defaults.
                boolean notice = false;
                boolean launchFromWeather = true;
                boolean otherAppSkip = false;
                int isBack = 0;
                int launcherFrom = -1;
                int widgetId = -1;
                boolean manualSelectWeather = false;
                boolean previewRelated = false;
                boolean entryMenuAddLocation = false;
                String selectCityCurrentSelectCity = "";
                String selectCityCurrentSelectCityId = "";
                boolean isSelectCity = false;
                try {
                    notice = intent.getBooleanExtra("notice", false);
                    launchFromWeather = intent.getBooleanExtra("launch_from_weather", true);
                    otherAppSkip = intent.getBooleanExtra("other_app_skip", false);
                    isBack = intent.getIntExtra("isBack", 0);
                    manualSelectWeather = intent.getBooleanExtra("from_SelectWeatherActivity", false);
                    launcherFrom = intent.getIntExtra("launcher_from", -1);
                    widgetId = intent.getIntExtra("widget_id", -1);
                    previewRelated = intent.getBooleanExtra("preview_related", false);
                    entryMenuAddLocation = intent.getBooleanExtra("trigger_add_location", false);
                    pos = intent.getIntExtra("pos", 0);
                    // The optional extras are read only when present, so an absent key leaves
                    // false or "" rather than the null that getStringExtra returns for a missing
                    // key.
                    if(intent.hasExtra("selected_city")){
                        isSelectCity = intent.getBooleanExtra("selected_city", false);
                    }
                    if (intent.hasExtra("current_selected_city")) {
                        selectCityCurrentSelectCity = intent.getStringExtra("current_selected_city");
                    }
                    if (intent.hasExtra("current_selected_city_id")) {
                        selectCityCurrentSelectCityId = intent.getStringExtra("current_selected_city_id");
                    }
                    WeatherLog.debug(TAG, "isSelectCity:" + isSelectCity
                            + ",selectCityCurrentSelectCity:" + selectCityCurrentSelectCity
                            + ",selectCityCurrentSelectCityId:" + selectCityCurrentSelectCityId);
                } catch (Exception e) {
                    WeatherLog.errorWithException(TAG, "intent get error!", e);
                }
                // Each value is stored under the same key it was read from, so the fragment sees
                // intent-style arguments. When the intent is null, the fragment is added with no
                // arguments at all.
                Bundle bundle = new Bundle();
                bundle.putBoolean("notice", notice);
                bundle.putBoolean("launch_from_weather", launchFromWeather);
                bundle.putBoolean("other_app_skip", otherAppSkip);
                bundle.putInt("isBack", isBack);
                bundle.putInt("launcher_from", launcherFrom);
                bundle.putInt("widget_id", widgetId);
                bundle.putBoolean("from_SelectWeatherActivity", manualSelectWeather);
                bundle.putBoolean("preview_related", previewRelated);
                bundle.putInt("pos", pos);
                bundle.putBoolean("selected_city", isSelectCity);
                bundle.putString("current_selected_city", selectCityCurrentSelectCity);
                bundle.putString("current_selected_city_id", selectCityCurrentSelectCityId);
                bundle.putBoolean("trigger_add_location", entryMenuAddLocation);
                cityAddFragment.setArguments(bundle);
            }

            // add the fragment
            if (!cityAddFragment.isAdded()) {
                ft.add(R.id.fragment_container, cityAddFragment);
            }
            // commitAllowingStateLoss does not throw if state was already saved; the add can then
            // be lost instead.
            ft.commitAllowingStateLoss();
        } else {
            // After recreation, the restored fragment is picked up from the container so results
            // and back presses still reach it.
            androidx.fragment.app.Fragment restored = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            if (restored instanceof CityAddFragment) {
                cityAddFragment = (CityAddFragment) restored;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * onActivityResult():activity回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String cityId = "";
        String city = "";
        boolean isAdded = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Request 666 needs non-null data. Result code 6 is passed straight up, and the preview
        // city name, area id and manual-added flag are then processed by WeatherCityAddRunnable
        // off the main thread. If reading the extras throws, whatever was read is still passed on,
        // with the rest left as "" or false.
        if (requestCode == 666 && data != null) {
            if (resultCode == 6) {
                setResult(6);
                try {
                    city = data.getStringExtra("preview_city");
                    cityId = data.getStringExtra("preview_area_id");
                    isAdded = data.getBooleanExtra("preview_manual_added_city", false);
                } catch (Exception e) {
                    WeatherLog.e(TAG, "onActivityResult exception : " + e);
                }
                WeatherApplication.instance.getTaskExecutor()
                        .execute(new WeatherCityAddRunnable(WeatherCityAddActivity.this, city,
                                cityId, isAdded));
            } else if (resultCode == Activity.RESULT_OK) {
                // The URI grant flags are cleared before the data is returned, so the caller gets
                // the extras without read or write URI permission grants; the activity then
                // finishes.
                data.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                data.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else if (requestCode == 2001
                || requestCode == 2002) {
            //选择城市的结果回调
            if (cityAddFragment != null) {
                cityAddFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With a fragment present, back handling is left entirely to handleBack(true); the default
        // back behaviour runs only when no fragment exists.
        if (cityAddFragment != null) {
            cityAddFragment.handleBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is done while the location-dialog preference flag is set.
        if (PreferenceUtils.getBoolean2("sp_key_location_dialog_show", false)) {
            return;
        }
        //城市列表为空且系统定位服务关闭时，在后台执行 UiTask
        if (CityManagerAdapter.cityList != null && CityManagerAdapter.cityList.size() > 0) {
            return;
        }
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The location check only runs on API 31 and above, so older releases never start the
        // task. The UiTask receives this activity and the value 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !service.isLocationEnabled()) {
            WeatherApplication.instance.getTaskExecutor().execute(
                    new UiTask(this, 6));
        }
    }
}
