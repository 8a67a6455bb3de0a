/*
 * Defines the SQLite schema for the ad SDK's local store. It holds three ad-cache tables with one
 * shared column layout, hot-ad material paths, material precache tasks, raw report strings,
 * pending report URLs, visible-exposure report URLs and spare ads. The framework calls onCreate on
 * first open, which runs every create helper. A version change in either direction drops all nine
 * tables through dropAllTable and rebuilds them through onCreate, so no stored rows survive a
 * version change. The shorter constructors chain down to the four-argument one, filling in the
 * fixed file name, the version constant and a null cursor factory.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 创建DB
 * 创建表
 * 版本更新时删除所有表，创建新表
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";

    /**
     * 数据库名称
     */
    private static final String DB_NAME = "vivoadsdk.db";

    /**
     * 数据库版本号
     */
    private static final int VERSION = 30;

    public DBHelper(final Context context, final String name,
                    final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }

    public DBHelper(final Context context, final String name, final int version) {
        this(context, name, null, version);
    }

    /**
     * Opening with VERSION higher than the version stored in the file leads the framework to call
     * onUpgrade, and opening with a lower one leads it to call onDowngrade.
     */
    public DBHelper(final Context context, final String name) {
        this(context, name, VERSION);
    }

    /**
     * Converting to the application context keeps the helper from holding on to a shorter-lived
     * context such as an Activity.
     */
    public DBHelper(final Context context) {
        this(context.getApplicationContext(), DB_NAME);
    }

    /**
     * Normal ads go into vivo_ad, built with the same column set as the hot and splash-cache
     * tables.
     */
    private void createADTable(final SQLiteDatabase db) {
        createVivoAd(db, "vivo_ad");
    }


    /**
     * 图片地址存放表
     */
    private void createHotADMaterialTable(final SQLiteDatabase db) {
        // ad_id points at vivo_ad_hot(id) with ON DELETE CASCADE. Deleting a hot ad removes its
        // material rows only on connections where foreign-key enforcement is switched on, since
        // SQLite leaves it off by default.
        String sql = "CREATE TABLE IF NOT EXISTS vivo_ad_material_hot (" + "id_material"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "INTEGER," + "MaterialUUID varchar(100),"
                + "ad_id INTEGER," + "PicUrl varchar(100)," + "ad_create_time LONG,"
                + "FOREIGN KEY (ad_id) REFERENCES vivo_ad_hot(id) ON DELETE CASCADE);";
        db.execSQL(sql);
    }

    /**
     * 素材预缓存任务表
     */
    private void createMaterialTaskTable(final SQLiteDatabase db) {
        // Each task row keeps only the material URL and its creation time, and the autoincrement
        // id gives insertion order.
        String sql = "CREATE TABLE IF NOT EXISTS vivo_material_task (" + "id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + "create_time LONG," + "material_url TEXT" + ");";
        db.execSQL(sql);
    }

    /**
     * 广告上报原始数据表
     */
    private void createReportAdSerialStrTable(final SQLiteDatabase db) {
        // Each row pairs a report_type string with its raw serialized payload and the time it was
        // stored.
        String sql = "CREATE TABLE IF NOT EXISTS vivo_report_ad_serial_str (" + "id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + "report_type varchar(100)," + "serial_str TEXT,"
                + "create_time LONG" + ");";
        db.execSQL(sql);
    }

    /**
     * 上报任务表
     */
    private void createReprotUrlTable(final SQLiteDatabase db) {
        // One row per pending report request, holding the URL and everything needed to send it
        // again later: timestamps, retry count, touch and ad-bound coordinates, playback progress,
        // report scene and SDK type.
        String sql = "CREATE TABLE IF NOT EXISTS vivo_report_url (" + "id"
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "type INTEGER,"
            + "level INTEGER,"
            + "url TEXT,"
            + "report_flag varchar(1),"
            + "timestamp LONG,"/*时间戳*/
            + "create_time LONG," /* 任务创建时间*/
            + "retry_time INTEGER,"/* 重试次数 */
            + "touch_x FLOAT,"
            + "touch_y FLOAT,"
            + "ad_left_top_x FLOAT,"
            + "ad_left_top_y FLOAT,"
            + "ad_right_bottom_x FLOAT,"
            + "ad_right_bottom_y FLOAT,"
            + "real_x FLOAT,"
            + "real_y FLOAT,"
            + "play_mode INTEGER,"
            + "play_progress INTEGER,"/*视频播放进度*/
            + "play_duration INTEGER,"/*视频总时长*/
            + "topViewPart TEXT,"
            + "subPuuid TEXT," + "materialId TEXT,"
            + "monitorScene INTEGER," /*上报场景*/
            + "sdkType INTEGER" /*sdk类型*/
            + ");";
        db.execSQL(sql);
    }

    /**
     * 可见曝光上报表
     */
    private void createVisiableReprotUrlTable(final SQLiteDatabase db) {
        // Shares the core columns of vivo_report_url but lacks its ad-bound, real-coordinate,
        // topViewPart, subPuuid, materialId, scene and sdkType columns, and adds five text columns
        // vx through vf.
        String sql = "CREATE TABLE IF NOT EXISTS vivo_visiable_report_url (" + "id"
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "type INTEGER,"
            + "level INTEGER,"
            + "url TEXT,"
            + "report_flag varchar(1),"
            + "timestamp LONG,"/*时间戳*/
            + "create_time LONG," /* 任务创建时间*/
            + "retry_time INTEGER,"/* 重试次数 */
            + "touch_x FLOAT,"
            + "touch_y FLOAT,"
            + "play_mode INTEGER,"
            + "play_progress INTEGER,"/*视频播放进度*/
            + "play_duration INTEGER,"/*视频总时长*/
            + "vx TEXT,"
            + "ve TEXT,"
            + "vg TEXT,"
            + "vd TEXT,"
            + "vf TEXT"
            + ");";
        db.execSQL(sql);
    }

    /*
    * 缓存其他接口广告对象
    * */
    private void createSpareAd(final SQLiteDatabase db) {
        // Ads from other endpoints are kept whole as jsonStr, alongside their material URL and a
        // start and end time window.
        String sql = "CREATE TABLE IF NOT EXISTS spare_ad (" + "id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "ad_uuid TEXT, "+ "jsonStr TEXT, "
                + "material_url TEXT, "+ "start_time LONG, " + "end_time LONG, "+ "timestamp LONG " + ");";
        db.execSQL(sql);
    }

    /**
     * Reuses createVivoAd, so vivo_ad_hot has exactly the columns of vivo_ad and a row can be read
     * from either table with the same code.
     */
    private void createVivoAdHotTable(final SQLiteDatabase db) {
        createVivoAd(db, "vivo_ad_hot");
    }

    private void createVivoAdPerformanceSplashTable(final SQLiteDatabase db) {
        createVivoAd(db, "vivo_ad_cache_splash");
    }

    private void createVivoAd(final SQLiteDatabase db, final String tableName) {
        // The table name is joined straight into the SQL, and the callers here pass only fixed
        // literals. ad_custom_h5_source is the only column with a default, so a row inserted
        // without it reads 0 instead of NULL.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (" + "id"
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "jsonStr TEXT,"
            + "position_id TEXT,"
            + "ad_group_id TEXT,"
            + "ad_uuid TEXT,"
            + "ad_type INTEGER,"
            + "ad_style INTEGER,"
            + "file_flag INTEGER,"
            + "dsp_id TEXT,"
            + "priority INTEGER," //优先级
            + "bidPrice INTEGER," //出价
            + "supportRtb INTEGER,"
            + "ad_order INTEGER,"
            + "target_times TEXT,"
            + "token TEXT,"
            + "materials TEXT,"
            + "app_info TEXT,"
            + "rpk_app TEXT,"
            + "tag TEXT,"
            + "link_url TEXT,"
            + "webview_type INTEGER,"
            + "dld_type INTEGER,"
            + "linkUrlPreload INTEGER,"
            + "link_url_preload INTEGER,"
            + "deep_link TEXT,"
            + "quick_link TEXT,"
            + "show_time INTEGER,"
            + "countdown INTEGER,"
            + "jump_button INTEGER,"
            + "click_redirect INTEGER,"
            + "click_area INTEGER,"
            + "viewability_urls TEXT,"
            + "dislikes TEXT,"
            + "dislike_url TEXT,"
            + "cache_expires TEXT,"
            + "distribution_type INTEGER,"
            + "source TEXT,"
            + "source_avatar TEXT,"
            + "buttons TEXT," //按钮
            + "ad_logo TEXT,"
            + "ad_text TEXT,"
            + "guide_bar_tag TEXT,"
            + "bottom_bar_action INTEGER,"
            + "ad_custom_h5_source INTEGER DEFAULT 0,"
            + "buttonDelayShow INTEGER,"
            + "validate_min_from INTEGER,"
            + "validate_max_end INTEGER,"
            + "abandon INTEGER,"
            + "deleted INTEGER,"
            + "load_timestamp INTEGER,"
            + "show_timestamp INTEGER,"
            + "click_timestamp INTEGER,"
            + "req_id TEXT,"
            + "reprot_ids TEXT,"
            + "sdkExtConfig TEXT,"
            + "install_referrer TEXT,"
            + "guide TEXT,"
            + "flow_buttons TEXT"
            + ");";
        db.execSQL(sql);
    }

    /**
     * 删除所有表，适用于版本变更
     */
    private void dropAllTable(final SQLiteDatabase db) {
        // Every DROP uses IF EXISTS, so a schema that was only partly created can still be
        // cleared. An exception stops the remaining drops and is logged rather than thrown. The
        // caller then goes on to onCreate, whose IF NOT EXISTS statements leave any table that was
        // not dropped as it is.
        try {
            db.execSQL("DROP TABLE IF EXISTS vivo_report_url");
            db.execSQL("DROP TABLE IF EXISTS vivo_visiable_report_url");
            db.execSQL("DROP TABLE IF EXISTS vivo_ad");
            db.execSQL("DROP TABLE IF EXISTS vivo_material_task");
            db.execSQL("DROP TABLE IF EXISTS vivo_ad_material_hot");
            db.execSQL("DROP TABLE IF EXISTS vivo_ad_hot");
            db.execSQL("DROP TABLE IF EXISTS vivo_report_ad_serial_str");
            db.execSQL("DROP TABLE IF EXISTS spare_ad");
            db.execSQL("DROP TABLE IF EXISTS vivo_ad_cache_splash");
        } catch (Exception e) {
            VADLog.e(TAG, "dropAllTable..., error: " + e);
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        VADLog.i(TAG, "onCreate(SQLiteDatabase db)");
        // A single try wraps all the creates, so an exception skips every table after the one that
        // failed and is only logged. The order places vivo_ad_hot before vivo_ad_material_hot, the
        // table whose foreign key refers to it.
        try {
            //普通广告表
            createADTable(db);
            //创建上报请求表
            createReprotUrlTable(db);
            //创建素材预缓存表
            createMaterialTaskTable(db);
            //创建hot广告表
            createVivoAdHotTable(db);
            //创建素材缓存表
            createHotADMaterialTable(db);
            //创建serial_str缓存表
            createReportAdSerialStrTable(db);
            // 创建可视化上报表
            createVisiableReprotUrlTable(db);
            //创建其他接口广告cache
            createSpareAd(db);
            // 创建开屏预加载广告表
            createVivoAdPerformanceSplashTable(db);
        } catch (Exception e) {
            VADLog.e(TAG, "onCreate Error...", e);
        }
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        VADLog.i(TAG, "onDowngrade version from " + oldVersion + " to " + newVersion);
        //降级删除所有表，创建新表
        if (newVersion < oldVersion) {
            // Example: a file stored at version 31 and opened with VERSION 30 has all nine tables
            // dropped and recreated empty.
            dropAllTable(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        VADLog.i(TAG, "onUpgrade version from " + oldVersion + " to " + newVersion);
        //升级删除所有表，创建新表
        if (newVersion > oldVersion) {
            // Example: a file stored at version 29 and opened with VERSION 30 loses its cached ads
            // and pending reports, because every table is dropped and recreated empty.
            dropAllTable(db);
            onCreate(db);
        }
    }
}
