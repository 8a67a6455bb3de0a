package app.weather.attr;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.CityOrderTable;

/**
 * Holders that share one class:
 * <ul>
 *   <li>the city manager's model (getInstance()): the list of added cities, read from and deleted
 *   in the provider's cityorder table, and the callback of the screen that shows them;</li>
 *   <li>a dialog's loading indicator: its context, view and progress indicator;</li>
 *   <li>an upload callback of the analytics reporter: the reporter, the events sent and their
 *   module.</li>
 * </ul>
 */
public final class TypedAttributes {
    private static volatile TypedAttributes instance;

    public Object cityList;
    public Object data;
    public Object dataCallback;

    public Object context;
    public Object view;
    public Object indicator;

    public Object reportManager;
    public Object dataList;
    public Object moduleId;

    public static TypedAttributes getInstance() {
        if (instance == null) {
            synchronized (TypedAttributes.class) {
                if (instance == null) {
                    instance = new TypedAttributes();
                }
            }
        }
        return instance;
    }

    /** The added cities in their order (columns as in WeatherDbUtils.weatherColumns). */
    public List<CityData> queryCities() {
        List<CityData> cities = new ArrayList<>();
        try (Cursor cursor = WeatherDbUtils.queryCityOrder(WeatherDbUtils.weatherColumns, false, WeatherUtils.isLbsEnabled())) {
            while (cursor != null && cursor.moveToNext()) {
                CityData cityData = new CityData();
                cityData.cityId = cursor.getString(0);
                cityData.city = cursor.getString(1);
                cityData.localFlag = cursor.getString(2);
                cityData.curDateStr = cursor.getString(3);
                cityData.updateTimeStr = cursor.getString(4);
                cityData.temp = cursor.getString(5);
                cityData.lowTemp = cursor.getString(6);
                cityData.highTemp = cursor.getString(7);
                cityData.condition = cursor.getString(8);
                cityData.recommend = cursor.getString(10);
                cityData.invalid = cursor.getInt(12);
                cityData.widgetSelected = cursor.getString(13);
                cityData.background = cursor.getInt(15);
                cities.add(cityData);
            }
        } catch (Exception e) {
            WeatherLog.error("CityManagerModel", "query cities exception:" + e.getMessage());
        }
        return cities;
    }

    /**
     * Deletes cityData's row from cityorder and from the list. No broadcast: the batch Delete
     * announces ACTION_DELCITY once, when the batch is done. The local city is deleted like any other.
     */
    public void deleteCityData(CityData cityData, ContentResolver resolver, boolean isLocal, boolean unused0, boolean unused1, boolean unused2) {
        try {
            resolver.delete(CityOrderTable.CONTENT_URI, "area_id=? and city=?", new String[]{cityData.cityId, cityData.city});
        } catch (Exception e) {
            WeatherLog.error("CityManagerModel", "delete city exception:" + e.getMessage());
        }
        if (cityList instanceof List) {
            ((List) cityList).remove(cityData);
        }
    }

    /** Deletes the city name with area id areaId from cityorder. */
    public void deleteCity(Context context, String name, String areaId, boolean announce) {
        try {
            context.getContentResolver().delete(CityOrderTable.CONTENT_URI, "area_id=? and city=?", new String[]{areaId, name});
        } catch (Exception e) {
            WeatherLog.error("CityManagerModel", "delete city exception:" + e.getMessage());
        }
        if (announce) {
            Intent intent = new Intent("com.vivo.weather.ACTION_DELCITY");
            intent.setPackage("com.vivo.weather");
            context.sendBroadcast(intent);
        }
    }
}
