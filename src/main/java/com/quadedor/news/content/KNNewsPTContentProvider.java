/*
 * Subclass that logs the method name under its own tag and then hands the call unchanged to the
 * parent's call handling; making call final stops any further override.
 */
package com.quadedor.news.content;

import android.os.Bundle;

import app.common.KNLog;

public class KNNewsPTContentProvider extends KNNewsContentProvider {

    @Override
    public final Bundle call(String method, String arg, Bundle extra) {
        KNLog.logDebugFormat("KNNewsPTContentProvider", "call method: %s", method);
        return super.call(method, arg, extra);
    }
}
