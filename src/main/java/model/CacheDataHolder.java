package model;

import android.text.TextUtils;

/**
 * A holiday request of the calendar service: the Julian-day range (app.utils.JulianDayCalendar),
 * the area code and the language; the area helpers give the country parameter of the holiday
 * server request ("" = unknown area).
 */
public final class CacheDataHolder {
    public Object startDate;
    public Object endDate;
    public Object area;
    public Object language;

    public static String getCountry(String area) {
        return getAreaLongName(area);
    }

    public static String getAreaLongName(String area) {
        return TextUtils.isEmpty(area) ? "" : area.trim();
    }
}
