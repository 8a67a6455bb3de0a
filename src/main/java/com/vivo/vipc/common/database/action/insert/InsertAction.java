/*
 * Inserts one row of ContentValues into a producer's provider through an unstable provider client
 * and keeps the new row's URI as the result. NotificationTableInsertAction and
 * RegisterTableInsertAction supply the entity delegate whose builder yields the values, and wrap
 * executeOnCurrentThread to send their own done event. This base only reports failures. An insert
 * has no where clause, so its where delegate is never created.
 */
package com.vivo.vipc.common.database.action.insert;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.DeadObjectException;

import com.vivo.vipc.common.database.action.base.DatabaseAction;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.constants.VipcDbConstants;

import vipc.producer.VipcLog;

/**
 * Stand-in for the vipc data bus SDK: base of the inserts into a producer's provider. The result
 * is the new row's URI, null when the insert is skipped or fails.
 */
public abstract class InsertAction<IA extends InsertAction, AEBD extends DatabaseAction.EntityBuilderDelegate>
        extends DatabaseAction<IA, AEBD, Uri> {
    private static final String TAG = "InsertAction";

    public InsertAction(Context context, Uri uri, int actionId, DatabaseActionCallBack databaseActionCallBack) {
        super(context, uri, actionId, databaseActionCallBack);
    }

    /**
     * beginBuildExactlyWhere throws through here, while buildExactlyWhere still returns null
     * because the where delegate stays unset.
     */
    @Override
    public final AEBD createBuildExactlyWhere() {
        throw new UnsupportedOperationException("insert action doesn't need where");
    }

    /**
     * A missing producer or empty values return the current result without calling the provider;
     * that result is null unless an earlier run stored a URI.
     */
    @Override
    public Uri executeOnCurrentThread(int triggeredReason) {
        VipcLog.debug(TAG, "executeOnCurrentThread:" + this);
        if (!checkProducerAndNotify()) {
            return mExecuteResult;
        }
        ContentValues values = buildContentValues();
        if (values == null || values.size() == 0) {
            VipcLog.debug(TAG, "executeOnCurrentThread: values is invalid");
            return mExecuteResult;
        }
        ContentProviderClient client = null;
        try {
            // A DeadObjectException or IllegalArgumentException is reported as producer
            // unavailable with source 1003, and any other exception goes to onDatabaseError with a
            // null Error.
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(mUri);
            mExecuteResult = client.insert(mUri, values);
        } catch (DeadObjectException | IllegalArgumentException e) {
            VipcLog.error(TAG, "executeOnCurrentThread: producer unavailable " + e);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onProducerUnavailable(1003, mActionId, mTriggeredReason,
                        VipcDbConstants.getProducerPkgNameFromUri(mUri));
            }
        } catch (Exception e) {
            VipcLog.error(TAG, "executeOnCurrentThread: exception=" + e);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onDatabaseError(mActionId, mTriggeredReason, e, null);
            }
        } finally {
            // Once acquired, the unstable client is released on success and on failure alike.
            if (client != null) {
                client.release();
            }
        }
        VipcLog.debug(TAG, "executeOnCurrentThread: result=" + mExecuteResult);
        return mExecuteResult;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{mUri=" + mUri + ", mActionId=" + mActionId + '}';
    }
}
