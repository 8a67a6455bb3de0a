/*
 * Opens "theme.db" at schema version 5. The database holds one theme table and keeps a default
 * theme row whose id comes from ThemeResUtils and whose name and description come from string
 * resources. onCreate builds the table and inserts that row. onUpgrade first adds the version
 * column if the table's stored SQL lacks the word, then refreshes the default row's name,
 * description and version, and finally attempts the insert. updateTheme writes only the arguments
 * that pass their thresholds to the row matching the given id.
 */
package com.vivo.weather.theme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;

import app.theme.ThemeResUtils;

public class ThemeDBHelper extends SQLiteOpenHelper {
    /**
     * These values are computed once in the constructor and shared by the insert and upgrade
     * paths, so all of them describe the same default row.
     */
    public final String themeId;
    public final String themeName;
    public final String themeDescription;
    public final Context context;

    public ThemeDBHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper run onUpgrade on existing databases;
        // no cursor factory is used.
        super(context, "theme.db", null, 5);
        this.context = context;
        themeId = ThemeResUtils.getThemeIdFromMetaData(context);
        themeName = context.getResources().getString(R.string.default_theme_name_viewos);
        themeDescription = context.getResources().getString(R.string.default_theme_description_viewos);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The unique themeId means a second insert of the same id fails. Unset usestatus and
        // version default to 0 and -1.
        db.execSQL("create table theme(_id integer primary key autoincrement,themeId text unique,downloadstatus integer,downloadprogress float,usestatus integer default 0, md5 text,name text,version integer default -1, description text,showOrder integer,createTime long)");
        insertDefaultTheme(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeatherLog.info("ThemeDBHepler", "update themeDatabase---oldVersion " + oldVersion + ", newVersion " + newVersion);
        // Because this helper always passes version 5, this check holds on every upgrade.
        if (newVersion >= 3) {
            boolean columnVersionExists = false;
            Cursor cursor = null;
            try {
                // The LIKE test matches the table's stored CREATE statement against any text
                // containing "version", so a longer column name containing it also counts as
                // present.
                cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", 
                        new String[]{"theme", "%version%"});
                if (cursor != null && cursor.moveToFirst()) {
                    columnVersionExists = true;
                }
            } catch (Exception e) {
                WeatherLog.error("ThemeDBHepler", "checkColumnExists..." + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            WeatherLog.info("ThemeDBHepler", "checkColumnExists ".concat(String.valueOf(columnVersionExists)));
            // A failure to add the column is only logged, and the update below still runs.
            if (!columnVersionExists) {
                WeatherLog.d("ThemeDBHepler", "add column version");
                try {
                    db.execSQL("ALTER table theme ADD version integer default -1;");
                } catch (Exception e2) {
                    WeatherLog.error("ThemeDBHepler", "createNewColumnToNewDatabasesfor3 " + e2.getMessage());
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("themeId", themeId);
            cv.put("name", themeName);
            cv.put("description", themeDescription);
            cv.put("version", ThemeResUtils.getDefaultThemeVersion(context));
            // Only the listed columns of an existing default row are updated, so its download,
            // use and order columns keep their values.
            db.update("theme", cv, "themeId=?", new String[]{themeId});
        }
        // If the default row already exists, this plain insert hits the unique themeId and adds no row.
        insertDefaultTheme(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeatherLog.info("ThemeDBHepler", "onDowngrade themeDatabase---oldVersion " + oldVersion + ", newVersion " + newVersion);
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * db.insert reports a conflict on the unique themeId by returning -1 rather than throwing, so
     * calling this when the row exists only logs.
     */
    public final void insertDefaultTheme(SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        cv.put("themeId", themeId);
        cv.put("name", themeName);
        cv.put("description", themeDescription);
        cv.put("version", ThemeResUtils.getDefaultThemeVersion(context));
        db.insert("theme", "", cv);
        WeatherLog.d("ThemeDBHepler", "insertNewDefaultTheme" + this.themeId);
    }

    /**
     * Each argument is written only if it passes its test: status above 0, progress at least 0,
     * non-empty md5, showOrder and createTime at least 0, and version at least 1. If none pass,
     * the update receives empty values, which SQLiteDatabase.update rejects with an
     * IllegalArgumentException.
     */
    public final void updateTheme(String themeId, int downLoadStatus, float downLoadProgress, String md5, int showOrder, long createTime, int version) {
        ContentValues values = new ContentValues();
        // getWritableDatabase may create or upgrade the database first, running onCreate or
        // onUpgrade.
        SQLiteDatabase database = getWritableDatabase();
        if (downLoadStatus > 0) {
            values.put("downloadstatus", downLoadStatus);
        }
        if (downLoadProgress >= 0.0f) {
            // Progress above 100 is clamped; for example, 120.5 is stored as 100.
            values.put("downloadprogress", downLoadProgress > 100.0f ?  100.0f : downLoadProgress);
        }
        if (!TextUtils.isEmpty(md5)) {
            values.put("md5", md5);
        }
        if (!TextUtils.isEmpty("")) {
            values.put("name", "");
        }
        if (!TextUtils.isEmpty("")) {
            values.put("description", "");
        }
        if (showOrder >= 0) {
            values.put("showOrder", showOrder);
        }
        if (createTime >= 0) {
            values.put("createTime", createTime);
        }
        if (version >= 1) {
            values.put("version", version);
        }
        // An id with no matching row updates nothing, and no row is inserted.
        database.update("theme", values, "themeId=?", new String[]{themeId});
    }
}
