/*
 * Handles a tap on an ad in a news-feed item by opening the app store page, launching the app, or
 * trying a deeplink with a web fallback, then logging through DcReporter. The branching matches
 * the other ad click listeners, but the reported codes differ. The store path reports "2","4",
 * while every deeplink-mode path reports "1" as the second argument, with "2" when the app or
 * deeplink opened and "1" for the web fallback. Each path sends one reportAdClick, and a deeplink
 * attempt first sends reportAdCallResult with "0" for failure or "1" for success.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

import com.vivo.weather.AdvertiseMent.AdUtils;
import com.vivo.weather.utils.DcReporter;
import java.util.Map;

public final class AdDeeplinkClickListener implements View.OnClickListener {

    public final LoadMoreAdapter host;
    public final boolean isDeeplink;
    public final String deeplink;
    public final String pageCode;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean appInfo;
    public final NewsFeedViewHolder holder;
    public final String actionId;
    public final int index;

    public AdDeeplinkClickListener(int index, NewsFeedViewHolder holder, LoadMoreAdapter host, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean appInfo,  NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info, String deeplink, String pageCode, String actionId, boolean isDeeplink) {
        this.host = host;
        this.isDeeplink = isDeeplink;
        this.deeplink = deeplink;
        this.pageCode = pageCode;
        this.holder = holder;
        this.info = info;
        this.actionId = actionId;
        this.index = index;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        if (!isDeeplink) {
            String gson = new Gson().toJson(appInfo);
            // The third argument is false here, while the other two app-store click listeners pass
            // true.
            AdUtils.doGotoAppStoreDetail(host.context, gson, false);
            DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "2", "4", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
        } else {
            if (TextUtils.isEmpty(deeplink)) {
                AdUtils.openApp(host.context, pageCode);
                DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "1", "2", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
            } else {
                // 先尝试打开deeplink页面，若失败再跳转pageUrl
                Map<String, String> map = AdUtils.openDeeplink(host.context, deeplink);
                // Only the exact string "false" counts as a failed open; a missing key gives null
                // and is treated as success.
                if ("false".equals(map.get("deeplink_open_status"))) {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "0", info);
                    // The fallback web page is chosen by actionId and the feed index, not by the
                    // deeplink itself.
                    AdUtils.openUrlByWeb(host.context, actionId, index);
                    DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "1", "1", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
                } else {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "1", info);
                    DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "1", "2", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
                }
            }
        }
    }
}
