/*
 * Registers this consumer's interest in modules published by producer packages, watches those
 * packages' register and notification tables, and forwards notification changes to
 * ConsumerCallback observers on the main thread. Each register or query request is built as a
 * chain of ActionProcessor database actions, each linked to its predecessor, and the chain is then
 * run on a background thread or on the calling thread. Per-package state sits in concurrent maps
 * keyed by producer package: the observed module paths, one NotificationObserver, one
 * RegisterObserver and cached RegisterTableEntity rows keyed by module path. Work-thread messages
 * start queries whose results reach ConsumerDatabaseActionCallBackProxy, which packs them into
 * SomeArgs and posts main-thread messages for handleMainThreadMessage to dispatch. A list of
 * suppressed notification ids filters results, and the cached register rows supply the layout path
 * that createAndBindCard hands to NuwaApi.
 */
package com.vivo.vipc.consumer.api;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.vipc.common.database.action.delete.NotificationTableDeleteAction;
import com.vivo.vipc.common.database.action.delete.RegisterTableDeleteAction;
import com.vivo.vipc.common.database.action.insert.NotificationTableInsertAction;
import com.vivo.vipc.common.database.action.insert.RegisterTableInsertAction;
import com.vivo.vipc.common.database.action.query.NotificationTableQueryAction;
import com.vivo.vipc.common.database.action.query.RegisterTableQueryAction;
import com.vivo.vipc.common.database.action.update.NotificationTableUpdateAction;
import com.vivo.vipc.common.database.action.update.RegisterTableUpdateAction;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.database.tables.NotificationTable;
import com.vivo.vipc.common.database.tables.RegisterTable;
import com.vivo.vipc.internal.livedata.LiveDataManager;
import com.vivo.vipc.internal.manager.DatabaseCallbackDispatcher;
import com.vivo.vipc.internal.manager.VipcDatabaseManager;
import com.vivo.vipc.livedata.LiveData;
import com.vivo.weather.utils.WarmUpSdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.calribex.bridge.CardKey;
import app.calribex.bridge.NuwaApi;
import app.observer.NotificationObserver;
import app.observer.ObserverManager;
import app.observer.RegisterObserver;
import vipc.producer.SomeArgs;
import vipc.producer.VipcLog;

/**
 * Fields such as mContext, mWorkHandler, mObservers, mPkgName and mDatabaseActionCallBack come
 * from VipcDatabaseManager, as do the generic action builders (registerModule, getNotification,
 * unregisterModule and others); this class wraps those builders with producer-specific table URIs
 * and fixed action codes.
 */
public class ConsumerManager extends VipcDatabaseManager {

    private static final String TAG = "ConsumerManager";

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built manager; dispose
     * sets it back to null so the next getInstance call builds a fresh instance.
     */
    private static volatile ConsumerManager mInstance = null;

    /**
     * Main-thread message codes posted by the work handler and by the callback proxy;
     * handleMainThreadMessage asks the superclass first, so a code the superclass also handles
     * would never reach this class's switch.
     */
    private static final int DISPATCH_NEW_NOTIFICATION = 21001;
    private static final int DISPATCH_NOTIFICATION_UPDATED = 21002;
    private static final int DISPATCH_NOTIFICATION_REMOVED = 21003;

    /**
     * Producer package to the module paths currently observed for it; the value lists are plain
     * ArrayLists returned by reference, so callers change the map's contents by editing them. An
     * empty or missing list means the package's RegisterObserver has not been started.
     */
    private Map<String, ArrayList<String>> mRegisteredModules = new ConcurrentHashMap<>();
    /**
     * One lazily created observer per producer package, re-observed with the whole array of that
     * package's registered paths whenever the list changes.
     */
    private Map<String, NotificationObserver> mNotificationObservers = new ConcurrentHashMap<>();
    /**
     * One lazily created observer per producer package, pointed at that package's register-table
     * URI.
     */
    private Map<String, RegisterObserver> mRegisterObservers = new ConcurrentHashMap<>();
    /**
     * Producer package to a map from module path to RegisterTableEntity; filled by the code 5103
     * module query (replacing the contents) and by registerModuleWithSqlConstraintSync (merging),
     * and read by createAndBindCard to find a card's layout path.
     */
    private Map<String, ConcurrentHashMap<String, RegisterTableEntity>> mRegisterTableEntities = new ConcurrentHashMap<>();
    /**
     * Ids whose notifications are dropped from query results and from new, update and removal
     * dispatch; writes synchronize on the list object itself.
     */
    private ArrayList<Long> mSuppressNotifications = new ArrayList<>();
    /**
     * Null until setConsumerExceptionHandler is called; the getter substitutes a default when
     * unset.
     */
    private ConsumerExceptionHandler mConsumerExceptionHandler;
    /**
     * Source of the NuwaApi object, obtained by casting getNotificationObserver(); every card
     * method in this class goes through it.
     */
    private ObserverManager mNuwaApiNmanger;

    /**
     * Returns null when no instance exists yet and context is null; once created, later calls
     * return the same instance whatever context they pass.
     */
    public static ConsumerManager getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (ConsumerManager.class) {
                if (mInstance == null) {
                    // The application context is stored rather than the caller's context, and no
                    // callback looper or cookie is given.
                    mInstance = new ConsumerManager(context.getApplicationContext(), null, null);
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private ConsumerManager(Context context, Looper callBackLooper, String cookie) {
        super(context, 1, callBackLooper, cookie);
        mNuwaApiNmanger = ObserverManager.getInstance(context);
    }

    /**
     * Returns the cached observer for the package, or builds one, fills its public fields directly
     * (a fresh counter, this manager's context and work handler, an empty module path map) and
     * caches it before returning.
     */
    private NotificationObserver getNotificationObserver(String pkgName) {
        NotificationObserver notificationObserver = mNotificationObservers.get(pkgName);
        if (null == notificationObserver) {
            notificationObserver = new NotificationObserver(null);
            notificationObserver.notifyCount = new AtomicInteger();
            notificationObserver.context = mContext;
            notificationObserver.producerPackage = pkgName;
            notificationObserver.handler = mWorkHandler;
            notificationObserver.modulePathMap = new HashMap<>();
            mNotificationObservers.put(pkgName, notificationObserver);
        }
        return notificationObserver;
    }

    /**
     * Removes, in place, every entity whose mId appears in mSuppressNotifications, so callers see
     * the filtered list through the same reference. Example: ids [3, 7, 9] with suppressed [7]
     * leaves [3, 9]. The list must be non-null because an iterator is taken from it.
     */
    private void filterSuppressNotifications(ArrayList<NotificationTableEntity> entities) {

        VipcLog.debug(TAG, "filterSuppressNotifications: entities=" + entities + ",mSuppressNotifications=" + mSuppressNotifications);

        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<NotificationTableEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            NotificationTableEntity entity = iterator.next();
            // mId is boxed to Long for contains, matching the Long elements of the suppression
            // list; the scan is linear per entity.
            if (mSuppressNotifications.contains(entity.mId)) {
                iterator.remove();
            }
        }

        VipcLog.debug(TAG, "filterSuppressNotifications: done entities" + entities);
    }

    /**
     * Same lazy create-and-cache pattern as getNotificationObserver; the observer's uri is the
     * package's register-table URI.
     */
    private RegisterObserver getRegisterObserver(String pkgName) {
        RegisterObserver registerObserver = mRegisterObservers.get(pkgName);
        if (null == registerObserver) {
            registerObserver = new RegisterObserver(null);
            registerObserver.context = mContext;
            registerObserver.producerPackage = pkgName;
            registerObserver.handler = mWorkHandler;
            registerObserver.uri = RegisterTable.buildTabUri(pkgName);
            mRegisterObservers.put(pkgName, registerObserver);
        }
        return registerObserver;
    }

    /**
     * Creates and stores an empty list on first use, so any caller that only reads still leaves an
     * entry in mRegisteredModules.
     */
    private ArrayList<String> getRegisteredModuleList(String pkgName) {
        ArrayList<String> modulePaths = mRegisteredModules.get(pkgName);
        if (null == modulePaths) {
            modulePaths = new ArrayList<>();
            mRegisteredModules.put(pkgName, modulePaths);
        }
        return modulePaths;
    }

    /**
     * Creates and stores an empty inner map on first use, so even a lookup such as the one in
     * createAndBindCard adds a package entry.
     */
    private ConcurrentHashMap<String, RegisterTableEntity> getRegisterTableEntitiesMap(String pkgName) {
        ConcurrentHashMap<String, RegisterTableEntity> registerTableEntityMap = mRegisterTableEntities.get(pkgName);
        if (null == registerTableEntityMap) {
            registerTableEntityMap = new ConcurrentHashMap<>();
            mRegisterTableEntities.put(pkgName, registerTableEntityMap);
        }
        return registerTableEntityMap;
    }

    /**
     * Drops cached register rows whose module path begins with the removed path, used when other
     * modules of the package stay registered.
     */
    private void removeRegisterTableEntities(String pkgName, String modulePathRemoved) {

        VipcLog.debug(TAG, "removeRegisterTableEntities: producerPkgName=" + pkgName + ", modulePath=" + modulePathRemoved);

        ConcurrentHashMap<String, RegisterTableEntity> registerTableEntitiesMap = getRegisterTableEntitiesMap(pkgName);

        VipcLog.debug(TAG, "removeRegisterTableEntities: registerTableEntitiesMap=" + registerTableEntitiesMap);

        String cachedModulePath;
        Iterator<Map.Entry<String, RegisterTableEntity>> iterator = registerTableEntitiesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RegisterTableEntity> entry = iterator.next();
            cachedModulePath = entry.getKey();
            VipcLog.debug(TAG, "removeRegisterTableEntities: cachedModulePath=" + cachedModulePath);
            // A plain string prefix test: removing "a/b" also drops "a/b/c" and "a/bc", but leaves
            // "a".
            if (cachedModulePath.startsWith(modulePathRemoved)) {
                iterator.remove();
            }
        }

        VipcLog.debug(TAG, "removeRegisterTableEntities: done registerTableEntitiesMap=" + registerTableEntitiesMap);
    }

