/*
 * Receives the outcome of each register and notification table action. There is one done event per
 * kind of operation, plus error and producer-availability events, each tagged with the action id
 * and triggered reason the action carried.
 */
package com.vivo.vipc.common.database.api;

import android.net.Uri;

import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;

import java.util.ArrayList;

/**
 * Stand-in for the vipc data bus SDK: results of the register/notification table actions
 * (DatabaseActionCallBackBase in the tree implements every event).
 */
public interface DatabaseActionCallBack {
    /**
     * Insert actions pass the caught exception and a null Error.
     */
    void onDatabaseError(int actionId, int triggeredReason, Exception e, Error error);

    void onProducerAvailable(int source, String producerPkgName);

    /**
     * source tells where the producer was found missing: 1001 comes from the pre-check in
     * checkProducerAndNotify, and 1003 from a provider call that failed.
     */
    void onProducerUnavailable(int source, int actionId, int triggeredReason, String producerPkgName);

    /**
     * resultUri is null when the insert was skipped or failed.
     */
    void onInsertNotificationDone(int actionId, int triggeredReason, String producerPkgName, String modulePath,
                                  String notificationId, Uri resultUri);

    void onDeleteNotificationDone(int actionId, int triggeredReason, String producerPkgName, String modulePath,
                                  String notificationId, int deleteRow);

    void onUpdateNotificationDone(int actionId, int triggeredReason, String producerPkgName, String modulePath,
                                  String notificationId, int updateRow);

    void onGetNotificationsDone(int actionId, int triggeredReason, String producerPkgName, String modulePath,
                                String notificationId, ArrayList<NotificationTableEntity> entities);

    void onGetModulesDone(int actionId, int triggeredReason, int moduleType, String producerPkgName,
                          String modulePath, ArrayList<RegisterTableEntity> entities);

    /**
     * In the register insert, producerPkgName carries the registering app's package, and resultUri
     * is null on a skipped or failed insert.
     */
    void onRegisterModuleDone(int actionId, int triggeredReason, int moduleType, String producerPkgName,
                              String modulePath, Uri resultUri);

    void onUnregisterModuleDone(int actionId, int triggeredReason, int moduleType, String producerPkgName,
                                String modulePath, int deleteRow);

    void onUpdateModuleDone(int actionId, int triggeredReason, int moduleType, String producerPkgName,
                            String modulePath, int updateRow);
}
