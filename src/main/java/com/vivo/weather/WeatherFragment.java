package com.vivo.weather;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.FragmentStateListener;
import app.activity.Interaction;
import account.CompatHelper;
import app.adapter.CpdCardAdapter;
import app.adapter.DayForecastAdapter;
import app.adapter.RecommendIndexAdapter;
import app.adapter.WeatherDetailAdapter;
import app.net2.GsonRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.weather.bean.IconVisibleBean;
import com.vivo.weather.dataentry.AqiEntry;
import com.vivo.weather.dataentry.DetailEntry;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.json.HomeAdEntry;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.linechart.DailyForecastPolyline;
import com.vivo.weather.rainpage.MinuteRainActivity;
import com.vivo.weather.rainpage.MinuteRainEntry;
import com.vivo.weather.rainpage.MinuteRainIllustration;
import com.vivo.weather.utils.FestivalUtils;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.HomeAdLayout;
import com.vivo.weather.widget.MyNestedScrollView;
import com.vivo.weather.widget.ScrollNumberView;
import com.vivo.weather.widget.hourlinechart.HourForecastLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import banner.BannerAdapter;
import banner.LoadBannerInfoTask;
import com.vivo.weather.banner.ScrollSpeedManger;
import transition.CacheDataHolder;

/**
 * The weather page of one city in WeatherMain's pager (or alone in PreviewActivity). The pager
 * adapter hands it the city row through setData; loadWeatherData then reads the city's live,
 * detail, AQI, alert, hourly and daily data from the provider (WeatherInfoLoadTask, which reports
 * through FragmentInfoListener on its worker thread) and the page shows them: city, temperature,
 * condition, today's range, AQI, the alert line, the hourly chart, the daily forecast and the detail
 * cards (feels-like, wind, humidity, UV, visibility, pressure). The server adds the home ad and the
 * life-index and special-area cards (getSpecialArea).
 */
public class WeatherFragment extends Fragment implements FragmentInfoListener, FragmentStateListener {
    public static final String KEY_POSITION = "position";
    public static float defaultTopOffset = 0;
    public static float defaultBottomOffset = 0;
    public static float cardCornerRadius = 0.0f;
    public static float mDefaultDayViewTopPaddingAnim = 0.0f;
    public static int adRefreshMinutes = 0;
    public static int scrollSpeedType = 0;
    public static int activityScrollY = 0;
    public static boolean cardBlurStyle = false;
    public static float mShowDayBg = 0.0f;
    public static boolean immersiveValid = false;
    public static boolean bannerReady = false;

    // uiHandler messages
    public static final int MSG_REFRESH_VIEWS = 100001;
    // the page came to rest after a scroll (MSG_DETAILINFO_END_WHAT in WeatherFragmentTask's log, its default case)
    public static final int MSG_DETAILINFO_END = 100010;
    public static final int MSG_SEND_UPDATE = 100011;
    public static final int MSG_DRAW_HOUR = 100018;
    // a pull on the refresh frame (WeatherFragmentCallbacks.onRefresh): the city's update request to the data app
    public static final int MSG_PULL_REFRESH = 3000;
    // scrolling paused (WeatherScrollListener): the cards' exposure pass (ExposureIdleHandler)
    public static final int MSG_EXPOSURE = 3004;

    public FragmentActivity activity;
    public Context context;
    public Interaction host;
    public WeatherUtils weatherUtils;
    public Handler uiHandler;

    // The city row (WeatherDbUtils.weatherColumns), as the pager adapter hands it over
    public int position = 0;
    public int cityIndex = 0;
    public boolean isLbsCity = false;
    public String cityId = "";
    public String cityName = "";
    public String cityCode = "";
    public String releaseTime = "";
    public String updateTime = "";
    public String cityState = "";
    public String alertCode = "";
    public String defaultHighTemp = "";
    public String condition = "";
    public int bannerHeight = -1;
    public String dateText = "";
    public String conditionCode = "";
    public String currentWeatherText = "";
    public int uvIndexLevel = -1;
    public int liveBackground = -1;
    public int tempUnitType = 0;
    public String locationKey = "";
    public String localFlag = "";
    public float locateLat = 0.0f;
    public float locateLng = 0.0f;

    // What WeatherInfoLoadTask delivered
    public FragmentInfo fragmentInfo;
    public LiveEntry liveEntry;
    public LiveEntry sourceInfo;
    public String exposureStr = "";
    public String aqiLevel2 = "";
    public String aqiValue = "";
    public int fragmentStatus = 0;
    public boolean isPageReady = false;
    public boolean needRefresh = false;
    public boolean themeChanged = false;
    public boolean configChanged = false;
    public boolean refreshCompleted = false;
    public boolean deferLiveRefresh = false;
    public boolean isAnimFragment = false;
    public boolean isTyphoonMode = false;
    public boolean rainIconStatus = false;
    public boolean showRainButton = false;
    public boolean minuteRainAvailable = false;
    public boolean showMinuteRain = false;
    public boolean needShowMinuteRainLayout = false;
    public boolean isOvertFlag = false;
    public String bannerCode = "";
    public float rainProbability = 0.0f;
    public MinuteRainEntry minuteRainEntry;
    public IconVisibleBean.TyphoonBean typhoonBean;
    public HomeAdEntry.Data homeAdData;
    public List bannerList;
    public List bannerBeans;
    public String bannerLink = "";
    public boolean bannerEnabled = false;
    public boolean bannerAnimPlaying = false;
    public int bannerTopY = 0;
    public String lastLocationName = "";
    public boolean dailyItemsLoaded = false;
    public boolean isForecastListEnd = false;
    public SpecialArea specialArea;
    public CacheDataHolder mFestivalHelper;
    public boolean bannerAnimating = false;
    public final TitleController titleController = new TitleController();

