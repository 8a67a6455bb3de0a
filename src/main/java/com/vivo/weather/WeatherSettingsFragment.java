/*
 * Runs the weather app's settings list and the screens and dialogs it opens. onCreatePreferences
 * finds the preferences in the XML, chooses which ones to show for the current mode, points their
 * clicks at this fragment and fills bindHooks; onViewCreated runs those hooks whenever a row view
 * attaches; onResume refreshes summaries, accessibility text and the earthquake red dot. Clicks
 * reach h, which branches on the preference key to start activities, open dialogs or build the
 * notice city bottom sheet from the notice city cursor. The static PreferenceUtils flags
 * mLoadingPending and mDialogReshow stop a second dialog from opening while one is up, and
 * onDestroy undoes the registrations made during setup.
 */
package com.vivo.weather;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageDataObserver;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.weather.bean.MainScreenConfigEntry;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DialogClickListener;
import app.earthquake.DialogKeyListener;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NotificationUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import app.ui.AutoUpdateTable;
import app.ui.WeatherRouter;
import app.dialog.VDialog;
import app.dialog.VDialogBuilder;
import app.dialog.DialogBuilder;
import news.view.cache.ViewHolderManager;
import pager.StringHelper;
import app.like.sync.MultiTypeHolder;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import app.net2.GsonRequest;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.sheet.SheetCallbackAdapter;
import app.sheet.VBottomSheetDialog;
import news.subject.SubjectExtraBean;
import outline.ThemeRadiusUtil;
import adbase.AppUiUtils;

import ui.scroll.ScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings screen with two modes. When WeatherUtils.overseas is true it shows the
 * widget, unit and legal items; otherwise it shows alerts, notice city, earthquake and info items.
 * The mode is read again in several lifecycle callbacks.
 */
