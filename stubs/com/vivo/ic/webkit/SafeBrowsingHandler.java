package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: the answer to a safe-browsing hit.
 */
public interface SafeBrowsingHandler {
}
