/*
 * Builds and drives an earthquake-alert settings screen. It inflates a preference hierarchy from
 * XML and routes entry clicks through one dispatcher, which starts activities, a contact picker or
 * dialogs and then sends a trace event. The alert-setting entry stays attached only while the
 * stored master switch value is on. The switch preference calls into onSwitchToggled, which shows
 * an area confirmation dialog or checks network, location service and local city before starting
 * the switch activity for result; onActivityResult then applies the returned state or the picked
 * emergency contact. Lifecycle callbacks re-read stored values, restyle the list for large
 * screens, pause and resume the demo banner and its sound, show red dots or a night-mode prompt
 * from stored dot states, and send a tagged config request.
 */
package app.earthquake;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherSettings;
import com.vivo.weather.bean.EarthquakeInitBean;
import com.vivo.weather.earthquake.AlertDemoPreference;
import com.vivo.weather.earthquake.EarthquakeDemoActivity;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.earthquake.EarthquakeWebActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.LocationDialogClickListener;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import app.dialog.listener.DialogCancelListener;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import app.net2.GsonRequest;
import app.scrollbar.BlurScrollListener;
import app.sound.EarthquakeUtils;
import app.sound.SoundPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Serves as click listener for most entries and as the SwitchCallback handed to the switch
 * preference; the switch and demo preferences get a reference back to this fragment in
 * onCreatePreferences.
 */
public class EarthquakeFragment extends androidx.preference.PreferenceFragmentCompat implements androidx.preference.PreferenceClickCallback, Preference.OnPreferenceClickListener, SwitchCallback {
    public static final int defaultState = 0;
    /**
     * Cached reflective handle to the device policy lookup used by deSensitizeNumber; it is
     * resolved on first use and reused after that.
     */
    public Method restrictionMethod;
    public PreferenceScreen rootScreen;
    public EarthquakeSwitchPreference switchPreference;
    public PreferenceScreen tipsPreference;
    public PreferenceScreen contactPreference;
    public PreferenceScreen historyPreference;
    public PreferenceScreen alertSettingPreference;
    public PreferenceScreen shelterPreference;
    public PreferenceScreen statementPreference;
    public AlertDemoPreference demoPreference;
    public PreferenceCategory alertCategory;
    public FragmentActivity activity = null;
    /**
     * Local copy of the stored master switch value, re-read in onCreatePreferences, onResume and
     * onConfigurationChanged; it decides whether the alert-setting entry is attached to its
     * category.
     */
    public boolean key_earthquake_switch_value = false;
    /**
     * Stored emergency contact name and number; an empty name means no contact is set, which moves
     * the contact entry between its add title and its contact title.
     */
    public String contactName = "";
    public String contactNumber = "";
    /**
     * Receiver for the close-system-dialogs broadcast, created in onCreatePreferences and handed
     * to the release helper in onDestroy.
     */
    public EarthquakeReceiver systemDialogReceiver = null;
    /**
     * unregisterDialogReceiver releases this receiver and clears the field, so a second call does
     * nothing.
     */
    public EarthquakeReceiver dialogReceiver = null;

    /**
     * Tri-state layout flag: -1 means not yet measured, 1 means a large screen using grid indent
     * (and card style on ROM version 15 or later), 0 means a normal screen. onResume computes it
     * once; onConfigurationChanged recomputes it on every change.
     */
    public int supportTieredList = -1;
    public int launchState = defaultState;
    public boolean launchFromWeather = false;
    /**
     * Tracked so onResume and onDestroy can dismiss the popup; dismissPopup clears the field after
     * dismissing.
     */
    public Dialog mPopupDialog = null;
    /**
     * Time of the last accepted switch-on toggle in milliseconds, used for the 500 ms debounce in
     * onSwitchToggled.
     */
    public long mLastClickTime = 0;

    /**
     * One shared instance, added to the application state listeners at the end of
     * onCreatePreferences and removed in onDestroy, so the removal matches the registration.
     */
    public final ActionRunnable weatherListener = new ActionRunnable(this, 0);