    /**
     * The three dispatch methods loop over mObservers while holding its lock and call the matching
     * ConsumerCallback method; the raw-list cast means any element that is not a ConsumerCallback
     * throws ClassCastException during the loop.
     */
    public void dispatchNewNotification(int actionId, String pkgName, String uri, String message,
                                        ArrayList<NotificationTableEntity> entities) {
        synchronized (mObservers) {
            for (ConsumerCallback observer : (ArrayList<ConsumerCallback>) (ArrayList) mObservers) {
                observer.onNewNotification(actionId, pkgName, uri, message, entities);
            }
        }
    }

    /**
     * Same locking and casting as dispatchNewNotification, calling onNotificationUpdated instead.
     */
    public void dispatchNotificationUpdated(int actionId, String pkgName, String uri, String message,
                                            ArrayList<NotificationTableEntity> entities) {
        synchronized (mObservers) {
            for (ConsumerCallback observer : (ArrayList<ConsumerCallback>) (ArrayList) mObservers) {
                observer.onNotificationUpdated(actionId, pkgName, uri, message, entities);
            }
        }
    }

    /**
     * Same pattern; the id is the removed notification's unique id, sent by the work handler with
     * action id -2.
     */
    public void dispatchNotificationRemoved(int actionId, String pkgName, String uri, long id) {
        synchronized (mObservers) {
            for (ConsumerCallback observer : (ArrayList<ConsumerCallback>) (ArrayList) mObservers) {
                observer.onNotificationRemoved(actionId, pkgName, uri, id);
            }
        }
    }

