/*
 * Wraps another DownloadListener and forwards each callback to it unchanged. Any Exception thrown
 * by the delegate is caught and logged, so it never reaches the code that raised the callback.
 * That includes a NullPointerException from a null delegate. Errors that are not Exceptions still
 * propagate.
 */
package com.vivo.adsdk.ads.group.tt.base;

import com.vivo.adsdk.common.util.VADLog;

public class SafeDownloadListener implements DownloadListener {

    /**
     * Set only through the constructor; nothing checks it for null, so a null delegate fails on
     * every callback and is only logged.
     */
    private DownloadListener delegate;

    public SafeDownloadListener(DownloadListener d) {
        delegate = d;
    }


    @Override
    public void onDownloadActive(final long l, final long l1, final String s, final String s1) {
        try {
            delegate.onDownloadActive(l, l1, s, s1);
        } catch (Exception e) {
            // Concatenating with "" turns a null exception message into the text "null" instead of
            // passing null to the logger.
            VADLog.w("SafeDownloadListener", "" + e.getMessage());
        }
    }

    @Override
    public void onDownloadFailed(final long l, final long l1, final String s, final String s1) {
        try {
            delegate.onDownloadFailed(l, l1, s, s1);
        } catch (Exception e) {
            VADLog.w("SafeDownloadListener", "" + e.getMessage());
        }
    }

    @Override
    public void onDownloadFinished(final long l, final String s, final String s1) {
        try {
            delegate.onDownloadFinished(l, s, s1);
        } catch (Exception e) {
            VADLog.w("SafeDownloadListener", "" + e.getMessage());
        }
    }

    @Override
    public void onDownloadIdle() {
        try {
            delegate.onDownloadIdle();
        } catch (Exception e) {
            VADLog.w("SafeDownloadListener", "" + e.getMessage());
        }
    }

    @Override
    public void onDownloadPaused(final long l, final long l1, final String s, final String s1) {
        try {
            delegate.onDownloadPaused(l, l1, s, s1);
        } catch (Exception e) {
            VADLog.w("SafeDownloadListener", "" + e.getMessage());
        }
    }

    @Override
    public void onInstalled(final String s, final String s1) {
        try {
            delegate.onInstalled(s, s1);
        } catch (Exception e) {
            VADLog.w("SafeDownloadListener", "" + e.getMessage());
        }
    }
}