public class WeatherSettingsFragment extends androidx.preference.PreferenceFragmentCompat implements androidx.preference.PreferenceClickCallback, Preference.OnPreferenceClickListener {
    /**
     * Set to 0 in the static block.
     */
    public static final int DEFAULT_FLAG;
    public VRecyclerView recyclerView;
    public RelativeLayout cityFooterLayout;
    /**
     * Created once in onCreatePreferences and handed out through getClearDataObserver.
     */
    public ClearUserDataObserver clearDataObserver;
    /**
     * Holds the fast scroller builder made for the notice city list each time showCityListDialog
     * builds the sheet.
     */
    public FastScrollerBuilder dialogAdapter;
    public PreferenceScreen collectionInfoScreen;
    public PreferenceScreen thirdPartySharingScreen;
    public View cityItemView;
    public View hourlySettingView;
    public View displayFormView;
    public View earthquakeView;
    /**
     * Shared by h, loadLocationCity and onDestroy: each reader closes it and sets it back to null
     * in a finally block, so a non-null value in onDestroy means a query was left open.
     */
    public Cursor cursor;
    /**
     * Written only in loadLocationCity, once per cursor row, from WeatherUtils.isLbsEnabled(); h
     * reads it to decide whether local rows are skipped and whether a near-empty list turns into
     * the single no-city entry.
     */
    public boolean locationEnabled;
    /**
     * With locationCityId, taken from the last cursor row whose noticemark is not empty; empty
     * means no notice city, and the summary then shows the no_city string.
     */
    public String locationCity;
    public String locationCityId;
    /**
     * Backing list for the notice city sheet. After h builds it, index 0 holds the no-city entry
     * that addNoLocationCity inserts, and the cities follow in cursor order.
     */
    public ArrayList<SubjectExtraBean> cityList;
    /**
     * Area id of the row marked as notice city while the sheet list is built; it is overwritten by
     * each later marked row.
     */
    public String noticeCityId;
    public VBottomSheetDialog cityDialog;
    public MainScreenConfigEntry.DataBean mainScreenConfig;
    /**
     * Base row cap for the tablet branch of updateListHeight. On foldable devices it becomes 7
     * when the display is rotated 90 or 270 degrees and 8 otherwise, both at creation and on each
     * configuration change.
     */
    public int maxItemCount = 8;
    public CheckBoxPreference weatherAlertPref = null;
    public CheckBoxPreference unusualAlertPref = null;
    public CheckBoxPreference serviceNoticePref = null;
    public PreferenceScreen noticeCityPref = null;
    public PreferenceScreen checkUpgradePref = null;
    public PreferenceScreen earthquakeAlertPref = null;
    public PreferenceScreen displayFormPref = null;
    public PreferenceScreen aboutPref = null;
    public PreferenceScreen faqPref = null;
    public PreferenceScreen hourlySettingPref = null;
    public PreferenceScreen userExperiencePref = null;
    public PreferenceCategory weatherAlertCategory = null;
    public PreferenceCategory widgetCategory = null;
    public PreferenceScreen widgetPref = null;
    public PreferenceScreen deregisterPref = null;
    public PreferenceScreen temperatureUnitPref = null;
    public FragmentActivity hostActivity = null;
    public androidx.appcompat.app.AppBroadcastReceiver localeChangeReceiver = null;
    public WeatherUtils configHelper = null;
    public boolean launchFromWeather = false;
    /**
     * Set when the sheet footer is tapped, so the sheet callback can tell a close meant to open
     * the city add screen apart from a plain dismissal.
     */
    public boolean cityListFlag = false;
    public boolean dialogShownFlag = false;
    /**
     * 1 shows the one-hour summary and 2 the three-hour summary; any other stored value leaves the
     * summary as it was. The value is also sent to HourlySettingActivity as the "Interval" extra.
     */
    public int hourlyInterval = 2;
    public boolean bannerSwitchState = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Makes onResume send at most one extra red point request per fragment instance.
     */
    public boolean redPointChecked = false;
    /**
     * lastTempUnit is the unit last shown in the summary; onResume compares it with the stored
     * unit to catch a change made elsewhere. tempUnit is the item checked when the unit dialog
     * opens.
     */
    public int lastTempUnit = 0;
    public int tempUnit = 0;
    /**
     * Registered with the application in onCreatePreferences and removed in onDestroy only when
     * the activity is finishing.
     */
    public final DeferredActionRunner weatherDataListener = new DeferredActionRunner(this, 4);
    public SheetCallbackAdapter sheetCallback = new SheetCallbackAdapter(this, 2);
    public final SwitchChangeHandler preferenceChangeListener = new SwitchChangeHandler(this);
    public final androidx.room.StatelessCallbackDispatcher preferenceClickListener = new androidx.room.StatelessCallbackDispatcher(16);
    public int selectedPosition = -1;
    public String emptyValue = "--";
    // Per-preference hooks handed the row's view each time it is attached to the list.
    public final HashMap<Preference, androidx.preference.PreferenceViewBoundListener> bindHooks = new HashMap<>();

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Binder callback for a request to clear package data; the result is only logged with the
     * package name and the success flag.
     */
    public class ClearUserDataObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            WeatherLog.debug("WeatherSettingsFragment", "packageName: " + packageName + " succeeded: " + succeeded);
        }
    }

    // Caps the visible rows of the notice city list by window state, screen size and display density.
    public final void updateListHeight(VRecyclerView view) {
        // A null list means h has not built the sheet data yet, so the height stays as it is. The
        // method stores its result in the list's layout params: rows to show times one row height
        // taken from a dimension resource.
        ArrayList<SubjectExtraBean> list = this.cityList;
        if (list == null) {
            return;
        }
        int size = list.size();
        boolean isPad = WeatherUtils.isPad(this.hostActivity);
        boolean isDocked = isPad && ActivityWindowUtils.isDockedLeftOrTop(this.hostActivity);
        boolean isWide = WeatherUtils.isLargeScreen(this.hostActivity);
        float dimension = getResources().getDimension(2131168519);
        // Split screen that is not docked left or top on a tablet, or any small screen, goes
        // through the compact branch. It shows at most 2 rows in the one-third vertical window
        // state and at most 3 otherwise. For example, 5 entries in the one-third state give 2
        // rows.
        if (ActivityWindowUtils.isInSplitScreenMode(this.hostActivity) && !isDocked
                || WeatherUtils.isSmallScreen(this.hostActivity)) {
            ActivityWindowUtils.ActivityWindowState state = ActivityWindowUtils.getWindowState(this.hostActivity);
            if (size > 2) {
                if (state == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD) {
                    size = 2;
                } else {
                    size = 3;
                }
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // On a wide tablet in the one-third or one-second vertical state each row counts as
            // 0.8 of the dimension, so 3 rows take 2.4 rows of height; everywhere else the full
            // dimension is used.
            layoutParams.height = (int) (size * (isPad && isWide && (state
                    == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD
                    || state == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_SECOND) ? dimension * 0.8F
                    : dimension));
            view.setLayoutParams(layoutParams);
            // The row count is kept as the view's tag only in this compact branch; the tablet and
            // phone branches do not set it.
            view.setTag(Integer.valueOf(size));
            if (view.getAdapter() != null) {
                view.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        // On tablets the cap is maxItemCount minus 0, 1 or 2, depending on density index and
        // screen size. For example, with maxItemCount 8, density index 2 and a small screen the
        // limit is 6, so 10 entries become 6 rows. Density indexes above 3 apply no cap in this
        // branch.
        if (isPad) {
            int limit;
            if (DensityUtils2.getDensityIndex(this.hostActivity) == 0) {
                if (WeatherUtils.isSmallScreen()) {
                    limit = this.maxItemCount - 1;
                    if (size >= limit) {
                        size = limit;
                    }
                } else {
                    limit = this.maxItemCount;
                    if (size >= limit) {
                        size = limit;
                    }
                }
            } else if (DensityUtils2.getDensityIndex(this.hostActivity) == 1) {
                limit = this.maxItemCount - 1;
                if (size >= limit) {
                    size = limit;
                }
            } else if (DensityUtils2.getDensityIndex(this.hostActivity) == 2) {
                if (WeatherUtils.isSmallScreen()) {
                    limit = this.maxItemCount - 2;
                    if (size >= limit) {
                        size = limit;
                    }
                } else {
                    limit = this.maxItemCount - 1;
                    if (size >= limit) {
                        size = limit;
                    }
                }
            } else if (DensityUtils2.getDensityIndex(this.hostActivity) == 3) {
                limit = this.maxItemCount - 2;
                if (size >= limit) {
                    size = limit;
                }
            }
            WeatherLog.debug("WeatherSettingsFragment", "nex realItemCount:" + size);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = (int) (size * dimension);
            view.setLayoutParams(layoutParams);
            if (view.getAdapter() != null) {
                view.getAdapter().notifyDataSetChanged();
            }
        } else {
            // Phones start from a limit of 9. Each density index then adjusts it for foldable,
            // flip or small-screen devices, and index 4 on a non-foldable device caps at 7.
            // Indexes above 4, or index 4 on a foldable device, add no cap before the
            // screen-height check below.
            int densityIndex = DensityUtils2.getDensityIndex(this.hostActivity);
            int limit = 9;
            if (densityIndex == 0) {
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    if (!WeatherUtils.isSmallScreen()) {
                        limit = 10;
                    }
                    if (size >= limit) {
                        size = limit;
                    }
                } else if (size >= 9) {
                    size = limit;
                }
            } else if (DensityUtils2.getDensityIndex(this.hostActivity) == 1) {
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    if (size >= 9) {
                        size = limit;
                    }
                } else {
                    if (WeatherUtils.isSmallScreen()) {
                        limit = 8;
                    }
                    if (size >= limit) {
                        size = limit;
                    }
                }
            } else if (DensityUtils2.getDensityIndex(this.hostActivity) == 2) {
                if (WeatherUtils.isSmallScreen() || DeviceUtils.isFlipDevice() || DeviceUtils.isDpd2424()) {
                    limit = 8;
                }
                if (size >= limit) {
                    size = limit;
                }
            } else if (DensityUtils2.getDensityIndex(this.hostActivity) != 3) {
                if (DensityUtils2.getDensityIndex(this.hostActivity) == 4 && !DeviceUtils.IS_FOLDABLE_DEVICE && size >= 7) {
                    size = 7;
                }
            } else {
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    if (WeatherUtils.isSmallScreen()) {
                        limit = 8;
                    }
                } else if (WeatherUtils.isSmallScreen()) {
                    limit = 7;
                } else {
                    limit = 8;
                }
                if (size >= limit) {
                    size = limit;
                }
            }
            androidx.fragment.app.LogStringUtils.s("realItemCount:", size, "WeatherSettingsFragment");
            // The count is also bounded by how many rows fit into two thirds of the screen after
            // three rows are held back. With a screen height of 2400 and a row dimension of 200:
            // (1600 - 600) / 200 = 5, so a capped size of 9 becomes 5 rows.
            int min = Math.min(size,
                    Math.round((WeatherUtils.getScreenHeight(this.hostActivity) * 2.0F / 3.0F - 3.0F * dimension) / dimension));
            WeatherLog.debug("WeatherSettingsFragment", "resultItemCount:" + min);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = (int) (min * dimension);
            view.setLayoutParams(layoutParams);
            if (view.getAdapter() != null) {
                view.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the notice city row's spoken text from the item title, the summary and the current
     * city, joined by commas. The no_city string stands in when the city is empty. The method does
     * nothing until the row view has been captured into cityItemView.
     */
    public static void updateCityItemDescription(WeatherSettingsFragment fragment) {
        if (fragment.cityItemView != null) {
            String city = fragment.locationCity;
            if (TextUtils.isEmpty(city)) {
                city = fragment.hostActivity.getString(R.string.no_city);
            }
            fragment.cityItemView.setContentDescription(fragment.hostActivity.getString(R.string.notice_city_item_title) + "," + fragment.hostActivity.getString(R.string.notice_city_item_summary) + "," + city);
        }
    }

    /**
     * The dot shows when either stored need-show flag is true, when the night reminder dot value
     * equals 3, or when the service statement dot value equals 2. Both flags default to false and
     * both ints to 0, so with nothing stored there is no dot.
     */
    public static boolean hasEarthquakeRedDot() {
        boolean earthquake_night_reminder_dot_need_show = PreferenceUtils.getBoolean2("earthquake_night_reminder_dot_need_show", false);
        boolean earthquake_service_dot_need_show = PreferenceUtils.getBoolean2("earthquake_service_dot_need_show", false);
        int earthquakeNightReminderDot = PreferenceUtils.getInt2("earthquake_setting_night_reminder_dot", 0);
        int earthquakeServiceStatementDot = PreferenceUtils.getInt2("earthquake_service_statement_dot", 0);
        return earthquake_night_reminder_dot_need_show || earthquake_service_dot_need_show || earthquakeNightReminderDot == 3 || earthquakeServiceStatementDot == 2;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity();
        StringBuilder stringBuilder;
        // The summary is reread on every resume, so a change made in HourlySettingActivity shows
        // as soon as the user returns.
        if (this.hourlySettingPref != null) {
            this.hourlyInterval = PreferenceUtils.getInt2("hourly_setting_interval", 2);
            if (this.hourlyInterval == 1) {
                this.hourlySettingPref.setSummary(this.hostActivity.getString(R.string.interval_one_hour));
            } else if (this.hourlyInterval == 2) {
                this.hourlySettingPref.setSummary(this.hostActivity.getString(R.string.interval_three_hour));
            }
            if (this.hourlySettingView != null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.hostActivity.getString(R.string.setting_hourly_forecast_title));
                stringBuilder.append(",");
                stringBuilder.append(this.hourlySettingPref.getSummary());
                this.hourlySettingView.setContentDescription(stringBuilder.toString());
                View view = this.hourlySettingView;
                // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. Hiding each child makes a screen
                // reader read the row as the single title-and-summary description set just above.
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    if (viewGroup.getChildCount() > 0) {
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            if (viewGroup.getChildAt(i) != null) {
                                androidx.core.view.ViewCompat.setImportantForAccessibility(viewGroup.getChildAt(i), 2);
                            }
                        }
                    }
                }
            }
            WeatherApplication.instance.getTaskExecutor().execute(new com.google.android.material.datepicker.ValueTaskDispatcher(this.hourlyInterval, 9, this));
            // Storing the hook again on every resume replaces the previous entry, because the map
            // key is the same preference object.
            bindHooks.put(this.hourlySettingPref, new SettingsPreferenceListener(this, 1));
        }
        if (this.displayFormPref != null) {
            PreferenceScreen displayPref = this.displayFormPref;
            // 0 is the list and 1 the line chart, as on the display-form page and the main page.
            if (PreferenceUtils.getInt2("daily_forecast_display_form", 0) == 0) {
                displayPref.setSummary(displayPref.getContext().getString(R.string.display_form_list));
            } else {
                displayPref.setSummary(displayPref.getContext().getString(R.string.display_form_line));
            }
            bindHooks.put(this.displayFormPref, new SettingsPreferenceListener(this, 2));
            if (this.displayFormView != null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(getContext().getString(R.string.settings_display_form_title));
                stringBuilder.append(",");
                stringBuilder.append(this.displayFormPref.getSummary().toString());
                this.displayFormView.setContentDescription(stringBuilder.toString());
            }
        }
        // The helper's quaternary slot is filled only outside overseas mode; onDestroy clears it
        // under the same condition.
        if (!WeatherUtils.overseas) {
            FragmentActivity fragmentActivity = this.hostActivity;
            if (fragmentActivity != null) {
                MultiPurposeHelper.getInstance(fragmentActivity).quaternary = new SettingsPreferenceListener(this, 0);
            }
        }
        int i2 = 0;
        try {
            VRecyclerView list = (VRecyclerView) getListView();
            // The settings key in the arguments names a row to highlight. It is emptied right
            // after it is read, so later resumes don't highlight the row again. A null arguments
            // bundle or a list that is not a VRecyclerView throws into the catch below, which only
            // logs the error.
            String key = getArguments().getString(":settings:fragment_args_key", "");
            getArguments().putString(":settings:fragment_args_key", "");
            if (key != null && list != null) {
                androidx.preference.PreferenceGroupAdapter adapter = (androidx.preference.PreferenceGroupAdapter) list.getAdapter();
                if (adapter != null) {
                    // Scans adapter positions in order and stops at the first preference whose key
                    // matches. Highlighting is turned on at once, and the task for that position
                    // is posted after the list's longDuration delay.
                    while (i2 < adapter.getItemCount()) {
                        Preference preference = adapter.getItem(i2);
                        if (preference != null && TextUtils.equals(preference.getKey(), key)) {
                            list.highlightBackgroundEnabled = true;
                            list.postDelayed(new com.google.android.material.datepicker.ValueTaskDispatcher(i2, 3, list), list.longDuration);
                            break;
                        }
                        i2++;
                    }
                }
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder(" "), "WeatherSettingsFragment");
        }
        if (this.earthquakeAlertPref != null) {
            // The widget layout and the accessibility text come from the same check, so the red
            // dot and the spoken title stay in step.
            showRedDot(this.earthquakeAlertPref, hasEarthquakeRedDot());
            if (this.earthquakeView != null) {
                if (hasEarthquakeRedDot()) {
                    this.earthquakeView.setContentDescription(this.hostActivity.getString(R.string.setting_earthquake_alert_title_unchecked));
                } else {
                    this.earthquakeView.setContentDescription(this.hostActivity.getString(R.string.setting_earthquake_alert_title_checked));
                }
            }
        }
        // onCreatePreferences presets this flag from earthquake support, so this branch runs only
        // where that check returns a different value than it did at creation.
        if (!this.redPointChecked && WeatherUtils.isEarthquakeSupported()) {
            this.redPointChecked = true;
            fetchRedPointSettings();
        }
        // The summary is rewritten only when the stored unit differs from the one last shown. For
        // example, if the stored unit changed from 0 to 1 while the user was on another screen,
        // both unit fields become 1 and the second unit entry is shown.
        if (WeatherUtils.overseas && this.temperatureUnitPref != null) {
            int currentUnit = WeatherUtils.getTemperatureUnit();
            if (currentUnit != this.lastTempUnit) {
                this.tempUnit = currentUnit;
                this.lastTempUnit = currentUnit;
                updateTemperatureUnitSummary(currentUnit);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindHooks entries have no view of their own. Each time a row attaches, its adapter
        // position is mapped back to its preference, and that preference's hook, if any, is called
        // with the row view. Rows without a hook and positions equal to NO_POSITION are skipped.
        getListView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                int position = getListView().getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && getListView().getAdapter() instanceof androidx.preference.PreferenceGroupAdapter) {
                    androidx.preference.PreferenceViewBoundListener hook = bindHooks.get(((androidx.preference.PreferenceGroupAdapter) getListView().getAdapter()).getItem(position));
                    if (hook != null) {
                        hook.d(child);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        FragmentActivity fragmentActivity = this.hostActivity;
        if (fragmentActivity != null) {
            VToolbar toolbar;
            // Title clicks and the toolbar divider scroll listener are wired only when the host is
            // WeatherSettings and it has a toolbar.
            if (fragmentActivity instanceof WeatherSettings) {
                toolbar = ((WeatherSettings) fragmentActivity).toolbar;
            } else {
                toolbar = null;
            }
            if (toolbar != null) {
                RecyclerView list = (VRecyclerView) getListView();
                toolbar.setOnTitleClickListener(new ClickDispatcher(this, 4));
                if (list != null) {
                    list.addOnScrollListener(new com.google.android.material.datepicker.ToolbarDividerScrollListener(this, list, toolbar, 1));
                }
            }
        }
        // In overseas mode on ROM 7 or later the list background follows night mode, with one
        // color resource for dark and another for light.
        if (WeatherUtils.overseas && this.hostActivity != null && OsUtils.isRomVersionAtLeast7()) {
            View view2 = getListView();
            if (view2 != null) {
                if (WeatherUtils.isNightMode(this.hostActivity)) {
                    view2.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.hostActivity, R.color.locate_weather_background));
                } else {
                    view2.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.hostActivity, R.color.locate_weather_bg));
                }
            }
        }
    }

    /**
     * Inserts the no-city entry at index 0, ahead of all cities, creating the list first if
     * needed. Its id holds the localized no_city text and its name the fixed "no_city" marker.
     * enabled tells whether this entry is the selected one.
     */
    public final void addNoLocationCity(boolean enabled) {
        if (this.cityList == null) {
            this.cityList = new ArrayList<>();
        }
        SubjectExtraBean bean = new SubjectExtraBean();
        bean.id = getString(R.string.no_city);
        bean.name = "no_city";
        bean.enabled = enabled;
        this.cityList.add(0, bean);
    }

    public final void fetchRedPointSettings() {
        // Runs only outside overseas mode and only where earthquakes are supported. Pending
        // requests with the same tag are cancelled first, so at most one red point request is
        // queued. The response is parsed into MainScreenConfigEntry and goes to
        // RedPointResponseListener.
        if (!WeatherUtils.overseas && WeatherUtils.isEarthquakeSupported()) {
            WeatherApplication.instance.getServiceClient().cancelAll("tag_get_red_point_settings");
            NetUtils.getInstance(this.hostActivity);
            String url = NetUtils.getEntranceUrl();
            Map params = NetUtils.getInstance(this.hostActivity).getEntranceParams();
            Request request = new GsonRequest(url, params, MainScreenConfigEntry.class, new RedPointResponseListener(this), 0);
            // A 20000 ms timeout, one retry and a backoff multiplier of 1.0. With caching off,
            // each call goes to the network instead of returning a stored response.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            request.setShouldCache(false);
            request.setTag("tag_get_red_point_settings");
            WeatherApplication.instance.getServiceClient().add(request);
        }
    }

    public final void showCityListDialog() {
        Dialog shownDialog = this.cityDialog;
        // A sheet that is already showing is left alone; otherwise a new layout, adapter and
        // dialog are built each time, replacing the fields from any earlier sheet.
        if (shownDialog == null || !shownDialog.isShowing()) {
            View view = View.inflate(this.hostActivity, R.layout.local_city_list_dialog, null);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.hostActivity.getString(R.string.city_management));
            stringBuilder.append(",");
            stringBuilder.append(this.hostActivity.getString(R.string.notice_city_item_title));
            view.setContentDescription(stringBuilder.toString());
            this.recyclerView = (VRecyclerView) view.findViewById(R.id.notice_city_list);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.hostActivity));
            androidx.recyclerview.widget.RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
            if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            FastScrollerBuilder scrollerBuilder = new FastScrollerBuilder(this.recyclerView);
            this.dialogAdapter = scrollerBuilder;
            scrollerBuilder.clearRect();
            ScrollController controller = scrollerBuilder.createFastScroller();
            this.recyclerView.post(new TaskRunnable(this, 12, controller));
            // The dialog's spring scrolling moves the fast scroller with it.
            ((NestedScrollLayout) view.findViewById(R.id.nested_scroll_parent))
                    .setNestedListener(new ScrollListener() {
                        @Override
                        public void onProgress(float progress) {
                            controller.onOverScroll(progress);
                        }

                        @Override
                        public void onScrolled(int x, int y, int oldX, int oldY) {
                        }
                    });
            // The height is computed before the adapter is set, so the notify step inside
            // updateListHeight is skipped here. The cityList that h just built decides the row
            // count.
            updateListHeight(this.recyclerView);
            this.cityFooterLayout = (RelativeLayout) view.findViewById(R.id.city_footer_layout);
            FragmentActivity fragmentActivity = this.hostActivity;
            int cornerRadius = 12;
            // A fillet level of -1 keeps the 12 radius; any other level picks from four radii
            // modulo 4. For example, level 2 gives 17 and level 5 gives 12.
            int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
            if (filletLevel != -1) {
                cornerRadius = (new int[]{4, 12, 17, 24})[filletLevel % 4];
            }
            G2CornerUtil.setViewG2Corner(this.cityFooterLayout, WeatherUtils.getCornerRadius(cornerRadius, fragmentActivity));
            this.cityFooterLayout.setBackground(new com.torviria.widget.vclickdrawable.ClickSelectorDrawable(this.hostActivity, 1, true));
            TextView footerText = (TextView) view.findViewById(R.id.city_footer_text);
            WeatherUtils.applyFont(footerText, "system/fonts/DroidSansFallbackMonster.ttf", 600);
            int iconRes = com.torviria.widget.listitem.R.drawable.torviria_vlistitem_icon_arrow_rom13_0;
            ImageView arrowIcon = (ImageView) view.findViewById(R.id.city_footer_arrow);
            if (OsUtils.isRomVersionAtLeast14()) {
                iconRes = com.torviria.widget.listitem.R.drawable.torviria_vlistitem_content_icon_arrow_right_rom14_0;
            }
            arrowIcon.setImageResource(iconRes);
            // The footer opens city adding only while the list has fewer than 15 entries. Because
            // the list includes the no-city entry, 14 cities plus that entry reach 15: the footer
            // text and arrow are then dimmed to 0.3 alpha and get no click listener.
            if (this.cityList == null || this.cityList.size() < 15) {
                // The footer adds a city: the sheet closes first, and once it is hidden the sheet
                // callback opens the city add screen (cityListFlag keeps the choice meanwhile).
                this.cityFooterLayout.setOnClickListener(v -> {
                    this.cityListFlag = true;
                    if (this.cityDialog != null) {
                        this.cityDialog.cancel();
                    }
                });
            } else {
                footerText.setAlpha(0.3f);
                arrowIcon.setAlpha(0.3f);
            }
            WeatherSettingsAdapter adapter = new WeatherSettingsAdapter(this, this.hostActivity, this.cityList);
            this.recyclerView.setAdapter(adapter);
            this.cityDialog = new VBottomSheetDialog(this.hostActivity);
            this.cityDialog.setTitle(R.string.notice_city_item_title);
            this.cityDialog.setContentView(view);
            this.cityDialog.setOnCancelListener(new CancelListener(this, 1));
            // Card style is turned on only on screens that are not large; edge-to-edge is on and
            // blur is off everywhere.
            if (!WeatherUtils.isLargeScreen(this.hostActivity)) {
                this.cityDialog.cardStyle = true;
            }
            this.cityDialog.edgeToEdge = true;
            this.cityDialog.blurEnabled = false;
            this.cityDialog.setOnShowListener(new SettingsDialogShowListener(this));
            this.cityDialog.pendingFlag = true;
            this.recyclerView.addOnScrollListener(new androidx.recyclerview.widget.ListScrollDispatcher(this, 6));
            VBottomSheetBehavior behavior = this.cityDialog.getBehavior();
            SheetCallbackAdapter callback = this.sheetCallback;
            ArrayList callbacks = behavior.H;
            // The contains check stops the same sheetCallback object from being listed twice on
            // the behavior; onDestroy removes it from the same list.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            this.cityDialog.buildContent();
            this.cityDialog.show();
        }
    }

    // The settings list is the UI kit's VRecyclerView (WeatherSettings adds its fast scroller and
    // spring scrolling to it).
    @Override
    public RecyclerView onCreateRecyclerView(android.view.LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        VRecyclerView list = new VRecyclerView(inflater.getContext(), null);
        list.setLayoutManager(onCreateLayoutManager());
        list.setAccessibilityDelegateCompat(new androidx.preference.PreferenceRecyclerViewAccessibilityDelegate(list));
        return list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every click routed here is reported as handled once h has run, whatever branch h takes.
        h(preference);
        return true;
    }

    // Shows or hides the red dot at the end of a preference row.
    public final void showRedDot(Preference preference, boolean show) {
        preference.setWidgetLayoutResource(show ? R.layout.settings_red_dot : 0);
    }

    // Closes the weather screens before the city add screen opens from the notice city list.
    public final void prepareCityAdd() {
        WeatherApplication.closeWeatherActivities();
    }

    @Override
    public final void h(Preference preference) {
        // Dispatches on the preference key; a key that matches no branch does nothing. Most
        // branches also report a click index or trace event, and several report only outside
        // overseas mode.
        String key = preference.getKey();
        WeatherLog.verbose("WeatherSettingsFragment", "onPreferenceClick key = " + key);
        boolean isCheckUpgrade = "check_upgrade".equals(key);
        boolean hasNoticeCity = false;
        if (isCheckUpgrade) {
            showRedDot(this.checkUpgradePref, false);
            // ConnectionType.NULL means no network, so a toast is shown instead of the upgrade
            // check. The red dot is cleared first in both cases.
            NetUtils.ConnectionType type = NetUtils.getConnectionType(this.hostActivity);
            if (NetUtils.ConnectionType.NULL != type) {
                VersionUpgradeManager.getInstance(this.hostActivity).autoUpgradeCheck(0, this.hostActivity);
            } else {
                AppUiUtils.showToastById(2131690304, this.hostActivity);
            }
            if (!WeatherUtils.overseas) {
                DcReporter.getInstance().reportSettingPreferenceItemClick(6);
            }
        } else if ("earthquake_alert".equals(key)) {
            try {
                // The activity class is looked up by name and nothing starts when it can't be
                // loaded. The click index 3 is reported after the try block, so it is sent even
                // when no activity opened.
                if (WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakePreferenceActivity") != null) {
                    Intent intent = new Intent(this.hostActivity,
                            WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakePreferenceActivity"));
                    MainScreenConfigEntry.DataBean config = this.mainScreenConfig;
                    // Banner fields from the last red point response go along as extras; without a
                    // response only a log line is written and the screen opens without them.
                    if (config != null && config.getEarthquakeBanner() != null) {
                        intent.putExtra("title", this.mainScreenConfig.getEarthquakeBanner().getTitle());
                        intent.putExtra("titleColor", this.mainScreenConfig.getEarthquakeBanner().getTitleColor());
                        intent.putExtra("clickAction", this.mainScreenConfig.getEarthquakeBanner().getClickAction());
                        intent.putExtra("url", this.mainScreenConfig.getEarthquakeBanner().getUrl());
                        intent.putExtra("h5Url", this.mainScreenConfig.getEarthquakeBanner().getH5Url());
                        intent.putExtra("bgImage", this.mainScreenConfig.getEarthquakeBanner().getBgImage());
                    } else {
                        WeatherLog.info("WeatherSettingsFragment", "Earthquake data null ");
                    }
                    intent.putExtra("launch_from_weather", this.launchFromWeather);
                    intent.putExtra("locationKey", WeatherUtils.getLocalCityId());
                    startActivity(intent);
                    DcReporter.getInstance();
                    WeatherLog.verbose("DC_Weather", "reportSettingEarthquakeAlertClick");
                    VcdcTracker.getInstance().sendTraceEvent("006|004|01|014", null);
                }
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("initEarthquakeAlertViewIfNeeded startActivity exception:"),
                        "WeatherSettingsFragment");
            }
            DcReporter.getInstance().reportSettingPreferenceItemClick(3);
        } else if ("display_form".equals(key)) {
            Intent intent = new Intent(getActivity(), DisplayFormListActivity.class);
            intent.putExtra("from", this.hostActivity.getResources().getString(2131689818));
            getActivity().startActivity(intent);
            if (!WeatherUtils.overseas) {
                DcReporter.getInstance().reportSettingPreferenceItemClick(5);
            }
        } else if ("weather_about".equals(key)) {
            if (WeatherRouter.loadActivityClass("com.vivo.weather.about.WeatherAboutActivity") != null) {
                Intent intent = new Intent(getActivity(), WeatherRouter.loadActivityClass("com.vivo.weather.about.WeatherAboutActivity"));
                getActivity().startActivity(intent);
                DcReporter.getInstance().reportSettingPreferenceItemClick(7);
            }
        } else if ("weather_faq".equals(key)) {
            if (WeatherRouter.loadActivityClass("com.vivo.weather.faq.FAQActivity") != null) {
                Intent intent = new Intent(getActivity(), WeatherRouter.loadActivityClass("com.vivo.weather.faq.FAQActivity"));
                getActivity().startActivity(intent);
                VcdcTracker.getInstance().sendTraceEvent("014|6|5|10", null);
            }
        } else if ("weather_hourly_setting".equals(key)) {
            Intent intent = new Intent(getActivity(), HourlySettingActivity.class);
            intent.putExtra("Interval", this.hourlyInterval);
            getActivity().startActivity(intent);
            if (!WeatherUtils.overseas) {
                DcReporter.getInstance().reportSettingPreferenceItemClick(9);
            }
        } else if ("notice_city_item".equals(key)) {
            // Opens the notice city dialog after building cityList from the cursor. Click index 2
            // is reported even when the query returns null and no dialog appears.
            Cursor noticeCursor = WeatherUtils.queryNoticeCities();
            this.cursor = noticeCursor;
            if (noticeCursor != null) {
                // With location on and at most one row, the list is reset to just the no-city
                // entry, selected. With location off, the same row count goes through the full
                // build below.
                if (noticeCursor.getCount() <= 1 && this.locationEnabled) {
                    this.cursor.close();
                    this.cursor = null;
                    if (this.cityList != null) {
                        this.cityList.clear();
                    }
                    addNoLocationCity(true);
                    showCityListDialog();
                } else {
                    try {
                        if (this.cursor != null) {
                            this.cityList = new ArrayList<>();
                            while (this.cursor.moveToNext()) {
                                int cityIndex = this.cursor.getColumnIndex("city");
                                int localIndex = this.cursor.getColumnIndex("local");
                                int areaIdIndex = this.cursor.getColumnIndex("area_id");
                                int noticeMarkIndex = this.cursor.getColumnIndex("noticemark");
                                String city = this.cursor.getString(cityIndex);
                                String local = this.cursor.getString(localIndex);
                                String areaId = this.cursor.getString(areaIdIndex);
                                String noticeMark = this.cursor.getString(noticeMarkIndex);
                                // hasNoticeCity is set before the local-row skip, so a marked
                                // local row still counts and leaves the no-city entry unselected.
                                if (!hasNoticeCity && !TextUtils.isEmpty(noticeMark)) {
                                    hasNoticeCity = true;
                                }
                                SubjectExtraBean bean = new SubjectExtraBean();
                                bean.id = city;
                                bean.name = areaId;
                                bean.desc = local;
                                // With location on, rows with a non-empty local value are left out
                                // of the list. For example, rows A (local, unmarked), B (marked)
                                // and C give the list no-city (off), B (on), C (off), and
                                // noticeCityId becomes B's area id.
                                if (this.locationEnabled) {
                                    if (!TextUtils.isEmpty(local)) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(noticeMark)) {
                                        bean.enabled = Boolean.TRUE;
                                        this.noticeCityId = areaId;
                                    } else {
                                        bean.enabled = Boolean.FALSE;
                                    }
                                } else if (TextUtils.isEmpty(noticeMark)) {
                                    bean.enabled = Boolean.FALSE;
                                } else {
                                    bean.enabled = Boolean.TRUE;
                                    this.noticeCityId = areaId;
                                }
                                this.cityList.add(bean);
                            }
                            // The no-city entry is selected only when no row carried a notice
                            // mark. It is added after the loop, so it ends up at index 0 ahead of
                            // the cities.
                            addNoLocationCity(!hasNoticeCity);
                            showCityListDialog();
                        }
                    } catch (Exception e) {
                        WeatherLog.error("WeatherSettingsFragment", "load locationCity error :" + e.getMessage());
                    } finally {
                        if (this.cursor != null) {
                            this.cursor.close();
                            this.cursor = null;
                        }
                    }
                }
            }
            DcReporter.getInstance().reportSettingPreferenceItemClick(2);
        } else if ("user_experience".equals(key)) {
            if (WeatherRouter.loadActivityClass("com.vivo.weather.userexp.ExperienceSettingsActivity") != null) {
                // Request code 1002 brings back the banner switch state in onActivityResult.
                startActivityForResult(new Intent(this.hostActivity,
                        WeatherRouter.loadActivityClass("com.vivo.weather.userexp.ExperienceSettingsActivity")), 1002);
            }
        } else if ("widget_weather".equals(key)) {
            // The platform's open-enter and open-exit animations are found by name. getIdentifier
            // returns 0 if a name is missing, and overridePendingTransition then uses no animation
            // for that side.
            int enterAnim = getResources().getIdentifier("activity_open_enter", "anim", "android");
            int exitAnim = getResources().getIdentifier("activity_open_exit", "anim", "android");
            Intent intent = new Intent();
            intent.setComponent(WeatherUtils.desktopClockComponent);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.putExtra("jump_sign", false);
            try {
                startActivityForResult(intent, 999);
                getActivity().overridePendingTransition(enterAnim, exitAnim);
                // The debug flag is set only after the launch succeeds; onActivityResult clears it
                // for request code 999. A launch that throws leaves it unchanged and is only
                // logged.
                WeatherSettings.sDebugMode = true;
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("initWidgtWeatherViewIfNeeded startActivity exception:"),
                        "WeatherSettingsFragment");
            }
        } else if ("deregister_service".equals(key)) {
            Activity activity = this.hostActivity;
            // mLoadingPending is static. It stays true from here until the dialog's dismiss
            // listener clears it, so repeated taps can't stack a second dialog. The dialog can't
            // be cancelled by touch or back; the key listener and buttons decide how it closes.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !PreferenceUtils.mLoadingPending) {
                PreferenceUtils.mLoadingPending = true;
                VDialogBuilder builder = new VDialogBuilder(activity, -3);
                builder.setTitleRes(2131689709);
                builder.setFooterRes(2131689708);
                builder.setPositiveButtonRes(2131689707, new ClearDataClickListener(this));
                builder.setNegativeButtonRes(2131689602, new DialogClickListener(4));
                builder.setOnDismissListener(dialogInterface -> PreferenceUtils.mLoadingPending = false);
                VDialog dialog = builder.create();
                PreferenceUtils.dialog = dialog;
                dialog.setCancelable(false);
                PreferenceUtils.dialog.setOnKeyListener(new DialogKeyListener(0));
                PreferenceUtils.dialog.show();
            }
        } else if ("declaration_of_open_source_software".equals(key)) {
            FragmentActivity activity = this.hostActivity;
            if (activity != null) {
                String version = WeatherUtils.getVersionName(activity);
                // The language parameter is "zh" for Chinese and "en" for everything else; the
                // host is picked by the device brand. The intent is tied to a browser package only
                // when that browser is available; otherwise any handler of VIEW may open the page.
                String language = WeatherUtils.isChineseLanguage() ? "zh" : "en";
                String url = androidx.fragment.app.LogStringUtils.i("JOVI".equalsIgnoreCase(Build.BRAND)
                        ? "https://oss-portal-alt.example" : "https://oss-portal.example",
                        "/outer/license/v2/detail?name=com.vivo.weather&version=", version,
                        "&platform=phone&type=export&language=", language);
                Intent intent = new Intent();
                if (WeatherUtils.isVivoBrowserAvailable(this.hostActivity)) {
                    intent.setPackage("com.vivo.browser");
                }
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                this.hostActivity.startActivity(intent);
            }
        } else if ("user_agreement_pref".equals(key)) {
            WeatherPolicyAgreementActivity.openUrl(this.hostActivity, "weather_user_instructions://com.vivo.weather/12?");
        } else if ("preference_privacy".equals(key)) {
            WeatherPolicyAgreementActivity.openUrl(this.hostActivity, "weather_user_instructions://com.vivo.weather/11?");
        } else if ("temperature_unit".equals(key)) {
            FragmentActivity activity = getActivity();
            int checkedUnit = this.tempUnit;
            // mDialogReshow blocks a second unit dialog until the open one is dismissed. The list
            // has exactly two items, the first two entries of the unit array, and the item at
            // index tempUnit is checked.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !PreferenceUtils.mDialogReshow) {
                PreferenceUtils.mDialogReshow = true;
                VDialogBuilder builder = new VDialogBuilder(activity, -4);
                builder.setTitleRes(2131690617);
                builder.setSingleChoiceItems(new String[]{activity.getResources().getStringArray(R.array.settings_temperature_unit_entries)[0],
                        activity.getResources().getStringArray(R.array.settings_temperature_unit_entries)[1]}, checkedUnit,
                        (dialogInterface, which) -> {
                            // The chosen unit is stored (provider row 1) and shown at once.
                            this.tempUnit = which;
                            this.lastTempUnit = which;
                            WeatherUtils.getInstance().updateTemperatureUnit(which);
                            updateTemperatureUnitSummary(which);
                            dialogInterface.dismiss();
                        });
                builder.setNegativeButtonRes(2131689602, new DialogClickListener(5));
                builder.setOnDismissListener(dialogInterface -> PreferenceUtils.mDialogReshow = false);
                VDialog dialog = builder.create();
                // Unlike the deregister dialog, this one closes on an outside touch; the dismiss
                // listener still clears the reshow flag.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                PreferenceUtils.dialog = dialog;
            }
        } else if ("collection_person_information".equals(key)) {
            openUrl("weather_user_instructions://com.vivo.weather/3?");
        } else if ("third_party_information_sharing".equals(key)) {
            openUrl("weather_user_instructions://com.vivo.weather/4?");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dialogs tracked in PreferenceUtils are dismissed first, so none outlives the fragment.
        PreferenceUtils.dismissDialogs();
        com.bumptech.glide.AppEnvironmentUtils.N(getActivity(), this.localeChangeReceiver);
        if (!WeatherUtils.overseas) {
            // Clears the listener set in onResume and drops pending work on the helper's handler,
            // under the same overseas check used when the listener was set.
            MultiPurposeHelper.getInstance(this.hostActivity).quaternary = null;
            Handler handler = (Handler) MultiPurposeHelper.getInstance(this.hostActivity).tertiary;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (this.cityDialog != null) {
            // The sheet is cancelled before its callback is removed, then both fields are nulled,
            // so the callback is dropped from the behavior and the dialog is no longer referenced.
            this.cityDialog.cancel();
            if (this.sheetCallback != null) {
                VBottomSheetBehavior behavior = this.cityDialog.getBehavior();
                behavior.H.remove(this.sheetCallback);
                this.sheetCallback = null;
            }
            this.cityDialog = null;
        }
        if (this.cursor != null) {
            try {
                this.cursor.close();
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("mCursor close error ="), "WeatherSettingsFragment");
            }
        }
        // Requests and the state listener are released only when the activity is finishing; when
        // it is not finishing, both stay in place.
        if (getActivity().isFinishing()) {
            WeatherApplication.instance.getServiceClient().cancelAll("tag_get_red_point_settings");
            WeatherApplication.instance.removeStateListener(this.weatherDataListener);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // hostActivity has to be set first: updateTemperatureUnitSummary, loadLocationCity and the
        // version lookup below all use it. The preferences must also be inflated before any
        // findPreference call.
        this.hostActivity = getActivity();
        setPreferencesFromResource(R.xml.weather_settings, rootKey);
        this.launchFromWeather = getArguments().getBoolean("launch_from_weather", false);
        this.redPointChecked = WeatherUtils.isEarthquakeSupported();
        this.configHelper = WeatherUtils.getInstance();
        // isLocating simply copies WeatherUtils.overseas. In overseas mode both unit fields start
        // from the stored unit, so the first onResume sees no change.
        boolean isLocating = WeatherUtils.overseas;
        if (isLocating) {
            this.lastTempUnit = WeatherUtils.getTemperatureUnit();
            this.tempUnit = this.lastTempUnit;
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("settings_parent");
        // Each domestic preference is looked up and made visible only if the XML has it, so a
        // missing key leaves its field null and skips its wiring below.
        if (!isLocating) {
            this.weatherAlertCategory = (PreferenceCategory) findPreference("weather_alert_title");
            PreferenceCategory prefCategory = this.weatherAlertCategory;
            if (prefCategory != null) {
                prefCategory.setVisible(true);
            }
            this.weatherAlertPref = (CheckBoxPreference) findPreference("weather_alert_notification");
            this.unusualAlertPref = (CheckBoxPreference) findPreference("weather_unusual_notification");
            this.serviceNoticePref = (CheckBoxPreference) findPreference("weather_service_notification");
            this.noticeCityPref = (PreferenceScreen) findPreference("notice_city_item");
            prefCategory = (PreferenceCategory) findPreference("earthquake_alert_parent");
            if (prefCategory != null) {
                prefCategory.setVisible(true);
            }
            this.earthquakeAlertPref = (PreferenceScreen) findPreference("earthquake_alert");
            prefCategory = (PreferenceCategory) findPreference("user_experience_parent");
            if (prefCategory != null) {
                prefCategory.setVisible(true);
            }
            this.userExperiencePref = (PreferenceScreen) findPreference("user_experience");
            PreferenceScreen prefScreen = (PreferenceScreen) findPreference("weather_faq");
            this.faqPref = prefScreen;
            if (prefScreen != null) {
                prefScreen.setVisible(true);
            }
            prefScreen = (PreferenceScreen) findPreference("weather_about");
            this.aboutPref = prefScreen;
            if (prefScreen != null) {
                prefScreen.setVisible(true);
            }
            this.collectionInfoScreen = (PreferenceScreen) findPreference("collection_person_information");
            PreferenceScreen preferenceScreen2 = this.collectionInfoScreen;
            if (preferenceScreen2 != null) {
                preferenceScreen2.setVisible(true);
                this.collectionInfoScreen.setOnPreferenceClickListener(this);
            }
            this.thirdPartySharingScreen = (PreferenceScreen) findPreference("third_party_information_sharing");
            PreferenceScreen preferenceScreen3 = this.thirdPartySharingScreen;
            if (preferenceScreen3 != null) {
                preferenceScreen3.setVisible(true);
                this.thirdPartySharingScreen.setOnPreferenceClickListener(this);
            }
        } else {
            this.widgetCategory = (PreferenceCategory) findPreference("widget_weather_parent");
            this.widgetPref = (PreferenceScreen) findPreference("widget_weather");
            this.temperatureUnitPref = (PreferenceScreen) findPreference("temperature_unit");
            PreferenceCategory preferenceCategory = this.widgetCategory;
            if (preferenceCategory != null && this.widgetPref != null) {
                preferenceCategory.setVisible(true);
                this.widgetPref.setOnPreferenceClickListener(this);
            }
            PreferenceScreen preferenceScreen4 = (PreferenceScreen) findPreference("declaration_of_open_source_software");
            if (preferenceScreen4 != null) {
                preferenceScreen4.setVisible(true);
                preferenceScreen4.setOnPreferenceClickListener(this);
            }
            PreferenceScreen preferenceScreen5 = (PreferenceScreen) findPreference("user_agreement_pref");
            if (preferenceScreen5 != null) {
                preferenceScreen5.setVisible(true);
                preferenceScreen5.setOnPreferenceClickListener(this);
            }
            PreferenceScreen preferenceScreen6 = (PreferenceScreen) findPreference("preference_privacy");
            if (preferenceScreen6 != null) {
                preferenceScreen6.setVisible(true);
                preferenceScreen6.setOnPreferenceClickListener(this);
            }
            this.deregisterPref = (PreferenceScreen) findPreference("deregister_service");
            PreferenceScreen preferenceScreen7 = this.deregisterPref;
            if (preferenceScreen7 != null) {
                preferenceScreen7.setVisible(true);
                this.deregisterPref.setOnPreferenceClickListener(this);
            }
            PreferenceScreen temperatureUnitPref = this.temperatureUnitPref;
            if (temperatureUnitPref != null) {
                temperatureUnitPref.setVisible(true);
                updateTemperatureUnitSummary(this.lastTempUnit);
                this.temperatureUnitPref.setOnPreferenceClickListener(this);
            }
        }
        PreferenceCategory forecastSettingsParentPref = (PreferenceCategory) findPreference("forecast_setting_parent");
        if (forecastSettingsParentPref != null) {
            // The forecast and app info categories are visible only outside overseas mode.
            boolean visible = !isLocating;
            forecastSettingsParentPref.setVisible(visible);
        }
        PreferenceCategory appInfoParentPref = (PreferenceCategory) findPreference("app_info_parent");
        if (appInfoParentPref != null) {
            boolean visible = !isLocating;
            appInfoParentPref.setVisible(visible);
        }
        this.hourlySettingPref = (PreferenceScreen) findPreference("weather_hourly_setting");
        this.displayFormPref = (PreferenceScreen) findPreference("display_form");
        this.checkUpgradePref = (PreferenceScreen) findPreference("check_upgrade");
        String versionName = WeatherUtils.getVersionName(this.hostActivity);
        PreferenceScreen preferenceScreen8 = this.checkUpgradePref;
        if (preferenceScreen8 != null) {
            // A non-empty version name becomes the summary with a "V" prefix; for example "5.2.0"
            // shows as "V5.2.0". An empty name leaves the XML summary.
            if (!TextUtils.isEmpty(versionName)) {
                preferenceScreen8 = this.checkUpgradePref;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("V");
                stringBuilder.append(versionName);
                preferenceScreen8.setSummary(stringBuilder.toString());
            }
            // In overseas mode the row is retitled and made unselectable, and it gets no click
            // listener. Elsewhere it stays clickable and leads to the upgrade check in h. Each
            // mode stores its own bind hook, which receives the version name.
            if (isLocating) {
                preferenceScreen8 = this.checkUpgradePref;
                String locateTitle = this.hostActivity.getString(R.string.locate_layout_locate_update);
                if (!TextUtils.equals(locateTitle, preferenceScreen8.getTitle())) {
                    preferenceScreen8.setTitle(locateTitle);
                }
                preferenceScreen8 = this.checkUpgradePref;
                if (preferenceScreen8.isSelectable()) {
                    preferenceScreen8.setSelectable(false);
                }
                bindHooks.put(this.checkUpgradePref, new ViewHolderManager(this, 23, versionName));
            } else {
                this.checkUpgradePref.setOnPreferenceClickListener(this);
                bindHooks.put(this.checkUpgradePref, new MultiTypeHolder(this, versionName, 24));
            }
        }
        PreferenceScreen preferenceScreen9 = this.earthquakeAlertPref;
        if (preferenceScreen9 != null) {
            preferenceScreen9.setOnPreferenceClickListener(this);
            bindHooks.put(preferenceScreen9, new SettingsPreferenceListener(this, 4));
        }
        preferenceScreen9 = this.displayFormPref;
        if (preferenceScreen9 != null) {
            preferenceScreen9.setOnPreferenceClickListener(this);
        }
        preferenceScreen9 = this.aboutPref;
        if (preferenceScreen9 != null) {
            preferenceScreen9.setOnPreferenceClickListener(this);
            bindHooks.put(preferenceScreen9, new SettingsPreferenceListener(this, 5));
        }
        preferenceScreen9 = this.faqPref;
        if (preferenceScreen9 != null) {
            preferenceScreen9.setOnPreferenceClickListener(this);
            bindHooks.put(preferenceScreen9, new SettingsPreferenceListener(this, 6));
        }
        preferenceScreen9 = this.hourlySettingPref;
        if (preferenceScreen9 != null) {
            preferenceScreen9.setOnPreferenceClickListener(this);
        }
        androidx.preference.PreferenceGroup alertCategory = this.weatherAlertCategory;
        if (alertCategory != null) {
            bindHooks.put(alertCategory, new SettingsPreferenceListener(this, 7));
        }
        preferenceScreen9 = this.userExperiencePref;
        if (preferenceScreen9 != null) {
            preferenceScreen9.setOnPreferenceClickListener(this);
        }
        ContentResolver resolver = WeatherUtils.contentResolver;
        if (resolver != null) {
            try {
                Uri uri = AutoUpdateTable.CONTENT_URI;
                // Clears the upgrade column of row _id=1 in the auto-update table through an
                // unstable client, which try-with-resources closes. A null client or a failed
                // update throws into the catch and is only logged.
                try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri)) {
                    ContentValues values = new ContentValues();
                    values.put("upgrade", "");
                    client.update(uri, values, "_id=1", null);
                }
            } catch (Exception e) {
                WeatherLog.errorWithException("WeatherUtils", "updateAutoUpdateUpgrade Exception", e);
            }
        }
        updateNotificationPrefs();
        if (this.clearDataObserver == null) {
            this.clearDataObserver = new ClearUserDataObserver();
        }
        // Notice city setup runs only outside overseas mode and only if the preference exists: it
        // stores a hook, fills the summary from the cursor and wires the click.
        androidx.preference.PreferenceGroup noticeCity = this.noticeCityPref;
        if (noticeCity != null && !WeatherUtils.overseas) {
            bindHooks.put(noticeCity, new SettingsPreferenceListener(this, 8));
            loadLocationCity();
            this.noticeCityPref.setOnPreferenceClickListener(this);
        }
        fetchRedPointSettings();
        if (!WeatherUtils.overseas && getActivity() != null && WeatherUtils.isEarthquakeSupported()) {
            Context applicationContext = getActivity().getApplicationContext();
            SettingsPreferenceListener progressListener = new SettingsPreferenceListener(this, 3);
            // The class lock and the sInitialized check stop the upgrade module from being
            // initialized twice when several fragments are created at once. The progress query
            // runs only with a non-null application context.
            synchronized (VersionUpgradeManager.class) {
                if (!VersionUpgradeManager.sInitialized) {
                    VersionUpgradeManager.initUpgradeModule(applicationContext);
                }
                if (applicationContext != null) {
                    UpgrageModleHelper.getInstance().doQueryProgress(null, progressListener, null);
                }
            }
        }
        if (getActivity() != null && DeviceUtils.IS_FOLDABLE_DEVICE) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // Rotation 1 and 3 are ROTATION_90 and ROTATION_270; in those a foldable caps the
            // tablet list at 7 rows instead of 8.
            if (rotation == 1 || rotation == 3) {
                this.maxItemCount = 7;
            } else {
                this.maxItemCount = 8;
            }
        }
        // The receiver hears locale, font, font-size, city manager and close-system-dialog
        // broadcasts; onDestroy unregisters it.
        this.localeChangeReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 10);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        intentFilter.addAction("com.android.settings.font_size_changed");
        intentFilter.addAction("com.vivo.weather.ACTION_CITYMANAGER");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        com.bumptech.glide.AppEnvironmentUtils.I(getActivity(), this.localeChangeReceiver, intentFilter, true);
        WeatherApplication.instance.addStateListener(this.weatherDataListener);
    }

    public final void loadLocationCity() {
        if (this.noticeCityPref != null && !WeatherUtils.overseas) {
            this.cursor = WeatherUtils.queryNoticeCities();
            if (this.cursor != null) {
                try {
                    // The location switch is reread for every row, so an empty cursor keeps the
                    // previous locationEnabled value. Among the rows, the last one with a notice
                    // mark sets locationCity and locationCityId.
                    while (this.cursor.moveToNext()) {
                        int cityIndex = this.cursor.getColumnIndex("city");
                        int localIndex = this.cursor.getColumnIndex("local");
                        int noticeMarkIndex = this.cursor.getColumnIndex("noticemark");
                        int areaIdIndex = this.cursor.getColumnIndex("area_id");
                        String city = this.cursor.getString(cityIndex);
                        this.cursor.getString(localIndex);
                        String noticeMark = this.cursor.getString(noticeMarkIndex);
                        String areaId = this.cursor.getString(areaIdIndex);
                        this.locationEnabled = WeatherUtils.isLbsEnabled();
                        if (!TextUtils.isEmpty(noticeMark)) {
                            this.locationCity = city;
                            this.locationCityId = areaId;
                        }
                    }
                    if (!TextUtils.isEmpty(this.locationCity)) {
                        this.noticeCityPref.setSummary(this.locationCity);
                    } else {
                        this.noticeCityPref.setSummary(this.hostActivity.getString(R.string.no_city));
                    }
                } catch (Exception e) {
                    WeatherLog.error("WeatherSettingsFragment", "load locationCity error :" + e.getMessage());
                } finally {
                    if (this.cursor != null) {
                        this.cursor.close();
                        this.cursor = null;
                    }
                }
            }
        }
    }

    public final void updateNotificationPrefs() {
        // Runs only when all three switches exist, which is only outside overseas mode; otherwise
        // it does nothing.
        if (this.weatherAlertPref != null && this.unusualAlertPref != null && this.serviceNoticePref != null) {
            boolean notificationSwitch = NotificationUtils.getInstance().isNotificationMainSwitchEnabled();
            StringHelper.logBoolInfo("\u5929\u6c14\u7cfb\u7edf\u901a\u77e5\u603b\u5f00\u5173\u72b6\u6001\uff1a", notificationSwitch, "WeatherSettingsFragment");
            if (notificationSwitch) {
                // Each stored switch defaults to true, so with notices allowed and nothing stored
                // all three show as on.
                boolean localValue = PreferenceUtils.getBoolean2("weather_alert_notice_setting", true);
                boolean unusualValue = PreferenceUtils.getBoolean2("weather_unusual_notice_setting", true);
                boolean serviceValue = PreferenceUtils.getBoolean2("weather_service_notice_setting", true);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\u5929\u6c14\u8bbe\u7f6e\u901a\u77e5\u5f00\u5173\u72b6\u6001 \u9884\u8b66\uff1a");
                stringBuilder.append(localValue);
                stringBuilder.append(",\u5f02\u5e38\uff1a");
                stringBuilder.append(unusualValue);
                stringBuilder.append(",\u8fd0\u8425\uff1a");
                StringHelper.appendBoolAndLog(stringBuilder, serviceValue, "WeatherSettingsFragment");
                // With notices allowed the switches change freely.
                this.weatherAlertPref.setOnPreferenceChangeListener(null);
                this.unusualAlertPref.setOnPreferenceChangeListener(null);
                this.serviceNoticePref.setOnPreferenceChangeListener(null);
                this.weatherAlertPref.setChecked(localValue);
                this.unusualAlertPref.setChecked(unusualValue);
                this.serviceNoticePref.setChecked(serviceValue);
                this.weatherAlertPref.setOnPreferenceClickListener(this::onNoticeSwitchClick);
                this.unusualAlertPref.setOnPreferenceClickListener(this::onNoticeSwitchClick);
                this.serviceNoticePref.setOnPreferenceClickListener(this::onNoticeSwitchClick);
                return;
            }
            // The switches are cleared before the change listener is attached, so these calls
            // don't reach SwitchChangeHandler.
            this.weatherAlertPref.setChecked(false);
            this.unusualAlertPref.setChecked(false);
            this.serviceNoticePref.setChecked(false);
            // With notices blocked for the app, turning a switch on asks to open the system's
            // notification settings instead (SwitchChangeHandler).
            this.weatherAlertPref.setOnPreferenceChangeListener(this.preferenceChangeListener);
            this.unusualAlertPref.setOnPreferenceChangeListener(this.preferenceChangeListener);
            this.serviceNoticePref.setOnPreferenceChangeListener(this.preferenceChangeListener);
        }
    }

    /**
     * Hands the clicked switch to the shared click dispatcher. Returning false leaves the click
     * unconsumed, so the rest of the preference click handling still runs.
     */
    public final boolean onNoticeSwitchClick(Preference preference) {
        this.preferenceClickListener.h(preference);
        return false;
    }

    /**
     * Opens the link in a new task. A missing handler or an invalid URI is logged, and the screen
     * stays as it is.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WeatherLog.errorWithException("WeatherSettingsFragment", "Actvity was not found for intent,", e);
        } catch (IllegalArgumentException e2) {
            WeatherLog.errorWithException("WeatherSettingsFragment", "Invalid URI scheme", e2);
        }
    }

    /**
     * Unit 0 shows the first entry of the unit array and any other value the second; without the
     * unit preference nothing happens.
     */
    public final void updateTemperatureUnitSummary(int unit) {
        if (this.temperatureUnitPref != null) {
            if (unit == 0) {
                String temperatureUnitCelsius = getResources().getStringArray(R.array.settings_temperature_unit_entries)[0];
                this.temperatureUnitPref.setSummary(temperatureUnitCelsius);
                return;
            }
            String temperatureUnitFahrenhrit = getResources().getStringArray(R.array.settings_temperature_unit_entries)[1];
            this.temperatureUnitPref.setSummary(temperatureUnitFahrenhrit);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city add result sends its extras to CityAddTask on the app executor. A non-empty
        // location key also shows a loading dialog and makes that city the notice city, passing
        // the previous notice city id. Null result data is ignored.
        if (requestCode == 70007) {
            if (data != null) {
                String city = data.getStringExtra("city");
                String cityId = data.getStringExtra("cityId");
                String timeZone = data.getStringExtra("timezone");
                String countrycode = data.getStringExtra("countrycode");
                String province = data.getStringExtra("province");
                String localtions = data.getStringExtra("locationKey");
                WeatherApplication.instance.getTaskExecutor().execute(new CityAddTask(this, city, cityId, timeZone, countrycode, province));
                if (!TextUtils.isEmpty(localtions)) {
                    Dialog dialog = PreferenceUtils.showLoadingDialog(this.hostActivity, this.hostActivity.getResources().getString(R.string.please_wait), false);
                    MultiPurposeHelper.getInstance(this.hostActivity).setNoticeCity(localtions, this.hostActivity, 1, dialog, this.locationCityId, "\u8bbe\u7f6e", null);
                    DcReporter.getInstance().reportCityAddWithLocation(2);
                }
            }
        } else if (requestCode == 1001) {
            updateNotificationPrefs();
        } else if (requestCode == 1002) {
            if (data != null) {
                this.bannerSwitchState = data.getBooleanExtra("banner_switch_state", false);
            }
        } else if (requestCode == 999) {
            WeatherSettings.sDebugMode = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            // Rotation is found by searching the configuration text for ROTATION_90 or
            // ROTATION_270; this gives the same 7-or-8 cap as the rotation check at creation.
            if (newConfig.toString().contains("ROTATION_90") || newConfig.toString().contains("ROTATION_270")) {
                this.maxItemCount = 7;
            } else {
                this.maxItemCount = 8;
            }
        }
        VBottomSheetDialog noticeCityDialog = this.cityDialog;
        // Only a showing sheet is refreshed. It takes the new configuration, the list height is
        // recalculated with the new cap, and a follow-up task is posted after 50 ms. Any exception
        // is logged and the sheet keeps its old layout.
        if (noticeCityDialog != null && noticeCityDialog.isShowing()) {
            try {
                this.cityDialog.applyConfiguration(newConfig);
                if (this.recyclerView != null) {
                    updateListHeight(this.recyclerView);
                }
                VRecyclerView vRecyclerView = this.recyclerView;
                if (vRecyclerView != null) {
                    vRecyclerView.postDelayed(new TaskRunnable(this, 11, newConfig), 50L);
                }
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("onConfigurationChanged reminderCityDialog error: "),
                        "WeatherSettingsFragment");
            }
        }
    }

    /**
     * Static accessor for the observer created in onCreatePreferences; it returns null if called
     * before that.
     */
    public static ClearUserDataObserver getClearDataObserver(WeatherSettingsFragment fragment) {
        return fragment.clearDataObserver;
    }
}
