package com.vivo.vipc.databus.storage;

import android.os.Bundle;

/**
 * Stand-in for the vipc data bus SDK: a key/value store of the bus (memory, mmkv, SQLite...).
 * put/take write and read a producer's values; call answers the same operations when another app
 * reaches them through this app's VipcProvider.
 */
public interface Storage {
    boolean put(String authority, String schema, String key, byte[] data);

    byte[] take(String authority, String schema, String key);

    boolean putComplex(String authority, String schema, String key, Bundle complexData);

    Bundle takeComplex(String authority, String schema, String key);

    Bundle call(String method, Bundle args);
}
