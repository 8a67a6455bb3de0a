/*
 * Runs one prefix lookup of the city content provider per execution and hands results back through
 * the fragment held weakly in fragmentRef. doInBackground turns each usable row into an
 * OnlineSearchCityEntry appended to the fragment's pendingCities. The result string is always
 * null, so onPostExecute reads that list instead. The cursor is shared between the worker and the
 * main-thread callbacks: it stays open after the scan and is closed by onPostExecute or
 * onCancelled. language and searchText are read by doInBackground, so they must be set before
 * execute; columns, sortMode and source are only forwarded to dispatchSearch.
 */
package cityadd;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.dataentry.OnlineSearchCityEntry;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;

import pager.StringHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Searches the city table in the background by name prefix and fills the fragment's pendingCities.
 * onPostExecute then either signals the search handler or falls back to dispatchSearch.
 */
public final class CitySearchTask extends AsyncTask<String, Void, String> {
    /**
     * Held weakly so the task does not keep the fragment reachable; doInBackground and
     * onPostExecute check get() before using it.
     */
    public WeakReference<CityAddFragment> fragmentRef;
    /**
     * Set on the worker thread by the query, then closed and nulled by whichever main-thread
     * callback runs.
     */
    public Cursor cursor;
    public String[] columns;
    public int sortMode;
    public String language;
    public String searchText;
    public String source;

    @Override
    public String doInBackground(String... params) {
        String language = this.language;
        if (isCancelled()) {
            return null;
        }
        Reference<CityAddFragment> reference = this.fragmentRef;
        if (reference == null) {
            return null;
        }
        if (reference.get() == null) {
            return null;
        }
        if (reference.get().contentResolver != null) {
            StringBuilder sb = new StringBuilder("CitySearchTask doingBackground text = ");
            String searchText = this.searchText;
            CommonUtils.appendAndLog(sb, searchText, "WeatherCityAddFragment");
            try {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("name_");
                sb2.append(language);
                String sb3 = sb2.toString();
                WeatherLog.d("WeatherCityAddFragment", "updateSearchCity sqlStr = " + sb3 + ", search = [" + searchText + "]");
                // Matches the language-specific name column by prefix. For example, language "en"
                // and text "Lon" give "name_en like ?" with argument "Lon%"; the text is bound as
                // an argument, not spliced into the SQL.
                this.cursor = reference.get().contentResolver.query(WeatherUtils.CITY_SEARCH_URI, null, sb3 + " like ?", new String[]{searchText + "%"}, null);
                // Only a non-null cursor with at least one row replaces pendingCities with a new
                // list; otherwise the list is left as it was.
                if (cursor != null && cursor.moveToFirst()) {
                    WeatherLog.d("WeatherCityAddFragment", "updateSearchCity mCursor");
                    reference.get().pendingCities = new ArrayList();
                    do {
                        // Checked on every row so a cancelled search stops filling the list early.
                        if (isCancelled()) {
                            return null;
                        }
                        OnlineSearchCityEntry onlineSearchCity = new OnlineSearchCityEntry();
                        String sb4 = "name_" + language;
                        int columnIndex = this.cursor.getColumnIndex(sb4);
                        // Each column is optional: an index of -1 leaves that field unset instead
                        // of throwing.
                        if (columnIndex != -1) {
                            onlineSearchCity.setCity(this.cursor.getString(columnIndex));
                        }
                        int columnIndex2 = this.cursor.getColumnIndex("subadmin_" + language);
                        if (columnIndex2 != -1) {
                            onlineSearchCity.setParentCity(this.cursor.getString(columnIndex2));
                        }
                        int columnIndex3 = this.cursor.getColumnIndex("admin_" + language);
                        if (columnIndex3 != -1) {
                            onlineSearchCity.setProvince(this.cursor.getString(columnIndex3));
                        }
                        int columnIndex4 = this.cursor.getColumnIndex("country_" + language);
                        if (columnIndex4 != -1) {
                            onlineSearchCity.setCountryName(this.cursor.getString(columnIndex4));
                        }
                        int columnIndex5 = this.cursor.getColumnIndex("timezone_name");
                        if (columnIndex5 != -1) {
                            onlineSearchCity.setTimezone(this.cursor.getString(columnIndex5));
                        }
                        int columnIndex6 = this.cursor.getColumnIndex("location_key");
                        if (columnIndex6 != -1) {
                            onlineSearchCity.setAreaId(this.cursor.getString(columnIndex6));
                        }
                        columnIndex = this.cursor.getColumnIndex("location_rank");
                        if (columnIndex != -1) {
                            // A non-numeric or null rank makes parseInt throw, and the catch below
                            // ends the scan, keeping the rows already added.
                            onlineSearchCity.setRank(Integer.parseInt(this.cursor.getString(columnIndex)));
                        }
                        // Rows lacking city info, area id or timezone are skipped; continue inside
                        // a do-while still reaches moveToNext, so the scan goes on.
                        if (TextUtils.isEmpty(onlineSearchCity.getCityInfo()) || TextUtils.isEmpty(onlineSearchCity.getAreaId()) || TextUtils.isEmpty(onlineSearchCity.getTimezone())) {
                            continue;
                        } else {
                            WeatherLog.d("WeatherCityAddFragment", "updateSearchCityFromSQL add " + onlineSearchCity.showCityInfo());
                        }
                        reference.get().pendingCities.add(onlineSearchCity);
                    } while (this.cursor.moveToNext());
                    return null;
                }
            } catch (Exception e) {
                // A query or parsing failure is only logged; the task still completes and
                // onPostExecute runs.
                StringHelper.logErrorWithBuilder(e, new StringBuilder("updateSearchCityFromSQL error : "), "WeatherCityAddFragment");
            }
        }
        return null;
    }

    @Override
    public final void onCancelled() {
        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.close();
            this.cursor = null;
        }
    }

    @Override
    public final void onPostExecute(String result) {
        if (isCancelled()) {
            if (cursor != null) {
                cursor.close();
                this.cursor = null;
            }
            return;
        }
        Reference<CityAddFragment> reference = this.fragmentRef;
        // Without a live fragment and handler, the cursor is just closed at the end.
        if (reference != null && reference.get() != null && reference.get().searchHandler != null) {
            if (cursor != null) {
                cursor.close();
                this.cursor = null;
            }
            // Non-empty results go to the handler as message 1001 carrying the search text; an
            // empty or null list falls through to dispatchSearch with the stored options.
            if (reference.get().pendingCities != null && reference.get().pendingCities.size() > 0) {
                Message obtainMessage = reference.get().searchHandler.obtainMessage(1001);
                obtainMessage.obj = searchText;
                // Drops 1001 messages queued by earlier searches so only this one is delivered;
                // the new message is not queued yet, so it is not removed.
                reference.get().searchHandler.removeMessages(1001);
                reference.get().searchHandler.sendMessage(obtainMessage);
                return;
            }
            reference.get().dispatchSearch(searchText, language, columns, sortMode, source);
            return;
        }
        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.close();
            this.cursor = null;
        }
    }
}
