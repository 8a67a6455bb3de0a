package service;

import android.content.Context;

import app.utils.CalendarService;

import festival.HolidayUpdater;

/**
 * The holiday calendar service: keeps the context and the HolidayUpdater that QueryBuilder creates
 * on the first holiday request and reuses afterwards.
 */
public final class HolidayService implements CalendarService {
    public final Context context;
    public HolidayUpdater holidayUpdater;

    public HolidayService(Context context) {
        this.context = context;
    }
}
