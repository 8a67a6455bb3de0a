package com.vivo.weather.earthquake.model;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import earthquake.history.EarthquakeRepository;

import app.weather.handler.MultiHandler;

import migration.DbMigration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.SqliteConfiguration;
import sqlite.SqliteOpenHelper;

/**
 * 地震历史记录库实现类
 */
public final class EarthquakeHistoryDatabase_Impl extends EarthquakeHistoryDatabase {
    public volatile EarthquakeRepository dao;

    @Override
    public final InvalidationTracker c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only earthquake_history_table is watched for changes; there are no shadow tables or
        // views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "earthquake_history_table");
    }

    @Override
    public final SqliteOpenHelper d(DatabaseConfiguration configuration) {
        final RoomOpenHelper callback = new RoomOpenHelper(configuration, new MultiHandler(
                this));

        final Context context = configuration.b;
        // Fail before any helper is created, so a configuration without a context never reaches
        // the open helper factory.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SqliteConfiguration sqliteConfig = new SqliteConfiguration();
        sqliteConfig.context = context;
        sqliteConfig.name = configuration.c;
        sqliteConfig.callback = callback;
        sqliteConfig.useNoBackupDirectory = false;
        SqliteOpenHelper _helper = configuration.a.create(sqliteConfig);
        return _helper;
    }

    @Override
    public final List<DbMigration> e() {
        // Empty list: no migrations are registered for this database.
        return Arrays.asList(new DbMigration[0]);
    }

    @Override
    public final Set f() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> g() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The repository is registered with no type converters.
        _typeConvertersMap.put(EarthquakeRepository.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy init: dao is volatile and re-checked under the lock, so concurrent first
     * calls create exactly one EarthquakeRepository per database.
     */
    @Override
    public EarthquakeRepository earthquakeDao() {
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
