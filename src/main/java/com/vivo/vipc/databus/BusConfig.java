/*
 * Holds the bus configuration for the whole process. init records the application context and
 * stores a BusConfig built from a Builder. The static getters for storage, default key and
 * scheduler throw IllegalStateException until init has run, and a later init replaces the earlier
 * instance. The Builder fills any gaps: "memory" as the default key, four built-in storage keys
 * when none are given, a built-in instance for each supported key not added by hand, and a default
 * scheduler. The observer helpers use the stored application context, so they also need init
 * first.
 */
package com.vivo.vipc.databus;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;

import com.vivo.vipc.databus.interfaces.Scheduler;
import com.vivo.vipc.databus.storage.MemoryStorage;
import com.vivo.vipc.databus.storage.MmkvStorage;
import com.vivo.vipc.databus.storage.SQLiteSdCardStorage;
import com.vivo.vipc.databus.storage.SQLiteStorage;
import com.vivo.vipc.databus.storage.Storage;
import com.vivo.vipc.databus.utils.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vipc.producer.VipcLog;

/**
 * 用于BUS初始化的参数类
 */
public class BusConfig {
    private static final String TAG = "BusConfig";

    /**
     * notifyChange api flags 不延时
     */
    public static final int NOTIFY_NO_DELAY = 32768;

    private Scheduler scheduler;
    /**
     * Maps a storage key to its instance. Only keys added through addStorage or filled in by build
     * are present.
     */
    private Map<String, Storage> storageMap;
    private String defaultStorage;

    /**
     * Volatile so that threads reading the instance see the one most recently stored by init.
     */
    private static volatile BusConfig mInstance;
    private static Context applicationContext;

    /**
     * init用 构造函数
     *
     * @param builder builder
     */
    private BusConfig(Builder builder) {
        storageMap = builder.storageMap;
        defaultStorage = builder.defaultStorage;
        scheduler = builder.scheduler;
    }

    /**
     * 初始化函数，使用默认的Builder配置
     *
     * @param context 传入的上下文
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalStateException("applicationContext is null");
        }
        // Only the application context is kept, so an Activity passed in here is not retained.
        BusConfig.applicationContext = context.getApplicationContext();
        mInstance = new BusConfig.Builder().build();
        VipcLog.debug(TAG, "BusConfig init 1");
    }

    /**
     * 初始化函数
     *
     * @param context 传入的上下文
     * @param builder 传入的builder用来构造实例
     */
    public static synchronized void init(Context context, Builder builder) {
        if (context == null) {
            throw new IllegalStateException("applicationContext is null");
        }
        BusConfig.applicationContext = context.getApplicationContext();
        // build is private to Builder, so a configured Builder only becomes live through this
        // call.
        mInstance = builder.build();
        VipcLog.debug(TAG, "BusConfig init 2");
    }

    /**
     * 返回上下文
     *
     * @return 返回context的application
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * 获取默认存储策略
     *
     * @return 返回默认的key
     */
    public static String getDefaultStorageKey() {
        BusConfig busConfig = getInstance();
        return busConfig.defaultStorage;
    }

    /**
     * 返回单例实例
     *
     * @return 如果没有初始化过则报错，否则返回实例
     */
    private static synchronized BusConfig getInstance() {
        // Callers that use the bus before any init fail here instead of getting null storage or
        // scheduler values.
        if (mInstance == null) {
            throw new IllegalStateException("BusConfig not initialized");
        }
        return mInstance;
    }

    /**
     * 返回调度器
     *
     * @return 返回单例的调度器
     */
    public static Scheduler getScheduler() {
        BusConfig busConfig = getInstance();
        return busConfig.scheduler;
    }

    /**
     * 获取存储接口
     *
     * @param key 存储类型key
     * @return 返回单例的任意类型存储类
     */
    public static Storage getStorage(String key) {
        BusConfig busConfig = getInstance();
        // Returns null for a key that has no instance. This includes a custom default key that was
        // never given an instance through addStorage.
        return busConfig.storageMap.get(key);
    }

    /**
     * bus初始化参数类
     */
    public static class Builder {
        private Scheduler scheduler;
        private List<String> supportStorageList;
        /**
         * build only adds built-in instances for keys missing from this map, so a storage added
         * under "SQLite", "SQLiteSdCard", "memory" or "mmkv" takes the place of the built-in one.
         */
        private Map<String, Storage> storageMap = new HashMap<>(4);
        private String defaultStorage;

