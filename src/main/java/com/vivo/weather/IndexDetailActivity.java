/*
 * Fetches and shows the detail page for one city id and index type: a banner header, an optional
 * grid of linked items, and below them either an embedded H5 page or a news list that loads
 * further pages as the user scrolls. parseIntent fills cityId, type and title from extras or a
 * deep-link URI, and onResume starts requestIndexDetail while no content area is visible. Volley
 * delivers the response, and IndexDetailInfoParse runs on the application executor with this
 * activity as its callback. loadTitleAndType, loadIndexInfo and loadIndexNewsInfo store the
 * entries and post message codes to ActivityHandler, so dispatchMessage binds the views on the
 * main thread. The same handler drives the no-network, no-data and error views and the list's
 * loading state, and onDestroy nulls it so later background results are dropped.
 */
package com.vivo.weather;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.FloatAccessorUtils;
import com.vivo.weather.AdvertiseMent.AdUtils;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.dataentry.IndexBannerEntry;
import com.vivo.weather.dataentry.IndexH5Entry;
import com.vivo.weather.dataentry.IndexNewsEntry;
import com.vivo.weather.dataentry.IndexPalacesEntry;
import com.vivo.weather.adapter.NewsListAdapter;
import com.vivo.weather.adapter.PalacesAdapter;
import com.vivo.weather.independent.app.VivoBaseActivity;
import com.vivo.weather.json.IndexDetailInfoParse;
import com.vivo.weather.utils.AdReportManager;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.CustomScrollView;
import com.vivo.weather.widget.ListViewForScrollView;
import com.vivo.weather.widget.WebViewForScrollView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the parser's Callback. The parser is created inside executor tasks, so each callback
 * hands its view work to the main thread through runOnUiThread or mHandler rather than touching
 * views itself.
 */
public class IndexDetailActivity extends VivoBaseActivity implements IndexDetailInfoParse.Callback {

    private static final String TAG = "IndexDetailActivity";

    //加载数据
    private static final int MSG_TYPE_LOAD_NEWS = 1001;
    private static final int MSG_TYPE_LOAD_TITLE_TYPE = 1002;
    private static final int MSG_TYPE_LOAD_INDEX = 1003;

    //各种状态下的视图展示
    private static final int MSG_TYPE_SHOW_NOT_NET_VIEW = 1010;
    private static final int MSG_TYPE_SHOW_NO_DATA_VIEW = 1011;
    private static final int MSG_TYPE_SHOW_ERROR_VIEW = 1012;
    private static final int MSG_TYPE_HIDE_STATE_VIEW = 1013;

    //加载新一页新闻
    private static final int MSG_TYPE_LOAD_COMPLETE = 1020;
    private static final int MSG_TYPE_REACH_END = 1021;


