/*
 * Keeps one location's reference date and time zone and derives from them date strings, weekday
 * labels, epoch millis and a day-period classification. The constructor fixes mZoneId once,
 * falling back to the device zone for an empty id. That zone drives dateStrToLong,
 * isNowOfTimePeriod and the window filling in getTimePeriodOfCurHour. The date helpers offset
 * mValidDate, or the current time while it is null, by whole 24-hour steps. getTimePeriodOfCurHour
 * classifies the current time against four windows built from its string arguments and stores the
 * period and next boundary in mTimePeriod and mNextPeriodRTC for the getters; most parsing
 * failures are logged and turned into a default.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.text.TextUtils;

import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;

import pager.StringHelper;

import androidx.fragment.app.LogStringUtils;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ValidWeatherDateSet implements Serializable {
    private static final String TAG = "ValidWeatherDateSet";

    private int mCurHour;
    private int mHourMargin;
    private int mDayMargin;
    private long mNextHourMillisMargin;
    private long mSuninfoMillisMargin;
    private Date mValidDate;
    private String mNextHourStr;
    private boolean mDataValid;
    /**
     * Starts at 2 and is overwritten by each getTimePeriodOfCurHour call, which sets 0, 1, 2, 3 or
     * a debug override.
     */
    private int mTimePeriod;
    private String mTimeZone;
    /**
     * Epoch millis of the next period boundary; -1 until getTimePeriodOfCurHour runs, and also
     * when it cannot compute one.
     */
    private long mNextPeriodRTC;

    private ZoneId mZoneId;
    /**
     * Transient, so it is not serialized; only getMonthDayStr reads it, while getWeekStr uses the
     * application instance instead.
     */
    private transient Context mContext;

    public ValidWeatherDateSet(String timezoneId, Context context) {
        mCurHour = 12;
        mHourMargin = 0;
        mDayMargin = 0;
        mNextHourMillisMargin = 0;
        mSuninfoMillisMargin = 0;
        mValidDate = null;
        mNextHourStr = "";
        mDataValid = true;
        mTimePeriod = 2;
        mNextPeriodRTC = -1;
        mContext = context;
        mTimeZone = timezoneId;
        if (TextUtils.isEmpty(timezoneId)) {
            mTimeZone = TimeZone.getDefault().getID();
        }
        // ZoneId.of throws for an id it does not recognize, so a non-empty but invalid id makes
        // construction fail instead of falling back.
        mZoneId = ZoneId.of(mTimeZone);
    }


    public String getmTimeZone() {
        return mTimeZone;
    }

    public int getCurHour() {
        return mCurHour;
    }

    public void setCurHour(int curHour) {
        mCurHour = curHour;
    }

    public int getHourMargin() {
        return mHourMargin;
    }

    public void setHourMargin(int hourMargin) {
        mHourMargin = hourMargin;
    }

    public int getDayMargin() {
        return mDayMargin;
    }

    public void setDayMargin(int dayMargin) {
        mDayMargin = dayMargin;
    }

    public long getNextHourMillisMargin() {
        return mNextHourMillisMargin;
    }

    public void setNextHourMillisMargin(long nextHourMillisMargin) {
        mNextHourMillisMargin = nextHourMillisMargin;
    }

    public long getSuninfoMillisMargin() {
        return mSuninfoMillisMargin;
    }

    public Date getValidDate() {
        return mValidDate;
    }

    public void setValidDate(Date validDate) {
        mValidDate = validDate;
        // A null date is replaced by the current time, so after any call to this setter the date
        // helpers never take their null branch.
        if (mValidDate == null) {
            mValidDate = new Date(System.currentTimeMillis());
        }
    }

    public String getNextHourStr() {
        // Computed lazily and then cached: now plus one hour keeps its minutes, e.g. a call at
        // 14:20 gives 15:20, and later calls return that same text until setNextHourStr replaces
        // it.
        if (mNextHourStr == null || "".equals(mNextHourStr)) {
            long time = System.currentTimeMillis();
            mNextHourStr = DateFormatUtils.formatDateEnglish("yyyy-MM-dd HH:mm", new Date(time + 3600 * 1000));
        }
        return mNextHourStr;
    }

    public void setNextHourStr(String nextHourStr) {
        mNextHourStr = nextHourStr;
    }

    public boolean getDataValidFlag() {
        return mDataValid;
    }

    public void setDataValidFalg(boolean dataValid) {
        mDataValid = dataValid;
    }

    public String getDateStr(int forecastOffset) {
        String dateString = "";
        try {
            Date targetDate;
            if (mValidDate != null) {
                // The long cast is needed because forecastOffset * 86400000 in int arithmetic
                // overflows beyond 24 days, as 25 * 86,400,000 exceeds Integer.MAX_VALUE; the
                // steps are fixed 24-hour spans, not calendar days.
                targetDate = new Date(mValidDate.getTime() + (long) forecastOffset * 86400000L);
            } else {
                long currentTime = System.currentTimeMillis();
                targetDate = new Date(currentTime + (long) forecastOffset * 86400000L);
            }
            dateString = DateFormatUtils.formatDateEnglish("yyyy-MM-dd", targetDate);
            // Removing the dashes yields eight digits in yyyyMMdd order; an exception leaves the
            // empty string.
            dateString = dateString.replace("-", "");
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("getDateStr error : "), TAG);
        }
        return dateString;
    }

    public String[] getMonthDayStr(int forecastOffset) {
        String monthDay = "";
        String localeDate = "";
        String[] dateResult = new String[2];
        android.icu.util.Calendar calendarInstance = android.icu.util.Calendar.getInstance();
        SimpleDateFormat simpleDate = null;
        Date targetDate;
        try {
            if (mValidDate != null) {
                targetDate = new Date(mValidDate.getTime() + (long) forecastOffset * 86400000L);
            } else {
                long currentTime = System.currentTimeMillis();
                targetDate = new Date(currentTime + (long) forecastOffset * 86400000L);
            }
            // The locale's own date pattern decides the order: in a pattern like 'MMM d, y' M
            // comes before d and gives MM/dd, while 'd MMM y' gives dd/MM.
            simpleDate = (SimpleDateFormat) calendarInstance.getDateTimeFormat(2, 3, Locale.getDefault());
            String result = simpleDate.toPattern();
            if (result.indexOf("M") < result.indexOf("d")) {
                monthDay = DateFormatUtils.formatDate("MM/dd", targetDate);
            } else {
                monthDay = DateFormatUtils.formatDate("dd/MM", targetDate);
            }
            // The second entry uses the talkback_date1 pattern from mContext; if any step throws,
            // entries not yet assigned stay empty.
            localeDate = DateFormatUtils.formatDate(mContext.getString(R.string.talkback_date1), targetDate);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("getDateStr error : "), TAG);
        }
        dateResult[0] = monthDay;
        dateResult[1] = localeDate;
        return dateResult;
    }

    public String getWeekStr(int forecastOffset) {
        String weekday = "";
        Calendar dateTime = new GregorianCalendar();
        try {
            if (mValidDate != null) {
                dateTime.setTimeInMillis(mValidDate.getTime() + (long) forecastOffset * 86400000L);
            } else {
                long currentTime = System.currentTimeMillis();
                dateTime.setTimeInMillis(currentTime + (long) forecastOffset * 86400000L);
            }
            weekday = DateFormatUtils.formatDate(WeatherApplication.instance.getString(R.string.line_chart_day_english_format), dateTime.getTime());
            String translatedWeek = WeatherApplication.instance.getString(R.string.line_chart_week);
            // The weekday text is formatted with one resource pattern, then every occurrence of
            // the line_chart_week text is swapped for the line_chart_week1 text.
            if (weekday != null && weekday.contains(translatedWeek)) {
                weekday = weekday.replace(translatedWeek, WeatherApplication.instance.getString(R.string.line_chart_week1));
            }

        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("getWeekStr error : "), TAG);
        }
        return weekday;
    }

    public long dateStrToLong(String startTimeStr) {
        // Empty or unparseable input returns 0L.
        if (!TextUtils.isEmpty(startTimeStr)) {
            try {
                ZonedDateTime zonedDateTime = DateFormatUtils.parseZonedDateTime(startTimeStr, mZoneId);
                return zonedDateTime.toInstant().toEpochMilli();
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("dateStrToLong "), TAG);
            }
        }
        return 0L;
    }

    /**
     * Parses H:m or H:m:s into seconds, e.g. '06:30' gives 6*3600 + 30*60 = 23400 and '18:05:10'
     * gives 64800 + 300 + 10 = 65110. Components parsed before a failure are kept, so '07:xx'
     * gives 25200, and null input gives 0.
     */
    public static int convertTimeToSec(String timeStr) {
        String[] timeComponents;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        try {
            timeComponents = timeStr.split(":");
            hours = Integer.parseInt(timeComponents[0]);
            minutes = Integer.parseInt(timeComponents[1]);
            if (timeComponents.length > 2) {
                seconds = Integer.parseInt(timeComponents[2]);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, StringHelper.createBuilderTriple("convertTimeToSec(", timeStr, ") exception:"), TAG);
        }
        return hours * 3600 + minutes * 60 + seconds;
    }

    public static long convertTimeToMilliSec(String timeStr) {
        // 1000L widens to long before multiplying, so the product cannot overflow int.
        return convertTimeToSec(timeStr) * 1000L;
    }

    /**
     * Compares only hour and minute in mZoneId, dropping the date and seconds of all three times,
     * over the half-open range [start, end): with 06:00 to 18:00, 17:59 is inside and 18:00 is
     * not. A range whose end is earlier than its start, such as 22:00 to 06:00, never matches. The
     * default hours are only logged, and any exception returns true.
     */
    public boolean isNowOfTimePeriod(String startTimeStr, String endTimeStr, int defaultStartHour, int defaultEndHour) {
        boolean timeWithinRange = true;
        try {
            ZonedDateTime startZonedTime = DateFormatUtils.parseZonedDateTime(startTimeStr, mZoneId);
            ZonedDateTime endZonedTime = DateFormatUtils.parseZonedDateTime(endTimeStr, mZoneId);
            ZonedDateTime currentZonedTime = ZonedDateTime.now(mZoneId);
            LocalTime startLocalTime = LocalTime.of(startZonedTime.getHour(), startZonedTime.getMinute());
            LocalTime endLocalTime = LocalTime.of(endZonedTime.getHour(), endZonedTime.getMinute());
            LocalTime currentLocalTime = LocalTime.of(currentZonedTime.getHour(), currentZonedTime.getMinute());
            timeWithinRange = ((currentLocalTime.isAfter(startLocalTime) || currentLocalTime.equals(startLocalTime))
                    && currentLocalTime.isBefore(endLocalTime));
            WeatherLog.verbose(TAG, "isDayOfTimePeriod()" +
                    " : " + timeWithinRange +
                    " ,startTime: " + startTimeStr +
                    " ,endTime: " + endTimeStr +
                    " , defaultStartTime: " + defaultStartHour +
                    " ,defaultEndTime: " + defaultEndHour +
                    " ,mTimeZone: " + mTimeZone +
                    " ,zoneId: " + mZoneId);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("isDayOfTimePeriod() exception:"), TAG);
        }
        return timeWithinRange;
    }

    /**
     * Returns the epoch millis of the parsed time after converting it through the system zone to
     * UTC. A time already passed moves forward exactly one day, e.g. two hours ago becomes 22
     * hours from now, so an input more than a day old stays in the past. Empty input or a parse
     * error gives -1.
     */
    public static long calculateNextPeriodUTC(String timestampStr, String timezoneId) {
        if (TextUtils.isEmpty(timestampStr)) {
            return -1;
        }
        long nextUtcTime = -1;
        try {
            ZonedDateTime zonedDateTime = DateFormatUtils.parseZonedDateTime(timestampStr, ZoneId.of(timezoneId));
            LocalDateTime localDateTime = LocalDateTime.ofInstant(zonedDateTime.toInstant(), ZoneId.systemDefault());
            ZonedDateTime utcZonedDateTime = localDateTime.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"));
            nextUtcTime = utcZonedDateTime.toInstant().toEpochMilli();
            if (nextUtcTime - System.currentTimeMillis() < 0) {
                nextUtcTime += 86400000L;
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("calculateNextPeriodUTC ERROR"), TAG);
        }
        return nextUtcTime;
    }

    /**
     * Wraps a negative difference by one day, e.g. start 79,200,000 (22:00) and end 21,600,000
     * (06:00) give -57,600,000 + 86,400,000 = 28,800,000, eight hours.
     */
    public static long calculateTimePeriodDuration(long startHourMillis, long endHourMillis) {
        long durationMillis = endHourMillis - startHourMillis;
        if (durationMillis < 0L) {
            durationMillis += 86400000L;
        }
        return durationMillis;
    }

    public long[] getTimePeriodOfCurHour(String currentTime, String currentHour,
                                         String windowStart0600, String windowEnd0700,
                                         String windowStart0700, String windowEnd1800) {
        int currentTimePeriod = -1;
        long nextTimeZoneStartHour = -1;
        WeatherLog.error(TAG, "xzytesttp-1 getTimePeriodOfCurHour " +
                "***** mValidDate = " + mValidDate + ",+timezone = " + mTimeZone +
                ",time=" + currentTime + "/" +
                currentHour + "/" + windowStart0600 +
                "/" + windowEnd0700 + "/" +
                windowStart0700 + "/" + windowEnd1800);
        // A missing windowEnd0700 becomes currentTime plus one hour, formatted back in mZoneId.
        if (TextUtils.isEmpty(windowEnd0700)) {
            long currentTimeUtc = dateStrToLong(currentTime);
            long newStartHourUtc = currentTimeUtc + 3600 * 1000;
            windowEnd0700 = DateFormatUtils.formatEpochMillis(newStartHourUtc, mZoneId);
        }

        // A missing windowStart0700 becomes currentHour minus one hour.
        if (TextUtils.isEmpty(windowStart0700)) {
            long endHourUtc = dateStrToLong(currentHour);
            endHourUtc = endHourUtc - 3600 * 1000;
            windowStart0700 = DateFormatUtils.formatEpochMillis(endHourUtc, mZoneId);
        }

        // Four half-open windows are tested: [currentTime, windowEnd0700), [windowEnd0700,
        // windowStart0700), [windowStart0700, currentHour) and [currentTime, currentHour); the
        // last spans the other three.
        boolean isInSamePeriodWith0600 = isNowOfTimePeriod(currentTime, windowEnd0700,
                6, 7);
        boolean isInSamePeriodWith0700 = isNowOfTimePeriod(windowEnd0700, windowStart0700,
                7, 17);
        boolean isInSamePeriodWith1700 = isNowOfTimePeriod(windowStart0700, currentHour,
                17, 18);
        boolean isInSamePeriodWith1800 = isNowOfTimePeriod(currentTime, currentHour,
                6, 18);

        // Later checks overwrite earlier ones, and falling outside the full window forces period 0
        // with the next boundary at currentTime. With 06:00, 07:00, 17:00 and 18:00, at 12:30 only
        // the second window matches, giving period 2 and the 17:00 instant as next boundary; at
        // 20:00 the period is 0 and 06:00, already past, moves to the next day.
        if (isInSamePeriodWith0600) {
            currentTimePeriod = 1;
            nextTimeZoneStartHour = calculateNextPeriodUTC(windowEnd0700, mTimeZone);
        }

        if (isInSamePeriodWith0700) {
            currentTimePeriod = 2;
            nextTimeZoneStartHour = calculateNextPeriodUTC(windowStart0700, mTimeZone);
        }

        if (isInSamePeriodWith1700) {
            currentTimePeriod = 3;
            nextTimeZoneStartHour = calculateNextPeriodUTC(currentHour, mTimeZone);
        }

        if (!isInSamePeriodWith1800) {
            currentTimePeriod = 0;
            nextTimeZoneStartHour = calculateNextPeriodUTC(currentTime, mTimeZone);
        }

        // -1 remains only when the full window matched but none of its three parts did; the full
        // window is tested again to choose 2 or 0, and the next boundary stays -1.
        if (-1 == currentTimePeriod) {
            if (isNowOfTimePeriod(currentTime, currentHour,
                    6, 18)) {
                currentTimePeriod = 2;
            } else {
                currentTimePeriod = 0;
            }
            WeatherLog.error(TAG, "getTimePeriodOfCurHour ERROR!! backup");
        }

        // With the domestic debug setting non-empty, an integer system property replaces the
        // period; the next boundary is left as computed, and a non-numeric value is logged and
        // ignored.
        if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
            String testDomain = OsUtils.getSystemProperty("dev.weather.demestic.timeperiod", "");
            if (!TextUtils.isEmpty(testDomain)) {
                try {
                    currentTimePeriod = Integer.parseInt(testDomain);
                } catch (NumberFormatException e) {
                    WeatherLog.error(TAG, "testDomain loadTexture error:" + e.getMessage());
                }
            }
        }

        // The stored values back getmTimePeriod and getNextPeriodRTC; the returned array holds the
        // period at index 0 and the next boundary at index 1.
        mTimePeriod = currentTimePeriod;
        mNextPeriodRTC = nextTimeZoneStartHour;
        long[] resultArray = new long[2];
        resultArray[0] = currentTimePeriod;
        resultArray[1] = nextTimeZoneStartHour;
        WeatherLog.error(TAG, "xzytesttp-1-2 getTimePeriodOfCurHour"
                + isInSamePeriodWith0600 + isInSamePeriodWith0700
                + isInSamePeriodWith1700 + isInSamePeriodWith1800
                + "/" + currentTimePeriod + "/" + nextTimeZoneStartHour);
        return resultArray;
    }

    public int getmTimePeriod() {
        return mTimePeriod;
    }

    public long getNextPeriodRTC() {
        return mNextPeriodRTC;
    }

    /**
     * Returns Integer.compare(day2, day1), which is -1, 0 or 1, only when year and month match;
     * otherwise it returns -2. Both dates are read in timeZoneId.
     * Consecutive days across a month end therefore give -2.
     */
    public static int moonRiseSetAreOnTheSameDay(Date firstDate, Date secondDate, String timeZoneId) {
        // TimeZone.getTimeZone returns GMT for an unrecognized id, so a bad id changes which day
        // each date falls on instead of throwing.
        Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar1.setTime(firstDate);
        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int dayOfMonth1 = calendar1.get(Calendar.DAY_OF_MONTH);
        Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar2.setTime(secondDate);
        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.MONTH);
        int dayOfMonth2 = calendar2.get(Calendar.DAY_OF_MONTH);
        StringBuilder stringBuilder = LogStringUtils.l("moonRiseSetAreOnTheSameDay year1 = ", year1, ", month1 = ", month1, ", day1=");
        StringHelper.appendFourFields(stringBuilder, dayOfMonth1, ", year2 = ", year2, ", month2 = ");
        WeatherLog.debug(TAG, stringBuilder.append(month2).append(", day2=").append(dayOfMonth2).toString());
        if (year1 == year2 && month1 == month2) {
            return Integer.compare(dayOfMonth2, dayOfMonth1);
        }
        WeatherLog.warn(TAG, "moonRiseSetAreOnTheSameDay not the same Year and Month");
        return -2;
    }
}
