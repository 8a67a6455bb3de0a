/*
 * Converts a Gregorian date to a lunar date using the per-year bit table in
 * FestivalStore.lunarYearData, and starts the two setting subscriptions over the vipc data bus.
 * toLunar first rejects dates outside the table. It then walks whole lunar years and then months,
 * subtracting their lengths from a day offset until the remainder fits. leapMonthDays and
 * monthDays decode each year's entry for that walk. The init methods seed the static flags
 * synchronously from Settings before sending an asynchronous request whose subscriber updates them
 * later.
 */
package app.vcore.switches;

import android.content.Context;
import android.provider.Settings;

import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.request.Request;
import com.vivo.vipc.databus.request.StringBody;


import java.io.IOException;
import java.util.Map;

import app.lunar.FestivalStore;
import app.lunar.LunarDateIterator;
import network.config.NoticeCityCallback;
import app.utils.JulianDayCalendar;
import vivo.util.VLog;

public abstract class LunarConverter {
    public static volatile boolean isInitialized;

    public abstract NoticeCityCallback execute(com.android.volley.Request httpRequest, Map map) throws IOException;

    public static boolean isSolarOutOfRange(int year, int month, int day) {
        // Packs the date as yyyymmdd so it compares as one integer, e.g. 2024-3-5 gives 20240305;
        // month must be 1-based, and both bounds are inclusive.
        int code = (year * 10000) + (month * 100) + day;
        if ((code < 19000131 || code > 21010128) == false) {
            return false;
        }
        VLog.e("Lunar", "solar out of range! " + code);
        return true;
    }

    // Low 4 bits of a year entry hold the leap month (0 = none), bit 16 its length.
    public static int leapMonthDays(int year) {
        long[] yearData = FestivalStore.lunarYearData;
        // The year must lie in 1900..2100 or the index leaves the table; toLunar relies on
        // isSolarOutOfRange to keep it there.
        if (((int) (yearData[year - 1900] & 15)) != 0) {
            if ((yearData[year - 1900] & 65536) == 0) {
                return 29;
            }
            return 30;
        }
        return 0;
    }

    // Bits 16..5 of a year entry mark the long (30 day) months 1..12.
    public static int monthDays(int year, int month) {
        // For month 1 the mask is 32768 and for month 12 it is 16; a clear bit means a 29-day
        // month.
        return ((65536 >> month) & FestivalStore.lunarYearData[year - 1900]) == 0L ? 29 : 30;
    }

    public LunarDateIterator toLunar(JulianDayCalendar solarDate) {
        int year = solarDate.getYear();
        // The +1 turns the calendar's month into the 1..12 form that the range check and the table
        // use.
        int month = solarDate.getMonth() + 1;
        int day = solarDate.getDay();
        if (isSolarOutOfRange(year, month, day)) {
            return null;
        }
        // The cast requires the receiver to be a FestivalStore; on any other subclass it throws
        // ClassCastException.
        LunarDateIterator lunar = new LunarDateIterator((FestivalStore) this);
        // leftDays is the zero-based day offset, counted from a fixed Julian day, that the year
        // and month loops below consume while the walk starts at lunar year 1900.
        int leftDays = JulianDayCalendar.toJulianDay(year, month, day) - 2415051;
        lunar.year = 1900;
        while (true) {
            if (lunar.year > 2100) {
                break;
            }
            // A year is 12 months of 29 days (348), plus one day for each set mask bit from 32768
            // down to 16, plus the leap month if any. For example, 5 long months and a 29-day leap
            // month give 348 + 5 + 29 = 382.
            int totalDaysOfYear = 348;
            for (int m = 32768; m > 8; m >>= 1) {
                if ((FestivalStore.lunarYearData[lunar.year - 1900] & m) != 0) {
                    totalDaysOfYear++;
                }
            }
            int totalDaysOfYear2 = totalDaysOfYear + leapMonthDays(lunar.year);
            // The remaining offset falls inside this year, so lunar.year is final.
            if (leftDays < totalDaysOfYear2) {
                break;
            }
            leftDays -= totalDaysOfYear2;
            lunar.year++;
        }
        lunar.leapMonth = (int) (FestivalStore.lunarYearData[lunar.year - 1900] & 15);
        lunar.month = 1;
        lunar.isLeapMonth = false;
        while (true) {
            if (lunar.month > 12) {
                break;
            }
            // On reaching the month after the leap month, the walk first steps back to count the
            // leap month itself. With leapMonth 4 the order is 1, 2, 3, 4, leap 4, 5. isLeapMonth
            // stays set while the leap month is counted, so the next pass, month 5 again after
            // month++, is treated as a normal month.
            if (lunar.leapMonth <= 0 || lunar.month != lunar.leapMonth + 1 || lunar.isLeapMonth) {
                lunar.maxDaysOfMonth = monthDays(lunar.year, lunar.month);
                lunar.isLeapMonth = false;
            } else {
                lunar.maxDaysOfMonth = leapMonthDays(lunar.year);
                lunar.month = lunar.leapMonth;
                lunar.isLeapMonth = true;
            }
            if (leftDays < lunar.maxDaysOfMonth) {
                break;
            }
            leftDays -= lunar.maxDaysOfMonth;
            lunar.month++;
        }
        // leftDays is zero-based within the month, so a remainder of 0 becomes day 1.
        lunar.day = leftDays + 1;
        return lunar;
    }

