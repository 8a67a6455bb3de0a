/*
 * Implements the binder-side IIntentSender stub and holds a field for an
 * UpgradeProviderUtils.LocalIntentReceiver, while send delivers nothing and ends in an exception.
 */
package com.vivo.weather.utils;

import android.content.IIntentReceiver;
import android.content.IIntentSender;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

class LocalIntentSender extends IIntentSender.Stub {
    UpgradeProviderUtils.LocalIntentReceiver localReceiver;

    public LocalIntentSender(UpgradeProviderUtils.LocalIntentReceiver l) {
    }

    @Override
    public void send(int code, Intent intent, String resolvedType, IBinder whitelistToken,
            IIntentReceiver finishedReceiver, String requiredPermission, Bundle options) {
        // Always throws a NullPointerException.
        try {
            if (false) {
                // This branch never runs; it only makes an InterruptedException possible so that
                // the catch below is legal Java.
                throw (InterruptedException) null;
            }
            throw null;
        } catch (InterruptedException e) {
            // The thrown NullPointerException is not an InterruptedException, so this wrapping is
            // never reached.
            throw new RuntimeException(e);
        }
    }
}
