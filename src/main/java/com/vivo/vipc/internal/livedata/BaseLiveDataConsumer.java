/*
 * Sends one-shot fetch requests to a producer app's content provider and routes each answer back
 * to the listener that asked. The provider's authority is the producer package name plus ".vipc".
 * fetch wraps the listener in a LiveDataFetcher and records it in pendingFetches under lock. It
 * then calls update on a provider URI that carries bizId, cmd, fromPkgName and the fetcher's
 * fetchId. A positive update count starts the fetcher's timeout; every other outcome posts an
 * error SimpleLiveData. dispatchFetchResult, run on the main handler, matches a result to its
 * pending fetcher by fetchId. A null context marks the consumer as disposed.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.common.utils.BuildInfo;
import com.vivo.vipc.consumer.api.ConsumerManager;
import com.vivo.vipc.livedata.LiveData;

import com.vivo.vipc.internal.manager.VipcThreads;

import vipc.producer.VipcLog;

import java.util.ArrayList;

/**
 *@Description 纯数据订阅Consumer公用
 */
public abstract class BaseLiveDataConsumer {
    public Context context;
    public final String producerPkgName;
    public final String bizId;
    public final String authority;
    public final String fromPkgName;
    public final Object lock = new Object();
    /**
     * Outstanding fetchers, keyed in practice by fetchId; all reads and writes in the methods
     * shown are made under lock.
     */
    public ArrayList<LiveDataFetcher> pendingFetches = new ArrayList<LiveDataFetcher>();
    public BaseLiveDataConsumer(Context context, String bizId, String producerPkgName) {
        this.context = context;
        this.authority = producerPkgName + ".vipc";
        this.bizId = bizId;
        this.producerPkgName = producerPkgName;
        this.fromPkgName = BuildInfo.getPackageName(context);
    }
    /**
     * Registered change listeners, guarded by lock; addChangedListener skips any listener already
     * present according to equals.
     */
    public ArrayList<LiveData.ChangedListener> changedListeners = new ArrayList<>();
    public final void addChangedListener(LiveData.ChangedListener listener) {
        if (context == null) {
            throw new RuntimeException("LiveDataConsumer is dispose");
        }
        synchronized (lock) {
            if (!changedListeners.contains(listener)) {
                changedListeners.add(listener);
            }
        }
    }

