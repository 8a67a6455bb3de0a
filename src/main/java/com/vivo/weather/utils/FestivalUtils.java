package com.vivo.weather.utils;

import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherFragmentCallbacks;

import app.core.QueryBuilder;
import app.utils.JulianDayCalendar;

import festival.FestivalQueryInfo;
import festival.HolidayManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.CacheDataHolder;

/**
 * The holiday update of a city page. Once a day (the festival results store "saveTime") it asks the
 * calendar's holiday provider for the festivals of the forecast days; QueryBuilder takes the answer,
 * and asks the holiday server when the provider has none. The names are stored by date for the daily
 * forecast.
 */
public final class FestivalUtils {

    public static void getFestival(WeatherFragment fragment) {
        Date today = new Date();
        if (WeatherUtils.getDateStr(0, today).equals(PreferenceUtils.getFestivalPrefs().getString("saveTime", ""))) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        int firstDay = JulianDayCalendar.toJulianDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        int lastDay = firstDay + WeatherUtils.forecastDays - 1;
        CacheDataHolder request = new CacheDataHolder();
        JulianDayCalendar start = new JulianDayCalendar();
        start.setJulianDay(firstDay);
        request.startDate = start;
        JulianDayCalendar end = new JulianDayCalendar();
        end.setJulianDay(lastDay);
        request.endDate = end;
        request.area = Locale.getDefault().getCountry();
        request.language = Locale.getDefault().getLanguage();
        WeatherLog.debug("FestivalUtils", "getFestivalFromLocal " + firstDay + ".." + lastDay);
        FestivalQueryInfo info = new FestivalQueryInfo();
        info.pageIndex = firstDay;
        info.pageSize = lastDay;
        info.language = (String) request.language;
        info.callback = new QueryBuilder(fragment.activity, request, new WeatherFragmentCallbacks(fragment, 0),
                AlertTypeFilter.getInstance(), today);
        new HolidayManager(fragment.activity).queryFestivals(info);
    }
}
