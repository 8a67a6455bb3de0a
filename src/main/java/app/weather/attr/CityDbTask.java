/*
 * Runs one of two jobs against the city order table, chosen by mode. Mode 0 writes each city's
 * place in the shared CityManagerAdapter.cityList back to the table as a 1-based orderid in one
 * batch, then posts a follow-up task to the main handler after 400 ms. Any other mode reads the
 * row marked as the automatic recommendation and copies its city name and area id into the host
 * adapter's lastCityName and lastCityCode. Both jobs log exceptions from the provider calls
 * instead of passing them on.
 */
package app.weather.attr;

import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ui.CityOrderTable;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.List;

public final class CityDbTask implements Runnable {
    /**
     * 0 selects the order write-back; every other value selects the recommended-city read.
     */
    public final int mode;
    public final CityManagerAdapter host;

    public CityDbTask(CityManagerAdapter cityManagerAdapter, int mode) {
        this.mode = mode;
        this.host = cityManagerAdapter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TypedAttributes instance = TypedAttributes.getInstance();
                ContentResolver cityDetailInfo = WeatherApplication.instance.getContentResolver();
                List<CityData> cityList = CityManagerAdapter.cityList;
                instance.getClass();
                // One update per city, all sent together by applyBatch below, so the whole order
                // goes out in a single provider call.
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                for (int i = 0; i < cityList.size(); i++) {
                    CityData area = cityList.get(i);
                    ContentValues contentValues = new ContentValues();
                    // Positions count from 1: a list of three cities gets orderid 1, 2 and 3 in
                    // list order.
                    contentValues.put("orderid", Integer.valueOf(i + 1));
                    // Rows are matched on both area id and city name; a city with no matching row
                    // updates nothing.
                    arrayList.add(ContentProviderOperation.newUpdate(CityOrderTable.CONTENT_URI).withSelection("area_id=? and city=?", new String[]{area.cityId, area.city}).withValues(contentValues).build());
                }
                if (cityDetailInfo != null) {
                    try {
                        ContentProviderClient acquireUnstableContentProviderClient = cityDetailInfo.acquireUnstableContentProviderClient("com.vivo.weather.provider");
                        try {
                            acquireUnstableContentProviderClient.applyBatch("com.vivo.weather.provider", arrayList);
                        } catch (Throwable th) {
                            if (acquireUnstableContentProviderClient != null) {
                                try {
                                    acquireUnstableContentProviderClient.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                        acquireUnstableContentProviderClient.close();
                    } catch (Exception e) {
                        WeatherLog.error("CityManagerModel", e.getMessage());
                    }
                }
                CityManagerAdapter cityManagerAdapter = this.host;
                cityManagerAdapter.getClass();
                // The follow-up reaches the main thread 400 ms later whether or not the batch
                // succeeded, and even when there is no content resolver.
                WeatherApplication.instance.mainHandler.postDelayed(new androidx.activity.PostedTaskDispatcher(cityManagerAdapter, 27), 400L);
                return;
            default:
                TypedAttributes instance2 = TypedAttributes.getInstance();
                Context context = WeatherApplication.instance;
                instance2.getClass();
                // stays {null, null} when there is no context
                String[] cityInfo = new String[2];
                // city starts empty, and areaId does too, so with a context but no matching row
                // both entries become empty strings rather than null.
                String city = "";
                if (context != null) {
                    String areaId = "";
                    Cursor cursor = null;
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        Uri uri = CityOrderTable.CONTENT_URI;
                        ContentProviderClient acquireUnstableContentProviderClient3 = contentResolver.acquireUnstableContentProviderClient(uri);
                        try {
                            // Only the first row with recommend equal to recommend_auto is read;
                            // further matches are ignored.
                            cursor = acquireUnstableContentProviderClient3.query(uri, null, "recommend = ?", new String[]{"recommend_auto"}, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex("city");
                                int columnIndex2 = cursor.getColumnIndex("area_id");
                                city = cursor.getString(columnIndex);
                                areaId = cursor.getString(columnIndex2);
                                WeatherLog.info("CityManagerModel", "getAutoRecommendCityInfo city = " + city + ",areaId = " + areaId);
                            }
                        } catch (Throwable th3) {
                            if (acquireUnstableContentProviderClient3 != null) {
                                try {
                                    acquireUnstableContentProviderClient3.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                            }
                            throw th3;
                        }
                        acquireUnstableContentProviderClient3.close();
                    } catch (Exception e2) {
                        // A failed query leaves whatever was read before the failure, else empty
                        // strings, and still reaches the assignments below.
                        WeatherLog.errorWithException("CityManagerModel", "getAutoRecommendCityInfo Exception", e2);
                    } finally {
                        // The cursor is closed here rather than with the client, so it is released
                        // on every path, failures included.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    cityInfo[0] = city;
                    cityInfo[1] = areaId;
                }
                // The host fields are overwritten even when nothing was found; with no context
                // both become null.
                this.host.lastCityName = cityInfo[0];
                this.host.lastCityCode = cityInfo[1];
                return;
        }
    }
}
