/*
 * Acts as the producer-side entry point for one process: a lazily created singleton that wraps
 * VipcDatabaseManager with this package's register-table and notification-table Uris and keeps a
 * list of LiveDataProducer objects. Almost every public method is a thin overload that supplies
 * one of those Uris, a fixed operation code, mPkgName and default arguments to a superclass
 * method. Sync variants run the ActionProcessor on the calling thread and return its result
 * directly. Async variants return an action id and report through mDatabaseActionCallBack. The
 * live-data methods look up a registered producer by schema and hand it to LiveDataManager, and
 * dispose() clears the singleton and the producer list.
 */
package com.vivo.vipc.producer.api;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.vipc.common.database.action.delete.NotificationTableDeleteAction;
import com.vivo.vipc.common.database.action.delete.RegisterTableDeleteAction;
import com.vivo.vipc.common.database.action.insert.NotificationTableInsertAction;
import com.vivo.vipc.common.database.action.insert.RegisterTableInsertAction;
import com.vivo.vipc.common.database.action.query.NotificationTableQueryAction;
import com.vivo.vipc.common.database.action.query.RegisterTableQueryAction;
import com.vivo.vipc.common.database.action.update.NotificationTableUpdateAction;
import com.vivo.vipc.common.database.action.update.RegisterTableUpdateAction;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.database.tables.NotificationTable;
import com.vivo.vipc.common.database.tables.RegisterTable;
import com.vivo.vipc.internal.livedata.SimpleLiveData;
import com.vivo.vipc.internal.livedata.LiveDataManager;
import com.vivo.vipc.internal.livedata.StaticLiveDataProducer;
import com.vivo.vipc.internal.manager.DatabaseCallbackDispatcher;
import com.vivo.vipc.internal.manager.InsertConfigurer;
import com.vivo.vipc.internal.manager.UpdateConfigurer;
import com.vivo.vipc.internal.manager.VipcDatabaseManager;
import com.vivo.vipc.livedata.LiveData;
import com.vivo.vipc.livedata.LiveDataProducer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.vivo.vipc.internal.manager.VipcThreads;

import vipc.producer.VipcLog;

import pager.StringHelper;

/**
 * 业务方需要作为producer注册时，使用ProducerManager，才能真正发送数据。
 * <br/>
 * 同一个Context只对应于一个{@link ProducerManager}（单例）
 */
@SuppressLint("WrongConstant")
public class ProducerManager extends VipcDatabaseManager {
    private static final String TAG = "ProducerManager";

    /**
     * Built once in the constructor from mPkgName and set to null by dispose(); the register
     * overloads that take no Uri argument all read it.
     */
    private Uri mRegisterTableUri;
    /**
     * Built beside mRegisterTableUri. It must be set before the constructor's expired-notification
     * cleanup runs, because that call reads it.
     */
    private Uri mNotificationTableUri;
    /**
     * Only written by setProduceExceptionHandler and read by getProduceExceptionHandler in this
     * class; it starts as null.
     */
    private ProduceExceptionHandler mProduceExceptionHandler;
    /**
     * volatile so the unlocked first check in getInstance sees a fully constructed object
     * published by another thread.
     */
    private static volatile ProducerManager mInstance;

    /**
     * Guarded by synchronizing on the list object itself. dispose() replaces the reference with
     * null, so the notify and dispatch paths copy it into a local and null-check before locking.
     */
    private List<LiveDataProducer> liveDataProducerList = new ArrayList<>();

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Passes 0 and the given looper to the superclass. The table Uris are derived from mPkgName,
     * which is read after super() returns. The final step queues a deletion of expired
     * notifications with no selection, so each new instance starts that cleanup.
     */
    private ProducerManager(Context context, Looper backgroundLooper, String packageName) {
        super(context, 0, backgroundLooper, packageName);
        mRegisterTableUri = RegisterTable.buildTabUri(mPkgName);
        mNotificationTableUri = NotificationTable.buildTabUri(mPkgName);
        deleteExpiredNotificationAsync();
    }