    /**
     * The listener is always answered asynchronously on the bus's main handler. An accepted
     * request stays in pendingFetches until a result carrying its fetchId is dispatched.
     */
    public final void fetch(int cmd, ContentValues param, long expire, LiveData.GetListener listener) {
        if (context == null) {
            throw new RuntimeException("LiveDataConsumer is despose");
        } else if (listener == null) {
            throw new NullPointerException("listener can not be null!");
        }

        // Only works when this is a NuwaLiveDataSubscription; any other subclass gets a
        // ClassCastException.
        LiveDataFetcher task = new LiveDataFetcher((NuwaLiveDataSubscription) this, bizId, cmd, expire, listener);
        // When the provider is missing, the fetcher is answered directly and is never added to
        // pendingFetches, so no later dispatch can find it.
        boolean exist = VipcDbConstants.checkProviderExist(context, authority);
        VipcLog.info("LiveDataFetcher", "onBegin():bizId=" + bizId + ",cmd=" + cmd);

        if (!exist) {
            String err = "can't not find target VipcProvider: " + authority ;
            SimpleLiveData sol = new SimpleLiveData(null, -2, err);
            VipcLog.info("BaseLiveDataConsumer", err);
            // FetchResultTask reports the -2 result to the fetcher as a failure on the main
            // handler.
            VipcThreads.getInstance().mainHandler.post(new FetchResultTask(task, sol));
            return;
        }

        synchronized (lock) {
            pendingFetches.add(task);
        }

        // When more than 1000 fetches are outstanding (for example, 1001 unanswered requests), the
        // consumer exception handler is told the current count.
        int count = pendingFetches.size();
        if (count > 1000) {
            ConsumerManager consumerManager = ConsumerManager.getInstance(null);
            if (consumerManager != null) {
                consumerManager.getConsumerExceptionHandler().tooHeavyFetch(count);
            }
        }

        SimpleLiveData sol = null;
        Uri uri = Uri.parse("content://" + authority + "/fetchlive_data").buildUpon()
                .appendQueryParameter("bizId", bizId)
                .appendQueryParameter("cmd", "" + cmd)
                .appendQueryParameter("fromPkgName", fromPkgName)
                .appendQueryParameter("fetchId", task.fetchId + "").build();
        // A null param is replaced with an empty ContentValues, so update always receives a values
        // object.
        if (param == null) {
            param = new ContentValues();
        }
        ContentProviderClient client = null;
        try {
            // An unstable client lets a producer process die without taking this process down with
            // it; that failure then surfaces as an exception below.
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            VipcLog.warn("BaseLiveDataConsumer", "dofetch: client=" + client);
            if (client != null) {
                int ret = client.update(uri, param, null, null);
                VipcLog.warn("BaseLiveDataConsumer", "dofetch: ret=" + ret);
                // A positive count means the producer accepted the request and will answer later.
                // The task stays pending and only its timeout is armed here.
                if (ret > 0) {
                    task.startTimeout();
                    return;
                }
            }
            // Reached when no client could be acquired or update returned 0 or less.
            sol = new SimpleLiveData(null, -5, "find liveDataProducer error");
        } catch (IllegalArgumentException e) {
            // Only an "Unknown URI" message maps to -4; any other IllegalArgumentException leaves
            // sol null and ends as the generic -2 below.
            if (e.getMessage().startsWith("Unknown URI")) {
                String err = "VipcProvider: " + authority + " has not launch yet!";
                sol = new SimpleLiveData(null, -4, err);
            }
        } catch (UnsatisfiedLinkError e) {
            VipcLog.error("BaseLiveDataConsumer", "dofetch: error=" + e);
        } catch (DeadObjectException e) {
            VipcLog.warn("BaseLiveDataConsumer", "dofetch: DeadObjectException=" + e);
            String err = "VipcProvider: " + authority + " has not launch yet!";
            sol = new SimpleLiveData(null, -4, err);
        } catch (RemoteException e) {
            VipcLog.error("BaseLiveDataConsumer", "dofetch: error=" + e);
            String err = "VipcProvider: " + authority + " has not launch yet!";
            sol = new SimpleLiveData(null, -4, err);
        } catch (Exception e) {
            VipcLog.warnWithException("BaseLiveDataConsumer", "dofetch: exception=" + e.getMessage(), e);
        } finally {
            // The client is released on every exit path, including the early return after a
            // successful update.
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error("BaseLiveDataConsumer", "dofetch: closeUnstableContentProvider:"+e);
                }
            }
        }

        // Resulting codes: -2 for a missing provider or a generic failure, -4 for a provider that
        // cannot be reached, and -5 when the update was not accepted.
        if (sol == null) {
            sol = new SimpleLiveData(null, -2, "request fetch  fail");
        }
        // Copying the fetchId lets dispatchFetchResult find the pending task and remove it.
        sol.fetchId = task.fetchId;
        sol.cmd = cmd;
        sendFetchResultLocally(sol);
    }

    /**
     * Removes the matching fetcher from pendingFetches under lock, then calls it outside the lock.
     * If fetchIds repeat, the last match wins. A result whose fetcher is already gone is dropped
     * without any callback.
     */
    public final void dispatchFetchResult(SimpleLiveData result) {
        int cmd = result.getCmd();
        long fetchId = result.fetchId;
        LiveDataFetcher target = null;
        synchronized (lock) {
            for (LiveDataFetcher task : pendingFetches) {
                if (task.fetchId == fetchId) {
                    target = task;
                }
            }
            if (target != null) {
                pendingFetches.remove(target);
            }
        }
        result.setCmd(cmd);
        // The schema is always overwritten with this consumer's bizId before the fetcher sees the
        // result.
        result.schema = bizId;

        if (target != null) {
            boolean ret = result.isSuccess();
            target.onGet(ret, result);
        }
    }
    /**
     * After disposal (context null) the result is discarded. Otherwise dispatch is posted to the
     * main handler, so the listener is never called from within fetch itself.
     */
    public final void sendFetchResultLocally(SimpleLiveData sol) {
        if (context == null) {
            return;
        }
        VipcLog.debug("BaseLiveDataConsumer", "sendFetchLiveDataByLocal : cmd = " + sol.cmd + " , id = " + sol._id);
        VipcThreads.getInstance().mainHandler.post(()-> {
            dispatchFetchResult(sol);
        });
    }
}
