/*
 * Hosts the flip-card weather screen, where a ViewPager2 of city pages with a dot indicator, an
 * error panel (no city or no network) and a policy-consent panel share one area and only one is
 * visible at a time. onCreate connects the view model's LiveData to onIndexChanged and
 * onDayModeChanged, which refresh the adapter and rebuild the indicator. The selected page is
 * stored in the application object so that refreshState can restore it on each resume. onResume
 * shows the policy panel until consent is recorded; after that, refreshState chooses between
 * add-city, no-network and the pager. A broadcast receiver asks for a data reload when weather
 * data changes.
 */
package com.vivo.weather.flip.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.vivowidget.AnimRoundRectButton;
import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.flip.FlipDataManager;
import com.vivo.weather.flip.ui.adapter.FlipPagerAdapter;
import com.vivo.weather.flip.viewmodel.FlipViewModel;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.EarthquakeNotifier;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.Analytics;
import com.vivo.weather.utils.DeviceTypeUtils;
import com.vivo.weather.utils.ScreenSizeUtils;
import com.vivo.weather.utils.WidgetUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用翻页卡的主界面Activity
 */

public class FlipActivity extends FragmentActivity {
    private static final String TAG = "FlipActivity";

    /**
     * The activity itself, used as the context for intents, receiver registration and resource
     * lookups.
     */
    private Context mContext;
    private Intent mIntent;

    private RelativeLayout mErrorLayout;
    private RelativeLayout mPolicyLayout;
    private ViewPager2 mViewPager;
    private LinearLayout mIndicatorLayout;
    /**
     * Index of the page shown. Page selection updates it, refreshState restores it from the
     * application object, and updateIndicator compares every dot index against it.
     */
    private int mCurPos;
    private FlipPagerAdapter mAdapter;

    private BroadcastReceiver weatherReceiver;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Stays 0 when the extra is absent or cannot be read; the shown code only logs it.
     */
    private int fromFlipWidget = 0;
    /**
     * Non-null while the permission dialog exists, so showPermissionDialog builds at most one. The
     * agree button in the dialog sets it back to null.
     */
    private AlertDialog permissionDialog = null;
    public FlipViewModel flipViewModel;
    /**
     * Makes refreshState send the earthquake report only the first time the pager becomes visible.
     */
    private boolean firstResume = true;
    /**
     * Set by initPolicyView and used again after the permission dialog closes, so the link spans
     * can be replaced once more.
     */
    private TextView policyDescView = null;
    private String cityIdentifier  = "1";
    /**
     * Defaults to day until the day-mode LiveData delivers a value; it selects both the dot
     * drawables and the navigation bar flags.
     */
    private boolean isDay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        mIntent = getIntent();
        if (null != mIntent) {
            try {
                // The try guards against extras that cannot be read; on failure fromFlipWidget
                // keeps 0.
                fromFlipWidget = mIntent.getIntExtra("from_flip_widget", 0);
            } catch (Exception e) {
                WeatherLog.e(TAG, "getIntent error!", e);
            }
        }
        WeatherLog.d(TAG, "getIntent:" + fromFlipWidget);

        setContentView(R.layout.flip_activity);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        try {
            // getField throws when LayoutParams has no public flipStatusBarMode field; the catch
            // logs this and the window keeps its attributes. Changing the fetched params has no
            // effect until setAttributes pushes them back.
            Field flipStatusBarModefield = WindowManager.LayoutParams.class
                    .getField("flipStatusBarMode");
            flipStatusBarModefield.setAccessible(true);
            flipStatusBarModefield.set(layoutParams, 1);
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            WeatherLog.w(TAG, "flipStatusBarMode: " + e.getMessage());
        }

