package com.vivo.weather.provider.dataParse;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the companion weather data app's receiver, which the app asks to refresh weather
 * (com.vivo.weather.update.ALARM_ALERT) and to locate the phone (com.vivo.weather.startlocation).
 * It has no weather server behind it: an update succeeds for the cities whose weather the
 * provider holds (their update time is renewed) and fails for the others; locating takes the
 * last position the system knows. Each request is answered with the broadcast the app listens for.
 */
public class WeatherReceiver extends BroadcastReceiver {
    public static final String ACTION_UPDATE = "com.vivo.weather.update.ALARM_ALERT";
    public static final String ACTION_LOCATE = "com.vivo.weather.startlocation";
    private static final Uri CITY_ORDER = Uri.parse("content://com.vivo.weather.provider/cityorder");
    private static final Uri LOCAL_WEATHER = Uri.parse("content://com.vivo.weather.provider/localweather");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_UPDATE.equals(intent.getAction())) {
            update(context, intent.getStringExtra("city"), intent.getStringExtra("cityId"), intent.getBooleanExtra("local", false));
        } else if (ACTION_LOCATE.equals(intent.getAction())) {
            locate(context);
        }
    }

    private static void update(Context context, String city, String cityId, boolean local) {
        ContentResolver resolver = context.getContentResolver();
        String where = TextUtils.isEmpty(cityId) ? "added!=2" : "area_id=?";
        String[] args = TextUtils.isEmpty(cityId) ? null : new String[]{cityId};
        boolean hasWeather = false;
        Cursor cursor = resolver.query(CITY_ORDER, new String[]{"temp", "condition_real"}, where, args, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                hasWeather |= !TextUtils.isEmpty(cursor.getString(0)) || !TextUtils.isEmpty(cursor.getString(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Intent reply;
        if (hasWeather) {
            ContentValues values = new ContentValues();
            values.put("updatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            values.put("invalid", 0);
            resolver.update(CITY_ORDER, values, where, args);
            reply = new Intent("com.vivo.weather.ACTION_UPDATE_SUCCESS");
        } else {
            reply = new Intent("com.vivo.weather.ACTION_UPDATE_FAIL");
            reply.putExtra("type", "no_data");
            reply.putExtra("local", local);
        }
        reply.putExtra("city", city);
        reply.putExtra("cityId", cityId);
        context.sendBroadcast(reply);
    }

    private static void locate(Context context) {
        Location location = null;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            }
        }
        if (location == null) {
            Intent fail = new Intent("com.vivo.weather.ACTION_LOCATE_FAIL");
            fail.putExtra("reason", "no_location");
            context.sendBroadcast(fail);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("latitude", String.valueOf(location.getLatitude()));
        values.put("longitude", String.valueOf(location.getLongitude()));
        context.getContentResolver().update(LOCAL_WEATHER, values, "_id=1", null);
        Intent success = new Intent("com.vivo.weather.ACTION_LOCATE_SUCCESS");
        success.putExtra("latitude", location.getLatitude());
        success.putExtra("longitude", location.getLongitude());
        context.sendBroadcast(success);
    }
}
