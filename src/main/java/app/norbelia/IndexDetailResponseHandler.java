/*
 * Handles the string reply to a channel detail request for one LifeIndexTabFragment. Gson parses
 * the reply into NorbeLiaIndexDetailsEntry. A failed parse, a non-zero retcode or missing data
 * clears hasLoadedOnce on the adapter and shows a toast. On success the fragment's page_num
 * chooses the path: from 2 upward the new items are appended to the adapter lists as a load-more,
 * while below 2 the data is bound as the current page and a SaveLifeDataTask caches it on the
 * application executor. Each path after the adapter null check ends with notifyDataSetChanged.
 */
package app.norbelia;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;

import adbase.AppUiUtils;
import com.android.volley.Response.Listener;
import pager.StringHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;

//处理二级页面数据下载返回
public final class IndexDetailResponseHandler implements Listener<String> {
    /**
     * Target fragment. Every adapter, view and paging field read in onResponse belongs to it, and
     * SaveLifeDataTask reaches it through this handler.
     */
    public final LifeIndexTabFragment fragment;
    /**
     * True for a refresh request. It swaps the title text and reschedules message 2001 for 800 ms
     * later.
     */
    public final boolean refresh;

    public IndexDetailResponseHandler(LifeIndexTabFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(String response) {
        StringHelper.logJoined("loadIndexChannelDatailedDataFromNet, onResponse:", response, "TabFragment");
        LifeIndexTabFragment fragment = this.fragment;
        boolean refresh = this.refresh;
        // Without an adapter nothing can be shown or appended, so the reply is dropped before it
        // is parsed.
        if (fragment.adapter == null) {
            WeatherLog.e("TabFragment", "loadIndexChannelDatailedDataFromNet mLoadMoreAdapter null exception, return");
            return;
        }

        if (refresh && fragment.recyclerView != null && fragment.containerLayout != null) {
            fragment.titleText.setText(R.string.life_tab_update_content);
            // Removing before sending leaves only one pending 2001 message, so repeated refresh
            // replies restart the 800 ms delay instead of stacking.
            fragment.mainHandler.removeMessages(2001);
            fragment.mainHandler.sendEmptyMessageDelayed(2001, 800L);
        }

        NorbeLiaIndexDetailsEntry entry = null;
        // Parse errors are logged and swallowed. entry then stays null and takes the failure
        // branch below.
        try {
            entry = new Gson().fromJson(response, NorbeLiaIndexDetailsEntry.class);
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("loadIndexChannelDatailedDataFromNet parse error "), "TabFragment");
        }

        if (entry == null || entry.getRetcode() != 0) {
            // This is the same step taken when a load-more page comes back empty, so a failed
            // reply is shown the same way as reaching the end of the list.
            fragment.adapter.hasLoadedOnce = false;
            fragment.adapter.notifyDataSetChanged();
            if (fragment.context != null) {
                AppUiUtils.showToastById(R.string.life_have_got_all, fragment.context);
            }
            return;
        }

        // The success time is recorded both in preferences and in the fragment's lastLoadTime
        // before the data is handled.
        PreferenceUtils.putLong2(System.currentTimeMillis(), "life_lastTime_");
        fragment.lastLoadTime = System.currentTimeMillis();
        NorbeLiaIndexDetailsEntry.DataBean dataBean = entry.getData();
        if (dataBean != null) {
            fragment.adapter.webLink = dataBean.getLink();
            if (fragment.recyclerView != null) {
                // A page with a web link switches the list to a software layer, otherwise to a
                // hardware layer. The link is also kept on the adapter as webLink.
                if (TextUtils.isEmpty(dataBean.getLink())) {
                    fragment.recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    fragment.recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
            fragment.adapter.nextPageToken = dataBean.getLinkSource();

            List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentInfo1 = dataBean.getContentInfo();
            List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentInfo2 = dataBean.getLocalInfo();

            WeatherLog.v("TabFragment", "contentInfo: mType " + fragment.type + ", " + contentInfo1);
            WeatherLog.v("TabFragment", "localInfo: mType " + fragment.type + ", " + contentInfo2);
            // page_num 1 is the first screen, and LifeTaskRunnable raises it to 2 before a pull-up
            // load, so 2 or more marks a load-more reply. Example: the first load with page 1
            // binds the data; a pull-up sets 2, and a non-empty reply appends and moves to 3.
            boolean loadMore = fragment.page_num >= 2;
            if (loadMore) {
                // Channel type "18" pages through localInfo and also mirrors it into lineItems.
                // Every other channel pages through contentInfo only.
                if ("18".equals(fragment.type)) {
                    // 加载更多本地新闻
                    if (contentInfo2 != null) {
                        if (contentInfo2.size() <= 0) {
                            fragment.adapter.hasLoadedOnce = false;
                        } else {
                            // page_num advances only when items arrived. After an empty or missing
                            // list it stays unchanged, so the next pull-up asks for the same page.
                            fragment.page_num++;
                            // contentItems is appended in place, so it must already be non-null
                            // here. The reassignment keeps the same list.
                            List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> items = fragment.adapter.contentItems;
                            items.addAll(contentInfo2);
                            fragment.adapter.contentItems = items;
                            List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> lineItems = fragment.adapter.lineItems;
                            // lineItems can still be null on the first load-more; in that case the
                            // reply list itself is adopted.
                            if (lineItems != null) {
                                lineItems.addAll(contentInfo2);
                                fragment.adapter.lineItems = lineItems;
                            } else {
                                fragment.adapter.lineItems = contentInfo2;
                            }
                        }
                    } else {
                        fragment.adapter.hasLoadedOnce = false;
                    }
                } else {
                    // 加载更多热点热榜新闻
                    if (contentInfo1 != null) {
                        if (contentInfo1.size() <= 0) {
                            fragment.adapter.hasLoadedOnce = false;
                        } else {
                            fragment.page_num++;
                            List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> items = fragment.adapter.contentItems;
                            items.addAll(contentInfo1);
                            fragment.adapter.contentItems = items;
                        }
                    } else {
                        fragment.adapter.hasLoadedOnce = false;
                    }
                }
                // The loading progress bar and text are hidden only while the list is fully opaque
                // (alpha 1).
                if (fragment.recyclerView != null && fragment.recyclerView.getAlpha() == 1) {
                    if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
                        fragment.progressBar.setVisibility(View.GONE);
                    }
                    if (fragment.loadingText != null && fragment.loadingText.getVisibility() != View.GONE) {
                        fragment.loadingText.setVisibility(View.GONE);
                    }
                }
            } else {
                //当前展示新闻
                fragment.bindData(dataBean);
                ExecutorService service = WeatherApplication.instance.getExecutor();
                service.execute(new SaveLifeDataTask(this, dataBean));
                fragment.adapter.resetLoadState = true;
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            // A reply with retcode 0 but no data object is treated like a parse failure.
            fragment.adapter.hasLoadedOnce = false;
            fragment.adapter.notifyDataSetChanged();
            if (fragment.context != null) {
                AppUiUtils.showToastById(R.string.life_have_got_all, fragment.context);
            }
        }
    }
}
