/*
 * Handles the reply to the short-range rain forecast request for one WeatherFragment and writes
 * the parsed result into that fragment's fields and live entry. On a good reply it uses the
 * highest rain percent to decide whether the rain card shows. It then updates the live condition
 * and up to two hourly icons, refills the minute rain entry, posts UI messages to the fragment's
 * handler and broadcasts the reply as JSON. Background writes run as LiveWeatherUpdateTask and
 * LocalHourDataUpdater on the application's task executor. Bad replies and transport errors fall
 * back to WeatherFragment.postShownViewMessage, and the full success, server-error and
 * error-response paths end by starting or deferring the rain or snow collide animation.
 */
package com.vivo.weather;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.vivo.weather.bean.MinuteRainPrecipitationBean;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.rainpage.MinuteRainEntry;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.LiveWeatherUpdateTask;
import com.vivo.weather.utils.LocalHourDataUpdater;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import app.net2.ResponseListener;

public final class ShortCastResponseHandler implements ResponseListener {
    /**
     * Fragment whose fields this handler reads and overwrites; every path dereferences it, so it
     * must not be null.
     */
    public final WeatherFragment fragment;
    
    public ShortCastResponseHandler(WeatherFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccessResponse(Object response) {
        // The cast assumes the request was made for MinuteRainPrecipitationBean replies. A null
        // response passes the cast and is handled as a server error below.
        MinuteRainPrecipitationBean data = (MinuteRainPrecipitationBean) response;
        WeatherLog.debug("WeatherFragment", "shortCastRequestAndParse onSuccessResponse");
        
        // Only retcode 0 with a non-null data block is processed. A non-zero retcode or a null
        // response goes to the reporting branch, and a null data block posts the shown-view
        // message and returns.
        if (data != null && data.getRetcode() == 0) {
            if (data.getData() != null) {
                Gson gson = new Gson();
                fragment.needShowMinuteRainLayout = data.getData().isOpenFlag();
                fragment.isOvertFlag = data.getData().isOvertFlag();
                fragment.bannerCode = data.getData().getExposureStr();
                
                WeatherLog.debug("WeatherFragment", "needShowMinuteRainLayout" + String.valueOf(fragment.needShowMinuteRainLayout) + "+isOvertFlag: " + String.valueOf(fragment.isOvertFlag) + "isOvexposureStr: " + fragment.bannerCode);
                
                // The live entry's exposure string is overwritten only when the new banner code is
                // non-empty and differs, so an empty code never clears the stored one.
                if (!TextUtils.isEmpty(fragment.bannerCode) && !fragment.bannerCode.equals(fragment.fragmentInfo.getLiveEntry().getExposureStr())) {
                    fragment.fragmentInfo.getLiveEntry().setExposureStr(fragment.bannerCode);
                }
                
                List<MinuteRainPrecipitationBean.DataBean.PercentBean> percentList = data.getData().getPercent();
                // Starts at 0, so an empty or null percent list, or one holding only negative
                // values, yields a probability of 0.
                float maxPercent = 0.0f;
                
                if (percentList != null && !percentList.isEmpty()) {
                    Iterator<MinuteRainPrecipitationBean.DataBean.PercentBean> percentIterator = percentList.iterator();
                    
                    while (percentIterator.hasNext()) {
                        MinuteRainPrecipitationBean.DataBean.PercentBean percentBean = percentIterator.next();
                        if (percentBean != null) {
                            // Each percent is widened through Double and narrowed to float before
                            // the comparison; for percents 0.05, 0.32 and 0.18 the loop keeps
                            // 0.32.
                            float currentPercent = Double.valueOf(percentBean.getPercent()).floatValue();
                            if (maxPercent < currentPercent) {
                                maxPercent = currentPercent;
                            }
                        }
                    }
                }
                
                fragment.rainProbability = maxPercent;
                // Below 0.147 the card is forced off whatever overt flag the server sent. With a
                // maximum of 0.12, isOvertFlag becomes false and the detailed branch below is
                // skipped.
                if (fragment.rainProbability < 0.147f) {
                    fragment.isOvertFlag = false;
                    WeatherLog.debug("WeatherFragment", "降雨概率=" + fragment.rainProbability + " ,值< 0.147，首页不展示降雨卡片");
                }
                
                boolean needRefresh = false;
                // The condition, hourly icons and minute rain entry are refreshed only when both
                // the open flag and the overt flag hold, after the threshold check may have
                // cleared the overt flag. Otherwise only the source type is copied.
                if (fragment.needShowMinuteRainLayout && fragment.isOvertFlag) {
                    List<MinuteRainPrecipitationBean.DataBean.HourlyBean> hourlyBeanList;
                    if (data.getData().getCurrent() != null) {
                        WeatherLog.debug("WeatherFragment", "getCurrent: " + gson.toJson(data.getData().getCurrent()));
                        String conditionCode = data.getData().getCurrent().getConditionCode();
                        // Live data is rewritten only when the new condition code is non-empty and
                        // differs from the stored one, so a repeated reply starts no task and
                        // sends no messages.
                        if (!TextUtils.isEmpty(conditionCode) && !conditionCode.equals(fragment.fragmentInfo.getLiveEntry().getConditionCode())) {
                            WeatherUtils.getInstance();
                            FragmentActivity activity = fragment.activity;
                            String weatherText;
                            try {
                                // A code like "a*b" describes two conditions
                                if (!conditionCode.contains("*")) {
                                    weatherText = WeatherUtils.getConditionText(Integer.parseInt(conditionCode), activity);
                                } else {
                                    // For "3*7" the split gives two codes, and the text becomes
                                    // the text for 3, a star, then the text for 7. Any other
                                    // number of parts gives an empty text, and a non-numeric part
                                    // throws and is caught below.
                                    String[] codes = conditionCode.split("\\*");
                                    if (codes != null && codes.length == 2) {
                                        String firstCode = codes[0];
                                        String secondCode = codes[1];
                                        weatherText = WeatherUtils.getConditionText(Integer.parseInt(firstCode), activity) + "*"
                                                + WeatherUtils.getConditionText(Integer.parseInt(secondCode), activity);
                                    } else {
                                        weatherText = "";
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse failure leaves an empty condition text, which is still
                                // written to the fragment and the live entry.
                                WeatherLog.errorWithException("WeatherUtils", "getWeatherConditionString Exception", e);
                                weatherText = "";
                            }
                            WeatherLog.debug("WeatherFragment", "shortCastRequestAndParse getWeatherCondition: " + weatherText);
                            fragment.condition = weatherText;
                            fragment.conditionCode = conditionCode;
                            fragment.fragmentInfo.getLiveEntry().setLiveCondition(weatherText);
                            fragment.fragmentInfo.getLiveEntry().setConditionCode(fragment.conditionCode);
                            int liveBackground = data.getData().getCurrent().getBackground();
                            fragment.fragmentInfo.getLiveEntry().setLiveBackground(liveBackground);
                            int liveIcon = data.getData().getCurrent().getIcon();
                            WeatherUtils weatherUtils1 = WeatherUtils.getInstance();
                            String code = fragment.conditionCode;
                            // The executor must be a ThreadPoolExecutor or the cast throws. The
                            // task receives the text, code, background and icon computed here and
                            // runs on the pool.
                            ExecutorService executor = WeatherApplication.instance.getTaskExecutor();
                            LiveWeatherUpdateTask task = new LiveWeatherUpdateTask(
                                    weatherUtils1, weatherText, code, liveBackground, liveIcon, 1);
                            ((ThreadPoolExecutor) executor).execute(task);
                            // When deferLiveRefresh is set, these messages are not sent here, and
                            // 100004 is sent later in this method instead. Removing before sending
                            // drops any queued copy, so only the new message stays pending.
                            if (!fragment.deferLiveRefresh && fragment.uiHandler != null) {
                                fragment.uiHandler.removeMessages(100001);
                                fragment.uiHandler.sendEmptyMessage(100001);
                                fragment.uiHandler.removeMessages(100004);
                                fragment.uiHandler.sendEmptyMessage(100004);
                            }
                        }
                    }
                    
                    if (data.getData().getHourly() != null) {
                        hourlyBeanList = data.getData().getHourly();
                        WeatherLog.debug("WeatherFragment", "getHourly: " + gson.toJson(hourlyBeanList));
                        
                        ArrayList<ForecastEntry.HourEntry> hourlyWeathers = fragment.fragmentInfo.getForecastEntry().getHourData();
                        String firstHourStr = "";
                        String secondHourStr = "";
                        // Indices into the local hour list of the two hours whose icons may be
                        // replaced; by default they are the first two entries.
                        int firstRangeIndex = 0;
                        int secondRangeIndex = 1;
                        
                        if (hourlyWeathers != null && hourlyWeathers.size() > 1) {
                            // Hour entries with icon index 20 or 21 are skipped when picking the two hours
                            if (hourlyWeathers.get(0).mHourIconIndex == 20 || hourlyWeathers.get(0).mHourIconIndex == 21) {
                                firstRangeIndex = 1;
                                secondRangeIndex = 2;
                            }
                            
                            // Traced cases: a skipped index 0 gives 1 and 2, a skipped index 1
                            // alone gives 0 and 2, and neither gives 0 and 1. Index 2 can be past
                            // the end of a two-entry list, hence the size check before the second
                            // hour is read.
                            if (hourlyWeathers.get(1).mHourIconIndex == 20 || hourlyWeathers.get(1).mHourIconIndex == 21) {
                                secondRangeIndex = 2;
                            }
                            
                            if (hourlyWeathers.get(firstRangeIndex) != null) {
                                firstHourStr = hourlyWeathers.get(firstRangeIndex).mHourTime;
                            }
                            
                            if (secondRangeIndex < hourlyWeathers.size() && hourlyWeathers.get(secondRangeIndex) != null) {
                                secondHourStr = hourlyWeathers.get(secondRangeIndex).mHourTime;
                            }
                        }
                        
                        WeatherLog.debug("WeatherFragment", "firstHourStr = " + firstHourStr + ", secondHourStr = " + secondHourStr);
                        boolean needRefreshIcon = false;
                        String firstHourPic = "";
                        String secondHourPic = "";
                        
                        // Both lists need at least two entries; otherwise no icon changes and the
                        // hour strings stay as found above.
                        if (hourlyBeanList != null && hourlyBeanList.size() > 1 && hourlyWeathers != null && hourlyWeathers.size() > 1) {
                            Iterator<MinuteRainPrecipitationBean.DataBean.HourlyBean> hourlyIterator = hourlyBeanList.iterator();
                            
                            // Each server hour is matched when its time string contains a local
                            // hour string. The loop ends at the first entry that matches the
                            // second hour, whether or not its icon changed, so the first hour is
                            // updated only if its entry comes earlier in the list.
                            while (hourlyIterator.hasNext()) {
                                MinuteRainPrecipitationBean.DataBean.HourlyBean hourlyBean = hourlyIterator.next();
                                if (!TextUtils.isEmpty(firstHourStr) && hourlyBean != null && hourlyBean.getTime() != null && hourlyBean.getTime().contains(firstHourStr)) {
                                    // The icon is replaced only when the server icon is positive
                                    // and differs from the local icon index. The returned array
                                    // holds the drawable at 0 and the icon index at 1.
                                    if (hourlyBean.getIcon() > 0 && hourlyBean.getIcon() != hourlyWeathers.get(firstRangeIndex).mHourIconIndex) {
                                        firstHourPic = String.valueOf(hourlyBean.getIcon());
                                        int[] hourStaticIconArray = fragment.weatherUtils.getHourStaticIcon(firstHourPic, fragment.isDay());
                                        WeatherLog.debug("WeatherFragment", "hourPic = " + firstHourPic + ", hourStaticIconArray[0] = " + hourStaticIconArray[0]);
                                        // When the first element equals this id, the local entry
                                        // is left as it is and the picture string is cleared, so
                                        // the updater below receives an empty picture for this
                                        // hour.
                                        if (hourStaticIconArray[0] != 2131232521) {
                                            hourlyWeathers.get(firstRangeIndex).mHourIcon = hourStaticIconArray[0];
                                            hourlyWeathers.get(firstRangeIndex).mHourIconIndex = hourStaticIconArray[1];
                                            needRefreshIcon = true;
                                        } else {
                                            firstHourPic = "";
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(secondHourStr) && hourlyBean != null && hourlyBean.getTime() != null && hourlyBean.getTime().contains(secondHourStr)) {
                                    if (hourlyBean.getIcon() > 0 && hourlyWeathers.get(secondRangeIndex) != null && hourlyBean.getIcon() != hourlyWeathers.get(secondRangeIndex).mHourIconIndex) {
                                        secondHourPic = String.valueOf(hourlyBean.getIcon());
                                        int[] hourStaticIconArray = fragment.weatherUtils.getHourStaticIcon(secondHourPic, fragment.isDay());
                                        WeatherLog.debug("WeatherFragment", "hourPic = " + secondHourPic + ", hourStaticIconArray[0] = " + hourStaticIconArray[0]);
                                        // Same rule as for the first hour, with a bounds check
                                        // because the second index can reach 2.
                                        if (secondRangeIndex < hourlyWeathers.size() && hourStaticIconArray[0] != 2131232521) {
                                            hourlyWeathers.get(secondRangeIndex).mHourIcon = hourStaticIconArray[0];
                                            hourlyWeathers.get(secondRangeIndex).mHourIconIndex = hourStaticIconArray[1];
                                            needRefreshIcon = true;
                                        } else {
                                            secondHourPic = "";
                                        }
                                        break;
                                    }
                                    break;
                                }
                            }
                        }
                        
                        // Runs only if at least one hour changed. The updater gets both hour
                        // strings and both pictures, and the picture is empty for an hour left
                        // unchanged.
                        if (needRefreshIcon) {
                            WeatherUtils.getInstance();
                            String cityName = fragment.cityName;
                            String cityId = fragment.cityId;
                            ExecutorService executor = WeatherApplication.instance.getTaskExecutor();
                            LocalHourDataUpdater updater = new LocalHourDataUpdater(
                                    cityId, cityName, firstHourStr, firstHourPic, secondHourStr, secondHourPic);
                            ((ThreadPoolExecutor) executor).execute(updater);
                        }
                        
                        if (needRefreshIcon && fragment.uiHandler != null) {
                            fragment.uiHandler.removeMessages(100018);
                            fragment.uiHandler.sendEmptyMessage(100018);
                        }
                    }
                    
                    MinuteRainEntry minuteRainEntry = fragment.minuteRainEntry;
                    if (minuteRainEntry != null) {
                        if (minuteRainEntry.getPrecipitationProbability() != null) {
                            // Old probabilities are cleared first, so the list holds only this
                            // reply's percents, in server order, with null beans skipped.
                            minuteRainEntry.getPrecipitationProbability().clear();
                        }
                        
                        minuteRainEntry.setSourceType(data.getData().getSourceType());
                        // The source type is also stored on the application instance and reused as
                        // the coordinate type.
                        WeatherApplication.instance.sourceType = data.getData().getSourceType();
                        minuteRainEntry.setSourceTypeName(data.getData().getSourceTypeName());
                        minuteRainEntry.setShortDescription(data.getData().getBanner());
                        minuteRainEntry.setDescription(data.getData().getNotice());
                        minuteRainEntry.setCoordinateType(data.getData().getSourceType());
                        List<MinuteRainPrecipitationBean.DataBean.PercentBean> entryPercentList = data.getData().getPercent();
                        if (entryPercentList != null) {
                            WeatherLog.debug("WeatherFragment", "percentList: " + gson.toJson(entryPercentList));
                            Iterator<MinuteRainPrecipitationBean.DataBean.PercentBean> entryPercentIterator = entryPercentList.iterator();

                            if (entryPercentIterator != null) {
                                while(entryPercentIterator.hasNext()) {
                                    MinuteRainPrecipitationBean.DataBean.PercentBean percentBean = (MinuteRainPrecipitationBean.DataBean.PercentBean)entryPercentIterator.next();
                                    if (percentBean != null) {
                                        minuteRainEntry.addPrecipitationData(percentBean.getPercent());
                                    }
                                }
                            }
                        }
                    }
                    
                    // Forces message 6 below even when the card's visible state already matches
                    // the flags.
                    needRefresh = true;
                } else {
                    // When the card is not to be shown, only the source type is updated.
                    fragment.minuteRainEntry.setSourceType(data.getData().getSourceType());
                }
                
                // With deferred live refresh, 100004 is sent for every reply that reaches this
                // point, not only when the condition changed.
                if (fragment.deferLiveRefresh) {
                    if (fragment.uiHandler != null) {
                        fragment.uiHandler.removeMessages(100004);
                        fragment.uiHandler.sendEmptyMessage(100004);
                    }
                }
                
                // Without the card view, the method posts the shown-view message and returns, so
                // no broadcast is sent and the collide animation block is skipped.
                if (fragment.bodyFeelView == null) {
                    WeatherLog.debug("WeatherFragment", "minuteRainOvertLayout: " + fragment.bodyFeelView);
                    WeatherFragment.postShownViewMessage(fragment);
                    return;
                }
                
                // If the open flag differs from what the view shows, it is saved to
                // show_minute_rain before message 6 is sent. If only the overt flag differs, or a
                // refresh was forced, message 6 is sent without saving.
                if (fragment.needShowMinuteRainLayout != fragment.bodyFeelView.isShown()) {
                    PreferenceUtils.putBoolean2("show_minute_rain", fragment.needShowMinuteRainLayout);
                    if (fragment.uiHandler != null) {
                        Message closeAnimationMsg = new Message();
                        closeAnimationMsg.what = 6;
                        fragment.uiHandler.removeMessages(6);
                        fragment.uiHandler.sendMessage(closeAnimationMsg);
                    }
                } else if (fragment.isOvertFlag != fragment.bodyFeelView.isShown() || needRefresh) {
                    if (fragment.uiHandler != null) {
                        Message closeAnimationMsg = new Message();
                        closeAnimationMsg.what = 6;
                        fragment.uiHandler.removeMessages(6);
                        fragment.uiHandler.sendMessage(closeAnimationMsg);
                    }
                }
                
                // Hourly data is removed from the bean before serializing, so the broadcast JSON
                // omits it; the response object itself is changed.
                data.getData().setHourly(null);
                String jsonData = gson.toJson(data);
                
                // The broadcast carries the city id, the final overt flag and the JSON. Any
                // exception while building or sending it is logged, and the method goes on.
                try {
                    Intent intent = new Intent("com.vivo.weather.ACTION_RAINFALL_UPDATE");
                    intent.putExtra("cityId", fragment.cityId);
                    intent.putExtra("isHaveRain", fragment.isOvertFlag);
                    intent.putExtra("response", jsonData);
                    intent.putExtra("cFrom", "com.vivo.weather");
                    fragment.activity.sendBroadcast(intent);
                    WeatherLog.debug("WeatherFragment", "shortCastRequestAndParse send rainfall update broadcast, cityId = " + fragment.cityId + ", isHaveRain = " + fragment.isOvertFlag);
                } catch (Exception e) {
                    WeatherLog.errorWithException("WeatherFragment", "shortCastRequestAndParse send rainfall update broadcast error!", e);
                }
            } else {
                // A null data block also returns early, which skips the collide animation.
                WeatherLog.debug("WeatherFragment", "shortCastRequestAndParse data == null");
                WeatherFragment.postShownViewMessage(fragment);
                return;
            }
        } else {
            WeatherLog.debug("WeatherFragment", "shortCastRequestAndParse server error");
            if (data != null) {
                WeatherLog.error("WeatherFragment", "shortCastRequestAndParse retcode = " + data.getRetcode());
                // Both failure cases report the abnormal rain card with the city name, post the
                // shown-view message and then continue to the animation step.
                FfpmReporter.getInstance();
                FfpmReporter.reportRainCardAbnormal("shortCastRequestAndParse retcode = " + data.getRetcode(), fragment.cityName);
            } else {
                WeatherLog.error("WeatherFragment", "shortCastRequestAndParse response = null");
                FfpmReporter.getInstance();
                FfpmReporter.reportRainCardAbnormal("shortCastRequestAndParse response = null", fragment.cityName);
            }
            WeatherFragment.postShownViewMessage(fragment);
        }
        
        // Unless it is suppressed for the whole app, the collide animation starts now. While
        // refreshLayout is refreshing, it is only marked pending in pendingCollideAnim.
        if (!WeatherMain.suppressCollideAnim) {
            if (!fragment.refreshLayout.isRefreshing()) {
                fragment.startRainballOrSnowCollideAnim();
            } else {
                fragment.pendingCollideAnim = true;
            }
        }
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        // A transport error posts the shown-view message and then follows the same animation rule
        // as the success path, without reporting to FfpmReporter.
        WeatherLog.error("WeatherFragment", "shortCastRequestAndParse onErrorResponse:" + error);
        WeatherFragment.postShownViewMessage(fragment);
        if (!WeatherMain.suppressCollideAnim) {
            if (!fragment.refreshLayout.isRefreshing()) {
                fragment.startRainballOrSnowCollideAnim();
            } else {
                fragment.pendingCollideAnim = true;
            }
        }
    }
}
