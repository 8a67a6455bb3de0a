package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: answers an HTTP authentication request.
 */
public interface HttpAuthHandler2 {
}