    public static void initVCoreNtSwitch(Context context) {
        boolean isOriginal = VCoreNtSwitchSupport.isVCoreNtSwitchOn;
        // Each setting missing from Settings.System counts as 1, so unwritten switches read as on.
        VCoreNtSwitchSupport.isVCoreNtSwitchOn = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_notification_selector", 1) == 1;
        VCoreNtSwitchSupport.isShowOnDs = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_desktopscreen_notification", 1) == 1;
        VCoreNtSwitchSupport.isShowOnLs = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_lockscreen_notification", 1) == 1;
        VCoreNtSwitchSupport.isShowOnOs = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_nightpearl_notification", 1) == 1;
        VCoreNtSwitchSupport.isShowOnSb = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_statusbar_notification", 1) == 1;
        VCoreNtSwitchSupport.isShowOnGb = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_gamebox_notification", 1) == 1;
        VLog.d("VCoreNtSwitchSupport", "queryVCoreNtDisplayState isShowOnDs=" + VCoreNtSwitchSupport.isShowOnDs + ", isShowOnLs=" + VCoreNtSwitchSupport.isShowOnLs + ", isShowOnOs=" + VCoreNtSwitchSupport.isShowOnOs + ", isShowOnSb=" + VCoreNtSwitchSupport.isShowOnSb + ", isShowOnGb=" + VCoreNtSwitchSupport.isShowOnGb);
        VCoreNtSwitchSupport.isVCoreNtBusinessOn = VCoreNtSwitchSupport.queryBusinessState(context);
        VLog.d("VCoreNtSwitchSupport", "init isVCoreNtSwitchOn=" + VCoreNtSwitchSupport.isVCoreNtSwitchOn + ", isVCoreNtBusinessOn=" + VCoreNtSwitchSupport.isVCoreNtBusinessOn);
        // The flags above are seeded before this asynchronous request. VCoreSwitchSubscriber
        // refreshes them on each reply, or registers content observers when the reply code is -1.
        Request.obtain("com.vivo.assistant", "biz_schema_assistant_vcorent_switch").storage("mmkv").action(2).body(StringBody.create("{cmd: 110000}")).asyncCall().onSubscribe(new VCoreSwitchSubscriber(context));
    }

    public static void initJoviState(Context context) {
        // Read synchronously so the flag holds a value before JoviPermissionSubscriber gets its
        // first reply.
        JoviStateHelper.isJoviEnabled = JoviStateHelper.queryEnableState(context);
        Request.obtain("com.vivo.assistant", "biz_permission").storage("mmkv").action(2).body(StringBody.create("{cmd: 110000}")).asyncCall().onSubscribe(new JoviPermissionSubscriber(context));
    }
}
