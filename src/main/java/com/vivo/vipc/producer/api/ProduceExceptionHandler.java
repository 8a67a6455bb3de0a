package com.vivo.vipc.producer.api;

/**
 * Stand-in for the vipc data bus SDK: an app's handler of producer-side failures. ProducerManager
 * only keeps it; nothing calls into it.
 */
public interface ProduceExceptionHandler {
}
