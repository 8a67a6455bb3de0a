/*
 * Runs a batch of update actions and sums the row counts they report into one Integer total.
 */
package com.vivo.vipc.common.database.processor;

import com.vivo.vipc.common.database.action.update.UpdateAction;

import vipc.producer.VipcLog;

/**
 * description:
 * 数据库批量更新请求处理类: 由更新Action组成的批量数据库请求处理类,
 * 执行后返回总的数据库更新结果
 */
public class UpdateActionProcessor<UA extends UpdateAction> extends AbstractBatchActionProcessor<UpdateActionProcessor, UA, Integer, Integer> {

    private static final String TAG = "UpdateActionProcessor";

    @Override
    public void combineResult(Integer actionResult) {
        VipcLog.debug(TAG, "combineResult integer=" + actionResult);
        // Null, zero or negative results add nothing; e.g. results 4, 0 and 1 give a total of 5.
        if (actionResult != null && actionResult > 0) {
            VipcLog.debug(TAG, "combineResult mBatchResult before=" + mBatchResult);
            mBatchResult += actionResult;
            VipcLog.debug(TAG, "combineResult mBatchResult after =" + mBatchResult);
        }
    }

    private UpdateActionProcessor(int actionId) {
        super(actionId);
        // Starting the total at 0 keeps the first += from unboxing a null.
        mBatchResult = 0;
    }

    public static <T extends UpdateAction> UpdateActionProcessor<T> create(int actionId) {
        return new UpdateActionProcessor<>(actionId);
    }

    @Override
    public boolean match(int actionId) {
        // Accepts only the ids 2001 and 2002, whatever id this processor was created with.
        return actionId == 2001 ||
                actionId == 2002;
    }

    @Override
    public String toString() {
        return "UpdateActionProcessor{" +
                "mActionId=" + mActionId +
                '}';
    }
}
