/*
 * Runs the user experience settings screen, which has a weather banner switch and a content
 * promotion switch. onCreatePreferences inflates the XML, finds the preferences, loads their
 * stored states into the boolean flags, hands the fragment to a presenter and registers a receiver
 * and a state listener. onDestroy clears the presenter target and removes the listener. onResume
 * highlights a row named by the fragment arguments, and onConfigurationChanged re-applies the
 * saved checked states and, on foldables, rebuilds the banner dialog when the screen size class
 * changes.
 */
package settings.userexp;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppBroadcastReceiver;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.LogStringUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.earthquake.ActionRunnable;
import app.expose.CallbackDispatcher;
import app.scrollbar.BlurScrollListener;
import app.theme.ViewClickHandler;

import com.bumptech.glide.AppEnvironmentUtils;
import com.google.android.material.datepicker.ValueTaskDispatcher;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.banner.WeatherBannerSwitchPreference;
import com.vivo.weather.userexp.ExperienceSettingsActivity;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.ContentPromotionPreference;

import pager.StringHelper;

/**
 * 用户体验计划页面
 */
public class ExperienceSettingsFragment extends PreferenceFragmentCompat implements AdInfo {
    /**
     * Log tag for the highlight error and the switch state logs.
     */
    private static final String TAG = "ExperienceSettingsFragment";

