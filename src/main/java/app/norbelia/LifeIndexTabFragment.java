package app.norbelia;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListScrollDispatcher;

import com.android.volley.DefaultRetryPolicy;
import com.quadedor.news.config.NewsDisplayConfig;
import com.quadedor.news.view.KNNewsBaseView;
import com.quadedor.news.view.KNNewsDefaultView;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.utils.ExposureReporter;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LoadMoreAdapter;
import app.common.KNBaseManager;
import app.earthquake.alert.DispatchRunnable;
import app.scrollbar.FastScrollerBuilder;

/**
 * One channel tab of the life page: app.adapter.LifeTabPagerAdapter creates one per channel with
 * the arguments type, area_id, index_name, come_from, source, cityName and lifeTabBanner. The tab
 * shows the channel's index list (banner, places, content: LoadMoreAdapter, filled by
 * IndexDetailResponseHandler), or, where the double-column news feed is supported
 * (WeatherNorbeLiaActivity.supportDoubleColumn), the news feed (KNNewsDefaultView), whose
 * NewsCardListener reads this tab's banner, district and load time.
 */
public class LifeIndexTabFragment extends Fragment {
    private static final String TAG = "TabFragment";
    /** The refresh header goes back up 800 ms after a refresh answered. */
    private static final int MSG_REFRESH_TIME_OUT = 2001;

