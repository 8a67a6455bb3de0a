/*
 * Declares the Room database that stores earthquake history. It exposes a volatile singleton slot
 * and an abstract accessor for the repository that runs queries. It also offers a four-thread
 * executor with named threads and a lock object that callers share for database work.
 */
package com.vivo.weather.earthquake.model;

import androidx.room.RoomDatabase;

import earthquake.history.EarthquakeDbLock;
import earthquake.history.EarthquakeRepository;

import executor.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 地震历史记录库
 */
public abstract class EarthquakeHistoryDatabase extends RoomDatabase {
    public static volatile EarthquakeHistoryDatabase instance;

    public abstract EarthquakeRepository earthquakeDao();

    public static final ExecutorService dbExecutor =
            Executors.newFixedThreadPool(4, new NamedThreadFactory("EarthquakeDBTP"));
    public static final EarthquakeDbLock dbLock = new EarthquakeDbLock();
}
