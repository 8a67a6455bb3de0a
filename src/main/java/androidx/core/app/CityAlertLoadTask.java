/*
 * Reads the alert rows of the activity's city off the main thread and hands them back to the
 * activity. doInBackground fills eight parallel string lists, one per cursor column 0 to 7, and
 * returns them as an array in that fixed order. onPostExecute unpacks the array by index into the
 * activity's fields, gives seven of them to the adapter and toggles the empty view. The activity's
 * cityId and city are read on the background thread.
 */
package androidx.core.app;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.vivo.weather.CityAlertActivity;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;

/**
 * Background load of a city's alerts for CityAlertActivity (opened from an alert notice): the
 * rows are read into the activity's lists, then bound to its adapter.
 */
public final class CityAlertLoadTask extends AsyncTask {
    /**
     * The activity whose city is queried and whose lists and views receive the result.
     */
    public final CityAlertActivity a;

    public CityAlertLoadTask(CityAlertActivity activity) {
        this.a = activity;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        CityAlertActivity activity = this.a;
        ArrayList<String> types = new ArrayList<>();
        ArrayList<String> levels = new ArrayList<>();
        ArrayList<String> descriptions = new ArrayList<>();
        ArrayList<String> contents = new ArrayList<>();
        ArrayList<String> publishers = new ArrayList<>();
        ArrayList<String> sources = new ArrayList<>();
        ArrayList<String> durations = new ArrayList<>();
        ArrayList<String> descriptionsEn = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Columns as in WeatherDbUtils.alertColumns: type, level, description, content,
            // publisher, source, duration, descriptionEn, url.
            cursor = WeatherDbUtils.queryAlertCursor(activity.cityId, activity.city, new WeatherDbUtils(activity).alertColumns);
            // When moveToFirst fails there are no rows, so every list stays empty and the empty
            // view is shown.
            if (cursor != null && cursor.moveToFirst()) {
                // Each row appends to every list, so index i of each list describes the same
                // alert; column 8, the url, is not read.
                do {
                    types.add(cursor.getString(0));
                    levels.add(cursor.getString(1));
                    descriptions.add(cursor.getString(2));
                    contents.add(cursor.getString(3));
                    publishers.add(cursor.getString(4));
                    sources.add(cursor.getString(5));
                    durations.add(cursor.getString(6));
                    descriptionsEn.add(cursor.getString(7));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failed query is only logged; any rows read before the failure are still returned.
            WeatherLog.error("CityAlertActivity", "load alerts exception:" + e.getMessage());
        } finally {
            // Runs on both the success and the failure path, so the cursor never stays open.
            if (cursor != null) {
                cursor.close();
            }
        }
        // This array order is what onPostExecute relies on when it reads indexes 0 to 7.
        return new ArrayList[]{types, levels, descriptions, contents, publishers, sources, durations, descriptionsEn};
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        CityAlertActivity activity = this.a;
        // Skips binding when the task was cancelled or the activity is finishing.
        if (isCancelled() || activity.isFinishing() || result == null) {
            return;
        }
        ArrayList[] lists = (ArrayList[]) result;
        activity.types = lists[0];
        activity.levels = lists[1];
        activity.descriptions = lists[2];
        activity.contents = lists[3];
        activity.publishers = lists[4];
        activity.sources = lists[5];
        activity.durations = lists[6];
        activity.descriptionsEn = lists[7];
        // descriptionsEn stays on the activity only; the adapter gets the other seven lists and
        // then redraws.
        if (activity.adapter != null) {
            activity.adapter.types = activity.types;
            activity.adapter.contents = activity.contents;
            activity.adapter.levels = activity.levels;
            activity.adapter.descriptions = activity.descriptions;
            activity.adapter.sources = activity.sources;
            activity.adapter.durations = activity.durations;
            activity.adapter.publishers = activity.publishers;
            activity.adapter.notifyDataSetChanged();
        }
        if (activity.emptyView != null) {
            // Shown only when no alert was loaded, for example after zero rows or an exception
            // before the first row.
            activity.emptyView.setVisibility(activity.types.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
