/*
 * Handles a tap on a life-index action. When isDeeplink is false, it opens a web page for
 * actionCode. In deeplink mode, it launches the app for pageCode, either directly when deeplink is
 * empty or after a failed deeplink attempt. The web path reports its click at once with path code
 * "1". Every deeplink-mode outcome shares one click report with code "2", sent after the launch
 * attempt and preceded by a call-result report only when a deeplink was tried.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

import com.vivo.weather.AdvertiseMent.AdUtils;
import com.vivo.weather.utils.DcReporter;
import java.util.Map;

public final class LifeIndexActionClickListener implements View.OnClickListener {

    public final boolean isDeeplink;
    public final String pageCode;
    public final String deeplink;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info;
    public final String actionCode;
    public final NewsFeedViewHolder holder;
    public final LoadMoreAdapter host;

    public LifeIndexActionClickListener(LoadMoreAdapter host, boolean isDeeplink, String deeplink, String pageCode, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info, NewsFeedViewHolder holder, String actionCode) {
        this.host = host;
        this.isDeeplink = isDeeplink;
        this.deeplink = deeplink;
        this.pageCode = pageCode;
        this.info = info;
        this.holder = holder;
        this.actionCode = actionCode;
    }

    @Override
    public final void onClick(View v) {
        if (!isDeeplink) {
            // The literal 3 is passed in the slot where the other listeners pass a feed index.
            AdUtils.openUrlByWebForAd2(host.context, actionCode, 3, info);
            DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "4", "1", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
        } else {
            if (TextUtils.isEmpty(deeplink)) {
                AdUtils.openApp(host.context, pageCode);
            } else {
                // 先尝试打开deeplink页面，若失败再跳转pageUrl
                Map<String, String> map = AdUtils.openDeeplink(host.context, deeplink);
                // A failed deeplink falls back to opening the app by pageCode rather than a web
                // page. A missing status counts as success.
                if ("false".equals(map.get("deeplink_open_status"))) {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "0", info);
                    AdUtils.openApp(host.context, pageCode);
                } else {
                    DcReporter.getInstance().reportAdCallResult("00133|014", "1", info);
                }
            }
            DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "4", "2", LoadMoreAdapter.resolveStyleCode(host, holder.titleText.getText().toString()), info);
        }
    }
}