    /**
     * @param context 唯一初始化值
     * @return 单例操作
     */
    public static ProducerManager getInstance(Context context) {
        // Double-checked locking: the unlocked check avoids taking the class lock once the
        // instance exists, and the second check inside the lock stops two racing threads from both
        // constructing one.
        if (mInstance == null) {
            synchronized (ProducerManager.class) {
                if (mInstance == null) {
                    // With a null context and no existing instance nothing is created, so this
                    // method returns null. Once an instance exists, the context argument is
                    // ignored entirely.
                    if (context != null) {
                        // Stores the application context rather than the caller's, and passes null
                        // for both the looper and the package name.
                        mInstance = new ProducerManager(
                                context.getApplicationContext()
                                , null, null
                        );
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * contains() relies on equals, so registering the same producer twice keeps a single entry.
     * The check and the add happen under one lock, so two threads cannot both insert the same
     * producer.
     */
    public void registerLiveDataProducer(LiveDataProducer liveDataProducer) {
        synchronized (liveDataProducerList) {
            if (!liveDataProducerList.contains(liveDataProducer)) {
                liveDataProducerList.add(liveDataProducer);
            }
        }
    }

    /**
     * Each element goes through the single-producer method and gets its duplicate check. A null
     * array makes the for-each throw NullPointerException.
     */
    public void registerLiveDataProducers(LiveDataProducer... liveDataProducer) {
        for (LiveDataProducer producer : liveDataProducer) {
            registerLiveDataProducer(producer);
        }
    }

    /**
     * The encryption flag is set only when the producer is newly added. If it is already
     * registered, the call changes nothing and the earlier flag stays.
     */
    public void registerLiveDataProducerWithEncrypt(int encryptFlag, LiveDataProducer liveDataProducer) {
        synchronized (liveDataProducerList) {
            if (!liveDataProducerList.contains(liveDataProducer)) {
                liveDataProducer.setEncryptFlag(encryptFlag);
                liveDataProducerList.add(liveDataProducer);
            }
        }
    }

    /**
     * remove(Object) drops the first element equal to the argument; removing an unregistered
     * producer does nothing.
     */
    public void unRegisterLiveDataProducer(LiveDataProducer liveDataProducer) {
        synchronized (liveDataProducerList) {
            liveDataProducerList.remove(liveDataProducer);
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads register
     * or unregister.
     */
    public LiveDataProducer[] getLiveDataProducers() {
        synchronized (liveDataProducerList) {
            return liveDataProducerList.toArray(new LiveDataProducer[liveDataProducerList.size()]);
        }
    }


    /**
     * The superclass is disposed first, then the singleton reference is cleared, so the next
     * getInstance call builds a fresh manager with a fresh Uri pair and an empty list.
     */
    @Override
    public void dispose() {
        super.dispose();
        mInstance = null;
        if (mRegisterTableUri != null) {
            mRegisterTableUri = null;
        }
        if (mNotificationTableUri != null) {
            mNotificationTableUri = null;
        }
        liveDataProducerList = null;
    }

    /**
     * Defaults the mode argument to 1.
     */
    public Uri insertLiveDataNotificationSync(Long fetchId, String schema, InsertConfigurer configer) {
        return insertLiveDataNotificationSync(fetchId, schema, configer, 1);
    }

    /**
     * 同步插入Notification并返回value
     *
     * @param fetchId  可选，不小于0时附加到Uri
     * @param schema   Schema领域的事务
     * @param configer 插入参数
     * @return Value of Schema
     */
    public Uri insertLiveDataNotificationSync(Long fetchId, String schema, InsertConfigurer configer, int mode) {
        // Builds the live-data form of the notification Uri. For example, fetchId 5 gives the
        // table Uri with ?arg_livedata_action=true&fetchId=5. A null or negative fetchId leaves
        // only the flag.
        Uri.Builder builder = mNotificationTableUri.buildUpon();
        builder.appendQueryParameter("arg_livedata_action", "true");
        if (fetchId != null && fetchId >= 0) {
            builder.appendQueryParameter("fetchId", fetchId.toString());
        }
        // No callback is given because the processor is run right here. An empty string fills the
        // position where insertNotificationSync passes schema, and schema fills the position where
        // it passes clientId.
        final ActionProcessor p = insertNotification(builder.build(), 2001, null, mPkgName, "", schema, configer
                , null, mode);//同步插入
        ArrayList<Uri> idList;
        if (p != null) {
            // Blocks the calling thread until the insert finishes. Only the first Uri of the
            // result list is returned, and null comes back when no processor was built or the list
            // is null or empty.
            idList = (ArrayList<Uri>) p.executeOnCurrentThread();
            VipcLog.debug(getTag(), "insertNotificationSync: uris=" + idList);
            if (idList != null && idList.size() > 0) {
                return idList.get(0);
            }
        }
        return null;
    }

    public Uri insertNotificationSync(String schema, String clientId, InsertConfigurer configer) {
        return insertNotificationSync(schema, clientId, configer, 1);
    }

    public Uri insertNotificationSync(String schema, String clientId, InsertConfigurer configer, int mode) {
        // Same flow as the live-data insert but against the plain notification Uri, with schema
        // and clientId in their own positions and no live-data query flag.
        final ActionProcessor p = insertNotification(mNotificationTableUri, 2001, null, mPkgName, schema, clientId
                , configer, null, mode);
        ArrayList<Uri> idList;
        if (p != null) {
            idList = (ArrayList<Uri>) p.executeOnCurrentThread();
            VipcLog.debug(getTag(), "insertNotificationSync: uris=" + idList);
            if (idList != null && idList.size() > 0) {
                return idList.get(0);
            }
        }
        return null;
    }

    public int updateLiveDataNotificationSync(long fetchId, String schema, UpdateConfigurer configer) {
        // fetchId becomes a path segment before the flag is added; for example, fetchId 12 yields
        // the table Uri plus /12?arg_livedata_action=true. As with the live-data insert, an empty
        // string and schema fill the schema and clientId positions.
        return updateNotificationSync(mNotificationTableUri.buildUpon().appendPath("" + fetchId)
                .appendQueryParameter("arg_livedata_action", "true").build(), 4001, mPkgName, "", schema, configer);
    }

    /**
     * Same as the three-argument form, with null ContentValues, which that method replaces with an
     * empty set.
     */
    public boolean notifyLiveDataChanged(String schema, int cmd) {
        return notifyLiveDataChanged(schema, cmd, null);
    }

    /**
     * Returns true only when a registered producer with an equal schema was found and refreshed.
     * It returns false after dispose() has nulled the list, when there is no context, or when
     * nothing matches.
     */
    public boolean notifyLiveDataChanged(String schema, int cmd, ContentValues cv) {
        List<LiveDataProducer> dataProducerList = this.liveDataProducerList;
        Context context = this.mContext;
        boolean b = false;
        if (dataProducerList != null && context != null) {
            LiveDataProducer[] liveDataProducers;
            synchronized (dataProducerList) {
                // Snapshot taken under the lock; the refresh below then runs without holding it,
                // so producer callbacks cannot block registration on other threads.
                liveDataProducers = dataProducerList.toArray(new LiveDataProducer[dataProducerList.size()]);
            }
            if (cv == null)
                cv = new ContentValues();
            for (LiveDataProducer liveDataProducer : liveDataProducers) {
                // TextUtils.equals treats two nulls as equal, so a null schema matches a producer
                // whose getSchema() is null. Only the first match is refreshed because of the
                // break.
                if (TextUtils.equals(schema, liveDataProducer.getSchema())) {
                    LiveDataManager.INSTANCE.refreshLiveData(context, liveDataProducer, cmd, cv);
                    b = true;
                    break;
                }
            }
            return b;
        }
        return false;
    }


    /**
     * Shared body of deleteLiveData and insertOrUpdateLiveData. It finds the first producer with a
     * matching schema and pushes a fixed SimpleLiveData through a StaticLiveDataProducer wrapper,
     * instead of letting the producer build its own data as notifyLiveDataChanged does.
     */
    private boolean dispatcherLiveData(boolean isDel, String schema, int cmd, LiveData liveData) {
        List<LiveDataProducer> dataProducerList = this.liveDataProducerList;
        Context context = this.mContext;
        boolean b = false;
        if (dataProducerList != null && context != null) {
            LiveDataProducer[] liveDataProducers;
            synchronized (dataProducerList) {
                liveDataProducers = dataProducerList.toArray(new LiveDataProducer[dataProducerList.size()]);
            }
            // The cast requires the supplied LiveData to be a SimpleLiveData; any other
            // implementation throws ClassCastException here. A null passes the cast unchanged.
            SimpleLiveData simpleLiveData = (SimpleLiveData) liveData;
            // 删除时发送一条状态为DELETE的空数据
            if (isDel) {
                // For deletes the argument is ignored. A new empty SimpleLiveData marked DELETE
                // and carrying cmd is sent in its place.
                simpleLiveData = new SimpleLiveData(null, 0, null);
                simpleLiveData.setStatus(LiveData.Status.DELETE);
                simpleLiveData.setCmd(cmd);
            }
            for (LiveDataProducer liveDataProducer : liveDataProducers) {
                if (!TextUtils.equals(schema, liveDataProducer.getSchema())) {
                    continue;
                }
                // Wraps the matching producer so that LiveDataManager receives the prepared data.
                // The refresh gets null ContentValues, unlike notifyLiveDataChanged, which always
                // passes a non-null set.
                StaticLiveDataProducer staticLiveDataProducer = new StaticLiveDataProducer(liveDataProducer);
                staticLiveDataProducer.data = simpleLiveData;
                LiveDataManager.INSTANCE.refreshLiveData(context, staticLiveDataProducer, cmd, null);
                b = true;
                break;
            }
            // Unlike notifyLiveDataChanged, a missing producer here is signalled by throwing
            // NullPointerException with the schema in the message, not by returning false. False
            // is returned only when the list or the context is null.
            if (!b) {
                throw new NullPointerException(StringHelper.concatTwo("cant find LiveDataProducer which  schema  = ", schema));
            }
            return b;
        }
        return false;
    }

    /**
     * {@link #insertOrUpdateLiveData(String, int, LiveData)}
     *
     * @param schema
     * @return
     */
    public boolean deleteLiveData(String schema, int cmd) {
        // Passes null data because the delete path builds its own DELETE-status payload.
        return dispatcherLiveData(true, schema, cmd, null);
    }


    public boolean insertOrUpdateLiveData(String schema, int cmd, LiveData liveData) {
        // With a null liveData the producer is refreshed with null data and a normal status.
        return dispatcherLiveData(false, schema, cmd, liveData);
    }


    /**
     * 将需要注册的服务提供给consumer端（通常是不需要应用层感知的）
     *
     * @param moduleName  模块名
     * @param modulePaths 模块名对应的路径，Uri的路径集合
     * @return 插入结果的Uri列表，失败时为null
     */
    public ArrayList<Uri> registerModuleSync(String moduleName, String... modulePaths) {
        // Called first, so an invalid producer returns null before any argument check or
        // background work. Its result is the only thing read here.
        final boolean checkProducerExist = checkProducerExistAndNotify(mPkgName);
        if (!checkProducerExist) {
            VipcLog.debug(TAG, "registerModuleSync: invalid producer");
            return null;
        }

        // A null or empty path list returns null before any preload task is queued.
        if (modulePaths == null || modulePaths.length == 0) {
            VipcLog.debug(TAG, "registerModuleSync: invalid module paths");
            return null;
        }

        if (!TextUtils.isEmpty(moduleName)) {
            Context context = this.mContext;
            // A non-empty module name queues this task with the fixed argument 25 on the shared
            // produce executor. Nothing waits for it, so it may run before, during or after the
            // registration below.
            androidx.appcompat.widget.PairTaskDispatcher preloadTask = new androidx.appcompat.widget.PairTaskDispatcher(context, moduleName, 25);
            ExecutorService pool = VipcThreads.getInstance().produceExecutor;
            pool.execute(preloadTask);
        }

        ActionProcessor actionHolder = null;
        for (String path : modulePaths) {
            // Each call receives the processor returned by the previous one as its last argument,
            // and only the last processor is executed. No callback is passed because the result is
            // read synchronously, and 1 sits in the position where the encrypt variant passes its
            // flag.
            actionHolder = super.registerModule(
                    mRegisterTableUri
                    , 1001
                    , null /*同步方法，则没有回调*/
                    , path
                    , moduleName
                    , 0
                    , 1
                    , actionHolder
            );
        }
        ArrayList<Uri> ret = null;
        if (actionHolder != null) {
            // Runs on the calling thread; the cast assumes the processor yields an ArrayList of
            // Uris.
            ret = (ArrayList<Uri>) actionHolder.executeOnCurrentThread();//SYNC EXECUTE
        }
        return ret;
    }

    /**
     * Same checks and preload as registerModuleAsync, but the caller's encrypt value replaces the
     * fixed 1. Each failure returns -2.
     */
    public int registerModuleWithEncryptAsync(String moduleName, int encrypt, String... modulePaths) {
        final boolean checkProducerExist = checkProducerExistAndNotify(mPkgName);
        if (!checkProducerExist) {
            VipcLog.debug(TAG, "registerModuleAsync: invalid producer");
            return -2;
        }

        if (modulePaths == null || modulePaths.length == 0) {
            VipcLog.debug(TAG, "registerModuleAsync: invalid module paths");
            return -2;
        }

        if (!TextUtils.isEmpty(moduleName)) {
            Context context = this.mContext;
            androidx.appcompat.widget.PairTaskDispatcher preloadTask = new androidx.appcompat.widget.PairTaskDispatcher(context, moduleName, 25);
            ExecutorService pool = VipcThreads.getInstance().produceExecutor;
            pool.execute(preloadTask);
        }

        ActionProcessor mActionProcessor = null;
        for (String path : modulePaths) {
            mActionProcessor = super.registerModule(
                    mRegisterTableUri
                    , 1001
                    , mDatabaseActionCallBack
                    , path
                    , moduleName
                    , 0
                    , encrypt
                    , mActionProcessor
            );
        }
        if (mActionProcessor != null) {
            // Queues execution on the background thread and returns its action id at once. Results
            // arrive later through mDatabaseActionCallBack, which identifies them by that id.
            int actionId = mActionProcessor.executeOnBackgroundThread();//ASYNC EXECUTE
            return actionId;
        }
        return -2;
    }

    /**
     * 将需要注册的服务提供给consumer端，异步的形式，结果通过回调返回
     *
     * @param moduleName  模块名
     * @param modulePaths 模块名对应的路径，Uri的路径集合
     * @return actionId，失败时为-2
     */
    public int registerModuleAsync(String moduleName, String... modulePaths) {
        // Each early exit returns -2, the same value returned when no processor was built.
        final boolean checkProducerExist = checkProducerExistAndNotify(mPkgName);
        if (!checkProducerExist) {
            VipcLog.debug(TAG, "registerModuleAsync: invalid producer");
            return -2;
        }

        if (modulePaths == null || modulePaths.length == 0) {
            VipcLog.debug(TAG, "registerModuleAsync: invalid module paths");
            return -2;
        }

        if (!TextUtils.isEmpty(moduleName)) {
            Context context = this.mContext;
            androidx.appcompat.widget.PairTaskDispatcher preloadTask = new androidx.appcompat.widget.PairTaskDispatcher(context, moduleName, 25);
            ExecutorService pool = VipcThreads.getInstance().produceExecutor;
            pool.execute(preloadTask);
        }

        ActionProcessor mActionProcessor = null;
        for (String path : modulePaths) {
            // Chains processors path by path exactly as the sync variant does, but attaches
            // mDatabaseActionCallBack so the outcome is reported asynchronously.
            mActionProcessor = super.registerModule(
                    mRegisterTableUri
                    , 1001
                    , mDatabaseActionCallBack
                    , path
                    , moduleName
                    , 0
                    , 1
                    , mActionProcessor
            );
        }
        if (mActionProcessor != null) {
            int actionId = mActionProcessor.executeOnBackgroundThread();//ASYNC EXECUTE
            return actionId;
        }
        return -2;
    }

    /**
     * 获取Producer的注册信息，同步
     *
     * @param selection 筛选条件
     * @return
     */
    public ArrayList<RegisterTableEntity> getModuleSync(String selection) {
        // Passes false as the final flag. getAllModulesSync reuses this method with a null
        // selection.
        return getModuleSync(mRegisterTableUri, 5001, mPkgName, selection, false);
    }

    public ArrayList<RegisterTableEntity> getAllModulesSync() {
        return getModuleSync(null);
    }

    /**
     * 获取Producer的注册信息，异步
     *
     * @param selection 筛选条件
     * @return
     */
    public int getModuleAsync(String selection) {
        // Async counterpart of getModuleSync with the same arguments; it returns the action id
        // from the superclass.
        return getModuleAsync(mRegisterTableUri, 5001, mPkgName, selection, false);
    }

    public int getAllModulesAsync() {
        return getModuleAsync(null);
    }

    /**
     * Returns the action object from the superclass with the shared callback attached; nothing in
     * this method executes it.
     */
    public RegisterTableUpdateAction updateRegisterAction(String selection) {
        return super.updateRegisterAction(
                mRegisterTableUri
                , 3001
                , mDatabaseActionCallBack
                , selection
        );
    }

    public RegisterTableUpdateAction updateRegisterAction(Uri registerUri, String selection) {
        return super.updateRegisterAction(registerUri, 3001, mDatabaseActionCallBack, selection);
    }

    /**
     * 根据条件、更新新的NuwaUi
     *
     * @param selection
     * @param widgetLayout Widget模块的路径
     * @return
     */
    public int updateModuleAsync(String selection, String widgetLayout) {
        // An empty or null layout returns -2 without touching the database, whereas
        // updateModuleSync returns -1 for the same input.
        if (TextUtils.isEmpty(widgetLayout)) {
            VipcLog.debug(TAG, "updateModuleAsync: invalid nuwa layout path");
            return -2;
        }
        return updateModuleAsync(
                mRegisterTableUri
                , 3001
                , selection
                , widgetLayout
                , 0
        );
    }

    /**
     * 根据条件、更新新的NuwaUi，同步
     *
     * @param selection
     * @param widgetLayout Widget模块的路径
     * @return
     */
    public int updateModuleSync(String selection, String widgetLayout) {
        // Sync counterpart; here the invalid-layout result is -1, not -2.
        if (TextUtils.isEmpty(widgetLayout)) {
            VipcLog.debug(TAG, "updateModuleSync: invalid nuwa layout path");
            return -1;
        }
        return updateModuleSync(
                mRegisterTableUri
                , 3001
                , selection
                , widgetLayout
                , 0
        );
    }

    /**
     * Unlike the registerModule paths, priority and encryptFlag come straight from the caller. The
     * action is returned without being run here.
     */
    public RegisterTableInsertAction insertRegisterAction(String changedSchema, String moduleName, int priority, int encryptFlag) {
        return super.insertRegisterAction(mRegisterTableUri,
                1001, mDatabaseActionCallBack,
                changedSchema, moduleName, priority, encryptFlag);
    }

    public NuwaJsonContent.Builder newNuwaJsonBuilder() {
        return NuwaJsonContent.newBuilder();
    }

    /**
     * Every register delete uses the same code; the caller decides whether the action result is
     * replayed.
     */
    public RegisterTableDeleteAction deleteRegisterAction(String selection, boolean replayActionResult) {
        return super.deleteRegisterAction(mRegisterTableUri, 7001, mDatabaseActionCallBack, selection, replayActionResult);
    }

    public RegisterTableDeleteAction deleteRegisterAction(Uri registerUri, String selection, boolean replayActionResult) {
        return super.deleteRegisterAction(registerUri, 7001, mDatabaseActionCallBack, selection, replayActionResult);
    }

    /**
     * 解除注册Producers，同步
     *
     * @param selection 筛选的条件
     * @return
     */
    public int unregisterModuleSync(String selection) {
        // Passes false for replay. unregisterAllModulesSync reuses this with a null selection.
        return unregisterModuleSync(
                mRegisterTableUri
                , 7001
                , selection
                , false
        );
    }

    public int unregisterAllModulesSync() {
        return unregisterModuleSync(null);
    }

    /**
     * 解除注册Producers，异步
     *
     * @param selection 筛选的条件
     * @return
     */
    public int unregisterModuleAsync(String selection) {
        // Async counterpart; it also passes false for replay and returns the action id from the
        // superclass.
        return unregisterModuleAsync(
                mRegisterTableUri
                , 7001
                , selection
                , false
        );
    }

    public int unregisterAllModulesAsync() {
        return unregisterModuleAsync(null);
    }

    /**
     * The three strings go into the schema, clientId and value positions. Defaults are null extra,
     * priority -1, ttl -2L and mode 1, which the insert overloads below repeat for any argument
     * they do not take.
     */
    public NotificationTableInsertAction insertNotificationAction(String id, String moduleName, String moduleData) {
        return super.insertNotificationAction(
                mNotificationTableUri
                , 2001
                , mDatabaseActionCallBack
                , mPkgName, id, moduleName, moduleData, null, -1, -2L, 1
        );
    }

    /**
     * Java overload choice matters here: insertNotificationAction(s, c, v, 5) picks this int mode
     * form, while 5L picks the long ttl form. A call like (s, c, v, 3, 4) matches both the
     * (priority, ttl) and (ttl, mode) forms by widening and fails to compile as ambiguous.
     */
    public NotificationTableInsertAction insertNotificationAction(String schema, String clientId, String value, int mode) {
        return super.insertNotificationAction(mNotificationTableUri, 2001, mDatabaseActionCallBack, mPkgName
                , schema, clientId, value, null, -1, -2L, mode);
    }

    /**
     * Explicit priority and ttl with mode 1 and null extra.
     */
    public NotificationTableInsertAction insertNotificationAction(String schema, String clientId, String value, int priority, long ttl) {
        return super.insertNotificationAction(mNotificationTableUri, 2001, mDatabaseActionCallBack, mPkgName
                , schema, clientId, value, null, priority, ttl, 1);
    }

    public NotificationTableInsertAction insertNotificationAction(String schema, String clientId, String value, int priority, long ttl,
            int mode) {
        return super.insertNotificationAction(mNotificationTableUri, 2001, mDatabaseActionCallBack, mPkgName
                , schema, clientId, value, null, priority, ttl, mode);
    }

    /**
     * Explicit ttl with default priority -1 and mode 1.
     */
    public NotificationTableInsertAction insertNotificationAction(String schema, String clientId, String value, long ttl) {
        return super.insertNotificationAction(mNotificationTableUri, 2001, mDatabaseActionCallBack, mPkgName
                , schema, clientId, value, null, -1, ttl, 1);
    }

    public NotificationTableInsertAction insertNotificationAction(String schema, String clientId, String value, long ttl, int mode) {
        return super.insertNotificationAction(mNotificationTableUri, 2001, mDatabaseActionCallBack, mPkgName
                , schema, clientId, value, null, -1, ttl, mode);
    }

    /**
     * The only short form that forwards extra; mode stays 1.
     */
    public NotificationTableInsertAction insertNotificationAction(String schema, String clientId, String value, String extra,
            int priority, long ttl) {
        return super.insertNotificationAction(mNotificationTableUri, 2001, mDatabaseActionCallBack, mPkgName
                , schema, clientId, value, extra, priority, ttl, 1);
    }

    public NotificationTableInsertAction insertNotificationAction(String schema, String clientId, String value, String extra,
            int priority, long ttl, int mode) {
        return super.insertNotificationAction(mNotificationTableUri, 2001, mDatabaseActionCallBack, mPkgName
                , schema, clientId, value, extra, priority, ttl, mode);
    }

    /**
     * 插入一条数据，异步
     *
     * @param schema   领域
     * @param clientId 插入用户侧需要指定的Id，考虑到KeyValue
     * @param value    Schema域的值
     */
    public int insertNotificationAsync(String schema, String clientId, String value) {
        // Async insert with every default: null extra, priority -1, ttl -2L and mode 1. It returns
        // the action id from the superclass.
        return insertNotificationAsync(
                mNotificationTableUri
                , 2001
                , mPkgName
                , schema, clientId, value
                , null, -1, -2L, 1
        );
    }

    /**
     * The int-versus-long overload rules noted for insertNotificationAction apply to these async
     * overloads too: an int fourth argument selects mode, a long one selects ttl.
     */
    public int insertNotificationAsync(String schema, String clientId, String value, int mode) {
        return insertNotificationAsync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, -1, -2L, mode);
    }

    public int insertNotificationAsync(String schema, String clientId, String value, int priority, long ttl) {
        return insertNotificationAsync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, priority, ttl, 1);
    }

    public int insertNotificationAsync(String schema, String clientId, String value, int priority, long ttl, int mode) {
        return insertNotificationAsync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, priority, ttl, mode);
    }

    public int insertNotificationAsync(String schema, String clientId, String value, long ttl) {
        return insertNotificationAsync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, -1, ttl, 1);
    }

    public int insertNotificationAsync(String schema, String clientId, String value, long ttl, int mode) {
        return insertNotificationAsync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, -1, ttl, mode);
    }

    /**
     * Async insert that forwards extra, priority and ttl, with mode 1.
     */
    public int insertNotificationAsync(String schema, String clientId, String value, String extra, int priority, long ttl) {
        return insertNotificationAsync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, extra, priority, ttl, 1);
    }

    public int insertNotificationAsync(String schema, String clientId, String value, String extra, int priority, long ttl,
            int mode) {
        return insertNotificationAsync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, extra, priority, ttl, mode);
    }

