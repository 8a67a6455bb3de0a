/*
 * Handles a tap on a video card. It first sends a click trace event built from the card's video
 * data and the adapter's strings, and then tries to open the video. It tries three routes in
 * order: an immersive deep link through WarmUpSdkManager, then an intent into an external package
 * chosen by that package's manifest metadata flags, and last an in-app web activity showing the
 * card's H5 URL. A failed deep link falls through to the next option, and a failed external intent
 * falls back to the web activity. A null card or card info makes the click do nothing.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import com.vivo.weather.WeatherFragment;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WarmUpSdkManager;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.HashMap;

import app.activity.CustomOnClickListener;
import app.ui.WeatherRouter;

public final class CardVideoClickListener extends CustomOnClickListener {
    /**
     * Adapter that supplies the Context used to start activities and the title, label and tag
     * strings sent as city_list, cityid and cityname.
     */
    public final CpdCardAdapter cityInfo;
    /**
     * Card whose CardInfo carries the video id, the time slot and all URLs. It may be null, in
     * which case onValidClick does nothing.
     */
    public final SpecialArea.Data.Card card;

    public CardVideoClickListener(CpdCardAdapter cityAdapter, SpecialArea.Data.Card card) {
        this.cityInfo = cityAdapter;
        this.card = card;
    }

    @Override
    public final void onValidClick(View view) {
        WeatherLog.debug("CpdAdapter", "viewHolder onClick.");
        SpecialArea.Data.Card mCard = this.card;
        if (mCard != null) {
            SpecialArea.Data.Card.CardInfo cardInfo = mCard.getCardInfo();
            if (cardInfo != null) {
                DcReporter.getInstance();
                int videoTimeSlot = cardInfo.getVideoTimeSlot();
                String videoId = cardInfo.getVideoId();
                String cityList = cityInfo.title;
                String cityId = cityInfo.label;
                String cityName = cityInfo.tag;
                HashMap<String, String> map = new HashMap<>();
                map.put("time_zone", String.valueOf(videoTimeSlot));
                map.put("videoID", videoId);
                map.put("city_list", cityList);
                // City id and name go into the trace map only when WeatherUtils.overseas is false.
                // Overseas builds report just time zone, video id and city list.
                if (!WeatherUtils.overseas) {
                    map.put("cityid", cityId);
                    map.put("cityname", cityName);
                }
                WeatherLog.info("DC_Weather", "reportCardVideoClick:" + map.toString());
                VcdcTracker.getInstance().sendTraceEvent("001|029|01|014", map);
                String url = cardInfo.getUrl();
                String videoUrl = cardInfo.getVideoUrl();
                String h5url = cardInfo.getH5url();
                String videoDp = cardInfo.getStVideoDpLink();
                Context context = cityInfo.context;
                boolean supportVideoFeed = false;
                boolean supportVideoNews = false;
                // Both support flags start false and stay false when the package is missing or has
                // no metadata bundle. That leaves only the deep link and the web activity as
                // routes.
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.vivo.hiboard", 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null) {
                            supportVideoFeed = metaData.getBoolean("vivo.hiboard.support.videofeed.deeplink", false);
                            // Both flags come from the same metadata bundle, and a missing key
                            // reads as false.
                            supportVideoNews = applicationInfo.metaData.getBoolean("vivo.hiboard.support.newsdeeplink", false);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    WeatherLog.errorWithException("CpdAdapter", "jumpToHibordVideoFeeds PackageManager.NameNotFoundException", e);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("jumpToHibordVideoFeeds:support videofeed:");
                sb.append(supportVideoFeed);
                sb.append(",supportvideonews:");
                sb.append(supportVideoNews);
                sb.append(",url:");
                sb.append(url);
                sb.append(", videoUrl:");
                sb.append(videoUrl);
                sb.append(", h5Url:");
                sb.append(h5url);
                WeatherLog.debug("CpdAdapter", sb.toString());
                // The deep link is tried first, and only when WeatherFragment.immersiveValid is
                // set, stVideoDpLink is non-empty and the context is an Activity, because
                // openDeepLink takes an Activity.
                boolean mImmersiveValid = WeatherFragment.immersiveValid;
                boolean openResult = false;
                if (mImmersiveValid && !TextUtils.isEmpty(videoDp) && (context instanceof Activity)) {
                    try {
                        openResult = WarmUpSdkManager.getInstance().openDeepLink((Activity) context, videoDp);
                        // A successful open sets the shared WeatherFragment.bannerReady flag. A
                        // false result or an exception leaves openResult false, so the fallbacks
                        // below run.
                        if (openResult) {
                            WeatherFragment.bannerReady = true;
                        }
                    } catch (Exception e2) {
                        WeatherLog.errorWithException("CpdAdapter", "openWithPreload Exception, stVideoDpLink:" + videoDp, e2);
                    }
                }
                WeatherLog.debug("CpdAdapter", new StringBuilder("cpd card click, mImmersiveValid:").append(mImmersiveValid).append(", openResult:").append(openResult).append(", stVideoDpLink:").append(videoDp).toString());
                if (!openResult) {
                    // Video-feed support wins over news support. With both flags true, only the
                    // url field is used and videoUrl is ignored.
                    if (supportVideoFeed) {
                        try {
                            // If parseUri rejects a malformed url, the exception goes to the catch
                            // below and the H5 fallback runs.
                            Intent intent = Intent.parseUri(url, 0);
                            intent.setPackage("com.vivo.hiboard");
                            intent.putExtra("come_from", "com.vivo.weather");
                            intent.putExtra("come_from_page", 15);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            // Clearing any selector or component the URI carried leaves setPackage
                            // as the only target restriction. The intent therefore resolves only
                            // to activities in that package that accept the BROWSABLE category.
                            intent.setSelector(null);
                            intent.setComponent(null);
                            intent.setFlags(335577088);
                            context.startActivity(intent);
                        } catch (Exception e3) {
                            WeatherLog.error("CpdAdapter", "jumpToHibordVideoFeeds Exception:" + e3.getMessage());
                            if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                                Intent mintent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                                mintent.putExtra("url", h5url);
                                mintent.putExtra("is_from_recommend_index", true);
                                context.startActivity(mintent);
                            }
                        }
                    } else if (supportVideoNews) {
                        try {
                            Intent intent = Intent.parseUri(videoUrl, 0);
                            intent.setPackage("com.vivo.hiboard");
                            intent.putExtra("come_from", "com.vivo.weather");
                            intent.putExtra("come_from_page", 15);
                            intent.setFlags(335577088);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setSelector(null);
                            intent.setComponent(null);
                            context.startActivity(intent);
                        } catch (Exception e4) {
                            WeatherLog.error("CpdAdapter", "jumpToHibordVideo2 Exception:" + e4.getMessage());
                            if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                                Intent mintent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                                mintent.putExtra("url", h5url);
                                mintent.putExtra("is_from_recommend_index", true);
                                context.startActivity(mintent);
                            }
                        }
                    } else if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                        Intent mintent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                        mintent.putExtra("url", h5url);
                        mintent.putExtra("is_from_recommend_index", true);
                        context.startActivity(mintent);
                    }
                }
            }
        }
    }
}
