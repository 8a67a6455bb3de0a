/*
 * Handles taps on parts of the weather fragment, with actionType choosing what each instance does.
 * Alert, UV and PM2.5 taps open a web page through LightWebHelper or CardJumpUtils; the alert tap
 * falls back to CityAlertActivity. Action 3 builds three animators that expand or fold the hourly
 * forecast, and the remaining actions open the URL held in the tapped view's tag. Overseas builds,
 * flagged by WeatherUtils.overseas, use different link helpers throughout. Several branches also
 * send a tracking event through VcdcTracker or DcReporter.
 */
package com.vivo.weather;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;

import news.view.cache.ViewHolderManager;
import app.activity.CustomOnClickListener;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import eventbus.MultiListener;
import helper.LogHelper;
import app.like.sync.MultiTypeHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class ToolbarClickHandler extends CustomOnClickListener {

    /**
     * 0 is the UV link, 1 the PM2.5 link, 2 the alert, 3 the hourly fold toggle and 4 the
     * minute-rain page; 5, 6, 7 and any other value open the URL in the view's
     * real_temp_layout_tag tag.
     */
    public final int actionType;
    public final WeatherFragment fragment;

    public ToolbarClickHandler(final WeatherFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    /**
     * Fixed to actionType 3; the superclass gets false here, while the other constructor uses its
     * no-argument constructor.
     */
    public ToolbarClickHandler(final WeatherFragment fragment) {
        super(false);
        this.actionType = 3;
        this.fragment = fragment;
    }

    @Override
    public final void onValidClick(View v) {
        switch (actionType) {
            case 2: {
                // The tap is tracked before the entry is checked, so it counts even when nothing
                // opens.
                VcdcTracker.getInstance().sendTraceEvent("001|007|01|014", null);
                FragmentInfo info = fragment.fragmentInfo;
                LiveEntry liveEntry = info.getLiveEntry();
                WeatherLog.d("WeatherFragment", "entry = " + liveEntry);
                if (liveEntry != null) {
                    // An entry with no alert types does nothing.
                    if (liveEntry.getAlertTypeList().size() > 0) {
                        ArrayList<String> urlList = liveEntry.getAlertUrlList();
                        int iconPosition = fragment.alertFlipper.getDisplayedChild();
                        androidx.fragment.app.LogStringUtils.s("click alert position:", iconPosition, "WeatherFragment");
                        // The flipper's shown child picks the matching URL: with 3 URLs and child
                        // 1 it takes the second. An index past the list's end gives an empty
                        // string, which then goes to isValidUrl.
                        String url = (urlList != null && urlList.size() > iconPosition) ? urlList.get(iconPosition) : "";
                        if (NetUtils.isValidUrl(url)) {
                            LogHelper.logConcat("jump alert h5 page,url:", url, "WeatherFragment");
                            // Tags the URL with jumpSource 1 before opening it in the light web
                            // view.
                            url = CardJumpUtils.setUrlParam(url, "jumpSource", "1");
                            LightWebHelper.getInstance()
                                    .loadLightWeb(fragment.activity,
                                            url,
                                            new MultiListener(this, url, 22));
                        } else {
                            // Otherwise the alert screen receives each alert field as its own
                            // string list taken from the same LiveEntry, plus the city name, id
                            // and local and notice flags.
                            Intent intent = new Intent(fragment.activity, CityAlertActivity.class);
                            intent.putExtra("city", fragment.cityName);
                            intent.putExtra("cityId", fragment.cityId);
                            intent.putExtra("isLocal", fragment.hasCurrentCity());
                            WeatherUtils weatherUtils = fragment.weatherUtils;
                            WeatherFragment weatherFragment = fragment;
                            boolean isNotice = weatherUtils.isNoticeCity2(weatherFragment.cityId);
                            intent.putExtra("isNotice", isNotice);
                            intent.putStringArrayListExtra("type", liveEntry.getAlertTypeList());
                            intent.putStringArrayListExtra("content", liveEntry.getAlertContentList());
                            intent.putStringArrayListExtra("publisher", liveEntry.getAlertPublisherList());
                            intent.putStringArrayListExtra("level", liveEntry.getAlertLevelList());
                            intent.putStringArrayListExtra("description", liveEntry.getAlertDescriptionList());
                            intent.putStringArrayListExtra("source", liveEntry.getAlertSourceList());
                            intent.putStringArrayListExtra("duration", liveEntry.getAlertDurationList());
                            intent.putExtra("foreign", info.getIsRenvoTro());
                            fragment.startActivity(intent);
                        }
                    }
                }
                break;
            }
            case 0:
                // Overseas, an empty UV URL falls back to the AQI entry's link, and the jump and
                // report still run if both are missing.
                if (WeatherUtils.overseas) {
                    String url = null;
                    String uvIndexUrl = fragment.liveEntry != null && !TextUtils.isEmpty(fragment.liveEntry.getUvIndexUrl()) ?
                            fragment.liveEntry.getUvIndexUrl() : null;
                    if (TextUtils.isEmpty(uvIndexUrl)) {
                        if (fragment.fragmentInfo != null && fragment.fragmentInfo.getAqiEntry() != null) {
                            uvIndexUrl = fragment.fragmentInfo.getAqiEntry().getLink();
                        }
                    }
                    url = CardJumpUtils.addJumpSource(10, uvIndexUrl);
                    CardJumpUtils.sendMobileLink(fragment.activity, url, 2, "1");
                    // The UV branch reports type 2, the PM2.5 branch type 3.
                    DcReporter.getInstance().reportBrowserOpen(
                            fragment.activity, 2, url);
                } else {
                    // Outside overseas builds nothing happens without a UV URL, and the report is
                    // sent only after the page is requested.
                    if (fragment.liveEntry != null && !TextUtils.isEmpty(fragment.liveEntry.getUvIndexUrl())) {
                        String url = CardJumpUtils.addJumpSource(10, fragment.liveEntry.getUvIndexUrl());
                        LightWebHelper.getInstance()
                                .loadLightWeb(fragment.activity,
                                        url,
                                        new MultiTypeHolder(this, url, 23));
                        DcReporter.getInstance().reportBrowserOpen(
                                fragment.activity, 2, url);
                    }
                }
                break;
            case 1:
                // Same flow as case 0, with getPm25Url as the first choice and report type 3.
                if (WeatherUtils.overseas) {
                    String url = null;
                    String uvIndexUrl = fragment.liveEntry != null && !TextUtils.isEmpty(fragment.liveEntry.getPm25Url()) ?
                            fragment.liveEntry.getPm25Url() : null;
                    if (TextUtils.isEmpty(uvIndexUrl)) {
                        if (fragment.fragmentInfo != null && fragment.fragmentInfo.getAqiEntry() != null) {
                            uvIndexUrl = fragment.fragmentInfo.getAqiEntry().getLink();
                        }
                    }
                    url = CardJumpUtils.addJumpSource(10, uvIndexUrl);
                    CardJumpUtils.sendMobileLink(fragment.activity, url, 2, "1");
                    DcReporter.getInstance().reportBrowserOpen(
                            fragment.activity, 3, url);
                } else {
                    if (fragment.liveEntry != null && !TextUtils.isEmpty(fragment.liveEntry.getPm25Url())) {
                        String url = CardJumpUtils.addJumpSource(10, fragment.liveEntry.getPm25Url());
                        LightWebHelper.getInstance()
                                .loadLightWeb(fragment.activity,
                                        url,
                                        new ViewHolderManager(this, 22, url));
                        DcReporter.getInstance().reportBrowserOpen(
                                fragment.activity, 3, url);
                    }
                }
                break;
            case 3: {
                // Read once before the animators are built; it picks between the two timing setups
                // and the hourly_state that is reported.
                boolean fragmentInfoGap = fragment.isHourViewExpanded;
                String s = DeviceUtils.getDeviceType();
                int i2 = 0;
                int hourViewBaseHeight;
                int hourViewExpandHeight;
                int mDiffHeight;
                int padding;
                // Requires fragmentInfo and its forecast entry to be non-null; the base height
                // resource depends on whether AQI is shown.
                boolean isShowAqi = fragment.fragmentInfo.getForecastEntry().getIsShowAqi();
                if (isShowAqi) {
                    hourViewBaseHeight = WeatherUtils.getScaledSize(fragment.activity, fragment.getResources().getDimensionPixelSize(R.dimen.realtime_forecast_hour_view_base_height));
                } else {
                    hourViewBaseHeight = WeatherUtils.getScaledSize(fragment.activity, fragment.getResources().getDimensionPixelSize(R.dimen.realtime_forecast_hour_view_base_height_7));
                }
                hourViewExpandHeight = WeatherUtils.getScaledSize(fragment.activity, fragment.getResources().getDimensionPixelSize(R.dimen.realtime_forecast_hour_view_expand_height));
                // Base minus expanded height; for example base 600 and expanded 900 give -300. The
                // same difference feeds the padding and the height listener.
                mDiffHeight = hourViewBaseHeight - hourViewExpandHeight;
                padding = WeatherUtils.getExpandPadding(mDiffHeight, fragment.activity);
                // An extra overseas offset from the dynamic layout, and 0 everywhere else.
                if (WeatherUtils.overseas
                        && fragment.host instanceof WeatherDynamicActivity
                        && ((WeatherDynamicActivity) fragment.host).dynamicLayout != null) {
                    i2 = ((WeatherDynamicActivity) fragment.host).dynamicLayout.getOverseaHourLayoutExpandDiff();
                }

                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                // The 300 ms height animator follows a custom Bezier curve, while the two helper
                // animators keep the default interpolator.
                Path mPath = com.bumptech.glide.CommonUtils.createBezierPath(new PointF(0.136f, 0.009f), new PointF(0.243f, 0.196f), new PointF(0.300f, 0.381f), new PointF(0.485f, 0.983f), new PointF(0.494f, 1f));
                animator.setInterpolator(new PathInterpolator(mPath));
                animator.setDuration(300);

                ValueAnimator animator2 = ValueAnimator.ofFloat(0, 1);
                ValueAnimator animator3 = ValueAnimator.ofFloat(0, 1);

                // In this branch animator2 runs from 0 to 50 ms, animator3 from 50 to 200 ms and
                // the height animator from 0 to 300 ms. playTogether starts all three, and the
                // start delay staggers them.
                if (fragmentInfoGap) {
                    animator2.addUpdateListener(new FragmentAnimatorUpdateListener(this, 0));
                    animator2.addListener(new FoldAnimatorListener(this, 2));
                    animator3.addUpdateListener(new FragmentAnimatorUpdateListener(this, 1));
                    animator3.addListener(new FoldAnimatorListener(this, 3));
                    // Starts from the expanded height with mode 1; the other branch starts from
                    // the base height with mode 0.
                    animator.addUpdateListener(new HourLayoutAnimatorUpdate(this, hourViewExpandHeight, mDiffHeight, i2, padding, 1));
                    animator.addListener(new FoldAnimatorListener(this, 4));
                    animator2.setDuration(50);
                    animator3.setDuration(150);
                    animator3.setStartDelay(50);
                    // Kept on the fragment so the running set stays reachable from there.
                    fragment.hourAnimatorSet = new AnimatorSet();
                    fragment.hourAnimatorSet.playTogether(animator, animator2, animator3);
                    fragment.hourAnimatorSet.start();
                    final HashMap<String, String> params = new HashMap<>();
                    // hourly_state 1 is reported for this branch, 2 for the other.
                    params.put("hourly_state", "1");
                    VcdcTracker.getInstance().sendTraceEvent("001|033|01|014", params);
                } else {
                    // Here the order flips: animator3 runs from 0 to 50 ms, animator2 from 50 to
                    // 300 ms, and the height animator from 0 to 300 ms.
                    animator2.addUpdateListener(new FragmentAnimatorUpdateListener(this, 2));
                    animator2.addListener(new FoldAnimatorListener(this, 5));
                    animator3.addUpdateListener(new FragmentAnimatorUpdateListener(this, 3));
                    animator3.addListener(new FoldAnimatorListener(this, 0));
                    animator.addUpdateListener(new HourLayoutAnimatorUpdate(this, hourViewBaseHeight, mDiffHeight, i2, padding, 0));
                    animator.setDuration(300);
                    animator.addListener(new FoldAnimatorListener(this, 1));
                    animator2.setDuration(250);
                    animator2.setStartDelay(50);
                    animator3.setDuration(50);
                    fragment.hourAnimatorSet = new AnimatorSet();
                    fragment.hourAnimatorSet.playTogether(animator, animator2, animator3);
                    fragment.hourAnimatorSet.start();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("hourly_state", "2");
                    VcdcTracker.getInstance().sendTraceEvent("001|033|01|014", params);
                }
                break;
            }
            case 4: {
                WeatherLog.d("WeatherFragment", "minuteRainOvertLayout OnClick");
                DcReporter.getInstance();
                String condition = fragment.condition;
                String content = "";
                // Content stays empty when the detail text view is absent.
                if (fragment.detailTextView1 != null) {
                    content = fragment.detailTextView1.getText().toString();
                }
                String cityname = fragment.cityName;
                HashMap<String, String> onclickMap = androidx.fragment.app.LogStringUtils.m("live_scene", condition);
                if (content != null) {
                    onclickMap.put("content", content);
                }
                onclickMap.put("card_status", "1");
                onclickMap.put("click_position", "1");
                // The city name is tracked only outside overseas builds.
                if (!WeatherUtils.overseas) {
                    onclickMap.put("cityname", cityname);
                }
                VcdcTracker.getInstance().sendTraceEvent("024|003|01|014", onclickMap);
                // Opens the minute-rain page after the click has been tracked.
                WeatherFragment.openMinuteRainPage(fragment, 0, 1);
                break;
            }
            case 5: {
                // The URL is the tag stored on the tapped view; a missing tag becomes the string
                // "null".
                Object object = v.getTag(R.id.real_temp_layout_tag);
                String url = String.valueOf(object);
                HashMap<String, String> conditionParams = new HashMap<>();
                if (fragment != null) {
                    conditionParams = fragment.buildConditionParams();
                }
                // Overseas builds send the link without condition parameters; otherwise the
                // fragment's condition parameters go along with it.
                if (WeatherUtils.overseas) {
                    CardJumpUtils.sendMobileLink(fragment.activity, url, 1, "2");
                } else {
                    CardJumpUtils.openAssistantLink(fragment.activity, url, "2", 1, conditionParams);
                }
                WeatherLog.d("WeatherFragment", "mPublishSourceView url = " + url);
                break;
            }
            case 6:
                if (WeatherUtils.overseas) {
                    CardJumpUtils.sendMobileLink(fragment.activity, String.valueOf(v.getTag(R.id.real_temp_layout_tag)), 2, "3");
                } else {
                    CardJumpUtils.openAssistantLink(fragment.activity, String.valueOf(v.getTag(R.id.real_temp_layout_tag)), "3", 2, fragment.buildConditionParams());
                }
                // Cases 6 and 7 differ only in the card index, 2 or 3, passed to the report.
                DcReporter.getInstance().reportSpecialForecastCardClick(2, fragment.condition, fragment.aqiLevel2, fragment.aqiValue, fragment.cityName);
                break;
            case 7:
                if (WeatherUtils.overseas) {
                    CardJumpUtils.sendMobileLink(fragment.activity, String.valueOf(v.getTag(R.id.real_temp_layout_tag)), 2, "3");
                } else {
                    CardJumpUtils.openAssistantLink(fragment.activity, String.valueOf(v.getTag(R.id.real_temp_layout_tag)), "3", 2, fragment.buildConditionParams());
                }
                DcReporter.getInstance().reportSpecialForecastCardClick(3, fragment.condition, fragment.aqiLevel2, fragment.aqiValue, fragment.cityName);
                break;
            // The same tag-URL jump as case 5, with source "0" and no extra report.
            default: {
                Object object = v.getTag(R.id.real_temp_layout_tag);
                String url = String.valueOf(object);
                WeatherLog.d("WeatherFragment", "mLiveTempView url = " + url);
                if (WeatherUtils.overseas) {
                    CardJumpUtils.sendMobileLink(fragment.activity, url, 1, "0");
                } else {
                    CardJumpUtils.openAssistantLink(fragment.activity, url, "0", 1, fragment.buildConditionParams());
                }
                break;
            }
        }
    }
}
