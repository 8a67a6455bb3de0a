/*
 * Turns a news JSON response for one area into NewsInfoEntry objects and mirrors them into the
 * weather news content provider table, matching rows by area id and article number. parse builds a
 * fresh NewsDataEntry and fills mArrayNetListNewsData with de-duplicated entries. It can first
 * clear the area's stored rows, then hands the list to updateListData, which updates rows whose
 * article already exists and inserts the rest. getLocalListData reads the stored rows back
 * newest-first. Every provider call opens its own unstable client and logs and swallows its
 * failures, so a partly failed write still ends in a SUCCESS result.
 */
package com.vivo.weather.json;

import pager.StringHelper;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dataentry.NewsDataEntry;
import com.vivo.weather.dataentry.NewsInfoEntry;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import app.ui.WeatherNewsTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to the area id given at construction, and all of its queries, writes and
 * parse results refer to that area.
 */
public class WeatherNewsInfoParse {
    private static final String TAG = "WeatherNewsInfoParse";

    /**
     * ARTICLE_NO, TITLE, CARD_IMAGE, SHOW_TYPE, TOPIC, VIDEO, IMAGES, POST_TIME, JSON_TOP_FLAG and
     * JSON_ARTICLE_SOURCE serve both as response keys and as news table column names, while the
     * values under FROM and ORIGINAL_URL are stored in the "source" and "originalUrl" columns.
     */
    private static final String JSON_MSG = "msg";
    private static final String JSON_RETCODE = "retcode";
    private static final String JSON_DATA = "data";
    private static final String ARTICLE_NO = "articleNo";
    private static final String FROM = "comfrom";
    private static final String TITLE = "title";
    private static final String ORIGINAL_URL = "url";
    private static final String CARD_IMAGE = "cardImage";
    private static final String SHOW_TYPE = "showType";
    private static final String TOPIC = "topic";
    private static final String VIDEO = "video";
    private static final String IMAGES = "images";
    private static final String POST_TIME = "postTime";
    private static final String JSON_TOP_FLAG = "topFlag";
    private static final String JSON_ARTICLE_SOURCE = "articleSource";

    private Context mContext = null;
    private ContentResolver mResolver = null;
    /**
     * Holds the result header of the latest parse. It stays null until parse gets past its
     * empty-input checks and is replaced on each such call.
     */
    private NewsDataEntry mNewsDataEntry;
    /**
     * Reused across parse calls and cleared only once a data array is found, so after a
     * JSONException inside the item loop it holds just the items read before the failure.
     */
    ArrayList<NewsInfoEntry> mArrayNetListNewsData = new ArrayList<NewsInfoEntry>();
    private String areaId;

    public WeatherNewsInfoParse(String areaid) {
        // The application singleton must already be set, or construction fails here.
        mContext = WeatherApplication.instance.getApplicationContext();
        areaId = areaid;
        mResolver = mContext.getContentResolver();
    }

