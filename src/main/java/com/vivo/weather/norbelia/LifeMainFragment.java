/*
 * Runs a life page that shows a horizontal card pager (a programmatic weather card plus subject
 * cards) above a tabbed channel pager, inside a sticky header layout with floating top and refresh
 * buttons. After the view is created, the fragment checks connectivity. Offline, it shows card
 * data from the load task and channels cached in preferences. Online, it loads the same card data
 * and then, unless `isNeedReqNetwork` is false, sends two tagged Volley POST requests: one for
 * life-index and assistant data, one for the channel list. Their responses update `weatherView`,
 * rebuild the card pager from `cardList`, or replace `channelAdapter` and switch between the
 * content, no-data, no-network and network-error layouts. Teardown spreads over `onDestroyView`,
 * `onPause` and `onDestroy`, which release views and adapters and cancel both request tags once
 * through `safeRelease`.
 */
package com.vivo.weather.norbelia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.adapter.TabPagerAdapter;
import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.AssistantSessionBoxEntry;
import com.vivo.weather.dataentry.IndexEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.dataentry.LifeIndexEntry;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.json.WeatherChannelEntry;
import com.vivo.weather.json.WeatherLifeIndexParse;
import com.vivo.weather.utils.ExposureReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.ToastHelper;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.HorViewPager;
import com.vivo.weather.widget.LifeCardWeatherView;
import com.vivo.weather.widget.OverScrollListener;
import com.vivo.weather.widget.StickyNavLayout;
import com.vivo.weather.widget.WidgetCallback;
import com.vivo.weather.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.subject.CitySubjectBean;

/**
 * Implements `View.OnClickListener` for the floating buttons and the no-data layout. Implements
 * `OverScrollListener` so the sticky layout's overscroll deltas can be forwarded to
 * `scrollListener`.
 */
public class LifeMainFragment extends Fragment implements View.OnClickListener, OverScrollListener {
    private static final String TAG = "LifeMainFragment";
    /**
     * Volley request tags: each load cancels pending requests with its tag before queuing a new
     * one, so only the latest response is delivered, and `safeRelease` cancels both.
     */
    private static final String LifeNewsRequestTag = "tag_life_news_indexs";
    private static final String IndexChannelRequestTag = "tag_life_index_channel";

    /**
     * The hosting activity, captured in `onCreate`; `isNetworkConnected` treats a null value as
     * offline.
     */
    private Context context;

    /**
     * When empty, `onNetworkAvailable` and `loadIndexChannelFromNet` return at once, and
     * `onNetworkUnavailable` stops after the card load.
     */
    public String cityAreaId = "";

    public StickyNavLayout stickyNavLayout;
    public ViewPager lifeNewsViewPager;
    private HorViewPager lifeCardViewPager;

    public SlidingTabLayout tabLayout;
    public RelativeLayout noNetLayout;
    public RelativeLayout netErrorLayout;
    public RelativeLayout noDataLayout;
    private ToastHelper toastHelper = null;

    /**
     * Starts false; together with `isFromAssistant` it selects the argument-driven branch of
     * `loadLifeCardData`.
     */
    private boolean isCardInfoLoaded = false;

    public boolean isLoadingNeeded = true;

    public boolean isFirstShow = true; // 首次显示

    private boolean isDefaultCity = false; // 是否定位城市
    private boolean assistantStatus = false;

    /**
     * Stays true until a successful life-index response reaches `updateNorbeLiaData`. While true,
     * `reportCardEvent` reports nothing, so cards built only from local data produce no exposure
     * events.
     */
    public boolean isNetDataPending = true;

    /**
     * Set to true after a channel response with at least one entry has been bound to the pager.
     */
    private boolean isTabsLoaded = false;

    public ImageView topButton, refreshButton;

    private LifeCardWeatherView weatherView;
    public LifeCardAdapter cardAdapter;
    public TabPagerAdapter channelAdapter;
    /**
     * Defaults that `loadLifeCardData` replaces when the arguments carry assistant entries.
     */
    public AssistantSessionBoxAdvEntry advEntry = new AssistantSessionBoxAdvEntry();
    public ArrayList<AssistantSessionBoxEntry> boxEntries = new ArrayList<>();
    /**
     * Rebuilt by every `updateLifeViewPagerAdapter` call. Index 0 is always `weatherView`,
     * followed by type-1 subject beans and then all other beans, so an index here equals a
     * position in the card pager and in `reportCardEvent`.
     */
    public ArrayList<Object> cardList = new ArrayList<>();
    /**
     * Only the type-1 subset of `cardList`; a non-empty list makes the card pager open on page 1
     * and makes the first exposure report use position 1.
     */
    private List<Object> subjectCardList = new ArrayList<>();

    /**
     * Static lookup tables keyed by level, filled once in the static block: 1 to 7 here, 1 to 5 in
     * `spfDescMap`. The constructor arguments are only initial-capacity hints.
     */
    private static HashMap<Integer, String> heatDescMap = new HashMap<>(7);
    private static HashMap<Integer, String> spfDescMap = new HashMap<>(5);
    /**
     * Guard that makes `safeRelease` run its cancellations at most once per instance.
     */
    private boolean isSafeReleased = false;

