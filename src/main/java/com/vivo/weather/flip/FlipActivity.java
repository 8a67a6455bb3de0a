/*
 * Shows a swipeable set of per-city weather pages, kept behind a privacy consent panel until the
 * user agrees. onCreate pins the density, marks the window through the flipStatusBarMode layout
 * field, and wires the receiver, view model, adapter and page callback. It then seeds the
 * hour-status flag and starts the first load. onResume either builds the consent panel with
 * tappable policy links or calls refreshContentState. refreshContentState shows exactly one of
 * pager, no-city page or network-error page, chosen from adapter.cityCount and connectivity, and
 * builds each blank page only once. onDestroy unregisters the receiver and page callback and
 * empties the icon and background caches.
 */
package com.vivo.weather.flip;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import pager.StringHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.button.VButton;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.FlipStatusUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import broadcast.WeatherBroadcastReceiver;


import pager.FlipPagerAdapter;

import androidx.lifecycle.ViewModelProvider;

import androidx.core.content.ContextCompat;

import repo.FlipRepository;
import repo.LoadTask;

import viewmodels.FlipViewModel;

public class FlipActivity extends FragmentActivity {
    private static final String TAG = "FlipActivity";

    public static final int DEFAULT_FROM_WIDGET = 0;

    public WeatherBroadcastReceiver receiver;// 天气的数据改变广播监听器
    /**
     * Its cityCount decides between the pager and the no-city page, and sets how many dots
     * updateIndicatorLayout draws.
     */
    public FlipPagerAdapter adapter;

    /**
     * 天气页面滑动监听
     */
    public FlipPageChangeCallback pageChangeCallback;
    /**
     * Created in onCreate before loadWeatherData runs, since loading reads its repository.
     */
    public FlipViewModel viewModel;
    /**
     * Set to this as the first step of onCreate. Used as the Context for receiver registration,
     * text-size limits and dp conversions.
     */
    public FlipActivity activity;
    /**
     * Found in onCreate, but their content is only built the first time each state is needed; the
     * two flags below record that.
     */
    public VBlankView noCityBlankView, networkErrorBlankView;
    public boolean noCityBlankInited = false;// 无城市缺省页的初始化标记
    public boolean networkBlankInited = false;// 联网失败缺省页的初始化标记
    /**
     * Stays null until the consent panel is first built in onResume.
     */
    public TextView policyTextView = null;
    /**
     * Starts as true. In updateIndicatorLayout, true means colored dots and a light navigation
     * bar; false means white dots that differ only by alpha.
     */
    public boolean isDay = true;
    /**
     * Index of the page to show. refreshContentState copies it from WeatherApplication.curPos,
     * each LoadTask receives it, and updateIndicatorLayout marks that dot as selected.
     */
    public int curPos;
    public LinearLayout indicatorLayout;
    public RelativeLayout policyLayout;
    public ViewPager2 viewPager;

    // 来源微件
    public int fromFlipWidget = 0;

