/*
 * Runs any mix of insert, update, delete or other DatabaseAction objects as one batch and discards
 * their results, so completing the run is the only outcome. It matches every action id, and from()
 * builds one out of another processor's actions.
 */
package com.vivo.vipc.common.database.processor;

import com.vivo.vipc.common.database.action.base.DatabaseAction;

import vipc.producer.VipcLog;

/**
 * description:
 * 数据库批量处理类: 由DatabaseAction组成的批量数据库请求处理类,
 * 能批量执行Insert/Update/Delete任意Action实现类，执行后仅确定执行结束而不回调结果
 */
public class MixedActionProcessor extends AbstractBatchActionProcessor<MixedActionProcessor, DatabaseAction, Object, Void> {
    private static final String TAG = "MixedActionProcessor";

    private MixedActionProcessor(int actionId) {
        super(actionId);
    }

    public static MixedActionProcessor create(int actionId) {
        return new MixedActionProcessor(actionId);
    }

    public static MixedActionProcessor from(int actionId, ActionProcessor processor) {
        MixedActionProcessor result = new MixedActionProcessor(actionId);
        // Adds references from processor.getAllActions() to a new list, so both processors hold
        // the same action objects rather than copies.
        result.addAllActions(processor.getAllActions());
        return result;
    }

    @Override
    public void combineResult(Object actionResult) {
        // Results are only logged, so mBatchResult is never assigned and executeOnCurrentThread
        // returns null.
        VipcLog.debug(TAG, "combineResult: ignore:" + actionResult);
    }

    @Override
    public boolean match(int actionId) {
        // Matches every id, which lets it stand in for any batch type.
        return true;
    }

    @Override
    public String toString() {
        return "MixedActionProcessor{" +
                "mActionId=" + mActionId +
                '}';
    }
}