    /**
     * Returns a register-table query for the producer tagged 5103, linked after `before`, or
     * returns `before` unchanged when the name is empty or checkProducerExistAndNotify fails, so
     * callers can chain the result without a null check.
     */
    private ActionProcessor getAllProducerModules(String producerPkgName, int actionId, ActionProcessor before) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "getAllProducerModules: invalid producer pkg name");
        } else if (!checkProducerExistAndNotify(producerPkgName)) {
            VipcLog.debug(TAG, "getAllProducerModules: invalid producer");
        } else {
            // The query carries this manager's callback, so its rows reach
            // ConsumerDatabaseActionCallBackProxy.onGetModulesDone.
            return RegisterTableQueryAction.create(mContext, RegisterTable.buildTabUri(producerPkgName), actionId,
                    mDatabaseActionCallBack, 0, producerPkgName, null, false)
                    .after(before);
        }
        return before;
    }

    /**
     * Returns true once a message is consumed; messages without a SomeArgs object are left to
     * other handlers by returning false.
     */
    @Override
    public boolean handleMainThreadMessage(Message msg) {
        if (super.handleMainThreadMessage(msg)) {
            return true;
        }

        if (null == msg.obj || !(msg.obj instanceof SomeArgs)) {
            return false;
        }

        // SomeArgs layout for notification dispatch: argi1 action id, arg1 producer package, arg2
        // module uri, arg3 notification uri (or the boxed id for removals), arg4 entity list.
        SomeArgs args = (SomeArgs) msg.obj;
        switch (msg.what) {
            case DISPATCH_NEW_NOTIFICATION:
                dispatchNewNotification(args.argi1, (String) args.arg1, args.arg2,
                        (String) args.arg3, (ArrayList<NotificationTableEntity>) args.arg4);
                break;
            case DISPATCH_NOTIFICATION_UPDATED:
                dispatchNotificationUpdated(args.argi1, (String) args.arg1, args.arg2,
                        (String) args.arg3, (ArrayList<NotificationTableEntity>) args.arg4);
                break;
            case DISPATCH_NOTIFICATION_REMOVED:
                // arg3 holds a boxed Long placed there by the work handler's 6109 branch; the cast
                // unboxes it.
                dispatchNotificationRemoved(args.argi1, (String) args.arg1, args.arg2,
                        (long) args.arg3);
                break;
            default:
                VipcLog.debug(TAG, "MainThreadHandler handleMessage unexpected event.");
                break;
        }

        // The SomeArgs is returned to its pool after dispatch, so callbacks must not keep it; the
        // entity list inside is passed on by reference and stays valid.
        args.recycle();
        return true;
    }

    /**
     * Runs on the work thread; the superclass gets the message first, and only SomeArgs messages
     * are examined here.
     */
    @Override
    public boolean handleWorkThreadMessage(Message msg) {
        if (super.handleWorkThreadMessage(msg)) {
            return true;
        }

        // Branches that return early below do not reach args.recycle().
        if (null == msg.obj || !(msg.obj instanceof SomeArgs)) {
            return false;
        }

        SomeArgs args = (SomeArgs) msg.obj;
        ActionProcessor next = null;
        String producerPkgName;
        switch (msg.what) {
            // Refreshes the module cache for one producer by running its register-table query in
            // the background; its rows come back through onGetModulesDone.
            case 5103:
                producerPkgName = (String) args.arg1;
                // Returns false for an empty package name, leaving the args unrecycled.
                if (TextUtils.isEmpty(producerPkgName)) {
                    VipcLog.debug(TAG, "WorkThreadHandler handleMessage invalid producer pkg name");
                    return false;
                } else {
                    next = getAllProducerModules(producerPkgName, 5103, null);
                }
                break;
            // A change to one known notification: arg1 is its boxed Long id, arg2 the package
            // (SomeArgs declares arg2 as String, so no cast is needed), arg3 the module uri, arg4
            // a boxed Integer triggered reason that onGetNotificationsDone switches on.
            case 6105:
            case 6107:
                Long uniqueId = (Long) args.arg1;
                String producerPkgNameInner = args.arg2;
                String moduleUri = (String) args.arg3;
                int triggeredReason = (int) args.arg4;
                // Suppressed ids cause no query at all, so no new or updated callback is produced
                // for them.
                if (!mSuppressNotifications.contains(uniqueId)) {
                    // executed here with the triggered reason instead of after the switch
                    ActionProcessor processor = getNotification(NotificationTable.buildTabUri(producerPkgNameInner, uniqueId), msg.what,
                            mDatabaseActionCallBack, producerPkgNameInner,
                            moduleUri, null, true,
                            -1L, -1L, null, null, null);
                    // next stays null in this branch, so the shared execute after the switch does
                    // nothing.
                    if (null != processor) {
                        processor.executeOnBackgroundThread(triggeredReason);
                    }
                } else {
                    VipcLog.debug(TAG, "WorkThreadHandler handleMessage suppress message");
                }
                break;
            // A removal is dispatched straight to the main thread with action id -2, without any
            // query. For a suppressed id no callback is sent and the id leaves the suppression
            // list, so a later notification reusing it would be delivered. Example: suppress 42,
            // removal of 42 arrives, nothing is dispatched, list loses 42.
            case 6109:
                uniqueId = (Long) args.arg1;
                producerPkgNameInner = args.arg2;
                moduleUri = (String) args.arg3;
                if (!mSuppressNotifications.contains(uniqueId)) {
                    SomeArgs newArgs = SomeArgs.obtain();
                    newArgs.argi1 = -2;
                    newArgs.arg1 = producerPkgNameInner;
                    newArgs.arg2 = moduleUri;
                    newArgs.arg3 = uniqueId;
                    dispatchMainThreadMessage(DISPATCH_NOTIFICATION_REMOVED, newArgs);
                } else {
                    VipcLog.debug(TAG, "WorkThreadHandler handleMessage suppress message");
                    // Suppression-list writes lock the list, matching suppressNotification and
                    // unSuppressNotification.
                    synchronized (mSuppressNotifications) {
                        mSuppressNotifications.remove(uniqueId);
                    }
                }
                break;
            // arg1 must be a Uri; the change is passed to LiveDataManager with the package in
            // arg2, and the method returns without recycling args.
            case 8103:
                if (args.arg1 instanceof Uri) {
                    String pkgName = args.arg2;
                    LiveDataManager.INSTANCE.handleUriNotify(mContext, (Uri) args.arg1, pkgName);
                    return true;
                } else {
                    VipcLog.warn(TAG, "WorkThreadHandler handleMessage invalid live data");
                    return false;
                }
            // Any other code queries the producer's notification table for one module, using the
            // message code as action id and the current time as the time limit with no count
            // limit; here the package is in arg2, unlike arg1 in the 5103 branch.
            default:
                producerPkgName = args.arg2;
                String modulePath = (String) args.arg3;
                next = getNotification(NotificationTable.buildTabUri(producerPkgName), msg.what, mDatabaseActionCallBack, producerPkgName, modulePath,
                        null, true, System.currentTimeMillis(),
                        -1L, null, null, null);
                break;
        }

        // Only the 5103 and default branches set next.
        if (null != next) {
            next.executeOnBackgroundThread();
        }

        args.recycle();
        return true;
    }

    /**
     * Each call returns a new proxy bound to this manager as its outer instance.
     */
    @Override
    public DatabaseActionCallBack getDatabaseActionCallBackProxy() {
        return new ConsumerDatabaseActionCallBackProxy();
    }

    /**
     * Stops every observer, drops their references and empties then nulls each map, then clears
     * mInstance so getInstance will build a new manager; this instance is not meant to be used
     * again afterwards.
     */
    @Override
    public void dispose() {
        super.dispose();

        if (null != mRegisteredModules) {
            for (Map.Entry<String, ArrayList<String>> entry : mRegisteredModules.entrySet()) {
                entry.getValue().clear();
            }
            mRegisteredModules.clear();
            mRegisteredModules = null;
        }

        // Each observer is unobserved before its context, handler and module map are cleared, so
        // it stops listening before losing those references.
        if (null != mNotificationObservers) {
            for (Map.Entry<String, NotificationObserver> entry : mNotificationObservers.entrySet()) {
                NotificationObserver observer = entry.getValue();
                VipcLog.debug("NotificationObserver", "dispose");
                observer.unobserve();
                if (observer.context != null) {
                    observer.context = null;
                }
                if (observer.handler != null) {
                    observer.handler = null;
                }
                if (observer.modulePathMap != null) {
                    observer.modulePathMap = null;
                }
            }
            mNotificationObservers.clear();
            mNotificationObservers = null;
        }

        // Register observers get the same treatment, with their table uri cleared as well.
        if (null != mRegisterObservers) {
            for (Map.Entry<String, RegisterObserver> entry : mRegisterObservers.entrySet()) {
                RegisterObserver observer = entry.getValue();
                VipcLog.debug("RegisterObserver", "dispose");
                observer.unobserve();
                if (observer.context != null) {
                    observer.context = null;
                }
                if (observer.handler != null) {
                    observer.handler = null;
                }
                if (observer.uri != null) {
                    observer.uri = null;
                }
            }
            mRegisterObservers.clear();
            mRegisterObservers = null;
        }

        if (null != mRegisterTableEntities) {
            for (Map.Entry<String, ConcurrentHashMap<String, RegisterTableEntity>> entry : mRegisterTableEntities.entrySet()) {
                entry.getValue().clear();
            }
            mRegisterTableEntities.clear();
            mRegisterTableEntities = null;
        }

        if (null != mSuppressNotifications) {
            mSuppressNotifications.clear();
            mSuppressNotifications = null;
        }

        // Releases every card held by NuwaApi.
        if (null != mNuwaApiNmanger) {
            ((NuwaApi) mNuwaApiNmanger.getNotificationObserver()).releaseAll();
        }

        mInstance = null;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * 注册模块，对该模块进行监听
     *
     * @param pkgName     模块所属的包名
     * @param modulePaths 模块路径
     */
    public int registerModuleAsync(String pkgName, String... modulePaths) {
        // -2 is returned when validation fails and no processor is produced; otherwise the value
        // is whatever executeOnBackgroundThread returns.
        int retInt = -2;
        // Flag 1, the current time as time limit, no count limit, no extra selection or sort
        // order, and no earlier processor, so this chain starts fresh.
        ActionProcessor processor = registerModuleWithSqlConstraintAsync(pkgName, 1, System.currentTimeMillis(),
                -1L, null, null, true, null, modulePaths);
        if (null != processor) {
            retInt = processor.executeOnBackgroundThread();
        }
        return retInt;
    }

    /**
     * 注册模块，对该模块进行监听
     *
     * @param pkgName 模块所属的包名
     * @param flag    通知推送flag
     * @param uris    模块路径
     */
    public int registerModuleAsync(String pkgName, int flag, String... uris) {
        // Same as the overload above but with the caller's flag.
        int retInt = -2;
        ActionProcessor processor = registerModuleWithSqlConstraintAsync(pkgName, flag, System.currentTimeMillis(),
                -1L, null, null, true, null, uris);
        if (null != processor) {
            retInt = processor.executeOnBackgroundThread();
        }
        return retInt;
    }

    /**
     * 注册模块
     *
     * @param producerPkgName 模块所属的包名
     * @param modulePath      模块路径
     */
    public ArrayList<NotificationTableEntity> registerModuleSync(String producerPkgName, String... modulePath) {
        // Blocks while the module and notification queries run on the calling thread; returns the
        // suppression-filtered notifications, or null if validation fails.
        return registerModuleWithSqlConstraintSync(producerPkgName, 1, System.currentTimeMillis(),
                                                   -1L, null, null, true, modulePath);
    }

    /**
     * 注册模块
     * @param pkgName 模块所属的包名
     * @param flag    通知推送flag
     * @param uris    模块路径
     */
    public ArrayList<NotificationTableEntity> registerModuleSync(String pkgName, int flag, String... uris) {
        // Same as registerModuleSync but with the caller's flag.
        return registerModuleWithSqlConstraintSync(pkgName, flag, System.currentTimeMillis(),
                -1L, null, null, true, uris);
    }

    /**
     * 注册包名，即对该包名下所有模块均进行监听
     *
     * @param producerPkgNames 生产者包名
     */
    public int registerPackagesAsync(String... producerPkgNames) {
        // Uses flag 1 for every package.
        return registerPackagesAsync(1, producerPkgNames);
    }

    /**
     * 注册包名，即对该包名下所有模块均进行监听
     *
     * @param pkgName 生产者包名
     * @param flag 通知类型
     */
    public int registerPackagesAsync(int flag, String... pkgName) {
        // A null or empty array returns -2 before any state changes.
        if (pkgName == null || pkgName.length == 0) {
            VipcLog.debug(TAG, "registerPackagesAsync: invalid producer pkg names");
            return -2;
        }
        int retInt = -2;
        ActionProcessor processor = null;
        // Each package's processors are linked after the previous package's, so one
        // executeOnBackgroundThread runs them all; an invalid package returns the chain unchanged.
        // Example: ["a", "", "b"] builds actions for "a" and "b" only.
        for (String producerPkg : pkgName) {
            // The module path is the package-wide path from VipcDbConstants.buildModulePath, so
            // the whole package is watched instead of single modules.
            processor = registerModuleWithSqlConstraintAsync(producerPkg, flag, System.currentTimeMillis(),
                    -1L, null, null, true, processor, VipcDbConstants.buildModulePath(producerPkg));
        }
        if (null != processor) {
            retInt = processor.executeOnBackgroundThread();
        }
        return retInt;
    }

    /**
     * 抑制指定id的通知
     *
     * @param uniqueId 通知id
     */
    public void suppressNotification(long uniqueId) {
        // Adds the id once; repeated calls are ignored. The id then stays filtered until
        // unSuppressNotification or a 6109 removal message for it.
        VipcLog.debug(TAG, "suppressNotification: id=" + uniqueId);

        synchronized (mSuppressNotifications) {
            if (!mSuppressNotifications.contains(uniqueId)) {
                mSuppressNotifications.add(uniqueId);
            } else {
                VipcLog.debug(TAG, "suppressNotification: already included");
            }
        }
    }

    private void suppressNotification(String producerPkgName, String moduleUri, String notificationUri, long uniqueId) {
    }

    /**
     * 恢复对指定id通知的接收
     *
     * @param uniqueId 通知id
     */
    public void unSuppressNotification(long uniqueId) {

        // Removing an id that is not present only logs; the long argument is boxed, so removal is
        // by value.
        VipcLog.debug(TAG, "unSuppressNotification: id=" + uniqueId);

        synchronized (mSuppressNotifications) {
            if (mSuppressNotifications.contains(uniqueId)) {
                mSuppressNotifications.remove(uniqueId);
            } else {
                VipcLog.debug(TAG, "unSuppressNotification: already excluded");
            }
        }
    }

    /**
     * 注销指定包名下的指定模块，表示对该模块不再进行监听
     *
     * @param pkgName         模块所属包的包名
     * @param modulePath 模块指定uri值
     */
    public int unregisterModuleAsync(String pkgName, String modulePath) {
        // Checks run in order: package name, producer existence, module path; any failure returns
        // -2.
        if (TextUtils.isEmpty(pkgName)) {

            VipcLog.debug(TAG, "unregisterModuleAsync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(pkgName)) {

            VipcLog.debug(TAG, "unregisterModuleAsync: invalid producer");

        } else if (TextUtils.isEmpty(modulePath)) {

            VipcLog.debug(TAG, "unregisterModuleAsync: invalid module path");

        } else {
            // Matches the exact path string; an unregistered path leaves all state unchanged and
            // returns -2.
            ArrayList<String> registeredModuleList = getRegisteredModuleList(pkgName);
            if (registeredModuleList.remove(modulePath)) {

                NotificationObserver observer = getNotificationObserver(pkgName);
                // The observer is stopped and restarted with the remaining paths because observe
                // takes the whole set at once.
                observer.unobserve();

                // When paths remain, only cached rows under the removed path are dropped; when
                // none remain, every per-package entry is removed, including the RegisterObserver
                // started at first registration.
                if (registeredModuleList.size() > 0) {
                    observer.observe(registeredModuleList.toArray(new String[0]));
                    // 重新设置content observer监听模块
                    // 同时清除消亡模块的registerTable信息
                    removeRegisterTableEntities(pkgName, modulePath);
                } else {
                    // there are no listeners left, remove the instance of string list and NotificationObserver
                    mRegisteredModules.remove(pkgName);
                    mNotificationObservers.remove(pkgName);
                    // unregister also RegisterObserver
                    getRegisterObserver(pkgName).unobserve();
                    mRegisterObservers.remove(pkgName);
                    // remove registerTable info
                    mRegisterTableEntities.remove(pkgName);
                }

                // Deletes the module's row from the producer's register table with action code
                // 7001 and returns the base method's result.
                return unregisterModuleAsync(RegisterTable.buildTabUri(pkgName), 7001,
                        modulePath, false);
            }

            return -2;
        }
        return -2;
    }

    /**
     * 注销指定包名下的指定模块，表示对该模块不再进行监听
     *
     * @param pkgName        模块所属包的包名
     * @param moduleUri 模块指定uri值
     */
    public int unregisterModuleSync(String pkgName, String moduleUri) {
        // Same steps as unregisterModuleAsync, but runs the delete on the calling thread and
        // returns -1 instead of -2 on failure.
        if (TextUtils.isEmpty(pkgName)) {

            VipcLog.debug(TAG, "unregisterModuleSync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(pkgName)) {

            VipcLog.debug(TAG, "unregisterModuleSync: invalid producer");

        } else if (TextUtils.isEmpty(moduleUri)) {

            VipcLog.debug(TAG, "unregisterModuleAsync: invalid module path");

        } else {
            ArrayList<String> registeredModuleList = getRegisteredModuleList(pkgName);
            // An exact-string match is needed; otherwise no state changes and -1 is returned.
            if (registeredModuleList.remove(moduleUri)) {

                NotificationObserver observer = getNotificationObserver(pkgName);
                observer.unobserve();

                if (registeredModuleList.size() > 0) {
                    observer.observe(registeredModuleList.toArray(new String[0]));
                    // 重新设置content observer监听模块
                    // 同时清除消亡模块的registerTable信息
                    removeRegisterTableEntities(pkgName, moduleUri);
                } else {
                    // there are no listeners left, remove the instance of string list and NotificationObserver
                    mRegisteredModules.remove(pkgName);
                    mNotificationObservers.remove(pkgName);
                    // unregister also RegisterObserver
                    getRegisterObserver(pkgName).unobserve();
                    mRegisterObservers.remove(pkgName);
                    // remove registerTable info
                    mRegisterTableEntities.remove(pkgName);
                }

                // Returns the result of the register-table delete run on the calling thread.
                return unregisterModuleSync(RegisterTable.buildTabUri(pkgName), 7001,
                        moduleUri, false);
            }

            return -1;
        }
        return -1;
    }

    /**
     * 注销多个包名下的所有模块，表示不再对这些包下的模块进行监听
     *
     * @param producerPkgArray 包名数组
     */
    public int unregisterPackagesAsync(String... producerPkgArray) {
        // A null or empty array returns -2; null entries inside it are skipped.
        if (producerPkgArray == null || producerPkgArray.length == 0) {
            VipcLog.debug(TAG, "registerPackagesAsync: invalid module paths");
            return -2;
        }
        int retInt = -2;
        ActionProcessor processor = null;
        for (String pkgName : producerPkgArray) {
            if (pkgName == null) {
                VipcLog.debug(TAG, "unregisterPackagesAsync: invalid producer pkg name");
                continue;
            }
            // clear package info
            getRegisteredModuleList(pkgName).clear();
            // Local state is cleared before the name and producer are validated, so a package that
            // fails validation still loses its observers and cache; the get helpers may create
            // entries here only to remove them at once.
            mRegisteredModules.remove(pkgName);

            // clear notification info
            getNotificationObserver(pkgName).unobserve();
            mNotificationObservers.remove(pkgName);

            // clear register info
            getRegisterObserver(pkgName).unobserve();
            mRegisterObservers.remove(pkgName);

            mRegisterTableEntities.remove(pkgName);

            // An empty but non-null name has already cleared its local entries before being
            // rejected here.
            if (TextUtils.isEmpty(pkgName)) {

                VipcLog.debug(TAG, "unregisterPackagesAsync: invalid producer pkg name");

            } else if (!checkProducerExistAndNotify(pkgName)) {

                VipcLog.debug(TAG, "unregisterPackagesAsync: invalid producer");

            } else {
                // One delete per valid package for its package-wide module path, each linked after
                // the previous, so a single background execution runs them all.
                processor = unregisterModule(RegisterTable.buildTabUri(pkgName), 7001, mDatabaseActionCallBack,
                                             VipcDbConstants.buildModulePath(pkgName), true, processor);
            }
        }
        if (null != processor) {
            retInt = processor.executeOnBackgroundThread();
        }
        return retInt;
    }

    /**
     * 通过包名查询对应的所有的注册模块
     *
     * @param producerPkgName 要查询注册模块的包名
     */
    public int getAllModulesAsync(String producerPkgName) {
        // Queries every module of the producer with code 5102 and the package-wide path; 5102
        // differs from the 5103 code that onGetModulesDone uses to refresh the cache.
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "getAllModulesAsync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "getAllModulesAsync: invalid producer");

        } else {
            // mPkgName from the superclass is passed alongside the producer's register-table URI.
            return getModuleAsync(RegisterTable.buildTabUri(producerPkgName), 5102,
                    mPkgName, VipcDbConstants.buildModulePath(producerPkgName), true);
        }
        return -2;
    }

    /**
     * 通过包名同步查询对应的所有的注册模块
     *
     * @param producerPkgName 要查询注册模块的包名
     */
    public ArrayList<RegisterTableEntity> getAllModulesSync(String producerPkgName) {
        // Returns null on invalid input, otherwise the rows read on the calling thread.
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "getAllModulesSync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "getAllModulesSync: invalid producer");

        } else {
            return getModuleSync(RegisterTable.buildTabUri(producerPkgName), 5102,
                    mPkgName, VipcDbConstants.buildModulePath(producerPkgName), true);
        }
        return null;
    }

    /**
     * 通过包名以及注册模块路径，查询指定的注册模块信息
     * 此接口为异步接口
     *
     * @param producerPkgName 要查询注册模块的包名
     * @param moduleUri       相关的模块路径
     */
    public int getModuleAsync(String producerPkgName, String moduleUri) {
        // Like getAllModulesAsync but for one module path, which must be non-empty, with the final
        // flag false.
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "getModuleAsync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "getModuleAsync: invalid producer");

        } else if (TextUtils.isEmpty(moduleUri)) {

            VipcLog.debug(TAG, "getModuleAsync: invalid module path");

        } else {
            return getModuleAsync(RegisterTable.buildTabUri(producerPkgName), 5102,
                    mPkgName, moduleUri, false);
        }
        return -2;
    }

    /**
     * 通过包名以及注册模块路径，查询指定的注册模块信息
     * 此接口为同步接口
     *
     * @param producerPkgName 要查询注册模块的包名
     * @param moduleUri       相关的模块路径
     */
    public ArrayList<RegisterTableEntity> getModuleSync(String producerPkgName, String moduleUri) {
        // Synchronous form of getModuleAsync; null on invalid input.
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "getModuleSync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "getModuleSync: invalid producer");

        } else if (TextUtils.isEmpty(moduleUri)) {

            VipcLog.debug(TAG, "getModuleAsync: invalid module path");

        } else {
            return getModuleSync(RegisterTable.buildTabUri(producerPkgName), 5102,
                    mPkgName, moduleUri, false);
        }
        return null;
    }

    /**
     * The flag must be positive; zero or negative returns -2. The module path is not checked for
     * emptiness here.
     */
    public int updateModuleAsync(String producerPkgName, String moduleUri, int flag) {
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "updateModuleAsync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "updateModuleAsync: invalid producer");

        } else if (flag > 0) {
            // Updates the module's row with action code 3102 and no notification uri.
            return updateModuleAsync(RegisterTable.buildTabUri(producerPkgName), 3102,
                    moduleUri, null, flag);
        } else {
            VipcLog.debug(TAG, "updateModuleAsync: invalid update wake up flag");
        }
        return -2;
    }

    /**
     * Synchronous form; failures return -1.
     */
    public int updateModuleSync(String producerPkgName, String moduleUri, int flag) {
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "updateModuleSync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "updateModuleSync: invalid producer");

        } else if (flag > 0) {
            return updateModuleSync(RegisterTable.buildTabUri(producerPkgName),
                    3102, moduleUri, null, flag);
        } else {
            VipcLog.debug(TAG, "updateModuleSync: invalid wake up flag");
        }
        return -1;
    }

    /**
     * Returns an unexecuted insert action for the caller to run, or null for an empty package
     * name; unlike the query methods it does not call checkProducerExistAndNotify.
     */
    public NotificationTableInsertAction insertNotificationAction(String producerPkgName,
                          String moduleUri, String providerData, String title, String content, int flag,
                          long timestamp, int triggeredReason) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "insertNotificationAction: invalid producer pkg name");
            return null;
        }
        return super.insertNotificationAction(RegisterTable.buildTabUri(producerPkgName), 2102,
                       mDatabaseActionCallBack, producerPkgName, moduleUri, providerData,
                       title, content, flag, timestamp, triggeredReason);
    }

    /**
     * Builds, without running, a delete action with code 8102; null for an empty package name.
     */
    public NotificationTableDeleteAction deleteNotificationAction(String producerPkgName,
                 String moduleUri, String notificationUri, boolean rewriteUri) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "deleteNotificationAction: invalid producer pkg name");
            return null;
        }
        return super.deleteNotificationAction(RegisterTable.buildTabUri(producerPkgName), 8102,
                              mDatabaseActionCallBack, producerPkgName, moduleUri, notificationUri, rewriteUri);
    }

    /**
     * Builds, without running, an update action with code 4102; null for an empty package name.
     */
    public NotificationTableUpdateAction updateNotificationAction(String producerPkgName,
                 String moduleUri, String notificationUri) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "updateNotificationAction: invalid producer pkg name");
            return null;
        }
        return super.updateNotificationAction(RegisterTable.buildTabUri(producerPkgName), 4102,
                              mDatabaseActionCallBack, producerPkgName, moduleUri, notificationUri);
    }

    /**
     * Builds, without running, a query action with code 6102; the last flag selects whether
     * notifications related to the module are queried.
     */
    public NotificationTableQueryAction getNotificationAction(String producerPkgName, String moduleUri, String notificationUri, boolean isQueryModuleRelatedNotifications) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "getNotificationAction: invalid producer pkg name");
            return null;
        }
        return super.getNotificationAction(RegisterTable.buildTabUri(producerPkgName), 6102,
                           mDatabaseActionCallBack, producerPkgName, moduleUri, notificationUri, isQueryModuleRelatedNotifications);
    }

    /**
     * Builds, without running, a register insert with code 1102; the producer package appears only
     * in the table URI.
     */
    public RegisterTableInsertAction insertRegisterAction(String producerPkgName, String moduleUri,
                      String moduleName, int type, int flag) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "insertRegisterAction: invalid producer pkg name");
            return null;
        }
        return super.insertRegisterAction(RegisterTable.buildTabUri(producerPkgName), 1102,
                mDatabaseActionCallBack, moduleUri, moduleName, type, flag);
    }

    /**
     * Builds, without running, a register delete with code 7101.
     */
    public RegisterTableDeleteAction deleteRegisterAction(String producerPkgName, String moduleUri, boolean uniqueIdMatch) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "deleteRegisterAction: invalid producer pkg name");
            return null;
        }
        return super.deleteRegisterAction(RegisterTable.buildTabUri(producerPkgName), 7101,
                mDatabaseActionCallBack, moduleUri, uniqueIdMatch);
    }

    /**
     * Builds, without running, a register update with code 3102.
     */
    public RegisterTableUpdateAction updateRegisterAction(String producerPkgName, String moduleUri) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "updateRegisterAction: invalid producer pkg name");
            return null;
        }
        return super.updateRegisterAction(RegisterTable.buildTabUri(producerPkgName), 3102,
                mDatabaseActionCallBack, moduleUri);
    }

    /**
     * Builds, without running, a register query with code 5102, passing mPkgName as the package
     * argument.
     */
    public RegisterTableQueryAction getRegisterAction(String producerPkgName, String moduleUri, boolean uniqueIdMatch) {
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.debug(TAG, "getRegisterAction: invalid producer pkg name");
            return null;
        }
        return super.getRegisterAction(RegisterTable.buildTabUri(producerPkgName), 5102,
                mDatabaseActionCallBack, mPkgName, moduleUri, uniqueIdMatch);
    }

    /**
     * Queries a module's notifications in the background with code 6102, the current time as time
     * limit and no count limit; -2 on invalid input.
     */
    public int getNotificationAsync(String producePkgName, String moduleUri) {
        if (TextUtils.isEmpty(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationAsync: invalid producer pkg name");
        } else if (!checkProducerExistAndNotify(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationAsync: invalid producer");
        } else {
            // The base async method takes realUnique last, while the base sync method takes it
            // before the time limit, so argument order differs between the two families.
            return getNotificationAsync(NotificationTable.buildTabUri(producePkgName), 6102,
                    producePkgName, moduleUri, null, System.currentTimeMillis(), -1L, null, null, true);
        }
        return -2;
    }

    /**
     * Synchronous form; returns the rows read on the calling thread, or null on invalid input.
     */
    public ArrayList<NotificationTableEntity> getNotificationSync(String producePkgName, String moduleUri) {
        if (TextUtils.isEmpty(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationSync: invalid producer pkg name");
        } else if (!checkProducerExistAndNotify(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationSync: invalid producer");
        } else {
            return getNotificationSync(NotificationTable.buildTabUri(producePkgName), 6102,
                    producePkgName, moduleUri, null, true, System.currentTimeMillis(), -1L, null, null);
        }
        return null;
    }

    /**
     * @param moduleUri 相关的模块路径
     */
    public int getNotificationAsync(String producePkgName, String moduleUri, String notificationUri) {
        // Same as the two-argument form but narrowed to one notification uri.
        if (TextUtils.isEmpty(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationAsync: invalid producer pkg name");
        } else if (!checkProducerExistAndNotify(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationAsync: invalid producer");
        } else {
            return getNotificationAsync(NotificationTable.buildTabUri(producePkgName), 6102,
                    producePkgName, moduleUri, notificationUri, System.currentTimeMillis(), -1L, null, null, true);
        }
        return -2;
    }

    /**
     * @param moduleUri 相关的模块路径
     */
    public ArrayList<NotificationTableEntity> getNotificationSync(String producePkgName, String moduleUri, String notificationUri) {
        if (TextUtils.isEmpty(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationSync: invalid producer pkg name");
        } else if (!checkProducerExistAndNotify(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationSync: invalid producer");
        } else {
            return getNotificationSync(NotificationTable.buildTabUri(producePkgName), 6102,
                    producePkgName, moduleUri, notificationUri, true, System.currentTimeMillis(), -1L, null, null);
        }
        return null;
    }

    /**
     * The int limits are widened to long for the base method.
     */
    public int getNotificationAsync(String producePkgName, String moduleUri, String notificationUri,
                                    int limitTime, int limitCount) {
        if (TextUtils.isEmpty(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationAsync: invalid producer pkg name");
        } else if (!checkProducerExistAndNotify(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationAsync: invalid producer");
        } else {
            return getNotificationAsync(NotificationTable.buildTabUri(producePkgName), 6102,
                    producePkgName, moduleUri, notificationUri, limitTime, limitCount, null, null, true);
        }
        return -2;
    }

    /**
     * Synchronous form with explicit limits; null on invalid input.
     */
    public ArrayList<NotificationTableEntity> getNotificationSync(String producePkgName, String moduleUri, String notificationUri,
                                                                  int limitTime, int limitCount) {
        if (TextUtils.isEmpty(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationSync: invalid producer pkg name");
        } else if (!checkProducerExistAndNotify(producePkgName)) {
            VipcLog.debug(TAG, "getNotificationSync: invalid producer");
        } else {
            return getNotificationSync(NotificationTable.buildTabUri(producePkgName), 6102,
                    producePkgName, moduleUri, notificationUri, true, limitTime, limitCount, null, null);
        }
        return null;
    }

    /**
     * 异步模式注册模块并监听，生成的请求链接在before之后
     */
    public ActionProcessor registerModuleWithSqlConstraintAsync(String producerPkgName, int flag,
            long limitTime, long limitCount, String selection, String sortOrder, boolean realUnique,
            ActionProcessor before, String... modulePaths) {
        // Any failed check returns `before` unchanged, so a chain built over several packages
        // skips invalid ones.
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "registerModuleWithSqlConstraintAsync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "registerModuleWithSqlConstraintAsync: invalid producer");

        } else if (modulePaths == null || modulePaths.length == 0) {

            VipcLog.debug(TAG, "registerModuleWithSqlConstraintAsync: invalid module paths");

        } else {
            // Set only when a path not already in the list is added, so registering the same paths
            // again does not restart the notification observer.
            boolean updateNotificationObserver = false;

            ArrayList<String> registeredModuleList = getRegisteredModuleList(producerPkgName);
            NotificationObserver notificationObserver = getNotificationObserver(producerPkgName);
            // The RegisterObserver starts only on the first registration for a package, checked
            // before this call adds any path.
            if (0 == registeredModuleList.size()) {
                RegisterObserver registerObserver = getRegisterObserver(producerPkgName);
                registerObserver.observe();
            }

            // The chain begins with the 5103 module query (which refreshes the cache) linked after
            // `before`.
            ActionProcessor processor = getAllProducerModules(producerPkgName, 5103, before);

            for (String modulePath : modulePaths) {
                if (TextUtils.isEmpty(modulePath)) {

                    VipcLog.debug(TAG, "registerModuleWithSqlConstraintAsync: invalid module path");

                } else {

                    // The in-memory list changes now, before any database action runs, even if the
                    // caller never executes the returned chain.
                    if (!registeredModuleList.contains(modulePath)) {
                        registeredModuleList.add(modulePath);
                        updateNotificationObserver = true;
                    }

                    // For each path a register insert is linked after the chain so far, then a
                    // notification query tagged 6103 after that, so results reach
                    // onGetNotificationsDone and are dispatched as new notifications. Example:
                    // paths ["m1", "m2"] give module query, register m1, query m1, register m2,
                    // query m2.
                    ActionProcessor next = registerModule(RegisterTable.buildTabUri(producerPkgName), 1102,
                            mDatabaseActionCallBack, modulePath, null, flag, 1, processor);

                    next = getNotification(NotificationTable.buildTabUri(producerPkgName), 6103,
                                    mDatabaseActionCallBack, producerPkgName, modulePath, null, realUnique,
                                limitTime, limitCount, selection, sortOrder, next);
                    processor = next;
                }
            }

            // observe receives every registered path of the package, not only the new ones.
            if (updateNotificationObserver) {
                notificationObserver.unobserve();
                notificationObserver.observe(registeredModuleList.toArray(new String[0]));
            }

            // Callers must execute the returned processor; nothing has run yet.
            return processor;
        }
        return before;
    }

    /**
     * @param modulePaths 相关的模块路径
     */
    public ArrayList<NotificationTableEntity> registerModuleWithSqlConstraintSync(String producerPkgName, int flag,
            long limitTime, long limitCount, String selection, String sortOrder, boolean realUnique, String... modulePaths) {
        // Synchronous registration: the module query and notification queries run on the calling
        // thread, while register inserts run in the background; returns null if validation fails.
        if (TextUtils.isEmpty(producerPkgName)) {

            VipcLog.debug(TAG, "registerModuleWithSqlConstraintSync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producerPkgName)) {

            VipcLog.debug(TAG, "registerModuleWithSqlConstraintSync: invalid producer");

        } else if (modulePaths == null || modulePaths.length == 0) {

            VipcLog.debug(TAG, "registerModuleWithSqlConstraintSync: invalid module paths");

        } else {
            boolean updateNotificationObserver = false;

            ArrayList<String> registeredModuleList = getRegisteredModuleList(producerPkgName);
            NotificationObserver notificationObserver = getNotificationObserver(producerPkgName);
            // The RegisterObserver starts only when the package had no registered paths before
            // this call.
            if (0 == registeredModuleList.size()) {
                RegisterObserver registerObserver = getRegisterObserver(producerPkgName);
                registerObserver.observe();
            }

            ArrayList<RegisterTableEntity> modules = new ArrayList<>();
            // Run on the calling thread so the cache holds layout paths before any card is built
            // from the returned notifications.
            ActionProcessor processor = getAllProducerModules(producerPkgName, 5103, null);
            if (processor != null) {
                modules.addAll((ArrayList<RegisterTableEntity>) processor.executeOnCurrentThread());
            }

            ConcurrentHashMap<String, RegisterTableEntity> registerTableEntityMap = getRegisterTableEntitiesMap(producerPkgName);

            // 缓存已注册模块的数据
            for (RegisterTableEntity entity : modules) {
                // Merges into the cache without clearing it, unlike the 5103 branch of
                // onGetModulesDone; a duplicate module path keeps the last row.
                registerTableEntityMap.put(entity.mModulePath, entity);
            }
            if (VipcLog.debugEnabled) {
                VipcLog.debug(TAG, " update registerTableEntitiesMap by registerModuleWithSqlConstraintSync()");
                for (Map.Entry<String, RegisterTableEntity> entry : registerTableEntityMap.entrySet()) {
                    VipcLog.debug(TAG, "  registerTableEntitiesMap info key=" + entry.getKey() + ", value=" + entry.getValue());
                }
            }

            // register chain runs in background, notification query chain runs on the current thread
            processor = null;
            // Reuses processor for a new chain; both chains pass a null callback, so their results
            // do not go through the proxy and no callbacks are dispatched.
            ActionProcessor notificationProcessor = null;
            // Empty paths are skipped; if all are empty both chains stay null and an empty list is
            // returned.
            for (String modulePath : modulePaths) {
                if (TextUtils.isEmpty(modulePath)) {

                    VipcLog.debug(TAG, "registerModuleWithSqlConstraintSync: invalid module path");

                } else {

                    if (!registeredModuleList.contains(modulePath)) {
                        registeredModuleList.add(modulePath);
                        updateNotificationObserver = true;
                    }

                    processor = registerModule(RegisterTable.buildTabUri(producerPkgName), 1102,
                            null, modulePath, null, flag, 1, processor);
                    notificationProcessor = getNotification(NotificationTable.buildTabUri(producerPkgName), 6103,
                            null, producerPkgName, modulePath, null, realUnique, limitTime,
                            limitCount, selection, sortOrder, notificationProcessor);
                }
            }

            // Only rebuilt when a new path was added.
            if (updateNotificationObserver) {
                notificationObserver.unobserve();
                notificationObserver.observe(registeredModuleList.toArray(new String[0]));
            }

            // Register inserts are started in the background without waiting for them before the
            // notification query below.
            if (processor != null) {
                processor.executeOnBackgroundThread();
            }

            ArrayList<NotificationTableEntity> entities = new ArrayList<>();
            if (notificationProcessor != null) {
                // The chain's result is cast to a list of notification rows returned on this
                // thread.
                entities = (ArrayList<NotificationTableEntity>) notificationProcessor.executeOnCurrentThread();
            }

            // 注册指定包名消息并同步查询消息后，对消息进行过滤，如果该id消息在mSuppressNotifications中，则过滤掉
            VipcLog.debug(TAG, "registerModuleWithSqlConstraintSync: notifications filter before=" + entities);
            // Filters in place, so suppressed ids never reach the caller.
            filterSuppressNotifications(entities);
            VipcLog.debug(TAG, "registerModuleWithSqlConstraintSync: notifications filter after=" + entities);

            return entities;
        }
        return null;
    }

    /**
     * Fully parameterised async query; -2 on invalid input.
     */
    public int getNotificationAsync(String producePkgName, String moduleUri, String notificationUri, long timestamp, long limitCount,
                                    String selection, String sortOrder, boolean realUnique) {
        if (TextUtils.isEmpty(producePkgName)) {

            VipcLog.debug(TAG, "getNotificationAsync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producePkgName)) {

            VipcLog.debug(TAG, "getNotificationAsync: invalid producer");

        } else {
            return getNotificationAsync(NotificationTable.buildTabUri(producePkgName), 6102,
                    producePkgName, moduleUri, notificationUri, timestamp, limitCount, selection, sortOrder, realUnique);
        }
        return -2;
    }

    /**
     * Fully parameterised sync query; null on invalid input.
     */
    public ArrayList<NotificationTableEntity> getNotificationSync(String producePkgName, String moduleUri, String notificationUri,
                                      long timestamp, long limitCount, String selection, String sortOrder, boolean realUnique) {
        if (TextUtils.isEmpty(producePkgName)) {

            VipcLog.debug(TAG, "getNotificationSync: invalid producer pkg name");

        } else if (!checkProducerExistAndNotify(producePkgName)) {

            VipcLog.debug(TAG, "getNotificationSync: invalid producer");

        } else {
            return getNotificationSync(NotificationTable.buildTabUri(producePkgName),
                    6102, producePkgName, moduleUri, notificationUri, realUnique,
                    timestamp, limitCount, selection, sortOrder);
        }
        return null;
    }

    /**
     * When no handler has been set, a new WarmUpSdkManager is created on every call and never
     * stored.
     */
    public ConsumerExceptionHandler getConsumerExceptionHandler() {
        return (mConsumerExceptionHandler == null) ? new WarmUpSdkManager() : mConsumerExceptionHandler;
    }

    public void setConsumerExceptionHandler(ConsumerExceptionHandler consumerExceptionHandler) {
        mConsumerExceptionHandler = consumerExceptionHandler;
    }

    /**
     * Builds a card view for a notification from its JSON content and the layout path of its
     * module's cached register row; returns null when input is incomplete, the context is null, or
     * no cached row exists.
     */
    public View createAndBindCard(Context context, ViewGroup container, NotificationTableEntity notificationTableEntity) {
        String errStr = null;
        if (null == notificationTableEntity) {
            errStr = "createAndBindCard: notificationTableEntity null";
        } else if (TextUtils.isEmpty(notificationTableEntity.mProducerPkgName)) {
            errStr = "createAndBindCard: producer pkg null";
        } else if (TextUtils.isEmpty(notificationTableEntity.mModulePath)) {
            errStr = "createAndBindCard: module path null";
        } else {
            ConcurrentHashMap<String, RegisterTableEntity> registerTableEntityMap =
                    getRegisterTableEntitiesMap(notificationTableEntity.mProducerPkgName);

            // The cache must already hold this module, filled by a 5103 query or by
            // registerModuleWithSqlConstraintSync; otherwise no card is built.
            RegisterTableEntity registerTableEntity = registerTableEntityMap.get(notificationTableEntity.mModulePath);
            if (null != registerTableEntity) {
                NuwaApi nuwaApi = (NuwaApi) mNuwaApiNmanger.getNotificationObserver();
                // The context is checked only after the cache lookup succeeds.
                if (context == null) {
                    VipcLog.debug("NuwaApi", "createAndBindCard: context is null");
                    return null;
                }
                VipcLog.debug("NuwaApi", "createAndBindCard: registerTableEntity: registerTableEntity=" + registerTableEntity);
                VipcLog.debug("NuwaApi", "createAndBindCard: registerTableEntity: notificationTableEntity=" + notificationTableEntity);
                // The notification's id keys the card, and the entity itself is passed along for
                // later updates.
                return nuwaApi.createAndBindCard(context, container, notificationTableEntity.mId,
                        registerTableEntity.mNuwaLayoutPath, notificationTableEntity.mNuwaJsonContent, notificationTableEntity);
            }

            // for debug purpose only
            VipcLog.debug(TAG, "createAndBindCard: registerTableEntity is null");
            // On a cache miss the cached keys are logged to show which module paths are known.
            Iterator<Map.Entry<String, RegisterTableEntity>> iterator = registerTableEntityMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, RegisterTableEntity> entry = iterator.next();
                VipcLog.debug(TAG, "  registerTableEntitiesMap info key=" + entry.getKey() + ", value=" + entry.getValue());
            }
        }

        if (!TextUtils.isEmpty(errStr)) {
            VipcLog.debug(TAG, errStr);
        }
        return null;
    }

    /**
     * Passes the entity to NuwaApi to refresh an existing card's content.
     */
    public void updateCardContent(NotificationTableEntity notificationTableEntity) {
        ((NuwaApi) mNuwaApiNmanger.getNotificationObserver()).updateCardContent(notificationTableEntity);
    }

    public void releaseAllCards() {
        ((NuwaApi) mNuwaApiNmanger.getNotificationObserver()).releaseAllCards();
    }

    public void releaseOtherCardsExcept(long id) {
        ((NuwaApi) mNuwaApiNmanger.getNotificationObserver()).releaseOtherCardsExcept(id);
    }

    /**
     * Delegates to NuwaApi.removeCard for the given card id.
     */
    public void releaseCard(long id) {
        ((NuwaApi) mNuwaApiNmanger.getNotificationObserver()).removeCard(id);
    }

    /**
     * Builds a card from LiveData: null data or an empty package returns null; a null context
     * returns a null NuwaView; null JSON throws NullPointerException.
     */
    public NuwaView createAndBindCard(Context context, ViewGroup container, LiveData liveData) {
        NuwaView nuwaView = null;
        String errStr = null;
        if (null == liveData) {
            errStr = "createAndBindCard: liveData null";
        } else if (TextUtils.isEmpty(liveData.getPackageName())) {
            errStr = "createAndBindCard: producer pkg null";
        } else {
            NuwaApi nuwaApi = (NuwaApi) mNuwaApiNmanger.getNotificationObserver();
            if (context == null) {
                VipcLog.debug("NuwaApi", "createAndBindCard: context is null");
            } else {
                // The JSON string is used both to bind the card and inside the CardKey, so a
                // change in content yields a different key.
                String json = liveData.getDataAsString();
                if (json == null) {
                    throw new NullPointerException("createAndBindCard livedata = null!!!");
                }
                View view = nuwaApi.createAndBindCard(context, container, liveData.getId(),
                        liveData.getNuwaLayoutPath(), json, null);
                CardKey cardKey = new CardKey(liveData.getCmd(), liveData.getPackageName(), liveData.getSchema(), json);
                // The container is tagged with the CardKey only when a view was created, and must
                // be non-null in that case.
                if (view != null) {
                    container.setTag(cardKey);
                }
                // The NuwaView is built even when the view is null, holding a null view with its
                // key.
                nuwaView = new NuwaView(view, cardKey);
            }
            return nuwaView;
        }

        if (!TextUtils.isEmpty(errStr)) {
            VipcLog.debug(TAG, errStr);
        }
        return nuwaView;
    }

    /**
     * Callback target for database actions started with mDatabaseActionCallBack; it refreshes the
     * module cache and turns notification results into main-thread dispatch messages.
     */
    public class ConsumerDatabaseActionCallBackProxy extends DatabaseCallbackDispatcher {

        public ConsumerDatabaseActionCallBackProxy() {
            super(ConsumerManager.this);
        }

        /**
         * Diffs a fresh query against cached rows by mId, filling the inserted, updated and
         * deleted lists, then replaces the cache with every queried row. Example: cache {1:A,
         * 2:B}, query [1:A2, 3:C] where A2 differs from A, no suppression: updated [A2], inserted
         * [C], deleted [B], cache {1:A2, 3:C}.
         */
        private void calcNotificationsAndRefresh(LongSparseArray<NotificationTableEntity> notificationTableEntitiesCachedArray,
             ArrayList<NotificationTableEntity> notificationsAfterQuery, ArrayList<NotificationTableEntity> insertedEntities,
             ArrayList<NotificationTableEntity> updatedEntities, ArrayList<NotificationTableEntity> deleteEntities, ArrayList<Long> suppressedIds) {

            NotificationTableEntity cachedEntity;
            NotificationTableEntity cloudEntity;
            for (int i = 0; i < notificationsAfterQuery.size(); i++) {
                cloudEntity = notificationsAfterQuery.get(i);

                // Each queried id is removed from the cache first, so what remains after the loop
                // is exactly the rows that disappeared.
                cachedEntity = notificationTableEntitiesCachedArray.get(cloudEntity.mId);
                // 从本地缓存中先移除该数据，最终缓存中剩余的数据即需要从缓存中删除的
                notificationTableEntitiesCachedArray.remove(cloudEntity.mId);

                // A suppressed id is neither inserted nor updated, and since it was already
                // removed from the cache it is not reported as deleted either.
                if (suppressedIds.contains(cloudEntity.mId)) {
                    continue;
                }

                // added situation
                if (null == cachedEntity) {
                    insertedEntities.add(cloudEntity);
                    continue;
                }

                // changed situation
                if (!cachedEntity.equals(cloudEntity)) {
                    // Changes are detected with NotificationTableEntity.equals.
                    updatedEntities.add(cloudEntity);
                }
            }

            VipcLog.debug(TAG, "calcNotificationsAndRefresh: insertedEntities=" + insertedEntities);
            VipcLog.debug(TAG, "calcNotificationsAndRefresh: updatedEntities=" + updatedEntities);

            for (int i = 0; i < notificationTableEntitiesCachedArray.size(); i++) {
                deleteEntities.add(notificationTableEntitiesCachedArray.valueAt(i));
            }

            VipcLog.debug(TAG, "calcNotificationsAndRefresh: deleteEntities=" + deleteEntities);


            // update the cached entities
            notificationTableEntitiesCachedArray.clear();
            // Suppressed rows are also put back, so they are compared normally once unsuppressed.
            for (NotificationTableEntity entity : notificationsAfterQuery) {
                notificationTableEntitiesCachedArray.put(entity.mId, entity);
            }
            VipcLog.debug(TAG, "calcNotificationsAndRefresh: cachedArray=" + notificationTableEntitiesCachedArray);

        }

        /**
         * These overrides only forward to DatabaseCallbackDispatcher, so their behaviour is the
         * base class's.
         */
        @Override
        public void onInsertNotificationDone(int actionId, int triggeredReason, String pkgName, String moduleUri,
                                             String notificationUri, Uri resultUri) {
            super.onInsertNotificationDone(actionId, triggeredReason, pkgName, moduleUri, notificationUri, resultUri);
        }

        @Override
        public void onUpdateNotificationDone(int actionId, int triggeredReason, String pkgName, String moduleUri, String notificationUri, int resultInt) {
            super.onUpdateNotificationDone(actionId, triggeredReason, pkgName, moduleUri, notificationUri, resultInt);
        }

        @Override
        public void onDeleteNotificationDone(int actionId, int triggeredReason, String pkgName, String moduleUri, String notificationUri, int resultInt) {
            super.onDeleteNotificationDone(actionId, triggeredReason, pkgName, moduleUri, notificationUri, resultInt);
        }

        @Override
        public void onGetModulesDone(int actionId, int triggeredReason, int type, String pkgName, String moduleUri, ArrayList<RegisterTableEntity> modules) {
            VipcLog.debug(TAG, "onGetModulesDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason
                          + ",type=" + type + ",pkgName=" + pkgName + ",modulePath=" + moduleUri + ",entities=" + modules);
            // Reason 5103 only refreshes the cache and dispatches nothing; every other reason goes
            // to dispatchGetModulesDone.
            switch (triggeredReason) {
                case 5103:
                    ConcurrentHashMap<String, RegisterTableEntity> registerTableEntityMap = getRegisterTableEntitiesMap(pkgName);

                    // 获取消费者注册表后，直接覆盖原有的注册模块数据列表
                    registerTableEntityMap.clear();
                    // The cache is cleared first, so modules no longer in the producer's table
                    // disappear; rows sharing a module path keep the last one, and modules must be
                    // non-null.
                    for (RegisterTableEntity entity : modules) {
                        registerTableEntityMap.put(entity.mModulePath, entity);
                    }
                    if (VipcLog.debugEnabled) {
                        VipcLog.debug(TAG, " update registerTableEntitiesMap by onGetModulesDone()");
                        for (Map.Entry<String, RegisterTableEntity> entry : registerTableEntityMap.entrySet()) {
                            VipcLog.debug(TAG, "  registerTableEntitiesMap info key=" + entry.getKey() + ", value=" + entry.getValue());
                        }
                    }

                    break;
                default:
                    dispatchGetModulesDone(actionId, triggeredReason, type, pkgName, moduleUri, modules);
                    break;
            }
        }

        @Override
        public void onRegisterModuleDone(int actionId, int triggeredReason, int streamId, String pkgName, String moduleUri, Uri resultUri) {
            super.onRegisterModuleDone(actionId, triggeredReason, streamId, pkgName, moduleUri, resultUri);
        }

        @Override
        public void onUpdateModuleDone(int actionId, int triggeredReason, int streamId,
                                       String pkgName, String moduleUri, int resultInt) {
            super.onUpdateModuleDone(actionId, triggeredReason, streamId, pkgName, moduleUri, resultInt);
        }

        @Override
        public void onUnregisterModuleDone(int actionId, int triggeredReason, int streamId,
                                           String pkgName, String moduleUri, int resultInt) {
            super.onUnregisterModuleDone(actionId, triggeredReason, streamId, pkgName, moduleUri, resultInt);
        }

        /**
         * Filters suppressed ids out of entities in place before routing, so every branch sees the
         * filtered list; entities must be non-null.
         */
        @Override
        public void onGetNotificationsDone(int actionId, int triggeredReason, String pkgName,
                                           String moduleUri, String notificationUri, ArrayList<NotificationTableEntity> entities) {

            VipcLog.debug(TAG, "onGetNotificationsDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",producerPkgName=" + pkgName +
                    ",modulePath=" + moduleUri + ",notificationId=" + notificationUri + ",entities=" + entities);

            // 过滤掉被抑制的通知
            filterSuppressNotifications(entities);

            switch (triggeredReason) {
                // Reasons 6103 and 6105 become new-notification dispatch, but only when rows
                // remain after filtering.
                case 6103:
                case 6105:
                        // new notification arrives,dispatch callback
                        SomeArgs args = SomeArgs.obtain();
                        if (entities.size() > 0) {
                            VipcLog.debug(TAG, "onGetNotificationsDone: start dispatch new notification");

                            args.argi1 = actionId;
                            args.arg1 = pkgName;
                            args.arg2 = moduleUri;
                            args.arg3 = notificationUri;
                            args.arg4 = entities;
                            dispatchMainThreadMessage(DISPATCH_NEW_NOTIFICATION, args);
                        } else {
                            VipcLog.debug(TAG, "onGetNotificationsDone: bail out as there is no notification");
                        }
                    break;
                // These reasons become an update dispatch even when the filtered list is empty.
                case 6104:
                case 6106:
                case 6107:
                case 6108:
                case 6110:
                    // 更新
                    args = SomeArgs.obtain();
                    VipcLog.debug(TAG, "onGetNotificationsDone: start dispatch update notification");
                    args.argi1 = actionId;
                    args.arg1 = pkgName;
                    args.arg2 = moduleUri;
                    args.arg3 = notificationUri;
                    args.arg4 = entities;
                    dispatchMainThreadMessage(DISPATCH_NOTIFICATION_UPDATED, args);
                    break;
                // Reason 6109 needs nothing here because the work handler's 6109 branch posts the
                // removal itself.
                case 6109:
                    // removals are dispatched by the work thread handler
                    break;
                // Any other reason, such as 6102 from the plain query methods, goes to the
                // superclass's dispatchGetNotificationsDone with the filtered list.
                default:
                    dispatchGetNotificationsDone(actionId, triggeredReason, pkgName, moduleUri, notificationUri, entities);
                    break;
            }
        }
    }
}
