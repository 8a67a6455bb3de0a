package com.vivo.weather.provider.dataParse;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the companion weather data app's receiver, which the app asks to refresh weather
 * (com.vivo.weather.update.ALARM_ALERT) and to locate the phone (com.vivo.weather.startlocation).
 * It has no weather server behind it: an update succeeds for the cities whose weather the
 * provider holds (their update time is renewed) and fails for the others; locating takes the
 * last position the system knows. Each request is answered with the broadcast the app listens for.
 * While the located city is on (lbsstate 1, also when the app's ACTION_LBSCHANGE turns it on), a
 * locate request also goes to the app's locate service; the address it sends back
 * (ACTION_LOCATE_END) becomes the local row of cityorder, a city of the city table, with no
 * weather until an update succeeds.
 */
public class WeatherReceiver extends BroadcastReceiver {
    public static final String ACTION_UPDATE = "com.vivo.weather.update.ALARM_ALERT";
    public static final String ACTION_LOCATE = "com.vivo.weather.startlocation";
    public static final String ACTION_LOCATE_END = "com.vivo.weather.ACTION_LOCATE_END";
    public static final String ACTION_LBS_CHANGE = "com.vivo.weather.ACTION_LBSCHANGE";
    private static final Uri CITY_ORDER = Uri.parse("content://com.vivo.weather.provider/cityorder");
    private static final Uri LOCAL_WEATHER = Uri.parse("content://com.vivo.weather.provider/localweather");
    private static final Uri CITY = Uri.parse("content://com.vivo.weather.provider.city/city");
    private static final ComponentName LOCATE_SERVICE = new ComponentName("com.vivo.weather", "com.vivo.weather.LocalCityLocateReciver");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_UPDATE.equals(intent.getAction())) {
            update(context, intent.getStringExtra("city"), intent.getStringExtra("cityId"), intent.getBooleanExtra("local", false));
        } else if (ACTION_LOCATE.equals(intent.getAction()) || ACTION_LBS_CHANGE.equals(intent.getAction())) {
            if (ACTION_LOCATE.equals(intent.getAction())) {
                locate(context);
            }
            if (lbsState(context) == 1) {
                // The located city is on: the app's locate service looks for its address (ACTION_LOCATE_END).
                Intent start = new Intent("com.vivo.weather.ACTION_START_LOCATIONSERVICE").setComponent(LOCATE_SERVICE);
                start.putExtra("app", intent.getBooleanExtra("app", false));
                start.putExtra("manual", intent.getBooleanExtra("manual", false));
                context.sendBroadcast(start);
            }
        } else if (ACTION_LOCATE_END.equals(intent.getAction())) {
            Serializable result = intent.getSerializableExtra("location_result");
            if (result instanceof Map) {
                keepLocalCity(context, (Map<?, ?>) result);
            }
        }
    }

    private static int lbsState(Context context) {
        try (Cursor cursor = context.getContentResolver().query(LOCAL_WEATHER, new String[]{"lbsstate"}, "_id=1", null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The city of the address (its locality, else its sub-admin area, else its province) from the
     * city table, by English name or by the Chinese name that begins the address name ("南京市").
     * It becomes the local row; a new local row, or one whose city changed, holds no weather.
     */
    private static void keepLocalCity(Context context, Map<?, ?> address) {
        ContentResolver resolver = context.getContentResolver();
        boolean chinese = "zh".equals(Locale.getDefault().getLanguage());
        String city = null;
        String areaId = null;
        String timezone = null;
        for (String key : new String[]{"locality", "subAdminArea", "province"}) {
            Object name = address.get(key);
            if (city != null || name == null || TextUtils.isEmpty(name.toString())) {
                continue;
            }
            try (Cursor cursor = resolver.query(CITY, new String[]{"area_id", "name_zh", "name_en", "timezone"},
                    "name_en=? OR ? LIKE name_zh || '%'", new String[]{name.toString(), name.toString()}, "location_rank")) {
                if (cursor != null && cursor.moveToFirst()) {
                    areaId = cursor.getString(0);
                    city = cursor.getString(chinese ? 1 : 2);
                    timezone = cursor.getString(3);
                }
            }
        }
        if (city == null) {
            Intent fail = new Intent("com.vivo.weather.ACTION_LOCATE_FAIL");
            fail.putExtra("reason", "no_city");
            context.sendBroadcast(fail);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("city", city);
        values.put("area_id", areaId);
        values.put("timezone", timezone);
        String localArea = null;
        try (Cursor cursor = resolver.query(CITY_ORDER, new String[]{"area_id"}, "local=?", new String[]{"local"}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                localArea = cursor.getString(0);
            }
        }
        if (localArea == null) {
            values.put("local", "local");
            values.put("added", 0);
            values.put("orderid", -1);
            resolver.insert(CITY_ORDER, values);
        } else {
            if (!areaId.equals(localArea)) {
                for (String column : new String[]{"temp", "low", "high", "condition_real", "condition_real_code", "updatetime", "releasetime"}) {
                    values.putNull(column);
                }
            }
            resolver.update(CITY_ORDER, values, "local=?", new String[]{"local"});
        }
        ContentValues position = new ContentValues();
        position.put("latitude", String.valueOf(address.get("latitude")));
        position.put("longitude", String.valueOf(address.get("longitude")));
        resolver.update(LOCAL_WEATHER, position, "_id=1", null);
        Intent success = new Intent("com.vivo.weather.ACTION_LOCATE_SUCCESS");
        success.putExtra("city", city);
        success.putExtra("cityId", areaId);
        context.sendBroadcast(success);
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
