/*
 * Runnable that persists one city name and id for a CityAddFragment, with the action chosen by
 * taskType. Type 0 inserts the city through WeatherUtils. In widget backMode 1 it marks that
 * city's row in the city-order table as the widget's selection and clears the mark on all other
 * rows. It then broadcasts the addition, may re-trigger a search-handler message, signals a data
 * change and, when the insert returns false, starts a weather update. Other types delegate to the
 * fragment's WeatherUtils.addCity with its previewRelated flag.
 */
package cityadd;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.ui.CityOrderTable;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;

public final class CityWidgetTask implements Runnable {
    public final int taskType;
    public final CityAddFragment host;
    public final String cityName;
    public final String cityId;

    public CityWidgetTask(CityAddFragment cityAddFragment, String cityName, String cityId, int taskType) {
        this.taskType = taskType;
        this.host = cityAddFragment;
        this.cityName = cityName;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        String cityId = this.cityId;
        String cityName = this.cityName;
        CityAddFragment cityAddFragment = this.host;
        // 0: insert the city, mark it for the widget and notify; otherwise save it through the fragment's helper
        switch (taskType) {
            case 0:
                WeatherUtils.getInstance();
                boolean inserted = WeatherUtils.insertCity(cityName, cityId);
                if (cityAddFragment.backMode == 1) {
                    WeatherUtils.getInstance();
                    try {
                        ContentResolver contentResolver = WeatherUtils.contentResolver;
                        Uri uri = CityOrderTable.CONTENT_URI;
                        // The unstable client is closed by try-with-resources; if it can't be
                        // acquired, the resulting exception is logged by the catch below and the
                        // broadcasts still run.
                        try (ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri)) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("widgt_selected", "widgt_selected");
                            // Two updates keep exactly one marked city: the matching area_id rows
                            // get the marker, then every other row is set to an empty string.
                            client.update(uri, contentValues, "area_id=?", new String[]{cityId});
                            contentValues.put("widgt_selected", "");
                            client.update(uri, contentValues, "area_id!=?", new String[]{cityId});
                            WeatherLog.v("WeatherUtils", "setWidgtSeletedCity cityId:" + cityId);
                        }
                    } catch (Exception e) {
                        StringHelper.logErrorWithBuilder(e, new StringBuilder("setWidgtSeletedCity exception:"), "WeatherUtils");
                    }
                }
                Intent intent = new Intent("com.vivo.weather.ACTION_ADDCITY");
                cityAddFragment.activity.sendBroadcast(intent);
                // Domestic mode with localCityType 1: pending 30004 messages are removed before
                // one is sent, so rapid adds queue at most one.
                if (!WeatherUtils.overseas && cityAddFragment.localCityType == 1) {
                    Handler handler = cityAddFragment.searchHandler;
                    if (handler != null) {
                        handler.removeMessages(30004);
                        cityAddFragment.searchHandler.sendEmptyMessage(30004);
                    }
                }
                WeatherUtils.sendDataChangeBroadcast();
                // The weather update starts only when insertCity returned false.
                if (!inserted) {
                    CityAddFragment.startWeatherUpdate(cityAddFragment.activity, cityId, cityName);
                }
                return;
            default:
                cityAddFragment.weatherUtils.addCity(cityName, cityId, cityAddFragment.previewRelated);
                return;
        }
    }
}
