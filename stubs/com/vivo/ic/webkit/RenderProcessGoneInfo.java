package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: why a web view's renderer went away.
 */
public interface RenderProcessGoneInfo {
}
