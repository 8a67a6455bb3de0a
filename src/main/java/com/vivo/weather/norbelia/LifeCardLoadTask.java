/*
 * Reads one area's life-card data on the app's executor and delivers it on the main thread.
 * doInBackground fills a LifeCardInfo from WeatherUtils and turns every city_subjects row with
 * that area_id into a CitySubjectBean. onPostExecute then calls each callback the constructor set:
 * index first, then subjects, then card info. A query failure is logged, the rows read before it
 * are returned, and the callbacks still run.
 */
package com.vivo.weather.norbelia;

import android.database.Cursor;
import android.os.AsyncTask;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dataentry.IndexEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.CitySubjectsTable;
import news.subject.CitySubjectBean;

/**
 * Loads the life page's local card data of one area off the main thread: the subject cards kept in
 * the provider's city_subjects table and the weather card's info (city key, temperature unit),
 * then hands them to whichever callbacks the page passed.
 */
public class LifeCardLoadTask extends AsyncTask<Void, Void, List<CitySubjectBean>> {
    public interface SubjectCallback {
        void onSubjectsLoaded(List<CitySubjectBean> subjects);
    }

    public interface CardInfoCallback {
        void onCardInfoLoaded(LifeCardInfo lifeCardInfo, List<CitySubjectBean> subjects);
    }

    public interface IndexCallback {
        void onIndexLoaded(IndexEntry indexEntry);
    }

    private final String areaId;
    /**
     * Each constructor sets only some callbacks. The others stay null and onPostExecute skips
     * them.
     */
    private SubjectCallback subjectCallback;
    private CardInfoCallback cardInfoCallback;
    private IndexCallback indexCallback;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order, so
     * the card info is complete when it is handed over.
     */
    private LifeCardInfo lifeCardInfo;

    public LifeCardLoadTask(SubjectCallback callback, String areaId) {
        this.subjectCallback = callback;
        this.areaId = areaId;
    }

    public LifeCardLoadTask(CardInfoCallback callback, String areaId) {
        this.cardInfoCallback = callback;
        this.areaId = areaId;
    }

    public LifeCardLoadTask(IndexCallback indexCallback, CardInfoCallback callback, String areaId) {
        this.indexCallback = indexCallback;
        this.cardInfoCallback = callback;
        this.areaId = areaId;
    }

    public void execute() {
        // Runs on the application's executor rather than AsyncTask's default serial one. As with
        // any AsyncTask, an instance can be executed only once.
        executeOnExecutor(WeatherApplication.instance.getExecutor());
    }

    @Override
    protected List<CitySubjectBean> doInBackground(Void... params) {
        lifeCardInfo = new LifeCardInfo();
        // level carries the temperature unit, title the city key and summary the raw area id.
        lifeCardInfo.level = WeatherUtils.getTemperatureUnit();
        lifeCardInfo.title = WeatherUtils.getCityKey(areaId);
        lifeCardInfo.summary = areaId;
        List<CitySubjectBean> subjects = new ArrayList<>();
        // try-with-resources closes the cursor. A null cursor skips the loop and yields an empty
        // list.
        try (Cursor cursor = WeatherApplication.instance.getContentResolver().query(CitySubjectsTable.CONTENT_URI,
                null, "area_id=?", new String[]{areaId}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                CitySubjectBean subject = new CitySubjectBean();
                // Required columns use getColumnIndexOrThrow, so a missing column throws into the
                // catch below. The list then keeps only the rows read before it.
                subject.id = cursor.getString(cursor.getColumnIndexOrThrow("subject_id"));
                subject.subjectNo = cursor.getString(cursor.getColumnIndexOrThrow("subjectno"));
                subject.banner = cursor.getString(cursor.getColumnIndexOrThrow("banner"));
                subject.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                subject.show = cursor.getInt(cursor.getColumnIndexOrThrow("show"));
                subject.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                subject.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                subject.subjectDesc = cursor.getString(cursor.getColumnIndexOrThrow("subjectdesc"));
                // click_action and deeplink_url are optional: when a column is absent, -1 or an
                // empty string is used instead.
                int clickAction = cursor.getColumnIndex("click_action");
                subject.clickAction = clickAction >= 0 ? cursor.getInt(clickAction) : -1;
                int deepLink = cursor.getColumnIndex("deeplink_url");
                subject.deepLinkUrl = deepLink >= 0 ? cursor.getString(deepLink) : "";
                subjects.add(subject);
            }
        } catch (Exception e) {
            WeatherLog.error("LifeCardLoadTask", "query city subjects exception:" + e.getMessage());
        }
        return subjects;
    }

    @Override
    protected void onPostExecute(List<CitySubjectBean> subjects) {
        if (indexCallback != null) {
            // The index callback gets a new, empty IndexEntry; nothing from the query is put into
            // it.
            indexCallback.onIndexLoaded(new IndexEntry());
        }
        if (subjectCallback != null) {
            subjectCallback.onSubjectsLoaded(subjects);
        }
        if (cardInfoCallback != null) {
            cardInfoCallback.onCardInfoLoaded(lifeCardInfo, subjects);
        }
    }
}
