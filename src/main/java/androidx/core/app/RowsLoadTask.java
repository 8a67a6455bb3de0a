/*
 * Loads a screen's rows from the weather database on a worker thread and hands them to that screen
 * on the main thread. doInBackground and onPostExecute both switch on kind and cast target to the
 * matching type, so a target of another type throws ClassCastException. For alerts, the background
 * step writes fresh lists into the fragment's fields and the main-thread step binds them to its
 * adapter. For cities, the background step returns CityData objects that the main-thread step
 * copies into the adapter's lists. Any other kind does nothing in either step.
 */
package androidx.core.app;

import android.database.Cursor;
import android.os.AsyncTask;

import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;
import app.weather.ui2.AlertDetailFragment;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Background load of a screen's rows; kind chooses the screen.
 * Kinds: 0 AlertDetailFragment (the city's alerts, one list per column, bound to its adapter),
 * 2 CityManagerAdapter (the added cities in order, with their current weather).
 */
public final class RowsLoadTask extends AsyncTask {
    /**
     * Set once per task; the same value chooses both the background work and the main-thread
     * handling of its result.
     */
    public final int kind;
    public final Object target;

    /**
     * Shortcut for the alert screen, fixing kind 0 with the fragment as target.
     */
    public RowsLoadTask(AlertDetailFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public RowsLoadTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        switch (this.kind) {
            case 0:
                // Returns null because the alert rows stay in the fragment's own fields instead of
                // travelling as the result.
                loadAlerts((AlertDetailFragment) this.target);
                return null;
            case 2:
                return loadCities();
            default:
                return null;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        switch (this.kind) {
            case 0: {
                AlertDetailFragment fragment = (AlertDetailFragment) this.target;
                // A cancelled task, or a fragment without an adapter, leaves the adapter on its
                // old lists even though the fragment fields already hold the new ones.
                if (fragment.adapter != null && !isCancelled()) {
                    // Same mapping as initViews.
                    fragment.adapter.primaryList = fragment.typeList;
                    fragment.adapter.secondaryList = fragment.contentList;
                    fragment.adapter.alertKeys = fragment.levelList;
                    fragment.adapter.subtitleList = fragment.descriptionList;
                    fragment.adapter.detailList = fragment.sourceList;
                    fragment.adapter.footerList = fragment.durationList;
                    fragment.adapter.tertiaryList = fragment.publisherList;
                    // Called only after all seven lists are swapped, so the adapter redraws from
                    // one consistent load; descriptionEnList is filled but not bound here.
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 2: {
                CityManagerAdapter adapter = (CityManagerAdapter) this.target;
                List cities = (List) result;
                if (cities == null) {
                    return;
                }
                // cityList is static, so every CityManagerAdapter sees this refill; an empty
                // result clears both lists.
                CityManagerAdapter.cityList.clear();
                CityManagerAdapter.cityList.addAll(cities);
                adapter.originalList.clear();
                adapter.originalList.addAll(cities);
                adapter.notifyDataSetChanged();
                return;
            }
            default:
                return;
        }
    }

    private static void loadAlerts(AlertDetailFragment fragment) {
        // Fresh lists replace the old ones before the query, so a null cursor, an empty cursor or
        // an exception leaves empty lists, or the rows read before the failure, and never the
        // previous load.
        fragment.typeList = new ArrayList();
        fragment.contentList = new ArrayList();
        fragment.levelList = new ArrayList();
        fragment.descriptionList = new ArrayList();
        fragment.sourceList = new ArrayList();
        fragment.durationList = new ArrayList();
        fragment.publisherList = new ArrayList();
        fragment.descriptionEnList = new ArrayList();
        Cursor cursor = null;
        try {
            // Columns as in WeatherDbUtils.alertColumns: type, level, description, content,
            // publisher, source, duration, descriptionEn, url.
            cursor = WeatherDbUtils.queryAlertCursor(fragment.cityId, fragment.city, fragment.helper.alertColumns);
            // On an empty cursor moveToFirst returns false, which skips the do-while instead of
            // reading an invalid row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    fragment.typeList.add(cursor.getString(0));
                    fragment.levelList.add(cursor.getString(1));
                    fragment.descriptionList.add(cursor.getString(2));
                    fragment.contentList.add(cursor.getString(3));
                    fragment.publisherList.add(cursor.getString(4));
                    fragment.sourceList.add(cursor.getString(5));
                    fragment.durationList.add(cursor.getString(6));
                    fragment.descriptionEnList.add(cursor.getString(7));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Query and read errors are only logged; the finally block still closes the cursor.
            WeatherLog.error("AlertDetailFragment", "load alerts exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List loadCities() {
        ArrayList cities = new ArrayList();
        // Columns as in WeatherDbUtils.weatherColumns, then noticemark ("1" on the notice city) and timezone.
        // Each row's period (day or night) comes from the city's sun times for today, read as main reads
        // them (WeatherInfoLoadTask.initDetailData: its weathermessage row of today's date).
        String[] columns = Arrays.copyOf(WeatherDbUtils.weatherColumns, 18);
        // Arrays.copyOf keeps the leading entries of weatherColumns and pads with null up to 18,
        // then indexes 16 and 17 get the two extra columns that the reads below expect there.
        columns[16] = "noticemark";
        columns[17] = "timezone";
        try (Cursor cursor = WeatherDbUtils.queryCityOrder(columns, false, WeatherUtils.isLbsEnabled())) {
            // A null cursor ends the loop at once and yields an empty list; try-with-resources
            // skips closing a null resource.
            while (cursor != null && cursor.moveToNext()) {
                ValidWeatherDateSet dateSet = new ValidWeatherDateSet(cursor.getString(17), WeatherApplication.instance);
                String[] sun = new String[6];
                // The six sun columns come first so that cursor index i matches sun[i], and date
                // sits at index 6 for the comparison.
                try (Cursor days = WeatherDbUtils.queryCityForecastCursor(cursor.getString(0), cursor.getString(1), new String[]{"sunrise", "sunset", "dawnStartTime", "dawnEndTime", "twilightStartTime", "twilightEndTime", "date"})) {
                    while (days != null && days.moveToNext()) {
                        // The date test runs before each copy, so a row fills all six entries or
                        // none, and a later matching row overwrites an earlier one. Example: of
                        // three forecast rows, only the second matches today's date string, so sun
                        // is filled from it; with no match all six stay null.
                        for (int i = 0; i < 6 && dateSet.getDateStr(0).equals(days.getString(6)); i++) {
                            sun[i] = days.getString(i);
                        }
                    }
                }
                CityData cityData = new CityData(cursor.getString(3), cursor.getString(4), cursor.getString(0), cursor.getString(1), cursor.getString(8), cursor.getString(2), cursor.getString(17), cursor.getString(10), cursor.getString(13), cursor.getString(16),
                        cursor.getInt(12), cursor.getInt(15), cursor.getString(5), sun[0], sun[1], sun[2], sun[3], sun[4], sun[5], dateSet, cursor.getString(6), cursor.getString(7));
                cities.add(cityData);
            }
        } catch (Exception e) {
            // An error stops the scan, but the cities built so far are still returned and shown.
            WeatherLog.error("CityManagerAdapter", "load cities exception:" + e.getMessage());
        }
        // The result is always a list and never null.
        return cities;
    }
}
