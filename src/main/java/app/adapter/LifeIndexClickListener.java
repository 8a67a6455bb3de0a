/*
 * Opens a life-index entry on tap. With no deeplink, it loads pageCode through the ad-aware web
 * opener. Otherwise it tries the deeplink and, on failure, uses the plain web opener with the same
 * pageCode and index. Every tap ends in one reportAdClick with fixed codes and an empty style
 * code, whichever path ran.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.vivo.weather.AdvertiseMent.AdUtils;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.DcReporter;
import java.util.Map;

public final class LifeIndexClickListener implements View.OnClickListener {

    public final String deeplink;
    public final String pageCode;
    public final int index;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info;
    public final LoadMoreAdapter host;

    public LifeIndexClickListener(int index, LoadMoreAdapter host, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info, String deeplink, String pageCode) {
        this.host = host;
        this.deeplink = deeplink;
        this.pageCode = pageCode;
        this.index = index;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(deeplink)) {
            AdUtils.openUrlByWebForAd2(host.context, pageCode, index, info);
        } else {
            // 先尝试打开deeplink页面，若失败再跳转pageUrl
            Map<String, String> map = AdUtils.openDeeplink(host.context, deeplink);
            // Only the exact string "false" triggers the fallback and a "0" call result. Any other
            // value, including a missing key, reports "1".
            if ("false".equals(map.get("deeplink_open_status"))){
                DcReporter.getInstance().reportAdCallResult("00133|014", "0", info);
                AdUtils.openUrlByWeb(host.context, pageCode, index);
            }else {
                DcReporter.getInstance().reportAdCallResult("00133|014", "1", info);
            }
        }
        DcReporter.getInstance().reportAdClick(String.valueOf(System.currentTimeMillis()), "1", "1", "", info);
    }
}
