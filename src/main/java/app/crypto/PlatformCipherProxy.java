/*
 * Forwards every call made on a dynamic proxy to a PlatformCipher. The cipher is created from the
 * stored Context on the first call other than toString. Creation runs once, under a lock. If
 * creation yields null, every later call throws a SecurityKeyException with code -1000 and nothing
 * is retried. Errors thrown by the target are unwrapped and rethrown as SecurityKeyException.
 */
package app.crypto;

import android.content.Context;

import app.security.key.SecLog;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PlatformCipherProxy implements InvocationHandler {
    public PlatformCipher target = null;
    public volatile boolean initialized = false;
    public final Context context;

    public PlatformCipherProxy(Context context) {
        this.context = context;
    }

    @Override // java.lang.reflect.InvocationHandler
    public Object invoke(Object proxy, Method method, Object[] args) throws SecurityKeyException {
        // The handler answers toString itself, so printing the proxy never creates the target.
        if (method.getName().equals("toString")) {
            return toString();
        }
        // Double-checked lazy creation. target is written before the volatile flag, so a thread
        // that sees initialized as true also sees the target.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    SecLog.info("PlatformCipherProxy", "init target");
                    target = PlatformCipher.create(context);
                    initialized = true;
                }
            }
        }
        if (target == null) {
            throw CommonUtils.createSecurityException("PlatformCipherProxy", "target is null", "target is null", -1000);
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            Throwable cause = e;
            // Reflection wraps the target's own exception, so it is unwrapped here. A
            // SecurityKeyException then passes through unchanged, and anything else is wrapped
            // with code -1000.
            if (cause instanceof InvocationTargetException) {
                cause = cause.getCause();
            }
            SecLog.warn("PlatformCipherProxy", method.getName() + " invoke error, msg=" + cause.toString());
            if (cause instanceof SecurityKeyException) {
                throw ((SecurityKeyException) cause);
            }
            throw new SecurityKeyException(cause, -1000);
        }
    }
}
