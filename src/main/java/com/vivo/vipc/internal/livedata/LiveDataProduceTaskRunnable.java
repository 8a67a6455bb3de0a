/*
 * Produces live data for a given schema and cmd outside a fetch, then hands the result to
 * LiveDataPersistRunnable on the action executor, which decides between delete, update and insert.
 * Like LiveDataProduceRunnable, it turns a null result or an exception from produce into a
 * LiveData with error code -3. It sets no fetchId or fetchFromPkgName, and it takes the schema
 * from its caller instead of from the producer. The producer runs on whichever thread calls run;
 * the database work happens later on the executor.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentValues;
import android.content.Context;

import com.vivo.vipc.internal.manager.VipcThreads;
import pager.StringHelper;
import com.vivo.vipc.livedata.LiveData;
import com.vivo.vipc.livedata.LiveDataProducer;
import vipc.producer.VipcLog;

import java.util.concurrent.ExecutorService;

/**
 * LiveDataMananger
 * 从LiveDataProducer中获取livedata数据
 */
public final class LiveDataProduceTaskRunnable implements Runnable {
    public final LiveDataManager manager;
    public final LiveDataProducer producer;
    public final Context context;
    public final int cmd;
    public final ContentValues values;
    /**
     * Stamped on the result and used in logs; LiveDataPersistRunnable combines it with cmd into
     * the module_path key.
     */
    public final String schema;
    /**
     * Passed along unchanged to the LiveDataPersistRunnable constructor.
     */
    public final long expireTime;

    public LiveDataProduceTaskRunnable(LiveDataManager liveDataManager, LiveDataProducer liveDataProducer, Context context, int cmd, ContentValues contentValues, String schema, long expire) {
        this.manager = liveDataManager;
        this.producer = liveDataProducer;
        this.context = context;
        this.cmd = cmd;
        this.values = contentValues;
        this.schema = schema;
        this.expireTime = expire;
    }

    @Override
    public final void run() {
        LiveData liveData;
        int cmd = this.cmd;
        Context context = this.context;
        String schema = this.schema;
        LiveDataManager liveDataManager = this.manager;
        LiveDataProducer liveDataProducer = this.producer;
        try {
            // The ContentValues given to the constructor are passed to produce as its parameter.
            liveData = liveDataManager.wrapProducer(liveDataProducer).produce(context, cmd, this.values);
            if (liveData == null) {
                liveData = LiveData.obtain(-3,
                        liveDataProducer.getClass().getName() + " produce livedata return null");
                VipcLog.warn("LiveDataMananger", "null result return from schema : " + schema);
            }
        } catch (Exception exception) {
            liveData = LiveData.obtain(
                    -3,
                    "crash while produce liveData!",
                    exception);
            VipcLog.errorWithException(
                    "LiveDataMananger",
                    StringHelper.createBuilderTriple("schema[", schema, "] cause exception: ").append(exception.getMessage()).toString(),
                    exception);
        }
        String packageName = liveDataManager.getPackageName(context);
        SimpleLiveData simpleLiveData = (SimpleLiveData) liveData;
        simpleLiveData.packageName = packageName;
        simpleLiveData.schema = schema;
        simpleLiveData.cmd = cmd;
        simpleLiveData.version = liveDataProducer.getVersion();
        // Checked before anything is scheduled, so a negative version throws on this thread and
        // nothing is persisted.
        if (liveData.getVersion() < 0) {
            throw new RuntimeException(liveDataProducer.getClass().getName() + " getVersion() must >= 0");
        }
        // Read here on the producing thread and carried inside the persist task.
        int encryptEnable = liveDataProducer.isEncryptEnable();
        // Persisting runs as its own task on the bus's action executor.
        VipcThreads.getInstance().actionExecutor.execute(new LiveDataPersistRunnable(encryptEnable, this.expireTime, this.context, this.manager, simpleLiveData));
    }
}
