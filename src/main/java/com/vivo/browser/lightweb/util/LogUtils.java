/*
 * Forwards debug and error messages to VLog only while LightWebConfig.enableLog() returns true,
 * checking the flag on every call.
 */
package com.vivo.browser.lightweb.util;

import com.vivo.browser.lightweb.LightWebConfig;

import vivo.util.VLog;

public class LogUtils {
    public static void d(String tag, String log){
        if(LightWebConfig.enableLog()) {
            VLog.d(tag, log);
        }
    }

    public static void e(String tag, String log){
        if(LightWebConfig.enableLog()) {
            VLog.e(tag, log);
        }
    }
}
