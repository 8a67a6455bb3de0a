/*
 * Handles a tap on an assistant-box ad inside a life card, choosing how to open it from the ad
 * bean's button action and then reporting the outcome. Action 0 opens the card's own link through
 * CardJumpUtils and then reports the click. Any other action reports the click first. If the view
 * has a context, it then launches a deep link (1), an in-app web page (2) or the browser (3), with
 * an H5 fallback for action 1. After a launch attempt, a result and an error code are logged as a
 * trace event. All inputs are captured in the constructor.
 */
package com.vivo.weather.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import pager.StringHelper;
import app.ui.WeatherRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AssistantAdClickListener implements View.OnClickListener {
    public final LifeCardWeatherView lifeCardView;
    public final AssistantSessionBoxAdvEntry.AssistantAdvBean advBean;
    /**
     * 1 marks a card type that reports -1 to DcReporter and adds a positionid to the result trace;
     * any other value reports 0.
     */
    public final int cardType;
    /**
     * Target for every nonzero action: a deep-link URI for action 1, a web URL for action 2 and a
     * browser URL for action 3. It is also reported as link_name.
     */
    public final String deepLink;
    public final String id;
    public final String materialIds;
    public final List extraParams;
    public final AssistantSessionBoxAdvEntry advEntry;

    public AssistantAdClickListener(LifeCardWeatherView lifeCardWeatherView,
            AssistantSessionBoxAdvEntry.AssistantAdvBean assistantAdvBean, int cardType, String deepLink, String id, String materialIds,
            ArrayList list, AssistantSessionBoxAdvEntry assistantSessionBoxAdvEntry) {
        this.lifeCardView = lifeCardWeatherView;
        this.advBean = assistantAdvBean;
        this.cardType = cardType;
        this.deepLink = deepLink;
        this.id = id;
        this.materialIds = materialIds;
        this.extraParams = list;
        this.advEntry = assistantSessionBoxAdvEntry;
    }

    @Override
    public final void onClick(View view) {
        AssistantSessionBoxAdvEntry.AssistantAdvBean assistantAdvBean = this.advBean;
        int buttonAction = assistantAdvBean.getButtonAction();
        // Starts as success. It becomes "0" when a launch throws or the action is unknown, and it
        // is sent as the trace's result field.
        String result = "1";
        if (buttonAction != 0) {
            String h5Url = assistantAdvBean.getH5Url();
            // Type 1 maps to -1 and every other card type maps to 0; for example, cardType 2
            // reports 0.
            int reportedType = this.cardType == 1 ? -1 : 0;
            DcReporter.getInstance();
            DcReporter.reportLifeCardAdvAssistantBoxClick(reportedType, this.deepLink, this.id, this.materialIds, this.extraParams);
            LifeCardInfo cardInfo = this.lifeCardView.cardInfo;
            // The card summary is passed as the CITYID extra on deep-link intents. It is null when
            // the view has no card info.
            String cardSummary = cardInfo != null ? cardInfo.summary : null;
            WeatherUtils.getInstance();
            Context context = this.lifeCardView.context;
            // Without a context nothing is launched and the result trace is skipped, although the
            // click was already reported above.
            if (context != null) {
                String errorCode;
                Intent intent;
                if (buttonAction == 1) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(this.deepLink));
                    try {
                        // Deep links with this scheme prefix also get extras that name the weather
                        // app and a source page.
                        if (this.deepLink.startsWith("hiboardnews")) {
                            intent.putExtra("come_from", "com.vivo.weather");
                            intent.putExtra("come_from_page", 13);
                        }
                        intent.putExtra("is_from_assistantbox", true);
                        intent.putExtra("CITYID", cardSummary);
                        context.startActivity(intent);
                        errorCode = "";
                    } catch (ActivityNotFoundException e) {
                        WeatherLog.error("WeatherUtils", "handleForAdvAsssistantBoxDeepLink() exception:" + e.getMessage());
                        // Fall back to opening the H5 page in the browser
                        if (h5Url != null) {
                            WeatherLog.debug("WeatherUtils", "h5url = ".concat(h5Url));
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(h5Url));
                            intent.setPackage("com.vivo.browser");
                            try {
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                StringHelper.appendAndLogError(e1,
                                        new StringBuilder("handleForAdvAsssistantBoxDeepLink() exception2:"), "WeatherUtils");
                            }
                        }
                        errorCode = "1";
                        result = "0";
                    } catch (Exception e) {
                        StringHelper.appendAndLogError(e,
                                new StringBuilder("handleForAdvAsssistantBoxDeepLink() exception3:"), "WeatherUtils");
                        if (h5Url != null) {
                            WeatherLog.debug("WeatherUtils", "h5url = ".concat(h5Url));
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(h5Url));
                            intent.setPackage("com.vivo.browser");
                            try {
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                StringHelper.appendAndLogError(e1,
                                        new StringBuilder("handleForAdvAsssistantBoxDeepLink() exception4:"), "WeatherUtils");
                            }
                        }
                        errorCode = "2";
                        result = "0";
                    }
                } else if (buttonAction != 2) {
                    // Actions other than 1, 2 and 3 launch nothing and report result 0 with an
                    // empty error code.
                    if (buttonAction != 3) {
                        result = "0";
                        errorCode = "";
                        intent = null;
                    } else {
                        // Action 3 opens the deep link directly in the browser package. A failure
                        // only changes result to 0.
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(this.deepLink));
                        intent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            StringHelper.appendAndLogError(e,
                                    new StringBuilder("handleForAdvAsssistantBoxDeepLink() exception6:"), "WeatherUtils");
                            result = "0";
                        }
                        errorCode = "";
                    }
                } else {
                    // Action 2 loads the in-app web activity by class name and passes the link as
                    // its url extra.
                    intent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    intent.putExtra("url", this.deepLink);
                    intent.putExtra("is_from_assistantbox", true);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        StringHelper.appendAndLogError(e,
                                new StringBuilder("handleForAdvAsssistantBoxDeepLink() exception5:"), "WeatherUtils");
                        result = "0";
                    }
                    errorCode = "";
                }
                WeatherLog.debug("WeatherUtils",
                        "handleForAdvAsssistantBoxDeepLink , url = " + this.deepLink + ", intent = " + intent);
                DcReporter.getInstance();
                // Result trace for the launch attempt. For example, a failed action-1 launch sends
                // result 0 with errorcode 1 or 2, and a successful one sends result 1 with an
                // empty code.
                HashMap hashMap = new HashMap<>();
                hashMap.put("id", this.id);
                if (1 == this.cardType) {
                    hashMap.put("positionid", "AD_POSITION_ID_PLACEHOLDER");
                }
                hashMap.put("materialids", this.materialIds);
                hashMap.put("link_name", this.deepLink);
                hashMap.put("result", result);
                hashMap.put("errorcode", errorCode);
                CommonUtils.logTraceJson(hashMap, new StringBuilder("reportAssistantBoxClickResult, "), "DC_Weather",
                        "001|015|88|014", hashMap);
            }
        } else {
            // Action 0 opens the card's own link rather than the ad link. The click is reported
            // only when card info exists, and this path sends no result trace.
            LifeCardInfo cardInfo = this.lifeCardView.cardInfo;
            if (cardInfo != null) {
                CardJumpUtils.openAssistantLink(this.lifeCardView.context, cardInfo.link, "1", 6,
                        this.lifeCardView.getIntentParams());
                int reportedType = this.cardType == 1 ? -1 : 0;
                DcReporter.getInstance();
                DcReporter.reportLifeCardAdvAssistantBoxClick(reportedType, this.deepLink, this.id, this.materialIds,
                        this.extraParams);
            }
        }
        // This runs on every path, including when the context is null.
        WeatherLog.debug("LifeCardWeatherView", "mFlipper handleForAdvAsssistantBoxDeepLink advEntry=" + this.advEntry);
    }
}
