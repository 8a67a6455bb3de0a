package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: what a page's file input asks to choose (the platform
 * FileChooserParams' wrapper extends it).
 */
public abstract class WebFileChooserParams {
}