    /**
     * 清除所有的Notifications数据
     *
     * @return
     */
    public int deleteAllNotificationsAsync() {
        // Null schema and clientId, replay false and -1 as the last argument; the sync variant
        // below passes the same values.
        return deleteNotificationAsync(
                mNotificationTableUri
                , 8001
                , mPkgName
                , null, null, false, -1
        );
    }

    public int deleteAllNotificationsSync() {
        return deleteNotificationSync(
                mNotificationTableUri
                , 8001
                , mPkgName
                , null, null, false, -1
        );
    }

    /**
     * Returns the update action built by the superclass with the shared callback; it is not run
     * here.
     */
    public NotificationTableUpdateAction updateNotificationAction(String selection, String value) {
        return super.updateNotificationAction(
                mNotificationTableUri
                , 4001
                , mDatabaseActionCallBack
                , mPkgName
                , selection, value
        );

    }

    public NotificationTableUpdateAction updateNotificationAction(Uri notificationUri, String selection, String value) {
        return super.updateNotificationAction(notificationUri, 4001, mDatabaseActionCallBack, mPkgName, selection, value);
    }

    /**
     * Changes only the ttl path: value and extra are null and priority is -1. The value-based
     * overloads below pass ttl -1L instead.
     */
    public int updateNotificationAsync(String schema, String clientId, long ttl) {
        return updateNotificationAsync(
                mNotificationTableUri
                , 4001
                , mPkgName
                , schema, clientId, null, null, -1, ttl
        );
    }

