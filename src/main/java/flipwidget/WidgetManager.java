package flipwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.vivo.weather.R;
import com.vivo.weather.flip.xflipWeatherWidget.XflipWeatherWidgetProvider;
import com.vivo.weather.utils.WeatherLog;

/**
 * Keeps the cover-screen weather widget up to date: it shows the first city of the city list
 * (the located one when there is one) with its temperature, condition and range, and opens the
 * cover-screen weather pager when tapped. city and cityId are the shown city's, which the widget
 * provider hands on when it asks the weather app for an update.
 */
public final class WidgetManager {
    private static final String TAG = "XflipWeather-XflipWeahterWidgetManager";
    private static final Uri CITY_ORDER_URI = Uri.parse("content://com.vivo.weather.provider/cityorder");
    private static volatile WidgetManager instance;

    public final Context context;
    public String city = "";
    public String cityId = "";

    private WidgetManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WidgetManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WidgetManager.class) {
                if (instance == null) {
                    instance = new WidgetManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the first city and pushes new views to every cover-screen widget. Without a city the
     * widget asks the user to add one.
     */
    public void refresh() {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, XflipWeatherWidgetProvider.class));
        if (ids == null || ids.length == 0) {
            WeatherLog.d(TAG, "refresh: no widget");
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.xflip_weather_widget);
        String temp = "";
        String low = "";
        String high = "";
        String condition = "";
        city = "";
        cityId = "";
        // The located city (local = "local") sorts first, then the user's order.
        try (Cursor cursor = context.getContentResolver().query(CITY_ORDER_URI,
                new String[]{"city", "area_id", "temp", "low", "high", "condition_real"},
                "added = 1", null, "local DESC, orderid ASC")) {
            if (cursor != null && cursor.moveToFirst()) {
                city = valueOf(cursor.getString(0));
                cityId = valueOf(cursor.getString(1));
                temp = valueOf(cursor.getString(2));
                low = valueOf(cursor.getString(3));
                high = valueOf(cursor.getString(4));
                condition = valueOf(cursor.getString(5));
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "refresh query error " + e.getMessage());
        }
        if (TextUtils.isEmpty(city)) {
            views.setTextViewText(R.id.xflip_widget_city, context.getString(R.string.xflip_widget_no_city));
            views.setTextViewText(R.id.xflip_widget_temp, "--");
            views.setTextViewText(R.id.xflip_widget_condition, "");
            views.setTextViewText(R.id.xflip_widget_range, "");
        } else {
            views.setTextViewText(R.id.xflip_widget_city, city);
            views.setTextViewText(R.id.xflip_widget_temp, TextUtils.isEmpty(temp) ? "--" : temp + "°");
            views.setTextViewText(R.id.xflip_widget_condition, condition);
            views.setTextViewText(R.id.xflip_widget_range, TextUtils.isEmpty(low) || TextUtils.isEmpty(high) ? "" : low + "° / " + high + "°");
        }
        Intent intent = new Intent().setClassName(context, "com.vivo.weather.flip.FlipActivity");
        intent.putExtra("from_flip_widget", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.xflip_widget_root,
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        AppWidgetManager.getInstance(context).updateAppWidget(ids, views);
        WeatherLog.d(TAG, "refresh: city = " + city);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
