package com.vivo.v5.webkit;

/**
 * Stand-in for the V5 web core's chrome client (com.vivo.v5.webkit.WebChromeClient): default handling.
 */
public class WebChromeClient {
}