    /**
     * Sync form of the ttl-only update; it returns the superclass result directly.
     */
    public int updateNotificationSync(String schema, String clientId, long ttl) {
        return updateNotificationSync(
                mNotificationTableUri
                , 4001
                , mPkgName
                , schema, clientId, null, null, -1, ttl
        );
    }

    /**
     * Value update with null extra, priority -1 and ttl -1L.
     */
    public int updateNotificationAsync(String schema, String clientId, String value) {
        return updateNotificationAsync(mNotificationTableUri, 4001, mPkgName, schema, clientId, value, null, -1, -1L);
    }

    public int updateNotificationSync(String schema, String clientId, String value) {
        return updateNotificationSync(mNotificationTableUri, 4001, mPkgName, schema, clientId, value, null, -1, -1L);
    }

    /**
     * Lets the caller target a specific notification Uri, for example one returned by an insert,
     * instead of the whole table Uri.
     */
    public int updateNotificationAsync(Uri notificationUri, String schema, String clientId, String value) {
        return updateNotificationAsync(notificationUri, 4001, mPkgName, schema, clientId, value, null, -1, -1L);
    }

    public int updateNotificationSync(Uri notificationUri, String schema, String clientId, String value) {
        return updateNotificationSync(notificationUri, 4001, mPkgName, schema, clientId, value, null, -1, -1L);
    }

