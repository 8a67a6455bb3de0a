/*
 * Runs a read against a producer's content provider and turns each returned row into a table
 * entity collected in one list. Subclasses supply the entity parser and the defaults for
 * projection, sort order and limit, and callers may override these through chained setters before
 * execution. executeOnCurrentThread resolves each setting, using the default when it is unset or
 * empty. It then queries through an unstable provider client and reports failures to the callback
 * instead of throwing. Rows are appended to the list created in the constructor, and that list is
 * returned.
 */
package com.vivo.vipc.common.database.action.query;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.vivo.vipc.common.database.action.base.DatabaseAction;
import com.vivo.vipc.common.database.action.untils.ProjectionMap;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.common.database.entity.TableEntity;

import java.util.ArrayList;

import vipc.producer.VipcLog;

public abstract class QueryAction<QA extends QueryAction, AEBD extends DatabaseAction.EntityBuilderDelegate,
    TE extends TableEntity>
    extends DatabaseAction<QA, AEBD, ArrayList<TE>> {

    private static final String TAG = "QueryAction";

    /**
     * Null means getDefaultProjectMap is used for the database version given at execution.
     */
    protected ProjectionMap mProjectionMap;
    /**
     * Null or empty falls back to getDefaultSortOrder.
     */
    protected String mSortOrder;
    /**
     * Null or empty falls back to getDefaultLimit.
     */
    protected String mLimit;

    public abstract ProjectionMap getDefaultProjectMap(int dbVersion);

    public abstract String getDefaultSortOrder();

    public abstract TE parseEntity(Cursor cursor);

    public abstract String getDefaultLimit();

    public QueryAction(Context context, Uri uri, int actionId, DatabaseActionCallBack databaseActionCallBack) {
        super(context, uri, actionId, databaseActionCallBack);
        mExecuteResult = new ArrayList<TE>();
    }

    @Override
    public ArrayList<TE> executeOnCurrentThread(int dbVersion) {
        VipcLog.debug(TAG, "executeOnCurrentThread:" + this);
        // If the producer check fails, the list is returned as it stands without touching the
        // provider.
        if (!checkProducerAndNotify()) {
            VipcLog.debug(TAG, "executeOnCurrentThread: provider doesn't exist");
            return mExecuteResult;
        }

        ContentProviderClient cpr = null;
        Cursor cursor = null;
        try {
            // The limit is not a query argument; it rides on the URI as query_limit. For example,
            // setLimit("20") queries ".../path?query_limit=20", while a null or empty limit leaves
            // the URI unchanged.
            final String limit = TextUtils.isEmpty(mLimit) ? getDefaultLimit() : mLimit;
            // 这里加入新参数
            Uri uriParamsAdd = mUri;
            if (!TextUtils.isEmpty(limit)) {
                uriParamsAdd = mUri.buildUpon().appendQueryParameter(
                    "query_limit", limit).build();
            }
            VipcLog.debug(TAG, "executeOnCurrentThread: queryUri=" + uriParamsAdd);
            // The client is acquired for the plain mUri; only the query call uses the URI that
            // carries the limit.
            cpr = mContext.getContentResolver().
                acquireUnstableContentProviderClient(mUri);
            // mProjectionMap有可能为空
            final String[] projectColumns = (mProjectionMap == null ?getDefaultProjectMap(dbVersion) : mProjectionMap).getColumnNames();
            String where;
            // A non-empty raw where clause takes precedence over the builder. No selection
            // arguments are passed, so values must already be inside the clause.
            if (!TextUtils.isEmpty(mOverrideRawWhereClause)) {
                where = mOverrideRawWhereClause;
            } else {
                where = buildExactlyWhere();
            }
            String sortOrder;
            if (!TextUtils.isEmpty(mSortOrder)) {
                sortOrder = mSortOrder;
            } else {
                sortOrder = getDefaultSortOrder();
            }
            cursor = cpr.query(uriParamsAdd, projectColumns, where, null, sortOrder);
            // If moveToFirst fails, or the cursor is null, the list is left as it was; otherwise
            // one entity is added per row, in the provider's order.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    mExecuteResult.add(parseEntity(cursor));
                } while (cursor.moveToNext());
            }
        } catch (DeadObjectException deadObjectException) {
            // DeadObjectException, raised when the provider process dies during the call, and
            // IllegalArgumentException are both reported as an unavailable producer with code 1003
            // and the package taken from the URI. Both must come before the general Exception
            // catch.
            VipcLog.error(TAG, "executeOnCurrentThread: DeadObjectException=" + deadObjectException);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onProducerUnavailable(1003,
                        mActionId, mTriggeredReason, VipcDbConstants.getProducerPkgNameFromUri(mUri));
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            VipcLog.error(TAG, "executeOnCurrentThread: illegalArgumentException=" + illegalArgumentException);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onProducerUnavailable(1003,
                        mActionId, mTriggeredReason, VipcDbConstants.getProducerPkgNameFromUri(mUri));
            }
        } catch (Exception exception) {
            // Any other exception is reported as a database error. The UnsatisfiedLinkError branch
            // passes the error in the second slot instead, because it is not an Exception.
            VipcLog.error(TAG, "executeOnCurrentThread: exception=" + exception);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onDatabaseError(mActionId, mTriggeredReason, exception,null);
            }
        } catch (UnsatisfiedLinkError error) {
            VipcLog.error(TAG, "executeOnCurrentThread: error=" + error);
            if (mDatabaseActionCallBack != null) {
                mDatabaseActionCallBack.onDatabaseError(mActionId, mTriggeredReason, null,error);
            }
        } finally {
            // The cursor is closed before the client is released. A failure while releasing is
            // only logged, so it cannot replace the result.
            if (cursor != null) {
                cursor.close();
            }
            if (cpr != null) {
                try {
                    cpr.release();
                } catch (Exception exception) {
                    VipcLog.error(TAG, "executeOnCurrentThread: closeUnstableContentProvider:" + exception);
                }
            }
        }

        VipcLog.debug(TAG, "executeOnCurrentThread: result=" + mExecuteResult);
        return mExecuteResult;
    }

    @Override
    public final AEBD createBuildEntity() {
        // Queries build only a where clause and never an entity, so this builder is refused.
        throw new UnsupportedOperationException("query action doesn't need entity");
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getType(){
        return 0;
    }

    /**
     * The setters return this, cast to QA, so calls chain on the concrete subclass type. The
     * values are read only when executeOnCurrentThread runs.
     */
    public QA setProjectionMap(ProjectionMap projectionMap) {
        mProjectionMap = projectionMap;

        return (QA) this;
    }

    public QA setSortOrder(String sortOrder) {
        mSortOrder = sortOrder;

        return (QA) this;
    }

    public QA setLimit(String limit) {
        mLimit = limit;

        return (QA)this;
    }

    @Override
    public String toString() {
        return "QueryAction{" +
            ", mUri=" + mUri +
            ", mActionId=" + mActionId +
            '}';
    }
}
