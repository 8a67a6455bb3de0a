package com.vivo.vipc.common.database.processor;

import java.util.List;

/**
 * Stand-in for the vipc data bus SDK: a batch of database actions run together, on the calling
 * thread or on the bus's action executor (AbstractBatchActionProcessor in the tree).
 */
public interface ActionProcessor<APB extends ActionProcessor, DA, Result> {
    APB addAction(DA action);

    APB addAllActions(List<DA> actions);

    int executeOnBackgroundThread();

    Result executeOnCurrentThread();

    int executeOnBackgroundThread(int dbVersion);

    Result executeOnCurrentThread(int dbVersion);

    int getActionId();

    List<DA> getAllActions();

    void recycle();

    /** Whether an action of this type (1001.. 4002) can join this batch. */
    boolean match(int actionType);
}
