package app.norbelia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.DefaultRetryPolicy;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.AssistantSessionBoxEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.json.WeatherChannelEntry;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.StickyNavLayout;
import com.vivo.weather.widget.WidgetCallback;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LifeTabPagerAdapter;
import news.subject.CitySubjectBean;

/**
 * The life page that WeatherNorbeLiaActivity hosts: the city's cards (the weather card, the
 * server's banner ad and subject cards) in a card pager above the server's index channels, one
 * LifeIndexTabFragment per channel under a sticky tab strip. The app.norbelia handlers do the
 * work: LoadLifeInfoTask reads the local card data, LifeDataResponseHandler takes the server's
 * page data, IndexChannelResponseListener/IndexChannelErrorListener the channel list. The tab
 * strip is the UI kit's VTabLayoutInternal; a tab tap reaches LifeTabChangeListener.
 */
public class LifeMainFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "LifeMainFragment";
    private static final String LIFE_NEWS_REQUEST_TAG = "tag_life_news_indexs";
    private static final String INDEX_CHANNEL_REQUEST_TAG = "tag_life_index_channel";

    /** Set by IndexChannelResponseListener once the requested channel comes first. */
    public static boolean isTabReady;
    /** The located city's province and city names (set by the channel response; read by the news feed). */
    public static String adminNameZh = "";
    public static String parentNameZh = "";
    /**
     * Shared with StickyNavLayout (sets it on a downward drag) and SubjectCardWeatherView (takes
     * card clicks only while it is set).
     */
    public static boolean isFirstEntry = true;

    public Bundle arguments;
    public String cityAreaId = "";
    public String indexType = "";
    public String comeFrom = "";
    public String source = "";
    public boolean isNeedReqNetwork = true;
    public boolean isDefaultCity;
    public boolean assistantStatus;

    public StickyNavLayout stickyNavLayout;
    public View mainContainer;
    public ViewPager2 lifeCardViewPager;
    public ViewPager lifeNewsViewPager;
    public VTabLayoutInternal tabLayout;
    public View noNetLayout;
    public View netErrorLayout;
    public View noDataLayout;
    public ImageView topButton;
    public ImageView refreshButton;

    public LifeTabPagerAdapter tabPagerAdapter;
    public LifeCardPagerAdapter cardAdapter;
    public ArrayList<Object> cardList = new ArrayList<>();
    public LifeCardInfo lifeCardInfo;
    public AssistantSessionBoxAdvEntry assistantBoxAdvEntry = new AssistantSessionBoxAdvEntry();
    public ArrayList<AssistantSessionBoxEntry> assistantBoxEntries = new ArrayList<>();
    public NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean bannerAdInfo;
    /** The server's subject cards, kept for a local read that arrives after them. */
    private List<CitySubjectBean> netSubjects;
    /** True until the server's page data has arrived; NorbeLiaReporter reports no card until then. */
    public boolean isAutoRefresh = true;
    /** Set by a tab tap (LifeTabChangeListener); NorbeLiaSelectListener then reports source "8". */
    public boolean hasLoaded;
    /** The shown channel's name (NorbeLiaSelectListener). */
    public String channelName;
    /** When the page or a channel was shown (elapsedRealtime), for the exposure report. */
    public long exposureStartTime;
    private final LifeAdapterRefresher adapterRefresher = new LifeAdapterRefresher(this);

    public void setExposureStartTime(long time) {
        exposureStartTime = time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            isNeedReqNetwork = arguments.getBoolean("isNeedReqNetwork", true);
            isDefaultCity = arguments.getBoolean("isDefaultCity", false);
            assistantStatus = arguments.getBoolean("assistantStatus", false);
            cityAreaId = arguments.getString("cityAreaId", "");
            indexType = arguments.getString("indexType", "");
            comeFrom = arguments.getString("come_from", "");
            source = arguments.getString("source", "");
        } else {
            arguments = new Bundle();
        }
        WeatherApplication.instance.addStateListener(adapterRefresher);
        WeatherLog.i(TAG, "onCreate areaID:" + cityAreaId + ",mBundle=" + arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.life_main_fragment, container, false);
        stickyNavLayout = rootView.findViewById(R.id.life_page_stickyNavLayout);
        stickyNavLayout.setOnScrollChangeListener(new LifeScrollChangeListener(this, 0));
        mainContainer = stickyNavLayout;
        lifeCardViewPager = rootView.findViewById(R.id.life_card_viewpager);
        lifeCardViewPager.setPageTransformer(new CardPageTransformer());
        lifeCardViewPager.registerOnPageChangeCallback(new NorbeLiaReporter(this));
        tabLayout = rootView.findViewById(R.id.tabHeader);
        lifeNewsViewPager = rootView.findViewById(R.id.viewPager);
        lifeNewsViewPager.setOffscreenPageLimit(4);
        lifeNewsViewPager.addOnPageChangeListener(new NorbeLiaSelectListener(this));
        noNetLayout = rootView.findViewById(R.id.no_net_layout);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noNetLayout.setOnClickListener(new NorbeLiaClickListener(this, 1));
        netErrorLayout.setOnClickListener(new NorbeLiaClickListener(this, 2));
        noDataLayout.setOnClickListener(new NorbeLiaClickListener(this, 0));
        topButton = rootView.findViewById(R.id.suspension_top_button);
        refreshButton = rootView.findViewById(R.id.suspension_refresh_button);
        topButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        WeatherApplication.getInstance().getExecutor().execute(new LifeTaskRunnable(this, 0));
        stickyNavLayout.setSuspensionListener(new WidgetCallback() {
            @Override
            public void setNavVisible(boolean visible) {
                topButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                refreshButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        return rootView;
    }

    /**
     * The local cards come first; with a city and network requests on, the server's page data
     * and channel list follow.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TextUtils.isEmpty(cityAreaId)) {
            return;
        }
        loadLifeInfo();
        if (isNeedReqNetwork) {
            loadNorbeLiaDataFromNet();
            loadIndexChannelFromNet();
        }
    }

    /** The city's weather card info and subject cards from the provider (LoadLifeInfoTask). */
    private void loadLifeInfo() {
        LoadLifeInfoTask task = new LoadLifeInfoTask();
        LifeResponseCallback callback = new LifeResponseCallback(this, true, 1);
        task.utils = WeatherUtils.getInstance();
        task.application = WeatherApplication.getInstance();
        task.dbUtils = new WeatherDbUtils(WeatherApplication.getInstance());
        task.fragmentInfo = new FragmentInfo();
        task.subjects = new ArrayList();
        task.cityId = cityAreaId;
        // The card part and its subjects, queried once (an orderCallback would query them again).
        task.refreshCallback = callback;
        task.handler = new Handler(Looper.getMainLooper(), new LifeMessageCallback(task));
        task.executeOnExecutor(WeatherApplication.getInstance().getExecutor());
    }

    /** The server's page data: greeting, assistant tips, banner ad and subject cards. */
    public void loadNorbeLiaDataFromNet() {
        if (!isNeedReqNetwork || getContext() == null) {
            return;
        }
        NetUtils netUtils = NetUtils.getInstance(getContext().getApplicationContext());
        CloseConnectionRequest request = new CloseConnectionRequest(netUtils.getLifeIndexUrl(), new LifeDataResponseHandler(this),
                new LifeErrorHandler(this), netUtils.getLifeIndexParams(cityAreaId, isDefaultCity, assistantStatus), 0);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        request.setShouldCache(false);
        request.setTag(LIFE_NEWS_REQUEST_TAG);
        WeatherApplication.getInstance().getRequestQueue().cancelAll(LIFE_NEWS_REQUEST_TAG);
        WeatherApplication.getInstance().getRequestQueue().add(request);
    }

    /** The server's index channels, one tab each (IndexChannelResponseListener). */
    public void loadIndexChannelFromNet() {
        if (TextUtils.isEmpty(cityAreaId) || lifeNewsViewPager == null || getContext() == null) {
            return;
        }
        NetUtils netUtils = NetUtils.getInstance(getContext().getApplicationContext());
        CloseConnectionRequest request = new CloseConnectionRequest(netUtils.getIndexChannelUrl(), new IndexChannelResponseListener(this),
                new IndexChannelErrorListener(this), netUtils.getIndexChannelParams(cityAreaId), 1);
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1.0f));
        request.setShouldCache(false);
        request.setTag(INDEX_CHANNEL_REQUEST_TAG);
        WeatherApplication.getInstance().getRequestQueue().cancelAll(INDEX_CHANNEL_REQUEST_TAG);
        WeatherApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Rebuilds the card pager: the weather card first, the server's banner ad second when there
     * is one, then the subject cards of type 1 and the others. Null entries are dropped. The local
     * read (isLocalRead) brings the weather card; once the server's page data has arrived, its
     * subjects stay.
     */
    public void updateLifeViewPagerAdapter(List<CitySubjectBean> subjectList, boolean isLocalRead) {
        if (lifeCardViewPager == null || getActivity() == null) {
            return;
        }
        if (!isLocalRead) {
            netSubjects = subjectList;
        } else if (!isAutoRefresh) {
            subjectList = netSubjects;
        }
        ArrayList<Object> cards = new ArrayList<>();
        ArrayList<CitySubjectBean> otherCards = new ArrayList<>();
        cards.add(lifeCardInfo);
        if (bannerAdInfo != null) {
            cards.add(bannerAdInfo);
        }
        if (subjectList != null) {
            for (CitySubjectBean subject : subjectList) {
                if (subject != null && subject.type == 1) {
                    cards.add(subject);
                } else if (subject != null) {
                    otherCards.add(subject);
                }
            }
        }
        cards.addAll(otherCards);
        cardList = cards;
        cardAdapter = new LifeCardPagerAdapter(getActivity(), cardList, cityAreaId, lifeCardInfo, assistantBoxAdvEntry, assistantBoxEntries, bannerAdInfo);
        lifeCardViewPager.setAdapter(cardAdapter);
        lifeCardViewPager.setOffscreenPageLimit(Math.max(1, cardList.size() - 1));
    }

    /**
     * The channel tabs, one per channel, named by the channels; up to four share the width. The
     * tab listener comes last, so it hears a tap before the pager moves (NorbeLiaSelectListener).
     */
    public void setupTabs(List<WeatherChannelEntry.DataBean> dataBeans) {
        tabLayout.setTabMode(dataBeans.size() <= 4 ? 1 : 0);
        tabLayout.setupWithViewPager(lifeNewsViewPager);
        for (int i = 0; i < dataBeans.size(); i++) {
            tabLayout.getTabAt(i).setTabText(dataBeans.get(i).getIndexName());
        }
        tabLayout.setOnTabSelectedListener(new LifeTabChangeListener(this));
    }

    /** Shows the channel the page was opened for (indexType), else the first one. */
    public void toTargetTab(List<WeatherChannelEntry.DataBean> list) {
        if (list == null || tabPagerAdapter == null) {
            return;
        }
        int index = 0;
        if (!TextUtils.isEmpty(indexType)) {
            WeatherChannelEntry.DataBean target = new WeatherChannelEntry.DataBean();
            target.setIndexType(indexType);
            index = Math.max(0, list.indexOf(target));
        }
        lifeNewsViewPager.setCurrentItem(index, false);
        if (index == 0 && tabPagerAdapter.fragments != null && !tabPagerAdapter.fragments.isEmpty()) {
            // Landing on the first tab selects no page, so its exposure is reported here.
            ((LifeIndexTabFragment) tabPagerAdapter.fragments.get(0)).reportChannelExposure(source);
            channelName = ((LifeIndexTabFragment) tabPagerAdapter.fragments.get(0)).indexName;
        }
    }

    /** An error view in place of the channel tabs: type 1 is the no-data view. */
    public void showErrorView(int type) {
        if (type == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        tabLayout.setVisibility(View.GONE);
        lifeNewsViewPager.setVisibility(View.GONE);
    }

    /**
     * The floating buttons: back to the top of the page, or reload the shown channel's first page.
     * A list away from its top scrolls back first, and IndexScrollListener reloads once it is there.
     */
    @Override
    public void onClick(View view) {
        if (view == topButton) {
            stickyNavLayout.scrollHeaderTo(0);
            stickyNavLayout.scrollContentTo(0, 0);
        } else if (view == refreshButton && tabPagerAdapter != null && tabPagerAdapter.fragments != null
                && tabPagerAdapter.fragments.size() > lifeNewsViewPager.getCurrentItem()) {
            LifeIndexTabFragment tab = (LifeIndexTabFragment) tabPagerAdapter.fragments.get(lifeNewsViewPager.getCurrentItem());
            if (tab.layoutManager == null || tab.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                tab.animateContainerHeight(true);
                tab.loadIndexDetailFromNet(1, tab.areaId, true);
            } else {
                tab.pendingRefresh = true;
                tab.recyclerView.addOnScrollListener(new IndexScrollListener(tab, tab.areaId));
                tab.recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifeCardViewPager != null) {
            lifeCardViewPager.setAdapter(null);
        }
        if (lifeNewsViewPager != null) {
            lifeNewsViewPager.setAdapter(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeatherApplication.instance.removeStateListener(adapterRefresher);
        WeatherApplication.getInstance().getRequestQueue().cancelAll(LIFE_NEWS_REQUEST_TAG);
        WeatherApplication.getInstance().getRequestQueue().cancelAll(INDEX_CHANNEL_REQUEST_TAG);
        if (stickyNavLayout != null) {
            stickyNavLayout.release();
        }
    }
}
