package app.utils;

import android.content.Context;

import service.HolidayService;

/**
 * Hands out the one calendar (holiday) service of the process, created on first use with the
 * application context.
 */
public final class ServiceProvider {
    private static CalendarService sService;

    private ServiceProvider() {
    }

    public static synchronized CalendarService getService(Context context) {
        if (sService == null) {
            sService = new HolidayService(context.getApplicationContext());
        }
        return sService;
    }
}
