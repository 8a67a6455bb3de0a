package com.vivo.ic.webview;

/**
 * Stand-in for the vendor web SDK's bridge host (com.vivo.ic.webview.IBridge): the web view that a
 * page's JavaScript bridge object is added to.
 */
public interface IBridge {
    void addJavascriptInterface(Object bridge, String name);
}
