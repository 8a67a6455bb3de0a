package com.vivo.v5.webkit;

import android.content.Context;

/**
 * Stand-in for the V5 web core's loader (com.vivo.v5.webkit.V5Loader). The core itself (a whole
 * browser engine) is not rebuilt: loading always fails with code 1 ("core not found"), so callers
 * keep the system WebView. -1 means no load was tried yet, 0 would be a loaded core.
 */
public final class V5Loader {
    private static int errorCode = -1;

    private V5Loader() {
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static void loadV5(Context context) {
        errorCode = 1;
    }

    public static boolean useV5() {
        return errorCode == 0;
    }
}