    public String type;
    public String areaId;
    public String indexName;
    public String comeFrom;
    public String source;
    public String cityName;
    /** The tab's banner (its title click opens it). */
    public NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner;
    public Context context;
    /** The district name the tab's news feed sends with its requests. */
    public String areaNameZh;
    /** When the tab's news last arrived (ms). */
    public long lastLifeTime;
    /** When the tab's index list last arrived (ms). */
    public long lastLoadTime;
    /** The page of the index list asked for next: 1 replaces the list, 2 and more append. */
    public int page_num = 1;
    /** A refresh asked for while the list scrolls; IndexScrollListener jumps to the top when it stops. */
    public boolean pendingRefresh;
    /** Height of the page header and tab strip above this tab. */
    public int headerOffset;
    public Handler mainHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_REFRESH_TIME_OUT) {
            animateContainerHeight(false);
        }
        return true;
    });
    public RecyclerView recyclerView;
    public LoadMoreAdapter adapter;
    public LinearLayoutManager layoutManager;
    /** The refresh header above the list, its text and its progress. */
    public View containerLayout;
    public TextView titleText;
    public View progressBar;
    public TextView loadingText;
    public KNNewsBaseView newsView;
    /** The list's fast scroller; it follows a configuration change (DispatchRunnable kind 7). */
    public FastScrollerBuilder fastScrollerBuilder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
            areaId = arguments.getString("area_id");
            indexName = arguments.getString("index_name");
            comeFrom = arguments.getString("come_from", "");
            source = arguments.getString("source", "");
            cityName = arguments.getString("cityName");
            banner = (NorbeLiaIndexDetailsEntry.DataBean.BannerBean) arguments.getSerializable("lifeTabBanner");
            areaNameZh = cityName;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.life_index_tab_fragment, container, false);
        containerLayout = view.findViewById(R.id.header_layout);
        titleText = view.findViewById(R.id.refresh_text);
        progressBar = view.findViewById(R.id.tab_fragment_refresh_pb);
        recyclerView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        if (WeatherNorbeLiaActivity.supportDoubleColumn) {
            recyclerView.setVisibility(View.GONE);
            KNNewsDefaultView feed = new KNNewsDefaultView(context);
            NewsDisplayConfig config = new NewsDisplayConfig();
            config.wallpaperRecommendKey = "weather_double_column_" + type;
            feed.setApiCallback(new NewsCardListener(this));
            feed.init(config);
            ((FrameLayout) view.findViewById(R.id.life_news_container)).addView(feed,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            newsView = feed;
            return view;
        }
        layoutManager = new LinearLayoutManager(context);
        adapter = new LoadMoreAdapter();
        adapter.context = context;
        adapter.channelId = type;
        adapter.banner = banner;
        adapter.contentItems = new ArrayList();
        adapter.utilHelper = WeatherUtils.getInstance();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListScrollDispatcher(this, 2));
        fastScrollerBuilder = new FastScrollerBuilder(recyclerView);
        fastScrollerBuilder.createFastScroller();
        loadIndexDetailFromNet(1, areaId, false);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null) {
            recyclerView.post(new DispatchRunnable(this, 7, newConfig));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (newsView != null && getUserVisibleHint()) {
            mainHandler.post(new LifeDeferredAction(this, 1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (newsView != null) {
            newsView.setKNViewVisible(false);
        }
    }

    /**
     * Asks for a page of the channel's index list (IndexDetailResponseHandler shows it; a failure
     * goes to KNBaseManager's onErrorResponse). Nothing is sent without an area, a type or a context.
     */
    public void loadIndexDetailFromNet(int pageNum, String locationKey, boolean refresh) {
        if (TextUtils.isEmpty(locationKey) || TextUtils.isEmpty(type) || context == null || adapter == null) {
            return;
        }
        if (pageNum == 1) {
            page_num = 1;
        }
        int itemCount = adapter.contentItems == null ? 0 : adapter.contentItems.size();
        NetUtils netUtils = NetUtils.getInstance(context.getApplicationContext());
        CloseConnectionRequest request = new CloseConnectionRequest(netUtils.getRequestUrl(),
                new IndexDetailResponseHandler(this, refresh), new KNBaseManager(5, this, refresh),
                netUtils.buildRequestParams(locationKey, pageNum, itemCount, pageNum == 1, type), 0);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        request.setShouldCache(false);
        request.setTag("tag_life_index_detail" + type);
        WeatherApplication.instance.getServiceClient().cancelAll("tag_life_index_detail" + type);
        WeatherApplication.instance.getServiceClient().add(request);
    }

    /**
     * The first page of the index list: banner, places and content. In channel "18" only the
     * first defaultShowSize articles show, the rest wait behind the list's switch button
     * (videoItems), and the local news (lineItems) follow.
     */
    public void bindData(NorbeLiaIndexDetailsEntry.DataBean data) {
        if (adapter == null) {
            return;
        }
        adapter.banner = data.getBanner();
        adapter.gridItems = data.getIndexPalaces();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentInfo = data.getContentInfo();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> localInfo = data.getLocalInfo();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> items = new ArrayList<>();
        if (contentInfo != null && "18".equals(type)) {
            int showSize = data.getDefaultShowSize() <= 0 ? 5 : data.getDefaultShowSize();
            adapter.cardCount = showSize;
            List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> rest = new ArrayList<>();
            for (int i = 0; i < contentInfo.size(); i++) {
                NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean item = contentInfo.get(i);
                if (i < showSize) {
                    item.setNeedBottomButton(contentInfo.size() > showSize && i == showSize - 1);
                    item.setNeedLine(contentInfo.size() <= showSize && i == contentInfo.size() - 1);
                    items.add(item);
                } else {
                    rest.add(item);
                }
            }
            adapter.videoItems = rest;
            adapter.lineItems = localInfo;
            if (localInfo != null) {
                items.addAll(localInfo);
            }
        } else if (contentInfo != null) {
            items.addAll(contentInfo);
        }
        adapter.contentItems = items;
        adapter.hasLoadedOnce = !items.isEmpty();
    }

    /**
     * Keeps a first page of the channel's news for this area in the provider's life news table
     * (news type "1" the articles, "2" the local news), newest row last; ads (type 2) are not kept.
     */
    public void saveNewsToLocal(List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> list, String newsType, ContentResolver resolver) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            resolver.delete(Weather.WeatherLifeNews.CONTENT_URI, "area_Id=? and channel=? and news_type=?", new String[]{areaId, type, newsType});
            for (int i = list.size() - 1; i >= 0; i--) {
                NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean news = list.get(i);
                if (news.getType() == 2) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("area_Id", areaId);
                values.put("channel", type);
                values.put("news_type", newsType);
                values.put("updateTime", System.currentTimeMillis());
                values.put("articleNo", news.getArticleNo());
                values.put("cardImage", news.getCardImage());
                values.put("title", news.getTitle());
                values.put("showType", news.getShowType());
                values.put("topic", news.getTopic());
                values.put("video", news.getVideo());
                values.put("postTime", news.getPostTime());
                values.put("source", news.getComfrom());
                values.put("originalUrl", news.getUrl());
                values.put("topFlag", news.getTopFlag());
                values.put("articleSource", news.getArticleSource());
                resolver.insert(Weather.WeatherLifeNews.CONTENT_URI, values);
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "saveNewsToLocal exception:" + e.getMessage());
        }
    }

    /**
     * Slides the refresh header in above the list (show) or back out (hide), SlideAnimatorListener
     * moving both.
     */
    public void animateContainerHeight(boolean show) {
        if (containerLayout == null || recyclerView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        animator.addUpdateListener(new SlideAnimatorListener(this, show, containerLayout.getHeight()));
        animator.start();
    }

    public void reportChannelExposure(String source) {
        WeatherLog.info(TAG, "reportChannelExposure comeFrom:" + comeFrom + ", source:" + source + ", mIndexName:" + indexName);
        ExposureReporter.getInstance().reportExposure(comeFrom, source, indexName);
    }

    /** The tab became the shown one: its news feed counts as seen again. */
    public void refreshExposure() {
        if (newsView != null) {
            mainHandler.post(new LifeDeferredAction(this, 1));
        }
    }

    /** The window changed size: the news feed is laid out again. */
    public void updateNewsViewHeight() {
        if (newsView != null) {
            newsView.requestLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsView != null) {
            newsView.onDestroy();
        }
    }
}
