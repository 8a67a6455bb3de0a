package com.vivo.v5.webkit;

/**
 * Stand-in for the V5 web core's download listener type (com.vivo.v5.webkit.DownloadListener).
 */
public interface DownloadListener {
}
