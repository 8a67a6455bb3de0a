/*
 * Shows the news articles of one subject for a city area. handleIntent reads the area, the subject
 * id and number, and the banner data from either a "bundle" extra or a deep-link URI. refreshNews
 * then picks between articles cached by SubjectNewsInfoParse and a Volley request tagged
 * "tag_subject_news_info". setBanner installs a header with a Glide-loaded image, and showNewsList
 * switches between the list, a no-data view and a no-network view. The listener objects built in
 * onCreate, and the NewsResponseListener for the network reply, receive this activity, so its
 * public fields act as state shared with them.
 */
package com.vivo.weather.norbelia;

import pager.StringHelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.SubjectNewsInfoParse;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NetworkSettingUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.norbelia.SubjectNewsAdapter;
import app.norbelia.LifeClickListener;
import app.norbelia.StubInflateListener;
import app.norbelia.NewsItemClickListener;
import app.norbelia.LifeScrollChangeListener;
import app.norbelia.NewsResponseListener;

import app.image.DefaultRequestOptions;

import news.subject.CitySubjectBean;
import news.subject.ArticlesBean;

import cityadd.ConnectionCloseRequest;


public class SubjectNewsActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "SubjectNewsActivity";
    public static final int DEFAULT_STATE;
    public Bundle extras;
    public boolean isFromLifeMain;
    public TextView titleView;
    public TextView descView;
    public ImageView topImage;
    public ImageView bannerImage;
    public ImageView headerImage;
    public Intent mIntent;
    /**
     * areaId and subjectId together key the local cache and the preference entries read in
     * refreshNews; subjectNo only feeds the request parameters.
     */
    public String areaId;
    public String subjectId;
    public String subjectNo;
    /**
     * Banner, title and description passed in the launch bundle; refreshNews reuses cached
     * articles only when bannerUrl is non-empty.
     */
    public String bannerUrl;
    public String titleName;
    public String subjectDesc;
    public boolean isFromNotify;
    public FrameLayout headerView;
    public ListView newsListView;
    public SubjectNewsAdapter newsAdapter;
    /**
     * Self-reference used as the context for the adapter, the parser, NetUtils and Glide.
     */
    public SubjectNewsActivity activity;
    public ViewStub noNetStub = null;
    public ViewStub noDataStub = null;
    public View noNetView = null;
    public View noDataView = null;
    public View loadingView = null;
    /**
     * A ViewStub can be inflated only once, so showNewsList calls inflate only while the matching
     * flag is false and otherwise just shows the view it kept.
     */
    public boolean noNetInflated = false;
    public boolean noDataInflated = false;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_news_list);
        activity = this;
        // Sets the content behind the status bar with dark status icons. It then reads the flags
        // back and ORs in the light navigation bar flag, so the second call keeps the first two
        // flags instead of replacing them.
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int systemFlag = decorView.getSystemUiVisibility();
            systemFlag |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(systemFlag);
        }
        descView = (TextView) findViewById(R.id.subject_desc);
        titleView = (TextView) findViewById(R.id.city_name);
        topImage = (ImageView) findViewById(R.id.subject_topimage);
        newsListView = (ListView) findViewById(R.id.subject_news_list);
        // The adapter starts with no items; showNewsList fills adapter.items later and notifies
        // the list.
        newsAdapter = new SubjectNewsAdapter();
        newsAdapter.context = activity;
        newsAdapter.items = null;
        newsListView.setAdapter(newsAdapter);
        headerImage = (ImageView) findViewById(R.id.btn_news_subject_detail_left_back);
        noNetStub = (ViewStub) findViewById(R.id.news_no_net_view);
        noDataStub = (ViewStub) findViewById(R.id.news_no_data_view);
        loadingView = findViewById(R.id.life_loading_view);
        // The second argument is the only difference between the two stub listeners, 0 for the
        // no-network stub and 1 for the no-data stub.
        noNetStub.setOnInflateListener(new StubInflateListener(this, 0));
        noDataStub.setOnInflateListener(new StubInflateListener(this, 1));
        // The title and top image are visible but fully transparent, so only their alpha decides
        // whether they can be seen.
        titleView.setAlpha(0.0F);
        titleView.setVisibility(View.VISIBLE);
        topImage.setAlpha(0.0F);
        topImage.setVisibility(View.VISIBLE);
        newsListView.setOnScrollChangeListener(new LifeScrollChangeListener(this, 1));
        newsListView.setOnItemClickListener(new NewsItemClickListener(this));
        headerImage.setOnClickListener(new LifeClickListener(this, 2));
    }

    /**
     * Offline path. The banner comes from the intent values only when the screen was opened from
     * the life main screen with a banner URL; otherwise it comes from the cached parent subject.
     * The article list always comes from the cache, and showNewsList handles an empty result.
     */
    public final void loadNewsFromLocal() {
        WeatherLog.v(TAG, "loadNewsFromLocal");
        SubjectNewsInfoParse subjectNewsInfoParse = new SubjectNewsInfoParse(activity, areaId, subjectId);
        if (isFromLifeMain && !TextUtils.isEmpty(bannerUrl)) {
            setBanner(bannerUrl, titleName, subjectDesc);
        } else {
            CitySubjectBean parentSubject = subjectNewsInfoParse.getFromSubject();
            WeatherLog.d(TAG, "parentSubject=" + parentSubject);
            setBanner(parentSubject.url, parentSubject.name, parentSubject.subjectDesc);
        }
        ArrayList<ArticlesBean> subjectNewsEntries = subjectNewsInfoParse.getSubjectNewsList();
        showNewsList(subjectNewsEntries);
    }

    /**
     * Shows the loading view and queues a fresh request for the current subjectNo. Any earlier
     * request with the same tag is cancelled first, so only the newest request for this screen can
     * deliver. Two separate NewsResponseListener instances are passed for the two listener slots
     * of the request.
     */
    public final void loadNewsFromNet() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        NetUtils.getInstance(activity);
        String customApiBase = WeatherUtils.getTestServerUrl();
        // A custom API base is only configured on test setups
        String subjectNewsEncodeUrl = !TextUtils.isEmpty(customApiBase)
            ? customApiBase + "/v5/subject/getInfo"
            : "https://api.weather.example/v5/subject/getInfo";
        StringHelper.logConcat("subjectNewsEncodeUrl  = ", subjectNewsEncodeUrl, "NetUtils");
        Map<String, String> subjectMap = NetUtils.getInstance(activity).getSubjectNewsParams(subjectNo);
        WeatherApplication.instance.getServiceClient().cancelAll("tag_subject_news_info");
        Request norbeLiaRequest = new ConnectionCloseRequest(this, subjectNewsEncodeUrl,
            new NewsResponseListener(this), new NewsResponseListener(this),
            subjectMap, 1);
        // 20000 ms timeout, one retry, backoff multiplier 1.0. Volley grows the timeout by timeout
        // × multiplier on a retry, so the retry gets 40000 ms.
        norbeLiaRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        norbeLiaRequest.setTag("tag_subject_news_info");
        // Volley stores no cached response, so every call reaches the server.
        norbeLiaRequest.setShouldCache(false);
        WeatherApplication.instance.getServiceClient().add(norbeLiaRequest);
    }

    /**
     * Chooses between the network and the cache for each area/subject pair. The first visit always
     * goes to the network and clears the first-enter flag. Later visits use the cache only when a
     * banner URL arrived and fewer than five whole minutes have passed since the stored last time.
     * An empty cache falls back to the network.
     */
    public final void refreshNews() {
        WeatherLog.v(TAG, "onAvailable:");
        boolean firstEnter = PreferenceUtils.getBoolean2("subjectnews_list_firstEnter_"
            + areaId + "_" + subjectId, true);
        if (firstEnter) {
            // Save the first enter state
            PreferenceUtils.putBoolean2("subjectnews_list_firstEnter_"
                + areaId + "_" + subjectId, false);
        }
        if (firstEnter) {
            loadNewsFromNet();
        } else {
            long lastUpdateTime = PreferenceUtils.getLong2("subjectnews_list_lastTime_"
                + areaId + "_" + subjectId, 0L);
            long currentTime = System.currentTimeMillis();
            // Integer division gives whole minutes. For example, 299000 ms gives 4 (cache allowed)
            // and 300000 ms gives 5 (network). A missing last time defaults to 0, which makes the
            // age huge and forces the network.
            long lastUpdateOverFiveMinute = (currentTime - lastUpdateTime) / (1000 * 60);
            WeatherLog.d(TAG, "lastUpdateOverFiveMinute:" + lastUpdateOverFiveMinute);
            boolean overFiveMinute = lastUpdateOverFiveMinute >= 5;
            if (!TextUtils.isEmpty(bannerUrl) && !overFiveMinute) {
                SubjectNewsInfoParse subjectNewsInfoParse = new SubjectNewsInfoParse(activity, areaId, subjectId);
                ArrayList<ArticlesBean> subjectNewsEntries = subjectNewsInfoParse.getSubjectNewsList();
                if (subjectNewsEntries != null && subjectNewsEntries.size() > 0) {
                    WeatherLog.v(TAG, "loadSubjectNewsFromLocal and subjectNewsEntries size > 0 ");
                    setBanner(bannerUrl, titleName, subjectDesc);
                    showNewsList(subjectNewsEntries);
                } else {
                    WeatherLog.d(TAG, "not overFiveMinute and subjectNewsEntries size is 0");
                    loadNewsFromNet();
                }
            } else {
                loadNewsFromNet();
                WeatherLog.d(TAG, "loadNewsFromNet bannerUrl is null or overFiveMinute = " + overFiveMinute);
            }
        }
    }

    /**
     * Reuses one header layout. It is inflated on the first call, then removed if the list already
     * has a header and added again, so repeated calls never stack headers. descView is rebound to
     * the header's own subject_desc. Glide shows the default drawable while loading, for a null
     * URL and on error. Any exception is logged and skips the rest, including the title.
     */
    public final void setBanner(String url, String title, String subjectDesc) {
        try {
            WeatherLog.d(TAG, "setBanner bannerUrl=" + url + ",titleName=" + title
                + ",subjectDesc=" + subjectDesc);
            if (headerView == null) {
                headerView = (FrameLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.subject_news_head, null);
            }
            bannerImage = (ImageView) headerView.findViewById(R.id.header_image);
            descView = (TextView) headerView.findViewById(R.id.subject_desc);
            if (newsListView.getHeaderViewsCount() != 0) {
                newsListView.removeHeaderView(headerView);
            }
            newsListView.addHeaderView(headerView);
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.weather_image_default).fallback(R.drawable.weather_image_default)
                .error(R.drawable.weather_image_default);
            Glide.with(activity)
                .load(url)
                .apply(requestOptions)
                .transition(DefaultRequestOptions.createDefault())
                .into(bannerImage);
            // The colour filter is applied only when a description is shown; an empty description
            // leaves the banner untinted and the old text in place.
            if (!TextUtils.isEmpty(subjectDesc)) {
                descView.setText(subjectDesc);
                bannerImage.setColorFilter(activity.getResources().getColor(R.color.subject_mask_color));
            }
            titleView.setText(title);
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("glide int:"), TAG);
        }
    }

    /**
     * Three outcomes. A non-empty list hides both placeholders, shows the list and replaces the
     * adapter items. An empty or null list with a network connection shows the clickable no-data
     * view. An empty list with no connection shows the no-network view, whose settings button is
     * wired to onClick.
     */
    public final void showNewsList(List<ArticlesBean> subjectNewsEntries) {
        if (subjectNewsEntries != null && subjectNewsEntries.size() > 0) {
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
            if (newsListView.getVisibility() == View.GONE) {
                newsListView.setVisibility(View.VISIBLE);
            }
            SubjectNewsAdapter adapter = newsAdapter;
            if (subjectNewsEntries.size() > 0) {
                adapter.items = subjectNewsEntries;
            }
            adapter.notifyDataSetChanged();
        } else if (NetUtils.isNetworkConnected(activity)) {
            WeatherLog.d(TAG, "loadNoDataNewsView");
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            if (newsListView != null) {
                newsListView.setVisibility(View.GONE);
            }
            if (!noDataInflated) {
                // The inflated view takes the stub's place in the layout; the view is kept so
                // later calls can toggle it without inflating again.
                noDataView = noDataStub.inflate();
                noDataView.setOnClickListener(this);
            } else if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            if (newsListView != null) {
                newsListView.setVisibility(View.GONE);
            }
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
            if (!noNetInflated) {
                noNetView = noNetStub.inflate();
                ((TextView) noNetView.findViewById(R.id.no_internet_set_btn)).setOnClickListener(this);
            } else if (noNetView != null) {
                noNetView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tapping the no-data view hides it and retries the network load, or shows the no-network
     * dialog when offline. The settings button opens the system network panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.no_data_layout:
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
            if (NetUtils.isNetworkConnected(activity)) {
                // Refresh data
                loadNewsFromNet();
            } else {
                WeatherUtils.showNoNetworkDialog(activity);
            }
            break;
        case R.id.no_internet_set_btn:
            NetworkSettingUtils.startNetworkPanel(this);
            break;
        }
    }

    /**
     * Detaches the adapter and drops the list references. It then cancels any request still
     * carrying this screen's tag, so Volley does not deliver a response to a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bannerImage != null) {
            ContentResolver resolver = WeatherUtils.contentResolver;
            if (!isFinishing() && !isDestroyed()) {
                // Cancel any pending banner load before dropping the view
                Glide.with(this).clear(bannerImage);
                bannerImage.setImageDrawable(null);
                bannerImage = null;
            }
        }
        ListView listView = newsListView;
        if (listView != null) {
            listView.setAdapter(null);
            newsAdapter.notifyDataSetChanged();
            newsAdapter = null;
            newsListView = null;
        }
        WeatherApplication.instance.getServiceClient().cancelAll("tag_subject_news_info");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in onResume, return the new
        // deep link.
        setIntent(intent);
        handleIntent(intent);
        refreshNews();
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
    }

    /**
     * handleIntent runs on every resume and ends with refreshNews. When there is no connection,
     * the cached articles and banner are also loaded.
     */
    @Override
    public final void onResume() {
        super.onResume();
        handleIntent(getIntent());
        if (!NetUtils.isNetworkConnected(activity)) {
            WeatherLog.v(TAG, "onUnavailable:");
            loadNewsFromLocal();
        }
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(getIntent());
    }

    /**
     * Two launch forms. Without a URI, the values come from the "bundle" extra and the source is
     * 1. With a URI, they come from the query parameters, and the source depends on categories and
     * boolean extras. For example, category "flag" with extra flag false and is_from_notify true
     * gives 2. With no matching category and no notify extra, the source stays -1 and is left out
     * of the report. An exception is logged, and the refresh and report still run with whatever
     * fields were set.
     */
    public final void handleIntent(Intent intent) {
        mIntent = intent;
        WeatherLog.d(TAG, "mIntent=" + mIntent);
        if (mIntent == null) {
            return;
        }
        /** Record source */
        int source = -1;
        try {
            Uri uri = mIntent.getData();
            if (uri == null) {
                extras = mIntent.getBundleExtra("bundle");
                if (extras != null) {
                    areaId = extras.getString("cityAreaId");
                    subjectId = extras.getString("subjectId");
                    subjectNo = extras.getString("subjectNo");
                    isFromLifeMain = extras.getBoolean("isFromLifeMain", false);
                    bannerUrl = extras.getString("banner");
                    titleName = extras.getString("name");
                    subjectDesc = extras.getString("subjectDesc");
                    source = 1;
                    WeatherLog.d(TAG, "initData areaId:" + areaId + ",subjectId=" + subjectId);
                }
            } else {
                WeatherLog.d(TAG, "scheme:" + mIntent.getScheme() + "  data:" + mIntent.getDataString());
                areaId = uri.getQueryParameter("locationKey");
                subjectNo = uri.getQueryParameter("subjectNo");
                subjectId = uri.getQueryParameter("subjectId");
                isFromNotify = mIntent.getBooleanExtra("is_from_notify", false);
                if (mIntent.hasCategory("is_from_assistantbox")) {
                    source = mIntent.getBooleanExtra("is_from_assistantbox", false) ? 4 : -1;
                } else if (mIntent.hasCategory("flag")) {
                    source = mIntent.getBooleanExtra("flag", false) ? 3
                        : (isFromNotify ? 2 : -1);
                } else {
                    source = isFromNotify ? 2 : -1;
                }
            }
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("initData getData   Exception: "), TAG);
        }
        refreshNews();
        DcReporter.getInstance();
        String cardId = subjectId;
        // Capacity 2 fits the two optional keys, card_id and source.
        HashMap<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(cardId)) {
            params.put("card_id", cardId);
        }
        if (source != -1) {
            params.put("source", String.valueOf(source));
        }
        VcdcTracker.getInstance().sendSingleEvent("023|001|02|014", System.currentTimeMillis(), 0L, params);
    }
}
