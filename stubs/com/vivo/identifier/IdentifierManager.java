package com.vivo.identifier;

import android.content.Context;

/**
 * Stand-in for the device-identifier service client (com.vivo.identifier.IdentifierManager: OAID,
 * VAID, AAID and the user's ad-tracking status). No identifier service runs beside the app here,
 * so each id is unavailable (null), as on a device without the service.
 */
public final class IdentifierManager {
    private IdentifierManager() {
    }

    public static String getOAID(Context context) {
        return null;
    }

    public static String getVAID(Context context) {
        return null;
    }

    public static String getAAID(Context context) {
        return null;
    }

    /** "0" tracking allowed, "1" limited; null when the service can't say. */
    public static String getOAIDStatus(Context context) {
        return null;
    }
}