    /**
     * Keeps the MaxCapacityJsonSize rows with the highest _id for the area and deletes every other
     * row of that area. The ids to keep are gathered first, then excluded in a second provider
     * call. If the first query fails, the ids read so far are still used for the delete.
     */
    public static void deleteMoreCapacityItem(int MaxCapacityJsonSize, String areaid, ContentResolver resolver) {
        ArrayList<String> arrayList = new ArrayList<String>(MaxCapacityJsonSize);
        ArrayList<String> indexArrayList = new ArrayList<String>(MaxCapacityJsonSize);
        Cursor cursor = null;
        try {
            Uri uri = WeatherNewsTable.CONTENT_URI;
            try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri)) {
                // The limit is appended to the sort order so it follows ORDER BY in the query. For
                // example, a size of 3 keeps the three largest _id values.
                String sortT = "_id DESC " + "limit 0," + String.valueOf(MaxCapacityJsonSize);
                cursor = client.query(uri, new String[]{"_id"}, "area_Id=? ", new String[]{areaid}, sortT);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        arrayList.add(String.valueOf(cursor.getInt(0)));
                        // One "?" is added per kept id so the NOT IN list binds the ids as
                        // arguments instead of splicing them into the SQL.
                        indexArrayList.add("?");
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "deleteMoreCapacityItem：query :" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    StringHelper.logException(e2, new StringBuilder("deleteMoreCapacityItem cursor close error "), TAG);
                }
            }
        }
        // The area id goes last because the area_Id placeholder follows the NOT IN list. With kept
        // ids 9, 8 and 7, the arguments are [9, 8, 7, areaid] for "_id not in (?,?,?) and
        // area_Id=?".
        arrayList.add(areaid);
        String ids = TextUtils.join(",", arrayList.toArray(new String[0]));
        StringHelper.appendAndLogText(new StringBuilder("deleteMoreCapacityItem：set :"), ids, TAG);
        try {
            Uri uri = WeatherNewsTable.CONTENT_URI;
            try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri)) {
                // With a size of 0 no ids are read, so the NOT IN list is empty and only the area
                // id is bound.
                client.delete(uri, "_id not in (" + TextUtils.join(",", indexArrayList) + ") and area_Id=? ",
                        arrayList.toArray(new String[0]));
            }
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("deleteMoreCapacityItem：Delete :"), TAG);
        }
    }

    /**
     * Returns the _id of the stored row for this article in this area, or -1 when there is no
     * match or the query throws. That includes a null client, which throws on use and is caught.
     */
    private int isExistItem(String articleNo, String areaId) {
        Cursor cursor = null;
        try {
            Uri uri = WeatherNewsTable.CONTENT_URI;
            try (ContentProviderClient client = mResolver.acquireUnstableContentProviderClient(uri)) {
                // Sorting by _id ascending means that, if the article was stored twice, the older
                // row's id is returned.
                cursor = client.query(uri, new String[]{"_id"}, "articleNo=? and area_Id=? ", new String[]{articleNo, areaId}, "_id");
                if (cursor != null && cursor.moveToFirst()) {
                    if (cursor.getColumnCount() > 0) {
                        int id = cursor.getInt(0);
                        WeatherLog.debug(TAG, "isExistItem:" + id);
                        return id;
                    }
                }
                // The finally block still closes the cursor after these returns.
                return -1;
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "isExistItem:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Reads every stored entry of the instance's area, ordered by _id descending. It returns null
     * if the cursor is null or the query throws before any row is read.
     */
    @SuppressLint("Range")
    private ArrayList<NewsInfoEntry> queryNewsInfo() {
        Uri uri = WeatherNewsTable.CONTENT_URI;
        Cursor cursor = null;
        // Entries read before a failure are still returned
        ArrayList<NewsInfoEntry> lifeNewsEntries = null;
        try {
            try (ContentProviderClient client = mResolver.acquireUnstableContentProviderClient(uri)) {
                cursor = client.query(uri, null, "area_Id=? ", new String[]{areaId}, "_id DESC ");
                if (cursor != null) {
                    lifeNewsEntries = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        NewsInfoEntry entry = new NewsInfoEntry();
                        entry.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                        entry.setAreaId(cursor.getString(cursor.getColumnIndex("area_Id")));
                        entry.setArticleNo(cursor.getString(cursor.getColumnIndex(ARTICLE_NO)));
                        entry.setCardImage(cursor.getString(cursor.getColumnIndex(CARD_IMAGE)));
                        // The "source" and "originalUrl" columns feed the from and original URL
                        // fields, matching how updateListData writes them.
                        entry.setFrom(cursor.getString(cursor.getColumnIndex("source")));
                        entry.setOriginalUrl(cursor.getString(cursor.getColumnIndex("originalUrl")));
                        entry.setPostTime(cursor.getString(cursor.getColumnIndex(POST_TIME)));
                        entry.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
                        entry.setShowType(cursor.getInt(cursor.getColumnIndex(SHOW_TYPE)));
                        entry.setVideo(cursor.getInt(cursor.getColumnIndex(VIDEO)));
                        entry.setTopic(cursor.getInt(cursor.getColumnIndex(TOPIC)));
                        entry.setImages(cursor.getString(cursor.getColumnIndex(IMAGES)));
                        entry.setmTopFlag(cursor.getInt(cursor.getColumnIndex(JSON_TOP_FLAG)));
                        entry.setmArticleSource(cursor.getInt(cursor.getColumnIndex(JSON_ARTICLE_SOURCE)));
                        lifeNewsEntries.add(entry);
                    }
                    return lifeNewsEntries;
                }
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "queryNewsInfo：query :" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lifeNewsEntries;
    }

    /**
     * Writes each entry as an update or an insert, one provider round trip per existence check and
     * per write. Failures are logged per entry and do not stop the loop.
     */
    private void updateListData(ArrayList<NewsInfoEntry> mArrayListNewsData) {
        StringHelper.appendAndLogText(new StringBuilder("insert and update weatherNews areaId "), areaId, TAG);
        if (mArrayListNewsData == null || mArrayListNewsData.size() == 0) {
            return;
        }
        String where = null;
        String[] selectionArgs = null;
        // The loop runs from the last entry to the first so that, when the provider gives new rows
        // increasing _id values, the first entry gets the highest id. For [A, B, C], C, B and A
        // are inserted in that order, and queryNewsInfo's _id DESC order returns A, B, C again.
        for (int i = mArrayListNewsData.size() - 1; i >= 0; --i) {
            NewsInfoEntry entry = mArrayListNewsData.get(i);
            ContentValues values = new ContentValues();
            values.put("area_Id", areaId);
            // Every written row gets the current time, whether it is inserted or updated.
            values.put("updateTime", System.currentTimeMillis());
            values.put(ARTICLE_NO, entry.getArticleNo());
            values.put(CARD_IMAGE, entry.getCardImage());
            values.put(IMAGES, entry.getImages());
            values.put(TITLE, entry.getTitle());
            values.put(SHOW_TYPE, entry.getShowType());
            values.put(TOPIC, entry.getTopic());
            values.put(VIDEO, entry.getVideo());
            values.put(POST_TIME, entry.getPostTime());
            values.put("source", entry.getFrom());
            values.put("originalUrl", entry.getOriginalUrl());
            values.put(JSON_TOP_FLAG, entry.getmTopFlag());
            values.put(JSON_ARTICLE_SOURCE, entry.getmArticleSource());
            int id = isExistItem(entry.getArticleNo(), areaId);
            // An existing row is updated in place, so it keeps its _id and its position in the
            // descending read order.
            if (id > 0) {
                String newsTableUri = "content://com.vivo.weather.provider/weather_News/";
                Uri updateLifeNewsTableUri = Uri.parse(newsTableUri + id);
                try {
                    try (ContentProviderClient client = mResolver.acquireUnstableContentProviderClient(updateLifeNewsTableUri)) {
                        // Both where and selectionArgs are null because the row id appended to the
                        // URI selects the row.
                        client.update(updateLifeNewsTableUri, values, where, selectionArgs);
                    }
                } catch (Exception e) {
                    StringHelper.logException(e, new StringBuilder("update WeatherLifeNews err : "), TAG);
                }
            } else {
                try {
                    Uri uri = WeatherNewsTable.CONTENT_URI;
                    try (ContentProviderClient client = mResolver.acquireUnstableContentProviderClient(uri)) {
                        client.insert(uri, values);
                    }
                } catch (Exception e) {
                    StringHelper.logException(e, new StringBuilder("insert WeatherLifeNews err : "), TAG);
                }
            }
        }
    }

    public ArrayList<NewsInfoEntry> getLocalListData() {
        return queryNewsInfo();
    }

    public NewsDataEntry getNewsDataEntry() {
        return mNewsDataEntry;
    }

    public ArrayList<NewsInfoEntry> getmArrayNetListNewsData() {
        return mArrayNetListNewsData;
    }

    /**
     * Returns NODATA for empty input, a missing areaId or a response without a data key, ILLEGAL
     * when any JSONException is thrown, and SUCCESS once the list has been handed to the table.
     * RefreshStatus 1 clears the area's stored rows first.
     */
    public NetUtils.UpdateResult parse(String data, int RefreshStatus) {
        WeatherLog.verbose(TAG, "parse response string begin...");
        NetUtils.UpdateResult result = NetUtils.UpdateResult.NODATA;
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        if (TextUtils.isEmpty(areaId)) {
            WeatherLog.verbose(TAG, "no areaId ");
            return result;
        }
        // A new header is made only after the empty checks, so an early return leaves the previous
        // header in place.
        mNewsDataEntry = new NewsDataEntry();
        try {
            WeatherLog.verbose(TAG, "parse ...try to parse ");
            JSONObject mainJO = new JSONObject(data);
            WeatherLog.verbose(TAG, "parse ...mainJO = " + mainJO);
            if (mainJO.has(JSON_RETCODE)) {
                // The retcode is stored as-is, and a non-zero code is still parsed and saved.
                mNewsDataEntry.setSuccess(mainJO.getInt(JSON_RETCODE));
            }
            if (mainJO.has(JSON_DATA)) {
                JSONArray dataArray = mainJO.getJSONArray(JSON_DATA);
                if (dataArray != null) {
                    int dataSize = dataArray.length();
                    int i;
                    // Since the database writes come after the loop, a JSONException thrown inside
                    // it leaves the table unchanged.
                    mArrayNetListNewsData.clear();
                    for (i = 0; i < dataSize; i++) {
                        JSONObject dataSetJO = dataArray.getJSONObject(i);
                        NewsInfoEntry entry = new NewsInfoEntry();
                        if (dataSetJO.has(ARTICLE_NO)) {
                            String articleId = dataSetJO.getString(ARTICLE_NO);
                            entry.setArticleNo(articleId);
                        }
                        if (dataSetJO.has(FROM)) {
                            String from = dataSetJO.getString(FROM);
                            entry.setFrom(from);
                        }
                        if (dataSetJO.has(TITLE)) {
                            String title = dataSetJO.getString(TITLE);
                            entry.setTitle(title);
                        }
                        if (dataSetJO.has(ORIGINAL_URL)) {
                            String url = dataSetJO.getString(ORIGINAL_URL);
                            entry.setOriginalUrl(url);
                        }
                        if (dataSetJO.has(CARD_IMAGE)) {
                            String cardImage = dataSetJO.getString(CARD_IMAGE);
                            entry.setCardImage(cardImage);
                        }
                        if (dataSetJO.has(POST_TIME)) {
                            // When the key is present, the stored post time is the current time in
                            // milliseconds as text, not the value from the response.
                            String postTime = String.valueOf(System.currentTimeMillis());
                            entry.setPostTime(postTime);
                        }
                        if (dataSetJO.has(SHOW_TYPE)) {
                            int showType = dataSetJO.getInt(SHOW_TYPE);
                            entry.setShowType(showType);
                        }
                        if (dataSetJO.has(TOPIC)) {
                            // JSON booleans are stored as 1 or 0 to fit the integer columns read
                            // back in queryNewsInfo.
                            boolean topic = dataSetJO.getBoolean(TOPIC);
                            entry.setTopic(topic ? 1 : 0);
                        }
                        if (dataSetJO.has(VIDEO)) {
                            boolean type = dataSetJO.getBoolean(VIDEO);
                            entry.setVideo(type ? 1 : 0);
                        }
                        if (dataSetJO.has(IMAGES)) {
                            // The images array is kept as its JSON text in one string column.
                            String images = dataSetJO.getJSONArray(IMAGES).toString();
                            entry.setImages(images);
                        }
                        if (dataSetJO.has(JSON_TOP_FLAG)) {
                            int mTopFlag = dataSetJO.getInt(JSON_TOP_FLAG);
                            entry.setmTopFlag(mTopFlag);
                        }
                        if (dataSetJO.has(JSON_ARTICLE_SOURCE)) {
                            int mArticleType = dataSetJO.getInt(JSON_ARTICLE_SOURCE);
                            entry.setmArticleSource(mArticleType);
                        }
                        //Determine if there are duplicate items
                        boolean addFlag = true;
                        // Entries are compared by article number against those already kept, so
                        // the first occurrence wins. For example, items with article numbers a, b,
                        // a keep only the first a.
                        for (int j = 0; j < mArrayNetListNewsData.size(); j++) {
                            NewsInfoEntry newsInfoEntry = mArrayNetListNewsData.get(j);
                            if (newsInfoEntry != null) {
                                if (newsInfoEntry.getArticleNo().equals(entry.getArticleNo())) {
                                    addFlag = false;
                                }
                            }
                        }
                        if (addFlag) {
                            mArrayNetListNewsData.add(entry);
                        }
                    }

                    // Asking deleteMoreCapacityItem to keep 0 rows targets every stored row of the
                    // area before the new list is written.
                    if (RefreshStatus == 1) {
                        deleteMoreCapacityItem(0, areaId, mResolver);
                    }
                    // Write errors are only logged inside updateListData, so SUCCESS here does not
                    // mean every row was stored.
                    updateListData(mArrayNetListNewsData);
                    WeatherLog.verbose(TAG, "updateLifeNews ListData success ");
                    return NetUtils.UpdateResult.SUCCESS;
                } else {
                    WeatherLog.verbose(TAG, "no jsonArray data");
                }
            }
        } catch (JSONException e) {
            WeatherLog.verbose(TAG, e.toString());
            // Type mismatches, such as a non-boolean topic or a non-array images value, end here
            // as well as malformed JSON.
            return NetUtils.UpdateResult.ILLEGAL;
        }
        return result;
    }
}
