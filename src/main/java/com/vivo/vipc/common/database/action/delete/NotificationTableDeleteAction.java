/*
 * Deletes notification rows selected by producer package, module path and notification id, then
 * reports the count through onDeleteNotificationDone. The constructor fixes the where clause once,
 * through the notification builder delegate. after() then tags the URI with the module path before
 * chaining to the next processor. executeOnCurrentThread runs the inherited delete and then fires
 * the notification-specific callback. The fuzzy-mode flag is not stored; it only shapes the where
 * clause.
 */
package com.vivo.vipc.common.database.action.delete;

import android.content.Context;
import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.NotificationEntityBuilderDelegate;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.processor.ActionProcessor;

/**
 * 通知表删除操作
 */
public final class NotificationTableDeleteAction
        extends DeleteAction<NotificationTableDeleteAction, NotificationEntityBuilderDelegate<NotificationTableDeleteAction>> {
    private final static String TAG = "NotificationTableDeleteAction";

    public NotificationTableDeleteAction(Context context,
                                         Uri uri,
                                         int actionId,
                                         DatabaseActionCallBack databaseActionCallBack,
                                         String producerPkgName,
                                         String modulePath,
                                         String notificationId,
                                         boolean isModulePathFuzzyMode) {
        super(context, uri, actionId, databaseActionCallBack);
        mProducerPkgName = producerPkgName;
        mModulePath = modulePath;
        mNotificationId = notificationId;
        // The where clause is built here from the constructor arguments, so later changes cannot
        // alter what is deleted. Fuzzy mode is handed to the builder, which decides how the module
        // path is matched.
        beginBuildExactlyWhere()
                .setProducerPkgName(mProducerPkgName)
                .setModulePath(mModulePath)
                .setNotificationId(notificationId)
                .setIsModulePathFuzzyMode(isModulePathFuzzyMode)
                .endBuildExactlyWhere();
    }

    /**
     * Kept so toString and onDeleteNotificationDone can echo back what was requested.
     */
    private final String mProducerPkgName;
    private final String mModulePath;
    private final String mNotificationId;

    /**
     * Static factory that forwards every argument to the constructor unchanged.
     */
    public static NotificationTableDeleteAction create(Context context,
                                                       Uri uri,
                                                       int actionId,
                                                       DatabaseActionCallBack databaseActionCallBack,
                                                       String producerPkgName,
                                                       String modulePath,
                                                       String notificationId,
                                                       boolean isModulePathFuzzyMode) {
        return new NotificationTableDeleteAction(context,
                uri,
                actionId,
                databaseActionCallBack,
                producerPkgName,
                modulePath,
                notificationId,
                isModulePathFuzzyMode);
    }

    @Override
    public ActionProcessor after(ActionProcessor next) {
        // A null module path becomes an empty string so the parameter is always present. mUri is
        // reassigned, so calling after twice appends the parameter twice.
        mUri = mUri.buildUpon()
                .appendQueryParameter("arg_module_path", mModulePath == null ? "" : mModulePath)
                .build();
        return super.after(next);
    }

    @Override
    public int getType() {
        // Type code for this action; the register-table delete returns 4001 and the base returns
        // 0.
        return 4002;
    }

    @Override
    public String toString() {
        return "NotificationTableDeleteAction{" +
                "mProducerPkgName='" + mProducerPkgName + '\'' +
                ", mModulePath='" + mModulePath + '\'' +
                ", mNotificationId='" + mNotificationId + '\'' +
                ", mUri=" + mUri +
                ", mActionId=" + mActionId +
                '}';
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableDeleteAction> beginBuildExactlyWhere() {
        // Overridden only to narrow the return type, so the chained setters in the constructor are
        // those of the notification delegate.
        return super.beginBuildExactlyWhere();
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableDeleteAction> createBuildExactlyWhere() {
        // Each call returns a new delegate bound to this action, which receives the built clause
        // at endBuildExactlyWhere.
        return new NotificationEntityBuilderDelegate<>(this);
    }

    @Override
    public Integer executeOnCurrentThread(int triggeredReason) {
        // The return value is ignored because mExecuteResult already holds the same count.
        super.executeOnCurrentThread(triggeredReason);
        // This fires even after a failure has been reported to the callback, so a listener may see
        // an error callback followed by this one with the unchanged result.
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onDeleteNotificationDone(mActionId,
                    mTriggeredReason,
                    mProducerPkgName,
                    mModulePath,
                    mNotificationId,
                    mExecuteResult);
        }
        return mExecuteResult;
    }
}
