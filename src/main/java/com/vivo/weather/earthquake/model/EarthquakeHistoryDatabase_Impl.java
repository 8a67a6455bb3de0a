/*
 * Room implementation of the earthquake history database with one table, earthquake_history_table.
 * createOpenHelper builds the SQLite helper, and its delegate creates, drops, validates and opens
 * that table at schema version 1. The invalidation tracker watches the same table. earthquakeDao
 * lazily creates one EarthquakeRepository per database instance, and clearAllTables empties the
 * table inside a transaction.
 */
package com.vivo.weather.earthquake.model;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import earthquake.history.EarthquakeRepository;

import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地震历史记录库实现类
 */
public final class EarthquakeHistoryDatabase_Impl extends EarthquakeHistoryDatabase {
    /**
     * Written into room_master_table when the tables are created and compared on every open. If
     * this value changes while an older file stays on disk, Room sees a mismatch and will not open
     * that file as it is.
     */
    public static final String IDENTITY_HASH = "earthquake_history_table_v1";
    /**
     * Volatile so the unsynchronized first check in earthquakeDao sees a fully built repository
     * that another thread published.
     */
    public volatile EarthquakeRepository dao;

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, and endTransaction in the finally block rolls it
            // back if execSQL throws before setTransactionSuccessful.
            beginTransaction();
            db.execSQL("DELETE FROM `earthquake_history_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views, so only changes to earthquake_history_table notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "earthquake_history_table");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version 1 is the schema version Room compares with the stored user_version
        // to decide whether migrations are needed.
        final RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `earthquake_history_table` (`eventId` INTEGER NOT NULL, `magnitude` REAL NOT NULL, `epicenter` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `startAt` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is Room's fixed slot for the identity hash; INSERT OR REPLACE keeps
                // exactly one such row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `earthquake_history_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Room calls createAllTables before this, so registered callbacks see the finished
                // schema.
                if (mCallbacks != null) {
                    for (Callback roomCallback : mCallbacks) {
                        roomCallback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker is initialized, because the tracker
                // works on the opened database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback roomCallback : mCallbacks) {
                        roomCallback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The same six columns as the history record; eventId is the primary key.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
                columns.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("magnitude", new TableInfo.Column("magnitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("epicenter", new TableInfo.Column("epicenter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("startAt", new TableInfo.Column("startAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("earthquake_history_table", columns, new HashSet<>(0), new HashSet<>(0));
                // TableInfo.read reads the live table's columns and keys. Any difference in column
                // name, type, nullability or primary-key position from the expected table (for
                // example epicenter being NOT NULL) makes equals fail, and Room then refuses to
                // open the database.
                TableInfo existing = TableInfo.read(db, "earthquake_history_table");
                return expected.equals(existing) ? new RoomOpenHelper.ValidationResult(true, null)
                        : new RoomOpenHelper.ValidationResult(false, "earthquake_history_table\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);

        final Context context = configuration.context;
        // Fails fast here, before any SQLite helper is built from a configuration that has no
        // context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(configuration.name).callback(callback).noBackupDirectory(false).build();
        // A null configuration name gives an in-memory database; otherwise the name is the
        // database file name.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(sqliteConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so only manually supplied migrations can move this
        // schema forward.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The repository needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(EarthquakeRepository.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public EarthquakeRepository earthquakeDao() {
        // Double-checked locking. The fast path skips the lock once dao is set, and the second
        // check under the lock stops two threads from each creating a repository.
        if (dao != null) {
            return dao;
        } else {
            synchronized(this) {
                if (dao == null) {
                    dao = new EarthquakeRepository(this);
                }
                return dao;
            }
        }
    }
}
