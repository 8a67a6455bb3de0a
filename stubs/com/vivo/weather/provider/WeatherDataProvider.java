package com.vivo.weather.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the companion weather data app's provider (authority com.vivo.weather.provider),
 * which this app reads its weather, cities, alerts and settings from. Each first path segment is a
 * table (localweather, cityorder, hourdata, cityAQI, alert, weather_index, banner, pushnotify,
 * rainnotify, weather_widget, authorization ...), "table/N" is row _id N. A table is made when it
 * is first named and a column when a query, insert or update first names it, so the provider
 * stores whatever the app and the receiver give it and answers queries from that. A column takes
 * the type of the first value written to it (NUMERIC when a query names it first), so that the
 * string arguments of a selection ("interval=?", "60") match the numbers stored. After a delete of
 * cityorder rows, the rows left keep their order with orderid 1..n, without gaps, as the app takes
 * it to run; a row being previewed (orderid Integer.MAX_VALUE) stays last.
 */
public class WeatherDataProvider extends ContentProvider {
    private static final Pattern MISSING_COLUMN = Pattern.compile("(?:no such column: |has no column named )([A-Za-z_][A-Za-z0-9_]*)");
    private SQLiteOpenHelper helper;

    protected String databaseName() {
        return "weather_provider.db";
    }

