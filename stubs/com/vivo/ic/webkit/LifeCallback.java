package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: the request type of WebViewClient2.shouldInterceptRequest
 * (the same platform-request wrapper as ResourceRequest implements it).
 */
public interface LifeCallback {
}
