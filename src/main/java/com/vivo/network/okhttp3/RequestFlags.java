/*
 * Per-request flags for cancel and exhaustion, plus a limit that defaults to -1.
 */
package com.vivo.network.okhttp3;

public final class RequestFlags {
    public boolean canceled;
    public boolean exhausted;
    public int limit = -1;
}
