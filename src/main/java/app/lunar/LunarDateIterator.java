/*
 * Steps a lunar date forward one day at a time, taking month lengths from calendarData and each
 * year's leap month from a yearly table; all state lives in public fields.
 */
package app.lunar;

import app.vcore.switches.LunarConverter;

/**
 * 农历日期迭代器，逐日推进农历的年、月、日，并处理闰月。
 */
public final class LunarDateIterator {
    /**
     * 日历数据对象。
     * {@link LunarConverter} 用于提供日历数据。
     */
    public final LunarConverter calendarData;

    /** 日期的年份 */
    public int year;

    /** 日期的月份 */
    public int month;

    /** 日期的天数 */
    public int day;

    /** 指定月份的最大天数 */
    public int maxDaysOfMonth;

    /** 闰月 */
    public int leapMonth;

    /** 是否闰月 */
    public boolean isLeapMonth;

    /**
     * 构造函数，用于初始化日期迭代器对象。
     * @param calendarData 日历数据对象，用于获取闰月的天数和每月的天数。
     */
    public LunarDateIterator(LunarConverter calendarData) {
        // All fields start at zero, so callers must set the date, the month length and leapMonth
        // before calling advanceDay.
        this.calendarData = calendarData;

        year = 0;
        month = 0;
        day = 0;
        maxDaysOfMonth = 0;

        leapMonth = 0;
        isLeapMonth = false;
    }

    /**
     * 迭代到下一天。
     * 如果当前日期是月份的最后一天，那么月份和年份会自动增加，并且日期重置为1。
     */
    public final void advanceDay() {
        if (day < maxDaysOfMonth) {
            day += 1;
        } else {
            day = 1;
            // This check runs before the month changes, so ending month 4 with leapMonth 4 moves
            // to leap month 4, day 1. A leapMonth of 0 never matches months 1 to 12.
            if (!isLeapMonth && leapMonth == month) {
                isLeapMonth = true;
                maxDaysOfMonth = calendarData.leapMonthDays(year);//加载下一闰月的总天数
                return;
            }
            isLeapMonth = false;
            // The table index uses the year before it is incremented: leaving year 2000 reads
            // entry 101 and keeps its low four bits as the new leapMonth.
            if (12 == month) {
                month = 1;
                //到了公元年份的下一年。
                leapMonth = (int) (FestivalStore.lunarYearData[year++ - 1899] & 0xfL);
                maxDaysOfMonth = calendarData.monthDays(year, month);
            } else {
                month += 1;
                maxDaysOfMonth = calendarData.monthDays(year, month);
            }
        }
    }

    @Override
    public String toString() {
        return " year:" + year +
                " month:" + month +
                " day:" + day +
                " maxDaysOfMonth:" + maxDaysOfMonth +
                " leapMonth:" + leapMonth +
                " isLeapMonth:" + isLeapMonth;
    }
}
