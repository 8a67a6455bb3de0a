/*
 * Runs a batch of delete actions and sums the row counts they report into one Integer total.
 */
package com.vivo.vipc.common.database.processor;

import com.vivo.vipc.common.database.action.delete.DeleteAction;

import vipc.producer.VipcLog;

/**
 * description:
 * 数据库批量删除请求处理类: 由删除Action组成的批量数据库请求处理类,
 * 执行后返回总的数据库更新结果
 */
public class DeleteActionProcessor<DA extends DeleteAction> extends AbstractBatchActionProcessor<DeleteActionProcessor, DA, Integer, Integer> {

    private static final String TAG = "DeleteActionProcessor";

    @Override
    public void combineResult(Integer actionResult) {
        VipcLog.debug(TAG, "combineResult integer=" + actionResult);
        // Null, zero or negative results add nothing; e.g. results 2, null and 3 give a total of
        // 5.
        if (actionResult != null && actionResult > 0) {
            VipcLog.debug(TAG, "combineResult mBatchResult before=" + mBatchResult);
            mBatchResult += actionResult;
            VipcLog.debug(TAG, "combineResult mBatchResult after =" + mBatchResult);
        }
    }

    private DeleteActionProcessor(int actionId) {
        super(actionId);
        // Starting the total at 0 keeps the first += from unboxing a null.
        mBatchResult = 0;
    }

    public static <T extends DeleteAction> DeleteActionProcessor<T> create(int actionId) {
        return new DeleteActionProcessor<>(actionId);
    }

    @Override
    public boolean match(int actionId) {
        // Accepts only the ids 4001 and 4002, whatever id this processor was created with.
        return actionId == 4001 ||
                actionId == 4002;
    }

    @Override
    public String toString() {
        return "DeleteActionProcessor{" +
                "mActionId=" + mActionId +
                '}';
    }
}
