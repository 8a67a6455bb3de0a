/*
 * Holds one place's forecast: date labels taken from the clock at construction, a list of hourly
 * entries and a list of daily future entries. Callers fill the hourly list with setHourData, which
 * copies each entry, or with addHourData, which builds each entry through newHourEntry and applies
 * placeholders for missing values. addFutureData appends daily rows in call order. reset puts the
 * labels back to the construction-day values and empties both lists. The list getters return the
 * stored lists themselves, so FragmentInfo.releaseRes can clear them in place.
 */
package com.vivo.weather.dataentry;

import pager.StringHelper;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.weather.R;
import com.vivo.weather.utils.DateFormatUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ForecastEntry implements Serializable{

    private static final String TAG = "ForecastEntry";

    /**
     * Starts as the construction-day weekday; setWeek may replace it, and reset restores mCurWeek.
     */
    private String mWeek = "";
    private String mCurWeek = "";
    private String mDate = "";
    /**
     * Compact construction-day date: yyyy-MM-dd with the dashes removed, so eight digits. It is
     * the source that reset uses to rebuild mDate and mDescriptionDate.
     */
    private String mCurDate = "";
    private String mDescriptionDate = "";
    // 当前小时
    private String mCurHour = "";
    /**
     * 逐小时天气数据
     */
    private ArrayList<HourEntry> mHourEntries;
    /**
     * 未来天气数据
     */
    private ArrayList<FutureEntry> mFutureEntries;
    /**
     * Only stored and returned here; nothing in this class reads it for any calculation.
     */
    private int mHourGone = 0;
    // 是否显示空气质量
    private boolean mIsShowAqi = false;

    /**
     * The lists are created after the try, so they are never null even when date formatting
     * throws. After a failure the exception is logged, and any label not yet assigned keeps its
     * initial empty string.
     */
    public ForecastEntry() {
        try {
            Date currentDate = new Date(System.currentTimeMillis());
            mCurWeek = DateFormatUtils.formatDate("EEEE", currentDate);
            mWeek = mCurWeek;
            mCurDate = DateFormatUtils.formatDate("yyyy-MM-dd", currentDate);
            mCurDate = mCurDate.replace("-", "");
            mDate = WeatherUtils.formatMonthDay(mCurDate);
            mDescriptionDate = WeatherUtils.formatMonthDayChinese(mCurDate);
            // Truncated to the whole hour, e.g. a clock time of 14:37 gives "14:00".
            mCurHour = DateFormatUtils.formatDate("HH:00", currentDate);
        } catch (Exception ex) {
            StringHelper.logException(ex, new StringBuilder("ForecastEntry() exception:"), TAG);
        }
        mHourEntries = new ArrayList<>();
        mFutureEntries = new ArrayList<>();
    }

    public String getDate() {
        return mDate;
    }

    public boolean getIsShowAqi() {
        return mIsShowAqi;
    }

    public void setIsShowAqi(boolean isShowAqi) {
        this.mIsShowAqi = isShowAqi;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDescriptionDate() {
        return mDescriptionDate;
    }

    public void setDescriptionDate(String date) {
        mDescriptionDate = date;
    }

    public void setWeek(String week) {
        mWeek = week;
    }

    public void setHourGone(int hourGone) {
        mHourGone = hourGone;
    }

    /**
     * An empty argument returns early and leaves the current list untouched rather than clearing
     * it. Otherwise the list is cleared and each non-null element is copied into a new HourEntry,
     * so later changes to the caller's objects don't reach this list. Null elements are skipped,
     * so the result can be shorter than the input.
     */
    public void setHourData(ArrayList<HourEntry> hourEntries) {
        if (hourEntries.isEmpty()) {
            WeatherLog.d(TAG, "ForecastEntry() setHourData: hourEntries isEmpty");
            return;
        }

        mHourEntries.clear();
        for (int cnt = 0; cnt < hourEntries.size(); cnt++) {
            HourEntry entry = hourEntries.get(cnt);
            if (entry == null) {
                continue;
            }
            HourEntry hourEntry = new HourEntry();
            hourEntry.mHourTime = entry.mHourTime;
            hourEntry.mHourIcon = entry.mHourIcon;
            hourEntry.mHourIconIndex = entry.mHourIconIndex;
            hourEntry.mHourTemp = entry.mHourTemp;
            hourEntry.isTemp = entry.isTemp;
            hourEntry.mLink = entry.mLink;
            hourEntry.mHourProb = entry.mHourProb;
            hourEntry.isDay = entry.isDay;
            hourEntry.mWindDesc = entry.mWindDesc;
            hourEntry.mAqiDesc = entry.mAqiDesc;
            hourEntry.mUvDesc = entry.mUvDesc;
            hourEntry.mWindIcon = entry.mWindIcon;
            hourEntry.mAqiIcon = entry.mAqiIcon;
            hourEntry.mUvIcon = entry.mUvIcon;
            hourEntry.mAqiLevel = entry.mAqiLevel;
            hourEntry.mWindLevel = entry.mWindLevel;
            hourEntry.mUvLevel = entry.mUvLevel;
            mHourEntries.add(hourEntry);
        }
    }

    /**
     * Appends to the existing list without clearing it, so repeated calls accumulate entries in
     * call order.
     */
    public void addHourData(String cryTime, String hourTime, int hourIcon, int hourIconIndex, String hourTemp, boolean isTemp,
                            boolean bNight, String link, String hourProb, boolean isDay,
                            int windIcon, int aqiIcon, int uvIcon,
                            String windDesc, String aqiDesc, String uvDesc, int aqiLevel, int windLevel, int uvLevel){
        mHourEntries.add(newHourEntry(cryTime, hourTime, hourIcon, hourIconIndex, hourTemp, isTemp, bNight, link, hourProb, isDay, windIcon, aqiIcon, uvIcon, windDesc, aqiDesc, uvDesc, aqiLevel, windLevel, uvLevel));
    }

    /**
     * Returns the live list rather than a copy; clearing or adding through it changes this entry.
     */
    public ArrayList<HourEntry> getHourData() {
        return mHourEntries;
    }

    /**
     * Normalises raw hourly values before storing them. When bNight is false, hourTime is treated
     * as raw and passed through WeatherUtils.formatHourMinute; when true it is used as given. An
     * hourIcon of -1 becomes the weather_unknown drawable, and an empty or null temperature
     * becomes "--". The other arguments are stored unchanged.
     */
    public static HourEntry newHourEntry(String cryTime, String hourTime, int hourIcon, int hourIconIndex, String hourTemp, boolean isTemp,
                                         boolean bNight, String link, String hourProb, boolean isDay,
                                         int windIcon, int aqiIcon, int uvIcon,
                                         String windDesc, String aqiDesc, String uvDesc,
                                         int aqiLevel, int windLevel, int uvLevel){
        String lHourTime;

        if (!bNight) {  //原始数据
            lHourTime = WeatherUtils.formatHourMinute(hourTime);
        } else {
            lHourTime = hourTime;
        }

        // Midnight is relabelled: if the time reads "00:00" and cryTime is non-empty, cryTime is
        // shown instead. With an empty or null cryTime, "00:00" is kept.
        lHourTime = ("00:00".equals(lHourTime) && !TextUtils.isEmpty(cryTime)) ? cryTime : lHourTime;

        int lHourIcon = (hourIcon == -1) ? R.drawable.weather_unknown : hourIcon;
        String lHourTemp = TextUtils.isEmpty(hourTemp) ? "--" : hourTemp;

        HourEntry hourEntry = new HourEntry();
        hourEntry.mHourTime = lHourTime;
        hourEntry.mHourIcon = lHourIcon;
        hourEntry.mHourIconIndex = hourIconIndex;
        hourEntry.mHourTemp = lHourTemp;
        hourEntry.isTemp = isTemp;
        hourEntry.mLink = link;
        hourEntry.mHourProb = hourProb;
        hourEntry.isDay = isDay;
        hourEntry.mWindDesc = windDesc;
        hourEntry.mAqiDesc = aqiDesc;
        hourEntry.mUvDesc = uvDesc;
        hourEntry.mWindIcon = windIcon;
        hourEntry.mAqiIcon = aqiIcon;
        hourEntry.mUvIcon = uvIcon;
        hourEntry.mAqiLevel = aqiLevel;
        hourEntry.mWindLevel = windLevel;
        hourEntry.mUvLevel = uvLevel;
        return hourEntry;
    }

    /**
     * Empty or null high or low temperatures become "--", matching the hourly placeholder. isToday
     * is stored as mSkip.
     */
    public void addFutureData(String week, String date, String desc, int futureIcon, String highTemp, String lowTemp, String link,
                              boolean isToday, String futureProb, String futureCondition) {
        String lHighTemp = TextUtils.isEmpty(highTemp) ? "--" : highTemp;
        String lLowTemp = TextUtils.isEmpty(lowTemp) ? "--" : lowTemp;
        FutureEntry entry = new FutureEntry();
        entry.mFutureWeek = week;
        entry.mFutureDate = date;
        entry.mDescriptionFutureDate = desc;
        entry.mFutureIcon = futureIcon;
        entry.mFutureHighTemp = lHighTemp;
        entry.mFutureLowTemp = lLowTemp;
        entry.mLink = link;
        entry.mSkip = isToday;
        entry.mProb = futureProb;
        entry.mFutureCondition = futureCondition;
        mFutureEntries.add(entry);
    }

    public ArrayList<FutureEntry> getFutureData() {
        return mFutureEntries;
    }

    public String getWeek() {
        return mWeek;
    }

    public String getCurHour() {
        return mCurHour;
    }

    public int getHourGone() {
        return mHourGone;
    }

    /**
     * Restores the labels from the construction-day values, not from the current clock, and
     * empties both lists. mCurHour, mHourGone and mIsShowAqi are left as they were.
     */
    public void reset() {
        mWeek = mCurWeek;
        mDate = WeatherUtils.formatMonthDay(mCurDate);
        mDescriptionDate = WeatherUtils.formatMonthDayChinese(mCurDate);
        mHourEntries.clear();
        mFutureEntries.clear();
    }

    /**
     * One day's forecast row, filled by addFutureData; its fields are public and mutable.
     */
    public static class FutureEntry implements Serializable {
        /**
         * m为Member
         * 未来的星期
         */
        public String mFutureWeek = "";
        /**
         * 未来的日期
         */
        public String mFutureDate = "";
        /**
         * 无障碍朗读日期
         */
        public String mDescriptionFutureDate = "";
        /**
         * 未来的天气图标
         */
        public int mFutureIcon = -1;
        /**
         * 未来的最高温
         */
        public String mFutureHighTemp = "";
        /**
         * 未来的最低温
         */
        public String mFutureLowTemp = "";
        public String mLink = "";
        /**
         * 是否需要跳过
         */
        public boolean mSkip = false;

        public String mProb = "";

        public String mFutureCondition = "";

        @Override
        public String toString() {
            // Includes only the date, icon, temperatures and weekday; the link, skip flag,
            // probability, condition and spoken date are left out.
            return "DayData [mFutureDate=" + mFutureDate + ", mFutureIcon=" + mFutureIcon + ","
                    + "mFutureHighTemp=" + mFutureHighTemp + ", mFutureLowTemp=" + mFutureLowTemp
                    + ", mFutureWeek=" + mFutureWeek +"]";
        }

    }

    /**
     * One hourly slot, built by newHourEntry or copied field by field in setHourData; any field
     * added here must also be copied there.
     */
    public static class HourEntry implements Serializable {
        /**
         * m为Member
         * 小时的时间
         */
        public String mHourTime = "";
        /**
         * 小时的天气图标
         */
        public int mHourIcon = -1;
        /**
         * 小时的天气图标Index
         */
        public int mHourIconIndex = -1;
        /**
         * 小时的温度
         */
        public String mHourTemp = "";
        /**
         * When false, getHourEntryTemp returns mHourTemp as raw text, with no unit and no
         * conversion.
         */
        public boolean isTemp = true;
        public String mLink = "";
        public String mHourProb = "";

        public boolean isDay;

        public String mWindDesc;
        public String mAqiDesc;
        public String mUvDesc;

        public int mWindIcon;
        public int mAqiIcon;
        public int mUvIcon;
        public int mAqiLevel;
        public int mWindLevel;
        public int mUvLevel;


        public String getHourEntryTime() {
            return mHourTime;
        }

        /**
         * Formats the temperature only when mHourTemp is non-empty, isTemp is true and the value
         * is not "--". tempUnit 1 converts with celsiusToFahrenheit and appends the Fahrenheit
         * sign; any other unit value is treated as Celsius. In every other case mHourTemp is
         * returned unchanged, so the result may be "", "--" or non-temperature text.
         */
        public String getHourEntryTemp(Context context, int tempUnit) {
            String temp = "--";
            if (!TextUtils.isEmpty(mHourTemp) && isTemp && !"--".equals(mHourTemp)) {
                if (tempUnit == 1) {
                    temp = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(mHourTemp))
                            + context.getResources().getString(R.string.degrees_fahrenheit);
                } else {
                    temp = WeatherUtils.formatIntegerString(mHourTemp)
                            + context.getResources().getString(R.string.degrees_celsius);
                }
            } else {
                temp = mHourTemp;
            }
            return temp;
        }

        @Override
        public String toString() {
            return "HourEntry{" +
                    "mHourTime='" + mHourTime + '\'' +
                    ", mHourTemp='" + mHourTemp + '\'' +
                    '}';
        }
    }

    /**
     * Plain holder with no logic here, carrying one hour's time, icon and temperature together
     * with today's and tomorrow's sunrise and sunset strings.
     */
    public static class FlipHourEntry implements Serializable {
        public String mHourTime = "";
        public int mHourIcon = -1;
        public int mHourIconIndex = -1;
        public String mHourTemp = "";
        public String mSunRise = "";
        public String mSunSet = "";
        public String mTomorrowSunRise = "";
        public String mTomorrowSunSet = "";
        public String mDateStr;

        public String getHourEntryTime() {
            return mHourTime;
        }
    }

    /**
     * Plain holder for one day's weekday label, icon and high and low temperatures.
     */
    public static class  FlipDayEntry implements Serializable {
        public String mWeekTime = "";
        public int mDayIcon = -1;
        public String mHighTemp = "";
        public String mLowTemp = "";
    }

}
