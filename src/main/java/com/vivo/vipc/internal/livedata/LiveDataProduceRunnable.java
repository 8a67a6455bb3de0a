/*
 * Answers one fetch request: it asks the wrapped producer for live data for the request's cmd and
 * param, stamps the result with fetch and identity fields, and inserts it as a row. A null result
 * or an exception from produce becomes a LiveData with error code -3, so the requester still gets
 * an answer row. request.onEnd() follows the insert attempt whether or not the insert succeeded.
 * The stamped fetchId and fetchFromPkgName are the fields LiveDataQueryRunnable checks to treat a
 * row as a fetch reply for one package.
 */
package com.vivo.vipc.internal.livedata;

import android.content.Context;

import pager.StringHelper;
import com.vivo.vipc.livedata.LiveData;
import com.vivo.vipc.livedata.LiveDataProducer;
import vipc.producer.VipcLog;
import com.vivo.vipc.producer.api.ProducerManager;

/**
 * LiveDataMananger
 * producer产生liveData数据
 */
public final class LiveDataProduceRunnable implements Runnable {
    public final LiveDataManager manager;
    public final LiveDataProducer producer;
    public final LiveDataFetchRequest request;
    public final Context context;

    public LiveDataProduceRunnable(LiveDataManager liveDataManager, LiveDataProducer liveDataProducer,
                                   Context context, LiveDataFetchRequest liveDataFetchRequest) {
        this.manager = liveDataManager;
        this.producer = liveDataProducer;
        this.context = context;
        this.request = liveDataFetchRequest;
    }

    @Override
    public final void run() {
        LiveData liveData;
        Context context = this.context;
        LiveDataManager liveDataManager = this.manager;
        LiveDataProducer liveDataProducer = this.producer;
        String schema = liveDataProducer.getSchema();
        StringHelper.logConcat("notifyLiveDataChanged schema : ", schema, "LiveDataMananger");
        try {
            LiveDataFetchRequest liveDataFetchRequest = this.request;
            // The cast further down requires that produce, and LiveData.obtain, return
            // SimpleLiveData instances.
            liveData = this.manager.wrapProducer(this.producer).produce(this.context, liveDataFetchRequest.cmd, liveDataFetchRequest.param);
            if (liveData == null) {
                liveData = LiveData.obtain(-3, this.producer.getClass().getName() + " produce livedata return null");
                VipcLog.warn("LiveDataMananger", "null result return from schema : " + schema);
            }
        } catch (Exception exception) {
            // Only Exception is caught here; an Error thrown by the producer leaves run without
            // inserting anything or calling onEnd.
            liveData = LiveData.obtain(-3, "crash while produce liveData!" , exception);
            VipcLog.errorWithException("LiveDataMananger", StringHelper.createBuilderTriple("schema[", schema, "] cause exception: ").append(exception.getMessage()).toString(), exception);
        }
        String packageName = liveDataManager.getPackageName(context);
        SimpleLiveData simpleLiveData = (SimpleLiveData) liveData;
        // These assignments overwrite anything the producer set, so the identity fields always
        // come from the request, the producer and this package.
        simpleLiveData.fetchId = this.request.fetchId;
        simpleLiveData.packageName = packageName;
        simpleLiveData.schema = schema;
        simpleLiveData.cmd = this.request.cmd;
        simpleLiveData.fetchFromPkgName = this.request.fromPkgName;
        simpleLiveData.version = this.producer.getVersion();
        // The version is taken from the producer just above. A negative value throws here, which
        // skips both the insert and request.onEnd().
        if (liveData.getVersion() < 0 ) {
            throw new RuntimeException(this.producer.getClass().getName() + " getVersion() must >= 0");
        }
        ProducerManager instance = ProducerManager.getInstance(this.context);
        // No lookup of an existing row is done here, unlike LiveDataPersistRunnable. The expiry is
        // five seconds after now; for example, a row inserted at time t expires at t + 5000 ms.
        if (instance == null || !LiveDataUtil.insertLiveData(instance, simpleLiveData, 2,
                System.currentTimeMillis() + 5000,
                producer.isEncryptEnable())) {
            // A missing ProducerManager and a failed insert both end up in this log branch.
            VipcLog.warn("LiveDataMananger", "insert error. should' not run here!! liveData : " + simpleLiveData);
        } else {
            //插入成功
            LiveDataManager.logProduceResult(true, "insert", simpleLiveData);
        }
        // Runs after both a successful and a failed insert, so the request is always closed once
        // the version check has passed.
        request.onEnd();
    }
}
