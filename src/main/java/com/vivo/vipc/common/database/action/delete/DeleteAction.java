/*
 * Deletes rows through a content provider on the calling thread and returns the number of rows
 * deleted. Failures are reported to the callback instead of being thrown. Subclasses supply the
 * where clause through the base class's exactly-where builder. executeOnCurrentThread uses
 * mOverrideRawWhereClause instead when it is non-empty. The result starts at zero, and the
 * unstable provider client is released in finally whether or not the delete succeeded.
 */
package com.vivo.vipc.common.database.action.delete;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.vivo.vipc.common.database.action.base.DatabaseAction;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.constants.VipcDbConstants;

import vipc.producer.VipcLog;

public abstract class DeleteAction<DA extends DeleteAction, AEBD extends DatabaseAction.EntityBuilderDelegate>
        extends DatabaseAction<DA, AEBD, Integer> {
    private final static String TAG = "DeleteAction";

    /**
     * @param context                模块内容提供者上下文
     * @param uri                    模块唯一辨识
     * @param actionId               动作id
     * @param databaseActionCallBack 模块内容提供者动作回调
     */
    public DeleteAction(Context context,
                        Uri uri,
                        int actionId,
                        DatabaseActionCallBack databaseActionCallBack) {
        super(context, uri, actionId, databaseActionCallBack);
        // Starting at zero means a first execution that stops early, because the producer check
        // fails or the delete throws before returning, reports zero deleted rows.
        mExecuteResult = 0;
    }

    @Override
    public final AEBD createBuildEntity() {
        // A delete is defined only by its where clause, so there is no entity to build. The method
        // is final, so subclasses cannot re-enable it.
        throw new UnsupportedOperationException("delete action doesn't need entity");
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getType() {
        // Base type code; both subclasses shown override it with their own codes.
        return 0;
    }

    @Override
    public String toString() {
        return "DeleteAction{, mUri=" + mUri + ", mActionId=" + mActionId + '}';
    }

    @Override
    public Integer executeOnCurrentThread(int triggeredReason) {
        VipcLog.debug(TAG, "executeOnCurrentThread:" + this);
        // When the check fails, the provider is never touched and the current result, zero on a
        // first run, is returned.
        if (!checkProducerAndNotify()) {
            VipcLog.debug(TAG, "executeOnCurrentThread: provider doesn't exist");
            return mExecuteResult;
        }
        ContentProviderClient contentProviderClient = null;
        try {
            // With an unstable client, death of the provider process surfaces here as
            // DeadObjectException instead of taking this process down. If no provider matches, the
            // client is null and the resulting NullPointerException falls into the generic
            // Exception branch.
            contentProviderClient = mContext.getContentResolver().acquireUnstableContentProviderClient(mUri);
            // Selection arguments are null, so whichever clause is chosen must carry its values
            // inline.
            mExecuteResult = contentProviderClient.delete(mUri,
                    TextUtils.isEmpty(mOverrideRawWhereClause) ?
                            buildExactlyWhere() :
                            mOverrideRawWhereClause,
                    null);
        } catch (DeadObjectException deadObjectException) {
            // A dead provider process is reported as producer-unavailable with code 1003. The
            // producer package name is recovered from the URI.
            VipcLog.error(TAG, "executeOnCurrentThread: DeadObjectException=" + deadObjectException);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onProducerUnavailable(1003,
                        mActionId,
                        mTriggeredReason,
                        VipcDbConstants.getProducerPkgNameFromUri(mUri));
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // IllegalArgumentException from the provider is reported the same way as a dead
            // process, not as a database error.
            VipcLog.error(TAG, "executeOnCurrentThread: illegalArgumentException=" + illegalArgumentException);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onProducerUnavailable(1003,
                        mActionId,
                        mTriggeredReason,
                        VipcDbConstants.getProducerPkgNameFromUri(mUri));
            }
        } catch (Exception exception) {
            // Any other exception goes to onDatabaseError with the exception set and the error
            // argument null.
            VipcLog.error(TAG, "executeOnCurrentThread: exception=" + exception);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onDatabaseError(mActionId, mTriggeredReason, exception, null);
            }
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. It is
            // passed in the second slot of onDatabaseError.
            VipcLog.error(TAG, "executeOnCurrentThread: error=" + unsatisfiedLinkError);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onDatabaseError(mActionId, mTriggeredReason, null, unsatisfiedLinkError);
            }
        } finally {
            // always hand the unstable provider client back
            if (contentProviderClient != null) {
                // A failure to release is only logged, so it cannot replace or hide the delete
                // result.
                try {
                    contentProviderClient.release();
                } catch (Exception exception) {
                    VipcLog.error(TAG, "executeOnCurrentThread: closeUnstableContentProvider:" + exception);
                }
            }
        }
        VipcLog.debug(TAG, "executeOnCurrentThread: result=" + mExecuteResult);
        return mExecuteResult;
    }
}