    /**
     * Forwards every field the caller gives; no defaults are filled in.
     */
    public int updateNotificationAsync(String schema, String clientId, String value, String extra, int priority, long ttl) {
        return updateNotificationAsync(mNotificationTableUri, 4001, mPkgName, schema, clientId, value, extra, priority, ttl);
    }

    public int updateNotificationSync(String schema, String clientId, String value, String extra, int priority, long ttl) {
        return updateNotificationSync(mNotificationTableUri, 4001, mPkgName, schema, clientId, value, extra, priority, ttl);
    }

    /**
     * Uses 8002 rather than the 8001 of ordinary deletes and passes false for replay. The
     * no-argument form below is the one the constructor calls.
     */
    public int deleteExpiredNotificationAsync(String selection) {
        return deleteExpiredNotificationAsync(
                mNotificationTableUri
                , 8002
                , mPkgName
                , selection
                , false
        );
    }

    public int deleteExpiredNotificationSync(String selection) {
        return deleteExpiredNotificationSync(mNotificationTableUri, 8002, mPkgName, selection, false);
    }

    /**
     * 清除过期的Notifications
     *
     * @return
     */
    public int deleteExpiredNotificationAsync() {
        // Null selection; the constructor calls this on every new instance.
        return deleteExpiredNotificationAsync(mNotificationTableUri, 8002, mPkgName, null, false);
    }