    // 初始化设置项
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The host activity is cached once here; requestInitConfig and the title building below
        // read this field.
        activity = getActivity();
        Bundle bundle = getArguments();
        launchFromWeather = bundle.getBoolean("launch_from_weather", false);
        // Stored values are loaded before inflation because the contact entry title and the attach
        // state of the alert-setting entry are derived from them.
        key_earthquake_switch_value = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
        contactName = PreferenceUtils.getString2("key_contact_name", "");
        contactNumber = PreferenceUtils.getString2("key_contact_number", "");
        // Runs before the hierarchy is inflated, so on the first call switchPreference is still
        // null and, if the policy is not agreed, the method only returns; onResume later sets the
        // switch's enabled state from the same policy check.
        requestInitConfig();
        // When the screen was built before, all existing children are removed first, because the
        // inflation below passes the current screen as the root to inflate into.
        if (rootScreen != null) {
            removeAll(rootScreen);
        }
        if (getPreferenceManager() == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Every lookup below uses a key declared in this XML resource; a key that is not found
        // leaves the matching field null, and the null-guarded blocks further down then skip it.
        setPreferenceScreen(getPreferenceManager().inflateFromResource(requireContext(), R.xml.earthquake_preferences, getPreferenceScreen()));
        rootScreen = (PreferenceScreen) findPreference("earthquake_pref_parent");
        alertCategory = (PreferenceCategory) findPreference("key_eqs_alert_category");
        // Entries are looked up only when the parent screen exists; otherwise the fields keep
        // their earlier values, which are null on first creation.
        if (rootScreen != null) {
            switchPreference = (EarthquakeSwitchPreference) findPreference("key_earthquake_switch");
            historyPreference = (PreferenceScreen) findPreference("key_earthquake_history");
            alertSettingPreference = (PreferenceScreen) findPreference("key_earthquake_alertsetting");
            tipsPreference = (PreferenceScreen) findPreference("key_earthquake_tips");
            demoPreference = (AlertDemoPreference) findPreference("key_earthquake_demo");
            PreferenceCategory categorySpace = (PreferenceCategory) findPreference("divider_3");
            shelterPreference = (PreferenceScreen) findPreference("key_earthquake_shelter");
            contactPreference = (PreferenceScreen) findPreference("key_earthquake_contact");
            statementPreference = (PreferenceScreen) findPreference("key_earthquake_statement");
        }

        // 根据联系人状态决定标题内容
        if (contactPreference != null) {
            if (TextUtils.isEmpty(contactName)) {
                contactPreference.setTitle(getString(R.string.contact_back_text));
            } else {
                String tempName = contactName;
                // A name equal to the number would show the raw number, so it is masked first;
                // when the device policy asks for masking, "13812345678" becomes "138*****678"
                // under the default mask mode.
                if (contactName.equals(contactNumber)) {
                    tempName = deSensitizeNumber(contactName);
                }
                String contactTitle = activity.getResources().getString(R.string.contact_title) + tempName;
                contactPreference.setTitle(contactTitle);
            }
        }

        if (switchPreference != null) {
            // 仅在已有对话框且未显示时同步开关状态
            if (PreferenceUtils.dialog != null && !PreferenceUtils.dialog.isShowing()) {
                switchPreference.setChecked(key_earthquake_switch_value);
            }
            // Hands this fragment, as its SwitchCallback, to the switch preference.
            switchPreference.pendingTask = this;
        }

        if (historyPreference != null) {
            historyPreference.setOnPreferenceClickListener(this);
        }

        if (alertSettingPreference != null) {
            alertSettingPreference.setOnPreferenceClickListener(this);
        }

        if (tipsPreference != null) {
            tipsPreference.setOnPreferenceClickListener(this);
        }

        if (demoPreference != null) {
            // The demo entry receives this fragment as banner data; it gets no click listener
            // here.
            demoPreference.bannerData = this;
        }

        if (shelterPreference != null) {
            shelterPreference.setOnPreferenceClickListener(this);
        }

        if (contactPreference != null) {
            contactPreference.setOnPreferenceClickListener(this);
        }

        if (statementPreference != null) {
            statementPreference.setOnPreferenceClickListener(this);
        }

        // 根据目前的开关状态决定设置项是否显示
        if (key_earthquake_switch_value) {
            alertCategory.addPreference(alertSettingPreference);
        } else {
            WeatherLog.debug("EarthquakeFragment", "initPreferences remove mAlertSettingPreference");
            alertCategory.removePreference(alertSettingPreference);
        }
        // Must follow the add or remove so that isShown reflects the new attachment when the
        // switch card background is bound.
        updateAlertSettingVisibility();

        // The receiver is built with this fragment and a null second argument; the helper call
        // with the close-system-dialogs filter is made only when a host activity exists.
        systemDialogReceiver = new EarthquakeReceiver(this, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (activity != null) {
            com.bumptech.glide.AppEnvironmentUtils.I(activity, systemDialogReceiver, filter, true);
        }

        // Sends a page trace event with no extra parameters, then joins the application state
        // listeners.
        VcdcTracker.getInstance().sendTraceEvent("030|001|02|014", null);
        WeatherApplication.instance.addStateListener(weatherListener);
    }

    /**
     * Empties the group by removing the child at index 0 once per child counted at the start, so
     * index shifting never skips an entry; for three children, index 0 is removed three times. The
     * list adapter is then refreshed so it shows no rows for removed preferences.
     */
    private void removeAll(PreferenceScreen preferenceGroup) {
        // Locks on the group itself, so other code synchronising on the same group cannot see it
        // half emptied.
        synchronized (preferenceGroup) {
            int itemCount = preferenceGroup.getPreferenceCount();
            for (int i = itemCount - 1; i >= 0; i--) {
                preferenceGroup.removePreference(preferenceGroup.getPreference(0));
            }
        }
        RecyclerView list = getListView();
        // The list view or its adapter may not exist yet on the first build, so both are
        // null-checked before the refresh.
        androidx.preference.PreferenceGroupAdapter adapter = list == null ? null : (androidx.preference.PreferenceGroupAdapter) list.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only on ROM version 15 or later: passes whether the alert-setting entry is currently shown
     * to the switch card's background binding. alertSettingPreference is read without a null
     * check, so it must be non-null whenever switchPreference is.
     */
    public final void updateAlertSettingVisibility() {
        if (OsUtils.isRomVersionAtLeast15()) {
            if (switchPreference != null) {
                boolean isVisible = alertSettingPreference.isShown();
                switchPreference.bindCardBackground(isVisible);
            }
        }
    }

    //设置项点击回调
    @Override
    public void h(Preference preference) {
        // Dispatches on the key. History and alert setting go through the router activity, shelter
        // opens the refuge map, statement and tips open the web page with PAGE 2 and 1, demo opens
        // the demo activity, and contact picks or offers to clear the contact. Each known case
        // puts a numeric name into the map; one trace event with that map follows the switch, and
        // an unknown key sends it with an empty map.
        String key = preference.getKey();
        WeatherLog.verbose("EarthquakeFragment", "onPreferenceClick key:" + key);
        HashMap<String, String> map = new HashMap<>();
        switch (key) {
            case "key_earthquake_history":
                jumpActivityForMIUI("key_earthquake_history");
                map.put("name", "2");
                break;
            case "key_earthquake_alertsetting":
                jumpActivityForMIUI("key_earthquake_alertsetting");
                map.put("name", "1");
                break;
            case "key_earthquake_shelter":
                EarthquakeUtils.viewRefugeInMap(activity, "1");
                map.put("name", "5");
                break;
            case "key_earthquake_contact":
                // Reads the stored name rather than the contactName field, because
                // onActivityResult saves a picked contact through local variables and leaves the
                // field stale until the next create or configuration change.
                if (TextUtils.isEmpty(PreferenceUtils.getString2("key_contact_name", ""))) {
                    // 已经清除数据，弹出添加联系人界面
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    // Picks from the phone-number listing; the result returns to onActivityResult
                    // with request code 2, and nothing starts when no activity can handle the
                    // pick.
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivityForResult(intent, 2);
                    }
                } else {
                    // 未清除数据，弹出提示界面
                    EarthquakeDialogClickListener okClickListener = new EarthquakeDialogClickListener(this, 0);
                    EarthquakeDialogClickListener cancelClickListener = new EarthquakeDialogClickListener(this, 1);
                    PreferenceUtils.showDialog(activity, R.string.earthquake_contact_clear_dialog_title,
                            R.string.earthquake_contact_clear_dialog_content,
                            R.string.earthquake_contact_dialog_negative_button, R.string.dialog_cancel,
                            okClickListener, cancelClickListener, null);
                }
                VcdcTracker.getInstance().sendTraceEvent("029|003|01|014", null);
                map.put("name", "6");
                break;
            case "key_earthquake_statement":
                Intent intent = new Intent(activity, EarthquakeWebActivity.class);
                intent.putExtra("PAGE", "2");
                startActivity(intent);
                map.put("name", "7");
                break;
            case "key_earthquake_demo":
                Intent demoIntent = new Intent(activity, EarthquakeDemoActivity.class);
                demoIntent.putExtra("launch_from_weather", launchFromWeather);
                startActivity(demoIntent);
                map.put("name", "4");
                break;
            case "key_earthquake_tips":
                Intent tipsIntent = new Intent(activity, EarthquakeWebActivity.class);
                tipsIntent.putExtra("PAGE", "1");
                startActivity(tipsIntent);
                map.put("name", "3");
                break;
            default:
                break;
        }
        VcdcTracker.getInstance().sendTraceEvent("014|6|6|10", map);
    }

    /**
     * Starts the router activity with the preference key as pref_name and the weather launch flag;
     * every device type gets the same intent.
     */
    private void jumpActivityForMIUI(String gid) {
        String deviceType = DeviceUtils.getDeviceType();
        {
            Intent intent = new Intent(activity, EarthquakeRouterActivity.class);
            intent.putExtra("pref_name", gid);
            intent.putExtra("launch_from_weather", launchFromWeather);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WeatherLog.debug("EarthquakeFragment", "onResume");

        getActivity();
        // Re-read on every resume, so the switch and the alert-setting entry follow the latest
        // stored value even if it changed while paused.
        key_earthquake_switch_value = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
        if (switchPreference != null) {
            switchPreference.setChecked(key_earthquake_switch_value);
        }

        // Reverses onPause: the demo is marked attached again, becomes the sound player's callback
        // and restarts its banner loop.
        if (demoPreference != null) {
            demoPreference.isDetached = false;
            WeatherLog.debug("AlertDemoPreference", "setPlaySoundCallback");
            SoundPlayer.getInstance(demoPreference.context).callback = demoPreference;
            demoPreference.startBannerLoop();
        }

        if (alertCategory != null) {
            if (alertSettingPreference != null) {
                if (key_earthquake_switch_value) {
                    alertCategory.addPreference(alertSettingPreference);
                } else {
                    // Removed only while shown, so resuming with the switch off leaves an already
                    // removed entry alone.
                    if (alertSettingPreference.isShown()) {
                        WeatherLog.debug("EarthquakeFragment", "remove mAlertSettingPreference");
                        alertCategory.removePreference(alertSettingPreference);
                    }
                }
                updateAlertSettingVisibility();
            }
        }

        if (switchPreference != null) {
            switchPreference.updateLocationTip();
            // The switch stays disabled until the privacy policy is agreed, matching the early
            // return in requestInitConfig.
            switchPreference.setEnabled(!PermissionUtils.isPolicyNotAgreed(getContext()));
        }
        // A popup still showing on return is dismissed, and the dialog receiver is released.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            dismissPopup();
            unregisterDialogReceiver();
        }
        try {
            VRecyclerView vRecyclerView = (VRecyclerView) getListView();
            // Large-screen styling is worked out once per fragment: grid indent always, card style
            // only on ROM version 15 or later, with the result cached in supportTieredList so
            // later resumes skip the screen check.
            if (supportTieredList != -1) {
                if (supportTieredList == 1) {
                    vRecyclerView.setGridIndent(true);
                    if (OsUtils.isRomVersionAtLeast15()) {
                        vRecyclerView.setCardStyle(true);
                    }
                }
            } else {
                if (WeatherUtils.isLargeScreen(activity)) {
                    vRecyclerView.setGridIndent(true);
                    if (OsUtils.isRomVersionAtLeast15()) {
                        vRecyclerView.setCardStyle(true);
                    }
                    supportTieredList = 1;
                } else {
                    supportTieredList = 0;
                }
            }

            // Only the bottom padding is changed, to a dimension resource; the other three
            // paddings are kept.
            int bottom = activity.getResources().getDimensionPixelSize(2131165689);
            vRecyclerView.setPadding(vRecyclerView.getPaddingStart(), vRecyclerView.getPaddingTop(), vRecyclerView.getPaddingEnd(), bottom);


            // The highlight key is consumed: it is read and then reset to an empty string in the
            // arguments, so a later resume does not scroll or highlight again.
            String highlightKey = getArguments().getString(":settings:fragment_args_key", "");
            getArguments().putString(":settings:fragment_args_key", "");
            if (highlightKey != null) {
                androidx.preference.PreferenceGroupAdapter adapter = (androidx.preference.PreferenceGroupAdapter) vRecyclerView.getAdapter();
                if (adapter != null) {
                    // For any key other than the switch, the adapter is searched for the first
                    // item with that key; when found, highlighting is enabled and a task built
                    // with that index is posted after the list's long duration. The switch key
                    // instead posts refresh task mode 0 after 600 ms.
                    if (!highlightKey.equals("key_earthquake_switch")) {
                        int findIndex = -1;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            Preference preference = adapter.getItem(i);
                            if (preference == null) continue;
                            if (TextUtils.equals(preference.getKey(), highlightKey)) {
                                findIndex = i;
                                break;
                            }
                        }
                        if (findIndex != -1) {
                            vRecyclerView.highlightBackgroundEnabled = true;
                            int finalFindIndex = findIndex;
                            vRecyclerView.postDelayed(new com.google.android.material.datepicker.ValueTaskDispatcher(finalFindIndex, 3, vRecyclerView), vRecyclerView.longDuration);
                        }
                    } else {
                        vRecyclerView.postDelayed(new PreferenceRefreshTask(this, 0), 600);
                    }
                }
            }
            // A one-shot flag: it is cleared before refresh task mode 1 is posted, so each stored
            // flag queues the task at most once.
            if (PreferenceUtils.getBoolean2("earthquake_service_dot_need_show", false)) {
                PreferenceUtils.putBoolean2("earthquake_service_dot_need_show", false);
                vRecyclerView.postDelayed(new PreferenceRefreshTask(EarthquakeFragment.this, 1), 600);
            }
        } catch (Exception e) {
            // A failure in list styling or highlighting is only logged, so the red dot handling
            // below still runs.
            WeatherLog.error("EarthquakeFragment", " " + e);
        }
        //红点处理
        if (!WeatherUtils.isRedPointEnabled()) {
            // Dot state 2 becomes 3 and shows the reminder with status true; state 4 becomes 1 and
            // shows it with status false; other states are left as they are. The new state is
            // written before the prompt, so a second resume does not show it again.
            int dotState = PreferenceUtils.getInt2("earthquake_setting_night_reminder_dot", defaultState);
            if (dotState == 2) {
                PreferenceUtils.putInt2(3, "earthquake_setting_night_reminder_dot");
                showNightReminder(true);
            } else if (dotState == 4) {
                PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");
                showNightReminder(false);
            }
        }

        updateRedDots();
    }

