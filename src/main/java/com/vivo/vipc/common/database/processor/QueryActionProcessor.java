/*
 * Runs a batch of query actions and concatenates the entity lists they return, in action order,
 * into one ArrayList. The general form matches ids 3001 and 3002; two factories return processors
 * bound to notification-table or register-table queries, each narrowing match to a single id.
 */
package com.vivo.vipc.common.database.processor;

import com.vivo.vipc.common.database.action.query.NotificationTableQueryAction;
import com.vivo.vipc.common.database.action.query.QueryAction;
import com.vivo.vipc.common.database.action.query.RegisterTableQueryAction;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;
import com.vivo.vipc.common.database.entity.TableEntity;

import java.util.ArrayList;

import vipc.producer.VipcLog;

/**
 * description:
 * 数据库批量查询请求处理类: 由查询Action组成的批量数据库请求处理类,
 * 执行后返回总的数据库查询结果
 */
public class QueryActionProcessor<QA extends QueryAction, TE extends TableEntity> extends AbstractBatchActionProcessor<QueryActionProcessor, QA, ArrayList<TE>, ArrayList<TE>> {
    private static final String TAG = "QueryActionProcessor";

    @Override
    public void combineResult(ArrayList<TE> actionResult) {
        VipcLog.debug(TAG, "combineResult tableEntities=" + actionResult);
        // Null and empty lists are skipped; e.g. results [a, b], null and [c] yield [a, b, c].
        if (actionResult == null || actionResult.size() == 0) {
            return;
        }
        mBatchResult.addAll(actionResult);
    }

    private QueryActionProcessor(int actionId) {
        super(actionId);
        // The list is created here so combineResult can append without a null check.
        mBatchResult = new ArrayList<>();
    }

    @Override
    public boolean match(int actionId) {
        // Anonymous subclasses from the two factories override this to accept a single id each.
        return actionId == 3001 ||
                actionId == 3002;
    }

    /**
     * The constructor is private, so outside this class these two factories are the only way to
     * get an instance; each returns an anonymous subclass whose match accepts only 3002 here and
     * only 3001 in createRegister.
     */
    public static QueryActionProcessor<NotificationTableQueryAction, NotificationTableEntity> createNotification(int actionId) {
        return new QueryActionProcessor<NotificationTableQueryAction, NotificationTableEntity>(actionId) {
            @Override
            public boolean match(int actionId) {
                return actionId == 3002;
            }
        };
    }

    public static QueryActionProcessor<RegisterTableQueryAction, RegisterTableEntity> createRegister(int actionId) {
        return new QueryActionProcessor<RegisterTableQueryAction, RegisterTableEntity>(actionId) {
            @Override
            public boolean match(int actionId) {
                return actionId == 3001;
            }
        };
    }

    @Override
    public String toString() {
        return "QueryActionProcessor{" +
                "mActionId=" + mActionId +
                '}';
    }
}