    /**
     * Derives the base context from a blank Configuration carrying only densityDpi 300. Resources
     * and dp conversions then use 300 dpi, a density of 1.875, rather than the device value.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        // 固定显示密度
        Configuration configuration = new Configuration();
        if (configuration.densityDpi != 300) {
            configuration.densityDpi = 300;
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Any failure while reading the extra is logged and leaves fromFlipWidget at 0.
            try {
                fromFlipWidget = intent.getIntExtra("from_flip_widget", 0);
            } catch (Exception e) {
                WeatherLog.e(TAG, "getIntent error!", e);
            }
        }
        WeatherLog.debug(TAG, "getIntent:" + fromFlipWidget);
        setContentView(R.layout.activity_flip_all_city_details);
        WindowManager.LayoutParams mPopLayoutParams = getWindow().getAttributes();
        try {
            // getField throws if the platform's LayoutParams has no such public field. The error
            // is only logged, and the window keeps its default status bar handling.
            Field sFlipStatusBarModeFiled = WindowManager.LayoutParams.class.getField("flipStatusBarMode");
            sFlipStatusBarModeFiled.setAccessible(true);
            sFlipStatusBarModeFiled.set(mPopLayoutParams, 1);
            getWindow().setAttributes(mPopLayoutParams);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("flipStatusBarMode: "), TAG);
        }
        networkErrorBlankView = findViewById(R.id.network_error_blankpage_layout);
        noCityBlankView = findViewById(R.id.no_city_blankpage_layout);
        policyLayout = findViewById(R.id.umengDialog);
        viewPager = (findViewById(R.id.view_pager));
        indicatorLayout = findViewById(R.id.indicator_layout);
        // Registered once, for the data change action. It is exported so broadcasts from other
        // apps can reach it, and onDestroy unregisters it.
        if (receiver == null) {
            receiver = new WeatherBroadcastReceiver(this, 11);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.vivo.weather.data.change");
            ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        }
        // 创建viewModel并获取适配器并设置适配器相关参数
        viewModel = new ViewModelProvider(this).get(FlipViewModel.class);
        adapter = new FlipPagerAdapter(this);

        FlipViewModel viewModel = this.viewModel;
        FlipRepository repository = viewModel.repository;
        // The saved hour-status choice defaults to true when never stored. It is pushed into the
        // repository LiveData, which the view model then shares.
        Boolean isHourStatus = PreferenceUtils.getBoolean2("key_xflip_is_hour_status", true);
        MutableLiveData hourStatusData = repository.hourStatusData;
        hourStatusData.setValue(isHourStatus);
        viewModel.hourStatusData = hourStatusData;
        Object hourStatusValue = hourStatusData.getValue();
        // Maps the flag to the string that onStart hands to FlipStatusUtils: true gives "1" and
        // false gives "2".
        WeatherUtils.flipHourStatus = ((Boolean) hourStatusValue).booleanValue() ? "1" : "2";
        // Runs before the adapter is attached. The load goes to the repository executor, so page
        // data arrives later through the observers set up in loadWeatherData.
        loadWeatherData(false);
        viewPager.setAdapter(adapter);

        // 设置左右预留数量
        viewPager.setOffscreenPageLimit(1);
        pageChangeCallback = new FlipPageChangeCallback(this);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 取消广播监听
        try {
            // unregisterReceiver throws if the receiver is not registered. The error is only
            // logged, so the callback and cache cleanup below still run.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("unRegisterReceiver, e= "), TAG);
        }
        // 注销滑动监听
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        // 释放图标缓存和背景图缓存
        FlipCacheManager cacheManager = FlipCacheManager.getInstance();
        HashMap hashMap;
        if (cacheManager.iconCache != null) {
            hashMap = cacheManager.iconCache;
            hashMap.clear();
        }
        if (cacheManager.backgroundCache != null) {
            hashMap = cacheManager.backgroundCache;
            hashMap.clear();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the consent panel comes back each time until consent is
        // recorded.
        if (!WeatherUtils.isPolicyAgreed(this)) {
            // 显示隐私协议
            WeatherLog.debug(TAG, "mPolicyAgreement layout is show");
            policyLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            noCityBlankView.hideWithAnimation();
            networkErrorBlankView.hideWithAnimation();
            TextView policyTitleTextView = findViewById(R.id.privacy_policy_title);
            policyTextView = findViewById(R.id.policy_text);
            VButton agreeButton = findViewById(R.id.agree_button);
            VButton disagreeButton = findViewById(R.id.disagree_button);
            WeatherUtils.applyFont(policyTitleTextView, 700);
            disagreeButton.setFollowColor(false);
            disagreeButton.setStrokeColor(getResources().getColor(R.color.selector_thin_stroke));
            agreeButton.setFontWeight(80);
            disagreeButton.setFontWeight(80);

            // 通过占位符填入用户协议和隐私政策
            String privacyPolicyStr = getString(R.string.app_consult_privacy_policy);
            String userAgreementStr = getString(R.string.primary_ledger_user_agreement);
            String policyStr = getString(R.string.app_consult_msg);
            // The first placeholder takes the user agreement name and the second the privacy
            // policy name. Those same two strings are matched below to place the links.
            policyTextView.setText(String.format(policyStr, userAgreementStr, privacyPolicyStr));

            ArrayList<TextView> mPolicyAgreeView = new ArrayList<>();
            mPolicyAgreeView.add(policyTitleTextView);
            mPolicyAgreeView.add(policyTextView);
            // scale is the entry at index 3 of getSysLevel. With the fixed 1.875 density and a
            // scale of 1.0, the cap is (int)(1.875 × 17 × 1.0) = 31 px, and a larger title
            // triggers the limit on both texts.
            float scale = VFontSizeLimitUtils.getSysLevel()[3];
            int textSizeMax = (int) (getResources().getDisplayMetrics().density * 17.0F * scale);

            // 标题文字大于最大值时，限制文字大小
            if ((int) policyTitleTextView.getTextSize() > textSizeMax) {
                TextSizeUtils.limitTextSizes(activity, mPolicyAgreeView, 4);
            }
            TextSizeUtils.limitPaintFontLevel(activity, agreeButton.getButtonTextView().getPaint(), 5);
            TextSizeUtils.limitPaintFontLevel(activity, disagreeButton.getButtonTextView().getPaint(), 5);
            // Above font level 3, the body's side padding becomes exp_margin_left minus 25 dp.
            if (TextSizeUtils.getFontLevel(this) > 3) {
                int Maxpadding = activity.getResources().getDimensionPixelSize(R.dimen.exp_margin_left);
                int padding = WeatherUtils.dpToPx(activity, 25);
                WeatherUtils.setHorizontalPadding((Maxpadding - padding), policyTextView);
            }

            // 设置超链接文字颜色
            policyTextView.setLinkTextColor(ContextCompat.getColor(this, R.color.service_statement_color));

            // 使用正则表达式，将匹配到的文本转换为超链接
            Pattern privacyPolicyPattern = Pattern.compile(privacyPolicyStr);
            // Linkify puts the scheme string in front of each matched text. A link's URL is
            // therefore the instruction URI ending in 1? or 2?, followed by the policy or
            // agreement name. The names are compiled as patterns and matched within the formatted
            // message.
            Linkify.addLinks(policyTextView, privacyPolicyPattern, "weather_user_instructions://com.vivo.weather/1?");
            Pattern userAgreementPattern = Pattern.compile(userAgreementStr);
            Linkify.addLinks(policyTextView, userAgreementPattern, "weather_user_instructions://com.vivo.weather/2?");

            // 修改超链接文字不含下划线且跳转指定activity
            SpannableString spannableString = new SpannableString(policyTextView.getText());
            // Each URLSpan from Linkify is removed and replaced over the same range by a
            // URLSpanNoUnderline with the same URL. The link text loses its underline, and clicks
            // go through that class's onClick. The copy is then set back both as text and as the
            // content description.
            URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                spannableString.removeSpan(span);
                spannableString.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
            }
            policyTextView.setText(spannableString);
            policyTextView.setContentDescription(spannableString);
            // Agree uses FlipClickListener kind 0 and disagree kind 1. Each resume sets them
            // again, replacing the listeners from the previous resume.
            agreeButton.setOnClickListener(new FlipClickListener(this, 0));
            disagreeButton.setOnClickListener(new FlipClickListener(this, 1));
        } else {
            // 刷新内容、空缺省页、联网失败缺省页的状态
            refreshContentState();
        }
    }

    @Override
    public final void onStart() {
        // Each start reports to FlipStatusUtils and passes along the hour-status string set in
        // onCreate, then records page state 1 through WeatherUtils.
        super.onStart();
        WeatherLog.debug(TAG, "onStart: ");
        FlipStatusUtils.notifyStart();
        FlipStatusUtils.setHourStatus(WeatherUtils.flipHourStatus);
        WeatherUtils.setFlipPageState(this, 1);
    }

    /**
     * 加载天气信息
     */
    public final void loadWeatherData(boolean isRefresh) {
        // The observer is tied to this activity's lifecycle, so LiveData drops it on destroy;
        // isRefresh is passed through to it.
        viewModel.getWeatherData().observe(this, new WeatherDataObserver(this, isRefresh));
        // 触发天气数据拉取并监听数据结果
        FlipViewModel viewModel = this.viewModel;
        int curPos = this.curPos;
        FlipRepository repository = viewModel.repository;
        // The task gets the repository and the current page index and runs on the repository's
        // shared executor. Its results come back through the repository's LiveData.
        LoadTask loadTask = new LoadTask(repository, curPos, 0);
        FlipRepository.executor.execute(loadTask);
        // When a load ends, the pages, the empty and error pages and the dots follow the new data.
        // Before consent the policy layout stays up (onResume); the agree button refreshes itself.
        repository.loadResultData.observe(this, result -> {
            if (WeatherUtils.isPolicyAgreed(this)) {
                refreshContentState();
            }
        });
    }

