package com.vivo.analytics.identifier;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's device-identifier contract (com.vivo.analytics.identifier):
 * started once with the context, then asked for the device's ids (ExIdentifierImpl reads them
 * through the MSA SDK).
 */
public interface DeviceIdProvider {
    void init(Context context);

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    boolean isSupported();
}
