/*
 * Shows one channel of life-index content in a RecyclerView through LifePageIndexAdapter, loading
 * pages over HTTP POST with Volley, caching the first page and reading that cache back when
 * offline. Arguments written by newInstance are read in initData, initViews builds the list and a
 * scroll listener that asks for the next page at the end, and onLazyLoad fetches only when the
 * last successful update is at least five minutes old. The response handler decides from the
 * shared mCurrentPage whether to append a page or replace the first page. When it replaces the
 * first page, it also writes that page to preferences and a content provider on a background
 * executor. Pull-to-refresh goes through startRefresh, which shifts the list to uncover a header,
 * and the delayed MSG_REFRESH_TIME_OUT message, sent through a weak-reference handler, puts the
 * layout back.
 */
package com.vivo.weather.norbelia;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.adapter.LifePageIndexAdapter;
import com.vivo.weather.common.LazyLoadFragment;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.ExposureReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment extends LazyLoadFragment {
    private static final String TAG = "TabFragment";

    /**
     * Argument keys written by newInstance and read back by initData.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_AREA_ID = "area_id";
    private static final String KEY_INDEX_NAME = "index_name";
    private static final String KEY_COME_FROM = "come_from";
    private static final String KEY_SOURCE = "source";
    /**
     * A page number of 2 or more marks the next response as an appended page, while page one means
     * a first load or reload.
     */
    private static final int START_PAGE_TWO = 2;
    private static final int START_PAGE_ONE = 1;
    /**
     * Channel type; it is sent with every request, forms part of the cache keys and the request
     * tag, and the value "18" switches paging and first-page handling to the local-info lists.
     */
    public String mType;
    /**
     * Location key passed to requests and used in cache keys and provider queries;
     * releaseResources sets it to null.
     */
    public String mAreaId = "";
    public Context mContext;
    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;
    public LifePageIndexAdapter mIndexAdapter;
    /**
     * Refreshed on every onScrolled and compared with the item count when scrolling stops, to
     * detect that the last item is on screen.
     */
    private int mLastVisibleItemPosition = 0;
    /**
     * Page the next load asks for. A page-one load resets it to 1, the first pull-up load moves it
     * to 2, and each non-empty appended page adds one.
     */
    public int mCurrentPage = START_PAGE_ONE;
    /**
     * Time in milliseconds of the last successful response, kept only in memory; it starts at 0,
     * so the first onLazyLoad always counts as over five minutes.
     */
    public long mLastUpdateTime;
    /**
     * Used both for the 500 ms pull-up delay and for the refresh time-out message; the handler
     * holds the fragment only through a weak reference.
     */
    public Handler mHandler = new RefreshHandler(this);
    public String mIndexName = "";
    private String mComeFrom = "";
    private String mSource = "";
    private LottieAnimationView mRefreshPb;
    public TextView mRefreshText;
    public RelativeLayout mHeaderViewLayout;
    /**
     * Sent 800 ms after a reload response; handleRefreshMessage then resets the header and list
     * offsets.
     */
    private static final int MSG_REFRESH_TIME_OUT = 2001;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initData() {
        // Type, area id and index name are read without defaults, so a missing key leaves them
        // null, while come-from and source fall back to empty strings.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(KEY_TYPE);
            mAreaId = bundle.getString(KEY_AREA_ID);
            mIndexName = bundle.getString(KEY_INDEX_NAME);
            mComeFrom = bundle.getString(KEY_COME_FROM, "");
            mSource = bundle.getString(KEY_SOURCE, "");
        }
        mContext = getContext();
        WeatherLog.debug(TAG, "initData mType:" + mType);
    }

    @Override
    protected void initViews() {
        WeatherLog.debug(TAG, "initView" + mType);
        mHeaderViewLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        mRefreshPb = (LottieAnimationView) view.findViewById(R.id.tab_fragment_refresh_pb);
        mRefreshText = (TextView) view.findViewById(R.id.refresh_text);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLayoutManager = new LinearLayoutManager(getActivity());

        // The adapter starts with an empty banner and empty lists, so the list can be attached
        // before any data exists; the loaders fill it later through its setters.
        mIndexAdapter = new LifePageIndexAdapter(getContext(), new NorbeLiaIndexDetailsEntry.DataBean.BannerBean(),
                new ArrayList<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean>(),
                new ArrayList<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean>(),
                new ArrayList<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean>(), mType, "", "", mIndexName,
                5);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mIndexAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle lists use a software layer and scrolling lists a hardware layer; the checks
                // avoid setting the same layer type again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                        recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } else {
                    if (recyclerView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
                // Load-more fires only when scrolling stops, the adapter has no link, it is not
                // fading tips, and the last visible item is the final one: with 21 items, last
                // visible position 20 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (TextUtils.isEmpty(mIndexAdapter.getLink())) {
                        WeatherLog.info(TAG, "isFadeTips:" + mIndexAdapter.isFadeTips() + ", other true:" +
                                (mLastVisibleItemPosition + 1 == mIndexAdapter.getItemCount()));
                        if (mIndexAdapter.isFadeTips() == false && mLastVisibleItemPosition + 1 ==
                                mIndexAdapter.getItemCount()) {
                            // scrolled to the last item: load the next page
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Page one has already been loaded by the time the user
                                    // scrolls to the end, so the first pull-up asks for page two;
                                    // later pull-ups reuse the page the last append left.
                                    if (mCurrentPage == START_PAGE_ONE) {
                                        mCurrentPage = START_PAGE_TWO;
                                    }
                                    WeatherLog.info(TAG, "onScrollStateChanged loading, mCurrentPage:" + mCurrentPage);
                                    loadChannelDetailFromNet(mAreaId, mCurrentPage, false);
                                    // Action "1" marks a pull-up load; startRefresh sends the same
                                    // event id with action "2".
                                    Map<String, String> map = new HashMap<>();
                                    map.put("channel_name", mIndexName);
                                    map.put("action", "1");
                                    WeatherLog.info(TAG, "Pull-up loading:" + map.toString());
                                    VcdcTracker.getInstance().sendTraceEvent("022|000|147|014", map);
                                }
                            }, 500);
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The position is cached here because onScrollStateChanged does not receive it.
                mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        WeatherLog.debug(TAG, "onLazyLoad mAreaId:" + mAreaId + ", mType:" + mType);
        // Within five minutes of the last success nothing is reloaded; otherwise the network is
        // used if available, else the cached first page.
        boolean overFiveMinute = isOverFiveMinutes();
        WeatherLog.debug(TAG, "overFiveMinute " + overFiveMinute);
        if (overFiveMinute) {
            if (NetUtils.isNetworkAvailable(mContext)) {
                // mCurrentPage is still 1 on a first lazy load, so this requests and replaces the
                // first page.
                loadChannelDetailFromNet(mAreaId, mCurrentPage, false);
            } else {
                loadChannelDetailFromLocal();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WeatherLog.info(TAG, "onResume, channelName:" + mIndexName + ", visible:" + getUserVisibleHint()
        + ", mAreaId:" + mAreaId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The refresh animation is cancelled in onStop and started again in onStart, so it does
        // not play while the fragment is stopped.
        stopRefreshAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        playRefreshAnimation();
    }

    /**
     * Passes messages to handleRefreshMessage only while the fragment is still reachable and
     * attached; any exception from that handling is logged and swallowed, so it does not propagate
     * out of handleMessage.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<TabFragment> mTabFragmentWeakReference = null;

        RefreshHandler(TabFragment tabFragment) {
            mTabFragmentWeakReference = new WeakReference<>(tabFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mTabFragmentWeakReference == null) {
                return;
            }
            TabFragment tabFragment = mTabFragmentWeakReference.get();
            if (tabFragment == null || tabFragment.isDetached()) {
                return;
            }
            WeatherLog.info(TAG, "fragment detached? " + tabFragment.isDetached());
            try {
                tabFragment.handleRefreshMessage(msg);
            } catch (Exception e) {
                WeatherLog.error(TAG, "handleMessage exception:" + e.getMessage() + msg.toString());
            }
        }
    }

    /**
     * Queues a POST for one page of this channel and handles the answer on the main thread. It
     * returns at once without a location key, context or type. Page 1 resets mCurrentPage and
     * marks the request as a first load or reload for buildRequestParams.
     */
    public void loadChannelDetailFromNet(final String mLocationKey, int pageNum, final boolean isReload) {
        WeatherLog.debug(TAG, "mType " + mType + ", loadIndexChannelDatailedDataFromNet, pageNum " + pageNum + ", locationKey " + mLocationKey);
        if (TextUtils.isEmpty(mLocationKey) || mContext == null || TextUtils.isEmpty(mType)) {
            return;
        }
        boolean isFirstPageOrReload = false;
        if (pageNum == 1) {
            mCurrentPage = 1;
            isFirstPageOrReload = true;
        }
        final int pageItemSize;
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentList;
        // The count of items already in the adapter goes into the request parameters; with 20
        // items loaded, the next request carries 20, and with no adapter or list it carries 0.
        if (mIndexAdapter != null && (contentList = mIndexAdapter.getContentList()) != null) {
            pageItemSize = contentList.size();
        } else {
            pageItemSize = 0;
        }
        String requestUrl = NetUtils.getInstance(mContext.getApplicationContext()).getRequestUrl();
        final Map<String, String> params = NetUtils.getInstance(mContext.getApplicationContext()).buildRequestParams(mLocationKey, pageNum, pageItemSize, isFirstPageOrReload, mType);
        // Any pending request with this channel's tag is cancelled first, and the new request gets
        // the same tag below, so only the latest request per channel delivers a response.
        WeatherApplication.getInstance().getRequestQueue().cancelAll("tag_life_index_detail" + mType);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST,
                requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        WeatherLog.info(TAG, "loadIndexChannelDatailedDataFromNet, onResponse:" + response);
                        if (mIndexAdapter == null) {
                            WeatherLog.error(TAG, "loadIndexChannelDatailedDataFromNet mLoadMoreAdapter null exception, return");
                            return;
                        }
                        // For a pull-to-refresh the header shows success; removing the message
                        // before sending keeps a single pending time-out, which restores the
                        // layout 800 ms later.
                        if (isReload && mRecyclerView != null && mHeaderViewLayout != null) {
                            mRefreshText.setText(R.string.update_success);
                            mHandler.removeMessages(MSG_REFRESH_TIME_OUT);
                            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME_OUT, 800);
                        }
                        NorbeLiaIndexDetailsEntry norbeLiaIndexDetailsEntry = null;
                        // A parse failure leaves the entry null, which takes the same no-data path
                        // as a nonzero retcode.
                        try {
                            Gson gson = new Gson();
                            norbeLiaIndexDetailsEntry = gson.fromJson(response, NorbeLiaIndexDetailsEntry.class);
                        } catch (Exception e) {
                            WeatherLog.error(TAG, "loadIndexChannelDatailedDataFromNet parse error " + e.getMessage());
                        }
                        if (norbeLiaIndexDetailsEntry == null || norbeLiaIndexDetailsEntry.getRetcode() != 0) {
                            // With no usable data, paging is stopped, the list redrawn and a toast
                            // shown.
                            mIndexAdapter.setHasMore(false);
                            mIndexAdapter.notifyDataSetChanged();
                            if (mContext != null) {
                                Toast.makeText(mContext, R.string.update_fail_nodata, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // Recorded after the retcode check but before the data check, so a
                        // successful response without data still counts as an update for the
                        // five-minute rule.
                        saveLastUpdateTime();
                        final NorbeLiaIndexDetailsEntry.DataBean data = norbeLiaIndexDetailsEntry.getData();
                        if (data == null) {
                            mIndexAdapter.setHasMore(false);
                            mIndexAdapter.notifyDataSetChanged();
                            if (mContext != null) {
                                Toast.makeText(mContext, R.string.update_fail_nodata,
                                        Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // A non-empty link turns off load-more in the scroll listener and makes
                        // the list use a software layer; an empty link gives it a hardware layer.
                        mIndexAdapter.setLink(data.getLink());
                        if (mRecyclerView != null) {
                            if (TextUtils.isEmpty(data.getLink())) {
                                mRecyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            } else {
                                mRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            }
                        }
                        mIndexAdapter.setLinkSource(data.getLinkSource());
                        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentInfo = data.getContentInfo();
                        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> localInfo = data.getLocalInfo();
                        WeatherLog.info(TAG, "contentInfo: mType " + mType + ", " + contentInfo);
                        WeatherLog.info(TAG, "localInfo: mType " + mType + ", " + localInfo);
                        // mCurrentPage is read when the response arrives: 2 or more appends a
                        // page, anything lower replaces the first page.
                        if (mCurrentPage >= START_PAGE_TWO) {
                            // Channel "18" pages through localInfo; new items are appended to both
                            // the adapter's content list and its local-info list. A missing or
                            // empty list ends paging, a non-empty one advances the page, for
                            // example from 2 to 3.
                            if ("18".equals(mType)) {
                                if (localInfo != null) {
                                    if (localInfo.size() <= 0) {
                                        mIndexAdapter.setHasMore(false);
                                    } else {
                                        mCurrentPage++;
                                        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentList = mIndexAdapter.getContentList();
                                        contentList.addAll(localInfo);
                                        mIndexAdapter.setContentList(contentList);
                                        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> localInfoList = mIndexAdapter.getLocalInfo();
                                        if (localInfoList != null) {
                                            localInfoList.addAll(localInfo);
                                            mIndexAdapter.setLocalInfo(localInfoList);
                                        } else {
                                            mIndexAdapter.setLocalInfo(localInfo);
                                        }
                                    }
                                } else {
                                    mIndexAdapter.setHasMore(false);
                                }
                            } else {
                                // Other channels page through contentInfo in the same way,
                                // appending to the content list only.
                                if (contentInfo != null) {
                                    if (contentInfo.size() <= 0) {
                                        mIndexAdapter.setHasMore(false);
                                    } else {
                                        mCurrentPage++;
                                        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentList = mIndexAdapter.getContentList();
                                        contentList.addAll(contentInfo);
                                        mIndexAdapter.setContentList(contentList);
                                    }
                                } else {
                                    mIndexAdapter.setHasMore(false);
                                }
                            }
                        } else {
                            // First page: the adapter is filled directly, and the same data is
                            // written to the cache on the application executor, off the main
                            // thread.
                            loadDataForFirstIn(data);
                            // Area and type are copied to locals so the background save keeps this
                            // response's values even if releaseResources later clears the fields.
                            final String areaId = mAreaId;
                            final String type = mType;
                            WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    saveDataToLocal(data, areaId, type);
                                }
                            });
                            mIndexAdapter.setFirstPageLoaded(true);
                        }
                        // One notify covers every branch above that changed the adapter.
                        mIndexAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        WeatherLog.error(TAG, "loadIndexChannelDatailedDataFromNet, onErrorResponse:" + error);
                        // A failed reload shows the error in the header and hides it after 800 ms;
                        // any other failed load stops paging instead. Both show a toast.
                        if (isReload && mRecyclerView != null && mHeaderViewLayout != null) {
                            mRefreshText.setText(R.string.request_exception);
                            mHandler.removeMessages(MSG_REFRESH_TIME_OUT);
                            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME_OUT, 800);
                        } else {
                            if (mIndexAdapter != null) {
                                mIndexAdapter.setHasMore(false);
                                mIndexAdapter.notifyDataSetChanged();
                            }
                        }
                        if (mContext != null) {
                            Toast.makeText(mContext, R.string.request_exception, Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // Volley encodes these as the POST form body; the map was built before the request was
            // created.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Asks the server to close the connection after the response.
                HashMap<String, String> headerMap = new HashMap<>(1);
                headerMap.put("Connection", "close");
                return headerMap;
            }
        };
        // 2500 ms timeout, one retry and backoff multiplier 1, so the retry's timeout grows to
        // 2500 + 2500 × 1 = 5000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1));
        // Responses are not stored in Volley's cache, so every load reaches the network.
        stringRequest.setShouldCache(false);
        stringRequest.setTag("tag_life_index_detail" + mType);
        WeatherLog.error(TAG, "send request " + mType + ", " +requestUrl);
        WeatherApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Packs the five values into the arguments bundle that initData reads; the last one becomes
     * mSource, which is used for exposure reports.
     */
    public static TabFragment newInstance(String type, String areaId, String indexName, String comeFrom, String souce) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_AREA_ID, areaId);
        bundle.putString(KEY_INDEX_NAME, indexName);
        bundle.putString(KEY_COME_FROM, comeFrom);
        bundle.putString(KEY_SOURCE, souce);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Pull-to-refresh entry point. It always reports action "2", and without a network it only
     * shows a toast and returns.
     */
    public void startRefresh(final String mLocationKey, final int pageNum, final boolean isReload) {
        WeatherLog.info(TAG, "startRefresh");
        Map<String, String> map = new HashMap<>();
        map.put("channel_name", mIndexName);
        map.put("action", "2");
        WeatherLog.info(TAG, "reportDisplayFormClick:" + map.toString());
        VcdcTracker.getInstance().sendTraceEvent("022|000|147|014", map);
        if (!NetUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_err_toast,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRecyclerView == null || mHeaderViewLayout == null || mLayoutManager == null) {
            return;
        }
        // The list scrolls smoothly to the top. If the first item is not yet fully visible, the
        // header shift, animation and load wait in a one-shot scroll listener.
        mRecyclerView.smoothScrollToPosition(0);
        if (mIndexAdapter != null) {
            if (mLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Once position 0 is fully visible, the list moves down 70 dp and the
                        // header to 0 dp. The load starts, and the listener removes itself so it
                        // fires only once.
                        if (mLayoutManager != null && mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            mRecyclerView.setTranslationY(WeatherUtils.dpToPx(mContext, 70F));
                            mHeaderViewLayout.setTranslationY(WeatherUtils.dpToPx(mContext, 0F));
                            playRefreshAnimation();
                            loadChannelDetailFromNet(mLocationKey, pageNum, isReload);
                            mRecyclerView.removeOnScrollListener(this);
                        }
                    }
                };
                mRecyclerView.addOnScrollListener(onScrollListener);
            } else {
                // Already at the top: the same shift, animation and load happen at once.
                mRecyclerView.setTranslationY(WeatherUtils.dpToPx(mContext, 70F));
                mHeaderViewLayout.setTranslationY(WeatherUtils.dpToPx(mContext, 0F));
                playRefreshAnimation();
                loadChannelDetailFromNet(mLocationKey, pageNum, isReload);
            }
        }
    }

    /**
     * Also writes the time to preferences, but isOverFiveMinutes reads only the in-memory field.
     */
    private void saveLastUpdateTime() {
        PreferenceUtils.putLong2(System.currentTimeMillis(), "life_lastTime_");
        mLastUpdateTime = System.currentTimeMillis();
    }

    private boolean isOverFiveMinutes() {
        long pastTime = System.currentTimeMillis() - mLastUpdateTime;
        WeatherLog.debug(TAG, "past time:" + pastTime);
        // Math.abs makes a clock set backwards count as elapsed too: a difference of -400000 ms
        // gives 400000, which is at least 300000, so the result is true.
        return Math.abs(pastTime) >= DateUtils.MINUTE_IN_MILLIS * 5;
    }

    public String getChannelType() {
        return mType;
    }

    /**
     * Rebuilds the first page from what saveDataToLocal stored. Banner and palaces come from
     * preferences under areaId_type, and news types "1" (content) and "2" (local) come from the
     * provider. The result goes through loadDataForFirstIn like a network first page. Any part
     * missing from the cache comes back null.
     */
    public void loadChannelDetailFromLocal() {
        String cachedKey = mAreaId + "_" + mType;
        WeatherLog.info(TAG, "cached loadChannelDetailDataFromLocal suffix:" + cachedKey);
        NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean = loadBannerFromLocal(cachedKey);
        List<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean> palaceList = loadPalacesFromLocal(cachedKey);
        ContentResolver resolver = WeatherApplication.getInstance().getContentResolver();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentInfoList = loadNewsFromLocal(resolver, "1");
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> localInfoList = loadNewsFromLocal(resolver, "2");
        NorbeLiaIndexDetailsEntry.DataBean data = new NorbeLiaIndexDetailsEntry.DataBean();
        data.setBanner(bannerBean);
        data.setIndexPalaces(palaceList);
        data.setContentInfo(contentInfoList);
        data.setLocalInfo(localInfoList);
        loadDataForFirstIn(data);
        mIndexAdapter.notifyDataSetChanged();
    }

    private NorbeLiaIndexDetailsEntry.DataBean.BannerBean loadBannerFromLocal(String cachedKey) {
        // Returns null when nothing is stored, the string is empty or the JSON fails to parse.
        String bannerStr = PreferenceUtils.getString2("json_weather_banner_" + cachedKey, null);
        WeatherLog.info(TAG, "cached bannerJson:" + bannerStr);
        NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean = null;
        if (!TextUtils.isEmpty(bannerStr)) {
            try {
                Gson gson = new Gson();
                bannerBean = gson.fromJson(bannerStr, NorbeLiaIndexDetailsEntry.DataBean.BannerBean.class);
            } catch (Exception e) {
                WeatherLog.info(TAG, "loadBannerFromLocal Exception", e);
            }
        }
        return bannerBean;
    }

    private List<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean> loadPalacesFromLocal(String cachedKey) {
        // Returns null when nothing is stored, the stored string is empty (as saveDataToLocal
        // writes for no palaces) or the JSON fails to parse.
        String palaceStr = PreferenceUtils.getString2("json_weather_palace_" + cachedKey, null);
        WeatherLog.info(TAG, "cached palaceJson:" + palaceStr);
        List<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean> palaceList = null;
        if (!TextUtils.isEmpty(palaceStr)) {
            try {
                Gson gson = new Gson();
                // TypeToken keeps the generic element type, so Gson builds IndexPalacesBean
                // objects rather than maps.
                Type type = new TypeToken<List<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean>>() {}.getType();
                palaceList = gson.fromJson(palaceStr, type);
            } catch (Exception e) {
                WeatherLog.info(TAG, "loadPalacesFromLocal Exception", e);
            }
        }
        WeatherLog.info(TAG, "cached palaceList:" + palaceList);
        return palaceList;
    }

    /**
     * Reads the cached news rows for this area, channel and news type. It returns null if the
     * query yields no cursor or throws. If a row fails partway, for example a non-numeric postTime
     * in Long.valueOf, the rows read so far are returned. The cursor is closed in every case.
     */
    private List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> loadNewsFromLocal(ContentResolver resolver, String newsType) {
        Cursor cursor = null;
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> newsList = null;
        try {
            cursor = resolver.query(
                    Weather.WeatherLifeNews.CONTENT_URI,
                    null,
                    "area_Id=? and news_type=? and channel=?",
                    new String[]{mAreaId, newsType, String.valueOf(mType)}, "_id DESC ");
            if (cursor == null) {
                return newsList;
            }
            newsList = new ArrayList<>();
            while (cursor.moveToNext()) {
                NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean contentInfoBean = new NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean();
                contentInfoBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                contentInfoBean.setArticleNo(cursor.getString(cursor.getColumnIndex("articleNo")));
                contentInfoBean.setCardImage(cursor.getString(cursor.getColumnIndex("cardImage")));
                contentInfoBean.setComfrom(cursor.getString(cursor.getColumnIndex("source")));
                contentInfoBean.setUrl(cursor.getString(cursor.getColumnIndex("originalUrl")));
                contentInfoBean.setPostTime(Long.valueOf(cursor.getString(cursor.getColumnIndex("postTime"))));
                contentInfoBean.setShowType(cursor.getInt(cursor.getColumnIndex("showType")));
                contentInfoBean.setVideo(cursor.getInt(cursor.getColumnIndex("video")) + "");
                contentInfoBean.setTopic(cursor.getInt(cursor.getColumnIndex("topic")) + "");
                contentInfoBean.setTopFlag(cursor.getInt(cursor.getColumnIndex("topFlag")));
                contentInfoBean.setArticleSource(cursor.getInt(cursor.getColumnIndex("articleSource")));
                newsList.add(contentInfoBean);
            }
        } catch (Exception e) {
            WeatherLog.info(TAG, "loadNewsFromLocal Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return newsList;
    }

    private void saveDataToLocal(NorbeLiaIndexDetailsEntry.DataBean dataBean) {
        // Uses the fragment's current area and type.
        saveDataToLocal(dataBean, mAreaId, mType);
    }

    /**
     * Writes a first page to the cache under areaId_type. The banner JSON is always written; a
     * null banner becomes the JSON null literal, which loads back as null. Palaces are written as
     * JSON, or as an empty string when absent, so an older list does not survive. Content and
     * local news go to the provider as news types "1" and "2".
     */
    private void saveDataToLocal(NorbeLiaIndexDetailsEntry.DataBean dataBean, String areaId, String type) {
        if (dataBean == null) {
            return;
        }
        String cachedKey = areaId + "_" + type;
        Gson gson = new Gson();
        String bannerJson = gson.toJson(dataBean.getBanner());
        PreferenceUtils.putString2("json_weather_banner_" + cachedKey, bannerJson);
        List<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean> palaceList = dataBean.getIndexPalaces();
        if (palaceList != null && !palaceList.isEmpty()) {
            String palaceJson = gson.toJson(palaceList);
            PreferenceUtils.putString2("json_weather_palace_" + cachedKey, palaceJson);
        } else {
            PreferenceUtils.putString2("json_weather_palace_" + cachedKey, "");
        }
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentList = dataBean.getContentInfo();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> localList = dataBean.getLocalInfo();
        ContentResolver resolver = WeatherApplication.getInstance().getContentResolver();
        saveNewsList(contentList, "1", resolver, areaId, type);
        saveNewsList(localList, "2", resolver, areaId, type);
    }

    /**
     * Replaces the adapter's first page: banner and palaces are set directly. For channel "18"
     * with content, the list is cut to defaultShowSize, and the rest goes to the adapter's
     * remaining content. Other channels use contentInfo as it is, and null becomes an empty list.
     */
    public void loadDataForFirstIn(NorbeLiaIndexDetailsEntry.DataBean data) {
        WeatherLog.debug(TAG, "mType = " + mType + ", loadDataForTabFragmentForFirstIn");
        if (data == null || mIndexAdapter == null) {
            return;
        }
        mIndexAdapter.setBanner(data.getBanner());
        mIndexAdapter.setIndexPalaces(data.getIndexPalaces());
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentInfo = data.getContentInfo();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> localInfo = data.getLocalInfo();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> dataList = new ArrayList<>();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> remainList = new ArrayList<>();
        if (contentInfo != null && "18".equals(mType)) {
            int defaultShowSize = data.getDefaultShowSize();
            WeatherLog.info(TAG, "defaultShowSize:" + defaultShowSize);
            // A server value of 0 or below falls back to 5 items.
            if (defaultShowSize <= 0) {
                defaultShowSize = 5;
            }
            mIndexAdapter.setDefaultShowSize(defaultShowSize);
            // With 8 items and a size of 5, items 0–4 are shown with item 4 flagged for the bottom
            // button, items 5–7 become remaining content, and local info is appended after item 4.
            if (contentInfo.size() > defaultShowSize) {
                for (int i = 0; i < defaultShowSize; i++) {
                    NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean item = contentInfo.get(i);
                    if (i == defaultShowSize - 1) {
                        item.setNeedBottomButton(true);
                    } else {
                        item.setNeedBottomButton(false);
                    }
                    dataList.add(item);
                }
                for (int i = defaultShowSize; i < contentInfo.size(); i++) {
                    remainList.add(contentInfo.get(i));
                }
                mIndexAdapter.setRemainingContent(remainList);
                if (localInfo != null) {
                    mIndexAdapter.setLocalInfo(localInfo);
                    dataList.addAll(localInfo);
                }
            } else {
                // With 5 items or fewer, all are shown, the last one flagged with a line, and
                // local info is appended, but here the adapter's local-info list is not set.
                for (int i = 0; i < contentInfo.size(); i++) {
                    NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean item = contentInfo.get(i);
                    if (i == contentInfo.size() - 1) {
                        item.setNeedLine(true);
                    } else {
                        item.setNeedLine(false);
                    }
                    dataList.add(item);
                }
                if (localInfo != null) {
                    dataList.addAll(localInfo);
                }
            }
            contentInfo = dataList;
        } else if (contentInfo == null) {
            contentInfo = dataList;
        }
        // An empty result only stops paging and leaves the adapter's current content list as it
        // was.
        if (contentInfo != null && contentInfo.size() <= 0) {
            mIndexAdapter.setHasMore(false);
        } else if (contentInfo != null) {
            mIndexAdapter.setContentList(contentInfo);
        }
    }

    public void saveNewsList(List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> listData, String newsType, ContentResolver resolver) {
        // Uses the fragment's current area and type.
        saveNewsList(listData, newsType, resolver, mAreaId, mType);
    }

    /**
     * Replaces the cached rows for one area, channel and news type. A null or empty list returns
     * before deleting, so older rows stay. Otherwise matching rows are deleted, and a failed
     * delete is only logged before the writes go on. Then each item is updated in place or
     * inserted.
     */
    private void saveNewsList(List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> listData, String newsType, ContentResolver resolver, String areaId, String type) {
        WeatherLog.info(TAG, "insert and update weatherNews areaId:" + areaId + ", channelType:" + type);
        WeatherLog.info(TAG, "updateListData:" + listData);

        if (listData == null || listData.isEmpty()) {
            return;
        }
        try {
            resolver.delete(Weather.WeatherLifeNews.CONTENT_URI, "area_Id=? and channel=? and news_type=?", new String[]{areaId, String.valueOf(type), newsType});
        } catch (Exception e) {
            WeatherLog.error(TAG, "updateListData exception:" + e.getMessage());
        }
        int oldDataSize = listData.size();
        ContentValues values = new ContentValues();
        // Walking from last to first gives the first item the highest new _id, which
        // loadNewsFromLocal's descending sort relies on.
        for (int i = oldDataSize - 1; i >= 0; i--) {
            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean oneNews = listData.get(i);
            // The ContentValues object is reused, so it is cleared first; otherwise an item
            // without images would keep the previous item's images column.
            values.clear();
            if (oneNews.getType() == 2) {
                // items of type 2 are not stored
                continue;
            }
            values.put("area_Id", areaId);
            values.put("channel", type);
            values.put("news_type", newsType);
            values.put("updateTime", System.currentTimeMillis());
            values.put("articleNo", oneNews.getArticleNo());
            values.put("cardImage", oneNews.getCardImage());
            List<String> imageList = oneNews.getImages();
            if (imageList != null && !imageList.isEmpty()) {
                // Only the first image URL is stored.
                values.put("images", imageList.get(0));
            }
            values.put("title", oneNews.getTitle());
            values.put("showType", oneNews.getShowType());
            values.put("topic", oneNews.getTopic());
            values.put("video", oneNews.getVideo());
            values.put("postTime", oneNews.getPostTime());
            values.put("source", oneNews.getComfrom());
            values.put("originalUrl", oneNews.getUrl());
            values.put("topFlag", oneNews.getTopFlag());
            values.put("articleSource", oneNews.getArticleSource());
            // The lookup matches on articleNo, area and channel. A row stored for the same article
            // under another channel is left as it is.
            int existId = findExistingNewsId(resolver, oneNews.getArticleNo(), areaId, type);
            if (existId > 0) {
                try {
                    // Updates the single row addressed by its id appended to the provider's news
                    // URI.
                    Uri uri = Uri.parse("content://com.vivo.weather.provider/weather_News/" + existId);
                    resolver.update(uri, values, null, null);
                } catch (Exception e) {
                    WeatherLog.error(TAG, "update WeatherLifeNews err : " + e.getMessage());
                }
            } else {
                try {
                    resolver.insert(Weather.WeatherLifeNews.CONTENT_URI, values);
                } catch (Exception e) {
                    WeatherLog.error(TAG, "insert WeatherLifeNews err : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the lowest _id among rows with the given article number (passed as existId), area
     * and channel, because the cursor is sorted by ascending _id and the first row is read. It
     * returns -1 when no row matches or the query throws, and the cursor is always closed.
     */
    private int findExistingNewsId(ContentResolver resolver, String existId, String areaId, String channel) {
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    Weather.WeatherLifeNews.CONTENT_URI,
                    new String[]{"_id"},
                    "articleNo=? and area_Id=? and channel=?",
                    new String[]{existId, areaId, String.valueOf(channel)},
                    "_id"
            );

            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getColumnCount() > 0) {
                    id = cursor.getInt(0);
                    WeatherLog.debug(TAG, "isExistItem:" + id);
                }
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "isExistItem:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    private void playRefreshAnimation() {
        // The isAnimating check avoids restarting an animation that is already running.
        if (mRefreshPb != null && !mRefreshPb.isAnimating()) {
            mRefreshPb.playAnimation();
        }
    }

    private void stopRefreshAnimation() {
        // Cancels only a running animation; it does nothing before initViews or after
        // releaseResources.
        if (mRefreshPb != null && mRefreshPb.isAnimating()) {
            mRefreshPb.cancelAnimation();
        }
    }

    /**
     * Ends the pull-to-refresh state started by startRefresh: the list goes back to 0 dp and the
     * header back to -70 dp, the animation stops, and the header text is reset. Without a context,
     * for example once detached, nothing changes.
     */
    private void handleRefreshMessage(Message msg) {
        if (msg.what ==  MSG_REFRESH_TIME_OUT) {
            if (getContext() == null) {
                return;
            }
            mRecyclerView.setTranslationY(WeatherUtils.dpToPx(getContext(), 0F));
            mHeaderViewLayout.setTranslationY(WeatherUtils.dpToPx(getContext(), -70F));
            stopRefreshAnimation();
            mRefreshText.setText(R.string.updated_head_str);
        }
    }

    /**
     * Drops all pending handler work, cancels this channel's request and clears the views,
     * adapter, context and key fields; the fragment is not expected to load again after this.
     */
    public void releaseResources() {
        WeatherLog.info(TAG, "clear " + mType);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeMessages(MSG_REFRESH_TIME_OUT);
            mHandler = null;
        }
        // The tag has to be built before mType is cleared below, or it would not match the tag set
        // on the request.
        WeatherApplication.getInstance().getRequestQueue().cancelAll("tag_life_index_detail" + mType);
        mType = null;
        mAreaId = null;
        mIndexName = null;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        mContext = null;
        mHeaderViewLayout = null;
        mRefreshText = null;
        // The animation is cancelled before the field is cleared; called afterwards it would do
        // nothing.
        stopRefreshAnimation();
        mRefreshPb = null;
        mIndexAdapter = null;
        mLayoutManager = null;
    }

    /** The source the next exposure of this tab is reported with (set by the life page). */
    public void setSource(String source) {
        mSource = source;
    }

    /** The tab became the shown one: its exposure is reported. */
    public void onPageShown() {
        reportChannelExposure(mSource);
    }

    /**
     * Sends an exposure carrying the come-from value from the arguments, the given source and the
     * channel name.
     */
    public void reportChannelExposure(String source) {
        WeatherLog.info(TAG, "reportChannelExposure comeFrom:" + mComeFrom + ", source:" + source + ", mIndexName:" + mIndexName);
        ExposureReporter.getInstance().reportExposure(mComeFrom, source, mIndexName);
    }

    /**
     * Delegates to the adapter; it does nothing once releaseResources has cleared the adapter.
     */
    public void clearAdapter() {
        if (mIndexAdapter != null) {
            mIndexAdapter.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by this channel's tag stops a pending response from being delivered to the
        // destroyed view.
        WeatherApplication.getInstance().getRequestQueue().cancelAll("tag_life_index_detail" + mType);
    }
}
