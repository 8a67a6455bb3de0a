/*
 * Opens a news article when its row is tapped and then records two trace events for the click. The
 * article source picks the route. Source 2 tries a deep link into an external news package. Any
 * other source, and each failed check or launch on the deep-link path, opens the article URL with
 * the adapter's WeatherUtils.openIndexWebPage. The adapter provides the WeatherUtils helper, whose
 * context launches activities, and the banner whose name labels the events.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.HashMap;

public final class NewsItemClickListener implements View.OnClickListener {
    public final LoadMoreAdapter adapter;
    public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean contentInfo;
    /**
     * Adapter position of the row; the second trace event reports this value minus two.
     */
    public final int position;

    public NewsItemClickListener(LoadMoreAdapter adapter, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean contentInfo, int position) {
        this.adapter = adapter;
        this.contentInfo = contentInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        WeatherUtils utilHelper = this.adapter.utilHelper;
        NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean infoBean = this.contentInfo;
        if (infoBean != null) {
            String url = infoBean.getUrl();
            int articleSource = infoBean.getArticleSource();
            infoBean.getArticleNo();
            StringBuilder sb = new StringBuilder();
            sb.append("setNewsClick,articleSource:").append(articleSource).append(",url:").append(url);
            WeatherLog.debug("WeatherUtils", sb.toString());
            Context context = utilHelper.context;
            // Source 1 and any source other than 2 both open the article URL as a web page. Only
            // source 2 attempts the deep link.
            if (articleSource == 1) {
                context.getString(2131690527);
                utilHelper.openIndexWebPage(context, url);
            } else if (articleSource == 2) {
                context.getString(2131689995);
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.vivo.hiboard", 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        // The deep link needs the installed package to declare the support key in
                        // its metadata and set it true. A missing bundle, a missing key or a false
                        // value opens the web page instead.
                        if (bundle != null && bundle.containsKey("vivo.hiboard.support.newsdeeplink")) {
                            boolean supportsDeepLink = bundle.getBoolean("vivo.hiboard.support.newsdeeplink", false);
                            WeatherLog.debug("WeatherUtils", "supportNewsDeepLink:" + supportsDeepLink);
                            if (supportsDeepLink) {
                                String newsInfo = "";
                                try {
                                    // The whole content bean is serialised to JSON and
                                    // Base64-encoded for the newsinfo parameter. If encoding
                                    // throws, the error is logged and the link is built without
                                    // that payload.
                                    String json = infoBean.toJson();
                                    byte[] bBytes = json.getBytes();
                                    String encoded = new String(Base64.encodeToString(bBytes, 11));
                                    newsInfo = encoded;
                                } catch (Exception e) {
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append("encodeString exception:").append(e.getMessage());
                                    WeatherLog.error("WeatherUtils", sb2.toString());
                                }
                                // A deeplink URL already on the bean takes precedence. Only when
                                // it is empty is one built: the externaldetails path when
                                // WeatherUtils.isExternalNewsDeepLinkSupported allows it, and the
                                // details path otherwise.
                                String deeplinkUrl = infoBean.getDeeplinkUrl();
                                if (TextUtils.isEmpty(deeplinkUrl)) {
                                    if (WeatherUtils.isExternalNewsDeepLinkSupported(context)) {
                                        deeplinkUrl = "hiboardnews://externaldetails/params?newsinfo=" + newsInfo;
                                    } else {
                                        deeplinkUrl = "hiboardnews://details/params?newsinfo=" + newsInfo;
                                    }
                                }
                                try {
                                    Intent intent = Intent.parseUri(deeplinkUrl, 0);
                                    intent.setPackage("com.vivo.hiboard");
                                    intent.putExtra("come_from", context.getPackageName());
                                    intent.putExtra("come_from_page", 12);
                                    // NEW_TASK is needed because the helper's context may not be
                                    // an Activity, and starting an activity from a non-Activity
                                    // context requires this flag.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    // Clearing the selector and component leaves setPackage as the
                                    // only restriction on which activity receives the browsable
                                    // intent.
                                    intent.setSelector(null);
                                    intent.setComponent(null);
                                    context.startActivity(intent);
                                } catch (Exception e2) {
                                    WeatherLog.error("WeatherUtils", "\u8df3\u8f6chiboard\u5931\u8d25\uff0cerror = " + e2.getMessage());
                                    utilHelper.openIndexWebPage(context, infoBean.getUrl());
                                }
                            } else {
                                utilHelper.openIndexWebPage(context, infoBean.getUrl());
                            }
                        } else {
                            utilHelper.openIndexWebPage(context, infoBean.getUrl());
                        }
                    } else {
                        utilHelper.openIndexWebPage(context, infoBean.getUrl());
                    }
                } catch (PackageManager.NameNotFoundException e3) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("supportNewsDeepLink:").append(e3.getLocalizedMessage());
                    WeatherLog.error("WeatherUtils", sb3.toString());
                    utilHelper.openIndexWebPage(context, infoBean.getUrl());
                }
            } else {
                context.getString(2131690430);
                utilHelper.openIndexWebPage(context, url);
            }
        }
        // The two events are sent after the navigation attempt. A null banner reports an empty
        // life_type and channel_name.
        DcReporter.getInstance();
        String comfrom = this.contentInfo.getComfrom();
        NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean = this.adapter.banner;
        String name = bannerBean == null ? "" : bannerBean.getName();
        String articleNo = this.contentInfo.getArticleNo();
        HashMap<String, String> map = new HashMap<>();
        map.put("content_src", comfrom);
        map.put("life_type", name);
        map.put("news_id", articleNo);
        WeatherLog.debug("DC_Weather", new StringBuilder("reportIndexNewsItemClick, ").append(map.toString()).toString());
        VcdcTracker.getInstance().sendTraceEvent("025|003|01|014", map);
        DcReporter.getInstance();
        NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean2 = this.adapter.banner;
        String name2 = bannerBean2 == null ? "" : bannerBean2.getName();
        String articleNo2 = this.contentInfo.getArticleNo();
        StringBuilder sb5 = new StringBuilder();
        // The position is shifted by two before reporting. For example, a click at adapter
        // position 5 is sent as news_list "3".
        sb5.append("").append(this.position - 2);
        String sb6 = sb5.toString();
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("channel_name", name2);
        map2.put("news_id", articleNo2);
        map2.put("news_list", sb6);
        StringBuilder sb7 = new StringBuilder("reportWeatherNewsItemClick, ");
        sb7.append(map2.toString());
        WeatherLog.debug("DC_Weather", sb7.toString());
        VcdcTracker.getInstance().sendTraceEvent("022|008|01|014", map2);
    }
}
