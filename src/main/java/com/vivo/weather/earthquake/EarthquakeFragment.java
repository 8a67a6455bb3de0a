/*
 * Builds the earthquake-alert settings screen from a preference XML and registers this fragment as
 * click and change listener on every row. Each click opens an activity, or, on a tablet when
 * launched from weather, a fragment shown through the hosting TitleBarHost. The alert switch is
 * stored under "key_earthquake_switch_value". Turning it on first passes network, location-service
 * and local-city checks, may wait for a locate result broadcast, then opens a switch page whose
 * answer returns through onActivityResult to applySwitchState; turning it off goes through a
 * confirm dialog. The alert-setting row exists only while the switch is on, which shifts the
 * positions of later rows by one.
 */
package com.vivo.weather.earthquake;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.bean.EarthquakeInitBean;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.earthquake.helper.EarthquakeAlertManager;
import com.vivo.weather.earthquake.helper.EarthquakeShelterHelper;
import com.vivo.weather.network.GsonRequest;
import com.vivo.weather.network.ResponseListener;
import com.vivo.weather.utils.Analytics;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.EarthquakeNotifier;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.PrefUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the change listener (the switch row) and the click listener (all other rows);
 * initPreferences attaches it again each time the rows are re-inflated.
 */
public class EarthquakeFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Taken from getActivity() in onCreate and used for dialogs, receivers, intents and the init
     * request; several paths return early or skip receiver registration when it is null.
     */
    private Context mContext = null;
    private LinearLayout mRootView;
    private ListView mListView;
    private PreferenceScreen mPreferenceScreen;
    /**
     * Reassigned on every initPreferences call, so after a configuration change these fields point
     * at fresh preference objects, not the ones first shown.
     */
    private EarthquakeSwitchPreference mSwitchPreference;
    private EarthquakeCommonPreference mHistoryPreference;
    private EarthquakeCommonPreference mAlertSettingPreference;
    private EarthquakeCommonPreference mTipsPreference;
    private EarthquakeCommonPreference mDemoPreference;
    private EarthquakeCommonPreference mShelterPreference;
    private EarthquakeCommonPreference mContactPreference;
    private EarthquakeCommonPreference mStatementPreference;
    /**
     * Mirrors the stored switch value; it is re-read in onResume, loadInitData and on a home-key
     * press, and it decides whether the alert-setting row is present and whether highlight
     * positions are shifted.
     */
    private boolean mAlertEnabled = false;
    /**
     * Filled only by loadInitData and read by initPreferences to build the contact row summary; a
     * later pick in onActivityResult updates the stored value and the summary but not this field.
     */
    private String mContactName = "";
    private final String KEY_CONTACT_NAME = "key_contact_name";
    /**
     * Same value as the literal 2 passed to startActivityForResult for the contact picker and
     * checked in onActivityResult; the switch page uses request code 1.
     */
    public final int REQUEST_CONTACT = 2;
    /**
     * Same string as the literal used in loadInitData to cancel earlier requests and to tag the
     * new one.
     */
    private final String TAG_INIT_REQUEST = "tag_init_request";
    /**
     * Registered in onActivityCreated for the whole life of the fragment and unregistered in
     * onDestroy.
     */
    private HomeKeyReceiver mHomeKeyReceiver = null;
    /**
     * Non-null only while a locate round trip started from the add-location dialog is pending;
     * unregisterLocateReceiver clears it.
     */
    private LocateResultReceiver mLocateResultReceiver = null;

    /**
     * Read from the arguments in onCreateView; combined with WeatherUtils.isPad() it chooses
     * between showing a fragment in the host and starting an activity.
     */
    private boolean mLaunchFromWeather = false;
    /**
     * Non-null only between the positive button of the add-location dialog and
     * dismissProgressDialog.
     */
    private ProgressDialog mProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        WeatherLog.i("EarthquakeFragment", "onResume");
        if (getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitle(getString(R.string.earthquake_title));
            ((TitleBarHost) getActivity()).setTitleMode(0);
        }

        // Re-read on every resume because the switch page or the close dialog may have changed the
        // stored value while this screen was hidden.
        mAlertEnabled = PrefUtils.getBoolean("key_earthquake_switch_value", false);
        if (mSwitchPreference != null) {
            mSwitchPreference.setChecked(mAlertEnabled);
            // The flag is passed on each resume so the preference sees the current value.
            mSwitchPreference.setLaunchFromWeather(mLaunchFromWeather);
        }

        // The row is added or removed here as well as in onConfigurationChanged, applySwitchState
        // and the close dialog, so all four paths keep the row in step with the stored value.
        if (mAlertEnabled) {
            getPreferenceScreen().addPreference(mAlertSettingPreference);
        } else {
            WeatherLog.i("EarthquakeFragment", "remove mAlertSettingPreference");
            getPreferenceScreen().removePreference(mAlertSettingPreference);
        }
        // 根据权限决定开关是否可用
        if (mSwitchPreference != null) {
            mSwitchPreference.updateState();
            // The switch stays disabled while PermissionUtils still reports a permission to
            // request.
            mSwitchPreference.setSwitchEnabled(!PermissionUtils.needRequestPermission(getContext()));
        }

        // 取消dialog
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissProgressDialog();
            unregisterLocateReceiver();
        }

        try {
            // highlightBackground is looked up by reflection; if the ListView class has no such
            // method, getMethod throws, the catch below logs it and nothing is highlighted.
            Method highlight = mListView.getClass().getMethod("highlightBackground", Integer.TYPE);
            // 跳转该fragment时，会把key带在FragmentArgs中
            String targetKey = getArguments().getString(":settings:fragment_args_key", "");
            // Clearing the key means only the first resume after navigation highlights a row;
            // later resumes find an empty key and match no branch.
            getArguments().putString(":settings:fragment_args_key", ""); // 置空，防止重复高亮显示
            if (targetKey != null) {
                // 根据key找到指定位置并高亮显示
                if ("key_earthquake_switch".equals(targetKey)) {
                    if (mSwitchPreference != null) {
                        // The preference order is used directly as the list position, which
                        // matches only while no row before it has been removed.
                        highlight.invoke(mListView, mSwitchPreference.getOrder());
                    }
                } else if ("key_earthquake_shelter".equals(targetKey)) {
                    if (mShelterPreference != null) {
                        int position = mShelterPreference.getOrder();
                        // When the switch is off the alert-setting row above is absent, so an
                        // order of 5 becomes position 4; when on, the order is used as is.
                        position = !mAlertEnabled ? position - 1 : position;      // 开关关闭时提醒设置项被移除，所以-1
                        highlight.invoke(mListView, position);
                    }
                } else if ("key_earthquake_contact".equals(targetKey)) {
                    if (mContactPreference != null) {
                        int position = mContactPreference.getOrder();
                        position = !mAlertEnabled ? position - 1 : position;      // 开关关闭时提醒设置项被移除，所以-1
                        highlight.invoke(mListView, position);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure, null arguments or invoke error ends here, leaving the screen
            // usable without the highlight.
            WeatherLog.e("EarthquakeFragment", " " + e.getMessage());
        }
    }

    /**
     * Tablets only finish this activity; phones finish the activities tracked by
     * WeatherApplication and apply the platform close animations.
     */
    public void closeActivity(boolean ispad) {
        Activity activity = getActivity();
        if (activity != null) {
            if (ispad) {//平板上不需要转场动画
                activity.finish();
            } else {
                WeatherApplication.finishActivities();
                // getIdentifier returns 0 when the name is not found, and
                // overridePendingTransition treats 0 as no animation; note the enter id is passed
                // first.
                int pageExitAnim = getResources().getIdentifier("activity_close_exit", "anim", "android");
                int pageEnterAnim = getResources().getIdentifier("activity_close_enter", "anim", "android");
                activity.overridePendingTransition(pageEnterAnim, pageExitAnim);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and android.R.id.list is the list the
        // PreferenceFragment binds its rows to.
        mRootView = (LinearLayout) inflater.inflate(R.layout.earthquake_settings, null);
        mListView = (ListView) mRootView.findViewById(android.R.id.list);
        WeatherUtils.adaptListView(mContext, mListView);
        // Read here, before onActivityCreated and onResume, so the switch preference and all click
        // routes see the flag from the start.
        mLaunchFromWeather = getArguments().getBoolean("launch_from_weather", false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before initPreferences, which reads mAlertEnabled and mContactName; the network
        // reply arrives later and writes to mSwitchPreference, which initPreferences sets in the
        // meantime.
        loadInitData();
        initPreferences();
        mHomeKeyReceiver = new HomeKeyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The system sends this action with a "reason" extra; HomeKeyReceiver reacts only when the
        // reason is "homekey".
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if(mContext != null){
            mContext.registerReceiver(mHomeKeyReceiver, intentFilter);
        }
        Analytics.getInstance().onEvent("030|001|02|014", null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change redoes the whole setup: the request is sent again and
        // initPreferences clears and re-inflates every row.
        loadInitData();
        initPreferences();
        setTransparentBars();
        // The freshly inflated XML always contains the alert-setting row, so it must be removed
        // again here when the switch is off.
        if (mAlertEnabled) {
            getPreferenceScreen().addPreference(mAlertSettingPreference);
        } else {
            WeatherLog.i("EarthquakeFragment", "remove mAlertSettingPreference");
            getPreferenceScreen().removePreference(mAlertSettingPreference);
        }
        // 根据权限决定开关是否可用
        if (mSwitchPreference != null) {
            mSwitchPreference.setSwitchEnabled(!PermissionUtils.needRequestPermission(getContext()));
        }
    }

    /**
     * Makes both system bars transparent; does nothing but log when the fragment is not attached.
     */
    public void setTransparentBars() {
        if (getActivity() == null) {
            WeatherLog.e("EarthquakeFragment", "setStatusBarLightMode getActivity = null");
            return;
        }
        Window window = getActivity().getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHomeKeyReceiver != null) {
            if (mContext != null) {
                // Clearing the field after unregistering means a second onDestroy path would not
                // unregister twice.
                mContext.unregisterReceiver(mHomeKeyReceiver);
                mHomeKeyReceiver = null;
            }
        }

        // 销毁时取消注册广播
        unregisterLocateReceiver();
        dismissProgressDialog();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        WeatherLog.d("EarthquakeFragment", "onPreferenceClick key:" + key);
        // The "name" entry records which row was clicked (1 to 7) and is sent once after the
        // switch; an unknown key sends an empty map.
        Map<String, String> map = new HashMap<String, String>();
        switch (key) {
            case "key_earthquake_alertsetting":
                Intent intentAlertDetail = null;
                // A tablet not launched from weather uses the pad search router, every other case
                // the plain router; "pref_name" carries the row key so the router can pick the
                // page to show.
                if (WeatherUtils.isPad() && !mLaunchFromWeather) {
                    intentAlertDetail = new Intent(mContext, EarthquakeRouterPadSearchActivity.class);
                } else {
                    intentAlertDetail = new Intent(mContext, EarthquakeRouterActivity.class);
                }
                intentAlertDetail.putExtra("pref_name", key);
                intentAlertDetail.putExtra("launch_from_weather", mLaunchFromWeather);
                startActivity(intentAlertDetail);
                map.put("name", "1");
                break;
            case "key_earthquake_history":
                Intent intentHistory = null;
                // Same routing rule as the alert-setting row, differing only in the key passed as
                // "pref_name".
                if (WeatherUtils.isPad() && !mLaunchFromWeather) {
                    intentHistory = new Intent(mContext, EarthquakeRouterPadSearchActivity.class);
                } else {
                    intentHistory = new Intent(mContext, EarthquakeRouterActivity.class);
                }
                intentHistory.putExtra("pref_name", key);
                intentHistory.putExtra("launch_from_weather", mLaunchFromWeather);
                startActivity(intentHistory);
                map.put("name", "2");
                break;
            case "key_earthquake_tips":
                // In the tablet-from-weather case the web fragment gets no arguments, while the
                // activity path passes PAGE "1"; the statement row below passes PAGE "2" on both
                // paths.
                if (WeatherUtils.isPad() && mLaunchFromWeather) {
                    if (getActivity() instanceof TitleBarHost) {
                        EarthquakeWebFragment video = new EarthquakeWebFragment();
                        ((TitleBarHost) getActivity()).showFragment(video);
                    }
                } else {
                    Intent intent = new Intent(mContext, EarthquakeWebActivity.class);
                    intent.putExtra("PAGE", "1");
                    startActivity(intent);
                }
                map.put("name", "3");
                break;
            case "key_earthquake_demo":
                // The demo fragment and activity both receive launch_from_weather so they can
                // route onward the same way.
                if (WeatherUtils.isPad() && mLaunchFromWeather) {
                     if (getActivity() instanceof TitleBarHost) {
                         EarthquakeDemoFragment video = new EarthquakeDemoFragment();
                         Bundle bundle = new Bundle();
                         bundle.putBoolean("launch_from_weather", mLaunchFromWeather);
                         video.setArguments(bundle);
                         ((TitleBarHost) getActivity()).showFragment(video);
                     }
                } else {
                    Intent intent = new Intent(mContext, EarthquakeDemoActivity.class);
                    intent.putExtra("launch_from_weather", mLaunchFromWeather);
                    startActivity(intent);
                }
                map.put("name", "4");
                break;
            case "key_earthquake_shelter":
                EarthquakeShelterHelper.openShelter(mContext, "1");
                map.put("name", "5");
                break;
            case "key_earthquake_contact":
                // The stored name decides the action: empty starts a picker over phone entries,
                // non-empty asks whether to delete the saved contact.
                String contactName = PrefUtils.getString("key_contact_name", "");
                if (TextUtils.isEmpty(contactName)) {
                    Intent contactIntent = new Intent(Intent.ACTION_PICK);
                    // The phone_v2 directory type makes the picker return a phone data URI, which
                    // onActivityResult queries for both a number and a display name.
                    contactIntent.setType("vnd.android.cursor.dir/phone_v2");
                    // The picker is started only when some activity can handle it; otherwise the
                    // click still sends its analytics but nothing opens.
                    if (contactIntent.resolveActivity(mContext.getPackageManager()) != null) {
                        startActivityForResult(contactIntent, 2);
                    }
                } else {
                    showClearContactDialog();
                }
                Analytics.getInstance().onEvent("029|003|01|014", null);
                map.put("name", "6");
                break;
            case "key_earthquake_statement":
               if (WeatherUtils.isPad() && mLaunchFromWeather) {
                     if (getActivity() instanceof TitleBarHost) {
                         Bundle bundle = new Bundle();
                         bundle.putString("PAGE", "2");
                         EarthquakeWebFragment video = new EarthquakeWebFragment();
                         video.setArguments(bundle);
                         ((TitleBarHost) getActivity()).showFragment(video);
                     }
                } else {
                    Intent intent = new Intent(mContext, EarthquakeWebActivity.class);
                    intent.putExtra("PAGE", "2");
                    startActivity(intent);
                }
                map.put("name", "7");
                break;
            default:
                break;
        }
        Analytics.getInstance().onEvent("014|6|6|10", map);
        // Returning true marks the click as handled, so the preference does no default action of
        // its own.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the switch key is handled; for any change this method returns true, so the switch
        // shows the new value at once and each dialog below sets it back when the user does not
        // finish the flow.
        String key = preference.getKey();
        WeatherLog.d("EarthquakeFragment", "onPreferenceChange, key:" + key + ", newValue:" + newValue);
        if ("key_earthquake_switch".equals(key)) {
            // The stored value is not written here; only applySwitchState or the close dialog's
            // confirm button persist it.
            if ((Boolean) newValue) {
                NetUtils.ConnectionType connType = NetUtils.getConnectionType(mContext);
                LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // Checks run in order and stop at the first failure: no connection, then (on API S
                // and later only) location services off, then no local city id; only when all pass
                // is the switch page opened.
                if (NetUtils.ConnectionType.NULL == connType) {
                    showNoNetworkDialog();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !locationManager.isLocationEnabled()) {
                    showLocationOffDialog();
                } else if (TextUtils.isEmpty(WeatherUtils.getInstance().getLocalCityId())) {
                    showAddLocationDialog();
                } else {
                    WeatherLog.d("EarthquakeFragment", "start anounce activity");
                    openSwitchPage();
                }

            } else {
                // Switching off is not applied directly; showCloseDialog persists it only on
                // confirm and restores the switch otherwise.
                showCloseDialog();
            }
        }
        return true;
    }

    /**
     * Called directly from onPreferenceChange and later from LocateResultReceiver, possibly after
     * the fragment has left its activity, which is why both paths check isAdded() before showing
     * or starting anything.
     */
    private void openSwitchPage() {
        if (WeatherUtils.isPad() && mLaunchFromWeather) {
            Bundle bundle = new Bundle();
            // A support status other than 0 adds support=false; with status 0 the extra is simply
            // absent.
            if (mSwitchPreference.getSupportStatus() != 0) {
                bundle.putBoolean("support", false);
            }
            bundle.putBoolean("launch_from_weather", mLaunchFromWeather);
            if (isAdded() && getActivity() != null && getActivity() instanceof TitleBarHost) {
                EarthquakeAnounceFragment video = new EarthquakeAnounceFragment();
                video.setArguments(bundle);
                ((TitleBarHost) getActivity()).showFragment(video);
            }
        } else {
            Intent intent = new Intent(mContext, EarthquakeSwitchActivity.class);
            if (mSwitchPreference.getSupportStatus() != 0) {
                intent.putExtra("support", false);
            }
            intent.putExtra("launch_from_weather", mLaunchFromWeather);
            if (isAdded()) {
                // Request code 1 is answered in onActivityResult, which applies the switch only
                // when the result code is also 1 and data is present.
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Reloads the saved switch and contact values and sends one POST for pilot-area data whose
     * reply only changes the switch's detail text.
     */
    private void loadInitData() {
        mAlertEnabled = PrefUtils.getBoolean("key_earthquake_switch_value", false);
        mContactName = PrefUtils.getString("key_contact_name", "");

        // Cancelling by tag first keeps one init request in flight when this runs again, e.g. on a
        // configuration change.
        WeatherApplication.getInstance().getRequestQueue().cancelAll("tag_init_request");
        String url = NetUtils.getInstance(mContext).getEarthquakeInitUrl();
        Map<String, String> param = NetUtils.getInstance(mContext).getEarthquakeInitParams();
        GsonRequest<EarthquakeInitBean> request = new GsonRequest<>(Request.Method.POST, url, param,
                EarthquakeInitBean.class,
                new ResponseListener<EarthquakeInitBean>() {
                    @Override
                    public void onSuccessResponse(EarthquakeInitBean initBean) {
                        WeatherLog.d("EarthquakeFragment", "onSuccessResponse");
                        // Only retcode 0 with a non-null data body updates the detail; a failed
                        // call or any other retcode leaves the existing text.
                        if (initBean != null && initBean.getRetcode() == 0) {
                            EarthquakeInitBean.DataBean dataBean = initBean.getData();
                            if (dataBean != null) {
                                String avaPlanUrl = dataBean.getPilotAreaUrl();
                                // Outside the pilot area the not-supported text is used, otherwise
                                // the partially-supported text; both pass the pilot-area URL.
                                if (!dataBean.isInPilotArea()) {
                                    mSwitchPreference.setAlertDetail(R.string.earthquake_switch_alert_detail_not_supported,
                                            avaPlanUrl);
                                } else {
                                    mSwitchPreference.setAlertDetail(R.string.earthquake_switch_alert_detail_partial_supported,
                                            avaPlanUrl);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the switch keeps working without the detail
                        // text.
                        WeatherLog.e("EarthquakeFragment", "onErrorResponse:" + error);
                    }
                });
        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Caching is off so each call asks the server again.
        request.setShouldCache(false);
        request.setTag((Object) "tag_init_request");
        WeatherApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Inflates the rows, caches each one in its field, sets the contact summary and attaches this
     * fragment as listener.
     */
    private void initPreferences() {
        if (mPreferenceScreen != null) {
            // addPreferencesFromResource adds into the existing screen, so the old rows are
            // cleared first to avoid a second copy after a configuration change.
            mPreferenceScreen.removeAll();
        }
        addPreferencesFromResource(R.xml.earthquake_pref);
        // If this key is not found, every row field keeps its previous value and the null checks
        // below skip any that were never set.
        mPreferenceScreen = (PreferenceScreen) findPreference("earthquake_pref_parent");
        if (mPreferenceScreen != null) {
            mSwitchPreference = (EarthquakeSwitchPreference) mPreferenceScreen
                    .findPreference("key_earthquake_switch");
            mHistoryPreference = (EarthquakeCommonPreference) mPreferenceScreen
                    .findPreference("key_earthquake_history");
            mAlertSettingPreference = (EarthquakeCommonPreference) mPreferenceScreen
                    .findPreference("key_earthquake_alertsetting");
            mTipsPreference = (EarthquakeCommonPreference) mPreferenceScreen
                    .findPreference("key_earthquake_tips");
            mDemoPreference = (EarthquakeCommonPreference) mPreferenceScreen
                    .findPreference("key_earthquake_demo");
            mShelterPreference = (EarthquakeCommonPreference) mPreferenceScreen
                    .findPreference("key_earthquake_shelter");
            mContactPreference = (EarthquakeCommonPreference) mPreferenceScreen
                    .findPreference("key_earthquake_contact");
            mStatementPreference = (EarthquakeCommonPreference) mPreferenceScreen
                    .findPreference("key_earthquake_statement");
        }
        if (mContactPreference != null) {
            // With no saved name the default summary is shown; otherwise the tip string is
            // followed by the name, e.g. tip + "Alex".
            if (TextUtils.isEmpty(mContactName)) {
                mContactPreference.setSummary(R.string.earthquake_contact_summary);
            } else {
                String summary = mContext.getResources().getString(R.string.earthquake_contact_tip) + mContactName;
                mContactPreference.setSummary(summary);
            }
        }
        if (mSwitchPreference != null) {
            // The switch is reset from the stored value only when a shared dialog exists and is
            // hidden, so a dialog still on screen keeps the switch in its pending state.
            if (PreferenceUtils.dialog != null && !PreferenceUtils.dialog.isShowing()) {
                mSwitchPreference.setChecked(mAlertEnabled);
            }
            mSwitchPreference.setOnPreferenceChangeListener(this);
        }
        if (mHistoryPreference != null) {
            mHistoryPreference.setOnPreferenceClickListener(this);
        }
        if (mAlertSettingPreference != null) {
            mAlertSettingPreference.setOnPreferenceClickListener(this);
        }
        if (mTipsPreference != null) {
            mTipsPreference.setOnPreferenceClickListener(this);
        }
        if (mDemoPreference != null) {
            mDemoPreference.setOnPreferenceClickListener(this);
        }
        if (mShelterPreference != null) {
            mShelterPreference.setOnPreferenceClickListener(this);
        }
        if (mContactPreference != null) {
            mContactPreference.setOnPreferenceClickListener(this);
        }
        if (mStatementPreference != null) {
            mStatementPreference.setOnPreferenceClickListener(this);
        }
        // Tablets never show the contact row, so its listener set above is never reached there.
        if (WeatherUtils.isPad()) {
            getPreferenceScreen().removePreference(mContactPreference);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WeatherLog.d("EarthquakeFragment",
                "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, including a cancelled picker or a switch page that
        // returns no intent.
        if (data == null) {
            return;
        }
        // Result code 1 here is a value chosen by the switch page, not RESULT_OK; its "status"
        // extra defaults to false when missing.
        if (requestCode == 1 && resultCode == 1) {
            boolean result = data.getBooleanExtra("status", false);
            applySwitchState(result);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            Cursor cursor = null;
            try {
                // Only the first row is read; a missing column gives index -1, getString then
                // throws, and the catch below logs it.
                String[] projections = {Phone.NUMBER, android.provider.ContactsContract.Contacts.DISPLAY_NAME};
                cursor = mContext.getContentResolver().query(contactData, projections, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME);
                    int indexNum = cursor.getColumnIndex(Phone.NUMBER);
                    String name = cursor.getString(index);
                    String phoneNum = cursor.getString(indexNum);
                    // The name and number are saved only when both are non-empty, so a contact
                    // with no number leaves the saved pair and the summary unchanged.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneNum)) {
                        String summary = mContext.getResources().getString(R.string.earthquake_contact_tip) + name;
                        PrefUtils.putString("key_contact_name", name);
                        PrefUtils.putString("key_contact_number", phoneNum);
                        mContactPreference.setSummary(summary);
                    }
                }
            } catch (Exception e) {
                WeatherLog.e("EarthquakeFragment", "query contact exception:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * @param newStatus 从EarthquakeSwitchActivity返回的开关状态
     */
    public void applySwitchState(boolean newStatus) {
        // Applies the switch page's answer to the switch, the alert-setting row and the stored
        // value, in that order, then notifies listeners.
        mSwitchPreference.setChecked(newStatus);
        if (newStatus == true) {
            getPreferenceScreen().addPreference(mAlertSettingPreference);
        } else {
            getPreferenceScreen().removePreference(mAlertSettingPreference);
        }
        PrefUtils.putBoolean("key_earthquake_switch_value", newStatus);

        if (newStatus) {
            // setLbsState(1) runs on the application's executor, off the calling thread.
            WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    WeatherUtils.getInstance().setLbsState(1);
                }
            });
            // The first argument is false on this path, while the close dialog's callbacks pass
            // true.
            EarthquakeNotifier.getInstance().notifySwitchChanged(false, true);
        } else {
            EarthquakeNotifier.getInstance().notifySwitchChanged(false, false);
        }
    }

    /**
     * Confirming clears both the saved name and number and restores the default summary;
     * cancelling does nothing.
     */
    private void showClearContactDialog() {
        DialogInterface.OnClickListener okBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefUtils.putString("key_contact_name", "");
                PrefUtils.putString("key_contact_number", "");
                mContactPreference.setSummary(R.string.earthquake_contact_summary);
            }
        };

        DialogInterface.OnClickListener cancelBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        PreferenceUtils.showDialog(mContext, R.string.earthquake_contact_dialog_title, R.string.earthquake_contact_dialog_msg,
                R.string.delete, -1, R.string.cancel,
                okBtnListener, null, cancelBtnListener, null, false);
    }

    /**
     * 显示关闭开关对话框
     */
    private void showCloseDialog() {
        DialogInterface.OnClickListener okBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefUtils.putBoolean("key_earthquake_switch_value", false);
                getPreferenceScreen().removePreference(mAlertSettingPreference);
                EarthquakeAlertManager.setAlertStatus(mContext, 0, null);
                EarthquakeNotifier.getInstance().notifySwitchChanged(true, false);
                // The announcement gives accessibility users feedback, since the switch already
                // looked off before confirming.
                mRootView.announceForAccessibility(getString(R.string.desc_close_done));
            }
        };

        DialogInterface.OnClickListener cancelBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSwitchPreference.setChecked(true);
                EarthquakeNotifier.getInstance().notifySwitchChanged(true, true);
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mSwitchPreference.setChecked(true);
                EarthquakeNotifier.getInstance().notifySwitchChanged(true, true);
            }
        };

        PreferenceUtils.showDialog(mContext, R.string.close_earthquake_title, R.string.earthquake_switch_close_msg,
                R.string.close, -1, R.string.cancel,
                okBtnListener, null, cancelBtnListener, cancelListener, false);

        // This relies on showDialog having stored the new dialog in PreferenceUtils.dialog.
        PreferenceUtils.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back re-checks the switch and clears the shared reference, so the location and
                // add-city dialogs, which show only when that reference is null, can appear again.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mSwitchPreference.setChecked(true);
                    PreferenceUtils.dialog = null;
                }
                // Returning false leaves the key to the dialog's normal handling.
                return false;
            }
        });
    }

    /**
     * 显示无网络通知
     */
    private void showNoNetworkDialog() {
        DialogInterface.OnClickListener okBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSwitchPreference.setChecked(false);
                Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
                // The new-task flag lets the settings screen start from this context without
                // relying on it being an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.d("EarthquakeFragment", "showNoNetAlert ActivityNotFoundException", e);
                }
            }
        };

        DialogInterface.OnClickListener cancelBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSwitchPreference.setChecked(false);
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mSwitchPreference.setChecked(false);
            }
        };

        PreferenceUtils.showDialog(mContext, R.string.no_network_title, R.string.earthquake_no_net_tip,
                R.string.connect_net, -1, R.string.cancel,
                okBtnListener, null, cancelBtnListener, cancelListener, false);
    }

    /**
     * Shown only when no shared dialog is referenced, so repeated toggles do not stack dialogs;
     * every outcome unchecks the switch.
     */
    private void showLocationOffDialog() {
        if (mContext == null) {
            return;
        }
        if (PreferenceUtils.dialog == null) {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSwitchPreference.setChecked(false);
                    // A missing settings activity is caught and logged, leaving only the switch
                    // unchecked.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        WeatherLog.d("EarthquakeFragment", "showLocationDisableDialog ", e);
                    }
                }
            };

            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSwitchPreference.setChecked(false);
                }
            };

            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mSwitchPreference.setChecked(false);
                }
            };

            PreferenceUtils.showDialog(mContext, R.string.open_location_title, R.string.desc_text_need_location,
                    R.string.go_to_open, -1, R.string.cancel, 
                    positiveListener, null, negativeListener, cancelListener, false);

            PreferenceUtils.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mSwitchPreference.setChecked(false);
                        PreferenceUtils.dialog = null;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The positive button starts a locate round trip: the switch is unchecked, a locate broadcast
     * is sent, a result receiver is registered once, and a progress dialog waits for the answer.
     */
    private void showAddLocationDialog() {
        if (mContext == null) {
            return;
        }
        if (PreferenceUtils.dialog == null) {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSwitchPreference.setChecked(false);
                    // The LBS state is set to 1 before the broadcast, the same value
                    // applySwitchState sets when enabling.
                    WeatherUtils.getInstance().setLbsState(1);
                    sendStartLocationBroadcast(mContext);

                    // 注册定位结果回调，定位成功进入开关
                    if (mLocateResultReceiver == null) {
                        mLocateResultReceiver = new LocateResultReceiver();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.vivo.weather.ACTION_LOCATE_FAIL");
                        intentFilter.addAction("com.vivo.weather.ACTION_LOCATE_SUCCESS");
                        if (mContext != null) {
                            mContext.registerReceiver(mLocateResultReceiver, intentFilter);
                        }
                    }

                    // 进度条弹框
                    mProgressDialog = ProgressDialog.show(mContext,
                            null, getString(R.string.being_add_local_city), false, true);
                    // Dismissing the progress dialog in any way, including the user cancelling it,
                    // unregisters the receiver, so a later success no longer opens the switch
                    // page.
                    mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            unregisterLocateReceiver();
                        }
                    });
                }
            };

            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSwitchPreference.setChecked(false);
                }
            };

            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mSwitchPreference.setChecked(false);
                }
            };

            PreferenceUtils.showDialog(mContext, R.string.add_location_title, R.string.add_location_content,
                    R.string.add_button, -1, R.string.cancel, 
                    positiveListener, null, negativeListener, cancelListener, false);

            // Same back-key rule as the other dialogs: uncheck and clear the shared reference.
            PreferenceUtils.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mSwitchPreference.setChecked(false);
                        PreferenceUtils.dialog = null;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 发送广播开始定位
     */
    private void sendStartLocationBroadcast(Context context) {
        // The broadcast targets an explicit component; the permission extras are added only when
        // the app lacks location permission.
        Intent intent = new Intent("com.vivo.weather.startlocation").setComponent(WeatherUtils.LOCATION_COMPONENT);
        intent.putExtra("app", true);
        if (!WeatherUtils.hasLocationPermission(mContext)) {
            intent.putExtra("checkLocationPermission", true);
            intent.putExtra("weatherPid", WeatherApplication.getPid());
        }
        context.sendBroadcast(intent);
    }

    /**
     * The field is cleared after dismiss; the dismiss listener's call to unregisterLocateReceiver
     * is harmless if it already ran, because that method checks its field for null.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Unregistering a receiver twice throws, so the field is nulled after the first call; it stays
     * set if mContext is null.
     */
    private void unregisterLocateReceiver() {
        if (mLocateResultReceiver != null) {
            if (mContext != null) {
                mContext.unregisterReceiver(mLocateResultReceiver);
                mLocateResultReceiver = null;
            }
        }
    }

    /**
     * Registered only while waiting for a locate started from the add-location dialog, and removed
     * after the first success or failure.
     */
    private class LocateResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                WeatherLog.d("EarthquakeFragment", "LocalReceiver onReceiver intent is null, return.");
                return;
            }
            String action = intent.getAction();
            WeatherLog.i("EarthquakeFragment", "LocalReceiver:" + action);
            if ("com.vivo.weather.ACTION_LOCATE_FAIL".equals(action)) {
                // On failure the toast appears only if the progress dialog was still up, so a user
                // who already cancelled it sees nothing.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    dismissProgressDialog();
                    Toast.makeText(mContext, R.string.location_fail, Toast.LENGTH_SHORT).show();
                }
                unregisterLocateReceiver();
            } else if ("com.vivo.weather.ACTION_LOCATE_SUCCESS".equals(action)) {
                // On success the dialog goes first, then the switch page opens; the switch was
                // unchecked earlier, and its final state comes from that page's result.
                dismissProgressDialog();

                openSwitchPage();
                unregisterLocateReceiver();
            }
        }
    }

    /**
     * Lets the host enable or disable the switch; does nothing before initPreferences has found
     * the row.
     */
    public void setSwitchEnabled(boolean isAvailable) {
        if (mSwitchPreference != null) {
            mSwitchPreference.setSwitchEnabled(isAvailable);
        }
    }

    /**
     * A home-key press resets the switch from the stored value, dropping any pending visual state
     * left by an open dialog.
     */
    private class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                WeatherLog.d("EarthquakeFragment", "MyReceiver onReceiver intent is null, return.");
                return;
            }
            String action = intent.getAction();
            WeatherLog.i("EarthquakeFragment", "MyReceiver:" + action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // Only the "homekey" reason is handled; other close-system-dialog reasons are
                // logged and ignored.
                String reason = intent.getStringExtra("reason");
                WeatherLog.i("EarthquakeFragment", "MyReceiver,reason:" + reason);
                if ("homekey".equals(reason)) {
                    mAlertEnabled = PrefUtils.getBoolean("key_earthquake_switch_value", false);
                    mSwitchPreference.setChecked(mAlertEnabled);
                }
            }
        }
    };


}
