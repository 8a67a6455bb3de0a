package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: the user's answer to a page's prompt dialog.
 */
public interface JsPromptHandler {
    void confirm(String result);

    void cancel();
}
