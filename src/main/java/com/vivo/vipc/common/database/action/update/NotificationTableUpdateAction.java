/*
 * Updates rows in the notification table that match one producer package, module path and
 * notification id, and reports the outcome through the callback. The constructor fills two
 * builders: the entity builder, which holds the values to write, and the exact-where builder,
 * which holds the match. The inherited executeOnCurrentThread runs the update. A non-empty "_id"
 * query parameter on the URI replaces the built match with a match on that row id. Callers add the
 * columns to change through beginBuildEntity.
 */
package com.vivo.vipc.common.database.action.update;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.vipc.common.database.action.untils.NotificationEntityBuilderDelegate;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.processor.ActionProcessor;

import pager.StringHelper;

public final class NotificationTableUpdateAction extends
        UpdateAction<NotificationTableUpdateAction, NotificationEntityBuilderDelegate<NotificationTableUpdateAction>> {

    private static final String TAG = "NotificationTableUpdateAction";

    private final String mProducerPkgName;
    private final String mModulePath;
    private final String mNotificationId;

    public NotificationTableUpdateAction(Context context, Uri uri, int actionId,
            DatabaseActionCallBack databaseActionCallBack,
            String producerPkgName, String modulePath, String notificationId) {
        super(context, uri, actionId, databaseActionCallBack);
        mProducerPkgName = producerPkgName;
        mModulePath = modulePath;
        mNotificationId = notificationId;
        // Every update built this way writes the current time as the updated time, so the values
        // are never empty even if the caller adds no column.
        beginInternalBuildEntity().setUpdatedTime(System.currentTimeMillis()).endBuildEntity();
        // The match is an equality on all three identifiers given to the constructor, so only rows
        // of that producer, module and notification are changed.
        beginBuildExactlyWhere().setProducerPkgName(producerPkgName)
                .setModulePath(modulePath)
                .setNotificationId(notificationId)
                .endBuildExactlyWhere();
    }

    public static NotificationTableUpdateAction create(Context context, Uri uri, int actionId,
            DatabaseActionCallBack databaseActionCallBack,
            String producerPkgName, String modulePath, String notificationId) {
        return new NotificationTableUpdateAction(context, uri, actionId, databaseActionCallBack,
                producerPkgName, modulePath, notificationId);
    }

    @Override
    public Integer executeOnCurrentThread(int maxDelay) {
        Integer result = super.executeOnCurrentThread(maxDelay);
        // The callback gets the three identifiers and the row count, so the listener can tell
        // which notification the result belongs to; a count of 0 is passed on just like any other.
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onUpdateNotificationDone(mActionId,
                    mTriggeredReason,
                    mProducerPkgName, mModulePath, mNotificationId, result);
        }
        return result;
    }

    @Override
    public ActionProcessor after(ActionProcessor actionProcessor) {
        // A null module path is sent as an empty string, so the "arg_module_path" parameter is
        // always present on the URI.
        mUri = mUri.buildUpon()
                .appendQueryParameter("arg_module_path", mModulePath == null ? "" : mModulePath)
                .build();
        return super.after(actionProcessor);
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableUpdateAction> createBuildEntity() {
        return new NotificationEntityBuilderDelegate<>(this);
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableUpdateAction> beginBuildEntity() {
        return super.beginBuildEntity();
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableUpdateAction> createBuildExactlyWhere() {
        return new NotificationEntityBuilderDelegate<>(this);
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableUpdateAction> beginBuildExactlyWhere() {
        return super.beginBuildExactlyWhere();
    }

    @Override
    public int getType() {
        return 2002;
    }

    @Override
    public String buildExactlyWhere() {
        // an explicit row id in the uri takes precedence over the built where clause
        final String id = mUri.getQueryParameter("_id");
        // The update passes no selection arguments, so the id is quoted into the clause. For
        // example, id 42 gives "_id = '42'", and a single quote inside the id is doubled.
        if (!TextUtils.isEmpty(id)) return StringHelper.concatTwo("_id = ", DatabaseUtils.sqlEscapeString(id));
        return super.buildExactlyWhere();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NotificationTableUpdateAction{");
        sb.append("mProducerPkgName='").append(mProducerPkgName).append('\'');
        sb.append(", mModulePath='").append(mModulePath).append('\'');
        sb.append(", mNotificationId='").append(mNotificationId).append('\'');
        sb.append(", mUri=").append(mUri);
        sb.append(", mActionId=").append(mActionId);
        sb.append('}');
        return sb.toString();
    }
}