    public int deleteExpiredNotificationSync() {
        return deleteExpiredNotificationSync(mNotificationTableUri, 8002, mPkgName, null, false);
    }

    /**
     * The id goes into the schema position with a null clientId. The start time is the current
     * clock reading, the end is -1L and replay is true.
     */
    public int getNotificationAsync(String id) {
        return getNotificationAsync(
                mNotificationTableUri
                , 6001
                , mPkgName
                , id
                , null
                , System.currentTimeMillis()
                , -1L
                , null, null, true
        );
    }

    /**
     * The async schema/clientId lookup starts at the current time, while the sync version below
     * passes -2L as its start.
     */
    public int getNotificationAsync(String schema, String clientId) {
        return getNotificationAsync(mNotificationTableUri, 6001, mPkgName, schema, clientId, System.currentTimeMillis(), -1L,
                null, null, true);
    }

    public int getNotificationAsync(String schema, String clientId, long startTime, long endTime) {
        return getNotificationAsync(mNotificationTableUri, 6001, mPkgName, schema, clientId, startTime, endTime, null, null, true);
    }

    public int getNotificationAsync(String schema, String clientId, long startTime, long endTime, String selection,
            String sortOrder, boolean replayActionResult) {
        return getNotificationAsync(mNotificationTableUri, 6001, mPkgName, schema, clientId, startTime, endTime, selection,
                sortOrder, replayActionResult);
    }

