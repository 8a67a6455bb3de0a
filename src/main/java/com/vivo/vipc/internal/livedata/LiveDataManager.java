/*
 * Process-wide hub for live data. It finds and wraps producers, schedules production and
 * URI-triggered queries on VipcThreads executors, and keeps consumer subscriptions in one list
 * guarded by lock. addSubscription also starts one NotificationObserver per producer package on
 * the consumer work handler. dispatchNotification walks a snapshot of the list, matching consumers
 * by producer package and, for change events, by schema.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.vipc.internal.manager.VipcThreads;
import vipc.producer.VipcLog;
import app.observer.NotificationObserver;

import com.vivo.vipc.common.utils.BuildInfo;
import com.vivo.vipc.consumer.api.ConsumerManager;
import com.vivo.vipc.livedata.LiveData;
import com.vivo.vipc.livedata.LiveDataProducer;
import com.vivo.vipc.producer.api.ProducerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class LiveDataManager {

    public static final LiveDataManager INSTANCE = new LiveDataManager();

    private static final String TAG = "LiveDataMananger";

    /**
     * Static atomic tallies that any thread may increment without further locking.
     */
    public static final AtomicLong produceCount = new AtomicLong();
    public static final AtomicLong fetchCount = new AtomicLong();
    public static final AtomicLong fetchNotifyCount = new AtomicLong();
    public static final AtomicLong changeNotifyCount = new AtomicLong();
    public static final AtomicLong receiveCount = new AtomicLong();

    /**
     * Cached result of getPackageName; an empty value means it has not been resolved yet.
     */
    public String packageName = "";
    /**
     * Maps each original producer to its single LayoutAwareProducer wrapper; accessed only inside
     * the synchronized wrapProducer.
     */
    public final HashMap wrappedProducers = new HashMap();
    /**
     * Holds BaseLiveDataConsumer entries, which are added and snapshotted while holding lock.
     */
    public final ArrayList subscriptions = new ArrayList();
    public final Object lock = new Object();
    /**
     * Keyed by producer package name rather than by schema, with one NotificationObserver per
     * package.
     */
    public final HashMap schemaHandlers = new HashMap();
    /**
     * Layout paths already handled by LayoutAwareProducer.produce, each mapped to true; callers
     * synchronize on the map itself.
     */
    public final HashMap loadedLayoutPaths = new HashMap();

    /**
     * Scans the registered producers in order and returns the first whose schema equals the
     * argument. It returns null when ProducerManager or its producer array is missing, or when
     * nothing matches. TextUtils.equals lets a null schema match a producer that reports null.
     */
    public static LiveDataProducer getLiveDataProducer(
            Context context, String schema) {
        ProducerManager prodcuerManager = ProducerManager.getInstance(context);
        if (prodcuerManager == null) {
            VipcLog.warn(TAG, "prodcuerManager = null");
            return null;
        }

        LiveDataProducer[] producers = prodcuerManager.getLiveDataProducers();

        if (producers == null) {
            VipcLog.warn(TAG, "producers = null");
            return null;
        }

        for (LiveDataProducer p : producers) {
            String bizId = p.getSchema();
            if (TextUtils.equals(schema, bizId)) {
                return p;
            }

        }
        return null;
    }

    /**
     * Counts the event as a fetch or a change notification, then logs the whole object in debug
     * mode or only schema, cmd and error code otherwise.
     */
    public static void logProduceResult(boolean isFetch, String op, SimpleLiveData liveData) {
        if (isFetch) {
            fetchNotifyCount.incrementAndGet();
        } else {
            changeNotifyCount.incrementAndGet();
        }

        if (VipcLog.debugEnabled) {
            VipcLog.debug(TAG, "onProduceAndNotifyP(): isFetch: " + isFetch + " ,op: " + op +
                    ", schema :" + liveData.schema + " ,cmd = " + liveData.cmd +
                    ", livedata :" + liveData);
        } else {
            VipcLog.info(TAG, "onProduceAndNotifyP(): isFetch: " + isFetch + " ,op: " + op +
                    ", schema :" + liveData.schema + " ,cmd = " + liveData.cmd +
                    ", errorCode = " + liveData.errorCode);
        }
    }

    /**
     * Registers the subscription. On the first subscription for a producer package it also creates
     * and starts a NotificationObserver bound to the consumer work handler; later subscriptions to
     * that package share it.
     */
    public final void addSubscription(Context context, NuwaLiveDataSubscription subscription) {
        synchronized (this.lock) {
            this.subscriptions.add(subscription);
            String producerPkgName = subscription.producerPkgName;
            if (schemaHandlers.get(producerPkgName) == null) {
                Handler workHandler = ConsumerManager.getInstance(context).getWorkHandler();
                NotificationObserver notificationObserver = new NotificationObserver(null);
                notificationObserver.notifyCount = new AtomicInteger();
                notificationObserver.context = context;
                notificationObserver.producerPackage = producerPkgName;
                notificationObserver.handler = workHandler;
                notificationObserver.modulePathMap = new HashMap<>();
                notificationObserver.observe("");
                schemaHandlers.put(producerPkgName, notificationObserver);
            }
        }


        // Going past 200 entries only logs a warning; nothing is removed.
        if (this.subscriptions.size() > 200) {
            VipcLog.warn(TAG, "may be memoery leak!!!");
        }
    }

    /**
     * Routes a change-notification URI. The last path segment is the row id, and
     * arg_trigger_action picks the path: delete is handled on the main thread, and any other
     * action is queried on the action executor. For example, segment 42 with action delete, schema
     * s and cmd 3 posts a DELETE SimpleLiveData with _id 42 and cmd 3.
     */
    public final void handleUriNotify(Context context, Uri uri, String packageName) {
        String action = uri.getQueryParameter("arg_trigger_action");

        if (VipcLog.debugEnabled) {
            VipcLog.debug(TAG, "doLiveDataUriNotify : " + uri + ", action = " + action);
        }

        long _id = -1L;
        try {
            _id = Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException ignored) {
        }

        // A non-numeric id leaves -1 and is only logged; handling continues with that id.
        if (_id == -1L) {
            VipcLog.warn(TAG, " id  should not -1. ");
        }

        if (TextUtils.isEmpty(action)) {
            VipcLog.warn(TAG, " empty action!!!!! ");
        } else if ("delete".equals(action)) {

            String schema = uri.getQueryParameter("schema");
            String cmdStr =  uri.getQueryParameter("cmd");

            int cmd = -1;
            try {
                cmd = Integer.parseInt(cmdStr);
            } catch (Exception ignored) {
            }

            // The delete path needs both a parsed cmd and a schema, because the synthetic data
            // built below has no other source for them. An explicit cmd of -1 is rejected as well.
            if (cmd == -1 || TextUtils.isEmpty(schema)) {
                VipcLog.warn(TAG, " handle delete notify fail!");
                return;
            }

            // No row is read for a delete: the package comes from the caller, and the status marks
            // the data as deleted.
            SimpleLiveData liveData = new SimpleLiveData(null, 0, null);
            liveData._id = _id;
            liveData.packageName = packageName;
            liveData.cmd = cmd;
            liveData.schema = schema;
            liveData.setStatus(LiveData.Status.DELETE);

            VipcThreads.getInstance().mainHandler.post(
                    new androidx.appcompat.widget.PairTaskDispatcher(this, 24, liveData));
            return;
        } else {
            VipcThreads.getInstance().actionExecutor.execute(new LiveDataQueryRunnable(
                    this,action, context, packageName, _id, uri));
        }
    }

    /**
     * Counts the request and hands production to produceExecutor, so the caller does not wait for
     * the producer. The start time uses uptimeMillis, which wall-clock changes do not affect.
     */
    public final void refreshLiveData(Context context, LiveDataProducer producer, int cmd, ContentValues args) {
        String schema = producer.getSchema();
        if (VipcLog.debugEnabled) {
            VipcLog.debug(TAG, "doRefreshLiveData schema : " + schema + ", cmd :" + cmd);
        }

        produceCount.incrementAndGet();
        long startTime = SystemClock.uptimeMillis();

        VipcThreads.getInstance().produceExecutor.execute(
                new LiveDataProduceTaskRunnable(
                        this, producer, context, cmd, args, schema  , startTime));
    }

    /**
     * Resolves the package name once and caches it. An empty lookup result is not cached, so the
     * next call tries again.
     */
    public final String getPackageName(Context context) {
        if (TextUtils.isEmpty(this.packageName)) {
            String packageName = BuildInfo.getPackageName(context);
            if (!TextUtils.isEmpty(packageName)) {
                this.packageName = packageName;
            }
        }
        return this.packageName;
    }


    /**
     * Returns a LayoutAwareProducer for any producer: one that is already wrapped comes back as
     * is, and otherwise one wrapper per producer is reused. Locks the manager object itself, not
     * lock.
     */
    public final synchronized LayoutAwareProducer wrapProducer(
            LiveDataProducer producer
    ) {
        if (producer instanceof LayoutAwareProducer) {
            return (LayoutAwareProducer) producer;
        }

        LayoutAwareProducer layoutAwareProducer =
                (LayoutAwareProducer)wrappedProducers.get(producer);
        if (layoutAwareProducer == null) {
            layoutAwareProducer = new LayoutAwareProducer(producer);
            wrappedProducers.put(producer, layoutAwareProducer);
        }
        return layoutAwareProducer;
    }

    /**
     * Delivers received data to each subscribed consumer of the data's producer package. Fetch
     * results go to dispatchFetchResult and changes go to ChangedListeners. Nothing is delivered
     * while ConsumerManager has no instance.
     */
    public final void dispatchNotification(boolean isFetch, SimpleLiveData liveData) {
        if (VipcLog.debugEnabled){
            VipcLog.debug(TAG, "onRereiveLiveDataC(): isFetch: " + isFetch +
                    ", livedata :" + liveData);
        } else {
            VipcLog.info(TAG, "onRereiveLiveDataC(): isFetch: " + isFetch +
                    ", schema :" + liveData.schema +
                    " ,cmd = " + liveData.cmd +
                    ", errorCode = " + liveData.errorCode);
        }

        // Only change events count as received.
        if (!isFetch) {
            receiveCount.incrementAndGet();
        }

        if (ConsumerManager.getInstance(null) == null) {
            return;
        }

        BaseLiveDataConsumer[] consumers;
        // Copying the list under lock lets callbacks run without holding it. Other threads can
        // then subscribe meanwhile, and an add cannot disturb this loop.
        synchronized (this.lock) {
            ArrayList<BaseLiveDataConsumer> list = this.subscriptions;
            consumers = (list != null) ?
                list.toArray(new BaseLiveDataConsumer[list.size()]) : null;
        }

        if (consumers != null && consumers.length != 0) {
            for (BaseLiveDataConsumer consumer : consumers) {
                if (consumer == null ||
                        !consumer.producerPkgName.equals(liveData.packageName))
                    continue;

                if (VipcLog.debugEnabled) {
                    VipcLog.debug(TAG, " dispatcherNotification(),  liveData : " + liveData);
                }

                if (isFetch) {
                    consumer.dispatchFetchResult(liveData);
                } else {
                    LiveData.ChangedListener[] changedListeners;
                    // Listeners are copied under the consumer's own lock for the same reason.
                    synchronized (consumer.lock) {
                        ArrayList<LiveData.ChangedListener> list = consumer.changedListeners;
                        changedListeners = list != null ?
                                list.toArray(new LiveData.ChangedListener[list.size()]) : null;
                    }

                    if (changedListeners != null) {
                        for (LiveData.ChangedListener listener : changedListeners) {
                            // A change reaches a consumer's listeners only when the data's schema
                            // equals that consumer's bizId; the package match above is not enough
                            // on its own.
                            if (TextUtils.equals(liveData.getSchema(), consumer.bizId )) {
                                listener.onChanged(liveData.getCmd(), liveData);
                            }
                        }
                    }
                }
            }
        }
    }
}
