/*
 * Builds one notification-table row in the constructor, inserts it through InsertAction and then
 * reports onInsertNotificationDone. The row's created and updated times come from one clock
 * reading, so a new row starts with both equal, and a null module path is stored as an empty
 * string. Before the action joins a processor, after() adds the module path to the URI as a query
 * parameter. The same path therefore reaches the provider both in the row and on the URI.
 */
package com.vivo.vipc.common.database.action.insert;

import android.content.Context;
import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.NotificationEntityBuilderDelegate;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.processor.ActionProcessor;

/**
 * Stand-in for the vipc data bus SDK: inserts one row (a module's card content) into a
 * producer's notification table; the callback hears onInsertNotificationDone with the new URI.
 */
public final class NotificationTableInsertAction
        extends InsertAction<NotificationTableInsertAction, NotificationEntityBuilderDelegate<NotificationTableInsertAction>> {
    /**
     * Kept as passed, possibly null, for the callback; the row and the URI use "" in its place.
     */
    private final String mProducerPkgName;
    private final String mModulePath;
    private final String mNotificationId;

    public NotificationTableInsertAction(Context context, Uri uri, int actionId, DatabaseActionCallBack callBack,
                                         String producerPkgName, String modulePath, String notificationId,
                                         String nuwaJsonContent, String deepLink, int priority, long expiredTime) {
        super(context, uri, actionId, callBack);
        mProducerPkgName = producerPkgName;
        mModulePath = modulePath;
        mNotificationId = notificationId;
        long now = System.currentTimeMillis();
        beginBuildEntity().setProducerPkgName(producerPkgName).setModulePath(modulePath == null ? "" : modulePath)
                .setNotificationId(notificationId).setNuwaJsonContent(nuwaJsonContent).setDeepLink(deepLink)
                .setPriority(priority).setExpiredTime(expiredTime).setCreatedTime(now).setUpdatedTime(now)
                .endBuildEntity();
    }

    /** mode (the caller's insert mode) does not change the row. */
    public static NotificationTableInsertAction create(Context context, Uri uri, int actionId,
                                                       DatabaseActionCallBack callBack, String producerPkgName,
                                                       String modulePath, String notificationId,
                                                       String nuwaJsonContent, String deepLink, int priority,
                                                       long expiredTime, int mode) {
        return new NotificationTableInsertAction(context, uri, actionId, callBack, producerPkgName, modulePath,
                notificationId, nuwaJsonContent, deepLink, priority, expiredTime);
    }

    /**
     * Called lazily by beginInternalBuildEntity, at most once per action; the cast in
     * beginBuildEntity relies on this returning the notification delegate.
     */
    @Override
    public NotificationEntityBuilderDelegate<NotificationTableInsertAction> createBuildEntity() {
        return new NotificationEntityBuilderDelegate<>(this);
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableInsertAction> beginBuildEntity() {
        return (NotificationEntityBuilderDelegate<NotificationTableInsertAction>) super.beginBuildEntity();
    }

    /** The provider notifies the module's observers, so the module path travels with the URI. */
    @Override
    public ActionProcessor after(ActionProcessor next) {
        mUri = mUri.buildUpon().appendQueryParameter("arg_module_path", mModulePath == null ? "" : mModulePath).build();
        return super.after(next);
    }

    /**
     * The callback hears the done event on every run, with a null URI when the insert was skipped
     * or failed, after any unavailable or error event the base already sent.
     */
    @Override
    public Uri executeOnCurrentThread(int triggeredReason) {
        Uri result = super.executeOnCurrentThread(triggeredReason);
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onInsertNotificationDone(mActionId, mTriggeredReason, mProducerPkgName,
                    mModulePath, mNotificationId, result);
        }
        return result;
    }

    /**
     * With 1002, createProcessor picks an insert processor. after() reuses the next processor only
     * when its match() accepts this type, and otherwise wraps it in a mixed one.
     */
    @Override
    public int getType() {
        return 1002;
    }
}
