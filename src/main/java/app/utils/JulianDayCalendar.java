package app.utils;

import java.util.Calendar;

/**
 * A calendar date addressed by its Julian day number (the count of days since noon, 1 January
 * 4713 BC; 1 January 1900 is day 2415021). Holds year, zero-based month and day of month in the
 * default time zone, at local midnight.
 */
public final class JulianDayCalendar {
    private int year = 1970;
    private int month;
    private int day = 1;

    /**
     * The Julian day number of a Gregorian date, month 1 to 12.
     */
    public static int toJulianDay(int year, int month, int day) {
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    public void setJulianDay(int julianDay) {
        int a = julianDay + 32044;
        int b = (4 * a + 3) / 146097;
        int c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461;
        int e = c - 1461 * d / 4;
        int m = (5 * e + 2) / 153;
        this.day = e - (153 * m + 2) / 5 + 1;
        this.month = m + 3 - 12 * (m / 10) - 1;
        this.year = 100 * b + d - 4800 + m / 10;
    }

    public int getYear() {
        return this.year;
    }

    /**
     * Zero-based, as in Calendar.MONTH.
     */
    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    /**
     * Local midnight of the date, in milliseconds since the epoch.
     */
    public long toMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(this.year, this.month, this.day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}
