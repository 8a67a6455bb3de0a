/*
 * Static helpers for the data bus: they build content URIs, optionally tagged with the current
 * user id; they reject calls made on the main thread and null or empty arguments; and they read
 * the package name. They also track I/O failures. recordIoError leaves a marker file in the app's
 * files directory. A later checkIoError sees that marker, deletes the database file under
 * /data/bbkcore and then clears the marker.
 */
package com.vivo.vipc.databus.utils;

import pager.StringHelper;

import android.content.ContentProvider;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.databus.BusConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import vipc.producer.VipcLog;

public class BusUtil {
    private static final String TAG = "BusUtil";

    public BusUtil() {
    }

    /**
     * The result always ends with a fresh random UUID, so repeated calls with the same callerName
     * give different strings.
     */
    public static String getRandomStr(String callerName) {
        return StringHelper.createBuilder(callerName).append(UUID.randomUUID()).toString();
    }

    /**
     * Argument order matters: parameter forms the path segment placed before name. The returned
     * Uri.Builder lets callers add query parameters or further segments.
     */
    public static Uri.Builder build(String authority, String name, String parameter) {
        return Uri.parse(StringHelper.createBuilderQuad("content://", authority, "/", parameter, "/").append(name).toString()).buildUpon();
    }

    /**
     * Does nothing unless the marker exists. If the database file is missing, the marker is kept
     * and every later call checks again. After a delete that does not throw, the marker is removed
     * even when delete() returned false.
     */
    public static void checkIoError(Context context) {
        if(hasIoError(context)) {
            String dbName = VipcDbConstants.getDatabaseName(context);
            File dbFile = new File("/data/bbkcore", dbName);
            if(!dbFile.exists()) {
                VipcLog.debug("BusUtil", "dbFile " + dbName + " not exists");
            } else {
                try {
                    boolean suc = dbFile.delete();
                    VipcLog.debug("BusUtil", "delete dbFile success?" + suc);
                    removeIoErrorRecord(context);
                } catch (Exception ex) {
                    VipcLog.error("BusUtil", "delete dbFile error" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Calling this again is harmless: an existing marker is left alone. A failure to create the
     * marker is only logged, so callers never see an exception.
     */
    public static void recordIoError(Context context) {
        File errorRecordDbFile = new File(context.getFilesDir(), "vipc_io_error_record.txt");
        if(!errorRecordDbFile.exists()) {
            try {
                boolean e = errorRecordDbFile.createNewFile();
                VipcLog.debug("BusUtil", "create io error record File success?" + e);
            } catch (IOException ex) {
                VipcLog.debug("BusUtil", "create io error record File error " + ex.getMessage());
            }
        }

    }

    private static void removeIoErrorRecord(Context context) {
        File errorRecordDbFile = new File(context.getFilesDir(), "vipc_io_error_record.txt");
        if(errorRecordDbFile.exists()) {
            try {
                boolean e = errorRecordDbFile.delete();
                VipcLog.debug("BusUtil", "delete io error record File success?" + e);
            } catch (Exception ex) {
                VipcLog.debug("BusUtil", "delete io error record File error " + ex.getMessage());
            }
        }

    }

    private static boolean hasIoError(Context context) {
        File errorRecordDbFile = new File(context.getFilesDir(), "vipc_io_error_record.txt");
        return errorRecordDbFile.exists();
    }

    /**
     * A thread with no looper passes, because myLooper() returns null there and null never equals
     * the main looper.
     */
    public static void checkThread(String errMsg) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            VipcLog.debug("BusUtil", "checkThread " + errMsg);
            throw new IllegalStateException(errMsg);
        }
    }

    public static void checkNull(Object obj, String errMsg) {
        if(obj == null) {
            VipcLog.error("BusUtil", "checkNull--" + errMsg);
            throw new NullPointerException(errMsg);
        }
    }

    /**
     * Both null and "" are rejected, and both raise NullPointerException rather than
     * IllegalArgumentException.
     */
    public static void checkString(String obj, String errMsg) {
        if(TextUtils.isEmpty(obj)) {
            VipcLog.error("BusUtil", "checkString--" + errMsg);
            throw new NullPointerException(errMsg);
        }
    }

    public static Uri getUriWithUserID(String authority, String path) {
        return maybeAddUserId(Uri.parse("content://" + authority + "/" + path));
    }

    public static Uri maybeAddUserId(Uri uri) {
        Uri result = uri;

        try {
            // Hidden framework APIs, reached by reflection
            Method maybeAddUserId = ContentProvider.class.getMethod("maybeAddUserId", new Class[]{Uri.class, Integer.TYPE});
            Class contextClass = Context.class;
            Method getUserId = contextClass.getMethod("getUserId");
            // The user id comes from the application context held by BusConfig, so it is the user
            // this process runs as.
            int userId = ((Integer)getUserId.invoke(BusConfig.getApplicationContext())).intValue();
            result = (Uri)maybeAddUserId.invoke((Object)null, new Object[]{uri, Integer.valueOf(userId)});
        } catch (NoSuchMethodException ex) {
            VipcLog.error("BusUtil", "maybeAddUserId" + ex.getMessage());
        } catch (IllegalAccessException ex) {
            VipcLog.error("BusUtil", "maybeAddUserId" + ex.getMessage());
        } catch (InvocationTargetException ex) {
            VipcLog.error("BusUtil", "maybeAddUserId" + ex.getMessage());
        } catch (Exception ex) {
            VipcLog.error("BusUtil", "maybeAddUserId" + ex.getMessage());
        }

        return result;
    }

    public static String pkgName() {
        String packageName = null;

        try {
            packageName = BusConfig.getApplicationContext().getPackageName();
        } catch (Exception ex) {
            VipcLog.errorWithException("BusUtil", "pkgName() fail!", ex);
        }

        // Never returns null: a missing context or package name becomes an empty string.
        return packageName == null?"":packageName;
    }
}