    /**
     * Bound to the main looper because the activity is constructed on the main thread. Background
     * tasks post here, and every sender checks the field for null first, since onDestroy clears
     * it.
     */
    private ActivityHandler mHandler = new ActivityHandler(this);
    private FrameLayout bannerLayout;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private RelativeLayout contentLayout;
    private FrameLayout h5WebLayout;
    private WebViewForScrollView h5WebView;
    private GridView palacesGrid;
    private RelativeLayout indexContentLayout;
    private IndexBannerEntry bannerEntry = new IndexBannerEntry();
    private IndexPalacesEntry palacesEntry = new IndexPalacesEntry();
    private IndexH5Entry h5Entry = new IndexH5Entry();
    private IndexNewsEntry newsEntry = new IndexNewsEntry();
    private NewsListAdapter newsAdapter;
    private Context context;
    private String cityId;
    private int type;
    private String title;
    /**
     * Set by loadTitleAndType from the parsed response; true selects the embedded web page and
     * false the news list. loadIndexInfo reads it to decide which entry to keep, and
     * dispatchMessage reads it to decide which view to bind.
     */
    private boolean isH5;
    private ViewStub noNetStub = null;
    private ViewStub noDataStub = null;
    private ViewStub netErrorStub = null;
    private View noNetView;
    private View noDataView;
    private View netErrorView;
    private View loadingView = null;
    private TextView noNetButton;
    private TextView settingNetButton;
    private TextView refreshButton;
    private ImageView refreshImage;
    /**
     * Set by each ViewStub's inflate listener so the show methods inflate a stub only once. After
     * that they only toggle the inflated view's visibility, because a ViewStub cannot be inflated
     * a second time.
     */
    private boolean noNetInflated = false;
    private boolean noDataInflated = false;
    private boolean netErrorInflated = false;
    private Intent intent;
    private PalacesAdapter palacesAdapter;
    private String comeFrom;
    private String sourceFrom;
    /**
     * Guards reportPageShow so a page show is reported at most once between onPause resets;
     * without it, both onResume and bindTitleAndType would report the same visit.
     */
    private boolean hasReported = false;
    private CustomScrollView sv;
    private ListViewForScrollView listView;
    /**
     * The next news page to request. The detail response already carries the first batch of news,
     * so requestIndexDetail resets this to 2, and each successful page load increments it from the
     * executor thread. Example: after pages 2 and 3 load, the next scroll to the bottom asks for
     * page 4.
     */
    private int pageNum = 2;
    /**
     * Start of the 60-second window that throttles news-list refreshes while scrolling. It starts
     * at construction, so the first scroll refresh comes no sooner than a minute after the
     * activity is created.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Holds this activity as the parser callback so the anonymous Runnables can pass it to
     * IndexDetailInfoParse without qualifying this.
     */
    private IndexDetailInfoParse.Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeatherLog.debug(TAG,"onCreate.");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_detail_activity);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        adjustStatusBar();
        context = this;
        callback = this;

        initViews();
        parseIntent();

        WeatherUtils.getInstance().setComeFrom(getIntent());
    }

    @Override
    protected void onResume() {
        WeatherLog.debug(TAG,"onResume.");
        super.onResume();
        reportPageShow();

        // Requests only while neither the H5 layout nor the news list is visible, meaning no
        // content is bound yet. While either one is visible, a resume does not refetch. With no
        // connection, the header is filled from intent extras and the no-network view is shown
        // without any request.
        if(h5WebLayout != null
                && View.GONE == h5WebLayout.getVisibility()
                && listView != null
                && View.GONE == listView.getVisibility()){
            if (isNetworkConnected()) {
                requestIndexDetail(cityId, type);
            }else{
                bindHeaderInfo();
                showNoNetView();
            }
        }

        // Paired with the check in onPause so the embedded page pauses and resumes together with
        // the activity, but only while the web view is showing.
        if (h5WebView != null && h5WebView.getVisibility() == View.VISIBLE) {
            h5WebView.onResume();
            WeatherLog.debug(TAG,"onResume,url:" + h5WebView.getUrl());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        WeatherLog.info(TAG,"onNewIntent:" + intent);
        super.onNewIntent(intent);
        // setIntent must come first because parseIntent reads getIntent(); otherwise the original
        // launch intent would be parsed again and the new extras or URI ignored.
        setIntent(intent);
        parseIntent();

        WeatherUtils.getInstance().setComeFrom(intent);
    }

    @Override
    protected void onPause() {
        WeatherLog.debug(TAG,"onPause.");
        super.onPause();
        //页面源重置为0
        sourceFrom = "0";
        hasReported = false;

        if (h5WebView != null && h5WebView.getVisibility() == View.VISIBLE) {
            h5WebView.onPause();
            WeatherLog.debug(TAG,"onPause,url:" + h5WebView.getUrl());
        }

    }

    @Override
    protected void onDestroy() {
        WeatherLog.debug(TAG,"onDestroy.");
        super.onDestroy();
        if(mHandler != null){
            // Drops all pending messages. Nulling the field afterwards makes the background
            // listeners skip posting and makes dispatchMessage ignore anything still delivered.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // The web view is torn down only while the H5 layout is visible. Its cache is cleared,
        // loading is stopped and both clients are detached before destroy, so page callbacks no
        // longer reach this activity.
        if(h5WebView != null && View.VISIBLE == h5WebLayout.getVisibility()){
            h5WebView.clearCache(true);
            h5WebView.stopLoading();
            h5WebView.removeAllViews();
            h5WebView.setWebChromeClient(null);
            h5WebView.setWebViewClient(null);
            h5WebView.destroy();
            h5WebLayout.removeAllViews();
        }
    }

    /**
     * Wires the title bar, finds the views, and registers the scroll and stub listeners. It must
     * run before parseIntent, which sets the adapter on listView.
     */
    private void initViews() {
        showTitleLeftButton();
        setTitleLeftButtonIcon(2);
        setTitleLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sv != null){
                    sv.smoothScrollTo(0,0);
                }
            }
        });

        bannerLayout = (FrameLayout)findViewById(R.id.banner_layout);
        contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
        titleView = (TextView)findViewById(R.id.title);
        contentView = (TextView)findViewById(R.id.content);
        iconView = (ImageView)findViewById(R.id.pic);
        palacesGrid = (GridView)findViewById(R.id.palacesgridview);
        indexContentLayout = (RelativeLayout)findViewById(R.id.index_content_layout);
        h5WebLayout = (FrameLayout)findViewById(R.id.h5_web_layout);
        listView = (ListViewForScrollView) findViewById(R.id.index_listview);
        sv = (CustomScrollView) findViewById(R.id.index_scrollview_layout);
        sv.smoothScrollTo(0,0);

        sv.setOnScrollToBottomListener(new CustomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean isToBottom) {
                // Starts the next page only when the news list is showing, no page load is in
                // progress and the end has not been reached. Without the isLoading check, repeated
                // bottom events during one scroll would start repeated requests for the same
                // pageNum.
                if(listView != null && listView.getVisibility() == View.VISIBLE
                        && !listView.isLoading() && !listView.isLoadEnd() && isToBottom){
                    WeatherLog.debug(TAG, "onScrollBottomListener,startLoading");
                    listView.startLoading();
                    requestNewsPage(cityId, type, pageNum);
                }
            }
        });

        // Refreshes the news adapter at most once per 60 seconds of scrolling. With
        // lastRefreshTime at t, events before t + 60000 ms do nothing; the first event at or after
        // that refreshes and restarts the window. The timestamp moves only when an adapter exists.
        sv.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
                //滑动时最多每60秒刷新一次新闻列表
                if(System.currentTimeMillis() - lastRefreshTime >= 60 * 1000) {
                    if (null != newsAdapter) {
                        newsAdapter.notifyDataSetChanged();
                        lastRefreshTime = System.currentTimeMillis();
                    }
                }
            }
        });

        noNetStub = (ViewStub) findViewById(R.id.viewstub_index_no_net);
        noDataStub = (ViewStub) findViewById(R.id.viewstub_index_no_data);
        netErrorStub = (ViewStub) findViewById(R.id.viewstub_index_net_error);
        // Each inflate listener records that its stub has been replaced; the show methods check
        // that flag before inflating.
        noNetStub.setOnInflateListener(new ViewStub.OnInflateListener() {

            @Override
            public void onInflate(ViewStub apStub, View inflated) {
                noNetInflated = true;
            }
        });

        noDataStub.setOnInflateListener(new ViewStub.OnInflateListener() {

            @Override
            public void onInflate(ViewStub apStub, View inflated) {
                noDataInflated = true;
            }
        });

        netErrorStub.setOnInflateListener(new ViewStub.OnInflateListener() {

            @Override
            public void onInflate(ViewStub apStub, View inflated) {
                netErrorInflated = true;
            }
        });
        loadingView = findViewById(R.id.loading_view);
    }

    /**
     * Lays the content out behind the status bar. When the bar's color counts as light, the
     * light-status-bar flag switches to dark icons and the layout also extends behind the
     * navigation bar. Otherwise only the fullscreen layout flag is set.
     */
    public void adjustStatusBar() {
        Window w = this.getWindow();
        if (w.getDecorView() != null) {
            boolean isWhiteColor = FloatAccessorUtils.isLightColor(w.getStatusBarColor());
            if (isWhiteColor) {
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else {
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Fills type, title, cityId, sourceFrom and comeFrom from either plain extras (no data URI) or
     * a deep-link URI. It then sets the title if one is known and builds a new news adapter bound
     * to cityId and the current newsEntry.
     */
    private void parseIntent() {
        intent = this.getIntent();
        Uri uri = intent.getData();
        WeatherLog.debug(TAG,"setData:" + uri);
        // Without a URI, everything comes from extras. A missing "type" extra yields 0 and, unlike
        // the URI path, does not redirect.
        if(uri == null){
            type = intent.getIntExtra("type", 0);
            title = intent.getStringExtra("name");
            cityId = intent.getStringExtra("CITYID");
            sourceFrom = intent.getStringExtra("EFROM");
            comeFrom = "com.vivo.weather";
        }else {
            try {
                // A missing or non-numeric type parameter throws, is logged, and leaves type
                // unchanged. On a first launch type is still 0, so the check below redirects.
                // Example: "type=abc" on a new activity leaves type at 0 and opens WeatherMain.
                type = Integer.valueOf(uri.getQueryParameter("type"));
            }catch (Exception e){
                WeatherLog.error(TAG, "mType Integer exception:" + e.getMessage());
            }
            // Type 0 is treated as invalid: the user is sent to the main weather screen and this
            // activity finishes. The early return also skips the title and adapter setup below.
            if(type == 0){
                startActivity(new Intent(this, WeatherMain.class));
                finish();
                WeatherLog.info(TAG,"setData() finish");
                return;
            }
            // Launches carrying the notify or assistant-box flag take cityId from extras and get
            // their own source codes. Any other URI launch takes come_from and locationKey from
            // the query and uses source "0". If both flags are set, the notify branch wins.
            boolean isFromNotify = intent.getBooleanExtra("is_from_notify", false);
            boolean isFromAssistantbox = intent.getBooleanExtra("is_from_assistantbox", false);
            if(isFromNotify){
                sourceFrom = "4";
                comeFrom = "com.vivo.weather";
                cityId = intent.getStringExtra("CITYID");
            }else if(isFromAssistantbox){
                sourceFrom = "3";
                comeFrom = "com.vivo.weather";
                cityId = intent.getStringExtra("CITYID");
            }else{
                //页面源设置为0
                sourceFrom = "0";
                comeFrom = uri.getQueryParameter("come_from");
                cityId = uri.getQueryParameter("locationKey");
            }

            // When no city id arrived, the first stored city is used instead.
            if (TextUtils.isEmpty(cityId)){
                loadAreaIdFromDb();
            }
        }

        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }

        // A new adapter is created on every parse so it carries the current cityId. It is set on
        // listView here, which is why initViews must run first.
        newsAdapter = new NewsListAdapter(IndexDetailActivity.this,cityId,newsEntry);
        listView.setAdapter(newsAdapter);
    }

    /**
     * Reads area_id from the first row returned by queryCities. If there are no rows or an
     * exception occurs, cityId keeps its previous value. The cursor is closed in finally on every
     * path.
     */
    private void loadAreaIdFromDb(){
        Cursor mCursor = null;
        try{
            mCursor = WeatherUtils.getInstance().queryCities();
            if(mCursor != null && mCursor.moveToFirst()){
                cityId = mCursor.getString(mCursor.getColumnIndex("area_id"));
            }
        }catch (Exception e){
            WeatherLog.error(TAG, "initData db exception:" + e.getMessage());
        }finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        WeatherLog.info(TAG, "query by db areaId:" + cityId);
    }

    /**
     * Fallback header built from intent extras, used when the server gave no banner or the request
     * failed. Absent extras leave the texts empty and the icon unchanged. Colors go through
     * parseColor, and the layout background must be a GradientDrawable for the cast to succeed.
     */
    private void bindHeaderInfo(){
        String desc = intent.getStringExtra("desc");
        String details = intent.getStringExtra("details");
        String titleColor = intent.getStringExtra("titleColor");
        String backgroundColor = intent.getStringExtra("backgroundColor");
        String backgroundIcon = intent.getStringExtra("backgroundIcon");
        titleView.setText(desc);
        contentView.setText(details);
        int colorCode = parseColor(titleColor);
        // parseColor returns Color.WHITE for empty or unparsable input, so white doubles as "no
        // color": the layout's own colors stay. An explicit FFFFFFFF from the data is likewise not
        // applied.
        if(colorCode != Color.WHITE){
            titleView.setTextColor(colorCode);
        }
        loadIcon(iconView,backgroundIcon);
        colorCode = parseColor(backgroundColor);
        if(colorCode != Color.WHITE){
            ((GradientDrawable)contentLayout.getBackground()).setColor(colorCode);
        }

    }

    /**
     * Each show method first hides the loading view and the other two state views, so at most one
     * state view is visible. The stub is inflated on first use; later calls just make its view
     * visible again.
     */
    private void showNoNetView() {
        hideLoading();
        hideNoDataView();
        hideNetErrorView();

        if (!noNetInflated) {
            noNetView = noNetStub.inflate();
            noNetButton = (TextView) noNetView.findViewById(R.id.no_net_button);
            noNetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNetworkSettings();
                }
            });
        }else if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        }

    }

    private void showNetErrorView() {
        hideLoading();
        hideNoNetView();
        hideNoDataView();

        if (!netErrorInflated) {
            netErrorView = netErrorStub.inflate();
            settingNetButton = (TextView) netErrorView.findViewById(R.id.setting_net_button);
            refreshButton = (TextView) netErrorView.findViewById(R.id.refresh_button);
            settingNetButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openNetworkSettings();
                }
            });

            refreshButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retrying hides the error view and reruns the whole detail request, which
                    // shows the loading view again and resets pageNum.
                    if (netErrorView != null) {
                        netErrorView.setVisibility(View.GONE);
                    }
                    requestIndexDetail(cityId,type);
                }
            });
        } else if (netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void showNoDataView() {
        hideLoading();
        hideNoNetView();
        hideNetErrorView();

        if (!noDataInflated) {
            noDataView = noDataStub.inflate();
            refreshImage = (ImageView) noDataView
                    .findViewById(R.id.refresh_image);
            refreshImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (noDataView != null) {
                        noDataView.setVisibility(View.GONE);
                    }
                    requestIndexDetail(cityId,type);
                }
            });

        } else if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideStateViews() {
        hideNoNetView();
        hideNoDataView();
        hideNetErrorView();
    }

    private void hideNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.GONE);
        }
    }

    private void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void hideNetErrorView() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
    }

    private void onLoadComplete(){
        WeatherLog.debug(TAG,"handleLoadComplete.");
        listView.finishLoading(false);
    }

    private void onReachEnd(){
        WeatherLog.debug(TAG,"handleToTheEnd.");
        listView.finishLoading(true);
    }

    /**
     * Shows loading, resets paging, and cancels any earlier detail request by tag so only the
     * latest response is handled. It then queues an uncached Volley GET for areaId and type. A
     * successful body is parsed on the executor and its result becomes a handler message;
     * transport errors go to the error listener.
     */
    private void requestIndexDetail(String areaId,int type){
        showLoading();
        pageNum = 2;
        final String url = NetUtils.getInstance(context).getIndexDetailUrl(areaId,type);
        WeatherApplication.getInstance().getRequestQueue().cancelAll("tag_load_index_detail");
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String stringRequest) {
                final String response = stringRequest;
                WeatherLog.debug(TAG, "requestIndexDetailInfo onResponse," + stringRequest);
                // An empty body is treated like no data: the header falls back to the extras and
                // the no-data view is shown.
                if (TextUtils.isEmpty(stringRequest)){
                    WeatherLog.info(TAG, "requestIndexDetailInfo but response is null, " + "return");
                    if(mHandler!= null){
                        mHandler.removeCallbacksAndMessages(MSG_TYPE_SHOW_NO_DATA_VIEW);
                        //http请求数据为空的时候，弹出空数据页面
                        mHandler.sendEmptyMessage(MSG_TYPE_SHOW_NO_DATA_VIEW);
                    }
                    return;
                }
                // Parsing runs off the main thread, and the parser posts the content itself
                // through the callbacks. Here SUCCESS only hides the state views, and NODATA or an
                // exception shows the no-data view. Any other result posts nothing.
                WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NetUtils.UpdateResult updateResult;
                            updateResult = new IndexDetailInfoParse(callback).parseIndexDetail(response);
                            if (updateResult == NetUtils.UpdateResult.SUCCESS) {
                                WeatherLog.debug(TAG, "requestIndexDetailInfo success.");
                                if(mHandler != null){
                                    mHandler.removeCallbacksAndMessages(MSG_TYPE_HIDE_STATE_VIEW);
                                    mHandler.sendEmptyMessage(MSG_TYPE_HIDE_STATE_VIEW);
                                }
                            }else if(updateResult == NetUtils.UpdateResult.NODATA){
                                WeatherLog.debug(TAG, "requestIndexDetailInfo nodata.");
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(MSG_TYPE_SHOW_NO_DATA_VIEW);
                                    mHandler.sendEmptyMessage(MSG_TYPE_SHOW_NO_DATA_VIEW);
                                }
                            }
                        } catch (Exception e) {
                            WeatherLog.error(TAG, "requestIndexDetailInfo exception = " + e.getMessage());
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(MSG_TYPE_SHOW_NO_DATA_VIEW);
                                mHandler.sendEmptyMessage(MSG_TYPE_SHOW_NO_DATA_VIEW);
                            }
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley delivers errors on the main thread, so the loading view can be hidden
                // directly before choosing which state view to show.
                hideLoading();
                if (volleyError != null) {
                    WeatherLog.error(TAG, "onErrorResponse:" + volleyError);
                    bindHeaderInfo();
                    // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                    // tested first; with the branches swapped, a missing connection would show the
                    // generic error view. Timeouts, server errors and parse errors reach the last
                    // branch and show the no-data view.
                    if (volleyError instanceof NoConnectionError) {
                        if (null != mHandler) {
                            //http请求无网络的时候，弹出无网络页面
                            mHandler.removeCallbacksAndMessages(MSG_TYPE_SHOW_NOT_NET_VIEW);
                            mHandler.sendEmptyMessage(MSG_TYPE_SHOW_NOT_NET_VIEW);
                        }
                    } else if (volleyError instanceof NetworkError) {
                        if (null != mHandler) {
                            //弹出网络错误页面
                            mHandler.removeCallbacksAndMessages(MSG_TYPE_SHOW_ERROR_VIEW);
                            mHandler.sendEmptyMessage(MSG_TYPE_SHOW_ERROR_VIEW);
                        }
                    } else {
                        if (mHandler != null) {
                            //其他错误时，弹出空数据页面
                            mHandler.removeCallbacksAndMessages(MSG_TYPE_SHOW_NO_DATA_VIEW);
                            mHandler.sendEmptyMessage(MSG_TYPE_SHOW_NO_DATA_VIEW);
                        }
                    }
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Connection", "close");
                return headers;
            }
        };
        // Timeout is 20 seconds, with one retry and a backoff multiplier of 1.0. Volley adds
        // timeout × multiplier for the retry, so the first attempt waits 20 s and the retry waits
        // 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        //请求不使用缓存
        request.setShouldCache(false);
        request.setTag("tag_load_index_detail");
        WeatherApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches one further page of news. The pageNum parameter is the page requested and shadows
     * the field, which is advanced only on success. An empty body, NODATA, an exception or a
     * transport error all post MSG_TYPE_REACH_END, which calls finishLoading(true) just as the
     * real end does.
     */
    private void requestNewsPage(String areaId,int type,final int pageNum){
        final String url = NetUtils.getInstance(context).getIndexNewsUrl(areaId,type,pageNum);
        WeatherLog.debug(TAG,"requestNewsInfo,url:" + url + "pageNum:" + pageNum);
        // Cancelling by tag means only the newest page request delivers a response to the
        // listeners below.
        WeatherApplication.getInstance().getRequestQueue().cancelAll("tag_load_news");
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String stringRequest) {
                final String response = stringRequest;
                WeatherLog.debug(TAG, "requestNewsInfo onResponse.");
                if (TextUtils.isEmpty(stringRequest)){
                    WeatherLog.info(TAG, "requestNewsInfo but response is null, " + "return");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(MSG_TYPE_REACH_END);
                        mHandler.sendEmptyMessage(MSG_TYPE_REACH_END);
                    }
                    return;
                }
                WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NetUtils.UpdateResult updateResult;
                            updateResult = new IndexDetailInfoParse(callback).parseNewsByPage(response);
                            if (updateResult == NetUtils.UpdateResult.SUCCESS) {
                                WeatherLog.debug(TAG, "requestNewsInfo success.");
                                // Written from the executor thread; the next bottom event reads it
                                // on the main thread to build the following request.
                                IndexDetailActivity.this.pageNum ++;
                                if(mHandler!= null){
                                    mHandler.removeCallbacksAndMessages(MSG_TYPE_LOAD_COMPLETE);
                                    mHandler.sendEmptyMessage(MSG_TYPE_LOAD_COMPLETE);
                                }
                            }else if(updateResult == NetUtils.UpdateResult.NODATA){
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(MSG_TYPE_REACH_END);
                                    mHandler.sendEmptyMessage(MSG_TYPE_REACH_END);
                                }
                            }
                        } catch (Exception e) {
                            WeatherLog.error(TAG, "requestNewsInfo exception = " + e.getMessage());
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(MSG_TYPE_REACH_END);
                                mHandler.sendEmptyMessage(MSG_TYPE_REACH_END);
                            }
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    WeatherLog.error(TAG, "onErrorResponse:" + volleyError);
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(MSG_TYPE_REACH_END);
                        mHandler.sendEmptyMessage(MSG_TYPE_REACH_END);
                    }
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Connection", "close");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        //请求不使用缓存
        request.setShouldCache(false);
        request.setTag("tag_load_news");
        WeatherApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Stores the parsed title and H5 flag and posts MSG_TYPE_LOAD_TITLE_TYPE; the views are
     * switched later in bindTitleAndType on the main thread.
     */
    @Override
    public void loadTitleAndType(String title,boolean isH5){
        this.title = title;
        this.isH5 = isH5;
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(MSG_TYPE_LOAD_TITLE_TYPE);
            mHandler.sendEmptyMessage(MSG_TYPE_LOAD_TITLE_TYPE);
        }
    }

    /**
     * Merges a page of news on the main thread, then posts a list bind only if the combined list
     * is non-empty.
     */
    @Override
    public void loadIndexNewsInfo(final IndexNewsEntry indexNewsEntry) {
        WeatherLog.debug(TAG,"loadIndexNewsInfo.");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appendNewsEntry(indexNewsEntry);
                if(newsEntry != null && newsEntry.getData() != null && newsEntry.getData().size() != 0 && mHandler != null){
                    mHandler.removeCallbacksAndMessages(MSG_TYPE_LOAD_NEWS);
                    mHandler.sendEmptyMessage(MSG_TYPE_LOAD_NEWS);
                }
            }
        });
    }


    /**
     * Keeps the banner and grid entries. Depending on isH5 as last set by loadTitleAndType, it
     * also keeps either the H5 entry or the first news batch, which is appended on the main
     * thread. The append always runs before the MSG_TYPE_LOAD_INDEX bind: immediately when already
     * on the main thread, otherwise earlier in the same main queue.
     */
    @Override
    public void loadIndexInfo(IndexBannerEntry indexBannerEntry, IndexPalacesEntry indexPalacesEntry, IndexH5Entry indexH5Entry, final IndexNewsEntry indexNewsEntry){
        this.bannerEntry = indexBannerEntry;
        this.palacesEntry = indexPalacesEntry;
        if(isH5){
            this.h5Entry = indexH5Entry;
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appendNewsEntry(indexNewsEntry);
                }
            });
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(MSG_TYPE_LOAD_INDEX);
            mHandler.sendEmptyMessage(MSG_TYPE_LOAD_INDEX);
        }
    }

    /**
     * Appends entry's items when the current list has any; otherwise entry replaces newsEntry
     * outright, and bindNewsList later hands that object to the adapter. Example: 10 items plus a
     * 10-item page gives 20, while an empty list plus 10 gives entry's own 10.
     */
    private void appendNewsEntry(IndexNewsEntry entry){
        if (newsEntry != null) {
            List<IndexNewsEntry.DataBean> mDataBeanList = newsEntry.getData();
            if (mDataBeanList != null && mDataBeanList.size() != 0) {
                mDataBeanList.addAll(entry.getData());
                this.newsEntry.setData(mDataBeanList);
            } else {
                this.newsEntry = entry;
            }
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread through ActivityHandler and maps each message code to a view update.
     * After onDestroy has nulled mHandler, it returns without doing anything.
     */
    private void dispatchMessage(Message msg) {
        WeatherLog.debug(TAG, "handleMsg:" + msg.what);
        if (null == mHandler) {
            return;
        }
        switch (msg.what) {
            case MSG_TYPE_LOAD_TITLE_TYPE:
                bindTitleAndType();
                break;

            case MSG_TYPE_LOAD_NEWS:
                bindNewsList();
                break;

            case MSG_TYPE_LOAD_INDEX:
                bindBannerData();
                bindPalacesData();
                // The H5 path loads the web page instead of binding the news list. It uses
                // h5WebView, which bindTitleAndType creates when isH5 is true.
                if(isH5){
                    loadH5Page();//h5单独处理，不加入bindNewsList
                }else{
                    bindNewsList();
                }
                break;
            // The three state messages first rebuild the header from intent extras, so the banner
            // area shows the launcher-supplied texts behind the state view.
            case MSG_TYPE_SHOW_NO_DATA_VIEW:
                bindHeaderInfo();
                showNoDataView();
                break;

            case MSG_TYPE_SHOW_NOT_NET_VIEW:
                bindHeaderInfo();
                showNoNetView();
                break;

            case MSG_TYPE_SHOW_ERROR_VIEW:
                bindHeaderInfo();
                showNetErrorView();
                break;

            case MSG_TYPE_HIDE_STATE_VIEW:
                hideStateViews();
                break;

            case MSG_TYPE_LOAD_COMPLETE:
                onLoadComplete();
                break;

            case MSG_TYPE_REACH_END:
                onReachEnd();
                break;

            default:
                break;
        }
    }

    /**
     * Opens a tapped news item according to its article source. Source 2 goes to the external news
     * detail; 1 and every other value go to WebActivity. The click is then reported with a source
     * label, the page title and the article number.
     */
    private void onNewsClick(IndexNewsEntry.DataBean newInfo){
        if(newInfo == null){
            return;
        }
        String mUrl = newInfo.getUrl();
        int articleSource = newInfo.getArticleSource();
        String mArticleNo = newInfo.getArticleNo();
        String sourceType = "其他";

        WeatherLog.debug(TAG,"setNewsClick,articleSource:" + articleSource + ",url:" + mUrl);
        if(articleSource == 1){
            sourceType = "自编辑";
            openWebActivity(context,mUrl);
        }else if(articleSource == 2){
            sourceType = "负一屏";
            openNewsDetail(context,newInfo);
        }else{
            openWebActivity(context,mUrl);
        }

        AdReportManager.getInstance().reportNewsClick(sourceType,title,mArticleNo);

    }

    private void openWebActivity(Context context,String url){
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("is_from_index",true);
        this.context.startActivity(intent);
    }

    /**
     * Encodes the item's JSON and launches it through a custom-scheme intent restricted to one
     * package, using the external path when useExternalNewsDetail says so. If the feature is
     * unsupported or launching throws, the item's URL opens in WebActivity instead.
     */
    private void openNewsDetail(Context context,IndexNewsEntry.DataBean dataBean){
        if (WeatherUtils.isHiboardNewsSupported(context)) {
            String infoUrl = "";
            try {
                // NO_PADDING drops trailing '=', NO_WRAP drops line breaks, and URL_SAFE uses '-'
                // and '_' instead of '+' and '/', so the encoded text fits in the query string as
                // one piece.
                infoUrl = Base64.encodeToString(dataBean.toJson().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            } catch (Exception e) {
                WeatherLog.error(TAG, "encodeString exception:" + e.getMessage());
            }
            String uri = "hiboardnews://details/params?newsinfo=" + infoUrl;
            if(WeatherUtils.useExternalNewsDetail(context)){
                uri = "hiboardnews://externaldetails/params?newsinfo=" + infoUrl;
            }
            try {
                Intent intent = Intent.parseUri(uri, 0);
                intent.setPackage("com.vivo.hiboard");
                intent.putExtra("come_from",this.context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e){
                WeatherLog.error(TAG, "跳转hiboard失败，error = " + e.getMessage());
                openWebActivity(context,dataBean.getUrl());
            }
        } else {
            openWebActivity(context,dataBean.getUrl());
        }
    }

    /**
     * Applies the title, reports the page show now that a title is known, and shows either the H5
     * layout or the news list. The H5 branch always builds a new web view, so loadH5Page later
     * attaches a view that has no parent yet.
     */
    private void bindTitleAndType(){
        WeatherLog.debug(TAG,"setTitleAndType,title:" + title + ",mIsH5:" + isH5);
        setTitle(title);
        reportPageShow();
        indexContentLayout.setVisibility(View.VISIBLE);
        if(isH5){
            h5WebLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            rebuildWebView();
        }else{
            h5WebLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches and destroys any previous web view, then creates a new one with the application
     * context so it does not hold this activity. The new view is configured here but added to the
     * layout only in loadH5Page.
     */
    private void rebuildWebView(){
        WeatherLog.debug(TAG, "releaseAndBuildWebView,mH5WebView:" + h5WebView);
        //释放旧的webView
        if(h5WebView != null){
            h5WebLayout.removeView(h5WebView);
            h5WebView.clearCache(true);
            h5WebView.stopLoading();
            h5WebView.removeAllViews();
            h5WebView.setWebChromeClient(null);
            h5WebView.setWebViewClient(null);
            h5WebView.destroy();
        }
        //创建一个新的webView
        h5WebView = new WebViewForScrollView(getApplicationContext());
        setupWebView(h5WebView);
    }

    /**
     * Binds the server banner, or the intent-extras header when none came back. The banner becomes
     * clickable only for a non-zero click action, and the listener captures the action and URLs as
     * they were at bind time.
     */
    private void bindBannerData(){
        if(bannerEntry == null){
            bindHeaderInfo();
        }else {
            titleView.setText(bannerEntry.getDesc());
            contentView.setText(bannerEntry.getDetails());
            int colorCode = parseColor(bannerEntry.getTitleColor());
            if (colorCode != Color.WHITE) {
                titleView.setTextColor(colorCode);
            }
            loadIcon(iconView, bannerEntry.getBackgroundIcon());
            colorCode = parseColor(bannerEntry.getBackgroundColor());
            if (colorCode != Color.WHITE) {
                ((GradientDrawable) contentLayout.getBackground()).setColor(colorCode);
            }

            final int clickAction = bannerEntry.getClickAction();
            final String url = bannerEntry.getUrl();
            final String h5Url = bannerEntry.getH5Url();

            if (clickAction != 0) {
                bannerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClickAction(clickAction, url, h5Url);
                    }
                });
            }
        }
    }

    /**
     * Shows the grid only when there are items; the adapter is created once and refilled on later
     * binds. The item listener reads palacesEntry at click time, so position indexes the latest
     * data. Only non-zero click actions are handled and reported.
     */
    private void bindPalacesData(){
        WeatherLog.debug(TAG,"setPalacesData.");
        if(palacesEntry == null || palacesEntry.getData() == null || palacesEntry.getData().size() == 0){
            return;
        }
        if(palacesAdapter == null){
            palacesAdapter = new PalacesAdapter(context,palacesEntry.getData());
        }else {
            palacesAdapter.setData(palacesEntry.getData());
        }
        palacesGrid.setVisibility(View.VISIBLE);
        palacesGrid.setAdapter(palacesAdapter);
        palacesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexPalacesEntry.DataBean dataBean = palacesEntry.getData().get(position);
                int clickAction = dataBean.getClickAction();
                String url = dataBean.getUrl();
                String h5Url = dataBean.getH5Url();
                String sourceType = dataBean.getSource();
                String artNo = dataBean.getTitle();

                if(clickAction != 0) {
                    handleClickAction(clickAction, url, h5Url);
                    AdReportManager.getInstance().reportPalaceClick(sourceType,artNo,title);
                }
            }
        });
    }

    /**
     * Routes a banner or grid click. Action 1 treats url as an intent URI, restricted to one
     * package when isHybridUrl matches; any parse or launch failure opens h5Url in WebActivity.
     * Action 2 opens url in WebActivity, and 3 passes url to AdUtils.openUrlByWeb with the
     * argument 2. Other values do nothing.
     */
    private void handleClickAction(int clickAction,String url,String h5Url){
        WeatherLog.debug(TAG, "handleClickEvent,clickAction:" + clickAction + ",url:" + url + ",h5Url:" + h5Url);
        if (clickAction == 1) {
            try {
                Intent intent = Intent.parseUri(url, 0);
                if(isHybridUrl(url)){
                    intent.setPackage("com.vivo.hybrid");
                }
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("url",h5Url);
                intent.putExtra("is_from_index",true);
                startActivity(intent);
            }
        }else if(clickAction == 2){
            Intent intent = new Intent(context,WebActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("is_from_index",true);
            startActivity(intent);
        }else if(clickAction == 3){
            AdUtils.openUrlByWeb(context,url,2);
        }
    }

    /**
     * Configures a newly built web view. The client keeps navigation out of the embedded page, and
     * the chrome client answers geolocation prompts. The settings enable scripts, DOM storage and
     * wide-viewport zoom, and switch all three kinds of file access off.
     */
    private void setupWebView(WebView webview) {

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                WeatherLog.debug(TAG,"shouldOverrideUrlLoading,url:" + url);
                // Returning true for every URL keeps the embedded view on its first page. Web URLs
                // open in WebActivity and are reported with the H5 entry's link data; anything
                // else is dropped.
                if(WeatherUtils.isWebUrl(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("is_from_index", true);
                    context.startActivity(intent);
                    AdReportManager.getInstance().reportH5LinkClick(h5Entry.getLinkSource(),title,h5Entry.getLink());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WeatherLog.debug(TAG,"onPageStarted.");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WeatherLog.debug(TAG,"onPageFinished.");
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                WeatherLog.debug(TAG,"onReceivedError,errorCode:" + webResourceError.getErrorCode());
                // Only a failed main-frame load replaces the page with the no-data view; a failed
                // image or script inside the page is ignored.
                if(!webResourceRequest.isForMainFrame()){
                    return;
                }
                //请求失败直接隐藏H5页面
                indexContentLayout.setVisibility(View.GONE);
                h5WebLayout.setVisibility(View.GONE);
                hideLoading();
                showNoDataView();
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Allows location only for the origin that matches the H5 link's scheme, host
                    // and port. Passing false for retain means the answer is not remembered for
                    // later prompts.
                    callback.invoke(origin, isH5LinkOrigin(origin), false);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

        });
        WebSettings setting = webview.getSettings();
        if (setting != null) {
            setting.setJavaScriptEnabled(true);
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setSupportZoom(true);
            setting.setBuiltInZoomControls(true);
            setting.setDisplayZoomControls(true);
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            setting.setDomStorageEnabled(true);
            setting.setAllowFileAccess(false);
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setLoadsImagesAutomatically(true);
            setting.setDefaultTextEncodingName("utf-8");
            setting.setTextZoom(100);
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private boolean isH5LinkOrigin(String origin){
        if(h5Entry == null || TextUtils.isEmpty(origin) || TextUtils.isEmpty(h5Entry.getLink())){
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri linkUri = Uri.parse(h5Entry.getLink());
        return originUri.getScheme() != null
                && originUri.getHost() != null
                && originUri.getScheme().equalsIgnoreCase(linkUri.getScheme())
                && originUri.getHost().equalsIgnoreCase(linkUri.getHost())
                && originUri.getPort() == linkUri.getPort();
    }

    /**
     * Loads the H5 link and attaches the web view at full width and content height; without an H5
     * entry it returns early.
     */
    private void loadH5Page(){
        if(h5Entry == null){
            return;
        }
        String linkUrl = h5Entry.getLink();
        WeatherLog.debug(TAG,"mH5WebView.loadUrl:" + linkUrl);
        h5WebView.loadUrl(linkUrl);
        h5WebLayout.addView(h5WebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Always hides loading. Only when there are items does it hand newsEntry to the adapter and
     * wire item clicks; an empty list leaves the adapter as it was.
     */
    private void bindNewsList(){
        hideLoading();
        if(newsEntry == null || newsEntry.getData() == null || newsEntry.getData().size() == 0){
            return;
        }
        newsAdapter.setData(newsEntry);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WeatherLog.debug(TAG, "onItemClick,id:" + id);
                // An id of -1 marks a header or footer row of the wrapping HeaderViewListAdapter
                // rather than a news item.
                if(id == -1){//底部，屏蔽展示
                    return;
                }
                // ListView wraps NewsListAdapter in a HeaderViewListAdapter only when headers or
                // footers are present, which this cast requires. The item is then read from the
                // wrapped adapter.
                NewsListAdapter adapter = (NewsListAdapter)((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
                IndexNewsEntry.DataBean dataBean = (IndexNewsEntry.DataBean) (adapter.getItem(position));
                onNewsClick(dataBean);
            }
        });

    }

    /**
     * Parses a hex color, with or without "0x", through Long so an eight-digit ARGB value above
     * 0x7FFFFFFF does not overflow, then narrows it to int. Example: "FF3366CC" gives the opaque
     * 0xFF3366CC, while "3366CC" has no alpha digits and gives alpha 0, fully transparent. Empty
     * or invalid input returns Color.WHITE.
     */
    private int parseColor(String color) {
        int mColorValue = Color.WHITE;
        if (!TextUtils.isEmpty(color)) {
            try {
                mColorValue = (int) Long.parseLong(color.replace("0x", ""), 16);
            } catch (Exception e) {
                WeatherLog.error(TAG, "parseColor error " + e.getMessage());
            }
        }
        return mColorValue;
    }

    /**
     * Loads the image asynchronously with Glide. An empty URL leaves the view's current image, and
     * any exception is logged.
     */
    private void loadIcon(ImageView imageView,String url){
        WeatherLog.debug(TAG,"url:" + url);
        try {
            if(!TextUtils.isEmpty(url)){
                Glide.with(this).load(url).into(imageView);
            }
        }catch (Exception e){
            WeatherLog.error(TAG,"setIcon error " + e.getMessage());
        }
    }

    /**
     * Any connection type other than NULL counts as connected.
     */
    private boolean isNetworkConnected(){
        NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(context);
        if(NetUtils.ConnectionType.NULL != connectionType){
            return true;
        }else{
            return false;
        }
    }

    /**
     * True when url starts with one of several fixed prefixes; handleClickAction then restricts
     * the click intent to a fixed package.
     */
    private boolean isHybridUrl(String url){
        return (url != null && ((url.startsWith("http://quickapp.example"))
                || url.startsWith("http://hapjs.org")
                || url.startsWith("https://hapjs.org")
                || url.startsWith("https://quickapp.example")
                || url.startsWith("hap/app")));
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity in memory.
     * Messages that arrive after the activity is collected, or while it is finishing, are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<IndexDetailActivity> activityRef = null;

        public ActivityHandler(IndexDetailActivity activity) {
            activityRef = new WeakReference<IndexDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IndexDetailActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.dispatchMessage(msg);
        }
    }

    /**
     * Opens the system network settings in a new task; on a device without that screen, only the
     * exception is printed.
     */
    private void openNetworkSettings() {
        Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports once per resume cycle and only when a title is known. comeFrom and sourceFrom come
     * from parseIntent, and onPause resets sourceFrom.
     */
    private void reportPageShow(){
        if(!TextUtils.isEmpty(title) && !hasReported){
            AdReportManager.getInstance().reportPageShow(comeFrom,sourceFrom,title);
            hasReported = true;
        }
    }

   /**
    * Loading visibility goes through these null-checked helpers, since findViewById may return
    * null for the loading view.
    */
   private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
   }

   private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
   }

}