        /**
         * 新增存储插口
         *
         * @param key     存储类型key
         * @param storage 新定义的存储类实例
         * @return 构造类本身
         */
        public Builder addStorage(String key, Storage storage) {
            storageMap.put(key, storage);
            return this;
        }

        /**
         * 定义默认存储策略
         *
         * @param defaultStorage 预定义的存储策略类型key
         * @return 构造类本身
         */
        public Builder defaultStorage(String defaultStorage) {
            this.defaultStorage = defaultStorage;
            return this;
        }

        /**
         * 自定义调度器
         *
         * @param scheduler 调度器实例
         * @return 构造类本身
         */
        public Builder scheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * 设置产品支持的存储策略
         *
         * @param supportStorages 产品支持的存储策略
         * @return 构造类本身
         */
        public Builder supportStorage(String... supportStorages) {
            // The array is copied into a growable ArrayList because build may append the default
            // key. The fixed-size list from Arrays.asList would throw on add.
            this.supportStorageList = new ArrayList<>(Arrays.asList(supportStorages));
            return this;
        }

        /**
         * 生成bus初始化参数实例
         *
         * @return 本参数类对应的bus配置实例
         */
        private BusConfig build() {
            // When no default key is set, "memory" is used.
            if (this.defaultStorage == null) {
                this.defaultStorage = "memory";
            }

            if (this.supportStorageList == null) {
                this.supportStorageList = new ArrayList<>(Arrays.asList("mmkv", "SQLite", "SQLiteSdCard", "memory"));
            }

            // The default key is always made supported. For example, supportStorage("mmkv") with
            // defaultStorage("SQLite") gives the list [mmkv, SQLite], so the map gets the SQLite
            // and mmkv instances but no memory instance.
            if (!this.supportStorageList.contains(this.defaultStorage)) {
                this.supportStorageList.add(this.defaultStorage);
            }

            if (supportStorageList.contains("SQLite") && !storageMap.containsKey("SQLite")) {
                storageMap.put("SQLite", SQLiteStorage.getInstance());
            }

            if (supportStorageList.contains("SQLiteSdCard") && !storageMap.containsKey("SQLiteSdCard")) {
                storageMap.put("SQLiteSdCard", SQLiteSdCardStorage.getInstance());
            }

            if (supportStorageList.contains("memory") && !storageMap.containsKey("memory")) {
                storageMap.put("memory", MemoryStorage.getInstance());
            }

            if (supportStorageList.contains("mmkv") && !storageMap.containsKey("mmkv")) {
                storageMap.put("mmkv", MmkvStorage.getInstance());
            }

            // Without a custom scheduler, the shared Schedulers instance is used.
            if (this.scheduler == null) {
                this.scheduler = Schedulers.getInstance();
            }

            return new BusConfig(this);
        }
    }

    /**
     * 是否为严格模式，当前始终返回true
     *
     * @return true
     */
    @Deprecated
    private static boolean inStrictMode() {
        return true;
    }

    /**
     * notifyChange，用于数据更新后的通知
     *
     * @param context 调用者的context
     * @param uri     uri
     */
    @SuppressLint("WrongConstant")
    public static void notifyChange(Context context, Uri uri) {
        int version = Build.VERSION.SDK_INT;
        final ContentResolver resolver = context.getContentResolver();
        // The three-argument notifyChange with a flags int exists from Android R on. The raw flag
        // value is why the lint check is suppressed, and older releases fall back to the
        // two-argument form.
        if (version >= Build.VERSION_CODES.R) {
            resolver.notifyChange(uri, null, BusConfig.NOTIFY_NO_DELAY);
        } else {
            resolver.notifyChange(uri, null);
        }
        VipcLog.debug(TAG, "notifyChange--uri:" + uri.toString());
    }

    /**
     * 注册监听uri的变化，如果触发更新，则回调observer的onChange
     *
     * @param uri          uri
     * @param notifyForDescendents 对触发对路径下级文件的uri也进行监听
     * @param observer     监听的observer
     */
    public static void registerContentObserver(Uri uri, boolean notifyForDescendents, ContentObserver observer) {
        // Uses the context stored by init, so calling this before init fails on a null context.
        BusConfig.getApplicationContext().getContentResolver().registerContentObserver(uri, notifyForDescendents, observer);
    }

    /**
     * 取消注册监听uri的变化
     *
     * @param observer     监听的observer
     */
    public static void unregisterContentObserver(ContentObserver observer) {
        // Only stops callbacks for the same observer instance that was passed to
        // registerContentObserver.
        BusConfig.getApplicationContext().getContentResolver().unregisterContentObserver(observer);
    }
}
