package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: the user's answer to a page's alert or confirm dialog.
 */
public interface JsResult {
    void confirm();

    void cancel();
}