    /**
     * Hides every other state first, so only the error page is visible. The page is built once per
     * activity, and later calls only show it again.
     */
    public final void showNetworkErrorView() {
        viewPager.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        policyLayout.setVisibility(View.GONE);
        noCityBlankView.hideWithAnimation();
        if (!this.networkBlankInited) {
            // The blank page builder of the tree (kind 11): icon, text, the two buttons; e() applies
            // them and shows the page.
            androidx.appcompat.app.CallbackTargetHolder networkErrorBlankPageHelper = new androidx.appcompat.app.CallbackTargetHolder(this.networkErrorBlankView, 11);
            networkErrorBlankPageHelper.i(R.drawable.common_networkerror_blank);
            networkErrorBlankPageHelper.j(getString(R.string.common_networkerror_blank_page_text));
            networkErrorBlankPageHelper.h(
                    getString(R.string.common_networkerror_blank_page_setting), getString(2131690156),
                    new FlipClickListener(this, 2),
                    new FlipClickListener(this, 3)
            );
            this.networkErrorBlankView.setBackgroundFollowSystemColor(VThemeIconUtils.getFollowSystemColor());
            networkErrorBlankPageHelper.e();
            TextView textView = this.networkErrorBlankView.getBlankTextView();
            // instanceof also fails on null, so a missing text view is skipped.
            if (textView instanceof TextView) {
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.tip_text_color));
            }
            this.networkBlankInited = true;
        }
        // Made visible before the show animation so that the animation has something to draw.
        this.networkErrorBlankView.setVisibility(View.VISIBLE);
        this.networkErrorBlankView.showWithAnimation();
    }

    // 检测内容显示状态
    public final void refreshContentState() {
        // A city count of zero or less takes priority over connectivity, so the no-city page shows
        // even when offline.
        if (adapter.cityCount <= 0) {
            viewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            policyLayout.setVisibility(View.GONE);
            this.networkErrorBlankView.hideWithAnimation();
            if (!this.noCityBlankInited) {
                // A one-button page: the second label and listener are null, and the only button
                // uses FlipClickListener kind 4.
                androidx.appcompat.app.CallbackTargetHolder noCityBlankPageHelper = new androidx.appcompat.app.CallbackTargetHolder(this.noCityBlankView, 11);
                noCityBlankPageHelper.i(R.drawable.common_nocity_blank);
                noCityBlankPageHelper.j(getString(R.string.common_nocity_blank_page_text));
                noCityBlankPageHelper.h(
                        getString(R.string.common_nocity_blank_page_positive),
                        null,
                        new FlipClickListener(this, 4),
                        null
                );
                this.noCityBlankView.setBackgroundFollowSystemColor(VThemeIconUtils.getFollowSystemColor());
                noCityBlankPageHelper.e();
                TextView textView = this.noCityBlankView.getBlankTextView();
                if (textView instanceof TextView) {
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.tip_text_color));
                }
                this.noCityBlankInited = true;
            }
            this.noCityBlankView.setVisibility(View.VISIBLE);
            this.noCityBlankView.showWithAnimation();
            return;
        }
        // 判断网络连接
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // 隐藏空视图
                this.networkErrorBlankView.hideWithAnimation();
                this.noCityBlankView.hideWithAnimation();
                this.policyLayout.setVisibility(View.GONE);
                this.viewPager.setVisibility(View.VISIBLE);
                this.indicatorLayout.setVisibility(View.VISIBLE);
                WeatherApplication application = (WeatherApplication) getApplication();
                StringHelper.logWithValue(new StringBuilder("getCurPos = "), application.curPos, "WeatherApplication");
                // The pager smooth-scrolls to the position stored on WeatherApplication; for
                // example, 2 moves to the third city. curPos keeps that index for later loads and
                // for the dots.
                curPos = application.curPos;
                this.viewPager.setCurrentItem(curPos, true);
                return;
            }
        }
        showNetworkErrorView();
    }

    // 自定义指示器，需做日夜间适配
    public final void updateIndicatorLayout() {
        // Rebuilds every dot on each call, so it can follow any change of page, city count or
        // isDay.
        StringHelper.logWithValue(new StringBuilder("updateIndicatorLayout mIsDay = ").append(isDay).append(" , mCurPos = "), curPos, TAG);
        if (null == indicatorLayout || null == adapter) {
            return;
        }
        int lastIndex = adapter.cityCount;
        indicatorLayout.removeAllViews();
        // 修改系统栏样式
        int vis = getWindow().getDecorView().getSystemUiVisibility();
        if (isDay) {
            getWindow().getDecorView().setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        // 数量大于1时才显示圆点
        if (lastIndex > 1) {
            // 初始化圆点
            for (int i = 0; i < lastIndex; i++) {
                ImageView indicator = new ImageView(this);
                int indicatorId = 0;
                if (isDay) {
                    // The first dot uses its own secondary drawables when the system is in night
                    // mode.
                    if (i == 0) {
                        WeatherUtils.getInstance();
                        if (WeatherUtils.isNightMode()) {
                            indicatorId = curPos == i ? R.drawable.ic_location_little_secondary_selected :
                                    R.drawable.ic_location_little_secondary_normal;
                        } else {
                            indicatorId = curPos == i ? R.drawable.ic_location_little_selected :
                                    R.drawable.ic_location_little_normal;
                        }
                    } else {
                        indicatorId = curPos == i ? R.drawable.ic_location_little_selected :
                                R.drawable.ic_location_little_normal;
                    }
                } else {
                    // 同一个背景下不同alpha
                    if (curPos == (i)) {
                        indicator.setAlpha(0.5f);
                    } else {
                        indicator.setAlpha(0.15f);
                    }
                    if (i == 0) {
                        WeatherUtils.getInstance();
                        indicatorId = WeatherUtils.isNightMode() ? 2131231887 :
                                R.drawable.ic_location_little_white_normal;
                    } else {
                        indicatorId = R.drawable.ic_location_little_white_normal;
                    }
                }
                indicator.setImageResource(indicatorId);
                // A 6 dp end padding spaces the dots; relative padding puts it on the trailing
                // side in right-to-left layouts.
                indicator.setPaddingRelative(0, 0, WeatherUtils.dpToPx(activity, 6), 0);
                indicatorLayout.addView(indicator);
            }
        }
        indicatorLayout.setGravity(Gravity.CENTER);
    }

    public class URLSpanNoUnderline extends URLSpan {

        /**
         * @param url URL
         */
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after the default styling, so the link keeps its link color and only loses the
            // underline.
            ds.setUnderlineText(false);
        }

        @Override
        public final void onClick(View widget) {
            // Opens the link URI in a new task. The app's package is sent as the browser
            // application id, and key_flip_card is set to true for the page that receives it.
            final Uri url = Uri.parse(getURL());
            final Context context = widget.getContext();
            final Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.putExtra("com.android.browser.application_id", context.getPackageName());
            intent.putExtra("key_flip_card", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing handler is logged and the tap is otherwise ignored.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                WeatherLog.e("URLSpanNoUnderline", "Actvity was not found for intent,", e);
            }
        }
    }
}
