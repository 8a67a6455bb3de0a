/*
 * Builds the text that TalkBack speaks for the weather screens. Each builder appends the non-empty
 * values it is given to a StringBuilder, separated by commas, and fills localized templates such
 * as the temperature range or the "n of size" page position. When the unit flag is 1, some
 * builders convert Celsius strings to Fahrenheit through WeatherUtils first. The builders read
 * only their arguments, string resources and WeatherUtils. announceForAccessibility stands apart:
 * it makes the accessibility service speak a text by briefly attaching a view that carries the
 * text.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.icu.text.DateFormat;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.dataentry.ForecastEntry;

import pager.StringHelper;

import java.util.Date;
import java.util.Locale;

/**
 * 为TalkBack辅助功能生成控件的内容描述
 */
public abstract class DescriptionUtils {

    private static final String TAG = "DescriptionUtils";

    /* 城市当前天气摘要的描述  . */
    public static String getSummaryDescription(Context context, String cityName, String summary, boolean disParent) {
        // disParent picks the accuracy label instead of the plain location label. Both get a
        // trailing comma, so the city name follows as its own phrase.
        String subTitle = disParent ?
                new StringBuilder().append(context.getString(R.string.city_positioning_accuracy)).append(",").toString()
                : new StringBuilder().append(context.getString(R.string.city_location)).append(",").toString();
        String str = subTitle + cityName + "," + summary + ",";
        // The template receives the whole joined text, which ends in a comma, for example
        // "label,city,summary,".
        return context.getString(R.string.weather_summary_description, str);
    }

    /** 温度的描述  . */
    public static String getTemperatureDescription(Context context, boolean verticalNow) {
        // Only a label is returned, never a value: the current-temperature label when verticalNow
        // is true, otherwise the yesterday label.
        return new StringBuilder().append(context.getString(verticalNow ? R.string.forecast_temperature : R.string.forecast_temperature_yesterday)).toString();
    }