    /**
     * Captured in onCreatePreferences; onViewCreated needs it to reach the toolbar.
     */
    public FragmentActivity activity = null;
    public ContentPromotionPreference contentPromotionPref = null;
    public WeatherBannerSwitchPreference bannerSwitchPref = null;
    public PreferenceCategory divider0 = null;
    public PreferenceCategory divider1 = null;
    public AppBroadcastReceiver closeDialogsReceiver = null;
    /**
     * These flags start true. onCreatePreferences overwrites them from stored preferences, and
     * onConfigurationChanged passes them to setChecked again.
     */
    public boolean bannerSwitchEnabled = true;
    /**
     * Gets the same stored banner value as bannerSwitchEnabled at creation.
     */
    public boolean bannerSwitchSavedState = true;
    public boolean contentPromotionEnabled = true;
    /**
     * Built in onCreatePreferences with this fragment as its target; onDestroy sets the target
     * back to null.
     */
    public CallbackDispatcher adPresenter;
    /**
     * This one final instance is both added in onCreatePreferences and removed in onDestroy, so the two calls always
     * match.
     */
    public final ActionRunnable weatherChangeListener = new ActionRunnable(this, 6);
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (bannerSwitchPref != null) {
            this.bannerSwitchPref.setChecked(this.bannerSwitchEnabled); // 恢复开关状态
            final WeatherBannerSwitchPreference preference = this.bannerSwitchPref;
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                final Context context = preference.context;
                // status records the last size class: 1 after a small screen, 0 after a large one.
                // A mismatch means the fold state changed. For example, status 0 on a now-small
                // screen rebuilds a visible dialog and sets status to 1.
                if (preference.status == 0 && !WeatherUtils.isLargeScreen(context) || preference.status == 1 && WeatherUtils.isLargeScreen(context)) { // 重新显示弹窗
                    Dialog dialog = preference.dialog;
                    // Only a showing dialog is rebuilt; the old one is dismissed and dropped
                    // before showDialog creates the next one.
                    if (dialog != null && dialog.isShowing()) {
                        preference.dialog.dismiss();
                        preference.dialog = null;
                        preference.showDialog();
                    }
                    preference.status = !WeatherUtils.isLargeScreen(context) ? 1 : 0;
                } else { // 刷新弹窗内容
                    final Dialog dialog2 = preference.dialog;
                    // When the size class is unchanged, only a showing dialog on a large screen
                    // gets its content refreshed.
                    if (dialog2 != null && dialog2.isShowing() && WeatherUtils.isLargeScreen(context)) {
                        final View scrollContent = preference.dialog.findViewById(R.id.scroll_content);
                        final ViewGroup container = (ViewGroup) preference.dialog.findViewById(R.id.container);
                        // The scroll content is swapped in place for a freshly created switch
                        // view; if either view is missing, the dialog is rebuilt instead.
                        if (container != null && scrollContent != null) {
                            container.removeView(scrollContent);
                            final View inflateSwitchView = preference.createSwitchView();
                            ((ImageView) inflateSwitchView.findViewById(R.id.guide_bg)).setBackgroundColor(Color.parseColor("#80000000"));
                            container.addView(inflateSwitchView);
                        } else {
                            preference.dialog.dismiss();
                            preference.dialog = null;
                            preference.showDialog();
                        }
                    }
                }
            }
        }
        if (contentPromotionPref != null) {
            // The content promotion switch gets back the flag loaded in onCreatePreferences.
            this.contentPromotionPref.setChecked(this.contentPromotionEnabled);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CallbackDispatcher callbackDispatcher = this.adPresenter;
        if (callbackDispatcher != null) {
            // Clearing the target stops the presenter from holding this destroyed fragment.
            callbackDispatcher.target = null;
        }
        // The receiver is created only in onCreatePreferences, so it can still be null here.
        if (this.closeDialogsReceiver != null) {
            AppEnvironmentUtils.N(getContext(), this.closeDialogsReceiver);
        }
        WeatherApplication.instance.removeStateListener(this.weatherChangeListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            final RecyclerView list = getListView();
            if (list != null && list instanceof VRecyclerView) {
                final VRecyclerView vRecyclerView = (VRecyclerView) list;
                if (getArguments() != null) {
                    // The target key defaults to empty when the arguments lack it.
                    String currentKey = getArguments().getString(":settings:fragment_args_key", "");
                    // The key is blanked right after reading, so a later resume does not highlight
                    // the same key again.
                    getArguments().putString(":settings:fragment_args_key", "");
                    if (currentKey != null) {
                        final PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) vRecyclerView.getAdapter();
                        if (adapter == null) {
                            return;
                        }
                        // Scans adapter positions in order and stops at the first preference whose
                        // key matches.
                        for (int i = 0; i < adapter.getItemCount(); ++i) {
                            final Preference preference = adapter.getItem(i);
                            if (preference != null && TextUtils.equals(preference.getKey(), currentKey)) {
                                vRecyclerView.highlightBackgroundEnabled = true;
                                // Sets highlightBackgroundEnabled and posts a task carrying the
                                // matched position, delayed by the list's longDuration.
                                vRecyclerView.postDelayed(new ValueTaskDispatcher(i, 3, vRecyclerView), vRecyclerView.longDuration);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("highLight error! "), ExperienceSettingsFragment.TAG);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // activity is set in onCreatePreferences. The toolbar hooks attach only for an ExperienceSettingsActivity
        // with a toolbar and a VRecyclerView list.
        if (activity != null) {
            VToolbar vToolbar = null;
            if (activity instanceof ExperienceSettingsActivity) {
                vToolbar = ((ExperienceSettingsActivity) activity).toolbar;
            }
            if (vToolbar != null) {
                RecyclerView list = getListView();
                if (list != null && list instanceof VRecyclerView) {
                    RecyclerView vRecyclerView = (VRecyclerView) list;
                    // The title click handler and the scroll listener both receive this fragment,
                    // and the scroll listener also gets the toolbar.
                    vToolbar.setOnTitleClickListener(new ViewClickHandler(this, 2));
                    vRecyclerView.addOnScrollListener(new BlurScrollListener(this, 2, vToolbar));
                }
            }
        }
    }

    // 初始化页面
    @Override
    public final void onCreatePreferences(Bundle bundle, String s) {
        // This is read first so that onViewCreated, which runs later, finds it set.
        activity = getActivity();
        // The XML must be inflated before the findPreference calls below, and each found key must
        // have the type it is cast to, or the cast throws.
        setPreferencesFromResource(R.xml.user_experience_settings, s);
        contentPromotionPref = (ContentPromotionPreference) findPreference("content_promotion_switch"); // 内容推送
        bannerSwitchPref = (WeatherBannerSwitchPreference) findPreference("weather_banner_switch"); // 天气资讯开关
        divider1 = (PreferenceCategory) findPreference("divider_1");
        divider0 = (PreferenceCategory) findPreference("divider_0");

        // Both divider keys must be found by findPreference, because they are used here without null checks.
        if (!OsUtils.isRomVersionAtLeast15()) {
            divider0.setIconSpaceReserved(false);
            divider1.setIconSpaceReserved(false);
        }
        if (bannerSwitchPref != null) {
            // A banner switch that was never stored counts as on.
            boolean usrChecked = PreferenceUtils.getBoolean2("weather_banner_switch_setting", true);
            bannerSwitchSavedState = usrChecked;
            bannerSwitchEnabled = usrChecked;
            StringHelper.appendBoolAndLog(new StringBuilder("\u5929\u6c14\u8bbe\u7f6e\u8d44\u8baf\u5f00\u5173\u72b6\u6001\uff1a"), bannerSwitchEnabled, ExperienceSettingsFragment.TAG);
            bannerSwitchPref.setChecked(bannerSwitchEnabled);
            // The preference gets a FragmentRef that points back to this fragment.
            bannerSwitchPref.bannerData = new FragmentRef(this);
        }
        if (contentPromotionPref != null && divider1 != null) { // 初始化内容推荐开关
            int value = PreferenceUtils.getInt2("home_page_ad_switch", 0);
            LogStringUtils.s("initUserExperiencePreference value:", value, ExperienceSettingsFragment.TAG);
            // Example: a stored value of 1 on a non-foldable shows the divider and gives the
            // preference a FragmentRef; 0, or any foldable, hides the divider and sets no
            // cardHolder.
            if (DeviceUtils.IS_FOLDABLE_DEVICE || value != 1) {
                this.divider1.setVisible(false);
            } else {
                this.divider1.setVisible(true);
                contentPromotionPref.cardHolder = new FragmentRef(this);
            }
        }
        adPresenter = new CallbackDispatcher(21);
        // The target is set to this fragment, so the cast below yields this same fragment and the
        // block after it runs.
        adPresenter.target = this;
        final int mAdLocation = PreferenceUtils.getInt2("home_page_ad_location", 0);
        final boolean mAdShowEnabled = PreferenceUtils.getBoolean2("home_page_ad_show_enable", true);

        AdInfo currentFragment = (AdInfo) this.adPresenter.target;
        if (currentFragment != null) {
            final ContentPromotionPreference contentPromotionPreference = ((ExperienceSettingsFragment) currentFragment).contentPromotionPref;
            if (contentPromotionPreference != null) {
                // adLocation 1 titles the row with the weather tab string and 2 with the settings
                // title; other values leave the title alone, and a title view that is not yet
                // bound is skipped.
                contentPromotionPreference.adLocation = mAdLocation;
                if (mAdLocation == 1) {
                    final TextView v = contentPromotionPreference.titleView;
                    if (v != null) v.setText(R.string.tab_weather);
                } else if (mAdLocation == 2) {
                    final TextView v2 = contentPromotionPreference.titleView;
                    if (v2 != null) v2.setText(R.string.setting_title);
                }
            }
            ((ExperienceSettingsFragment) (AdInfo) this.adPresenter.target).contentPromotionEnabled = mAdShowEnabled;
            // Keeping this flag lets onConfigurationChanged pass it to setChecked again later.
            final ContentPromotionPreference contentPromotionPreference2 = ((ExperienceSettingsFragment) (AdInfo) this.adPresenter.target).contentPromotionPref;
            if (contentPromotionPreference2 != null) {
                // When the show flag is absent from storage it defaults to true, so the switch
                // starts checked.
                contentPromotionPreference2.setChecked(mAdShowEnabled);
            }
        }
        closeDialogsReceiver = new AppBroadcastReceiver(this, 15);
        // The filter holds only the system close-dialogs action.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        AppEnvironmentUtils.I(getContext(), this.closeDialogsReceiver, intentFilter, true);
        WeatherApplication.instance.addStateListener(weatherChangeListener);
    }

}
