/*
 * Queries notification rows from a producer's content provider through the shared QueryAction
 * pipeline and reports them to a callback. The constructor fills the where-clause builder with
 * producer package, module path, notification id and the fuzzy flag, and after() also puts the
 * module path on the URI. Execution runs the base query, in which buildExactlyWhere drops the
 * filter when the URI ends in a positive numeric id. It then passes the request values and the
 * rows to onGetNotificationsDone. The column set depends on the database version given to
 * execution.
 */
package com.vivo.vipc.common.database.action.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.NotificationEntityBuilderDelegate;
import com.vivo.vipc.common.database.action.untils.ProjectionMap;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.database.tables.NotificationTable;

import java.util.ArrayList;

public final class NotificationTableQueryAction extends
    QueryAction<NotificationTableQueryAction,
    NotificationEntityBuilderDelegate<NotificationTableQueryAction>, NotificationTableEntity> {

    private static final String TAG = "NotificationTableQueryAction";

    /**
     * Kept so the callback and toString can echo the request back; the filtering itself goes
     * through the builder.
     */
    private final String mProducerPkgName;
    private final String mModulePath;
    private final String mNotificationId;

    public NotificationTableQueryAction(Context context, Uri uri,
                                 int actionId, DatabaseActionCallBack databaseActionCallBack,
                                 String producerPkgName, String modulePath, String notificationId,
                                         boolean isModulePathFuzzyQuery) {
        super(context, uri, actionId, databaseActionCallBack);
        mProducerPkgName = producerPkgName;
        mModulePath = modulePath;
        mNotificationId = notificationId;

        // The values go to the delegate from createBuildExactlyWhere; endBuildExactlyWhere closes
        // the chain so the base class can build the where clause from them later.
        beginBuildExactlyWhere()
            .setProducerPkgName(producerPkgName)
            .setModulePath(modulePath)
            .setNotificationId(notificationId)
            .setIsModulePathFuzzyMode(isModulePathFuzzyQuery)
            .endBuildExactlyWhere();
    }

    public static NotificationTableQueryAction create(Context context, Uri uri, int actionId,
                                                      DatabaseActionCallBack databaseActionCallBack,
                                                      String producerPkgName, String modulePath,
                                                      String notificationId,
                                                      boolean isModulePathFuzzyQuery) {
        return new NotificationTableQueryAction(context, uri, actionId, databaseActionCallBack,
            producerPkgName, modulePath, notificationId, isModulePathFuzzyQuery);
    }

    /**
     * Returns the last path segment as a number, or -1 when it is not numeric; a URI with no path
     * segment also gives -1, because parsing null throws NumberFormatException. For ".../42" it
     * returns 42.
     */
    private static long getIdFromUri(Uri uri) {
        try {
            return Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    @Override
    public ActionProcessor after(ActionProcessor next) {
        // The module path also travels as the arg_module_path query parameter, added before the
        // base class chains the next processor.
        mUri = mUri.buildUpon().appendQueryParameter(
            "arg_module_path", mModulePath).build();
        return super.after(next);
    }

    @Override
    public String buildExactlyWhere() {
        // A URI that already names a row, such as one ending in "/42", is queried with no
        // selection. An id of 0 or less, including the -1 from a non-numeric segment, falls back
        // to the builder's field filter.
        final long id = getIdFromUri(mUri);
        if (id > 0) {
            return null;
        } else {
            return super.buildExactlyWhere();
        }
    }

    @Override
    public NotificationTableEntity parseEntity(Cursor cursor) {
        return new NotificationTableEntity(mContext, cursor);
    }

    @Override
    public String getDefaultLimit() {
        return null;
    }

    @Override
    public ProjectionMap getDefaultProjectMap(int dbVersion) {
        // Database versions below 3 get the old column set, so the projection matches the
        // producer's schema.
        return dbVersion >= 3 ? NotificationTable.FULL_PROJECTION : NotificationTable.FULL_PROJECTION_OLD;
    }

    @Override
    public String getDefaultSortOrder() {
        // expired_time has no direction, so SQL sorts it ascending; ties go to lower priority
        // first, then to the most recently updated.
        return "expired_time,priority ASC,updated_time DESC";
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableQueryAction> createBuildExactlyWhere() {
        return new NotificationEntityBuilderDelegate<NotificationTableQueryAction>(this);
    }

    @Override
    public NotificationEntityBuilderDelegate<NotificationTableQueryAction> beginBuildExactlyWhere() {
        return super.beginBuildExactlyWhere();
    }

    @Override
    public ArrayList<NotificationTableEntity> executeOnCurrentThread(int dbVersion) {
        // The base call fills mExecuteResult and catches query errors itself, so the callback
        // below still runs after a failure, with whatever rows were read.
        super.executeOnCurrentThread(dbVersion);
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onGetNotificationsDone(mActionId, mTriggeredReason,
                mProducerPkgName, mModulePath, mNotificationId, mExecuteResult);
        }
        return mExecuteResult;
    }

    @Override
    public int getType() {
        return 3002;
    }

    @Override
    public String toString() {
        return "NotificationTableQueryAction{" +
            "mProducerPkgName='" + mProducerPkgName + '\'' +
            ", mModulePath='" + mModulePath + '\'' +
            ", mNotificationId='" + mNotificationId + '\'' +
            ", mUri=" + mUri +
            ", mActionId=" + mActionId +
            '}';
    }
}
