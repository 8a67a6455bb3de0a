/*
 * Bridges database-action callbacks to a VipcDatabaseManager. Every overridden callback first runs
 * the base class's version, then forwards the same arguments in the same order to the manager's
 * matching dispatch method. The base class gets the manager's tag at construction, and the manager
 * reference never changes afterwards, so one dispatcher serves exactly one manager.
 */
package com.vivo.vipc.internal.manager;

import android.net.Uri;

import com.vivo.vipc.common.database.api.DatabaseActionCallBackBase;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;

import java.util.ArrayList;

public abstract class DatabaseCallbackDispatcher extends DatabaseActionCallBackBase {
    final VipcDatabaseManager manager;

    /**
     * manager must be non-null, because its tag is read in the super call before the field is
     * assigned.
     */
    public DatabaseCallbackDispatcher(VipcDatabaseManager manager) {
        super(manager.getTag());
        this.manager = manager;
    }

    /**
     * Because the forward comes second, an exception thrown by the base version stops the manager
     * from hearing about the error; the same ordering holds for every callback below.
     */
    @Override
    public void onDatabaseError(int type, int requestId, Exception ex, Error error) {
        super.onDatabaseError(type, requestId, ex, error);
        manager.dispatchDatabaseError(type, requestId, ex, error);
    }

    @Override
    public void onDeleteNotificationDone(int requestId, int count, String targetPkgName, String producer, String bizName, int notificationId) {
        super.onDeleteNotificationDone(requestId, count, targetPkgName, producer, bizName, notificationId);
        manager.dispatchDeleteNotificationDone(requestId, count, targetPkgName, producer, bizName, notificationId);
    }

    /**
     * Argument order differs between callbacks: here type comes before requestId, while
     * onRegisterModuleDone puts count before type. Each forward keeps the order of its own
     * signature, so a signature change on either side must be mirrored on the other.
     */
    @Override
    public void onGetModulesDone(int type, int requestId, int count, String targetPkgName, String producer, ArrayList<RegisterTableEntity> moduleInfos) {
        super.onGetModulesDone(type, requestId, count, targetPkgName, producer, moduleInfos);
        manager.dispatchGetModulesDone(type, requestId, count, targetPkgName, producer, moduleInfos);
    }

    @Override
    public void onGetNotificationsDone(int requestId, int count, String targetPkgName, String producer, String bizName, ArrayList<NotificationTableEntity> infoList) {
        super.onGetNotificationsDone(requestId, count, targetPkgName, producer, bizName, infoList);
        manager.dispatchGetNotificationsDone(requestId, count, targetPkgName, producer, bizName, infoList);
    }

    /**
     * notificationId and uri pass straight through to the manager, neither checked nor converted.
     */
    @Override
    public void onInsertNotificationDone(int requestId, int notificationId, String targetPkgName, String producerPkgName, String bizName, Uri uri) {
        super.onInsertNotificationDone(requestId, notificationId, targetPkgName, producerPkgName, bizName, uri);
        manager.dispatchInsertNotificationDone(requestId, notificationId, targetPkgName, producerPkgName, bizName, uri);
    }

    @Override
    public void onProducerAvailable(int requestId, String producerPkgName) {
        super.onProducerAvailable(requestId, producerPkgName);
        manager.dispatchProducerAvailable(requestId, producerPkgName);
    }

    /**
     * Both counts are forwarded exactly as received; nothing here adds, compares or validates
     * them.
     */
    @Override
    public void onProducerUnavailable(int requestId, int availableCount, int unavailableCount, String producerPkgName) {
        super.onProducerUnavailable(requestId, availableCount, unavailableCount, producerPkgName);
        manager.dispatchProducerUnavailable(requestId, availableCount, unavailableCount, producerPkgName);
    }

    @Override
    public void onRegisterModuleDone(int requestId, int count, int type, String targetPkgName, String producer, Uri uri) {
        super.onRegisterModuleDone(requestId, count, type, targetPkgName, producer, uri);
        manager.dispatchRegisterModuleDone(requestId, count, type, targetPkgName, producer, uri);
    }

    /**
     * count and rowCount are separate arguments and both are forwarded; neither is derived from
     * the other here.
     */
    @Override
    public void onUnregisterModuleDone(int type, int requestId, int count, String targetPkgName, String producer, int rowCount) {
        super.onUnregisterModuleDone(type, requestId, count, targetPkgName, producer, rowCount);
        manager.dispatchUnregisterModuleDone(type, requestId, count, targetPkgName, producer, rowCount);
    }

    @Override
    public void onUpdateModuleDone(int type, int requestId, int count, String targetPkgName, String producer, int rowCount) {
        super.onUpdateModuleDone(type, requestId, count, targetPkgName, producer, rowCount);
        manager.dispatchUpdateModuleDone(type, requestId, count, targetPkgName, producer, rowCount);
    }

    /**
     * resultCount travels beside count without being compared to it.
     */
    @Override
    public void onUpdateNotificationDone(int requestId, int count, String targetPkgName, String producer, String bizName, int resultCount) {
        super.onUpdateNotificationDone(requestId, count, targetPkgName, producer, bizName, resultCount);
        manager.dispatchUpdateNotificationDone(requestId, count, targetPkgName, producer, bizName, resultCount);
    }
}
