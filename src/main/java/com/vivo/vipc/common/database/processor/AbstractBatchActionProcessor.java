/*
 * Runs a list of database actions as one batch, either directly on the calling thread or by
 * submitting itself as a Runnable to the shared VipcThreads action executor. Actions are added
 * first; then each one's executeOnCurrentThread result is passed in list order to the subclass's
 * combineResult, which folds it into mBatchResult. After a run every action is recycled and the
 * list cleared, so the processor runs those actions only once unless new ones are added.
 */
package com.vivo.vipc.common.database.processor;

import com.vivo.vipc.common.database.action.base.DatabaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.vivo.vipc.internal.manager.VipcThreads;

import vipc.producer.VipcLog;

/**
 * description:
 * 数据库请求处理类: 由Action组成的批量数据库请求处理类,
 * 执行后返回总的数据库处理结果
 */
public abstract class AbstractBatchActionProcessor<APB extends AbstractBatchActionProcessor,
        DA extends DatabaseAction, ExecuteResult, Result>
        implements Runnable, ActionProcessor<APB, DA, Result> {
    private static final String TAG = "AbstractBatchActionProcessor";

    protected final int mActionId;
    protected List<DA> mActions;
    protected Result mBatchResult;
    /**
     * Database version handed to each action when no version is given; the background path
     * overwrites it before submitting so run() sees the caller's version.
     */
    protected int mDbVersion = 3;

    @Override
    public APB addAction(DA action) {
        mActions.add(action);
        return (APB) this;
    }

    @Override
    public APB addAllActions(List<DA> actions) {
        mActions.addAll(actions);
        return (APB) this;
    }

    @Override
    public int executeOnBackgroundThread() {
        return executeOnBackgroundThread(mDbVersion);
    }

    @Override
    public Result executeOnCurrentThread() {
        return executeOnCurrentThread(mDbVersion);
    }

    @Override
    public int executeOnBackgroundThread(int dbVersion) {
        mDbVersion = dbVersion;
        ExecutorService executor = VipcThreads.getInstance().actionExecutor;
        executor.execute(this);
        VipcLog.debug(TAG, "executeOnBackgroundThread: taskId=" + mActionId);
        // Returns at once with the action id; the batch result is not handed back on this path.
        return mActionId;
    }

    @Override
    public Result executeOnCurrentThread(int dbVersion) {
        VipcLog.debug(TAG, "executeOnCurrentThread: taskId=" + mActionId);

        for (DA action : mActions) {
            // Unchecked cast: each action's result must be of the subclass's ExecuteResult type,
            // or the typed combineResult fails with a ClassCastException.
            ExecuteResult actionResult = (ExecuteResult) action.executeOnCurrentThread(dbVersion);
            combineResult(actionResult);
        }

        // Recycles before returning, so mBatchResult is still returned but the action list is
        // empty afterwards.
        recycle();
        return mBatchResult;
    }

    public AbstractBatchActionProcessor(int actionId) {
        mActions = new ArrayList<>();
        mActionId = actionId;
    }

    public abstract void combineResult(ExecuteResult actionResult);

    @Override
    public int getActionId() {
        return mActionId;
    }

    @Override
    public List<DA> getAllActions() {
        return mActions;
    }

    @Override
    public void recycle() {
        for (DA action : mActions) {
            action.recycle();
        }
        mActions.clear();
    }

    @Override
    public void run() {
        VipcLog.debug(TAG, "run:" + this);
        executeOnCurrentThread(mDbVersion);
        recycle();
    }

    @Override
    public String toString() {
        return "mActionId=" + mActionId;
    }
}
