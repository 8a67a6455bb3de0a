/*
 * Builds and runs insert, query, update and delete actions on a notification table and a register
 * table that belong to a producer addressed by a content Uri, and passes producer status and
 * action results on to registered DatabaseActionCallBack observers. Each public operation has two
 * forms. The Async form passes the manager's callback proxy and returns a task id from
 * executeOnBackgroundThread; the Sync form passes no callback and returns what
 * executeOnCurrentThread produces. Both forms go through a builder that chains the action after an
 * optional earlier ActionProcessor, and that builder relies on an *Action validator which returns
 * null for a null Uri, a missing producer or an empty required string. Producer presence is also
 * reported through SomeArgs messages on a work Handler and through per-package
 * CheckProducerRunnable pollers kept in a shared map; the constructor sets these up and dispose
 * tears them down.
 */
package com.vivo.vipc.internal.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.vipc.common.database.action.delete.NotificationTableDeleteAction;
import com.vivo.vipc.common.database.action.delete.RegisterTableDeleteAction;
import com.vivo.vipc.common.database.action.insert.NotificationTableInsertAction;
import com.vivo.vipc.common.database.action.insert.RegisterTableInsertAction;
import com.vivo.vipc.common.database.action.query.NotificationTableQueryAction;
import com.vivo.vipc.common.database.action.query.RegisterTableQueryAction;
import com.vivo.vipc.common.database.action.untils.RegisterEntityBuilderDelegate;
import com.vivo.vipc.common.database.action.update.NotificationTableUpdateAction;
import com.vivo.vipc.common.database.action.update.RegisterTableUpdateAction;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.utils.BuildInfo;

import vipc.producer.CheckProducerRunnable;
import vipc.producer.ExponentialBackoff;
import vipc.producer.SomeArgs;
import vipc.producer.VipcLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the log tag and the callback proxy. The observer list mObservers and
 * unregisterAllObservers come from ObserverRegistry, and every dispatch method below walks that
 * list.
 */
public abstract class VipcDatabaseManager extends ObserverRegistry {
    /**
     * Returned by the Sync methods that yield an int when no processor could be built. It is also
     * carried as the result field of producer-missing messages.
     */
    public static final int INVALID_OPERATION_RESULT = -1;
    /**
     * Returned by the Async methods when validation fails and no task was queued. It is also sent
     * as the task id in producer-missing messages, because those messages are not tied to any
     * task.
     */
    public static final int INVALID_TASK_ID = -2;
    /**
     * Used as msg.what on the work handler. handleWorkThreadMessage unpacks it into
     * dispatchProducerUnavailable.
     */
    public static final int PRODUCER_NONEXISTENT = 10001;
    /**
     * Used as msg.what on the work handler. handleWorkThreadMessage unpacks it into
     * dispatchProducerAvailable.
     */
    public static final int PRODUCER_EXISTENT = 10002;
    protected static final int WORK_MSG_BASE = 10000;
    protected static final int MAIN_MSG_BASE = 20000;
    protected static final int WORK_MSG_SUB_BASE = 11000;
    protected static final int MAIN_MSG_SUB_BASE = 21000;
    /**
     * Handler on the process main looper, built with flag 0. It is null after dispose, and
     * dispatchMainThreadMessage then drops messages.
     */
    protected Handler mMainThreadHandler;
    protected Context mContext;
    protected int mType;
    protected String mPkgName;
    /**
     * Handler on mWorkLooper, built with flag 1. It receives the producer messages and is handed
     * to each CheckProducerRunnable.
     */
    protected Handler mWorkHandler;
    protected Looper mWorkLooper;
    /**
     * Set only when this manager had to create its own work thread, so dispose quits only a thread
     * it started and never a looper passed in by the caller.
     */
    protected HandlerThread mWorkHandlerThread;
    /**
     * Proxy returned by the subclass. Every Async operation passes it as the action callback,
     * while every Sync operation passes null instead.
     */
    protected DatabaseActionCallBack mDatabaseActionCallBack;

    /**
     * Holds one CheckProducerRunnable per producer package name. Entries are added by
     * startCheckProducersExist and removed by stopCheckProducersExist, by a status-1002 producer
     * message, or by dispose.
     */
    private Map<String, CheckProducerRunnable> mCheckProducerRunnableMap;

