package libloader;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the native-library lookup (account/core/AccountSdkInitHelper.findLibraryInApk): one
 * formatted debug line per step.
 */
public class LibLogger {
    public static void debug(String format, Object[] args) {
        Log.d("LibLoader", String.format(Locale.US, format, args));
    }
}
