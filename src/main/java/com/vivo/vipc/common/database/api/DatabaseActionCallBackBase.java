/*
 * Provides a default DatabaseActionCallBack in which every callback only writes its arguments to
 * the debug log, so callers can pass it wherever a callback is required, or extend it and override
 * just the events they handle. The only state is the log tag, fixed at construction: the
 * no-argument constructor uses the class's own tag and the other takes one from the caller. No
 * method returns data, and none changes the objects it receives.
 */
package com.vivo.vipc.common.database.api;

import android.net.Uri;

import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;

import java.util.ArrayList;

import vipc.producer.VipcLog;

public class DatabaseActionCallBackBase implements DatabaseActionCallBack {
    private static final String TAG = "DatabaseActionCallBackBase";
    /**
     * Tag that every callback logs under; being final, it cannot change after construction, so one
     * instance always logs under one name.
     */
    private final String mTag;

    public DatabaseActionCallBackBase() {
        mTag = TAG;
    }

    /**
     * The tag is stored as given, with no check for null or empty, so a subclass can group its own
     * log lines under its own name.
     */
    public DatabaseActionCallBackBase(String tag) {
        mTag = tag;
    }

    @Override
    public void onDatabaseError(int source, int type, Exception e, Error error) {
        // Each message is built by string concatenation before VipcLog.debug is called, so the
        // cost of building it is paid whatever the logger then does with it.
        VipcLog.debug(mTag, "onDatabaseError: actionId=" + source + ",triggeredReason=" + type + ",exception=" + e + ",error=" + error);
    }

    @Override
    public void onProducerAvailable(int source, String producerPkgName) {
        VipcLog.debug(mTag, "onProducerAvailable: source=" + source + ",producerPkgName=" + producerPkgName);
    }

    @Override
    public void onProducerUnavailable(int source, int actionId, int triggeredReason, String producerPkgName) {
        // Unlike the other callbacks, this one carries both a source and an action id, and both
        // are logged.
        VipcLog.debug(mTag, "onProducerUnavailable: source=" + source + ",actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",producerPkgName=" + producerPkgName);
    }

    @Override
    public void onInsertNotificationDone(int actionId, int triggeredReason, String producerPkgName
            , String moduleName, String notificationId, Uri resultUri) {
        // A null resultUri is concatenated as the text "null" rather than causing an exception.
        VipcLog.debug(mTag, "onInsertNotificationDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",producerPkgName=" + producerPkgName + ",modulePath=" + moduleName + ",notificationId=" + notificationId + ",resultUri=" + resultUri);
    }

    @Override
    public void onDeleteNotificationDone(int actionId, int triggeredReason, String producerPkgName
            , String moduleName, String notificationId, int deleteRow) {
        VipcLog.debug(mTag, "onDeleteNotificationDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",producerPkgName=" + producerPkgName + ",modulePath=" + moduleName + ",notificationId=" + notificationId + ",rowDeleted=" + deleteRow);
    }

    @Override
    public void onUpdateNotificationDone(int actionId, int triggeredReason, String producerPkgName
            , String moduleName, String notificationId, int updateRow) {
        VipcLog.debug(mTag, "onUpdateNotificationDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",producerPkgName=" + producerPkgName + ",modulePath=" + moduleName + ",notificationId=" + notificationId + ",rowUpdated=" + updateRow);
    }

    @Override
    public void onGetNotificationsDone(int actionId, int triggeredReason, String producerPkgName
            , String moduleName, String notificationId, ArrayList<NotificationTableEntity> notificationTableEntities) {
        // The whole entity list is concatenated through its toString(), so the message grows with
        // the number of entities, and a null list prints as "null".
        VipcLog.debug(mTag, "onGetNotificationsDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",producerPkgName=" + producerPkgName + ",modulePath=" + moduleName + ",notificationId=" + notificationId + ",entities=" + notificationTableEntities);
    }

    @Override
    public void onGetModulesDone(int actionId, int triggeredReason, int moduleType, String producerPkgName
            , String modulePath, ArrayList<RegisterTableEntity> registerTableEntities) {
        // The moduleType value is logged as the raw int it arrives as, with no mapping to a name.
        VipcLog.debug(mTag, "onGetModulesDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",type=" + moduleType + ",pkgName=" + producerPkgName + ",modulePath=" + modulePath + ",entities=" + registerTableEntities);
    }

    @Override
    public void onRegisterModuleDone(int actionId, int triggeredReason, int moduleType, String producerPkgName
            , String modulePath, Uri resultUri) {
        VipcLog.debug(mTag, "onRegisterModuleDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",type=" + moduleType + ",pkgName=" + producerPkgName + ",modulePath=" + modulePath + ",resultUri=" + resultUri);
    }

    @Override
    public void onUnregisterModuleDone(int actionId, int triggeredReason, int moduleType, String producerPkgName
            , String modulePath, int deleteRow) {
        // deleteRow is logged exactly as the caller reports it; a value of zero is logged like any
        // other, with no special handling.
        VipcLog.debug(mTag, "onUnregisterModuleDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",type=" + moduleType + ",pkgName=" + producerPkgName + ",modulePath=" + modulePath + ",rowDeleted=" + deleteRow);
    }

    @Override
    public void onUpdateModuleDone(int actionId, int triggeredReason, int moduleType, String producerPkgName
            , String modulePath, int updateRow) {
        VipcLog.debug(mTag, "onUpdateModuleDone: actionId=" + actionId + ",triggeredReason=" + triggeredReason + ",type=" + moduleType + ",pkgName=" + producerPkgName + ",modulePath=" + modulePath + ",rowUpdated=" + updateRow);
    }
}
