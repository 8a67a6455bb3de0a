/*
 * Bridges to the optional SecurityCipher library to encrypt request parameters and decode strings,
 * and turns each failure into a checked SecurityError. A static initialiser checks once whether
 * the library class can be loaded and stores the result in sIsSecurityInit. Both encrypt and
 * decode throw when the context is null or that check failed. Each call constructs a
 * SecurityCipher with a context before using its static methods.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.security.JVQException;
import com.vivo.security.SecurityCipher;
import com.vivo.upgradelibrary.common.log.Logger;

import java.util.Map;
import java.util.Set;

public final class SecurityManager {
    protected static boolean sIsSecurityInit;

    public static class SecurityError extends Exception {
        public SecurityError(String str) {
            super(str);
        }
    }

    static {
        // Catching Throwable also covers NoClassDefFoundError when the library is absent, so
        // loading this class does not fail for that reason.
        boolean z = true;
        try {
            // Touching the class checks whether the security library is on the classpath.
            SecurityCipher.class.getSimpleName().equals("");
        } catch (Throwable th) {
            z = false;
            Logger.error("SecurityManager", "SecurityCipher error " + th);
        }
        sIsSecurityInit = z;
        Logger.info("SecurityManager", "sIsSecurityInit is " + sIsSecurityInit);
    }

    public static String encrypt(Context context, Map<String, String> map) throws SecurityError {
        if (context == null) {
            throw new SecurityError("encrypt context is null");
        } else if (sIsSecurityInit) {
            // The instance is not kept; only the constructor call is needed before the static g
            // call.
            new SecurityCipher(context, 0);
            try {
                Map encrypted = SecurityCipher.g(map);
                // An empty result, or one without the jvq key, counts as failure. That
                // SecurityError is caught below and rethrown with the prefix repeated and its own
                // text appended.
                if (encrypted.size() == 0 || !encrypted.containsKey("jvq")) {
                    throw new SecurityError("encrypt failed, return original url");
                }
                // Entries are joined as key=value pairs separated by '&', in the map's iteration
                // order and without URL encoding; entries jvq→a and k→b in that order give
                // "jvq=a&k=b".
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry entry : (Set<Map.Entry>) encrypted.entrySet()) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append('&');
                    }
                    String str = (String) entry.getKey();
                    String str2 = (String) entry.getValue();
                    stringBuilder.append(str);
                    stringBuilder.append('=');
                    stringBuilder.append(str2);
                }
                return stringBuilder.toString();
            } catch (Throwable e) {
                StringBuilder stringBuilder2 = new StringBuilder("encrypt failed, return original url \n");
                stringBuilder2.append(e);
                throw new SecurityError(stringBuilder2.toString());
            }
        } else {
            throw new SecurityError("encrypt : no com.vivo.security.SecurityCipher");
        }
    }

    public static String decode(Context context, String str) throws SecurityError {
        if (context == null) {
            throw new SecurityError("parseDecode context is null");
        } else if (sIsSecurityInit) {
            // The application context is used here, whereas encrypt passes the caller's context.
            new SecurityCipher(context.getApplicationContext(), 0);
            try {
                // Only JVQException is wrapped; any other runtime exception from c propagates
                // unchanged.
                return SecurityCipher.c(str);
            } catch (JVQException e) {
                StringBuilder stringBuilder = new StringBuilder("no com.vivo.security.SecurityCipher");
                stringBuilder.append(e);
                throw new SecurityError(stringBuilder.toString());
            }
        } else {
            throw new SecurityError("parseDecode : no com.vivo.security.SecurityCipher");
        }
    }
}
