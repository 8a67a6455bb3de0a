package com.vivo.v5.webkit;

/**
 * Stand-in for the V5 web core's page client (com.vivo.v5.webkit.WebViewClient): default handling.
 */
public class WebViewClient {
}
