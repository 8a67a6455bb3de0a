/*
 * Gives a client one subscription per schema string toward a target package, created lazily and
 * cached in a map. Through it the client binds NuwaAdapter views, adds or removes change
 * listeners, and issues fetches. Each new subscription is wired to a ChangedListenerAdapter built
 * around it and registered with the shared LiveDataManager. dispose detaches the map and context
 * under the instance lock, then tears down every cached subscription outside it; afterwards any
 * call that needs a subscription throws NullPointerException.
 */
package com.vivo.vipc.livedata;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.vipc.consumer.api.ConsumerManager;
import com.vivo.vipc.internal.livedata.BaseLiveDataConsumer;
import com.vivo.vipc.internal.livedata.ChangedListenerAdapter;
import com.vivo.vipc.internal.livedata.LiveDataManager;
import com.vivo.vipc.internal.livedata.NuwaLiveDataSubscription;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.observer.NotificationObserver;

import vipc.producer.VipcLog;

public final class LiveDataConsumer {
    private static final String TAG = "LiveDataConsumer";
    /**
     * Maps each schema to its subscription. dispose sets it to null, and getSchemaLiveDataConsumer
     * treats that as the first sign of disposal.
     */
    private HashMap<String, NuwaLiveDataSubscription> schemeConsuerrMap = new HashMap();
    private final String mTargetPkgName;
    private Context mContext;
    private ConsumerManager manager;

    /**
     * A null context or a null ConsumerManager reaches throw null, which raises
     * NullPointerException, while an empty or null targetPkgName raises RuntimeException.
     * ConsumerManager.getInstance is called before context is checked.
     */
    public static LiveDataConsumer create(Context context, String targetPkgName) {
        ConsumerManager consumermanager = ConsumerManager.getInstance(context);
        if(consumermanager != null && context != null) {
            if(TextUtils.isEmpty(targetPkgName))
                throw new RuntimeException("targetPkgName is empty!");
            else
                return new LiveDataConsumer(context, consumermanager, targetPkgName);
        } else {
            throw null;
        }
    }

    private LiveDataConsumer(Context context, ConsumerManager consumermanager, String targetPkgName) {
        mTargetPkgName = targetPkgName;
        manager = consumermanager;
        mContext = context;
    }

    /**
     * The map is read before the lock is taken. A consumer disposed earlier therefore fails at the
     * null check, and one disposed between that read and the lock is caught by the mContext check,
     * because dispose clears both under the same monitor.
     */
    private NuwaLiveDataSubscription getSchemaLiveDataConsumer(String schema) {
        HashMap hashmap = schemeConsuerrMap;
        if(hashmap == null)
            throw new NullPointerException("may be LiveDataConsumer is dispose!!!");
        synchronized(this)
        {
            if(mContext == null)
                throw new NullPointerException(" LiveDataConsumer is dispose!!!");
            NuwaLiveDataSubscription nuwalivedatasubscription = (NuwaLiveDataSubscription)hashmap.get(schema);
            // On the first use of a schema, the subscription gets an empty adapter list and its
            // own ChangedListenerAdapter. It is then registered with LiveDataManager and cached,
            // so later calls with the same schema reuse it.
            if(nuwalivedatasubscription == null)
            {
                VipcLog.debug("LiveDataConsumer", "create SchemaLiveDataConsumer()");
                nuwalivedatasubscription = new NuwaLiveDataSubscription(mContext, schema, mTargetPkgName);
                nuwalivedatasubscription.adapters = new ArrayList();
                nuwalivedatasubscription.listener = new ChangedListenerAdapter(nuwalivedatasubscription);
                nuwalivedatasubscription.addChangedListener(nuwalivedatasubscription.listener);
                LiveDataManager.INSTANCE.addSubscription(mContext, nuwalivedatasubscription);
                hashmap.put(schema, nuwalivedatasubscription);
            }
            return nuwalivedatasubscription;
        }
    }

    /**
     * The command is set on the adapter before the duplicate check. A repeat bind with a new cmd
     * therefore changes what the adapter accepts, while the list still holds one entry. A null
     * adapter list makes the call return without adding.
     */
    public void bindNuwaAdpater(String schema, int cmd, NuwaAdapter nuwaAdapter) {
        nuwaAdapter.setCmd(cmd);
        NuwaLiveDataSubscription nuwaLiveDataSubscription = getSchemaLiveDataConsumer(schema);
        ArrayList arraylist = nuwaLiveDataSubscription.adapters;
        if (arraylist == null)
            return;
        synchronized (arraylist) {
            if (!arraylist.contains(nuwaAdapter)) {
                arraylist.add(nuwaAdapter);
            }
            return;
        }
    }

    /**
     * Removes at most one entry, and an adapter that was never bound is ignored. For an unseen
     * schema, this still creates and registers that schema's subscription.
     */
    public void unbindNuwaAdapter(String schema, NuwaAdapter nuwaAdapter) {
        NuwaLiveDataSubscription nuwaLiveDataSubscription = getSchemaLiveDataConsumer(schema);
        ArrayList arraylist = nuwaLiveDataSubscription.adapters;
        if (arraylist == null)
            return;
        synchronized (arraylist) {
            arraylist.remove(nuwaAdapter);
            return;
        }
    }

    /**
     * Uses a fixed timeout of 5000 and delivers the result only to the given listener.
     */
    public void fetchData(String schema, int cmd, ContentValues contentvalues, LiveData.GetListener getlistener) {
        getSchemaLiveDataConsumer(schema).fetch(cmd, contentvalues, 5000L, getlistener);
    }

