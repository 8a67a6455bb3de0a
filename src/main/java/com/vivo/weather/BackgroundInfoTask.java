/*
 * Runs a one-row query of the city order table on a worker thread, then applies the result on the
 * main thread. A null result (no row, a failed query, a cancel or a collected activity) leaves the
 * screen as it is.
 */
package com.vivo.weather;

import android.database.Cursor;
import android.os.AsyncTask;

import app.ui.CityOrderTable;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;

/**
 * Reads the background code (new_bg) of the shown city off the main thread; when it differs from
 * the one on screen, WeatherMain's background image and dynamic layer follow it.
 */
public final class BackgroundInfoTask extends AsyncTask<String, Void, Integer> {
    /**
     * Held weakly so a task still running after the activity closes does not keep it alive; both
     * steps check it for null.
     */
    public final WeakReference<WeatherMain> mainRef;
    public final String areaId;
    public final String city;
    public final boolean isDay;

    public BackgroundInfoTask(WeatherMain main, String areaId, String city, boolean isDay) {
        this.mainRef = new WeakReference<>(main);
        this.areaId = areaId;
        this.city = city;
        this.isDay = isDay;
    }

    @Override
    public final Integer doInBackground(String... params) {
        WeatherMain main = mainRef.get();
        if (main == null || isCancelled()) {
            return null;
        }
        try (Cursor cursor = main.getContentResolver().query(CityOrderTable.CONTENT_URI, new String[]{"new_bg"},
                "area_id=? and city=?", new String[]{areaId, city}, null)) {
            // Only the first matching row counts; with no row the method falls through to return
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherMain", "BackgroundInfoTask error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public final void onPostExecute(Integer background) {
        WeatherMain main = mainRef.get();
        // The Integer unboxes against the int field, so an equal code skips the redraw: with 3 on
        // screen and 3 read, nothing changes.
        if (background == null || main == null || main.isFinishing() || main.background == background) {
            return;
        }
        main.background = background;
        // Uses the isDay captured when the task was made, not the activity's isDay at this moment.
        main.backgroundRes = WeatherUtils.getInstance().getLevelValueOrAlt(background, isDay);
        if (main.backgroundView != null) {
            main.backgroundView.setImageResource(main.backgroundRes);
        }
        main.refreshDynamicView(background);
    }
}
