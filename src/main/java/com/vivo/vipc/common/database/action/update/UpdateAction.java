/*
 * Runs a content-provider update for its subclasses and returns the number of rows it changed.
 * executeOnCurrentThread first checks that the producer is present. It then builds the values,
 * gets an unstable client for mUri and runs the update with either the override clause or the
 * subclass's exact where clause. Each failure is mapped to a callback instead of being thrown, and
 * the client is always released. The result is kept in mExecuteResult, so every early exit returns
 * what is stored there.
 */
package com.vivo.vipc.common.database.action.update;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.vivo.vipc.common.database.action.base.DatabaseAction;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.constants.VipcDbConstants;

import vipc.producer.VipcLog;

public abstract class UpdateAction<UA extends UpdateAction,
        AEBD extends DatabaseAction.EntityBuilderDelegate> extends DatabaseAction<UA, AEBD, Integer> {

    private static final String TAG = "UpdateAction";

    public UpdateAction(Context context, Uri uri, int actionId,
            DatabaseActionCallBack databaseActionCallBack) {
        super(context, uri, actionId, databaseActionCallBack);
        // Starting at 0 means a missing producer, empty values or a caught failure on the first
        // run all report zero rows updated.
        mExecuteResult = 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Integer executeOnCurrentThread(int maxDelay) {
        VipcLog.debug(TAG, "executeOnCurrentThread:" + this);
        // When the producer check fails, no client is acquired and the stored count is returned
        // unchanged.
        if (!checkProducerAndNotify()) {
            VipcLog.debug(TAG, "executeOnCurrentThread: provider doesn't exist");
            return mExecuteResult;
        }
        ContentProviderClient unstableProvider = null;
        try {
            final ContentValues values = buildContentValues();
            // An update with no columns is never sent; null and empty values are handled the same
            // way.
            if (values == null || values.size() == 0) {
                VipcLog.debug(TAG, "executeOnCurrentThread: values is invalid");
                return mExecuteResult;
            }
            // An unstable client is used so that the update does not keep this process tied to the
            // provider process. If the provider dies, the call fails with DeadObjectException,
            // which is caught below.
            unstableProvider = mContext.getContentResolver().acquireUnstableContentProviderClient(mUri);
            // A non-empty raw override clause wins over the built one. The selection arguments are
            // null, so whichever clause is used must already contain its values.
            mExecuteResult = unstableProvider.update(mUri, values, TextUtils.isEmpty(mOverrideRawWhereClause)?
                    buildExactlyWhere():mOverrideRawWhereClause, null);
        }catch (DeadObjectException e){
            VipcLog.error(TAG, "executeOnCurrentThread: DeadObjectException=" + e);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onProducerUnavailable(1003,
                        mActionId, mTriggeredReason, VipcDbConstants.getProducerPkgNameFromUri(mUri));
            }
        }catch (IllegalArgumentException e) {
            VipcLog.error(TAG, "executeOnCurrentThread: illegalArgumentException=" + e);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onProducerUnavailable(1003,
                        mActionId, mTriggeredReason, VipcDbConstants.getProducerPkgNameFromUri(mUri));
            }
        } catch (Exception e) {
            VipcLog.error(TAG, "executeOnCurrentThread: exception=" + e);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onDatabaseError(mActionId, mTriggeredReason, e, null);
            }
        }catch(UnsatisfiedLinkError e) {
            VipcLog.error(TAG, "executeOnCurrentThread: error=" + e);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onDatabaseError(mActionId, mTriggeredReason, null, e);
            }
        }finally {
            if (unstableProvider != null) {
                try {
                    // The release happens on every path, including the early return for empty
                    // values. A failure while releasing is only logged, so it cannot replace the
                    // result or a callback already made.
                    unstableProvider.release();
                }catch (Exception e) {
                    VipcLog.error(TAG, "executeOnCurrentThread: closeUnstableContentProvider:" + e);
                }
            }
        }
        return mExecuteResult;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UpdateAction{");
        sb.append(", mUri=").append(mUri);
        sb.append(", mActionId=").append(mActionId);
        sb.append('}');
        return sb.toString();
    }
}
