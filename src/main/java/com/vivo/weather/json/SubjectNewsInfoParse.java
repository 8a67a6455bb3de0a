/*
 * Parses a server JSON response listing the articles of one subject in one area, and caches those
 * articles through the SubjectNewsTable content provider. Each instance is bound to one area ID
 * and one subject ID at construction, and every query and write uses that pair. parse checks both
 * IDs and the retcode, builds ArticlesBean objects into the shared DataBean and
 * SubjectNewsListEntry, then submits a task that deletes the pair's stored rows and bulk-inserts
 * the new list. getSubjectNewsList reads the cached rows back, and getFromSubject reads the
 * subject's row from CitySubjectsTable. Callers read parse's results afterwards through getData,
 * getSubjectNewsListEntry and isNewData.
 */
package com.vivo.weather.json;

import pager.StringHelper;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherDbUtils;

import app.ui.CitySubjectsTable;
import app.ui.SubjectNewsTable;

import java.util.ArrayList;

import news.subject.CitySubjectBean;
import news.subject.ArticlesBean;
import news.subject.DataBean;
import news.subject.SubjectNewsListEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectNewsInfoParse {
    private static final String ARTICLENO = "articleNo";
    private static final String ARTICLES = "articles";
    private static final String BANNER = "banner";
    private static final String DATA = "data";
    private static final String DETAILS = "details";
    private static final String IMAGE = "image";
    private static final String PUBLISHTIME = "publishTime";
    private static final String RETCODE = "retcode";
    private static final String SOURCE = "source";
    private static final String SUBJECTDESC = "subjectDesc";
    private static final String TAG = "SubjectNewsInfoParse";
    private static final String TITLE = "title";
    private static final String TITLENAME = "name";
    private static final String URL = "url";
    private String areaId;
    private WeatherDbUtils mDbUtils;
    private Context mContext = null;
    private ContentResolver mResolver = null;
    /**
     * Set to true only when parse sees a non-empty articles array. Nothing shown resets it, so
     * once true it stays true for later parse calls on the same instance.
     */
    private boolean newData;
    /**
     * Filled in place by parse. After setData, the next parse writes into the replacement object.
     */
    private DataBean data;
    private String subjectId;
    private SubjectNewsListEntry subjectNewsListEntry;

    public SubjectNewsInfoParse(Context context, String areaId, String subjectId) {
        // The application context is kept, so the parser does not hold the caller's context. The
        // provider queries below go through the static WeatherDbUtils.resolver, not mResolver.
        this.mContext = context.getApplicationContext();
        this.areaId = areaId;
        this.subjectId = subjectId;
        this.mResolver = this.mContext.getContentResolver();
        this.mDbUtils = new WeatherDbUtils(context);
        SubjectNewsListEntry subjectNewsListEntry = new SubjectNewsListEntry();
        this.subjectNewsListEntry = subjectNewsListEntry;
        // retcode stays -1 until parse reads a "retcode" field. A response without one, or a parse
        // call that returns early, leaves it at -1.
        subjectNewsListEntry.retcode = -1;
        this.data = new DataBean();
        WeatherLog.d(TAG, "areaId=" + areaId + ",subjectId=" + subjectId);
    }

    /**
     * Returns without touching the database for a null or empty list, so an empty articles array
     * leaves the previously cached rows in place. The delete and the insert run in one task, so
     * the delete always comes first.
     */
    private void insertSubjectNewsListData(final ArrayList<ArticlesBean> arrayList) {
        WeatherLog.v(TAG, "insertSubjectNewsListData areaId=" + this.areaId + ",subjectId=" + this.subjectId + ",articlesBeanList=" + arrayList);
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        WeatherApplication.instance.getTaskExecutor().execute(new Runnable() {

            public void run() {
                // The IDs are read from the fields when the task runs, not when it is submitted.
                String areaId = SubjectNewsInfoParse.this.areaId;
                String subjectId = SubjectNewsInfoParse.this.subjectId;
                // Remove the stored articles of this area and subject before inserting the new ones
                try (ContentProviderClient client = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(SubjectNewsTable.CONTENT_URI)) {
                    WeatherLog.d("DbUtils", "delSubjectNewsByAreaIdWithSubjectId del=" + client.delete(SubjectNewsTable.CONTENT_URI, " area_id=? AND subject_id=?", new String[]{areaId, subjectId}) + ",areaId=" + areaId + ",subjectId=" + subjectId);
                } catch (Exception e) {
                    StringHelper.logException(e, new StringBuilder("delSubjectNewsByAreaIdWithSubjectId exception:"), "DbUtils");
                }
                // The delete's exception is caught on its own, so a failed delete is only logged
                // and the insert still runs, which can leave the old rows next to the new ones.
                try (ContentProviderClient client = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(SubjectNewsTable.CONTENT_URI)) {
                    // If either ID is empty the insert is skipped, although the delete above has
                    // already run with those same IDs.
                    if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(subjectId) && arrayList != null && arrayList.size() > 0) {
                        // One ContentValues per article, kept in list order and written by a
                        // single bulkInsert. For example, three parsed articles give an array of
                        // three rows, each tagged with this area and subject.
                        ContentValues[] valuesArray = new ContentValues[arrayList.size()];
                        for (int i = 0; i < arrayList.size(); i++) {
                            ArticlesBean articlesBean = arrayList.get(i);
                            WeatherLog.d("DbUtils", "articlesBean=" + articlesBean.toString());
                            ContentValues values = new ContentValues();
                            values.put("area_id", areaId);
                            values.put("subject_id", subjectId);
                            values.put("url", articlesBean.url);
                            values.put("title", articlesBean.title);
                            values.put("image", articlesBean.image);
                            values.put("details", articlesBean.details);
                            values.put("source", articlesBean.source);
                            values.put("publishtime", articlesBean.publishTime);
                            values.put("articleno", articlesBean.articleNo);
                            valuesArray[i] = values;
                        }
                        client.bulkInsert(SubjectNewsTable.CONTENT_URI, valuesArray);
                    }
                } catch (Exception e) {
                    StringHelper.logException(e, new StringBuilder("insertCitySubjects() exception:"), "DbUtils");
                }
            }
        });
    }

    public DataBean getData() {
        return this.data;
    }

    /**
     * Returns a bean with its default field values when there is no matching row or the query
     * throws. Only the first matching row is read.
     */
    public CitySubjectBean getFromSubject() {
        CitySubjectBean citySubjectBean = new CitySubjectBean();
        Cursor cursor = null;
        try (ContentProviderClient client = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(CitySubjectsTable.CONTENT_URI)) {
            cursor = client.query(CitySubjectsTable.CONTENT_URI, null, "area_id=? AND subject_id=?", new String[]{this.areaId, this.subjectId}, null);
            if (cursor != null && cursor.moveToNext()) {
                citySubjectBean.id = cursor.getString(cursor.getColumnIndex("subject_id"));
                citySubjectBean.name = cursor.getString(cursor.getColumnIndex("name"));
                citySubjectBean.subjectNo = cursor.getString(cursor.getColumnIndex("subjectno"));
                citySubjectBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                citySubjectBean.subjectDesc = cursor.getString(cursor.getColumnIndex("subjectdesc"));
                citySubjectBean.url = cursor.getString(cursor.getColumnIndex("url"));
                citySubjectBean.show = cursor.getInt(cursor.getColumnIndex("show"));
                citySubjectBean.banner = cursor.getString(cursor.getColumnIndex("banner"));
                // getColumnIndex returns -1 when a column is absent, so tables without
                // click_action or deeplink_url give -1 and "" instead of throwing. The other
                // columns are read as if they are always present.
                int clickActionIndex = cursor.getColumnIndex("click_action");
                int deeplinkUrlIndex = cursor.getColumnIndex("deeplink_url");
                citySubjectBean.clickAction = clickActionIndex >= 0 ? cursor.getInt(clickActionIndex) : -1;
                citySubjectBean.deepLinkUrl = deeplinkUrlIndex >= 0 ? cursor.getString(deeplinkUrlIndex) : "";
                WeatherLog.d("DbUtils", "querySubjectBanner citySubjectBean=" + citySubjectBean);
            }
        } catch (Exception e) {
            WeatherLog.e("DbUtils", "querySubjectItem query :" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return citySubjectBean;
    }

    /**
     * Returns null when the query throws or yields no cursor, and an empty list when no rows
     * match. Rows come back in the provider's default order, because no sort order is passed.
     */
    public ArrayList<ArticlesBean> getSubjectNewsList() {
        ArrayList<ArticlesBean> list = null;
        Cursor cursor = null;
        try (ContentProviderClient client = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(SubjectNewsTable.CONTENT_URI)) {
            cursor = client.query(SubjectNewsTable.CONTENT_URI, null, " area_id=? AND subject_id=? ", new String[]{this.areaId, this.subjectId}, null);
            if (cursor != null) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    ArticlesBean articlesBean = new ArticlesBean();
                    articlesBean.articleNo = cursor.getString(cursor.getColumnIndex("articleno"));
                    articlesBean.url = cursor.getString(cursor.getColumnIndex("url"));
                    articlesBean.title = cursor.getString(cursor.getColumnIndex("title"));
                    articlesBean.image = cursor.getString(cursor.getColumnIndex("image"));
                    articlesBean.details = cursor.getString(cursor.getColumnIndex("details"));
                    articlesBean.source = cursor.getString(cursor.getColumnIndex("source"));
                    articlesBean.publishTime = cursor.getString(cursor.getColumnIndex("publishtime"));
                    list.add(articlesBean);
                }
            }
        } catch (Exception e) {
            WeatherLog.e("DbUtils", "querySubjectNews\uff1aquery :" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public SubjectNewsListEntry getSubjectNewsListEntry() {
        return this.subjectNewsListEntry;
    }

    public boolean isNewData() {
        return this.newData;
    }

    /**
     * The outcome is chosen as follows. NODATA is returned for empty input, a missing area or
     * subject ID, a nonzero retcode, or a missing "data" or "articles" key. ILLEGAL is returned
     * when the JSON is malformed or has the wrong types. SUCCESS is returned whenever an articles
     * array is present, even an empty one. For example, {"retcode":0,"data":{"articles":[]}}
     * returns SUCCESS and sets data.articles to an empty list, but leaves newData false and writes
     * nothing to the database.
     */
    public NetUtils.UpdateResult parse(String json) {
        WeatherLog.v(TAG, "parse response string begin...");
        if (TextUtils.isEmpty(json)) {
            return NetUtils.UpdateResult.NODATA;
        }
        if (TextUtils.isEmpty(this.areaId)) {
            WeatherLog.v(TAG, "no areaId ");
            return NetUtils.UpdateResult.NODATA;
        } else if (TextUtils.isEmpty(this.subjectId)) {
            WeatherLog.v(TAG, "no subjectId ");
            return NetUtils.UpdateResult.NODATA;
        } else {
            try {
                WeatherLog.v(TAG, "parse ...try to parse ");
                JSONObject jSONObject = new JSONObject(json);
                WeatherLog.v(TAG, "parse ...mainJO = " + jSONObject);
                // A response with no retcode is treated as success, and the entry's retcode stays
                // at -1.
                if (jSONObject.has("retcode")) {
                    int retcode = jSONObject.getInt("retcode");
                    this.subjectNewsListEntry.retcode = retcode;
                    WeatherLog.v(TAG, "parse ...retcode = " + retcode);
                    // For example, a retcode of 5 is stored in the entry and NODATA is returned,
                    // and data is left untouched.
                    if (retcode != 0) {
                        WeatherLog.e(TAG, "error message from server:" + retcode);
                        return NetUtils.UpdateResult.NODATA;
                    }
                }
                if (jSONObject.has("data")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    // Each field is overwritten only when its key is present, so values from an
                    // earlier parse or from setData survive when a key is missing.
                    if (jSONObject2.has("name")) {
                        this.data.titleName = jSONObject2.getString("name");
                    }
                    if (jSONObject2.has("subjectDesc")) {
                        this.data.subjectDesc = jSONObject2.getString("subjectDesc");
                    }
                    if (jSONObject2.has("banner")) {
                        this.data.banner = jSONObject2.getString("banner");
                    }
                    // name, subjectDesc and banner have already been written by this point. A
                    // response without "articles" therefore still updates them, even though it
                    // returns NODATA.
                    JSONArray jSONArray = jSONObject2.has("articles") ? jSONObject2.getJSONArray("articles") : null;
                    if (jSONArray != null) {
                        int length = jSONArray.length();
                        if (length > 0) {
                            this.newData = true;
                        }
                        ArrayList<ArticlesBean> arrayList = new ArrayList<>();
                        // Each element must be a JSON object, because getJSONObject throws
                        // otherwise and the whole call returns ILLEGAL. Keys missing from an
                        // element leave that ArticlesBean field at its default.
                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject jSONObject3 = jSONArray.getJSONObject(i2);
                            ArticlesBean articlesBean = new ArticlesBean();
                            if (jSONObject3.has("url")) {
                                articlesBean.url = jSONObject3.getString("url");
                            }
                            if (jSONObject3.has("title")) {
                                articlesBean.title = jSONObject3.getString("title");
                            }
                            if (jSONObject3.has("image")) {
                                articlesBean.image = jSONObject3.getString("image");
                            }
                            if (jSONObject3.has("details")) {
                                articlesBean.details = jSONObject3.getString("details");
                            }
                            if (jSONObject3.has("source")) {
                                articlesBean.source = jSONObject3.getString("source");
                            }
                            if (jSONObject3.has("publishTime")) {
                                articlesBean.publishTime = jSONObject3.getString("publishTime");
                            }
                            if (jSONObject3.has("articleNo")) {
                                articlesBean.articleNo = jSONObject3.getString("articleNo");
                            }
                            arrayList.add(articlesBean);
                        }
                        this.data.articles = arrayList;
                        // The entry is linked to data only on this path, so its data stays unset
                        // until a response with an articles array has been parsed.
                        this.subjectNewsListEntry.data = this.data;
                        insertSubjectNewsListData(arrayList);
                        WeatherLog.v(TAG, "insertSubjectNewsListData success ");
                        return NetUtils.UpdateResult.SUCCESS;
                    }
                    WeatherLog.v(TAG, "no jsonArray data");
                }
                return NetUtils.UpdateResult.NODATA;
            } catch (JSONException e) {
                WeatherLog.v(TAG, e.toString());
                return NetUtils.UpdateResult.ILLEGAL;
            }
        }
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }
}
