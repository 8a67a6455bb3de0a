/*
 * Handles a click on a CPD ad card. It either opens a deep link, falling back to fallbackUrl, or
 * opens an app store detail page or a web page, and then reports the click through DcReporter. All
 * inputs are fixed at construction. The holder must be a CardItemHolder, and its textMiddle text,
 * when visible, becomes the offer name in every report. Reports from this listener pass "2" where
 * CpdCardClickListener passes "1".
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.AdvertiseMent.AdUtils;
import app.activity.CustomOnClickListener;
import com.google.gson.Gson;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

public final class CpdAppInstallClickListener extends CustomOnClickListener {
    public final CpdCardAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final SpecialArea.Data.Card.AdInfo adInfo;
    public final boolean isDeepLink;
    public final String deepLinkUrl;
    public final String fallbackUrl;
    public final String reportId;
    public final String installPath;
    public final int installFlag;

    public CpdAppInstallClickListener(CpdCardAdapter adapter, RecyclerView.ViewHolder holder, boolean isDeepLink, String deepLinkUrl, String fallbackUrl, String reportId, SpecialArea.Data.Card.AdInfo adInfo, String installPath, int installFlag) {
        this.adapter = adapter;
        this.holder = holder;
        this.isDeepLink = isDeepLink;
        this.deepLinkUrl = deepLinkUrl;
        this.fallbackUrl = fallbackUrl;
        this.reportId = reportId;
        this.adInfo = adInfo;
        this.installPath = installPath;
        this.installFlag = installFlag;
    }

    @Override
    public final void onValidClick(View v) {
        CardItemHolder itemHolder = (CardItemHolder) holder;
        String offerName = "";
        // offerName stays empty when textMiddle is hidden or gone.
        if (itemHolder.textMiddle.getVisibility() == View.VISIBLE) {
            offerName = itemHolder.textMiddle.getText().toString();
        }
        if (isDeepLink) {
            String actionResult;
            // An empty deep link goes straight to the fallback URL and records "6". No deep-link
            // call report is sent in that case.
            if (TextUtils.isEmpty(deepLinkUrl)) {
                actionResult = "6";
                AdUtils.openApp(adapter.context, fallbackUrl);
            } else {
                // A quick-app deep link records "7" and any other records "5". The open status in
                // the returned map decides whether the fallback opens and whether the call report
                // carries "0" or "1".
                actionResult = AdUtils.isQuickAppDeepLink(deepLinkUrl) ? "7" : "5";
                java.util.Map<String, String> deepLinkResult = AdUtils.openDeeplink(adapter.context, deepLinkUrl);
                String errorMsg = deepLinkResult.get("deeplink_fail_reason");
                if ("false".equals(deepLinkResult.get("deeplink_open_status"))) {
                    AdUtils.openApp(adapter.context, fallbackUrl);
                    DcReporter.getInstance().reportCPDDeeplinkCall(adInfo, "0", errorMsg, "2", offerName, reportId);
                } else {
                    DcReporter.getInstance().reportCPDDeeplinkCall(adInfo, "1", errorMsg, "2", offerName, reportId);
                }
            }
            // The card click report is sent in every deep-link case, after any fallback has
            // opened.
            DcReporter.getInstance().reportCPDCardClick(adInfo, "2", offerName, actionResult, "1", reportId);
        } else {
            String actionResult = "";
            // With app info present, the info is serialized with Gson and the store detail opens
            // with auto-install on, recording "3". Otherwise installPath opens through the CPD web
            // helper with installFlag, recording "1".
            if (adInfo.getAppInfo() != null) {
                String appInfo = new Gson().toJson(adInfo.getAppInfo());
                WeatherLog.debug("CpdAdapter", "onAppInstallClicked " + appInfo + ", autoInstall true");
                AdUtils.doGotoAppStoreDetail(adapter.context, appInfo, true);
                actionResult = "3";
            } else {
                AdUtils.openUrlByWebForCPDAd(adapter.context, installPath, installFlag, adInfo);
                actionResult = "1";
            }
            DcReporter.getInstance().reportCPDCardClick(adInfo, "2", offerName, actionResult, "1", reportId);
        }
    }
}
