package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: told when a page asks to download a file.
 */
public interface DownloadListener2 {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                         long contentLength);
}
