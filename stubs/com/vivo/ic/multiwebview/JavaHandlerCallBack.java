package com.vivo.ic.multiwebview;

/**
 * Stand-in for the vendor web-view SDK: the Java side's handle of one JS bridge call (the bridge
 * keeps it by name; nothing is called through this type here).
 */
public interface JavaHandlerCallBack {
}
