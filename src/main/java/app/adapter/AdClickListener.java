/*
 * Handles a tap on an app ad in a news-feed item by opening the app store page, launching the app,
 * or trying a deeplink with a web fallback, then logging through DcReporter. The store path
 * reports its click right away with path code "5". All deeplink-mode outcomes share one
 * reportAdClick, sent after the launch attempt with path code "2", whether the app, the deeplink
 * or the web fallback opened.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

import com.vivo.weather.AdvertiseMent.AdUtils;
import com.vivo.weather.utils.DcReporter;
import java.util.Map;

public final class AdClickListener implements View.OnClickListener {

    public final boolean isDeeplink;
    public final String pageCode;
    public final String deeplink;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean appInfo;
    public final String actionId;
    public final NewsFeedViewHolder holder;
    public final LoadMoreAdapter host;
    public final int index;

    public AdClickListener(int index, NewsFeedViewHolder holder, LoadMoreAdapter host, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean appInfo, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info, String deeplink, String pageCode, String actionId, boolean isDeeplink) {
        this.host = host;
        this.isDeeplink = isDeeplink;
        this.deeplink = deeplink;
        this.pageCode = pageCode;
        this.info = info;
        this.actionId = actionId;
        this.index = index;
        this.holder = holder;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        if (!isDeeplink) {
            String gson = new Gson().toJson(appInfo);
            AdUtils.doGotoAppStoreDetail(host.context, gson, true);
            DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "2", "5", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
        } else {
            if (TextUtils.isEmpty(deeplink)) {
                    AdUtils.openApp(host.context, pageCode);
            } else {
                // 先尝试打开deeplink页面，若失败再跳转pageUrl
                Map<String, String> map = AdUtils.openDeeplink(host.context, deeplink);
                // Only the exact value "false" triggers the web fallback and the "0" call result.
                // A null or any other status counts as opened and reports "1".
                if ("false".equals(map.get("deeplink_open_status"))) {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "0", info);
                    AdUtils.openUrlByWeb(host.context, actionId, index);
                } else {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "1", info);
                }
            }
            // This report runs after the inner branch for all three deeplink-mode outcomes, so a
            // failed and a successful deeplink log the same click codes. Only the call-result
            // report sent before it tells them apart.
            DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "2", "2", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
        }
    }
}