    /**
     * Shows at most one of two red dots. With red points disabled, the alert-setting entry gets a
     * dot when the night feature flag is set or its dot state is 3, and the statement entry gets
     * none; with red points enabled, only the statement entry can get a dot, at dot state 2.
     * Widget layout 0 removes a dot.
     */
    public final void updateRedDots(){
        if (!WeatherUtils.isRedPointEnabled()) {
            //设置项
            if (alertSettingPreference != null) {
                //夜间提醒
                boolean hasNightFeature = PreferenceUtils.getBoolean2("earthquake_night_reminder_dot_need_show", false);
                int dotState = PreferenceUtils.getInt2("earthquake_setting_night_reminder_dot", defaultState);
                alertSettingPreference.setWidgetLayoutResource(hasNightFeature || dotState == 3 ? R.layout.earthquake_red_dot : 0);
            }
            //使用协议
            if (statementPreference != null) {
                statementPreference.setWidgetLayoutResource(0);
            }
        } else {
            //使用协议
            if (statementPreference != null) {
                int dotState = PreferenceUtils.getInt2("earthquake_service_statement_dot", defaultState);
                statementPreference.setWidgetLayoutResource(dotState == 2 ? R.layout.earthquake_red_dot : 0);
            }
            //设置项
            if (alertSettingPreference != null) {
                alertSettingPreference.setWidgetLayoutResource(0);
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled, so the preference does not run its default
        // click behaviour.
        h(preference);
        return true;
    }

    @Override
    public void onSwitchToggled(boolean status) {
        // A true status shows the area confirmation dialog; false checks connectivity, then the
        // location service, then the local city, showing the first blocking dialog found or
        // otherwise opening the switch activity.
        boolean onSwitchWait = status;
        WeatherLog.debug("EarthquakeFragment", "onSwitchWait:" + onSwitchWait);
        Context context = getContext();
        if (onSwitchWait) {
            long mNowTime = System.currentTimeMillis();
            // Drops a switch-on toggle arriving within 500 ms of the last accepted one; for
            // example, two toggles 300 ms apart open only one dialog.
            if (Math.abs(mNowTime - mLastClickTime) < 500) {
                return;
            }
            mLastClickTime = mNowTime;
            EarthquakeDialogClickListener diffClickListener = new EarthquakeDialogClickListener(this, 2);
            EarthquakeDialogClickListener notDiffClickListener = new EarthquakeDialogClickListener(this, 3);
            DialogCancelListener dialogCancelListener = new DialogCancelListener(this, 2);
            PreferenceUtils.showDialog(activity, context.getString(R.string.earthquake_service_different_area_header),
                    context.getString(R.string.earthquake_service_different_area),
                    context.getString(R.string.earthquake_service_location_area_this),
                    "", context.getString(R.string.dialog_cancel),
                    diffClickListener, notDiffClickListener, dialogCancelListener, false, true);
            // The helper stores the dialog it shows in PreferenceUtils.dialog, so the dismiss and
            // key listeners must be set right after showDialog, while that field still points to
            // this dialog.
            PreferenceUtils.dialog.setOnDismissListener(new androidx.preference.DialogDismissDispatcher(EarthquakeFragment.this, 3));
            PreferenceUtils.dialog.setOnKeyListener(new DialogKeyListener(0));
        } else {
            NetUtils.ConnectionType mNetWorkType = NetUtils.getConnectionType(activity);
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // With no connection, only the connection dialog is shown.
            if (NetUtils.ConnectionType.NULL == mNetWorkType) {
                WeatherUtils.getInstance();
                LocationDialogClickListener cityAppDialogClickListener =
                        new LocationDialogClickListener(activity, 0);
                PreferenceUtils.showDialog(activity, R.string.city_connection_dialog_title, R.string.city_connection_dialog_message,
                        R.string.city_dialog_open_cancel, R.string.dialog_cancel, cityAppDialogClickListener, null, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !lm.isLocationEnabled()) {//GPS定位服务是否关闭
                // On Android 12 (API 31) or later with location turned off, the location service
                // dialog is shown instead.
                WeatherUtils.getInstance();
                WeatherUtils.showLocationServiceDialog(activity);
            } else {
                WeatherUtils.getInstance();
                // Without a local city id, a locate-failure dialog is shown, and only while no
                // shared dialog exists; with a city id the switch activity opens.
                if (TextUtils.isEmpty(WeatherUtils.getLocalCityId())) {
                    if (activity != null && PreferenceUtils.dialog == null) {
                        EarthquakeDialogClickListener positiveClickListener = new EarthquakeDialogClickListener(this, 4);
                        PreferenceUtils.showDialog(activity, R.string.locate_fail_title, R.string.locate_fail_content,
                                R.string.locate_fail_positive, R.string.dialog_cancel, positiveClickListener, null, null);
                        PreferenceUtils.dialog.setOnKeyListener(new DialogKeyListener(1));
                    }
                } else {
                    WeatherLog.verbose("EarthquakeFragment", "start anounce activity");
                    openSwitchActivity();
                }
            }
        }
    }

    /**
     * 夜间地震弹窗或夜间网络限制开启时，弹出夜间模式恢复提示
     */
    public final void showNightReminder(boolean status) {
        // Two conditions are read: the night earthquake popup flag from the preference activity,
        // and whether a system package's metadata declares night network restriction support,
        // which counts only on API 35 or later. Any failure reading the metadata counts as
        // unsupported.
        boolean infoDisplay = status;
        VRecyclerView recyclerView = (VRecyclerView) getListView();
        if (recyclerView != null) {
            boolean nightEarthquakeEnable = EarthquakePreferenceActivity.earthquakeEnabled;
            Context context = activity;
            boolean nightNetworkEnable;
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo("com.vivo.pem", PackageManager.GET_META_DATA).metaData;
                if (metaData != null && metaData.containsKey("vivo.sleepMode.night_network_restrict_support")
                        && metaData.getBoolean("vivo.sleepMode.night_network_restrict_support", false)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    nightNetworkEnable = true;
                } else {
                    nightNetworkEnable = false;
                }
            } catch (Exception e) {
                WeatherLog.errorWithException("EarthquakeUtils", "supportNightNetworkRestrict error!", e);
                nightNetworkEnable = false;
            }
            WeatherLog.debug("EarthquakeFragment", "nightEarthquakePopupEnable:" + nightEarthquakeEnable
                    + ",supportNightNetworkRestrict:" + nightNetworkEnable);

            //两者均未开启时，只在设置项上显示红点
            if (!nightEarthquakeEnable && !nightNetworkEnable) {
                // With both conditions off, status true puts a red dot on the alert-setting entry
                // instead of a dialog; status false does nothing.
                if (infoDisplay && alertSettingPreference != null) {
                    alertSettingPreference.setWidgetLayoutResource(R.layout.earthquake_red_dot);
                }
                return;
            }
            // Variants 0 and 1 handle the right-hand and cancel buttons; each listener gets the
            // list view and the status.
            ContentDescriptionClickListener okClickListener = new ContentDescriptionClickListener(this, recyclerView, infoDisplay, 0);
            ContentDescriptionClickListener cancelClickListener = new ContentDescriptionClickListener(this, recyclerView, infoDisplay, 1);
            app.earthquake.DialogCancelListener dialogCancelListener = new app.earthquake.DialogCancelListener(this, infoDisplay);
            PreferenceUtils.showDialog(activity, activity.getString(R.string.service_night_mode_recover_title),
                    getString(R.string.service_night_mode_recover_message),
                    activity.getString(R.string.service_night_mode_recover_right),
                    null, activity.getString(R.string.dialog_cancel), okClickListener, cancelClickListener, dialogCancelListener, false, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Only the two known host activity types expose a toolbar; with any other host, no title
        // click or scroll-blur behaviour is attached.
        super.onViewCreated(view, bundle);
        if (activity != null) {
            VToolbar toolbar;
            if (activity instanceof WeatherSettings) {
                toolbar = ((WeatherSettings) activity).toolbar;
            } else if (activity instanceof EarthquakePreferenceActivity) {
                toolbar = ((EarthquakePreferenceActivity) activity).toolbar;
            } else {
                toolbar = null;
            }
            if (toolbar != null) {
                RecyclerView recyclerView = (VRecyclerView) getListView();
                toolbar.setOnTitleClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 24));
                if (recyclerView != null) {
                    recyclerView.addOnScrollListener(new BlurScrollListener(this, 1, toolbar));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads stored values and sends the config request again; requestInitConfig cancels any
        // earlier request with the same tag first.
        key_earthquake_switch_value = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
        contactName = PreferenceUtils.getString2("key_contact_name", "");
        contactNumber = PreferenceUtils.getString2("key_contact_number", "");
        requestInitConfig();
        if (alertCategory != null) {
            if (alertSettingPreference != null) {
                if (key_earthquake_switch_value) {
                    alertCategory.addPreference(alertSettingPreference);
                } else {
                    WeatherLog.debug("EarthquakeFragment", "remove mAlertSettingPreference");
                    alertCategory.removePreference(alertSettingPreference);
                }
                updateAlertSettingVisibility();
            }
        }
        if (demoPreference != null) {
            WeatherLog.debug("AlertDemoPreference", "performOnConfigChanged");
            // Marks the demo attached and refreshes its banner adapter so the banner rebinds for
            // the new configuration.
            demoPreference.isAttached = true;
            if (demoPreference.bannerAdapter != null) {
                demoPreference.bannerAdapter.notifyDataSetChanged();
            }
        }
        // Rechecked on every change, so a resize can move the list between large and normal
        // styling; the normal branch turns grid indent on only when the device is not a pad and
        // turns card style off.
        if (WeatherUtils.isLargeScreen(activity)) {
            supportTieredList = 1;
        } else {
            supportTieredList = 0;
        }
        VRecyclerView vRecyclerView = (VRecyclerView) getListView();
        if (supportTieredList != -1) {
            if (supportTieredList == 1) {
                vRecyclerView.setGridIndent(true);
                if (OsUtils.isRomVersionAtLeast15()) {
                    vRecyclerView.setCardStyle(true);
                }
            } else {
                vRecyclerView.setGridIndent(!com.torviria.core.utils.VDeviceUtils.isPad());
                vRecyclerView.setCardStyle(false);
            }
        } else {
            if (WeatherUtils.isLargeScreen(activity)) {
                vRecyclerView.setGridIndent(true);
                if (OsUtils.isRomVersionAtLeast15()) {
                    vRecyclerView.setCardStyle(true);
                }
                supportTieredList = 1;
            } else {
                supportTieredList = 0;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the demo detached, stops any alarm sound it is playing and resets its playing
        // state, then stops the banner loop; onResume reverses these steps.
        if (demoPreference != null) {
            demoPreference.isDetached = true;
            if (demoPreference.isPlaying) {
                SoundPlayer.getInstance(demoPreference.context).stop();
                demoPreference.setPlayingState(false);
                WeatherLog.debug("AlertDemoPreference", "stopPlayAlarm");
            }
            demoPreference.stopBannerLoop();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the close-system-dialogs receiver, the dialog receiver and the popup, and
        // removes the state listener added in onCreatePreferences.
        super.onDestroy();
        com.bumptech.glide.AppEnvironmentUtils.N(activity, systemDialogReceiver);
        unregisterDialogReceiver();
        dismissPopup();
        WeatherApplication.instance.removeStateListener(weatherListener);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        WeatherLog.verbose("EarthquakeFragment", "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent ends handling for both request codes, so a result that returns no data
        // changes nothing.
        if (data == null) {
            return;
        }
        // Request 1 comes from openSwitchActivity, and result code 1 carries the new switch state
        // in the status extra; the switch, the alert-setting entry and the related settings follow
        // that state.
        if ((requestCode == 1 && resultCode == 1)) {
            boolean flag = data.getBooleanExtra("status", false);
            switchPreference.setChecked(flag);
            if (alertCategory != null) {
                if (flag) {
                    alertCategory.addPreference(alertSettingPreference);
                } else {
                    alertCategory.removePreference(alertSettingPreference);
                }
                updateAlertSettingVisibility();
            }
            if (flag) {
                PreferenceUtils.setEasRelatedSettings(true);

                ExecutorService executorService = WeatherApplication.instance.getTaskExecutor();
                // When the switch is turned on, refresh task mode 2 runs on the application's task
                // executor, and the switch change is reported.
                executorService.execute(new PreferenceRefreshTask(EarthquakeFragment.this, 2));
                DcReporter.getInstance();
                DcReporter.reportEarthquakeSwitch(false, true);
            } else {
                PreferenceUtils.setEasRelatedSettings(false);
                DcReporter.getInstance();
                DcReporter.reportEarthquakeSwitch(false, false);
            }

        } else if ((requestCode == 2 && resultCode == Activity.RESULT_OK)) {
            // Request 2 is the contact pick from the click dispatcher: the picked row is queried
            // for its number and display name, and only the first row is read.
            ContentProviderClient client = null;
            Cursor c = null;
            try {
                Uri contactData = data.getData();
                client = activity.getContentResolver().acquireUnstableContentProviderClient(contactData);
                c = client.query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME},
                        null, null, null);
                if (c != null && c.moveToFirst()) {
                    int nameFieldColumnIndex = c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    int phoneNumColumnIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    String contactName = c.getString(nameFieldColumnIndex);
                    String contactNumber = c.getString(phoneNumColumnIndex);

                    // A row with an empty name or number is ignored, leaving the stored contact
                    // and the title unchanged.
                    if (!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactNumber)) {
                        String tempName = contactName;
                        if (contactName.equals(contactNumber)) {
                            //号码脱敏处理
                            tempName = deSensitizeNumber(contactName);
                        }
                        String mContactTitle = activity.getResources().getString(R.string.contact_title) + tempName;
                        // These locals shadow the fields, so the stored values are updated here
                        // but the contactName and contactNumber fields are not.
                        PreferenceUtils.putString2("key_contact_name", contactName);
                        PreferenceUtils.putString2("key_contact_number", contactNumber);
                        contactPreference.setTitle(mContactTitle);
                    }
                }

            } catch (Exception e) {
                WeatherLog.error("EarthquakeFragment", "query contact exception:" + e.getMessage());
            } finally {
                // Closed in finally so they are released even when the query throws; either may
                // still be null if acquisition failed.
                if (client != null) {
                    client.close();
                }

                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * 电话号码脱敏
     *
     * @param number 待脱敏字符串（联系人号码）
     * @return 返回脱敏之后的字符串
     */
    public String deSensitizeNumber(String number) {
        // Masking happens only when the policy value is 1; any other value returns the input, and
        // any exception is logged and returns the number in its current form.
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
            // 通过反射读取号码显示的限制策略
            if (restrictionMethod == null) {
                // Looked up once and cached in restrictionMethod for later calls.
                restrictionMethod = dpm.getClass().getMethod("getRestrictionPolicy",
                        ComponentName.class, Integer.TYPE);
            }
            int policy = (int) restrictionMethod.invoke(dpm, null, 414);
            if (policy == 1) {
                // 先去除号码中分隔符
                number = PhoneNumberUtils.stripSeparators(number);
                if (TextUtils.isEmpty(number)) {
                    return "";
                }

                // 号码过短时不处理
                if (number.length() <= 6) {
                    // With six characters or fewer, the three-character head and three-character
                    // tail would leave no middle to mask, so the number is returned as is.
                    return number;
                }

                // 去除区号（只考虑中国的区号情况）
                if (number.startsWith("+86")) {
                    // A leading +86 is dropped by copying from index 3 onward, so "+8613812345678"
                    // becomes "13812345678".
                    int size = number.length();
                    StringBuilder sb = new StringBuilder(size);
                    for (int i = 3; i < size; i++) {
                        sb.append(number.charAt(i));
                    }
                    number = sb.toString();
                }

                // 考虑去除区号导致号码长度过短的情况
                if (number.length() <= 6) {
                    // Checked again because dropping the prefix can leave six or fewer characters;
                    // for example, "+86123456" becomes "123456" and is returned.
                    return number;
                }

                // 后4位
                String number4 = number.substring(number.length() - 4);
                // 前3位
                String numberFront = number.substring(0, 3);
                // 中间
                String numberMiddle = number.substring(3, number.length() - 3);

                // 后三位
                String number3 = number.substring(number.length() - 3);
                // For "13812345678" the pieces are: head "138", last four "5678", middle "12345",
                // last three "678", all after the head "12345678", all before the last four
                // "1381234", and head-to-last-four middle "1234".
                String numberWithout = number.substring(3);

                String numberWithoutMask = number.substring(0, number.length() - 4);
                String numberMiddleWithoutMask = number.substring(3, number.length() - 4);

                int numberFilterType;
                // The mode comes from a system property; a missing property reads as "0", and any
                // value outside 0 to 3 maps to -1, which falls to the default branch.
                switch (SystemProperties.get("persist.vivo.number.mask.mode", "0")) {
                    case "0":
                        numberFilterType = 0;
                        break;
                    case "1":
                        numberFilterType = 1;
                        break;
                    case "2":
                        numberFilterType = 2;
                        break;
                    case "3":
                        numberFilterType = 3;
                        break;
                    default:
                        numberFilterType = -1;
                        break;
                }
                // Only digits become asterisks, so other characters keep their place. For
                // "13812345678": mode 1 gives "138********", mode 2 "*******5678", mode 3
                // "138****5678", and mode 0 or an unknown mode "138*****678".
                switch (numberFilterType) {
                    case 1:
                        number = numberFront + numberWithout.replaceAll("\\d", "*");
                        break;
                    case 2:
                        number = numberWithoutMask.replaceAll("\\d", "*") + number4;
                        break;
                    case 3:
                        number = numberFront + numberMiddleWithoutMask.replaceAll("\\d", "*") + number4;
                        break;
                    case 0:
                    default:
                        number = numberFront + numberMiddle.replaceAll("\\d", "*") + number3;
                        break;
                }
            }
        } catch (Exception e) {
            WeatherLog.errorWithException("EarthquakeFragment", "deSensitizeNumber error", e);
        }
        return number;
    }

    /**
     * 取消提示弹窗
     */
    public final void dismissPopup() {
        // Clearing the field after dismissing makes a repeated call do nothing and lets onResume's
        // showing check find no popup.
        if (mPopupDialog != null) {
            mPopupDialog.dismiss();
            mPopupDialog = null;
        }
    }

    /**
     * 请求初始化配置信息
     */
    public final void requestInitConfig() {
        // With no host activity, or with the privacy policy not agreed, no request is sent, and
        // the switch is disabled if it has already been looked up.
        if (activity == null || PermissionUtils.isPolicyNotAgreed(activity)) {
            if (switchPreference != null) {
                switchPreference.setEnabled(false);
            }
            return;
        }
        // Cancels any earlier config request with the same tag on the shared queue, so a response
        // to an older call is not delivered to the listener.
        WeatherApplication.instance.getServiceClient().cancelAll("tag_init_request");
        NetUtils.getInstance(activity);
        // A non-empty test host replaces the production endpoint; the path is the same in both
        // cases.
        String testHost = WeatherUtils.getTestServerUrl();
        String url = !TextUtils.isEmpty(testHost)
                ? com.vivo.adsdk.ads.splash.LogLineUtils.g(testHost, "/v5/earthquake/getConfigInfo", "NetUtils",
                "earthquakeInitEncodeUrl NetUtils is for test")
                : "https://weatherapi.example/v5/earthquake/getConfigInfo";
        WeatherLog.debug("NetUtils", "earthquakeInitEncodeUrl = " + url);
        NetUtils earthquakeNetUtils = NetUtils.getInstance(activity);
        Map<String, String> earthquakeInitPostParams = new HashMap<>();
        WeatherUtils.getInstance();
        String locationId = WeatherUtils.getLocalCityId();
        // Body parameters are filled only when a local city id exists; without one, the request is
        // sent with an empty map. oaid and vaid are added only when non-empty, the city id goes in
        // as locationKey and the SDK level as av, and the map is then replaced by the
        // security-wrapped version.
        if (!TextUtils.isEmpty(locationId)) {
            String oaid = NetUtils.getOaid(earthquakeNetUtils.context);
            if (!TextUtils.isEmpty(oaid)) {
                // 设置oaid
                earthquakeInitPostParams.put("oaid", oaid);
            }
            String vaid = NetUtils.getVaid(earthquakeNetUtils.context);
            if (!TextUtils.isEmpty(vaid)) {
                // 设置vaid
                earthquakeInitPostParams.put("vaid", vaid);
            }
            // 设置城市编码
            earthquakeInitPostParams.put("locationKey", locationId);
            earthquakeInitPostParams.put("av", String.valueOf(Build.VERSION.SDK_INT));
            earthquakeInitPostParams = earthquakeNetUtils.getSecurityParams(earthquakeInitPostParams);
            WeatherLog.verbose("NetUtils", "earthquakeInitPostParams" + earthquakeInitPostParams);
        }
        Request request = new GsonRequest(url, earthquakeInitPostParams, EarthquakeInitBean.class, new EarthquakeInitResponseListener(this), 0);
        // Volley retry policy: 5000 ms initial timeout, one retry and backoff multiplier 1.0, so
        // the retry keeps the same timeout; caching is off, so each call fetches fresh config.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        request.setShouldCache(false);
        request.setTag("tag_init_request");
        WeatherApplication.instance.getServiceClient().add(request);
    }

    /**
     * 打开 EarthquakeSwitchActivity
     */
    public final void openSwitchActivity() {
        // A non-zero DEFAULT_FLAG on the switch adds support=false; otherwise the extra is left
        // out. The activity is started for result with request code 1, which onActivityResult
        // handles, and only while the fragment is added, because starting for result from a
        // detached fragment throws.
        Intent intent = new Intent(activity, EarthquakeSwitchActivity.class);
        if (switchPreference.DEFAULT_FLAG != 0) {
            intent.putExtra("support", false);
        }
        intent.putExtra("launch_from_weather", launchFromWeather);
        if (isAdded()) {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 注销广播接收
     */
    public final void unregisterDialogReceiver() {
        // Needs both the receiver and the host activity; the field is cleared after unregistering,
        // so a second call does nothing instead of unregistering twice.
        if (dialogReceiver != null && activity != null) {
            activity.unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
    }
}
