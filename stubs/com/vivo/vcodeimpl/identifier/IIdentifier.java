package com.vivo.vcodeimpl.identifier;

import android.content.Context;

/**
 * Stand-in for the analytics (vcode) SDK: a source of the device's advertising ids.
 */
public interface IIdentifier {
    void init(Context context);

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    String getGUID();
}
