package com.vivo.vipc.common.database.action.base;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.common.database.entity.TableEntity;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.database.processor.DeleteActionProcessor;
import com.vivo.vipc.common.database.processor.InsertActionProcessor;
import com.vivo.vipc.common.database.processor.MixedActionProcessor;
import com.vivo.vipc.common.database.processor.QueryActionProcessor;
import com.vivo.vipc.common.database.processor.UpdateActionProcessor;

/**
 * Stand-in for the vipc data bus SDK: one insert/update/query/delete on a producer's vipc
 * provider table. The entity delegate holds the column values written, the where delegate the
 * columns the rows are selected by; {@link #after} chains the action into a processor.
 *
 * @param <A>    the action's own type (returned by the delegates' end methods)
 * @param <AEBD> the table's builder delegate
 * @param <R>    the result of executeOnCurrentThread
 */
public abstract class DatabaseAction<A extends DatabaseAction, AEBD extends DatabaseAction.EntityBuilderDelegate, R> {
    protected Context mContext;
    protected Uri mUri;
    protected final int mActionId;
    protected DatabaseActionCallBack mDatabaseActionCallBack;
    protected int mTriggeredReason;
    protected R mExecuteResult;
    /** A raw where clause that replaces the one the where delegate builds. */
    protected String mOverrideRawWhereClause;
    protected AEBD mEntityDelegate;
    protected AEBD mWhereDelegate;

    public DatabaseAction(Context context, Uri uri, int actionId, DatabaseActionCallBack databaseActionCallBack) {
        mContext = context;
        mUri = uri;
        mActionId = actionId;
        mDatabaseActionCallBack = databaseActionCallBack;
    }

    public abstract AEBD createBuildEntity();

    public abstract AEBD createBuildExactlyWhere();

    /** One of 1001/1002 insert, 2001/2002 update, 3001/3002 query, 4001/4002 delete (register/notification). */
    public abstract int getType();

    public abstract R executeOnCurrentThread(int triggeredReason);

    public AEBD beginInternalBuildEntity() {
        if (mEntityDelegate == null) {
            mEntityDelegate = createBuildEntity();
        }
        return mEntityDelegate;
    }

    public AEBD beginBuildEntity() {
        return beginInternalBuildEntity();
    }

    public AEBD beginBuildExactlyWhere() {
        if (mWhereDelegate == null) {
            mWhereDelegate = createBuildExactlyWhere();
        }
        return mWhereDelegate;
    }

    public String buildExactlyWhere() {
        return mWhereDelegate == null ? null : mWhereDelegate.buildExactlyWhere(mContext);
    }

    public ContentValues buildContentValues() {
        return mEntityDelegate == null ? null : mEntityDelegate.buildContentValues(mContext);
    }

    /**
     * True when the producer's provider is installed; otherwise the callback hears
     * onProducerUnavailable(1001, ...).
     */
    public boolean checkProducerAndNotify() {
        boolean exist = VipcDbConstants.checkProducerExist(mContext, mUri);
        if (!exist && mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onProducerUnavailable(1001, mActionId, mTriggeredReason,
                    VipcDbConstants.getProducerPkgNameFromUri(mUri));
        }
        return exist;
    }

    /**
     * Joins this action to next when next runs actions of this type, else starts a processor for
     * it (a mixed one when next holds other actions).
     */
    public ActionProcessor after(ActionProcessor next) {
        ActionProcessor processor;
        if (next == null) {
            processor = createProcessor();
        } else if (next.match(getType())) {
            processor = next;
        } else {
            processor = MixedActionProcessor.from(next.getActionId(), next);
        }
        processor.addAction(this);
        return processor;
    }

    private ActionProcessor createProcessor() {
        switch (getType()) {
            case 1001:
            case 1002:
                return InsertActionProcessor.create(mActionId);
            case 2001:
            case 2002:
                return UpdateActionProcessor.create(mActionId);
            case 3001:
                return QueryActionProcessor.createRegister(mActionId);
            case 3002:
                return QueryActionProcessor.createNotification(mActionId);
            case 4001:
            case 4002:
                return DeleteActionProcessor.create(mActionId);
            default:
                return MixedActionProcessor.create(mActionId);
        }
    }

    /** Drops the callback once the processor has run the action. */
    public void recycle() {
        mDatabaseActionCallBack = null;
    }

    /**
     * Builder delegate of an action: the setters of the table's columns write into the entity
     * builder; the where-only options (fuzzy module path, expiry range...) are the subclass's.
     */
    public abstract static class EntityBuilderDelegate<A extends DatabaseAction, B extends TableEntity.Builder> {
        protected final A mAction;
        protected final B mBuilder;

        protected EntityBuilderDelegate(A action, B builder) {
            mAction = action;
            mBuilder = builder;
        }

        public A endBuildEntity() {
            return mAction;
        }

        public A endBuildExactlyWhere() {
            return mAction;
        }

        public String buildExactlyWhere(Context context) {
            return mBuilder.buildExactlyWhere(context);
        }

        public ContentValues buildContentValues(Context context) {
            return mBuilder.buildContentValues(context);
        }
    }
}
