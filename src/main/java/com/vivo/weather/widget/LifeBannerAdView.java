/*
 * Shows one banner ad image and handles clicks on it. setBannerAdInfo stores the ad entry and, for
 * file flag 4, loads its image through Glide with a corner radius taken from the theme's fillet
 * level. onClick reads that stored entry, so an ad must be bound before the first click. A click
 * picks a target by ad style: a web page or deeplink, an installed app or its store page, or a
 * quick-app link. A failed deeplink is reported and falls back to the ad's link URL. Every click
 * is then sent to the event tracker, and the ad's click monitor URLs are uploaded once per entry.
 */
package com.vivo.weather.widget;

import com.vivo.weather.utils.PreferenceUtils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.vivo.security.SecuritySignature;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.common.AnimDelegateRelativeLayout;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DeepLinkBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.MaterialsBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.MonitorUrlsBean;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import com.vivo.weather.AdvertiseMent.AdUtils;
import ad.Uploader;
import pager.StringHelper;
import app.ui.WeatherRouter;
import outline.ThemeRadiusUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeBannerAdView extends AnimDelegateRelativeLayout implements View.OnClickListener {
    private static final String TAG = "LifeBannerAdView";

    public final Context context;
    /**
     * Set by setBannerAdInfo and read by onClick, which uses it at once. Its click-report flag
     * records across clicks whether the monitor URLs were already uploaded.
     */
    public InfoBean adInfo = null;
    public final ImageView adImage;
    /**
     * Created on the first image load and reused after that. Its cornerRadius is overwritten on
     * each load, so the placeholder keeps the current theme radius.
     */
    public RoundedBitmapDrawable cornerTransform;

    public LifeBannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeBannerAdView(Context context, AttributeSet attrs, int defIndex) {
        super(context, attrs, defIndex, 0);
        this.context = context;
        // Inflated without a parent and then added, so the XML root's layout attributes are not
        // applied. Clicks are taken on this inflated child, not on the banner view itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.weather_life_banner_ad_view, null);

        adImage = view.findViewById(R.id.banner_image_ad);
        addView(view);
        view.setOnClickListener(this);
        setPressAnimType(1);
    }

    /**
     * 加载广告背景
     *
     * @param imgUrl 图片的url
     */
    @SuppressLint("CheckResult")
    private void setAdBg(String imgUrl) {
        if (context == null) {
            return;
        }
        try {
            // 跟随圆角等级设置图片圆角半径
            int level = ThemeRadiusUtil.getInstance().getFilletLevel();
            // Radius in dp is 18 when the fillet level is -1, otherwise it is picked by level
            // modulo 4. Level 2 gives 25, and level 5 gives index 1 and so 18. The value is
            // converted to pixels and drives both the Glide transform and the placeholder
            // drawable.
            int radius = 18;
            if (level != -1) {
                int[] radiusList = {6, 18, 25, 35};
                radius = radiusList[level % radiusList.length];
            }
            radius = PreferenceUtils.dpToPx(radius, context);
            WeatherLog.d(TAG, "setBackground imgUrl=" + imgUrl);
            if (cornerTransform == null) {
                cornerTransform = new RoundedBitmapDrawable(context);
            }
            cornerTransform.cornerRadius = radius;
            WeatherLog.d(TAG, "setBackground imgUrl=" + imgUrl);
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            // Placeholder, fallback (null URL) and error all use the same rounded drawable, so the
            // slot stays rounded while loading, with no URL, or on failure. DiskCacheStrategy.ALL
            // caches both the source and the transformed image.
            RequestOptions options = new RequestOptions()
                    .transform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(cornerTransform)
                    .fallback(cornerTransform)
                    .error(cornerTransform);
            String deviceType = DeviceUtils.getDeviceType();
            Glide.with(context).load(imgUrl).apply(options).listener(new GlideImageListener()).into(adImage);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("glide string:"), TAG);
        }
    }

    @Override
    public final void onClick(View view) {
        // The target is chosen by adStyle: 1 opens a page or deeplink, 2 and 5 open or install an
        // app, and 8 opens a quick-app link. Any other value navigates nowhere but still reports
        // the click further down.
        int adStyle = adInfo.getAdStyle();
        String linkUrl = adInfo.getLinkUrl();
        int openMode = adInfo.getWebviewType();

        DeepLinkBean deepLink = adInfo.getDeepLink();
        String deeplink = deepLink == null ? "" : deepLink.getUrl();
        AppInfoBean appInfoBean = adInfo.getAppInfo();
        String appName = "";
        if (appInfoBean != null) {
            appName = appInfoBean.getName();
        }
        String pkgName = appInfoBean == null ? "" : appInfoBean.getAppPackage();
        // An app counts as installed when its version code is not -1. Without app info the package
        // name is empty.
        long versionCode = WeatherUtils.getAppVersionCode(context, pkgName);
        boolean installApp = versionCode != -1;
        if (adStyle == 1) {//打开网页
            // The deeplink is tried first. A status of "false" reports "0" with the fail reason
            // and falls back to the link URL; any other status reports "1".
            if (!TextUtils.isEmpty(deeplink)) {
                Map<String, String> map = AdUtils.openDeeplink(context, deeplink);
                String openSuccess = map.get("deeplink_open_status");
                WeatherLog.v(TAG, "url ad openDeeplink status:" + openSuccess);
                if ("false".equals(openSuccess)) {//失败原因
                    DcReporter.getInstance().reportBannerAdCallResult("0", map.get("deeplink_fail_reason"), adInfo);//原因-打开deeplink失败
                    AdUtils.openUrlByWeb(context, linkUrl, openMode);
                } else {
                    DcReporter.getInstance().reportBannerAdCallResult("1", "", adInfo);
                    WeatherLog.v(TAG, "url ad openDeeplink success");
                }
            } else {
                // With no deeplink the link URL opens directly, through this class's openUrlByWeb,
                // so the ad entry is handed to the web page.
                openUrlByWeb(context, linkUrl, openMode, adInfo);
            }
        } else if (adStyle == 2) {//下载应用
            // Installed: open the app by package when there is no deeplink, otherwise try the
            // deeplink with the same report-and-fallback as style 1. Not installed: the app info
            // is serialized to JSON for the store detail page.
            if (installApp) {
                if (TextUtils.isEmpty(deeplink)) {
                    AdUtils.openApp(context, pkgName);
                } else {
                    Map<String, String> map = AdUtils.openDeeplink(context, deeplink);
                    if ("false".equals(map.get("deeplink_open_status"))) {//失败原因
                        DcReporter.getInstance().reportBannerAdCallResult("0", map.get("deeplink_fail_reason"), adInfo);//原因-打开deeplink失败
                        openUrlByWeb(context, linkUrl, openMode, adInfo);
                    } else {
                        DcReporter.getInstance().reportBannerAdCallResult("1", "", adInfo);
                    }
                }
            } else {
                String appInfoJson = new Gson().toJson(appInfoBean);
                AdUtils.doGotoAppStoreDetail(context, appInfoJson, true);
            }
        } else if (adStyle == 5) {
            // Same handling as style 2.
            if (installApp) {
                if (TextUtils.isEmpty(deeplink)) {
                    AdUtils.openApp(context, pkgName);
                } else {
                    Map<String, String> map = AdUtils.openDeeplink(context, deeplink);
                    if ("false".equals(map.get("deeplink_open_status"))) {//失败原因
                        DcReporter.getInstance().reportBannerAdCallResult("0", map.get("deeplink_fail_reason"), adInfo);//原因-打開deeplink失败
                        openUrlByWeb(context, linkUrl, openMode, adInfo);
                    } else {
                        DcReporter.getInstance().reportBannerAdCallResult("1", "", adInfo);
                    }
                }
            } else {
                String appInfoJson = new Gson().toJson(appInfoBean);
                AdUtils.doGotoAppStoreDetail(context, appInfoJson, true);
            }
        } else if (adStyle == 8) {//快应用
            String deeplinkUrl = adInfo.getQuickLink().getUrl();
            WeatherLog.v("AdUtils", "openQuickAppDeeplink deeplink:" + deeplinkUrl);
            HashMap<String,String> map=new HashMap<>();
            // A null quick-link URL gives a null data Uri. FLAG_ACTIVITY_NEW_TASK is needed
            // because the context may not be an Activity.
            Uri uri = deeplinkUrl == null ? null : Uri.parse(deeplinkUrl);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // URLs with one of these prefixes are pinned to the hybrid package; any other URL goes
            // to whatever handler the system resolves.
            if (deeplinkUrl != null && (deeplinkUrl.startsWith("http://hybrid.example/")
                    || deeplinkUrl.startsWith("http://hapjs.org/")
                    || deeplinkUrl.startsWith("https://hapjs.org/")
                    || deeplinkUrl.startsWith("https://hybrid.example/")
                    || deeplinkUrl.startsWith("hap/app/"))
            ) {
                intent.setPackage("com.vivo.hybrid");
            }
            intent.setData(uri);
            try {
                context.startActivity(intent);
                map.put("deeplink_open_status", "true");
            } catch (ActivityNotFoundException e) {
                WeatherLog.e("AdUtils", "Open deeplink exception:" + e.getMessage());
                map.put("deeplink_open_status", "false");
                map.put("deeplink_fail_reason", "1");
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("Open deeplink exception:"), "AdUtils");
                map.put("deeplink_open_status", "false");
                map.put("deeplink_fail_reason", "2");
            }
            WeatherLog.v("AdUtils", "openDeeplink openSuccess:" + map.toString());
            if ("false".equals(map.get("deeplink_open_status"))) {//失败原因
                DcReporter.getInstance().reportBannerAdCallResult("0", map.get("deeplink_fail_reason"), adInfo);//原因-打开deeplink失败
                openUrlByWeb(context, linkUrl, openMode, adInfo);
            } else {
                DcReporter.getInstance().reportBannerAdCallResult("1", "", adInfo);
            }
        }
        // 点击点位上报
        DcReporter.getInstance();
        String ts = String.valueOf(System.currentTimeMillis());
        // The tracker event carries the position, ad, material and token ids. A missing material
        // gives an empty material id.
        final InfoBean info = adInfo;
        if (info == null) {
            return;
        }
        final int type = 3;
        final int urlLevelEven = 1;
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("ad_pstuuid", info.getPositionId());
        eventMap.put("ad_uuid", info.getAdUuid());
        final MaterialsBean materials = info.getMaterials();
        eventMap.put("ad_muuid", materials != null ? materials.getUuid() : "");
        eventMap.put("ad_token", info.getToken());
        WeatherLog.d("DC_Weather", "reportBannerAdClick, " + eventMap.toString());
        VcdcTracker.getInstance().sendSingleEvent(
                "014|22|5|10", System.currentTimeMillis(),
                3000L, eventMap);

        // Monitor URLs go out once per ad entry: the click-report flag is set after the first
        // upload, so later clicks stop here.
        final List<MonitorUrlsBean> monitorUrls = info.getMonitorUrls();
        int size = (monitorUrls == null) ? 0 : monitorUrls.size();
        if (size <= 0 || info.getClickReport()) {
            WeatherLog.w("DC_Weather", "reportAdClick has no click report urls");
            return;
        }
        WeatherLog.d("DC_Weather", "reportAdClick, monitorUrls: " + new Gson().toJson(monitorUrls));
        final StringBuilder data = new StringBuilder();
        for (int i = 0; i < size; i++) {
            int urlType = monitorUrls.get(i).getType();
            int level = monitorUrls.get(i).getLevel();
            String url = monitorUrls.get(i).getUrlX();

            // Only entries of type 3 that have a URL are uploaded. __TS__ is replaced by the click
            // time in milliseconds, so "...&t=__TS__" becomes "...&t=" followed by that number.
            if ((urlType == type) && !TextUtils.isEmpty(url)) {
                // 替换时间戳
                if (null != ts) {
                    url = url.replace("__TS__", ts);
                }

                // 加密处理
                if (level == urlLevelEven) {
                    try {
                        String signature = SecuritySignature.getValueForGetRequest(url).replace("%7C", "|");
                        data.delete(0, data.length());
                        data.append(url).append("&s=").append(signature);
                        url = data.toString();
                        url = WeatherApplication.instance.getSecurityCipher().encodeUrl(url);
                    } catch (Exception e) {
                        StringHelper.logErrorWithBuilder(e, new StringBuilder("reportAdClick error "), "DC_Weather");
                    }
                }
                // 链接上报
                Uploader.getInstance().upload(1, url);
                if (!info.getClickReport()) {
                    info.setClickReport(true);
                }
            }
        }
    }

    /**
     * 打开指定Url
     *
     * @param url     指定Url
     */
    public static void openUrlByWeb(Context context, String url, int type, InfoBean infoBean) {
        // A null or empty URL does nothing. Type 2 opens the URL in the browser package. Any other
        // type starts the in-app web activity, looked up by class name, with the URL, the ad entry
        // as JSON and a flag marking the life ad card. A failed start is logged, not thrown.
        StringHelper.logMessage("openUrlByWeb start url = ", url, TAG);
        if (url != null && !TextUtils.isEmpty(url)) {
            Intent intent = null;
            if (type == 2) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.vivo.browser");
            } else {
                if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                    intent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    intent.putExtra("url", url);
                    intent.putExtra("ad_info", new Gson().toJson(infoBean));
                    intent.putExtra("IS_FROM_HOME_LIFE_AD_CARD", true);
                }
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("openUrlByWeb() exception:"), TAG);
            }
        }
    }

    public void setBannerAdInfo(InfoBean infoBean) {
        // Stores the entry for later clicks. Only file flag 4 loads an image: the first URL of the
        // material's file list, or the single file URL when that list is null or empty. Other
        // flags keep the current image.
        adInfo = infoBean;
        if (infoBean.getFileFlag() == 4) {
            MaterialsBean materials = adInfo.getMaterials();
            List<String> fileUrlList = materials.getFileUrlList();
            String fileUrl = "";
            if (fileUrlList != null && fileUrlList.size() > 0) {
                fileUrl = fileUrlList.get(0);
            } else {
                fileUrl = materials.getFileUrl();
            }
            StringHelper.logTextInfo("fileUrl:", fileUrl, TAG);
            setAdBg(fileUrl);
        }
    }
}
