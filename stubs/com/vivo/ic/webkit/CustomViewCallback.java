package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: ends the full-screen (custom) view a page showed.
 */
public interface CustomViewCallback {
    void hideCustomView();
}