    /**
     * 同步获取
     *
     * @param schema
     * @param clientId
     * @return
     */
    public ArrayList<NotificationTableEntity> getNotificationSync(String schema, String clientId) {
        // true goes in the boolean position that follows clientId, with start -2L, end -1L and
        // null selection and sort order.
        return getNotificationSync(
                mNotificationTableUri
                , 6001
                , mPkgName
                , schema
                , clientId
                , true
                , -2L
                , -1L
                , null, null
        );
    }

    public ArrayList<NotificationTableEntity> getNotificationSync(String id) {
        // Like the async id lookup, the id sits in the schema position and the current time is the
        // start.
        return getNotificationSync(
                mNotificationTableUri
                , 6001
                , mPkgName
                , id
                , null
                , true
                , System.currentTimeMillis()
                , -1L
                , null, null
        );
    }

    public ArrayList<NotificationTableEntity> getNotificationSync(String schema, String clientId, long startTime, long endTime) {
        return getNotificationSync(mNotificationTableUri, 6001, mPkgName, schema, clientId, true, startTime, endTime, null, null);
    }

    /**
     * Unlike the shorter sync overloads, false is passed in the boolean position after clientId.
     * The selection and sortOrder arguments are forwarded.
     */
    public ArrayList<NotificationTableEntity> getNotificationSync(String schema, String clientId, long startTime, long endTime,
            String selection, String sortOrder, boolean replayActionResult) {
        return getNotificationSync(mNotificationTableUri, 6001, mPkgName, schema, clientId, false, startTime, endTime,
                selection, sortOrder);
    }

    /**
     * The caller supplies the Uri and the replay flag; the returned action is not executed here.
     */
    public NotificationTableDeleteAction deleteNotificationAction(Uri notificationUri, String schema, String clientId,
            boolean replayActionResult) {
        return super.deleteNotificationAction(
                notificationUri
                , 8001
                , mDatabaseActionCallBack
                , mPkgName
                , schema, clientId, replayActionResult
        );
    }

    public int deleteNotificationAsync(Uri notificationUri, String schema, String clientId) {
        // The async form passes true in the replay position, while the sync form below passes
        // false.
        return deleteNotificationAsync(notificationUri, 8001, mPkgName, schema, clientId, true, -1);
    }

    public int deleteNotificationSync(Uri notificationUri, String schema, String clientId) {
        return deleteNotificationSync(notificationUri, 8001, mPkgName, schema, clientId, false, -1);
    }

    /**
     * Table-wide form with replay false.
     */
    public int deleteNotificationSync(String schema, String clientId) {
        return deleteNotificationSync(
                mNotificationTableUri
                , 8001
                , mPkgName
                , schema, clientId, false, -1
        );
    }


    /**
     * The clientId argument fills the position where other delete calls pass schema, and null
     * fills the clientId position.
     */
    public int deleteAllNotificationsAsync(String clientId) {
        return deleteNotificationAsync(mNotificationTableUri, 8001, mPkgName, clientId, null, false, -1);
    }

    /**
     * 插入一条数据，同步
     *
     * @param schema   领域
     * @param clientId 插入用户侧需要指定的Id，考虑到KeyValue
     * @param value    Schema域的值
     * @return
     */
    public Uri insertNotificationSync(String schema, String clientId, String value) {
        // Sync insert with the same defaults as the async one: null extra, priority -1, ttl -2L
        // and mode 1. It returns the Uri from the superclass.
        return insertNotificationSync(
                mNotificationTableUri
                , 2001
                , mPkgName
                , schema
                , clientId
                , value
                , null, -1, -2L, 1
        );
    }

