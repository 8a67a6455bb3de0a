/*
 * Handles a tap on an app ad in a news-feed item by picking one of three launch paths and logging
 * the outcome through DcReporter. When isDeeplink is false, it serializes appInfo with Gson and
 * opens the app store detail page. Otherwise it opens pageCode as an app when deeplink is empty,
 * or it tries the deeplink first and falls back to a web page for actionId. Each path sends
 * exactly one reportAdClick whose third argument records which path ran, and a deeplink attempt
 * first sends reportAdCallResult.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

import com.vivo.weather.AdvertiseMent.AdUtils;
import com.vivo.weather.utils.DcReporter;
import java.util.Map;

public final class AdAppClickListener implements View.OnClickListener {

    /**
     * When false, the app-store path runs and deeplink, pageCode and actionId are never read.
     */
    public final boolean isDeeplink;
    public final String pageCode;
    public final String deeplink;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean appInfo;
    public final String actionId;
    public final NewsFeedViewHolder holder;
    public final LoadMoreAdapter host;
    public final int index;

    public AdAppClickListener(int index, NewsFeedViewHolder holder, LoadMoreAdapter host, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean appInfo, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info, String deeplink, String pageCode, String actionId, boolean isDeeplink) {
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
    public final void onClick(View v) {
        if (!isDeeplink) {
            String gson = new Gson().toJson(appInfo);
            AdUtils.doGotoAppStoreDetail(host.context, gson, true);
            // The title is read from the holder when the tap happens, not when the listener is
            // built, so the style code follows whatever text the holder shows at that moment.
            DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "2", "5", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
        } else {
            if (TextUtils.isEmpty(deeplink)) {
                AdUtils.openApp(host.context, pageCode);
                DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "2", "2", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
            } else {
                // 先尝试打开deeplink页面，若失败再跳转pageUrl
                Map<String, String> map = AdUtils.openDeeplink(host.context, deeplink);
                // Only the exact string "false" counts as a failed open, so the web fallback is
                // skipped. A missing status key gives null, which is treated as success and
                // reported with "1".
                if ("false".equals(map.get("deeplink_open_status"))) {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "0", info);
                    // The fallback page is chosen by actionId and the feed index, not by the
                    // deeplink or pageCode.
                    AdUtils.openUrlByWeb(host.context, actionId, index);
                    DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "2", "1", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
                } else {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "1", info);
                    DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "2", "2", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
                }
            }
        }
    }
}