    /**
     * Rows the app expects before anything was fetched: the one row of the local settings (_id 1:
     * locating off, Celsius), the authorization state (0 unknown) and the auto update settings.
     */
    protected void seed(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE localweather (_id INTEGER PRIMARY KEY AUTOINCREMENT, lbsstate INTEGER DEFAULT 0, "
                + "temperatureunit INTEGER DEFAULT 0, doubleclock INTEGER DEFAULT 0, longitude TEXT, latitude TEXT)");
        db.execSQL("INSERT INTO localweather (_id) VALUES (1)");
        db.execSQL("CREATE TABLE authorization (_id INTEGER PRIMARY KEY AUTOINCREMENT, authorization_status INTEGER DEFAULT 0)");
        db.execSQL("INSERT INTO authorization (_id) VALUES (1)");
        db.execSQL("CREATE TABLE autoupdate (_id INTEGER PRIMARY KEY AUTOINCREMENT, upgrade TEXT, autoupdate INTEGER DEFAULT 1)");
        db.execSQL("INSERT INTO autoupdate (_id) VALUES (1)");
        db.execSQL("CREATE TABLE cityorder (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, area_id TEXT, local TEXT DEFAULT '', "
                + "added INTEGER DEFAULT 1, orderid INTEGER DEFAULT 0, noticemark TEXT DEFAULT '', recommend INTEGER DEFAULT 0, "
                + "timezone TEXT, countryname TEXT, updatetime TEXT, currentdate TEXT, releasetime TEXT, temp TEXT, low TEXT, high TEXT, "
                + "condition_real TEXT, condition_real_code TEXT, icon INTEGER DEFAULT -1, new_bg INTEGER DEFAULT 0, "
                + "invalid INTEGER DEFAULT 0, interval INTEGER DEFAULT 60)");
        // Daily forecast rows of a city (read by position: condition, code, background, sun times).
        db.execSQL("CREATE TABLE forecast (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_id TEXT, city TEXT, date TEXT, week TEXT, "
                + "condition TEXT, condition_code TEXT, new_bg INTEGER DEFAULT 0, high TEXT, low TEXT, sunrise TEXT, sunset TEXT)");
        // A city's subject cards (the life page reads them by area_id, the subject request stores them).
        db.execSQL("CREATE TABLE city_subjects (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_id TEXT, subject_id TEXT, subjectno TEXT, "
                + "banner TEXT, url TEXT, show INTEGER DEFAULT 0, type INTEGER DEFAULT 0, name TEXT, subjectdesc TEXT, "
                + "click_action INTEGER DEFAULT 0, deeplink_url TEXT)");
        // Whether the user skipped the link (network) prompt: row _id 1.
        db.execSQL("CREATE TABLE linkstatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, skipstatus INTEGER DEFAULT 0)");
        db.execSQL("INSERT INTO linkstatus (_id) VALUES (1)");
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), databaseName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                seed(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("no table in " + uri);
        }
        return segments.get(0).replaceAll("[^A-Za-z0-9_]", "_");
    }

    /**
     * The selection with "_id=N" added when the URI names one row.
     */
    private static String selection(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 1 && TextUtils.isDigitsOnly(segments.get(1))) {
            String byId = "_id=" + segments.get(1);
            return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    private SQLiteDatabase db(String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return db;
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        try {
            db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + type);
        } catch (SQLiteException e) {
            // Another caller (the app queries from several threads) added it first.
            if (e.getMessage() == null || !e.getMessage().contains("duplicate column")) {
                throw e;
            }
        }
    }

    private static void addColumns(SQLiteDatabase db, String table, ContentValues values) {
        if (values == null) {
            return;
        }
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            for (String key : values.keySet()) {
                if (cursor.getColumnIndex(key) < 0) {
                    Object value = values.get(key);
                    addColumn(db, table, key, value instanceof String ? "TEXT" : value instanceof Float || value instanceof Double ? "REAL"
                            : value instanceof Number || value instanceof Boolean ? "INTEGER" : value instanceof byte[] ? "BLOB" : "NUMERIC");
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs a statement again after adding each column it names that the table lacks.
     */
    private interface Statement<T> {
        T run();
    }

    private static <T> T withColumns(SQLiteDatabase db, String table, Statement<T> statement) {
        for (int i = 0; ; i++) {
            try {
                return statement.run();
            } catch (SQLiteException e) {
                Matcher m = MISSING_COLUMN.matcher(String.valueOf(e.getMessage()));
                if (i >= 64 || !m.find()) {
                    throw e;
                }
                addColumn(db, table, m.group(1), "NUMERIC");
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final String table = table(uri);
        final SQLiteDatabase db = db(table);
        final String where = selection(uri, selection);
        Cursor cursor = withColumns(db, table, () -> db.query("\"" + table + "\"", projection, where, selectionArgs, null, null, sortOrder));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = db(table);
        addColumns(db, table, values);
        boolean empty = values == null || values.size() == 0;
        long id = db.insert("\"" + table + "\"", empty ? "_id" : null, empty ? null : values);
        notify(uri);
        return id < 0 ? null : ContentUris.withAppendedId(Uri.parse(uri.getScheme() + "://" + uri.getAuthority() + "/" + uri.getPathSegments().get(0)), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final String table = table(uri);
        final SQLiteDatabase db = db(table);
        addColumns(db, table, values);
        final String where = selection(uri, selection);
        int rows = withColumns(db, table, () -> db.update("\"" + table + "\"", values, where, selectionArgs));
        if (rows > 0) {
            notify(uri);
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final String table = table(uri);
        final SQLiteDatabase db = db(table);
        final String where = selection(uri, selection);
        int rows = withColumns(db, table, () -> db.delete("\"" + table + "\"", where, selectionArgs));
        if (rows > 0) {
            if ("cityorder".equals(table)) {
                renumberCityOrder(db);
            }
            notify(uri);
        }
        return rows;
    }

    /**
     * Gives the cityorder rows orderid 1..n in their order; the previewed row keeps Integer.MAX_VALUE.
     */
    private static void renumberCityOrder(SQLiteDatabase db) {
        try (Cursor cursor = db.query("cityorder", new String[]{"_id"}, "orderid<>?",
                new String[]{String.valueOf(Integer.MAX_VALUE)}, null, null, "orderid, _id")) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("orderid", cursor.getPosition() + 1);
                db.update("cityorder", values, "_id=?", new String[]{cursor.getString(0)});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + uri.getAuthority() + "." + table(uri);
    }

    private void notify(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