    static {
        heatDescMap.put(1,"炎热，盛夏装");
        heatDescMap.put(2,"热，夏装");
        heatDescMap.put(3,"舒适，春秋装");
        heatDescMap.put(4,"凉，早春晚秋装");
        heatDescMap.put(5,"较冷，初冬装");
        heatDescMap.put(6,"冷，冬装");
        heatDescMap.put(7,"寒冷，严冬装");

        spfDescMap.put(1,"SPF8-12");
        spfDescMap.put(2,"SPF12-15");
        spfDescMap.put(3,"SPF>15");
        spfDescMap.put(4,"SPF15-20");
        spfDescMap.put(5,"SPF>20");
    }

    public Bundle arguments = null;
    public String indexType = "";
    public String comeFrom = "";
    public String source = "";

    /**
     * Read from the arguments only when the key is present, so it keeps false otherwise; with
     * `isCardInfoLoaded` it chooses the branch in `loadLifeCardData`.
     */
    private boolean isFromAssistant;
    /**
     * When false, neither network request is sent and `reportCardEvent` reports nothing.
     */
    public boolean isNeedReqNetwork = true; //是否需要联网请求数据
    private OnStickyScrollListener scrollListener;
    public LifeCardInfo lifeCardInfo;

    /**
     * Static, so every instance and other classes share one value; `onOverScroll` rewrites it on
     * each overscroll event.
     */
    public static boolean isOverScrollAllowed = true;

