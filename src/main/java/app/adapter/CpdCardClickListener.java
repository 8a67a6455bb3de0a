/*
 * Handles a click on a CPD ad card with the same deep-link flow as CpdAppInstallClickListener, but
 * tags its reports with "1". Without a deep link it marks the card style as checked and asks
 * CpdCardAdapter to rebind that row. It then opens either the app store detail or a web page,
 * depending on actionType. The holder must be a CardItemHolder, and its visible textMiddle text
 * becomes the offer name.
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

public final class CpdCardClickListener extends CustomOnClickListener {

    public final int actionType;
    public final boolean isDeepLink;
    public final SpecialArea.Data.Card.AdInfo adInfo;
    public final String deepLinkUrl;
    public final String fallbackUrl;
    public final SpecialArea.Data.Card.CardStyle cardStyle;
    public final String reportId;
    public final RecyclerView.ViewHolder holder;
    public final CpdCardAdapter adapter;
    public final String installPath;
    public final int installFlag;

    public CpdCardClickListener(CpdCardAdapter adapter, RecyclerView.ViewHolder holder, boolean isDeepLink, String deepLinkUrl, String fallbackUrl, String reportId, SpecialArea.Data.Card.AdInfo adInfo, SpecialArea.Data.Card.CardStyle cardStyle, int actionType, String installPath, int installFlag) {
        this.adapter = adapter;
        this.holder = holder;
        this.isDeepLink = isDeepLink;
        this.deepLinkUrl = deepLinkUrl;
        this.fallbackUrl = fallbackUrl;
        this.reportId = reportId;
        this.adInfo = adInfo;
        this.cardStyle = cardStyle;
        this.actionType = actionType;
        this.installPath = installPath;
        this.installFlag = installFlag;
    }

    @Override
    public final void onValidClick(View v) {
        CardItemHolder itemHolder = (CardItemHolder) holder;
        String offerName = "";
        if (itemHolder.textMiddle.getVisibility() == View.VISIBLE) {
            offerName = itemHolder.textMiddle.getText().toString();
        }
        if (isDeepLink) {
            String actionResult;
            // An empty deep link opens fallbackUrl and records "6", with no deep-link call report.
            if (TextUtils.isEmpty(deepLinkUrl)) {
                actionResult = "6";
                AdUtils.openApp(adapter.context, fallbackUrl);
            } else {
                // "7" marks a quick-app deep link and "5" any other. If the returned open status
                // is "false", the fallback opens and the call report carries "0"; otherwise it
                // carries "1".
                actionResult = AdUtils.isQuickAppDeepLink(deepLinkUrl) ? "7" : "5";
                java.util.Map<String, String> deepLinkResult = AdUtils.openDeeplink(adapter.context, deepLinkUrl);
                String errorMsg = deepLinkResult.get("deeplink_fail_reason");
                if ("false".equals(deepLinkResult.get("deeplink_open_status"))) {
                    AdUtils.openApp(adapter.context, fallbackUrl);
                    DcReporter.getInstance().reportCPDDeeplinkCall(adInfo, "0", errorMsg, "1", offerName, reportId);
                } else {
                    DcReporter.getInstance().reportCPDDeeplinkCall(adInfo, "1", errorMsg, "1", offerName, reportId);
                }
            }
            DcReporter.getInstance().reportCPDCardClick(adInfo, "1", offerName, actionResult, "1", reportId);
        } else {
            String response = "";
            // A null cardStyle skips both the checked mark and the row refresh.
            if (cardStyle != null) {
                cardStyle.setCheck(true);
                // The position is read at click time, so the refresh targets the row where this
                // holder currently sits.
                adapter.notifyItemChanged(holder.getAdapterPosition());
            }
            // actionType 2 opens the store detail with auto-install off and records "2". Any other
            // value opens installPath on the web with installFlag and records "1".
            if (actionType == 2) {
                String appInfo = new Gson().toJson(adInfo.getAppInfo());
                WeatherLog.debug("CpdAdapter", "onAppInstallClicked " + appInfo + ", autoInstall false");
                AdUtils.doGotoAppStoreDetail(adapter.context, appInfo, false);
                response = "2";
            } else {
                AdUtils.openUrlByWebForCPDAd(adapter.context, installPath, installFlag, adInfo);
                response = "1";
            }
            // This report passes "2" as its fifth argument, where the deep-link path passes "1".
            DcReporter.getInstance().reportCPDCardClick(adInfo, "1", offerName, response, "2", reportId);
        }
    }
}
