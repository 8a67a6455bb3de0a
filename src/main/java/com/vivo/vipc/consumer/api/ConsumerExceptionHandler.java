package com.vivo.vipc.consumer.api;

/**
 * Stand-in for the vipc data bus SDK: told when a consumer piles up too many unanswered fetches.
 */
public interface ConsumerExceptionHandler {
    void tooHeavyFetch(int pendingFetchCount);
}