        initViews();
        registerReceiver();
        // mAdapter is created before the observers are attached because onIndexChanged writes into
        // it.
        flipViewModel = new ViewModelProvider(this).get(FlipViewModel.class);
        mAdapter = new FlipPagerAdapter(this);
        flipViewModel.loadData().observe(this, this::onIndexChanged);
        // At this point mCurPos is still its initial 0, so the first day-mode query is for page 0.
        flipViewModel.loadDayMode(mCurPos).observe(this, this::onDayModeChanged);
        mViewPager.setAdapter(mAdapter);
        // Keeps one neighbouring page on each side built while off screen.
        mViewPager.setOffscreenPageLimit(1);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position is also stored in the application object, which refreshState reads
                // on every resume to return to the same city.
                mCurPos = position;
                ((WeatherApplication) getApplication()).setFlipPosition(mCurPos);
                flipViewModel.loadDayMode(mCurPos);
                updateIndicator();
            }
        }; // 页面切换
        mViewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Passes the new value to the adapter, then rebuilds the dots, because the item count that
     * updateIndicator reads may have changed.
     */
    private void onIndexChanged(Integer index) {
        mAdapter.updateData(index);
        updateIndicator();
        WeatherLog.d(TAG, "livedata onchange");
    }

    private void onDayModeChanged(Boolean isDay) {
        this.isDay = isDay;
        updateIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeatherLog.d(TAG, "onResume: ");
        // 检查协议和城市
        boolean needShowPolicy = PermissionUtils.isPolicyNotAgreed((Context) this);
        if (needShowPolicy) {
            showPolicy();
        } else {
            refreshState(); // 更新UI
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver can throw, for example if the receiver was never registered; the
        // exception is logged so that teardown continues.
        try {
            unregisterReceiver();
        } catch (Exception e) {
            WeatherLog.w(TAG, "unRegisterReceiver, e= " + e.getMessage());
        }
        mViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        FlipDataManager.getInstance().release();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource and configuration lookup of this activity goes through the wrapped
        // context handed to super here.
        super.attachBaseContext(DeviceTypeUtils.wrapContext(newBase));
    }

    /**
     * 初始化控件，并找到控件
     */
    private void initViews() {
        mErrorLayout = findViewById(R.id.flip_error_layout);
        mPolicyLayout = findViewById(R.id.flip_agree_policy_layout);
        mViewPager = findViewById(R.id.viewPager2);
        mIndicatorLayout = findViewById(R.id.indicator_Layout);
    }

    /**
     * 无网络或无城市情况下检查UI更新
     */
    private void refreshState() {
        //没有添加城市不需要判断网络
        if (mAdapter.getItemCount() <= 0) {
            // The item count is checked before the network, so with zero cities the add-city
            // prompt wins even offline. For example, 0 items offline gives add-city, 2 items
            // offline gives no-network, and 2 items online gives the pager at the saved position.
            showAddCityError();
        } else if (!isNetworkAvailable(this)) {
            showNoNetwork();
        } else {
            mErrorLayout.setVisibility(View.GONE);
            mPolicyLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mIndicatorLayout.setVisibility(View.VISIBLE);
            mCurPos = ((WeatherApplication) getApplication()).getFlipPosition();
            // The saved position comes from the application object, which the page callback keeps
            // up to date.
            mViewPager.setCurrentItem(mCurPos, true);
            if (firstResume) {
                firstResume = false;
                EarthquakeNotifier.getInstance().report(cityIdentifier);
            }
        }
    }

    /**
     * 未添加城市的提示
     */
    private void showAddCityError() {
        mViewPager.setVisibility(View.GONE);
        mIndicatorLayout.setVisibility(View.GONE);
        mPolicyLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        // Both error states reuse the same icon, text and layout click listener, so each show
        // method sets all three to replace what the other left.
        ImageView errorIcon = findViewById(R.id.error_icon);
        errorIcon
                .setImageResource(R.drawable.ic_flip_add_city);
        TextView error_text = findViewById(R.id.error_text);
        error_text.setText(R.string.please_add_city);
        mErrorLayout.setOnClickListener(this::onAddCityClick);
    }

    private void onAddCityClick(View v) {
        Intent intent = new Intent(mContext, LauncherSkipActivity.class);
        try {
            // A missing target activity is logged instead of crashing the click.
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WeatherLog.w(TAG, "start cityAdd activity exception:" + e.getMessage());
        }
    }

    /**
     * 没有网络的布局
     */
    public void showNoNetwork() {
        mViewPager.setVisibility(View.GONE);
        mIndicatorLayout.setVisibility(View.GONE);
        mPolicyLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        // A tap on the panel opens the system network settings.
        mErrorLayout.setOnClickListener(this::onNetworkErrorClick);
        ImageView errorIcon = findViewById(R.id.error_icon);
        errorIcon.setImageResource(R.drawable.ic_flip_no_net);
        TextView error_text = findViewById(R.id.error_text);
        WeatherUtils.applyFont(error_text, "system/fonts/DroidSansFallbackMonster.ttf",
                650);
        error_text.setText(R.string.no_network_setnetwork);
    }

    private void onNetworkErrorClick(View v) {
        openNetworkSettings();
    }

    /**
     * 显示协议
     */
    private void showPolicy() {
        WeatherLog.d(TAG, "mPolicyAgreement layout is show");
        mPolicyLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mIndicatorLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        //初始化协议页面
        initPolicyView();
    }

    /**
     * 显示权能信息弹框
     */
    private void showPermissionDialog() {
        // Returns at once while a dialog already exists, so repeated link taps do not stack
        // dialogs.
        if (permissionDialog != null) {
            return;
        }
        View dialogView= LayoutInflater.from(this).inflate(R.layout.flip_dialog_permission_use, null);
        TextView agree =  dialogView.findViewById(R.id.permission_use_agree);
        TextView title = dialogView.findViewById(R.id.permission_use_title);
        WeatherUtils.applyFont(title, "system/fonts/DroidSansFallbackMonster.ttf",
                750);
        permissionDialog = new AlertDialog.Builder(this,
                51314692).setView(dialogView).create();
        // Not cancelable, so the agree button is the only way to close it.
        permissionDialog.setCancelable(false);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the activity is alive. Clearing the field allows a later
                // tap to build a new dialog, and the link spans on the description are replaced
                // again.
                if (permissionDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    WeatherLog.d(TAG, "permissionUseDialog dismiss!");
                    permissionDialog.dismiss();
                    permissionDialog = null;
                    replaceUrlSpans(policyDescView);
                }
            }
        });
        // Showing a dialog on a finishing or destroyed activity would fail, so both states are
        // checked.
        if (!permissionDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            permissionDialog.show();
        }
    }

    /**
     * 检测当前网络是否可用
     *
     * @return true：可用，false：不可用
     */
    private boolean isNetworkAvailable(Context context) {
        // A null manager is treated as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // 获取当前的网络连接状态
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which also counts as
        // unavailable.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // The null check makes a repeated call a no-op. The filter holds only the data-change
        // action.
        if (weatherReceiver == null) {
            weatherReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent intent) {
                    if (intent != null) {
                        String action = intent.getAction();
                        // An intent without an action is ignored.
                        if (TextUtils.isEmpty(action)) {
                            return;
                        }
                        WeatherLog.d(TAG, "WeatherReceiver onReceive = " + action);
                        if ("com.vivo.weather.data.change".equals(action)) {
                            // A data-change broadcast asks the view model to load the city data
                            // again.
                            flipViewModel.loadData();
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.vivo.weather.data.change");
            mContext.registerReceiver(weatherReceiver, intentFilter);
        }
    }

    /**
     * 注销广播接收器
     */
    private void unregisterReceiver() {
        if (weatherReceiver != null) {
            mContext.unregisterReceiver(weatherReceiver);
            // Cleared so that a second unregister call does nothing.
            weatherReceiver = null;
        }
    }

    /**
     * 初始化协议界面控件
     */
    private void initPolicyView() {
        TextView policyName = findViewById(R.id.policy_app_name);
        policyDescView =  findViewById(R.id.agree_activity_policy_desc);
        AnimRoundRectButton agreeButton = findViewById(R.id.agree_policy_button);
        AnimRoundRectButton disAgreeButton = findViewById(R.id.disagree_policy_button);


        WeatherUtils.applyFont(policyName, "system/fonts/DroidSansFallbackMonster.ttf",
                700);
        disAgreeButton.setBgLineColor(getResources().getColor(R.color.color_earthquake_tip_next));
        WeatherUtils.applyFont(agreeButton.getPaint(), "system/fonts/DroidSansFallbackMonster.ttf",
                800);
        WeatherUtils.applyFont(disAgreeButton.getPaint(), "system/fonts/DroidSansFallbackMonster.ttf",
                800);

        String productName = getString(R.string.policy_desc);
        String agreementDesc = getString(R.string.agreement_desc);
        String dialogTitle = getString(R.string.weather_permission_use_dialog_title);
        String formatDesc = getString(R.string.weather_agree_policy_desc_new2);
        // The format string receives agreementDesc, productName and dialogTitle in that order. The
        // same three strings are then compiled as Linkify patterns, so each becomes a link
        // wherever it appears in the text.
        String allString = String.format(formatDesc, agreementDesc, productName, dialogTitle);
        policyDescView.setText(allString);
        List<TextView> textViews = new ArrayList<>();
        textViews.add(policyName);
        textViews.add(policyDescView);
        ScreenSizeUtils.limitFontSize(mContext, textViews, 4);
        ScreenSizeUtils.limitFontSize(mContext, agreeButton.getPaint(), 5);
        ScreenSizeUtils.limitFontSize(mContext, disAgreeButton.getPaint(), 5);
        // Above font size level 3, the description's top margin is reduced by 10dp converted to
        // pixels. For example, a 40px dimen with a 30px conversion gives a 10px margin.
        if (ScreenSizeUtils.getFontSizeLevel(this) > 3) {
            int margin_top = mContext.getResources().getDimensionPixelSize(R.dimen.flip_policy_desc_margin_top);
            WeatherUtils.setMarginTop(policyDescView, margin_top - WeatherUtils.dpToPx(mContext, 10f));
        }
        policyDescView.setLinkTextColor(getColor(R.color.text_button));

        Pattern pattern1 = Pattern.compile(productName);
        // Linkify builds each URL from the scheme plus the matched text. The third link's URL
        // therefore begins with "permission", which URLSpanNoUnderline.onClick detects to show the
        // dialog instead of opening a URI.
        Linkify.addLinks(policyDescView, pattern1, "weather_user_instructions://com.vivo.weather/1?");
        Pattern pattern2 = Pattern.compile(agreementDesc);
        Linkify.addLinks(policyDescView, pattern2, "weather_user_instructions://com.vivo.weather/2?");
        Pattern pattern3 = Pattern.compile(dialogTitle);
        Linkify.addLinks(policyDescView, pattern3, "permission");

        // Replaces the plain URLSpans that Linkify added with the underline-free subclass.
        replaceUrlSpans(policyDescView);

        agreeButton.setOnClickListener(this::onAgreeClick);
        disAgreeButton.setOnClickListener(this::onDisagreeClick);
    }

    private void onAgreeClick(View v) {
        WeatherLog.d(TAG, "agreebtn click");
        // On agreement, initialises analytics and the earthquake notifier, records consent in
        // several places, initialises and refreshes the widgets, and notifies others. refreshState
        // then replaces the policy panel with the matching content panel.
        Analytics.init();
        EarthquakeNotifier.init();
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(this, true);
        WidgetUtils.getInstance().init(mContext);
        WidgetUtils.getInstance().refresh(mContext);
        WeatherUtils.notifyPolicyAgreed(mContext);
        PermissionUtils.insertConsentRecord(20210811, 11903, 1, mContext);
        PermissionUtils.insertConsentRecord(20210811, 11980, 1, mContext);
        // refresh
        refreshState();
    }

    private void onDisagreeClick(View v) {
        WeatherLog.d(TAG, "disagreebtn click");
        // Records refusal and closes the screen, so the policy panel never turns into content.
        PermissionUtils.updateAuthorizationStatus(this, false);
        finish();
    }

    /**
     * 去超链接下划线
     *
     * @param tv，需要处理的 TextView
     */
    private void replaceUrlSpans(TextView tv) {
        // Copies the text into a new SpannableString. Each URLSpan is removed and replaced over
        // the same start and end range with an underline-free span that keeps its URL.
        Spannable spanText = new SpannableString(tv.getText());
        URLSpan[] spans = spanText.getSpans(0, spanText.length(), URLSpan.class);
        URLSpan span;
        for (URLSpan span2 : spans) {
            span = span2;
            int start = spanText.getSpanStart(span);
            int end = spanText.getSpanEnd(span);
            spanText.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            spanText.setSpan(span, start, end, 0);
        }
        tv.setText(spanText);
        // The content description is set to the same spanned text.
        tv.setContentDescription(spanText);
    }


    private void openNetworkSettings() {
        Intent intent = new Intent(Settings.ACTION_NETWORK_SETTINGS);
        // The new-task flag is added to the settings intent before it is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WeatherLog.e(TAG, "settingNet ActivityNotFoundException", e);
        }
    }

    /**
     * 去掉内嵌超链接的下划线
     */
    private class URLSpanNoUnderline extends URLSpan {
        /**
         * Declared as an inner class so that onClick can call the activity's showPermissionDialog.
         */
        private URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline; the underline is then switched off.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // 如果Url中包含有permission，则弹出权限使用界面
            Uri uri = Uri.parse(getURL());
            Context context = view.getContext();
            String url = this.getURL();
            // Any URL without "permission" opens as an ACTION_VIEW intent. The browser
            // application-id extra names this package, and the new-task flag is needed because the
            // view's context may not be an activity.
            if (!url.contains("permission")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                intent.putExtra("key_flip_card", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.e("URLSpanNoUnderline", "Actvity was not found for intent,", e);
                }
            } else {
                WeatherLog.d(TAG, "permissionUseDialog!");
                showPermissionDialog();
            }
        }
    }

    /**
     * 更新指示器布局
     */
    public void updateIndicator() {
        // Rebuilds all dots from scratch on each call and also sets the navigation bar icon style
        // to match day or night.
        WeatherLog.d(TAG, "updateIndicatorLayout mIsDay = " + isDay + " , mCurPos = " + mCurPos);
        // Returns early while views or the adapter are not yet created.
        if (mIndicatorLayout == null || mAdapter == null) {
            return;
        }
        int cityIndex = 0;
        int citySize = mAdapter.getItemCount();
        mIndicatorLayout.removeAllViews();
        // Reads the current flags first so that flags set elsewhere are kept.
        int systemVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // 白天时导航栏图标变为暗色
        if (isDay) {
            // These flags are added only in day mode. Night mode clears only the light
            // navigation bar flag.
            systemVisibility = systemVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            systemVisibility = systemVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

            systemVisibility = systemVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(systemVisibility);
        } else {
            systemVisibility = systemVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(systemVisibility);
        }
        // With one city or none, no dots are added. For example, with 3 cities, mCurPos 1, day
        // mode and location enabled, dot 0 is local_small_day_unselect, dot 1 is
        // indicator_normal_day_selected and dot 2 is indicator_normal_day_unselected.
        if (citySize > 1) {
            for (cityIndex = 0; cityIndex < citySize; ++cityIndex) {
                int indicator;
                if (isDay) {
                    // The first page uses the location icon only when location-based weather is
                    // enabled.
                    if (cityIndex == 0 && WeatherUtils.getInstance().isLbsEnabled()) {
                        if (mCurPos == cityIndex) {
                            indicator = R.drawable.local_small_day;
                        } else {
                            indicator = R.drawable.local_small_day_unselect;
                        }
                    } else {
                        if (mCurPos == cityIndex) {
                            indicator = R.drawable.indicator_normal_day_selected;
                        } else {
                            indicator = R.drawable.indicator_normal_day_unselected;
                        }
                    }
                } else {
                    if (cityIndex == 0 && WeatherUtils.getInstance().isLbsEnabled()) {
                        if (mCurPos == cityIndex) {
                            indicator = R.drawable.local_small_night;
                        } else {
                            indicator = R.drawable.local_small_night_unselect;
                        }
                    } else {
                        if (mCurPos == cityIndex) {
                            indicator = R.drawable.indicator_normal_night_selected;
                        } else {
                            indicator = R.drawable.indicator_normal_night_unselected;
                        }
                    }
                }
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(indicator);
                // The 6dp end padding spaces the dots apart.
                imageView.setPaddingRelative(0, 0, WeatherUtils.dpToPx(mContext, 6f), 0);
                mIndicatorLayout.addView(imageView);
            }
        }
        mIndicatorLayout.setGravity(Gravity.CENTER);
    }
}