    // Scrolling and folding of the page
    public int scrollY = 0;
    public int scrollOffset = 0;
    public int currentPosition = 0;
    public int screenWidth = 0;
    public boolean smoothScroll = false;
    public boolean smoothScrollToTop = false;
    public boolean needStartCollideAnim = false;
    public boolean pendingCollideAnim = false;
    // true while the later days are folded away (FoldViewClickListener, FragmentHeightAnimator, ExposureIdleHandler)
    public boolean isExpanded = true;
    public boolean isFoldAnimating = false;
    public boolean isHourViewExpanded = false;
    public float currentRotation = 0.0f;
    public float targetRotation = 0.0f;
    public AnimatorSet hourAnimatorSet;
    public ValueAnimator bannerAnimator;
    public Interpolator pathInterpolator;
    public Interpolator linearInterpolator;
    public Interpolator mainInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    public Interpolator showBannerInterpolator = new PathInterpolator(0.2f, 0.9f, 0.1f, 1.0f);
    public Interpolator hideBannerInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    public Interpolator showBannerAlphaInterpolator = new LinearInterpolator();
    public Interpolator hideBannerAlphaInterpolator = new LinearInterpolator();
    // Redraws the cards when the system corner (fillet) size changes
    public final DeferredActionRunner filletRefresher = new DeferredActionRunner(this, 3);
    public final Runnable scrollToTopRunnable = new Runnable() {
        @Override
        public void run() {
            fastScrollToTop(smoothScroll);
        }
    };

    // Exposure bookkeeping of the cards (ExposureIdleHandler): the share of each card on screen
    public int forecastMode = 0;
    public int aqiUnit = 0;
    public int forecastCount = 0;
    public float floatN1, floatO1, floatP1, floatQ1, floatT1, floatU1, floatV4;
    public float touchDeltaX, touchDeltaY, touchStartX, touchStartY;
    public boolean flagU2 = false;

    // Views of the page
    public View rootView;
    public MyNestedScrollView nestedScrollView;
    public VSmartRefreshLayout refreshLayout;
    public ViewGroup contentLayout;
    // the whole content in the scroll view, padded below the title bar (setContentMarginTop)
    public ViewGroup pageContentLayout;
    // the AQI card
    public ViewGroup rootLayout;
    // the UV item
    public ViewGroup uvLayout;
    public TextView uvView;
    public ViewGroup liveLayout;
    public TextView cityInfoView;
    public ScrollNumberView liveTempView;
    public TextView tempUnitView;
    public TextView conditionView;
    public TextView tempRangeView;
    public TextView aqiView;
    public TextView windView;
    public TextView humidityView;
    public TextView feelsLikeView;
    public TextView sunView;
    public TextView rainView;
    public TextView sourceView;
    public TextView mSunsetText;
    public TextView cloudCoverText;
    public TextView detailTextView1;
    public TextView bodyFeelView;
    public View alertStaticView;
    public View alertTipView;
    public TextView alertTextView;
    public View noticeView;
    public View alertContainer2;
    public ViewFlipper alertFlipper;
    public ViewGroup hourlyLayout;
    public HourForecastLayout hourForecastLayout;
    public View hourScrollView;
    // the chart's fold control
    public View hourFoldButton;
    public ViewGroup forecastLayout;
    // the first days' list (dailyRecyclerView), whose rows the share picture draws
    public ViewGroup dailyListLayout;
    public ViewGroup dailyChartLayout;
    public DailyForecastPolyline dailyPolyline;
    public DailyForecastPolyline dailyForecastPolyline;
    public View dailyScrollView;
    public RecyclerView dailyRecyclerView;
    public RecyclerView dailyRecyclerView2;
    public View daysContainer;
    public View sunMoonView;
    public View animConstraintLayout;
    public View animationContainer;
    public LottieAnimationView lottieAnimationView;
    public ImageView backgroundImage;
    public MinuteRainIllustration minuteRainIllustration;
    public View bannerLayout;
    public View bannerPager;
    public View bannerPlaceholderList;
    public View bannerAnchorView;
    public ImageView bannerBackgroundImage;
    public HomeAdLayout homeAdLayout;
    public View buttonContainer;
    public TextView actionButton;
    public View alphaView;
    public View offsetView;
    public RecyclerView cpdRecyclerView;
    public RecyclerView cardRecyclerView;
    public RecyclerView recommendIndexRecyclerView;
    public CpdCardAdapter cpdAdapter;
    public RecommendIndexAdapter bottomCardAdapter;
    public WeatherDetailAdapter detailAdapter;
    public DayForecastAdapter dailyAdapter;
    public DayForecastAdapter dailyAdapter2;
    public View.OnClickListener contentClickListener;
    public View.OnClickListener bannerClickListener;

