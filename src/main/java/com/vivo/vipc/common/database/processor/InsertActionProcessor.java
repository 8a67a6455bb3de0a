/*
 * Runs a batch of insert actions and collects each non-null Uri they return, in action order, into
 * one list.
 */
package com.vivo.vipc.common.database.processor;

import android.net.Uri;

import com.vivo.vipc.common.database.action.insert.InsertAction;

import java.util.ArrayList;

import vipc.producer.VipcLog;

/**
 * description:
 * 数据库批量插入请求处理类: 由插入Action组成的批量数据库请求处理类,
 * 执行后返回总的数据库插入结果
 */
public class InsertActionProcessor<IA extends InsertAction> extends AbstractBatchActionProcessor<InsertActionProcessor, IA, Uri, ArrayList<Uri>> {
    private static final String TAG = "InsertActionProcessor";

    @Override
    public void combineResult(Uri actionResult) {
        VipcLog.debug(TAG, "combineResult uri=" + actionResult);
        // A null result is dropped, so the list may hold fewer Uris than there were actions; e.g.
        // three inserts returning u1, null, u2 yield [u1, u2].
        if (actionResult == null) {
            return;
        }

        mBatchResult.add(actionResult);
    }

    private InsertActionProcessor(int actionId) {
        super(actionId);
        // The list is created here so combineResult can add to it without a null check.
        mBatchResult = new ArrayList<>();
    }

    public static <T extends InsertAction> InsertActionProcessor<T> create(int actionId) {
        return new InsertActionProcessor<>(actionId);
    }

    @Override
    public boolean match(int actionId) {
        // Accepts only 1001 and 1002; the processor's own id is not consulted.
        return actionId == 1001 ||
                actionId == 1002;
    }

    @Override
    public String toString() {
        return "InsertActionProcessor{" +
                "mActionId=" + mActionId +
                '}';
    }
}
