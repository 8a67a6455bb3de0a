package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: decides a page's SSL error (go on or stop).
 */
public interface WebSslErrorHandler {
    void proceed();

    void cancel();
}