    /** 天气信息item的描述 . */
    public static String getWeatherItemDescription(
            boolean isNow, String pmRssStr, Context context,
            String updateTimeStr, String conditionDay, String highTemp,
            String windForce, String aqiIndex, int tempType,
            boolean verticalNow, boolean isDay, int position, int dayRealSize) {
        StringBuilder builder = new StringBuilder();

        // verticalNow selects a short form that speaks the update time, the warning and the day or
        // night state, but no temperatures and no page position.
        if (verticalNow) {
            builder.append(",");
            if (!TextUtils.isEmpty(updateTimeStr)) {
                builder.append(updateTimeStr).append(",");
            }
            // isNow always adds the now and warning labels; otherwise the warning label is spoken
            // only when pmRssStr has text. The same rule is repeated in the other branch.
            if (isNow) {
                builder.append(context.getString(R.string.now)).append(",")
                        .append(context.getString(R.string.weather_warning)).append(",");
            } else {
                if (!TextUtils.isEmpty(pmRssStr)) {
                    builder.append(context.getString(R.string.weather_warning)).append(",");
                }
            }
            // With isDay, the daytime label is spoken and then the awake label; without it, only
            // the sleep label is spoken.
            if (isDay) {
                builder.append(context.getResources().getString(R.string.weather_small_daytime)).append(",");
            }
            if (isDay) {
                builder.append(context.getResources().getString(R.string.weather_info_awake));
            } else {
                builder.append(context.getResources().getString(R.string.weather_info_sleep));
            }
        } else {
            if (!TextUtils.isEmpty(updateTimeStr)) {
                builder.append(updateTimeStr).append(",");
            }
            if (isNow) {
                builder.append(context.getString(R.string.now)).append(",")
                        .append(context.getString(R.string.weather_warning)).append(",");
            } else {
                if (!TextUtils.isEmpty(pmRssStr)) {
                    builder.append(context.getString(R.string.weather_warning)).append(",");
                }
            }
            // tempType 1 converts each Celsius string to Fahrenheit before formatting it as an
            // integer; any other value formats the string unchanged. windForce supplies the first
            // value of the range, aqiIndex the second, and highTemp is spoken as the current
            // temperature.
            String formatForecastItemHighTemp = tempType == 1 ?
                    WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(windForce)) : WeatherUtils.formatIntegerString(windForce);
            String formatForecastItemLowTemp = tempType == 1 ?
                    WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(aqiIndex)) : WeatherUtils.formatIntegerString(aqiIndex);
            String formatForecastItemTemp = tempType == 1 ?
                    WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(highTemp)) : WeatherUtils.formatIntegerString(highTemp);

            builder.append(conditionDay).append(",").append(context.getString(R.string.forecast_temperature_range, formatForecastItemHighTemp, formatForecastItemLowTemp));
            // tempType 0 gets the Celsius label; every other value gets the Fahrenheit label.
            if (tempType == 0) {
                builder.append(context.getString(R.string.weatherinfo_celsius));
            } else {
                builder.append(context.getString(R.string.weatherinfo_fahrenheit));
            }
            builder.append(",").append(context.getString(R.string.now_temperature)).append(formatForecastItemTemp);
            if (tempType == 0) {
                builder.append(context.getString(R.string.weatherinfo_celsius));
            } else {
                builder.append(context.getString(R.string.weatherinfo_fahrenheit));
            }
            builder.append(",");
        }
        // position is 0-based, so position 2 with dayRealSize 5 is passed to the page template as
        // "3" and "5".
        if (!verticalNow) {
            builder.append(context.getString(R.string.detail_info_branch_page_desc, "" + (position + 1), "" + dayRealSize));
        }
        return builder.toString();
    }

    /** 每日预报item的描述 . */
    public static String getDayItemDescription(Context activity,
                                                String day,
                                                String date,
                                                String weatherName,
                                                String pre,
                                                String leftWarmNumber,
                                                String rightWarmNumber,
                                                int isNight) {

        // isNight equal to 1 selects the Fahrenheit unit for the range; any other value selects
        // Celsius.
        int resId = (isNight == 1) ? R.string.weatherinfo_fahrenheit : R.string.weatherinfo_celsius;
        String temperatureUnit = activity.getString(resId);

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(date)) {
            try {
                // The date is parsed with the pattern from resources and rendered again with the
                // MMMd skeleton, so it follows the locale's month and day order. A parse failure
                // is only logged, and the date is then left out.
                Date parse = DateFormatUtils.parseDate(activity.getString(R.string.daily_preformat_date3), date);
                DateFormat monthDay = DateFormat.getInstanceForSkeleton("MMMd", Locale.getDefault());
                String format = monthDay.format(parse);
                builder.append(format).append(",");
            } catch (Exception e) {
                WeatherLog.debug(TAG, "getDayItemContentDescription : inputFormat.parse(date) error");
            }
        } else {
            // Reached when date is null or empty.
            builder.append(date).append(",");
        }
        if (!TextUtils.isEmpty(day)) {
            builder.append(day).append(",");
        }
        if (!TextUtils.isEmpty(weatherName)) {
            builder.append(weatherName).append(",");
        }
        if (!TextUtils.isEmpty(pre)) {
            builder.append(activity.getString(R.string.hour_forecast_item_rain)).append(pre).append(",");
        }
        // The range is spoken only when both bounds have text.
        if (!TextUtils.isEmpty(leftWarmNumber) && !TextUtils.isEmpty(rightWarmNumber)) {
            // A bound containing "-" is rewritten as the chart_temperature_tag text plus the part
            // after the first dash, so "-5" becomes the tag followed by "5". When no text follows
            // the dash, the value is kept.
            if(leftWarmNumber.indexOf("-") != -1){
                String[] split = leftWarmNumber.split("-");
                if(split != null && split.length > 1){
                    leftWarmNumber = activity.getString(R.string.chart_temperature_tag) + split[1];
                }
            }

            if(rightWarmNumber.indexOf("-") != -1){
                String[] split = rightWarmNumber.split("-");
                if(split != null && split.length > 1){
                    rightWarmNumber = activity.getString(R.string.chart_temperature_tag) + split[1];
                }
            }
            // rightWarmNumber fills the first slot of the range template and leftWarmNumber the
            // second; the unit follows.
            builder.append(activity.getString(R.string.forecast_temperature_range, rightWarmNumber, leftWarmNumber)).append(temperatureUnit).append(",");

        }
        return builder.toString();
    }


    public static String lastAnnouncement;

    /**
     * 通过WindowManager临时添加一个带ContentDescription的View，让辅助功能主动播报文本，随后将其移除
     */
    public static void announceForAccessibility(Context context, String announcement) {
        try {
            // A null context or empty text does nothing.
            if (context != null && !TextUtils.isEmpty(announcement)) {
                WindowManager mWindowManage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                TextView mediaTextBox = new TextView(context);
                mediaTextBox.setText(announcement);
                mediaTextBox.setContentDescription(announcement);
                // The view is zero by zero, with no flags and a transparent pixel format, so
                // nothing visible is drawn.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        0,
                        0,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        0,
                        PixelFormat.TRANSPARENT
                );
                mWindowManage.addView(mediaTextBox, params);
                // Removal is posted to the view's queue instead of done at once, so the view stays
                // attached until the queue runs the removal.
                mediaTextBox.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWindowManage != null) {
                            mWindowManage.removeView(mediaTextBox);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures while fetching the window service or adding the view are logged and
            // swallowed, so the caller never gets an exception. The posted removal runs later,
            // outside this try.
            StringHelper.logErrorWithBuilder(e, new StringBuilder("announceForAccessibility error: "), TAG);
        }
    }


    /** 小时预报item的描述． */
    public static String getHourItemDescription(Context context, boolean isFortyEightHor, ForecastEntry.HourEntry hourEntry, int tempType) {
        StringBuilder builder = new StringBuilder();
        // An empty hourly temperature stays "" and is still passed to the formatters.
        String hourTemp = "";

        if (!TextUtils.isEmpty(hourEntry.mHourTemp)) {
            hourTemp = hourEntry.mHourTemp;
        }
        String formatForecastItemTemp = tempType == 1 ? WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(hourTemp)) : WeatherUtils.formatIntegerString(hourTemp);
        // This unit label is used only in the overseas branch below.
        String mTempColStr = context.getString(tempType == 1 ? R.string.weatherinfo_fahrenheit : R.string.weatherinfo_celsius);


        String forecast24hrHourStr = "";
        if (!TextUtils.isEmpty(hourEntry.mHourTime)) {
            forecast24hrHourStr = hourEntry.mHourTime;
        }

        if (!TextUtils.isEmpty(forecast24hrHourStr)) {
            // A time containing "/" is parsed as MM/dd and rendered as the locale's month and day;
            // a parse failure drops it. Any other text, such as an hour, is spoken unchanged.
            if (forecast24hrHourStr.indexOf("/") != -1) {
                try {
                    Date parse = DateFormatUtils.parseDate("MM/dd", forecast24hrHourStr);
                    DateFormat monthDay = DateFormat.getInstanceForSkeleton("MMMd", Locale.getDefault());
                    String format = monthDay.format(parse);
                    builder.append(format).append(",");
                } catch (Exception e) {
                    WeatherLog.debug(TAG, "getDayItemContentDescription : inputFormat.parse(date) error");
                }
            } else {
                builder.append(forecast24hrHourStr).append(",");
            }
        } else {
            // An empty time still yields a lone comma.
            builder.append(forecast24hrHourStr).append(",");
        }
        // With WeatherUtils.overseas set, the number and unit label are joined directly; otherwise
        // the hour_temperature template formats the number. The same flag also suppresses the
        // see-details hint further down.
        boolean isLocating = WeatherUtils.overseas;
        if (isLocating) {
            builder.append(StringHelper.concatTwo(formatForecastItemTemp, mTempColStr)).append(",");
        } else {
            builder.append(context.getString(R.string.hour_temperature, formatForecastItemTemp)).append(",");
        }


        builder.append(WeatherUtils.getInstance().getIconDescription(hourEntry.mHourIconIndex)).append(",");
        if (!TextUtils.isEmpty(hourEntry.mHourProb)) {
            // A literal percent sign follows the probability, so "30" is spoken as the label
            // followed by "30%,".
            builder.append(context.getResources().getString(R.string.precipitation)).append(hourEntry.mHourProb).append("%,");
        }
        // Outside the 48-hour view, the wind, AQI and UV slots are always added, each empty one as
        // a bare comma, so the three keep their spoken positions.
        if (!isFortyEightHor) {
            builder.append(",");
            if (!TextUtils.isEmpty(hourEntry.mWindDesc)) {
                builder.append(hourEntry.mWindDesc)
                        .append(",");
            } else {
                builder.append("").append(",");
            }
            if (!TextUtils.isEmpty(hourEntry.mAqiDesc)) {
                builder.append(hourEntry.mAqiDesc)
                        .append(",");
            } else {
                builder.append("").append(",");
            }
            if (!TextUtils.isEmpty(hourEntry.mUvDesc)) {
                builder.append(hourEntry.mUvDesc)
                        .append(",");
            } else {
                builder.append("").append(",");
            }
        }

        // The see-details hint needs a link on the entry, a context that is not a PreviewActivity,
        // and the overseas flag off.
        if (!TextUtils.isEmpty(hourEntry.mLink)) {
            if (!(context instanceof PreviewActivity)
                && !isLocating) {
                builder.append(",").append(context.getString(R.string.see_details_click));
            }
        }
        return builder.toString();
    }


    /**
     * 详情信息的描述
     */
    public static String getDetailDescription(FragmentActivity activity, String dailyGuide, String dailyBeautyIndex, String leftSunSetText, String rightSunSetText, int position) {
        StringBuilder builder = new StringBuilder();
        int resIdTitle = (position == 0) ? R.string.daily_today_beauty_index_text : R.string.daily_tomorrow_beauty_index_text;
        String titleStr = activity.getString(resIdTitle);


        // A missing guide or beauty index still leaves its comma, so the range always comes third.
        if (!TextUtils.isEmpty(dailyGuide)) {
            builder.append(dailyGuide);
        } else {
            builder.append("");
        }
        builder.append(",");
        if (!TextUtils.isEmpty(dailyBeautyIndex)) {
            builder.append(dailyBeautyIndex);
        } else {
            builder.append("");
        }
        builder.append(",");
        // leftSunSetText and rightSunSetText fill the range template in that order, with "" for
        // missing values.
        builder.append(activity.getString(R.string.forecast_temperature_range, !TextUtils.isEmpty(leftSunSetText) ? leftSunSetText : "", !TextUtils.isEmpty(rightSunSetText) ? rightSunSetText : ""));
        return builder.toString();
    }

    /**
     * The spoken text of a city card in the city list: "(current location,) city, condition,
     * now t°, low-high°, (selected / not selected in edit mode,) n of size". pending (the card
     * still waits for data) leaves the weather out.
     */
    public static String getContentDescription(boolean isLocal, String noticeFlag, Context context, String city,
                                               String condition, String temp, String lowTemp, String highTemp,
                                               int unitType, boolean checkMode, boolean pending, int position, int size) {
        // unitType 1 selects the Fahrenheit label; the temperatures are spoken as passed, without
        // conversion.
        String unit = context.getString(unitType == 1 ? R.string.weatherinfo_fahrenheit : R.string.weatherinfo_celsius);
        StringBuilder builder = new StringBuilder();
        if (isLocal) {
            builder.append(context.getString(R.string.city_location)).append(",");
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(city).append(",");
        }
        if (!pending) {
            if (!TextUtils.isEmpty(condition)) {
                builder.append(condition).append(",");
            }
            if (!TextUtils.isEmpty(temp)) {
                builder.append(context.getString(R.string.now_temperature)).append(temp).append(unit).append(",");
            }
            if (!TextUtils.isEmpty(lowTemp) && !TextUtils.isEmpty(highTemp)) {
                // highTemp fills the first slot of the range template and lowTemp the second.
                builder.append(context.getString(R.string.forecast_temperature_range, highTemp, lowTemp)).append(unit).append(",");
            }
        }
        if (checkMode) {
            // noticeFlag marks the card that is checked in edit mode.
            builder.append(context.getString(TextUtils.isEmpty(noticeFlag) ? R.string.accessibility_not_selected : R.string.accessibility_selected)).append(",");
        }
        // position is 0-based, so the first card is spoken as 1 of size.
        builder.append(context.getString(R.string.detail_info_branch_page_desc, "" + (position + 1), "" + size));
        return builder.toString();
    }
}
