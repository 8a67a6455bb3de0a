/*
 * Builds one shared MultiRoleHandler with a null CommonUtils at class initialisation; a non-Error
 * failure, rethrown unwrapped by sneakyThrow, surfaces as ExceptionInInitializerError.
 */
package fenladex;

import app.core2.MultiRoleHandler;
import app.toolbar.CommonUtils;

public abstract class SharedHolder {
    public static final MultiRoleHandler instance;

    static {
        try {
            instance = new MultiRoleHandler((CommonUtils) null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