    public static WeatherFragment newInstance(int position) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        }
        if (context instanceof Interaction) {
            this.host = (Interaction) context;
        }
        this.weatherUtils = WeatherUtils.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(KEY_POSITION, 0);
            cityIndex = position;
        }
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onHandleMessage(WeatherFragment.this, msg);
            }
        };
        WeatherApplication.instance.addStateListener(filletRefresher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.weather_fragment, container, false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        nestedScrollView = rootView.findViewById(R.id.weather_scroll_view);
        // The page's scroll (WeatherFragmentCallbacks: scrollY, the host, the messages after a drag) and its
        // pull-to-refresh frame: a pull refreshes (onRefresh), its offsets go to the host (WeatherRefreshListener)
        nestedScrollView.setOnScrollViewListener(new WeatherFragmentCallbacks(this, 3));
        refreshLayout = (VSmartRefreshLayout) rootView;
        refreshLayout.addView(com.vivo.weather.utils.PopupAdapter.getInstance().obtainHeader(), 0,
                new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshLayout.setOnRefreshListener(new WeatherFragmentCallbacks(this, 3));
        refreshLayout.updateNestedScrollListener(new WeatherRefreshListener(this));
        pageContentLayout = rootView.findViewById(R.id.weather_content_layout);
        rootLayout = rootView.findViewById(R.id.weather_aqi_layout);
        // A tap on the AQI card opens the city's PM2.5 page (the handler's case 1), on the UV item its UV page (case 0).
        rootLayout.setOnClickListener(new ToolbarClickHandler(this, 1));
        uvLayout = rootView.findViewById(R.id.weather_uv_layout);
        uvLayout.setOnClickListener(new ToolbarClickHandler(this, 0));
        uvView = rootView.findViewById(R.id.weather_uv);
        liveLayout = rootView.findViewById(R.id.weather_live_layout);
        cityInfoView = rootView.findViewById(R.id.weather_city_name);
        liveTempView = rootView.findViewById(R.id.weather_live_temp);
        animationContainer = rootView.findViewById(R.id.weather_rain_icon_container);
        lottieAnimationView = rootView.findViewById(R.id.weather_minute_rain_icon);
        lottieAnimationView.setOnClickListener(new MinuteRainIconClickListener(this));
        conditionView = rootView.findViewById(R.id.weather_condition);
        tempRangeView = rootView.findViewById(R.id.weather_temp_range);
        aqiView = rootView.findViewById(R.id.weather_aqi);
        // The alert line: one row per alert in the flipper; a tap opens the alert (the handler's
        // case 2), which WeatherMain takes off while its menu is open.
        contentLayout = rootView.findViewById(R.id.weather_alert_layout);
        alertContainer2 = contentLayout;
        alertFlipper = rootView.findViewById(R.id.weather_alert_flipper);
        contentClickListener = new ToolbarClickHandler(this, 2);
        // The detail cards (WeatherDetailAdapter) on a two-column grid: the block the exposure pass and the
        // corner refresh know as daysContainer and animConstraintLayout; a card's tap opens its page
        // (DetailCardClickListener)
        RecyclerView detailList = rootView.findViewById(R.id.weather_detail_list);
        detailAdapter = new WeatherDetailAdapter();
        detailAdapter.context = activity;
        detailAdapter.itemWidth = -1;
        detailList.setLayoutManager(new GridLayoutManager(context, 2));
        detailList.setAdapter(detailAdapter);
        daysContainer = animConstraintLayout = detailList;
        sunMoonView = detailList;
        sunMoonView.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this));
        sourceView = rootView.findViewById(R.id.weather_source);
        // The hourly chart; a tap on an hour opens its link (HourLineChartBinder)
        hourlyLayout = rootView.findViewById(R.id.weather_hourly_layout);
        hourScrollView = rootView.findViewById(R.id.weather_hour_scroll_view);
        hourForecastLayout = rootView.findViewById(R.id.weather_hour_forecast_layout);
        hourForecastLayout.setHourItemClickListener(new HourLineChartBinder(this));
        // The chart's fold control (the handler's case 3): unfolded, the chart shows each hour's wind, AQI and UV rows.
        // The fold fades its word Expand (alphaView) and moves its word Collapse (offsetView). A new view starts folded.
        isHourViewExpanded = false;
        hourFoldButton = rootView.findViewById(R.id.weather_hour_more);
        hourFoldButton.setOnClickListener(new ToolbarClickHandler(this));
        alphaView = rootView.findViewById(R.id.weather_hour_expand);
        offsetView = rootView.findViewById(R.id.weather_hour_fold);
        forecastLayout = rootView.findViewById(R.id.weather_forecast_layout);
        // The days (DayForecastAdapter): the first ones, and the later ones once unfolded; a tap on a day opens
        // its page (DayForecastClickListener)
        dailyListLayout = dailyRecyclerView = rootView.findViewById(R.id.weather_daily_list);
        dailyRecyclerView2 = rootView.findViewById(R.id.weather_daily_list2);
        dailyAdapter = new DayForecastAdapter(activity, this);
        dailyAdapter2 = new DayForecastAdapter(activity, this);
        dailyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        dailyRecyclerView.setAdapter(dailyAdapter);
        dailyRecyclerView2.setLayoutManager(new LinearLayoutManager(context));
        dailyRecyclerView2.setAdapter(dailyAdapter2);
        buttonContainer = rootView.findViewById(R.id.weather_daily_more);
        dailyChartLayout = rootView.findViewById(R.id.weather_daily_chart);
        dailyScrollView = dailyChartLayout;
        dailyPolyline = dailyForecastPolyline = rootView.findViewById(R.id.day_chart_polyline);
        dailyForecastPolyline.setItemLoadedListener(this);
        actionButton = (TextView) buttonContainer;
        buttonContainer.setOnClickListener(new FoldViewClickListener(this, false));
        bannerLayout = rootView.findViewById(R.id.weather_banner_list);
        bannerPager = bannerLayout;
        ((RecyclerView) bannerLayout).setLayoutManager(new ScrollSpeedManger(LinearLayoutManager.HORIZONTAL));
        ((RecyclerView) bannerLayout).setAdapter(new BannerAdapter(context));
        updateBannerInfo();
        homeAdLayout = rootView.findViewById(R.id.home_ad_layout);
        // Life-index cards (RecommendIndexAdapter) and special-area cards (CpdCardAdapter) of
        // getSpecialArea, on three-column grids
        recommendIndexRecyclerView = rootView.findViewById(R.id.weather_recommend_index_list);
        bottomCardAdapter = new RecommendIndexAdapter();
        bottomCardAdapter.context = context;
        bottomCardAdapter.listener = new WeatherFragmentHolder(this);
        GridLayoutManager indexGrid = new GridLayoutManager(context, 3);
        indexGrid.setSpanSizeLookup(new CardSpanSizeLookup(this));
        recommendIndexRecyclerView.setLayoutManager(indexGrid);
        recommendIndexRecyclerView.setAdapter(bottomCardAdapter);
        // a card's close acts on it as cardRecyclerView (PopupAdapter, DislikeSubmitListener)
        cpdRecyclerView = cardRecyclerView = rootView.findViewById(R.id.weather_cpd_card_list);
        cpdAdapter = new CpdCardAdapter();
        cpdAdapter.context = context;
        cpdAdapter.listener = new CardClickListener(this);
        cpdAdapter.weatherController = new WeatherFragmentCallbacks(this, 3);
        GridLayoutManager cardGrid = new GridLayoutManager(context, 3);
        cardGrid.setSpanSizeLookup(new FragmentSpanSizeLookup(this));
        cpdRecyclerView.setLayoutManager(cardGrid);
        cpdRecyclerView.setAdapter(cpdAdapter);
        contentLayout.setOnClickListener(contentClickListener);
        // The cards count as seen between these bounds (ExposureIdleHandler, HomeAdCallback).
        aqiUnit = 0;
        forecastMode = getResources().getDisplayMetrics().heightPixels;
        nestedScrollView.setOnScrollChangeListener(new WeatherScrollListener(this));
        refreshWeatherViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playRainIconShow();
        if (!TextUtils.isEmpty(cityId)) {
            loadWeatherData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh || themeChanged) {
            needRefresh = false;
            themeChanged = false;
            refreshWeatherViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        WeatherApplication.instance.removeStateListener(filletRefresher);
        stopFlipper();
    }

    public static void onHandleMessage(WeatherFragment fragment, Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_VIEWS:
                if (!fragment.isAdded()) {
                    break;
                }
                fragment.refreshWeatherViews();
                // The host lays out its title and bottom bar once the first page has its data.
                if (fragment.fragmentStatus == 1 && fragment.host instanceof WeatherDynamicActivity) {
                    ((WeatherDynamicActivity) fragment.host).onFirstLoaded();
                }
                // The city manager's page of a tapped row (TaskRunnable): once loaded, its data go into the result
                // for main and the card starts to grow (WeatherFragmentTask 0)
                if (fragment.fragmentStatus == 1 && fragment.mFestivalHelper != null) {
                    new WeatherFragmentTask(fragment, 0).run();
                    fragment.mFestivalHelper = null;
                }
                fragment.uiHandler.removeMessages(MSG_EXPOSURE);
                fragment.uiHandler.sendEmptyMessageDelayed(MSG_EXPOSURE, 50L);
                break;
            case MSG_DETAILINFO_END:
                new WeatherFragmentTask(fragment, 9).run();
                break;
            case MSG_PULL_REFRESH:
            case MSG_SEND_UPDATE:
                fragment.sendUpdateMessage();
                break;
            case MSG_DRAW_HOUR:
                fragment.updateLayout(true);
                break;
            case MSG_EXPOSURE:
                Looper.myQueue().addIdleHandler(new ExposureIdleHandler(fragment, 1));
                break;
            default:
                break;
        }
    }

    /**
     * Takes the city row of the city order table (see WeatherDbUtils.weatherColumns) and shows it;
     * the first time a city id arrives the detail data is loaded.
     */
    public final void setData(boolean lbs, String areaId, String city, String local, String releaseTime,
                              String updateTime, String temp, String lowTemp, String highTemp, String condition,
                              int icon, String recommend, String conditionCode, String widgetSelected,
                              int uvIndexLevel, int background) {
        boolean cityChanged = !TextUtils.equals(this.cityId, areaId);
        this.isLbsCity = lbs;
        this.cityId = areaId == null ? "" : areaId;
        this.locationKey = this.cityId;
        this.cityName = city == null ? "" : city;
        this.cityCode = local == null ? "" : local;
        this.localFlag = this.cityCode;
        this.releaseTime = releaseTime;
        this.updateTime = updateTime;
        this.cityState = temp == null ? "" : temp;
        this.alertCode = lowTemp == null ? "" : lowTemp;
        this.defaultHighTemp = highTemp == null ? "" : highTemp;
        this.condition = condition == null ? "" : condition;
        this.bannerHeight = icon;
        this.dateText = recommend;
        this.conditionCode = conditionCode == null ? "" : conditionCode;
        this.currentWeatherText = widgetSelected;
        this.uvIndexLevel = uvIndexLevel;
        this.liveBackground = background;
        this.isPageReady = true;
        refreshWeatherViews();
        // The host's title names the page shown, whose row may come after the page was chosen
        if (host instanceof WeatherDynamicActivity) {
            ((WeatherDynamicActivity) host).updateWeatherInfo();
        }
        if (cityChanged && rootView != null) {
            loadWeatherData(false);
        }
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public final void setWeatherUnitType(int unitType) {
        this.tempUnitType = unitType;
    }

    public final String getCityId() {
        return cityId;
    }

    public final String getCityName() {
        return cityName;
    }

    public final int getPosition() {
        return position;
    }

    public final FragmentInfo getFragmentInfo() {
        return fragmentInfo;
    }

    public final int getLiveBackground() {
        return liveBackground;
    }

    public final int getBackgroundCode() {
        return liveBackground;
    }

    public final boolean isLocalCity() {
        return "local".equals(cityCode) || isLbsCity && position == 0;
    }

    public final boolean hasCurrentCity() {
        return isLocalCity();
    }

    public final boolean isDay() {
        return fragmentInfo == null || fragmentInfo.getIsDay();
    }

    public final int getTimePeriod() {
        return fragmentInfo != null ? fragmentInfo.getTimePeriod() : (isDay() ? 0 : 1);
    }

    public final String getPageSource() {
        return isLocalCity() ? "1" : "2";
    }

    /**
     * Reads the city's weather off the main thread; the task reports back through the
     * FragmentInfoListener methods below.
     */
    public final void loadWeatherData(boolean force) {
        if (TextUtils.isEmpty(cityId)) {
            WeatherLog.warn("WeatherFragment", "loadWeatherData without a city, position " + position);
            return;
        }
        loadStoredWeather();
        FestivalUtils.getFestival(this);
        getHomeAdData();
        getSpecialArea();
        // The located city's coordinates, for its minute-rain page
        if (isLocalCity()) {
            WeatherApplication.instance.getExecutor().execute(new WeatherFragmentTask(this, 5));
        }
    }

    /**
     * Reads the city's stored weather, and the holiday names stored by date (UiTask 15 once they come), off the
     * main thread.
     */
    public final void loadStoredWeather() {
        WeatherInfoLoadTask task = new WeatherInfoLoadTask(this, cityId, cityName, isDay(), getTimePeriod());
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    /**
     * Asks the weather server for the city's life-index and special-area cards;
     * WeatherFragmentCallbacks keeps the answer and shows it through showSpecialArea.
     */
    public final void getSpecialArea() {
        Request request = new GsonRequest(NetUtils.getSpecialAreaUrl(), NetUtils.getInstance(context).getIndexChannelParams(cityId),
                SpecialArea.class, new WeatherFragmentCallbacks(this, 3), 0);
        request.setShouldCache(false);
        WeatherApplication.instance.getRequestQueue().add(request);
    }

    /**
     * Asks the weather server for the page's home ad (/v6/getHomeAd), unless the user turned the
     * content promotion off or the shown ad is younger than its cache time (homePageAdCache);
     * HomeAdCallback keeps the answer and shows it through updateHomeAdLayout.
     */
    public final void getHomeAdData() {
        HomeAdEntry.Data.AdInfo shown = homeAdData != null ? homeAdData.getAdInfo() : null;
        if (!PreferenceUtils.getBoolean2("home_page_ad_show_enable", true)
                || shown != null && System.currentTimeMillis() - shown.getUpdateTime() < adRefreshMinutes * 60000L) {
            return;
        }
        Request request = new GsonRequest(NetUtils.getHomeAdUrl(), NetUtils.getInstance(context).getHomeAdParams(cityId),
                HomeAdEntry.class, new HomeAdCallback(this), 0);
        request.setShouldCache(false);
        WeatherApplication.instance.getRequestQueue().add(request);
    }

    public final void loadLayout() {
        refreshWeatherViews();
    }

    public final void onUpdateSuccess() {
        stopRefreshing();
        refreshLayout.finishRefresh(0, true, false);
        loadWeatherData(true);
    }

    public final void handleUpdateFail(String failType) {
        WeatherLog.warn("WeatherFragment", "update failed, type " + failType + ", city " + cityName);
        stopRefreshing();
        refreshLayout.finishRefresh(0, false, false);
        // the flipper stopped with the pull (WeatherFragmentCallbacks.onRefresh); a success reloads the alerts
        if (alertFlipper.getChildCount() > 1) {
            alertFlipper.startFlipping();
        }
    }

    /**
     * Asks the data app to update this city, as WeatherMain does (its message 1006).
     */
    public final void sendUpdateMessage() {
        Intent intent = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.weatherReceiver);
        intent.putExtra("city", cityName);
        intent.putExtra("cityId", cityId);
        intent.putExtra("app", true);
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    public final void sendDelayedMessage(long delayMillis) {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH_VIEWS);
            uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEWS, delayMillis);
        }
    }

    public final void stopRefreshing() {
        refreshCompleted = true;
    }

    // FragmentInfoListener: WeatherInfoLoadTask calls these on its worker thread; the views are
    // updated on the main thread.
    @Override
    public final void onFragmentRemoved(FragmentInfo info) {
        deliver(info);
    }

    @Override
    public final void onFragmentSelected(FragmentInfo info) {
        deliver(info);
    }

    @Override
    public final void onFragmentDestroyed(FragmentInfo info) {
        deliver(info);
    }

    @Override
    public final void onFragmentPaused(FragmentInfo info) {
        deliver(info);
    }

    @Override
    public final void onFragmentResumed(FragmentInfo info) {
        deliver(info);
    }

    @Override
    public final void onFragmentLoaded(FragmentInfo info) {
        fragmentStatus = 1;
        deliver(info);
    }

    @Override
    public final void onFragmentChanged(FragmentInfo info) {
        deliver(info);
    }

    public final void deliver(FragmentInfo info) {
        fragmentInfo = info;
        if (info.getLiveEntry() != null) {
            liveEntry = info.getLiveEntry();
            sourceInfo = liveEntry;
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_REFRESH_VIEWS);
            uiHandler.sendEmptyMessage(MSG_REFRESH_VIEWS);
        }
    }

    /**
     * Shows what is known of the city: first the row the adapter gave, then the loaded data.
     */
    public final void refreshWeatherViews() {
        if (rootView == null) {
            return;
        }
        String temp = cityState;
        String low = alertCode;
        String high = defaultHighTemp;
        String cond = condition;
        if (liveEntry != null) {
            temp = pick(liveEntry.getCurTemp(), temp);
            low = pick(liveEntry.getLowTemp(), low);
            high = pick(liveEntry.getHighTemp(), high);
            cond = pick(liveEntry.getLiveCondition(), cond);
            exposureStr = liveEntry.getExposureStr();
        }
        if (cond != null && cond.contains("*")) {
            String[] parts = cond.split("\\*");
            if (parts.length == 2) {
                cond = isDay() ? parts[0] : parts[1];
            }
        }
        // The provider keeps Celsius; unit type 1 (settings) shows Fahrenheit.
        if (tempUnitType == 1) {
            temp = WeatherUtils.formatFahrenheit(temp);
            low = WeatherUtils.formatFahrenheit(low);
            high = WeatherUtils.formatFahrenheit(high);
        }
        setText(cityInfoView, cityName);
        DetailEntry detail = fragmentInfo != null ? fragmentInfo.getDetailEntry() : null;
        if (detail != null) {
            detail.setTempUnitType(tempUnitType);  // its feels-like value in the page's unit
        }
        if (liveTempView != null) {
            // the temperature, its unit, and under it the feels-like temperature
            liveTempView.setDate(tempUnitType, pick(temp, "--"), detail != null ? detail.getBodyTemp(rootView.getContext()) : "--");
        }
        setText(conditionView, cond);
        setText(tempRangeView, TextUtils.isEmpty(low) && TextUtils.isEmpty(high) ? "" : low + "° / " + high + "°");
        AqiEntry aqi = fragmentInfo != null ? fragmentInfo.getAqiEntry() : null;
        if (aqi != null && !TextUtils.isEmpty(aqi.getAqiValue())) {
            aqiLevel2 = aqi.getAqiLevel();
            aqiValue = aqi.getAqiValue();
            setText(aqiView, "AQI " + aqiValue + " " + pick(aqiLevel2, ""));
        } else {
            setText(aqiView, "");
        }
        rootLayout.setVisibility(TextUtils.isEmpty(aqiView.getText()) ? View.GONE : View.VISIBLE);
        // the UV item, with the city's UV level, where the city has a UV page
        setText(uvView, liveEntry == null || TextUtils.isEmpty(liveEntry.getUvIndexUrl()) ? ""
                : getString(R.string.uv_index) + " " + getString(R.string.weather_uv_text, uvIndexLevel));
        uvLayout.setVisibility(TextUtils.isEmpty(uvView.getText()) ? View.GONE : View.VISIBLE);
        updateAlertViews();
        if (detail != null) {
            // a card's tap reads the entry's links (DetailCardClickListener)
            detailAdapter.callback = new CompatHelper(detail, this, -1);
            detailAdapter.tempUnit = tempUnitType;
            detailAdapter.setItems(buildDetailItems(detail));
            detailAdapter.notifyDataSetChanged();
        }
        if (liveEntry != null) {
            setText(sourceView, pick(liveEntry.getSourceName(), ""));
            // a tap on the feels-like text opens the data's source page (sourceInfo is set now)
            liveTempView.setBodyFeelClickListener(new WeatherFragmentCallbacks(this, 3));
        }
        showDailyForecast();
        updateLayout(true);
    }

    /**
     * The detail cards' items in WeatherUtils.itemTitleResIds order, as WeatherDetailAdapter reads them: feels-like,
     * wind ("direction==power==degree"), humidity, UV ("level==text==index"), visibility, pressure ("value[==tendency]").
     */
    public final ArrayList<String> buildDetailItems(DetailEntry detail) {
        Context c = rootView.getContext();
        return new ArrayList<>(Arrays.asList(detail.getBodyTemp(c), detail.getWindInfo(c), detail.getHumidity(c),
                detail.getUvLevelInfo(c), detail.getVisible(c), detail.getPressureInfo(c)));
    }

    /**
     * The alert line: one row per alert of the live entry, flipping when there are several.
     */
    public final void updateAlertViews() {
        if (alertFlipper == null) {
            return;
        }
        alertFlipper.stopFlipping();
        alertFlipper.removeAllViews();
        alertTextView = null;
        ArrayList<String> types = liveEntry != null ? liveEntry.getAlertTypeList() : null;
        ArrayList<String> levels = liveEntry != null ? liveEntry.getAlertLevelList() : null;
        for (int i = 0; types != null && i < types.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(alertFlipper.getContext())
                    .inflate(R.layout.weather_alert_row, alertFlipper, false);
            row.setText(types.get(i) + " " + (levels != null && levels.size() > i ? pick(levels.get(i), "") : ""));
            alertFlipper.addView(row);
            if (alertTextView == null) {
                alertTextView = row;
            }
        }
        contentLayout.setVisibility(alertTextView == null ? View.GONE : View.VISIBLE);
        if (alertFlipper.getChildCount() > 1) {
            alertFlipper.startFlipping();
        }
    }

    /**
     * The holiday names came (UiTask 15): the load task names the days by them, so the city's days are read again.
     */
    public final void updateFirstScreenForecast() {
        loadStoredWeather();
    }

    /**
     * The daily forecast: the first days in dailyRecyclerView and, unfolded, the later ones in dailyRecyclerView2
     * (DayForecastAdapter), or the curve.
     */
    public final void showDailyForecast() {
        if (dailyAdapter == null) {
            return;
        }
        ForecastEntry forecast = fragmentInfo != null ? fragmentInfo.getForecastEntry() : null;
        ArrayList<ForecastEntry.FutureEntry> days = forecast != null ? forecast.getFutureData() : null;
        forecastCount = days == null ? 0 : days.size();
        if (days == null) {
            return;
        }
        // The display form chosen in settings (DisplayFormListActivity): 0 the rows, else the curve.
        boolean curve = PreferenceUtils.getInt2("daily_forecast_display_form", 0) != 0;
        dailyListLayout.setVisibility(curve ? View.GONE : View.VISIBLE);
        dailyRecyclerView2.setVisibility(curve || isExpanded ? View.GONE : View.VISIBLE);
        dailyScrollView.setVisibility(curve ? View.VISIBLE : View.GONE);
        if (curve) {
            dailyForecastPolyline.setData(new ArrayList<>(days), !isDay(), 0, null, null, "", "", fragmentInfo.getIsRenvoTro(),
                    getResources().getColor(R.color.weather_page_text, null), false, false, tempUnitType);
            // once the new days are laid out, the curve opens at the page's scroll
            dailyForecastPolyline.post(() -> dailyForecastPolyline.updateScroll(scrollY, true));
        }
        // The first list shows WeatherUtils.defaultDayCount days, the second the days after them; the fold button
        // (FoldViewClickListener) shows the second.
        HashMap<String, String> extras = buildPageParams();
        dailyAdapter.setForecastData(fragmentInfo, tempUnitType, extras, "", "", true, null, false, false);
        dailyAdapter2.setForecastData(fragmentInfo, tempUnitType, extras, "", "", false, null, false, false);
        if (buttonContainer != null) {
            buttonContainer.setVisibility(dailyAdapter2.getItemCount() > 0 && !curve ? View.VISIBLE : View.GONE);
        }
        dailyItemsLoaded = true;
    }

    /**
     * The hourly chart (HourForecastLayout): one column every hour or every two, by the interval chosen in settings.
     */
    public final void updateLayout(boolean force) {
        ForecastEntry forecast = fragmentInfo != null ? fragmentInfo.getForecastEntry() : null;
        if (hourForecastLayout == null || forecast == null || forecast.getHourData() == null) {
            return;
        }
        hourForecastLayout.setData(fragmentInfo, tempUnitType, !isHourViewExpanded);
        // new hours: once laid out (a rebuilt view has its saved scroll by then), the chart's scroll view back to 0,
        // where the chart draws its bubble and labels (WeatherFragmentTask 4)
        hourForecastLayout.post(new WeatherFragmentTask(this, 4));
        // a city with no hourly rows has nothing to draw: no card (it shows once there are hours)
        hourlyLayout.setVisibility(hourForecastLayout.hourDataList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void adjustLayoutForScreen() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    // The page's scrolls (WeatherFragmentTask 2 and 1), which the daily curve follows
    public final void fastScrollToTop(boolean smooth) {
        if (nestedScrollView == null) {
            return;
        }
        smoothScrollToTop = smooth;
        new WeatherFragmentTask(this, 2).run();
    }

    public final void locateScrollViewPos(int y) {
        scrollY = y;
        if (nestedScrollView != null) {
            new WeatherFragmentTask(this, 1).run();
        }
    }

    public final void applyScrollOffset() {
        locateScrollViewPos(scrollOffset);
    }

    public final void setContentMarginTop(int height) {
        if (pageContentLayout != null) {
            pageContentLayout.setPadding(pageContentLayout.getPaddingLeft(), height,
                    pageContentLayout.getPaddingRight(), pageContentLayout.getPaddingBottom());
        }
    }

    public final int getAnchorTopY() {
        if (alertTextView == null) {
            return 0;
        }
        int[] location = new int[2];
        alertTextView.getLocationOnScreen(location);
        return location[1];
    }

    public final int getReflectionOffsetY() {
        return liveLayout != null ? liveLayout.getBottom() - scrollY : 0;
    }

    public final int getDailyListHeight() {
        return dailyListLayout != null ? dailyListLayout.getHeight() : 0;
    }

    /**
     * Draws a view of the page into a part of the share picture whose top is at window height y.
     */
    public final void drawViewToCanvas(Canvas canvas, View view, int y) {
        if (canvas == null || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        canvas.save();
        canvas.translate(location[0], location[1] - y);
        view.draw(canvas);
        canvas.restore();
    }

    // Report parameters of the page and its cards
    public final HashMap<String, String> buildPageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", cityName);
        params.put("cityid", cityId);
        params.put("city_type", isLocalCity() ? "1" : "2");
        params.put("weather", conditionCode);
        return params;
    }

    public final HashMap<String, String> buildConditionParams() {
        HashMap<String, String> params = buildPageParams();
        params.put("condition", condition);
        return params;
    }

    public final HashMap<String, String> buildWeatherTypeParams(String type) {
        HashMap<String, String> params = buildPageParams();
        params.put("type", type);
        return params;
    }

    public final HashMap<String, String> getReportParams() {
        return buildPageParams();
    }

    public final void openDetailPage(String from, String type) {
        openLifeIndexDetail(from, type);
    }

    /**
     * Opens the life page (WeatherNorbeLiaActivity) of this city at one index type.
     */
    public final void openLifeIndexDetail(String from, String type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, com.vivo.weather.norbelia.WeatherNorbeLiaActivity.class);
        intent.setData(android.net.Uri.parse("weather://index?indexType=" + type + "&come_from=" + from + "&locationKey=" + cityId));
        startActivity(intent);
    }

    public final void startRainballOrSnowCollideAnim() {
        needStartCollideAnim = false;
        // The host's rain or snow layer starts its drop/collision updater (its engine exists by
        // now: DynamicChangeTask calls this right after creating it).
        if (host instanceof WeatherDynamicActivity) {
            com.vivo.weather.dynamic.DynamicLayout layout = ((WeatherDynamicActivity) host).dynamicLayout;
            if (layout instanceof com.vivo.weather.dynamic.BaseRainLayout) {
                ((com.vivo.weather.dynamic.BaseRainLayout) layout).addRainBall();
            } else if (layout instanceof com.vivo.weather.dynamic.SnowLayout) {
                ((com.vivo.weather.dynamic.SnowLayout) layout).addSnowCollide();
            }
        }
    }

    public final void stopFlipper() {
        if (alertFlipper != null) {
            alertFlipper.stopFlipping();
        }
    }

    public final void updateExpandIcon() {
        if (actionButton != null) {
            actionButton.setText(isExpanded ? R.string.access_expand : R.string.access_fold);
        }
    }

    public final void animateTabSwitch() {
        updateExpandIcon();
        showDailyForecast();
    }

    public final void playLottieBackground(boolean play) {
        if (lottieAnimationView != null) {
            if (play) {
                lottieAnimationView.playAnimation();
            } else {
                lottieAnimationView.cancelAnimation();
            }
        }
    }

    public final boolean hasMinuteRain() {
        return minuteRainEntry != null && minuteRainAvailable;
    }

    public final void updateMinuteRainView() {
        if (minuteRainIllustration != null && minuteRainEntry != null) {
            minuteRainIllustration.setMinuteRainData(minuteRainEntry);
        }
    }

    /**
     * The minute-rain icon grows in; a cancel leaves it whole (FragmentAnimatorListener 0).
     */
    public final void playRainIconShow() {
        ObjectAnimator show = ObjectAnimator.ofPropertyValuesHolder(lottieAnimationView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f));
        show.setDuration(350L);
        show.addListener(new FragmentAnimatorListener(this, 0));
        show.start();
    }

    public final void hideMinuteView() {
        if (bodyFeelView != null) {
            bodyFeelView.setVisibility(View.GONE);
        }
    }

    public final void onMinuteRainAnimStarted() {
        isFoldAnimating = true;
    }

    public final void onMinuteRainAnimFinished() {
        isFoldAnimating = false;
    }

    // Banner and home ad of the page
    public final void loadBannerData() {
        bannerEnabled = bannerList != null && !bannerList.isEmpty();
    }

    /**
     * Reads the banners the provider keeps for the city (LoadBannerInfoTask); the task shows them
     * through updateBannerInfo.
     */
    public final void loadBannerData2() {
        LoadBannerInfoTask task = new LoadBannerInfoTask();
        task.dbHelper = new WeatherDbUtils(WeatherApplication.instance);
        task.fragmentRef = new WeakReference(this);
        task.areaId = cityId;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The banner carousel shows bannerBeans, and hides when there are none.
     */
    public final void updateBannerInfo() {
        if (bannerLayout == null) {
            return;
        }
        BannerAdapter adapter = (BannerAdapter) ((RecyclerView) bannerLayout).getAdapter();
        adapter.areaId = cityId;
        adapter.banners = bannerBeans;
        adapter.notifyDataSetChanged();
        bannerLayout.setVisibility(bannerBeans == null || bannerBeans.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void resetBannerIndex() {
        bannerTopY = 0;
    }

    public final void openBannerLayout(boolean open) {
        if (bannerLayout != null) {
            bannerLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    public final void playMainAnimator(boolean show) {
        openBannerLayout(show);
    }

    public final void exposeBannerAd(boolean current) {
        if (current && bannerList != null) {
            bannerEnabled = !bannerList.isEmpty();
        }
    }

    public final void exposeBannerAd(int cityPosition) {
        exposeBannerAd(cityPosition == position);
    }

    public final void updateHomeAdLayout() {
        if (homeAdLayout != null) {
            homeAdLayout.mAdInfo = homeAdData == null ? null : homeAdData.getAdInfo();
            // the card serves ads with app info only (HomeAdLayout.initView, handleAdClick): a web ad shows none
            if (homeAdLayout.mAdInfo == null || homeAdLayout.mAdInfo.getAppInfo() == null) {
                homeAdLayout.setVisibility(View.GONE);
            } else {
                homeAdLayout.initView(false);
                // the exposure pass once the card is laid out
                uiHandler.removeMessages(MSG_EXPOSURE);
                uiHandler.sendEmptyMessageDelayed(MSG_EXPOSURE, 50L);
            }
        }
    }

    // Idle-time work of ExposureIdleHandler
    public final void buildCardList() {
    }

    public final void onIdleInit() {
        if (!dailyItemsLoaded) {
            showDailyForecast();
        }
    }

    public final void onIdleRefresh() {
        refreshWeatherViews();
    }

    /**
     * The page's shown views changed (minute rain line, alert): redraw them.
     */
    public static void postShownViewMessage(WeatherFragment fragment) {
        if (fragment.uiHandler != null) {
            fragment.uiHandler.removeMessages(MSG_REFRESH_VIEWS);
            fragment.uiHandler.sendEmptyMessage(MSG_REFRESH_VIEWS);
        }
    }

    /**
     * True while the page has no valid data to open its cards with.
     */
    public static boolean isNoMoreData(WeatherFragment fragment) {
        return fragment.fragmentInfo == null || fragment.fragmentInfo.getInvalid() != 0;
    }

    /**
     * Opens the minute rain page (tab 0) or the typhoon page (tab 1) of this city.
     */
    public static void openMinuteRainPage(WeatherFragment fragment, int tab, int from) {
        if (fragment.activity == null) {
            return;
        }
        Intent intent = new Intent(fragment.activity, MinuteRainActivity.class);
        intent.putExtra(MinuteRainActivity.EXTRA_TAB_INDEX, tab);
        intent.putExtra(MinuteRainActivity.EXTRA_FROM, from);
        intent.putExtra(MinuteRainActivity.EXTRA_AREA_ID, fragment.cityId);
        intent.putExtra(MinuteRainActivity.EXTRA_CITY_NAME, fragment.cityName);
        intent.putExtra(MinuteRainActivity.EXTRA_LATITUDE, String.valueOf(fragment.locateLat));
        intent.putExtra(MinuteRainActivity.EXTRA_LONGITUDE, String.valueOf(fragment.locateLng));
        if (fragment.minuteRainEntry != null) {
            intent.putExtra(MinuteRainActivity.EXTRA_MINUTE_RAIN_ENTRY, fragment.minuteRainEntry);
        }
        if (fragment.typhoonBean != null) {
            intent.putExtra(MinuteRainActivity.EXTRA_TYPHOON_URL, fragment.typhoonBean.getH5Url());
        }
        fragment.startActivity(intent);
    }

    public final void startNorbeLia(String from, String type) {
        openLifeIndexDetail(from, type);
    }

    /**
     * The life-index cards and the special-area cards of the server's answer.
     */
    public final void showSpecialArea() {
        if (rootView == null || specialArea == null || specialArea.getData() == null) {
            return;
        }
        bottomCardAdapter.indexList = specialArea.getData().getRecommendIndexes();
        bottomCardAdapter.updateData();
        recommendIndexRecyclerView.setVisibility(bottomCardAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        List cards = specialArea.getData().getCards();
        cpdAdapter.cards = cards == null ? new ArrayList() : new ArrayList(cards);
        cpdAdapter.cardsCopy = new ArrayList(cpdAdapter.cards);
        cpdAdapter.notifyDataSetChanged();
        cpdRecyclerView.setVisibility(cpdAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void refreshIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            refreshWeatherViews();
        }
    }

    /**
     * Fades and moves the words of the hourly chart's fold control with the fold animations (FragmentAnimatorUpdateListener):
     * an offset of 1 puts the word one control height down, out of the control.
     */
    public static final class TitleController {
        public void updateAlpha(float alpha, View view) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }

        public void updateOffset(float offset, View view) {
            if (view != null) {
                view.setTranslationY(offset * ((View) view.getParent()).getHeight());
            }
        }
    }

    public static void crossFadeViews(WeatherFragment fragment, View out, View in) {
        if (out != null) {
            out.animate().alpha(0.0f).setDuration(200L).start();
        }
        if (in != null) {
            in.setAlpha(0.0f);
            in.animate().alpha(1.0f).setDuration(200L).start();
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    private static String pick(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