    /**
     * An empty schema or a timeout below 1 throws RuntimeException before any subscription is
     * touched, so a timeout of 0 is refused and 1 is accepted.
     */
    public void fetchData(FetchRequest fetchRequest, LiveData.GetListener listener) {
        if (TextUtils.isEmpty(fetchRequest.getSchema()))
            throw new RuntimeException("fetch schema not allow empty.");
        if (fetchRequest.getFetchTimeout() < 1L)
            throw new RuntimeException("fetch timeout must be > 0");
        getSchemaLiveDataConsumer(fetchRequest.getSchema()).fetch(fetchRequest.getCmd(), fetchRequest.getParmas(), fetchRequest.getFetchTimeout(), listener);
    }

    public void fetchData(String schema, int cmd, LiveData.GetListener getlistener) {
        getSchemaLiveDataConsumer(schema).fetch(cmd, null, 5000L, getlistener);
    }

    /**
     * The result goes to the subscription's own ChangedListenerAdapter instead of a
     * caller-supplied listener, with null parameters and a 5000 timeout.
     */
    public void updateNuwaCard(String schema, int cmd) {
        NuwaLiveDataSubscription nuwalivedatasubscription = getSchemaLiveDataConsumer(schema);
        nuwalivedatasubscription.fetch(cmd, null, 5000L, nuwalivedatasubscription.listener);
    }

    public void updateNuwaCard(String schema, int cmd, ContentValues contentvalues) {
        NuwaLiveDataSubscription nuwalivedatasubscription = getSchemaLiveDataConsumer(schema);
        nuwalivedatasubscription.fetch(cmd, contentvalues, 5000L, nuwalivedatasubscription.listener);
    }

    public void addChangeListener(String schema, LiveData.ChangedListener changedlistener) {
        NuwaLiveDataSubscription nuwalivedatasubscription = getSchemaLiveDataConsumer(schema);
        nuwalivedatasubscription.addChangedListener(changedlistener);
    }

    /**
     * Takes the subscription's lock, the same one dispose holds while reading and editing
     * changedListeners.
     */
    public void removeChangeListener(String schema, LiveData.ChangedListener changedlistener) {
        NuwaLiveDataSubscription nuwalivedatasubscription = getSchemaLiveDataConsumer(schema);
        synchronized(((BaseLiveDataConsumer) (nuwalivedatasubscription)).lock)
        {
            ((BaseLiveDataConsumer) (nuwalivedatasubscription)).changedListeners.remove(changedlistener);
        }
    }

    public void dispose() {
        HashMap hashmap = schemeConsuerrMap; // 节点1
        //但我们需要保证调用dispose之后，再调用getSchemaLiveDataConsumer的时候，由于mContext已经为null，所以可以抛出空指针
        synchronized (this) {
            schemeConsuerrMap = null; // 节点2
            mContext = null;
            manager = null;
        }
        // For each subscription in turn, the adapter list is emptied and dropped, the listener
        // adapter is detached, the subscription is unregistered from LiveDataManager, Closeable
        // listeners are closed, and its collections are nulled.
        if (hashmap != null) {
            //通过节点1的方式拿到需要dispose的schemeConsumer，不影响当前需要操作的值，
            //所以此时schemeConsumer也不需要再加锁了
            Iterator iterator = hashmap.values().iterator();
            while (iterator.hasNext()) {
                NuwaLiveDataSubscription subscription = (NuwaLiveDataSubscription) iterator.next();
                if (subscription.adapters != null) {
                    synchronized (subscription.adapters) {
                        subscription.adapters.clear();
                        subscription.adapters = null;
                    }
                }
                ChangedListenerAdapter listenerAdapter = subscription.listener;
                synchronized (subscription.lock) {
                    subscription.changedListeners.remove(listenerAdapter);
                }
                subscription.listener = null;
                if (subscription.context != null) {
                    LiveDataManager dataManager = LiveDataManager.INSTANCE;
                    // After this subscription is removed, the shared list is scanned for another
                    // one with the same producerPkgName. Only when none remains is that producer's
                    // NotificationObserver taken out of schemaHandlers and unobserved, so a
                    // producer still used elsewhere keeps its observer.
                    synchronized (dataManager.lock) {
                        if (dataManager.subscriptions != null) {
                            dataManager.subscriptions.remove(subscription);
                        }
                        boolean find = false;
                        Iterator<BaseLiveDataConsumer> iterator1 = dataManager.subscriptions.iterator();
                        while (iterator1.hasNext()) {
                            BaseLiveDataConsumer consumer = iterator1.next();
                            if (TextUtils.equals(consumer.producerPkgName, subscription.producerPkgName)) {
                                find = true;
                            }
                        }
                        if (!find) {
                            NotificationObserver observer = (NotificationObserver) dataManager.schemaHandlers.remove(subscription.producerPkgName);
                            if (observer != null) {
                                observer.unobserve();
                            }
                        }
                    }
                    subscription.context = null;
                }
                LiveData.ChangedListener[] listeners;
                // The listeners are copied under the lock and closed outside it, so close never
                // runs while the lock is held. An IOException from close is ignored and the loop
                // moves on.
                synchronized (subscription.lock) {
                    listeners = subscription.changedListeners.toArray(new LiveData.ChangedListener[subscription.changedListeners.size()]);
                }
                if (listeners != null) {
                    LiveData.ChangedListener[] changedListeners = listeners;
                    for (LiveData.ChangedListener listener : changedListeners) {
                        if (listener instanceof Closeable) {
                            try {
                                ((Closeable) listener).close();
                            } catch (IOException e) {
                                //do noting
                            }
                        }
                    }
                }
                subscription.changedListeners = null;
                subscription.pendingFetches = null;
            }
            //之前已经将LiveDataConsumer的schemeConsuerrMap置为null，不会对已有的schemeConsuerrMap有影响
            hashmap.clear();
        }
    }
}