    /**
     * The same int-mode versus long-ttl overload rules apply to these sync overloads.
     */
    public Uri insertNotificationSync(String schema, String clientId, String value, int mode) {
        return insertNotificationSync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, -1, -2L, mode);
    }

    public Uri insertNotificationSync(String schema, String clientId, String value, int priority, long ttl) {
        return insertNotificationSync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, priority, ttl, 1);
    }

    public Uri insertNotificationSync(String schema, String clientId, String value, int priority, long ttl, int mode) {
        return insertNotificationSync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, priority, ttl, mode);
    }

    public Uri insertNotificationSync(String schema, String clientId, String value, long ttl) {
        return insertNotificationSync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, -1, ttl, 1);
    }

    public Uri insertNotificationSync(String schema, String clientId, String value, long ttl, int mode) {
        return insertNotificationSync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, null, -1, ttl, mode);
    }

    public Uri insertNotificationSync(String schema, String clientId, String value, String extra, int priority, long ttl) {
        return insertNotificationSync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, extra, priority, ttl, 1);
    }

    public Uri insertNotificationSync(String schema, String clientId, String value, String extra, int priority, long ttl,
            int mode) {
        return insertNotificationSync(mNotificationTableUri, 2001, mPkgName, schema, clientId, value, extra, priority, ttl, mode);
    }

    /**
     * Sync twin of the single-argument deleteAllNotificationsAsync, with the same argument
     * placement.
     */
    public int deleteAllNotificationsSync(String clientId) {
        return deleteNotificationSync(mNotificationTableUri, 8001, mPkgName, clientId, null, false, -1);
    }

    /**
     * Table-wide delete action; the caller chooses replay and must run the returned action.
     */
    public NotificationTableDeleteAction deleteNotificationAction(String schema, String clientId, boolean replayActionResult) {
        return super.deleteNotificationAction(
                mNotificationTableUri
                , 8001
                , mDatabaseActionCallBack
                , mPkgName
                , schema, clientId, replayActionResult
        );
    }

    /**
     * 删除指定领域的Notification
     *
     * @param schema   领域
     * @param clientId 指定的Id，考虑到KeyValue
     * @return
     */
    public int deleteNotificationAsync(String schema, String clientId) {
        // Async delete against the table Uri with replay false.
        return deleteNotificationAsync(
                mNotificationTableUri
                , 8001
                , mPkgName
                , schema, clientId, false, -1
        );
    }

    /**
     * Builds a query action with the shared callback; nothing runs until the caller executes it.
     */
    public NotificationTableQueryAction getNotificationAction(String schema, String clientId, boolean replayActionResult) {
        return super.getNotificationAction(
                mNotificationTableUri
                , 6001
                , mDatabaseActionCallBack
                , mPkgName
                , schema, clientId, replayActionResult
        );
    }

    public NotificationTableQueryAction getNotificationAction(Uri notificationUri, String schema, String clientId,
            boolean replayActionResult) {
        return super.getNotificationAction(notificationUri, 6001, mDatabaseActionCallBack, mPkgName, schema, clientId,
                replayActionResult);
    }

    /**
     * Register-table query action with the caller's selection and replay flag.
     */
    public RegisterTableQueryAction getRegisterAction(String selection, boolean replayActionResult) {
        return super.getRegisterAction(
                mRegisterTableUri
                , 5001
                , mDatabaseActionCallBack
                , mPkgName
                , selection, replayActionResult
        );
    }

    /**
     * Replaces any earlier handler; passing null clears it.
     */
    public void setProduceExceptionHandler(ProduceExceptionHandler handler) {
        mProduceExceptionHandler = handler;
    }

    public ProduceExceptionHandler getProduceExceptionHandler() {
        return mProduceExceptionHandler;
    }


    /**
     * 数据库操作的回调
     */
    public class ProducerDatabaseActionCallBackProxy extends DatabaseCallbackDispatcher {

        /**
         * Binds the dispatcher to the enclosing manager. Each override below forwards its
         * arguments unchanged to DatabaseCallbackDispatcher, so all reporting behaviour lives
         * there.
         */
        public ProducerDatabaseActionCallBackProxy() {
            super(ProducerManager.this);
        }

        @Override
        public void onUpdateModuleDone(int actionId, int priority, int delayMs, String modulesOrSelection, String updateParams, int count) {
            super.onUpdateModuleDone(actionId, priority, delayMs, modulesOrSelection, updateParams, count);
        }

        @Override
        public void onRegisterModuleDone(int actionId, int priority, int delayMs, String modulesOrSelection, String updateParams, Uri count) {
            super.onRegisterModuleDone(actionId, priority, delayMs, modulesOrSelection, updateParams, count);
        }

        @Override
        public void onUnregisterModuleDone(int actionId, int priority, int delayMs, String modulesOrSelection, String updateParams, int count) {
            super.onUnregisterModuleDone(actionId, priority, delayMs, modulesOrSelection, updateParams, count);
        }

        @Override
        public void onGetModulesDone(int actionId, int priority, int delayMs, String modulesOrSelection, String updateParams, ArrayList<RegisterTableEntity> count) {
            super.onGetModulesDone(actionId, priority, delayMs, modulesOrSelection, updateParams, count);
        }

        @Override
        public void onInsertNotificationDone(int actionId, int priority, String pkgName, String clientId, String schema, Uri value) {
            super.onInsertNotificationDone(actionId, priority, pkgName, clientId, schema, value);
        }

        @Override
        public void onGetNotificationsDone(int actionId, int priority, String pkgName, String clientId, String schema, ArrayList<NotificationTableEntity> value) {
            super.onGetNotificationsDone(actionId, priority, pkgName, clientId, schema, value);
        }

        @Override
        public void onUpdateNotificationDone(int actionId, int priority, String pkgName, String selection, String updateValue, int count) {
            super.onUpdateNotificationDone(actionId, priority, pkgName, selection, updateValue, count);
        }

        @Override
        public void onDeleteNotificationDone(int actionId, int priority, String pkgName, String selection, String selectionArgs, int count) {
            super.onDeleteNotificationDone(actionId, priority, pkgName, selection, selectionArgs, count);
        }
    }

    /**
     * Creates a new proxy on every call; this class does not cache the returned object.
     */
    @Override
    public DatabaseActionCallBack getDatabaseActionCallBackProxy() {
        return new ProducerDatabaseActionCallBackProxy();
    }

}
