package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: what was last touched in a page (its extra is the link or
 * image URL).
 */
public interface HitTestResult {
    String getExtra();
}