    /**
     * The arguments bundle is the only way configuration reaches the fragment; `onCreate` reads it
     * back.
     */
    public static LifeMainFragment newInstance(Bundle args) {
        LifeMainFragment fragment = new LifeMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the arguments and the context are taken here, before any view exists, because every
        // loader below reads `cityAreaId`, the flags and `context`.
        arguments = getArguments();
        context = getActivity();
        if (arguments != null) {
            // Defaults apply when a key is absent: network requests on, not the located city,
            // assistant status off.
            isNeedReqNetwork = arguments.getBoolean("isNeedReqNetwork",true);
            isDefaultCity = arguments.getBoolean("isDefaultCity", false);
            assistantStatus = arguments.getBoolean("assistantStatus", false);
            WeatherLog.d(TAG, "onCreate mIsReqNetWork=" + isNeedReqNetwork+",mDefaultCity="+isDefaultCity
                    +",mAssistantStatus="+assistantStatus);
            if (arguments.containsKey("cityAreaId")) {
                cityAreaId = arguments.getString("cityAreaId");
            }
            if (arguments.containsKey("isFromAssistant")) {
                isFromAssistant = arguments.getBoolean("isFromAssistant", false);
            }
            if (arguments.containsKey("indexType")) {
                indexType = arguments.getString("indexType", "");
            }
            // Read without a `containsKey` check, so both fall back to empty strings. `source` is
            // handed to the first tab that is shown and is then replaced by "8".
            comeFrom = arguments.getString("come_from", "");
            source = arguments.getString("source", "");
        }
        WeatherLog.i(TAG, "onCreate areaID:" + cityAreaId + ",mBundle=" + arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WeatherLog.i(TAG, "onCreateView");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_life_main_fragment, container, false);
        stickyNavLayout = (StickyNavLayout) rootView.findViewById(R.id.life_page_stickyNavLayout);
        // Overscroll is switched off when the host is `WeatherMain`; `onOverScroll` keeps
        // `isOverScrollAllowed` consistent with this choice.
        if(context instanceof  WeatherMain){
            stickyNavLayout.setmIsNeedOverScroll(false);
        }
        stickyNavLayout.setOnOverScrollListener(this);
        // Created in code rather than taken from the layout; `updateLifeViewPagerAdapter` always
        // places it as card 0.
        weatherView = new LifeCardWeatherView(context);
        lifeCardViewPager = (HorViewPager) rootView.findViewById(R.id.fl_lifecard_container);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabHeader);
        lifeNewsViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        noNetLayout = (RelativeLayout) rootView.findViewById(R.id.no_net_layout);
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.net_error_layout);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        topButton = (ImageView) rootView.findViewById(R.id.suspension_top_button);
        refreshButton = (ImageView) rootView.findViewById(R.id.suspension_refresh_button);
        // Calls `ReflectionUtils.setNightMode` with 0 for both floating buttons on the
        // application's executor instead of the UI thread.
        WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReflectionUtils.setNightMode(topButton, 0);
                ReflectionUtils.setNightMode(refreshButton, 0);
            }
        });

        LinearLayout.LayoutParams lifeViewpager = (LinearLayout.LayoutParams) lifeNewsViewPager.getLayoutParams();
        // The channel pager gets the screen's longest side minus the title height and 80dp. For
        // example, a 2400px side, a 150px title and 80dp at density 3 (240px) give 2400 - 390 =
        // 2010px.
        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.titleview_height) + WeatherUtils.dpToPx(context, 80.0F);
        lifeViewpager.height = WeatherUtils.getLongestSide(context) - titleHeight;
        lifeNewsViewPager.setLayoutParams(lifeViewpager);
        // Keeps four pages on each side of the current one alive, so switching between nearby
        // channels does not recreate their fragments.
        lifeNewsViewPager.setOffscreenPageLimit(4);//设置缓存窗口的个数
        lifeNewsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                WeatherLog.d(TAG, "mLifeNewsViewPager listener onPageSelected i = " + position);
                if (channelAdapter != null) {
                    List<TabFragment> fmList = channelAdapter.getFragments();
                    if (fmList != null && fmList.size() > position) {
                        WeatherLog.d(TAG, "mLifeNewsViewPager listener onPageSelected i:" + position);
                        fmList.get(position).setSource(source);
                        fmList.get(position).onPageShown();
                        source = "8";
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setIndicatorWidthEqualTitle(true);
        // The sticky layout decides when the floating buttons appear; the callback only toggles
        // them.
        stickyNavLayout.setSuspensionListener(new WidgetCallback() {
            @Override
            public void setNavVisible(boolean isVisable) {
                setSuspensionButtonsVisible(isVisable);
            }
        });
        topButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        WeatherLog.d(TAG, "onCreateView:" + cityAreaId);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WeatherLog.i(TAG, "onViewCreated");
        // Chooses between the local-only path and the network path exactly once per view creation.
        if (!isNetworkConnected()) {
            onNetworkUnavailable();
        } else {
            onNetworkAvailable();
        }
    }

    /**
     * Card data loads even without a city id. The channel tabs come from the preference cache;
     * when nothing is cached, the method rechecks connectivity to decide between the no-data
     * layout and the no-network layout.
     */
    public void onNetworkUnavailable() {
        WeatherLog.d(TAG, "onUnavailable:");
        //生活指数网络不可用时，加载本地数据
        loadLifeCardData();
        // 天气频道数据本地获取
        if (TextUtils.isEmpty(cityAreaId)) {
            return;
        }
        List<WeatherChannelEntry.DataBean> list = loadLocalWeatherChannelData(cityAreaId);
        if (list != null && !list.isEmpty()) {
            netErrorLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            lifeNewsViewPager.setVisibility(View.VISIBLE);
            // The first call creates the adapter and binds the tab strip; later calls only replace
            // the adapter's data so existing tabs are reused.
            if (channelAdapter == null) {
                channelAdapter = new TabPagerAdapter(getChildFragmentManager(), list, cityAreaId, comeFrom, source);
                lifeNewsViewPager.setAdapter(channelAdapter);
                tabLayout.setViewPager(lifeNewsViewPager, list);
                toTargetTab(list);
            } else {
                channelAdapter.setData(list);
            }
            // Looks up the fragment of the current page and returns when the list is null or the
            // index falls outside it.
            List<TabFragment> fmList = channelAdapter.getFragments();
            int currIndex = lifeNewsViewPager.getCurrentItem();
            TabFragment tabFragment = null;
            if (fmList != null && fmList.size() > currIndex && currIndex >= 0) {
                tabFragment = fmList.get(currIndex);
            }
            if (tabFragment == null) {
                return;
            }
            String cacheStr = cityAreaId + "_" + tabFragment.getChannelType();
          }else {
            // No cached channels: if a connection exists, the no-data layout is shown; otherwise
            // the no-network layout is shown with its settings button.
            try {
                if (NetUtils.isNetworkConnected(context)) {
                    netErrorLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    lifeNewsViewPager.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    netErrorLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    lifeNewsViewPager.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);

                    TextView textSetting = (TextView)noNetLayout.findViewById(R.id.no_net_button);
                    // `hasOnClickListeners` stops a new listener from being attached on every
                    // repeated offline call.
                    if ((textSetting != null) && !textSetting.hasOnClickListeners()) {
                        textSetting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Devices without a network-settings activity throw
                                // `ActivityNotFoundException`; the tap is then only logged.
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    WeatherLog.e(TAG, "NETWORK_SETTINGS not found:" + e.getMessage());
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                WeatherLog.d(TAG, "onUnavailable Exception", e);
            }
        }
    }

    /**
     * Clears the greeting until network data sets it again in updateNorbeLiaData. With assistant
     * data, the card info and assistant entries come from the arguments. Otherwise the load task
     * reads them.
     */
    private void loadLifeCardData() {
        if (weatherView != null){
            weatherView.setGreetTitle(null);
        }
        // With assistant data or already-loaded card info, the arguments are the source. The load
        // task then only fetches subject cards, and the card info comes from the bundle.
        if (isFromAssistant || isCardInfoLoaded) {
            if (arguments != null) {
                if (arguments.containsKey("lifeCardInfo")) {
                    lifeCardInfo = arguments.getParcelable("lifeCardInfo");
                    LifeCardLoadTask lifeCardLoadTask = new LifeCardLoadTask(new LifeCardLoadTask.SubjectCallback() {
                        @Override
                        public void onSubjectsLoaded(List<CitySubjectBean> infos) {
                            WeatherLog.i(TAG, "loadSubjectCardInfo subjects = " + infos + ",lifeCardInfo=" + lifeCardInfo);
                            addCardsToPage(lifeCardInfo, infos);
                        }
                    }, cityAreaId);
                    lifeCardLoadTask.execute();
                }
                // Assistant entries from the bundle replace the field defaults, and `weatherView`
                // receives them at once. `updateNorbeLiaData` later keeps them because it only
                // fills views that have no assistant data.
                if (arguments.containsKey("assistantsessionboxadventry")) {
                    advEntry = (AssistantSessionBoxAdvEntry) arguments.getSerializable("assistantsessionboxadventry");
                }
                if (arguments.containsKey("assistantsessionboxentry")) {
                    boxEntries = arguments.getParcelableArrayList("assistantsessionboxentry");
                }
                if (weatherView != null) {
                    weatherView.setAssistantData(advEntry, boxEntries);
                }
                WeatherLog.i(TAG, "tips from WeatherMain,mBundle is not null");
            } else {
                // No bundle: one task supplies both the card info and the subject list through a
                // single callback.
                LifeCardLoadTask lifeCardLoadTask = new LifeCardLoadTask(new LifeCardLoadTask.CardInfoCallback() {
                    @Override
                    public void onCardInfoLoaded(@NonNull LifeCardInfo lifeCardInfo, List<CitySubjectBean> subjectCardInfos) {
                        addCardsToPage(lifeCardInfo, subjectCardInfos);
                    }
                }, cityAreaId);
                lifeCardLoadTask.execute();
            }
        } else {
            // Normal path: the task is given an index callback with an empty body, so only the
            // card-info callback changes the page.
            LifeCardLoadTask lifeCardLoadTask = new LifeCardLoadTask(new LifeCardLoadTask.IndexCallback() {
                @Override
                public void onIndexLoaded(@NonNull IndexEntry indexEntry) {
                }
            }, new LifeCardLoadTask.CardInfoCallback() {
                @Override
                public void onCardInfoLoaded(@NonNull LifeCardInfo lifeCardInfo, List<CitySubjectBean> subjectCardInfos) {
                    addCardsToPage(lifeCardInfo, subjectCardInfos);
                }
            }, cityAreaId);
            lifeCardLoadTask.execute();
        }
    }

    /**
     * Fills card 0 first, then rebuilds the whole card pager with the subject list.
     */
    private void addCardsToPage(LifeCardInfo lifeCardInfo, List<CitySubjectBean> subjectCardInfos) {
        addCardViewToPage(lifeCardInfo);
        updateLifeViewPagerAdapter(subjectCardInfos);
    }

    /**
     * Unlike the offline path, this returns before loading anything when the city id is empty.
     * Local card data shows first; the two requests then overwrite it if they succeed.
     */
    public void onNetworkAvailable() {
        WeatherLog.d(TAG, "onAvailable:");
        if (TextUtils.isEmpty(cityAreaId)) {
            return;
        }
        loadLifeCardData();
        if (isNeedReqNetwork) {
            WeatherLog.d(TAG, "onAvailable");
            loadNorbeLiaDataFromNet();
            loadIndexChannelFromNet();
        }
    }

    public void loadIndexChannelFromNet() {
        WeatherLog.d(TAG, "loadIndexChannelFromNet");
        if (TextUtils.isEmpty(cityAreaId)) {
            return;
        }
        // Both pagers are cleared and `cardAdapter` is released and nulled. The next
        // `updateLifeViewPagerAdapter` call therefore builds a fresh `LifeCardAdapter` instead of
        // reusing the released one.
        if (lifeCardViewPager != null) {
            lifeCardViewPager.setAdapter(null);
        }
        if (lifeNewsViewPager == null) {
            WeatherLog.d(TAG, "mLifeNewsViewPager null return");
            return;
        }
        if (context == null) {
            return;
        }
        lifeNewsViewPager.setAdapter(null);
        if (cardAdapter != null) {
            cardAdapter.release();
            cardAdapter = null;
        }
        final String url = NetUtils.getInstance(context.getApplicationContext()).getIndexChannelUrl();
        final Map<String, String> header = NetUtils.getInstance(context.getApplicationContext()).getIndexChannelParams(cityAreaId);
        WeatherApplication.getInstance().getRequestQueue().cancelAll(IndexChannelRequestTag);
        // Method 1 is Volley's POST, so the map returned by `getParams` is sent as a form-encoded
        // body.
        StringRequest stringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                WeatherLog.d(TAG, "loadIndexChannelFromNet s:" + s);
                // The response can arrive after `releaseAdapters` has nulled the pager; it is then
                // dropped.
                if (lifeNewsViewPager == null) {
                    return;
                }
                netErrorLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.GONE);
                lifeNewsViewPager.setVisibility(View.VISIBLE);
                WeatherChannelEntry indexChannelEntry = null;
                try {
                    Gson gson = new Gson();
                    indexChannelEntry = gson.fromJson(s, WeatherChannelEntry.class);
                } catch (Exception e) {
                    WeatherLog.e(TAG, "loadIndexChannelFromNet json parse error " + e.getMessage());
                }
                // Unparsable JSON or a non-zero retcode: tabs that are already loaded stay and a
                // toast is shown; with no tabs, the no-data layout replaces the tab strip and the
                // pager.
                if (indexChannelEntry == null || indexChannelEntry.getRetcode() != 0) {
                    if (channelAdapter != null) {
                        List<WeatherChannelEntry.DataBean> dataList = channelAdapter.getData();
                        if (dataList != null && dataList.size() > 0) {
                            // `showRequestErrorToast` creates and initialises `toastHelper`, so it
                            // must run before `show`, or `toastHelper` would still be null on the
                            // first error.
                            showRequestErrorToast();
                            toastHelper.show(R.string.request_exception);
                            return;
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                        lifeNewsViewPager.setVisibility(View.GONE);
                        return;
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                        lifeNewsViewPager.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    List<WeatherChannelEntry.DataBean> list = indexChannelEntry.getData();
                    if (list != null && list.size() > 0) {
                        int dataSize = list.size();
                        noDataLayout.setVisibility(View.GONE);
                        // Only a response with at least one channel is stored for `cityAreaId`, so
                        // a failed or empty reply never overwrites a good saved copy.
                        WeatherLifeIndexParse.saveLifeIndexJsonToShare(s,cityAreaId);
                        // One channel hides the tab strip. Two to four channels get equally spaced
                        // tabs, and five or more keep their natural widths; for example, 3
                        // channels gives equal spacing and 6 does not.
                        if (dataSize == 1) {
                            tabLayout.setVisibility(View.GONE);
                        } else if (list.size() <= 4) {
                            tabLayout.setTabSpaceEqual(true);
                            tabLayout.setVisibility(View.VISIBLE);
                        } else {
                            tabLayout.setTabSpaceEqual(false);
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                        // The old adapter is released before it is replaced, so its fragments are
                        // not kept alongside the new ones.
                        if (channelAdapter != null) {
                            channelAdapter.release();
                            channelAdapter = null;
                        }
                        // If construction throws, `channelAdapter` stays null and the pager is
                        // given a null adapter.
                        try {
                            channelAdapter = new TabPagerAdapter(getChildFragmentManager(), list, cityAreaId, comeFrom, source);
                        } catch (Exception e) {
                            WeatherLog.e(TAG, "loadIndexChannelFromNet exception:" + e.getStackTrace());
                        }
                        // a new view id makes the pager drop fragments restored for the old adapter
                        int nextId = lifeNewsViewPager.getId() + 1;
                        // Ids past 0xFFFFFF wrap back to 1, so the value stays positive; for
                        // example, 0xFFFFFF + 1 becomes 1.
                        nextId = nextId > 0xFFFFFF ? 1 : nextId;
                        lifeNewsViewPager.setId(nextId);
                        lifeNewsViewPager.setAdapter(channelAdapter);
                        tabLayout.setViewPager(lifeNewsViewPager, list);
                        toTargetTab(list);
                        isTabsLoaded = true;
                        return;
                    }
                    // Retcode 0 with an empty or null list is handled the same way as a failed
                    // response.
                    if (channelAdapter != null) {
                        List<WeatherChannelEntry.DataBean> dataList = channelAdapter.getData();
                        if (dataList != null && dataList.size() > 0) {
                            showRequestErrorToast();
                            toastHelper.show(R.string.request_exception);
                            return;
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                        lifeNewsViewPager.setVisibility(View.GONE);
                        return;
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                        lifeNewsViewPager.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // `hasMoreData` is true when an adapter exists and either holds data or the pager
                // has already been released. It decides between a toast over existing tabs and a
                // full-page error layout.
                boolean hasMoreData = false;
                if (channelAdapter != null) {
                    List<WeatherChannelEntry.DataBean> dataList = channelAdapter.getData();
                    if (lifeNewsViewPager != null && (dataList == null || dataList.size() <= 0)) {
                        tabLayout.setVisibility(View.GONE);
                        lifeNewsViewPager.setVisibility(View.GONE);
                    } else {
                        hasMoreData = true;
                    }
                }
                WeatherLog.d(TAG, "loadIndexChannelFromNet volleyError:" + volleyError + ", hasMoreData:" + hasMoreData);
                netErrorLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.GONE);
                showRequestErrorToast();
                // Volley's `NoConnectionError` is a subclass of `NetworkError`, so it has to be
                // tested first, or it would be shown as a general network error.
                if ((volleyError instanceof NoConnectionError)) {
                    if (hasMoreData) {
                        toastHelper.show(R.string.no_net_to_request_data);
                    } else {
                        noNetLayout.setVisibility(View.VISIBLE);
                    }
                }  else if ((volleyError instanceof NetworkError)) {
                    if (hasMoreData) {
                        toastHelper.show(R.string.net_error_refresh_again);
                    } else {
                        netErrorLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    toastHelper.show(R.string.request_exception);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Sends `Connection: close` with each request, so the connection is not kept alive
                // after the reply.
                Map<String, String> add = new HashMap<String, String>(1);
                add.put("Connection", "close");
                return add;
            }

            @Override
            protected Map<String, String> getParams() {
                return header;
            }

        };
        // Volley's `DefaultRetryPolicy` adds timeout × backoff on each retry: the first attempt
        // waits 2500ms and the single retry waits 5000ms, about 7.5s in total.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                1, // retry once
                1.0F));
        // Caching is off, so every call reaches the server and a cached reply never hides a fresh
        // channel list.
        stringRequest.setShouldCache(false);
        stringRequest.setTag((Object) IndexChannelRequestTag);
        WeatherApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Selects the tab named by `indexType`. `indexOf` matches through `DataBean.equals` against a
     * probe that carries only the index type, and a miss (-1) is clamped to 0. For example, a type
     * that is not in the list opens the first tab.
     */
    public void toTargetTab(List<WeatherChannelEntry.DataBean> list) {
        if (list == null || channelAdapter == null) {
            return;
        }
        if (!TextUtils.isEmpty(indexType)) {
            WeatherChannelEntry.DataBean newData = new WeatherChannelEntry.DataBean();
            newData.setIndexType(indexType);
            int index = Math.max(list.indexOf(newData), 0);
            if (index < channelAdapter.getCount()) {
                lifeNewsViewPager.setCurrentItem(index);
                // `ViewPager` reports `onPageSelected` only when the item changes, so selecting
                // page 0 on a fresh adapter fires no callback; the source is therefore handed to
                // the first tab here instead.
                if (index == 0) {
                    try {
                        ((TabFragment) channelAdapter.getItem(0)).setSource(source);
                        source = "8";
                    } catch (Exception e) {
                        WeatherLog.d(TAG, "toTargetTab Exception", e);
                    }
                }
            }
        } else {
            // Without a requested type, the first tab is selected and receives the source;
            // failures of the cast or lookup are only logged.
            tabLayout.setCurrentTab(0);
            try {
                ((TabFragment) channelAdapter.getItem(0)).setSource(source);
                source = "8";
            } catch (Exception e) {
                WeatherLog.d(TAG, "toTargetTab firstTab Exception", e);
            }
        }
    }

    /**
     * The load task calls back asynchronously, so it checks that the fragment is still attached
     * and that `onDestroyView` has not nulled `weatherView`.
     */
    private void addCardViewToPage(LifeCardInfo lifeCardInfo) {
        WeatherLog.i(TAG, "addCardViewToPage info=" + lifeCardInfo);
        if (!isAdded() || weatherView == null) {
            return;
        }
        weatherView.setLifeCardInfo(lifeCardInfo);
    }

    /**
     * A null context, before `onCreate` or after detachment, counts as offline.
     */
    private boolean isNetworkConnected() {
        if (context == null) {
            return false;
        }
        return NetUtils.isNetworkConnected(context);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id. The no-data layout and both floating buttons
        // register this fragment; the no-network button found in `onNetworkUnavailable` gets its
        // own listener there.
        switch (v.getId()) {
            case R.id.life_no_data:
                if (!isNetworkConnected()) {
                    WeatherUtils.showNoNetworkDialog(context);
                }
                break;
            case R.id.tv_setting_net:
                intent = new Intent("android.settings.NETWORK_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.e(TAG, "NETWORK_SETTINGS not found:" + e.getMessage());
                }
                break;
            case R.id.no_data_layout:
                // Tapping the no-data layout retries the channel request.
                loadIndexChannelFromNet();
                break;
            case R.id.no_net_button:
                intent = new Intent("android.settings.NETWORK_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.e(TAG, "NETWORK_SETTINGS not found:" + e.getMessage());
                }
                break;
            case R.id.suspension_top_button:
                // Scrolls every tab's list to the top and then collapses the sticky header, so the
                // page returns fully to its start; the buttons hide because the header is back at
                // the top.
                if (channelAdapter != null && lifeNewsViewPager != null) {
                    final List<TabFragment> fmList = channelAdapter.getFragments();
                    if (fmList != null) {
                        for (TabFragment fmNews : fmList) {
                            fmNews.scrollToTop();
                        }
                    }
                }
                stickyNavLayout.scrollHeaderTo(0);
                stickyNavLayout.scrollContentTo(0, 0);
                setSuspensionButtonsVisible(false);
                break;
            case R.id.suspension_refresh_button:
                // Refreshes only the visible tab, and only when the fragment list holds an entry
                // at the current index.
                if (channelAdapter != null && lifeNewsViewPager != null) {
                    final List<TabFragment> fmList = channelAdapter.getFragments();
                    final int index = lifeNewsViewPager.getCurrentItem();
                    if (fmList != null && fmList.size() > index) {
                        fmList.get(index).startRefresh(cityAreaId, 1, true);
                    }
                }
                break;
        }
    }

    /**
     * Applies a successful life-index response. Assistant data is set only when `weatherView` has
     * none, so data from the arguments wins. `isNetDataPending` is cleared before the pager
     * rebuild so that its first exposure report is sent.
     */
    private void updateNorbeLiaData(LifeIndexEntry lifeIndexEntry, AssistantSessionBoxAdvEntry advEntry, ArrayList<AssistantSessionBoxEntry> boxListEntry) {
        if (!isAdded()) {
            return;
        }
        if (weatherView != null && !weatherView.hasAssistantData()) {
            weatherView.setAssistantData(advEntry, boxListEntry);
            WeatherLog.i(TAG, "loadNorbeLiaDataFromNet advEntry=" + advEntry + ",boxListEntry=" + boxListEntry);
        }

        if (weatherView != null) {
            // The greeting here replaces the null greeting that `loadLifeCardData` set.
            weatherView.setGreetTitle(lifeIndexEntry.getGreeting());
        }

        List<CitySubjectBean> subjectCardEntries = lifeIndexEntry.getCitySubjectBeanList();
        isNetDataPending = false;
        updateLifeViewPagerAdapter(subjectCardEntries);
    }

    /**
     * Splits the beans into type-1 and other cards and skips null items; a null list counts as
     * empty. For example, types [1, 2, 1] give `cardList` = [weatherView, bean0, bean2, bean1],
     * while an empty list gives [weatherView] alone.
     */
    public void updateLifeViewPagerAdapter(List<CitySubjectBean> subjectList) {
        cardList = new ArrayList<>();
        subjectCardList = new ArrayList<>();
        List<CitySubjectBean> altCardList = new ArrayList<CitySubjectBean>();
        try {
            if(subjectList==null){
                subjectList=new ArrayList<>();
            }
            int tmpSize = subjectList.size();
            if (tmpSize > 0) {
                for (int i = 0; i < tmpSize; i++) {
                    CitySubjectBean item = subjectList.get(i);
                    if (item != null) {
                        if (1 == item.type) {
                            subjectCardList.add(item);
                        } else {
                            altCardList.add(item);
                        }
                    }
                }
                cardList.add(weatherView);
                cardList.addAll(subjectCardList);
                cardList.addAll(altCardList);
            } else {
                cardList.add(weatherView);
            }

            // An existing adapter gets the new list and is set again, so the pager rebuilds its
            // pages instead of showing stale ones.
            if (cardAdapter == null) {
                cardAdapter = new LifeCardAdapter(context, cardList, cityAreaId);
                lifeCardViewPager.setAdapter(cardAdapter);
            } else {
                cardAdapter.setData(cardList);
                lifeCardViewPager.setAdapter(cardAdapter);
            }
            // Runs once after the next layout and then removes itself. With subject cards present
            // it opens on page 1, the first subject card, without animation. The offscreen limit
            // of size - 1 keeps every card alive; for example, 4 cards give a limit of 3.
            lifeCardViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (cardList != null && cardList.size() > 1 && lifeCardViewPager != null) {
                        if (subjectCardList != null && subjectCardList.size() > 0) {
                            lifeCardViewPager.setCurrentItem(1, false);
                        }
                        lifeCardViewPager.setOffscreenPageLimit(cardList.size() - 1);
                    }
                    if (lifeCardViewPager != null) {
                        lifeCardViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            // The first report matches the page the layout listener will open: position 1 when
            // subject cards exist, otherwise the weather card at 0.
            if (subjectCardList.size() > 0) {
                reportCardEvent(1);
            } else {
                reportCardEvent(0);
            }

            // `setOnPageChangeListener` replaces any earlier listener instead of adding one, so
            // repeated rebuilds do not report each page more than once.
            lifeCardViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    reportCardEvent(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            WeatherLog.i(TAG, "updateLifeViewPagerAdapter e=" + e);
        }
        altCardList.clear();
    }

    @Override
    public void onDestroyView() {
        WeatherLog.i(TAG, "onDestroyView");
        super.onDestroyView();
        if (weatherView != null) {
            weatherView.release();
        }
        weatherView = null;
        releaseAdapters();
    }

    @Override
    public void onPause() {
        WeatherLog.i(TAG, "onPause");
        super.onPause();
        // When the activity is finishing, the requests are cancelled here, before `onDestroy`, so
        // their responses no longer reach this fragment.
        if (getActivity().isFinishing()) {
            WeatherLog.i(TAG, "onPause: isfinishing");
            safeRelease();
        }
    }

    /**
     * Detaches and nulls both pagers. `cardAdapter` is released only while a context exists;
     * `channelAdapter` is left for `onDestroy`.
     */
    private void releaseAdapters() {
        if (lifeCardViewPager != null) {
            lifeCardViewPager.setAdapter(null);
            lifeCardViewPager = null;
        }
        if (lifeNewsViewPager != null) {
            lifeNewsViewPager.setAdapter(null);
            lifeNewsViewPager = null;
        }
        if (cardAdapter != null && context != null) {
            cardAdapter.release();
            cardAdapter = null;
        }
    }

    /**
     * Position 0 is always the weather card and is reported with a null id and 1. Other positions
     * are reported with the bean's id and 2, and only when the card is a `CitySubjectBean`.
     * Nothing is reported while network data is pending or requests are disabled, and index errors
     * are caught and logged.
     */
    private void reportCardEvent(final int position) {
        if (cardList == null || cardList.size() == 0 || !isNeedReqNetwork || isNetDataPending) {
            return;
        }
        try {
            WeatherLog.i(TAG, "reportEvent, pos=" + position);
            if (position == 0) {
                ExposureReporter.getInstance().reportCardExposure(null, 1);
                WeatherLog.i(TAG, "reportEvent default card");
            } else {
                Object card = cardList.get(position);
                if (card instanceof CitySubjectBean) {
                    CitySubjectBean subjectBean = (CitySubjectBean) card;
                    WeatherLog.i(TAG, "reportEvent subjectBean=" + subjectBean);
                    ExposureReporter.getInstance().reportCardExposure(subjectBean.id, 2);
                }
            }
        } catch (Exception e) {
            WeatherLog.i(TAG, "reportEvent e=" + e.getMessage());
        }
    }


    /**
     * Public, so it checks the flag again. `context` must already be set by `onCreate`, because
     * its application context supplies the URL and parameters.
     */
    public void loadNorbeLiaDataFromNet(){
        if(!isNeedReqNetwork){
            return ;
        }
        final String url = NetUtils.getInstance(context.getApplicationContext()).getLifeIndexUrl();
        final Map<String, String> header = NetUtils.getInstance(context.getApplicationContext()).getLifeIndexParams(cityAreaId,isDefaultCity,assistantStatus);
        WeatherLog.i(TAG, "loadNorbeLiaDataFromNet." + header);
        WeatherApplication.getInstance().getRequestQueue().cancelAll(LifeNewsRequestTag);
        StringRequest stringRequest = new StringRequest(1, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        WeatherLog.i(TAG, "loadNorbeLiaDataFromNet s= " + s);
                        WeatherLifeIndexParse parse = new WeatherLifeIndexParse(cityAreaId);
                        // The page changes only when the parse result is SUCCESS and an entry was
                        // produced; otherwise the locally loaded cards stay.
                        NetUtils.UpdateResult result = parse.parse(s);
                        LifeIndexEntry lifeIndexEntry = parse.getLifeIndexEntry();
                        AssistantSessionBoxAdvEntry advEntry = parse.getAssistantSessionBoxAdvEntry();
                        ArrayList<AssistantSessionBoxEntry> boxListEntry = parse.getAssistantSessionBoxList();
                        if (result == NetUtils.UpdateResult.SUCCESS && lifeIndexEntry != null) {
                            updateNorbeLiaData(lifeIndexEntry, advEntry ,boxListEntry);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors are only logged, leaving the local card data on screen.
                        WeatherLog.i(TAG, "determineId volleyError =" + volleyError.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> add = new HashMap<String, String>(1);
                add.put("Connection", "close");
                return add;
            }

            @Override
            protected Map<String, String> getParams() {
                return header;
            }

        };
        // With backoff 1.0 the single retry waits 40000ms after the first 20000ms attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1, // retry once
                1.0F));
        stringRequest.setShouldCache(false);
        stringRequest.setTag((Object) LifeNewsRequestTag);
        WeatherApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weatherView != null) {
            weatherView.release();
            weatherView = null;
        }
        if(toastHelper != null){
            toastHelper.cancel();
        }
        safeRelease();
        if (stickyNavLayout != null) {
            stickyNavLayout.release();
            stickyNavLayout = null;
        }
        if (channelAdapter != null) {
            channelAdapter.release();
        }

        WeatherLog.i(TAG, "onDestroy LifeMainFragment");
    }

    @Override
    public void onOverScroll(int deltaY) {
        if(context instanceof  WeatherMain){
            isOverScrollAllowed = false;
        }else {
            isOverScrollAllowed = true;
        }
        if(scrollListener != null){
            scrollListener.onStickyScrolled(deltaY);
        }
    }

    @Override
    public void onOverScrollEnd(int deltaY) {
        if(scrollListener != null){
            scrollListener.onStickyReleased(deltaY);
        }
    }

    /**
     * Receives overscroll deltas from the sticky layout: one call per movement and a final call on
     * release.
     */
    public interface OnStickyScrollListener{
        void onStickyScrolled(int deltaY);
        void onStickyReleased(int deltaY);
    }

    /**
     * Returns an empty list when the fragment is detached, nothing is cached, or parsing fails.
     * When the cached entry has no data list, the value from `getData` is returned as it is, which
     * is why callers check for null.
     */
    private List<WeatherChannelEntry.DataBean> loadLocalWeatherChannelData(String areaId) {
        List<WeatherChannelEntry.DataBean> list = new ArrayList<>();
        if (!isAdded()) {
            return list;
        }
        final String cacheString = PreferenceUtils.getString2("json_weather_channel_" + areaId, null);
        if (!TextUtils.isEmpty(cacheString)){
            try {
                Gson gson = new Gson();
                WeatherChannelEntry indexChannelEntry = gson.fromJson(cacheString, WeatherChannelEntry.class);
                if (indexChannelEntry != null) {
                    list = indexChannelEntry.getData();
                }
            } catch (Exception e) {
                WeatherLog.e(TAG, "loadLocalWeatherChannelData:" + e.getMessage());
            }
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Prepares `toastHelper` for the next `show` call and creates it on first use. The bottom
     * margin adds the gesture-bar height when no navigation bar is shown; for example, a 48px bar
     * plus a 120px dimension gives 168px. With the navigation bar shown, only the dimension is
     * used.
     */
    private void showRequestErrorToast() {
        int bottomMarginPx = 0;
        boolean isNavBarShown = WeatherUtils.isNavigationBarShown();
        if (!isNavBarShown) {
            Integer gestureHeight = ReflectionUtils.getGestureBarHeight(context);
            if (gestureHeight != null && gestureHeight != 0) {
                bottomMarginPx = gestureHeight;
            }
        }
        if(toastHelper == null){
            toastHelper= new ToastHelper();
        }
        toastHelper.init(context.getApplicationContext(), bottomMarginPx + context.getResources().getDimensionPixelSize(R.dimen.feedback_toast_margin_bottom));
    }

    /**
     * Only switches between `GONE` and `VISIBLE`, so a button left `INVISIBLE` elsewhere is not
     * changed by this method.
     */
    private void setSuspensionButtonsVisible(boolean visible) {
        if (refreshButton == null || topButton == null) {
            return;
        }
        if (visible) {
            if (refreshButton.getVisibility() == View.GONE) {
                refreshButton.setVisibility(View.VISIBLE);
            }
            if (topButton.getVisibility() == View.GONE) {
                topButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (refreshButton.getVisibility() == View.VISIBLE) {
                refreshButton.setVisibility(View.GONE);
            }
            if (topButton.getVisibility() == View.VISIBLE) {
                topButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from `onPause` when the activity is finishing and again from `onDestroy`; the flag
     * makes the second call do nothing.
     */
    private void safeRelease(){
       if(isSafeReleased){
           return;
        }
        WeatherLog.i(TAG, "safeRelease: ");
        WeatherApplication.getInstance().getRequestQueue().cancelAll(LifeNewsRequestTag);
        WeatherApplication.getInstance().getRequestQueue().cancelAll(IndexChannelRequestTag);
        isSafeReleased = true;
    }
}