    /**
     * Runs in a fixed order: context, type, callback proxy, work handler, main handler, runnable
     * map, package name. getTag and getDatabaseActionCallBackProxy are called here while the
     * superclass is being built, so any override runs before the subclass's own field initializers
     * have run.
     */
    public VipcDatabaseManager(Context context, int ownerType, Looper workLooper, String pkgName) {
        // The null context is logged with the exception and then rethrown, so the manager is never
        // built without a context.
        if (context == null) {
            IllegalArgumentException e = new IllegalArgumentException("context is null, can't created manager");
            VipcLog.errorWithException(getTag(), "invalid context", e);
            throw e;
        }
        // Keeps the application-wide context when one is available. If getApplicationContext
        // returns null, the context that was passed in is kept instead.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            VipcLog.debug(getTag(), "init with application context");
            mContext = applicationContext;
        } else {
            VipcLog.debug(getTag(), "fallback to non-application context");
            mContext = context;
        }
        mType = ownerType;
        mDatabaseActionCallBack = getDatabaseActionCallBackProxy();
        // A null workLooper is allowed. initWorkThreadHandler then creates a dedicated
        // HandlerThread and uses its looper.
        mWorkLooper = workLooper;
        initWorkThreadHandler();
        initMainThreadHandler();
        mCheckProducerRunnableMap = new ConcurrentHashMap<>();
        // The override must be set before getPackageName reads it, so mPkgName reflects the
        // pkgName argument whenever BuildInfo applies that override.
        BuildInfo.setOverridePkgName(pkgName);
        mPkgName = BuildInfo.getPackageName(mContext);
    }
    public abstract String getTag();
    public abstract DatabaseActionCallBack getDatabaseActionCallBackProxy();

    /**
     * Returns the existence check at once. When the producer is missing, it also queues a
     * PRODUCER_NONEXISTENT message, so observers hear about it later on the work thread rather
     * than inside this call.
     */
    public boolean checkProducerExistAndNotify(String producerPkgName) {
        boolean result = VipcDbConstants.checkProducerExist(mContext, producerPkgName);
        VipcLog.debug(getTag(), "checkProducerExistAndNotify: result=" + result);
        if (!result) {
            SomeArgs args = SomeArgs.obtain();
            // Status 1001 marks a one-off check. handleWorkThreadMessage clears a polling runnable
            // only for status 1002, so this notice leaves any running poll for the same package in
            // place.
            args.argi1 = 1001;
            args.argi2 = INVALID_TASK_ID;
            args.argi3 = INVALID_OPERATION_RESULT;
            args.arg1 = producerPkgName;
            // The SomeArgs is recycled by handleWorkThreadMessage after dispatch. If the work
            // handler is already null, the message is not sent.
            dispatchWorkMessage(PRODUCER_NONEXISTENT, args);
        }
        return result;
    }
    /**
     * Same flow as the String overload, except that the package name placed in the message is
     * taken from the Uri. Every *Action validator in this class calls this overload.
     */
    public boolean checkProducerExistAndNotify(Uri uri) {
        boolean result = VipcDbConstants.checkProducerExist(mContext, uri);
        VipcLog.debug(getTag(), "checkProducerExistAndNotify: result=" + result);
        if (!result) {
            SomeArgs args = SomeArgs.obtain();
            args.argi1 = 1001;
            args.argi2 = INVALID_TASK_ID;
            args.argi3 = INVALID_OPERATION_RESULT;
            args.arg1 = VipcDbConstants.getProducerPkgNameFromUri(uri);
            dispatchWorkMessage(PRODUCER_NONEXISTENT, args);
        }
        return result;
    }
    /**
     * Uses ExponentialBackoff.MAX_DELAY as the delay cap and -2 as the counter limit, which is
     * then passed straight to each CheckProducerRunnable.
     */
    public void startCheckProducersExist(String... producerPkgNames) {
        startCheckProducersExist(ExponentialBackoff.MAX_DELAY,
                -2, producerPkgNames);
    }
    /**
     * A null or empty array only logs. For each name the runnable is reused or created, and then
     * startCheck is called. A name listed twice, or one that is already polling, has startCheck
     * called again on the same runnable.
     */
    public void startCheckProducersExist(long maxDelay, int maxCounter, String... producerPkgNames) {
        if (producerPkgNames == null || producerPkgNames.length == 0) {
            VipcLog.debug(getTag(), "startCheckProducersExist: invalid producer pkg names");
            return;
        }
        for (String producerPkgName : producerPkgNames) {
            VipcLog.debug(getTag(), "startCheckProducersExist: producerPkgName=" + producerPkgName);
            CheckProducerRunnable checkProducerRunnable;
            // The lock makes the get-then-put one step, so two threads starting the same package
            // share a single runnable. ConcurrentHashMap alone would make each call atomic but not
            // the pair.
            synchronized (mCheckProducerRunnableMap) {
            checkProducerRunnable = mCheckProducerRunnableMap.get(producerPkgName);
            if (checkProducerRunnable == null) {
                // A new runnable starts at ExponentialBackoff.SHORT_DELAY and is capped by
                // maxDelay and maxCounter; it posts to mWorkHandler as it stands at this moment.
                checkProducerRunnable = new CheckProducerRunnable(mContext, producerPkgName,
                        mWorkHandler, ExponentialBackoff.SHORT_DELAY, maxDelay, maxCounter);
                VipcLog.debug(getTag(), "startCheckProducersExist: create runnable=" + checkProducerRunnable);
                mCheckProducerRunnableMap.put(producerPkgName, checkProducerRunnable);
            }
            }
            // Called outside the lock, so a slow startCheck does not block other callers from
            // looking up or creating runnables.
            checkProducerRunnable.startCheck();
        }
    }
    /**
     * Stops, recycles and removes the runnable for each name. Names with no runnable, such as ones
     * never started or already finished with status 1002, are skipped without error.
     */
    public void stopCheckProducersExist(String... producerPkgNames) {
        if (producerPkgNames == null || producerPkgNames.length == 0) {
            VipcLog.debug(getTag(), "stopCheckProducersExist: invalid producer pkg names");
            return;
        }
        VipcLog.debug(getTag(), "stopCheckProducersExist");
        for (String producerPkgName : producerPkgNames) {
            VipcLog.debug(getTag(), "stopCheckProducersExist: producerPkgName=" + producerPkgName);
            CheckProducerRunnable checkProducerRunnable = mCheckProducerRunnableMap.get(producerPkgName);
            if (checkProducerRunnable != null) {
                VipcLog.debug(getTag(), "stopCheckProducersExist: runnable=" + checkProducerRunnable);
                // Stopped before recycle, so the runnable is not running while it is being
                // recycled. It is then dropped from the map so a later start builds a new one.
                checkProducerRunnable.stopCheck();
                checkProducerRunnable.recycle();
                mCheckProducerRunnableMap.remove(producerPkgName);
            }
        }
    }
    /**
     * Can be called again safely: a looper or handler that already exists is kept. The thread is
     * named after getTag.
     */
    public void initWorkThreadHandler() {
        if (mWorkLooper == null) {
            VipcLog.debug(getTag(), "init work thread by us");
            mWorkHandlerThread = new HandlerThread(getTag());
            mWorkHandlerThread.start();
            // HandlerThread.getLooper waits until the started thread has prepared its looper, so
            // the handler below always gets a usable looper.
            mWorkLooper = mWorkHandlerThread.getLooper();
        }
        if (mWorkHandler == null) {
            VipcLog.debug(getTag(), "init work handler");
            mWorkHandler = new ThreadMessageHandler(this, mWorkLooper, 1);
        }
    }
    /**
     * Created only once. It binds to Looper.getMainLooper, so its messages run on the main thread
     * whatever thread calls this.
     */
    public void initMainThreadHandler() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new ThreadMessageHandler(this,
                    Looper.getMainLooper(), 0);
        }
    }
    /**
     * Returns false and drops the message when the work handler is null, as it is after dispose;
     * otherwise it queues the message and returns true. The data object becomes msg.obj.
     */
    public boolean dispatchWorkMessage(int msgType, Object data) {
        if (mWorkHandler != null) {
            VipcLog.debug(getTag(), "dispatchWorkMessage: what=" + msgType + "obj=" + data);
            mWorkHandler.obtainMessage(msgType, data).sendToTarget();
            return true;
        } else {
            VipcLog.debug(getTag(), "dispatchWorkMessage: ignore what=" + msgType + "obj=" + data);
            return false;
        }
    }
    /**
     * Behaves like dispatchWorkMessage but targets the main-thread handler, which is also null
     * after dispose.
     */
    public boolean dispatchMainThreadMessage(int msgType, Object data) {
        if (mMainThreadHandler != null) {
            VipcLog.debug(getTag(), "dispatchMainThreadMessage: what=" + msgType + "obj=" + data);
            mMainThreadHandler.obtainMessage(msgType, data).sendToTarget();
            return true;
        } else {
            VipcLog.debug(getTag(), "dispatchMainThreadMessage: ignore what=" + msgType + "obj=" + data);
            return false;
        }
    }
    /**
     * Returns false for any message whose obj is not a SomeArgs, and for unknown what codes, so
     * the caller can try other handling. Both producer cases recycle the args and return true.
     */
    public boolean handleWorkThreadMessage(Message msg) {
        Object data = msg.obj;
        if (data == null || !(data instanceof SomeArgs)) {
            return false;
        }
        switch (msg.what) {
            // Unpacks the fields filled in by checkProducerExistAndNotify or by a runnable. For
            // example, a failed check sends status 1001, task -2, result -1 and the package name,
            // and observers receive exactly those values.
            case PRODUCER_NONEXISTENT:
            {
                SomeArgs args = (SomeArgs) data;
                int status = args.argi1;
                int taskId = args.argi2;
                int result = args.argi3;
                String producerPkgName = (String) args.arg1;
                dispatchProducerUnavailable(status, taskId, result, producerPkgName);
                // Only status 1002 with a non-empty name ends polling. The finished runnable is
                // recycled and removed, so a later startCheckProducersExist for that package
                // creates a new one.
                if (status == 1002 && !TextUtils.isEmpty(producerPkgName)) {
                    VipcLog.debug(getTag(), "handleWorkThreadMessage: non-exist recycle " + producerPkgName);
                    CheckProducerRunnable runnable = mCheckProducerRunnableMap.get(producerPkgName);
                    if (runnable != null) {
                        VipcLog.debug(getTag(), "handleWorkThreadMessage: non-exist runnable=" + runnable);
                        runnable.recycle();
                        mCheckProducerRunnableMap.remove(producerPkgName);
                    }
                }
                // Returns the args to SomeArgs after observers have been called. Nothing may read
                // args after this line.
                args.recycle();
                return true;
            }
            // Carries only a status and a package name; argi2 and argi3 are not read for this
            // case.
            case PRODUCER_EXISTENT:
            {
                SomeArgs args = (SomeArgs) data;
                int status = args.argi1;
                String producerPkgName = (String) args.arg1;
                dispatchProducerAvailable(status, producerPkgName);
                // Mirrors the non-existent case: a status-1002 report for a non-empty name retires
                // and removes that package's runnable.
                if (status == 1002 && !TextUtils.isEmpty(producerPkgName)) {
                    VipcLog.debug(getTag(), "handleWorkThreadMessage: recycle exist " + producerPkgName);
                    CheckProducerRunnable runnable = mCheckProducerRunnableMap.get(producerPkgName);
                    if (runnable != null) {
                        VipcLog.debug(getTag(), "handleWorkThreadMessage: exist runnable=" + runnable);
                        runnable.recycle();
                        mCheckProducerRunnableMap.remove(producerPkgName);
                    }
                }
                args.recycle();
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * The base class handles no main-thread messages and always returns false; a subclass can
     * override it to claim messages sent through dispatchMainThreadMessage.
     */
    public boolean handleMainThreadMessage(Message msg) {
        return false;
    }
    /**
     * Returns lastProcessor unchanged, possibly null, when validation fails, so a chain skips this
     * step. For example, a null Uri and a null lastProcessor give null, and
     * deleteNotificationAsync then returns -2.
     */
    public ActionProcessor deleteNotification(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                              String selectModule, String selectArgsType, String selectSchema,
                                              boolean selectPersist, int priority, ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        NotificationTableDeleteAction action = deleteNotificationAction(targetProducerPackageUri, taskId, callBack,
                selectModule, selectArgsType, selectSchema, selectPersist);
        if (action != null) {
            // Narrows the delete to rows with the given priority, on top of the module, args type,
            // schema and persist filters set when the action was created.
            action = action.beginBuildExactlyWhere()
                    .setPriority(priority).endBuildExactlyWhere();
            // The processor returned by after becomes the chain handle that callers execute or
            // pass on as the next lastProcessor.
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    /**
     * Passes null for the schema filter, so rows matching module, args type and persist flag are
     * considered whatever their schema.
     */
    public ActionProcessor deleteExpiredNotification(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                                     String selectModule, String selectArgsType, boolean selectPersist,
                                                     ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        NotificationTableDeleteAction action = deleteNotificationAction(targetProducerPackageUri, taskId, callBack,
                selectModule, selectArgsType, null, selectPersist);
        if (action != null) {
            action = action.beginBuildExactlyWhere()
                    .setMaxExpiredTime(System.currentTimeMillis()).endBuildExactlyWhere();
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    /**
     * Checks in this order: Uri, producer presence, then a non-empty selectModule. Because
     * presence is checked second, a missing producer is reported to observers even when
     * selectModule is also empty.
     */
    public NotificationTableDeleteAction deleteNotificationAction(Uri targetProducerPackageUri, int taskId,
                                                                  DatabaseActionCallBack callBack, String selectModule,
                                                                  String selectArgsType, String selectSchema,
                                                                  boolean selectPersist) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "deleteNotificationAction: invalid uri");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "deleteNotificationAction: invalid producer");
            return null;
        }
        if (TextUtils.isEmpty(selectModule)) {
            VipcLog.debug(getTag(), "deleteNotificationAction: invalid producer pkg name");
            return null;
        }
        return NotificationTableDeleteAction.create(mContext, targetProducerPackageUri, taskId, callBack,
                selectModule, selectArgsType, selectSchema, selectPersist);
    }
    /**
     * Arguments go in by position: targetPackageName fills selectModule, selectSchema fills
     * selectArgsType and selectModule fills selectSchema. The result is a task id, or -2 when
     * nothing was built.
     */
    public int deleteNotificationAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                       String selectSchema, String selectModule, boolean selectPersist, int priority) {
        ActionProcessor processor = deleteNotification(targetProducerPackageUri, taskId, mDatabaseActionCallBack,
                targetPackageName, selectSchema, selectModule, selectPersist, priority, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Arguments go in by position: targetPackageName fills selectModule and selectSchema fills
     * selectArgsType of deleteExpiredNotification.
     */
    public int deleteExpiredNotificationAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                              String selectSchema, boolean selectPersist) {
        ActionProcessor processor = deleteExpiredNotification(targetProducerPackageUri, taskId, mDatabaseActionCallBack,
                targetPackageName, selectSchema, selectPersist, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Runs the chain on the calling thread with no callback and unboxes its Integer result. It
     * returns -1 when validation built nothing.
     */
    public int deleteNotificationSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                       String selectSchema, String selectModule, boolean selectPersist, int priority) {
        ActionProcessor processor = deleteNotification(targetProducerPackageUri, taskId, null,
                targetPackageName, selectSchema, selectModule, selectPersist, priority, null);
        return processor != null ? (Integer) processor.executeOnCurrentThread() : INVALID_OPERATION_RESULT;
    }
    /**
     * Synchronous form of the expired-row delete, using the same argument mapping as its Async
     * twin; it returns -1 when nothing was built.
     */
    public int deleteExpiredNotificationSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                       String selectSchema, boolean selectPersist) {
        ActionProcessor processor = deleteExpiredNotification(targetProducerPackageUri, taskId, null,
                targetPackageName, selectSchema, selectPersist, null);
        return processor != null ? (Integer) processor.executeOnCurrentThread() : INVALID_OPERATION_RESULT;
    }

    /**
     * Query rows whose expired time lies between minExpiredTime and maxExpiredTime, with optional
     * limit and sort order, chained after lastProcessor. When validation fails, lastProcessor is
     * returned unchanged.
     */
    public ActionProcessor getNotification(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                           String selectModule, String selectArgsType, String selectSchema,
                                           boolean selectPersist, long minExpiredTime, long maxExpiredTime,
                                           String limit, String sortOrder, ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        NotificationTableQueryAction action = getNotificationAction(targetProducerPackageUri, taskId, callBack,
                selectModule, selectArgsType, selectSchema, selectPersist);
        if (action != null) {
            action = action.beginBuildExactlyWhere().setMinExpiredTime(minExpiredTime)
                    .setMaxExpiredTime(maxExpiredTime).setIncludePersistNotification(true).endBuildExactlyWhere();
            action = action.setLimit(limit).setSortOrder(sortOrder);
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    /**
     * Uses the same validation order as deleteNotificationAction: Uri, producer presence, then a
     * non-empty selectModule.
     */
    public NotificationTableQueryAction getNotificationAction(Uri targetProducerPackageUri, int taskId,
                                                              DatabaseActionCallBack callBack, String selectModule,
                                                              String selectArgsType, String selectSchema,
                                                              boolean selectPersist) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "getNotificationAction: invalid uri");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "getNotificationAction: invalid producer");
            return null;
        }
        if (TextUtils.isEmpty(selectModule)) {
            VipcLog.debug(getTag(), "getNotificationAction: invalid producer pkg name");
            return null;
        }
        return NotificationTableQueryAction.create(mContext, targetProducerPackageUri, taskId, callBack,
                selectModule, selectArgsType, selectSchema, selectPersist);
    }
    /**
     * Arguments go in by position: targetPackageName fills selectModule, selectSchema fills
     * selectArgsType and selectModule fills selectSchema. The result is a task id, or -2.
     */
    public int getNotificationAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                            String selectSchema, String selectModule, long minExpiredTime, long maxExpiredTime,
                                            String limit, String sortOrder, boolean selectPersist) {
        ActionProcessor processor = getNotification(targetProducerPackageUri,
                taskId, mDatabaseActionCallBack, targetPackageName, selectSchema, selectModule, selectPersist,
                minExpiredTime, maxExpiredTime, limit, sortOrder, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Returns null, not an empty list, when validation fails; otherwise it returns the list
     * produced on the calling thread.
     */
    public ArrayList<NotificationTableEntity> getNotificationSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
            String selectSchema, String selectModule, boolean selectPersist, long minExpiredTime, long maxExpiredTime,
            String limit, String sortOrder) {
        ActionProcessor processor = getNotification(targetProducerPackageUri,
                taskId, null, targetPackageName, selectSchema, selectModule, selectPersist,
                minExpiredTime, maxExpiredTime, limit, sortOrder, null);
        return processor != null ? (ArrayList<NotificationTableEntity>) processor.executeOnCurrentThread() : null;
    }

    /**
     * Creates the insert action with null payload fields, priority -1 and expired time -2 as
     * placeholders, then lets builderConfigurer replace them. When validation fails, lastProcessor
     * is returned unchanged.
     */
    public ActionProcessor insertNotification(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                              String targetPackageName, String selectModule, String selectSchema,
                                              InsertConfigurer builderConfigurer, ActionProcessor lastProcessor, int pid) {
        ActionProcessor processor = lastProcessor;
        // the configurer fills in the remaining notification fields
        NotificationTableInsertAction action = insertNotificationAction(targetProducerPackageUri,
                taskId, callBack, targetPackageName, selectModule, selectSchema, null,
                null, -1, INVALID_TASK_ID, pid);
        // With a null configurer the action is chained with those placeholder values. A configurer
        // may return null, and then no step is added.
        if (action != null && builderConfigurer != null) {
            action = builderConfigurer.apply(action);
        }
        if (action != null) {
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    /**
     * Uses the caller's configurer as it is; the priority and expiredTime arguments of this
     * overload are not passed on to insertNotification.
     */
    public int insertNotificationAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                              String selectModule, String selectSchema, InsertConfigurer builderConfigurer, int priority,
                              long expiredTime, int pid) {
        ActionProcessor processor = insertNotification(targetProducerPackageUri,
                taskId, mDatabaseActionCallBack, targetPackageName, selectModule, selectSchema,
                builderConfigurer, null, pid);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Wraps the payload, deep link, priority and expiry in a ModeInsertConfigurer with mode 0,
     * whereas insertNotificationSync uses mode 1.
     */
    public int insertNotificationAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                       String selectModule, String selectSchema, String nuwaParams, String deepLink,
                       int priority, long expiredTime, int pid) {
        ActionProcessor processor = insertNotification(targetProducerPackageUri,
                taskId, mDatabaseActionCallBack, targetPackageName, selectModule, selectSchema,
                new ModeInsertConfigurer(nuwaParams, deepLink, priority, expiredTime, 0), null, pid);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Returns the first Uri the insert reports. It returns null when validation failed or the
     * result list is null or empty.
     */
    public Uri insertNotificationSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                    String selectModule, String selectSchema, String nuwaParams, String deepLink,
                                    int priority, long expiredTime, int pid) {
        ActionProcessor processor = insertNotification(targetProducerPackageUri,
                taskId, null, targetPackageName, selectModule, selectSchema,
                new ModeInsertConfigurer(nuwaParams, deepLink, priority, expiredTime, 1),
                null, pid);
        if (processor != null) {
            ArrayList<Uri> uris = (ArrayList<Uri>) processor.executeOnCurrentThread();
            VipcLog.debug(getTag(), "insertNotificationSync: uris=" + uris);
            return uris != null && uris.size() > 0 ? uris.get(0) : null;
        }
        return null;
    }
    /**
     * Requires a non-null Uri, a present producer, a non-empty targetPackageName and a non-empty
     * selectSchema. Unlike the delete and query validators, it does not check selectModule.
     */
    public NotificationTableInsertAction insertNotificationAction(Uri targetProducerPackageUri, int taskId,
                                                                  DatabaseActionCallBack callBack, String targetPackageName,
                                                                  String selectModule, String selectSchema, String nuwaParams,
                                                                  String deepLink, int priority, long expiredTime, int pid) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "insertNotificationAction: invalid uri");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "insertNotificationAction: invalid producer");
            return null;
        }
        if (TextUtils.isEmpty(targetPackageName)) {
            VipcLog.debug(getTag(), "insertNotificationAction: invalid producer pkg name");
            return null;
        }
        if (TextUtils.isEmpty(selectSchema)) {
            VipcLog.debug(getTag(), "insertNotificationAction: invalid notification id");
            return null;
        }
        return NotificationTableInsertAction.create(mContext, targetProducerPackageUri,
                taskId, callBack, targetPackageName, selectModule, selectSchema,
                nuwaParams, deepLink, priority, expiredTime, pid);
    }

    /**
     * Same shape as insertNotification: build and validate, let the configurer adjust the action,
     * then chain it. lastProcessor is returned unchanged when validation fails or the configurer
     * returns null.
     */
    public ActionProcessor updateNotification(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                              String targetPackageName, String selectModule, String selectSchema,
                                              UpdateConfigurer builderConfigurer, ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        NotificationTableUpdateAction action = updateNotificationAction(targetProducerPackageUri,
                taskId, callBack, targetPackageName, selectModule, selectSchema);
        if (action != null && builderConfigurer != null) {
            action = builderConfigurer.apply(action);
        }
        if (action != null) {
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    public int updateNotificationAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                              String selectModule, String selectSchema, UpdateConfigurer builderConfigurer) {
        ActionProcessor processor = updateNotification(targetProducerPackageUri,
                taskId, mDatabaseActionCallBack, targetPackageName, selectModule, selectSchema,
                builderConfigurer, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Wraps the field values in a BasicUpdateConfigurer and hands them to the configurer overload,
     * so both Async forms go through the same path.
     */
    public int updateNotificationAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                              String selectModule, String selectSchema, String nuwaParams, String deepLink,
                              int priority, long expiredTime) {
        return updateNotificationAsync(targetProducerPackageUri, taskId, targetPackageName,
                selectModule, selectSchema,
                new BasicUpdateConfigurer(nuwaParams, deepLink, priority, expiredTime));
    }
    /**
     * Wraps the field values in a DefaultUpdateConfigurer rather than the BasicUpdateConfigurer
     * used by the Async form.
     */
    public int updateNotificationSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                      String selectModule, String selectSchema, String nuwaParams, String deepLink,
                                      int priority, long expiredTime) {
        return updateNotificationSync(targetProducerPackageUri, taskId, targetPackageName,
                selectModule, selectSchema,
                new DefaultUpdateConfigurer(nuwaParams, deepLink, priority, expiredTime));
    }
    /**
     * Runs on the calling thread with no callback and returns the unboxed Integer, or -1 when no
     * processor was built.
     */
    public int updateNotificationSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                              String selectModule, String selectSchema, UpdateConfigurer builderConfigurer) {
        ActionProcessor processor = updateNotification(targetProducerPackageUri,
                taskId,null, targetPackageName, selectModule, selectSchema,
                builderConfigurer, null);
        return processor != null ? (Integer) processor.executeOnCurrentThread() : INVALID_OPERATION_RESULT;
    }
    /**
     * Requires a non-null Uri, a present producer, a non-empty targetPackageName and a non-empty
     * selectSchema, like the insert validator.
     */
    public NotificationTableUpdateAction updateNotificationAction(Uri targetProducerPackageUri, int taskId,
                                                                  DatabaseActionCallBack callBack, String targetPackageName,
                                                                  String selectModule, String selectSchema) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "updateNotificationAction: invalid uri");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "updateNotificationAction: invalid producer");
            return null;
        }
        if (TextUtils.isEmpty(targetPackageName)) {
            VipcLog.debug(getTag(), "updateNotificationAction: invalid producer pkg name");
            return null;
        }
        if (TextUtils.isEmpty(selectSchema)) {
            VipcLog.debug(getTag(), "updateNotificationAction: invalid notification");
            return null;
        }
        return NotificationTableUpdateAction.create(mContext,
                targetProducerPackageUri, taskId, callBack, targetPackageName, selectModule, selectSchema);
    }

    /**
     * Chains a register-table insert with the given insertMode. Both registerModuleAsync and
     * registerModuleSync pass insertMode 1.
     */
    public ActionProcessor registerModule(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                          String targetPackageName, String nuwaLayoutName, int nuwaRoomId,
                                          int insertMode, ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        RegisterTableInsertAction action = insertRegisterAction(targetProducerPackageUri, taskId, callBack,
                targetPackageName, nuwaLayoutName, nuwaRoomId, insertMode);
        if (action != null) {
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    public int registerModuleAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                    String nuwaLayoutName, int nuwaRoomId) {
        ActionProcessor processor = registerModule(targetProducerPackageUri, taskId, mDatabaseActionCallBack,
                targetPackageName, nuwaLayoutName, nuwaRoomId, 1, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Returns the first Uri from the synchronous insert, or null when validation failed or the
     * list came back null or empty.
     */
    public Uri registerModuleSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                  String nuwaLayoutName, int nuwaRoomId) {
        ActionProcessor processor = registerModule(targetProducerPackageUri, taskId, null,
                targetPackageName, nuwaLayoutName, nuwaRoomId, 1, null);
        if (processor != null) {
            ArrayList<Uri> uris = (ArrayList<Uri>) processor.executeOnCurrentThread();
            VipcLog.debug(getTag(), "registerModuleSync: uris=" + uris);
            return uris != null && uris.size() > 0 ? uris.get(0) : null;
        }
        return null;
    }
    /**
     * Passes mType, so every register row written through this manager carries the owner type
     * given to the constructor.
     */
    public RegisterTableInsertAction insertRegisterAction(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                                          String targetPackageName, String nuwaLayoutName, int nuwaRoomId,
                                                          int insertMode) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "insertRegisterAction: invalid uri");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "insertRegisterAction: invalid producer");
            return null;
        }
        if (TextUtils.isEmpty(targetPackageName)) {
            VipcLog.debug(getTag(), "insertRegisterAction: invalid module path");
            return null;
        }
        return RegisterTableInsertAction.create(mContext, targetProducerPackageUri, taskId,
                callBack, mType, targetPackageName, nuwaLayoutName, nuwaRoomId, insertMode);
    }

    /**
     * Chains a register-table query for targetPackageName; when validation fails, lastProcessor is
     * returned unchanged.
     */
    public ActionProcessor getModule(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                     String targetPackageName, String selectSchema, boolean selectModule, ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        RegisterTableQueryAction action = getRegisterAction(targetProducerPackageUri, taskId, callBack,
                targetPackageName, selectSchema, selectModule);
        if (action != null) {
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    public int getModuleAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                String selectSchema, boolean selectModule) {
        ActionProcessor processor = getModule(targetProducerPackageUri, taskId, mDatabaseActionCallBack,
                targetPackageName, selectSchema, selectModule, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Returns null, not an empty list, when no processor was built.
     */
    public ArrayList<RegisterTableEntity> getModuleSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                                         String selectSchema, boolean selectModule) {
        ActionProcessor processor = getModule(targetProducerPackageUri, taskId, null,
                targetPackageName, selectSchema, selectModule, null);
        return processor != null ? (ArrayList<RegisterTableEntity>) processor.executeOnCurrentThread() : null;
    }
    /**
     * Checks the package name before producer presence, unlike the other validators, so an empty
     * name returns null without queuing a producer-missing notice.
     */
    public RegisterTableQueryAction getRegisterAction(Uri targetProducerPackageUri, int taskId,
                                                      DatabaseActionCallBack callBack, String targetPackageName,
                                                      String selectSchema, boolean selectModule) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "getRegisterAction: invalid uri");
            return null;
        }
        if (TextUtils.isEmpty(targetPackageName)) {
            VipcLog.debug(getTag(), "getRegisterAction: invalid pkg name");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "getRegisterAction: invalid producer");
            return null;
        }
        return RegisterTableQueryAction.create(mContext,
                targetProducerPackageUri, taskId, callBack, mType, targetPackageName, selectSchema, selectModule);
    }

    /**
     * Validates, then fills the entity through the builder delegate: nuwaLayoutName becomes the
     * layout path and nuwaRoomId becomes the wake-up flag. Finally it chains the action.
     */
    public ActionProcessor updateModule(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                        String targetPackageName, String nuwaLayoutName, int nuwaRoomId, ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        RegisterTableUpdateAction action = updateRegisterAction(targetProducerPackageUri, taskId, callBack, targetPackageName);
        if (action != null) {
            // beginInternalBuildEntity returns a RegisterEntityBuilderDelegate, and endBuildEntity
            // hands back the same update action, which is why both casts are needed.
            RegisterEntityBuilderDelegate deletegate = (RegisterEntityBuilderDelegate) action.beginInternalBuildEntity();
            action = (RegisterTableUpdateAction) deletegate.setNuwaLayoutPath(nuwaLayoutName)
                    .setWakeUpFlag(nuwaRoomId).endBuildEntity();
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    public int updateModuleAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                  String nuwaLayoutName, int nuwaRoomId) {
        ActionProcessor processor = updateModule(targetProducerPackageUri, taskId, mDatabaseActionCallBack,
                targetPackageName, nuwaLayoutName, nuwaRoomId, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Runs the update on the calling thread and unboxes the Integer result, or returns -1 when
     * validation built nothing.
     */
    public int updateModuleSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                 String nuwaLayoutName, int nuwaRoomId) {
        ActionProcessor processor = updateModule(targetProducerPackageUri, taskId, null,
                targetPackageName, nuwaLayoutName, nuwaRoomId, null);
        return processor != null ? (Integer) processor.executeOnCurrentThread() : INVALID_OPERATION_RESULT;
    }
    /**
     * Requires a non-null Uri, a present producer and a non-empty targetPackageName, then builds
     * the update scoped by mType.
     */
    public RegisterTableUpdateAction updateRegisterAction(Uri targetProducerPackageUri, int taskId,
                                                       DatabaseActionCallBack callBack, String targetPackageName) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "updateRegisterAction: invalid uri");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "updateRegisterAction: invalid producer");
            return null;
        }
        if (TextUtils.isEmpty(targetPackageName)) {
            VipcLog.debug(getTag(), "updateRegisterAction: invalid module path");
            return null;
        }
        return RegisterTableUpdateAction.create(mContext, targetProducerPackageUri, taskId, callBack, mType, targetPackageName);
    }

    /**
     * Chains a register-table delete; selectPersist arrives in deleteRegisterAction as its boolean
     * selectSchema parameter.
     */
    public ActionProcessor unregisterModule(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                            String targetPackageName, boolean selectPersist, ActionProcessor lastProcessor) {
        ActionProcessor processor = lastProcessor;
        RegisterTableDeleteAction action = deleteRegisterAction(targetProducerPackageUri, taskId, callBack,
                targetPackageName, selectPersist);
        if (action != null) {
            processor = action.after(lastProcessor);
        }
        return processor;
    }
    public int unregisterModuleAsync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                       boolean selectPersist) {
        ActionProcessor processor = unregisterModule(targetProducerPackageUri, taskId, mDatabaseActionCallBack,
                targetPackageName, selectPersist, null);
        return processor != null ? processor.executeOnBackgroundThread() : INVALID_TASK_ID;
    }
    /**
     * Runs the delete on the calling thread with no callback and returns the unboxed Integer, or
     * -1 when nothing was built.
     */
    public int unregisterModuleSync(Uri targetProducerPackageUri, int taskId, String targetPackageName,
                                     boolean selectPersist) {
        ActionProcessor processor = unregisterModule(targetProducerPackageUri, taskId, null,
                targetPackageName, selectPersist,null);
        return processor != null ? (Integer) processor.executeOnCurrentThread() : INVALID_OPERATION_RESULT;
    }
    /**
     * Checks only the Uri and producer presence; targetPackageName, empty or not, goes straight to
     * create together with mType.
     */
    public RegisterTableDeleteAction deleteRegisterAction(Uri targetProducerPackageUri, int taskId, DatabaseActionCallBack callBack,
                                                          String targetPackageName, boolean selectSchema) {
        if (targetProducerPackageUri == null) {
            VipcLog.debug(getTag(), "deleteRegisterAction: invalid uri");
            return null;
        }
        if (!checkProducerExistAndNotify(targetProducerPackageUri)) {
            VipcLog.debug(getTag(), "deleteRegisterAction: invalid producer");
            return null;
        }
        return RegisterTableDeleteAction.create(mContext,
                targetProducerPackageUri, taskId, callBack, mType, targetPackageName, selectSchema);
    }

    /**
     * Unregisters observers first, so no callback is delivered during teardown. It then stops and
     * recycles every polling runnable, clears the map and quits the owned work thread. After this,
     * dispatchWorkMessage and dispatchMainThreadMessage return false.
     */
    public void dispose() {
        VipcLog.debug(getTag(), "dispose");
        unregisterAllObservers();
        for (CheckProducerRunnable runnable : mCheckProducerRunnableMap.values()) {
            runnable.stopCheck();
            runnable.recycle();
        }
        mCheckProducerRunnableMap.clear();
        if (mContext != null) {
            mContext = null;
        }
        if (mWorkHandlerThread != null) {
            // quitSafely lets messages already due be handled and drops delayed ones, so pending
            // runnable posts scheduled for later never run.
            mWorkHandlerThread.quitSafely();
            mWorkHandlerThread = null;
        }
        if (mWorkHandler != null) {
            mWorkHandler = null;
        }
        if (mMainThreadHandler != null) {
            mMainThreadHandler = null;
        }
    }

    /**
     * Holds the mObservers lock while calling observers, so the list cannot change mid-loop from
     * another thread. Null entries are skipped, and the raw cast only retypes the list.
     */
    public void dispatchProducerUnavailable(int status, int taskId, int result, String targetProducerPackageName) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onProducerUnavailable(status, taskId, result, targetProducerPackageName);
                }
            }
        }
    }
    /**
     * Runs on the work thread from handleWorkThreadMessage, under the same lock and with null
     * entries skipped.
     */
    public void dispatchProducerAvailable(int status, String targetProducerPackageName) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onProducerAvailable(status, targetProducerPackageName);
                }
            }
        }
    }
    /**
     * Passes the database version, type, exception and error to each non-null observer while
     * holding the mObservers lock.
     */
    public void dispatchDatabaseError(int dbVersion, int dbType, Exception e, Error error) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onDatabaseError(dbVersion, dbType, e, error);
                }
            }
        }
    }
    /**
     * Reports a finished register insert with its Uri to every non-null observer, under the
     * observer lock.
     */
    public void dispatchRegisterModuleDone(int status, int taskId, int result, String targetProducerPackageName,
                                          String payload, Uri uri) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onRegisterModuleDone(status, taskId, result, targetProducerPackageName, payload, uri);
                }
            }
        }
    }

    /**
     * Reports a finished unregister, with its operation result, to every non-null observer while
     * holding the lock.
     */
    public void dispatchUnregisterModuleDone(int status, int taskId, int result, String targetProducerPackageName,
                                             String payload, int operationResult) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onUnregisterModuleDone(status, taskId, result, targetProducerPackageName, payload, operationResult);
                }
            }
        }
    }

    /**
     * Passes the queried register entities to every non-null observer; the same list object goes
     * to all of them.
     */
    public void dispatchGetModulesDone(int status, int taskId, int result, String targetProducerPackageName,
                                       String payload, ArrayList<RegisterTableEntity> entities) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onGetModulesDone(status, taskId, result, targetProducerPackageName, payload, entities);
                }
            }
        }
    }

    /**
     * Reports a finished register update, with its operation result, to each non-null observer
     * under the lock.
     */
    public void dispatchUpdateModuleDone(int status, int taskId, int result, String targetProducerPackageName,
                                         String payload, int operationResult) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onUpdateModuleDone(status, taskId, result, targetProducerPackageName, payload, operationResult);
                }
            }
        }
    }

    /**
     * Reports an inserted notification's Uri and payload fields to every non-null observer while
     * holding the observer lock.
     */
    public void dispatchInsertNotificationDone(int status, int taskId, String targetProducerPackageName,
                                               String payload, String nuwaParams, Uri uri) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onInsertNotificationDone(status, taskId, targetProducerPackageName, payload, nuwaParams, uri);
                }
            }
        }
    }

    /**
     * Reports a notification update, with its operation result, to each non-null observer under
     * the lock.
     */
    public void dispatchUpdateNotificationDone(int status, int taskId, String targetProducerPackageName,
                                               String payload, String nuwaParams, int operationResult) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onUpdateNotificationDone(status, taskId, targetProducerPackageName, payload, nuwaParams, operationResult);
                }
            }
        }
    }

    /**
     * Reports a notification delete, with its operation result, to each non-null observer while
     * holding the observer lock.
     */
    public void dispatchDeleteNotificationDone(int status, int taskId, String targetProducerPackageName,
                                               String payload, String nuwaParams, int operationResult) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onDeleteNotificationDone(status, taskId, targetProducerPackageName, payload, nuwaParams, operationResult);
                }
            }
        }
    }

    /**
     * Passes the queried notification entities to every non-null observer; all observers share the
     * one list.
     */
    public void dispatchGetNotificationsDone(int status, int taskId, String targetProducerPackageName,
                                             String payload, String nuwaParams, ArrayList<NotificationTableEntity> entities) {
        synchronized (mObservers) {
            for (DatabaseActionCallBack observer : (ArrayList<DatabaseActionCallBack>) (ArrayList) mObservers) {
                if (observer != null) {
                    observer.onGetNotificationsDone(status, taskId, targetProducerPackageName, payload, nuwaParams, entities);
                }
            }
        }
    }

    /**
     * Returns the handler that CheckProducerRunnable instances post to, or null once dispose has
     * run.
     */
    public Handler getWorkHandler() {
        return mWorkHandler;
    }
}
