/*
 * Installs a companion provider APK bundled as a raw resource, using a PackageInstaller session.
 * startInstall sets a static installing flag under the class lock and runs InstallProviderTask.
 * That task copies the resource to an external documents folder with copyProviderApk and checks
 * that the copy exists. It then streams the raw resource itself into an installer session through
 * writeApkToSession. onPostExecute queues DeleteProviderFilesTask and signals the listener's
 * handler with message 1014 or 1015. isNeedInstallProvider decides from the flag, from who owns
 * the provider authority and from the installed version code.
 */
package com.vivo.weather.utils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UpgradeProviderUtils {
    /**
     * While this is true, startInstall returns without starting a task and isNeedInstallProvider
     * reports false.
     */
    public static boolean installing;
    /**
     * Read in onPostExecute, where it must be a WeatherMain because it is cast to one; while it is
     * null, no cleanup is queued and no result is reported.
     */
    public static InstallCallback listener;

    public static final class LocalIntentReceiver {
    }

    public interface InstallCallback {
    }

    /**
     * Writes the static field, so the most recently built instance's callback receives the result
     * of any task, including one already running.
     */
    public UpgradeProviderUtils(InstallCallback installCallback) {
        listener = installCallback;
    }

    /**
     * The caller keeps the stream and must close it, since writeApkToSession reads it to the end
     * but never closes it.
     */
    public static void installProviderApk(Context c, FileInputStream apkInput) throws IOException {
        writeApkToSession(c, apkInput);
    }

    /**
     * Creates a full-install session (mode 1) for com.vivo.weather.provider, copies the stream in
     * chunks of up to 1 MiB, then syncs, closes and commits. The commit status goes to a broadcast
     * PendingIntent whose request code is the session id.
     */
    private static void writeApkToSession(Context c, InputStream apkInput) throws IOException {
        PackageInstaller packageInstaller = c.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
        sessionParams.setAppPackageName("com.vivo.weather.provider");
        PackageInstaller.Session session = null;
        try {
            int sessionId = packageInstaller.createSession(sessionParams);
            session = packageInstaller.openSession(sessionId);
            // A length of -1 tells the installer that the total size is unknown.
            OutputStream sessionStream = session.openWrite("WeatherProvider", 0, -1);
            byte[] buffer = new byte[1048576];
            while (true) {
                int length = apkInput.read(buffer);
                // Only -1 marks the end of the stream; a read of 0 bytes just loops again.
                if (length == -1) {
                    break;
                }
                sessionStream.write(buffer, 0, length);
            }
            // The data is forced to storage and the stream is closed before commit, so the
            // installer sees the complete file.
            session.fsync(sessionStream);
            sessionStream.close();
            session.commit(PendingIntent.getBroadcast(c, sessionId, new Intent("android.intent.action.PACKAGE_ADDED"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        } catch (Throwable th) {
            if (session != null) {
                session.close();
            }
            throw th;
        }
        // Closing after commit releases only this process's handle; the install that was committed
        // goes on.
        session.close();
    }

    public static void startInstall(Context context) {
        // Checking and setting the flag in one locked step means only one concurrent caller starts
        // a task. The task itself is launched outside the lock.
        synchronized (UpgradeProviderUtils.class) {
            if (installing) {
                WeatherLog.info("UpgradeProviderUtils", "isInstalling is true");
                return;
            }
            installing = true;
        }
        new InstallProviderTask().execute(context);
    }

    public static final class InstallProviderTask extends AsyncTask<Context, Void, Boolean> {
        @Override
        public Boolean doInBackground(Context... params) {
            boolean success = false;
            WeatherLog.info("UpgradeProviderUtils", "installProviderApkBackground ****** start");
            long currentSystemTime = System.currentTimeMillis();
            // A null context gives FALSE. onPostExecute still queues deletion and posts 1015 if a
            // listener is set.
            if (params[0] == null) {
                WeatherLog.error("UpgradeProviderUtils", "Context is null");
                return Boolean.FALSE;
            }
            ContentResolver contentResolver = WeatherUtils.contentResolver;
            // Setting the system property to "yes" skips the install for manual testing, and the
            // skip counts as a failure result.
            if ("yes".equals(SystemPropertyUtils.getProperty("dev.weather.manualInstall", ""))) {
                WeatherLog.debug("UpgradeProviderUtils", "test manual install");
                return Boolean.FALSE;
            }
            // The copy only serves the existence check below; the install later reads the raw
            // resource again, not this file.
            UpgradeProviderUtils.copyProviderApk(params[0]);
            String path = WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/vivoWeather/provider/";
            File providerFile = new File(path + "weatherprovider.apk");
            if (!providerFile.exists()) {
                WeatherLog.info("UpgradeProviderUtils", "install provider file is not exist");
                return Boolean.FALSE;
            }
            // A build without the raw APK (id 0) has nothing to install, even with an older copy
            // left in the folder: FALSE, as copyProviderApk returns there.
            if (providerApkRes(params[0]) == 0) {
                WeatherLog.info("UpgradeProviderUtils", "install provider apk is not in this build");
                return Boolean.FALSE;
            }
            InputStream fis = null;
            try {
                // The resource id is looked up again here; it is nonzero because of the check
                // above.
                fis = params[0].getResources().openRawResource(providerApkRes(params[0]));
                UpgradeProviderUtils.writeApkToSession(params[0], fis);
                success = true;
            } catch (FileNotFoundException e) {
                WeatherLog.error("UpgradeProviderUtils", "installProviderApkBackground: " + e.getMessage());
            } catch (IOException e) {
                WeatherLog.error("UpgradeProviderUtils", "installProviderApkBackground: " + e.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        WeatherLog.error("UpgradeProviderUtils", "fis close error:" + e.getMessage());
                    }
                }
            }
            // The total time is reported in milliseconds since the task started.
            WeatherLog.info("UpgradeProviderUtils", "installProviderApkBackground ****** end, total time:" + (System.currentTimeMillis() - currentSystemTime));
            return Boolean.valueOf(success);
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Cleanup of the copied files is queued for every non-null result, success or failure,
            // but only when a listener is set.
            if (result != null && UpgradeProviderUtils.listener != null) {
                WeatherLog.info("UpgradeProviderUtils", "deleteAfterInstalledProvider");
                WeatherApplication.instance.getExecutor().execute(new DeleteProviderFilesTask());
                if (result.booleanValue()) {
                    WeatherDynamicActivity activity = (WeatherMain) UpgradeProviderUtils.listener;
                    WeatherLog.info("WeatherMain", "providerInstallEnded ***** ");
                    Handler handler = activity.handler;
                    if (handler != null) {
                        // Removing before sending leaves at most one pending 1014 message.
                        // Likewise, a second result replaces the first instead of queueing twice.
                        handler.removeMessages(1014);
                        activity.handler.sendEmptyMessage(1014);
                    }
                } else {
                    WeatherDynamicActivity activity = (WeatherMain) UpgradeProviderUtils.listener;
                    Handler handler = activity.handler;
                    if (handler != null) {
                        handler.removeMessages(1015);
                        activity.handler.sendEmptyMessage(1015);
                    }
                }
            }
        }
    }

    /**
     * Overwrites vivoWeather/provider/weatherprovider.apk with the bundled resource. When the
     * build bundles none, it returns and leaves any earlier copy in place.
     */
    public static void copyProviderApk(Context c) {
        WeatherLog.info("UpgradeProviderUtils", "CopyProviderApk start ****");
        int apkRes = providerApkRes(c);
        InputStream inputStream = apkRes == 0 ? null : c.getResources().openRawResource(apkRes);
        if (inputStream == null) {
            WeatherLog.info("UpgradeProviderUtils", "CopyProviderIfNeeded weatherprovider is null,return ");
            return;
        }
        String path = WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/vivoWeather/provider/";
        File file = new File(path);
        if (!file.exists()) {
            try {
                // mkdirs reports failure by returning false, which goes unchecked here. The folder
                // is then missing and createNewFile throws, which the catch below logs.
                file.mkdirs();
            } catch (Exception ex) {
                WeatherLog.info("UpgradeProviderUtils", "CopyProviderApk dir mkdirs err," + ex.getMessage());
                return;
            }
        }
        File dest = new File(file, "weatherprovider.apk");
        FileOutputStream fileoutputstream = null;
        try {
            // Deleting and then creating gives an empty file, so no bytes from an older, longer
            // copy remain.
            if (dest.exists()) {
                dest.delete();
            }
            dest.createNewFile();
            byte[] buffer = new byte[1024];
            fileoutputstream = new FileOutputStream(dest);
            while (true) {
                // A count of -1 at end of stream, or 0, ends the copy.
                int count = inputStream.read(buffer, 0, 1024);
                if (count <= 0) {
                    break;
                }
                fileoutputstream.write(buffer, 0, count);
            }
            WeatherLog.info("UpgradeProviderUtils", "CopyProviderIfNeeded *** write provider apk");
        } catch (Exception ex) {
            WeatherLog.info("UpgradeProviderUtils", "CopyProviderApk dest.createNewFile() err," + ex.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                WeatherLog.info("UpgradeProviderUtils", "CopyProviderIfNeeded close inputStream err, " + e.getMessage());
            }
            if (fileoutputstream != null) {
                try {
                    fileoutputstream.close();
                } catch (IOException e) {
                    WeatherLog.info("UpgradeProviderUtils", "CopyProviderIfNeeded close FileOutputStream err, " + e.getMessage());
                }
            }
        }
    }

    /**
     * Deletes depth-first, children before the folder, because File.delete does not remove a
     * folder that still has entries. A null or missing file does nothing. When listFiles returns
     * null, only the folder delete is tried.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    int i = 0;
                    int length = files.length;
                    while (i < length) {
                        deleteRecursively(files[i]);
                        i++;
                    }
                }
                file.delete();
            } else if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Returns false while an install runs or when this app itself answers the provider authority.
     * Otherwise it compares the installed version code: 78000 gives true and 78001 gives false.
     */
    public static boolean isNeedInstallProvider(Context c) {
        WeatherLog.info("UpgradeProviderUtils", "isNeedInstallProvider: IsInstallIng:" + installing);
        if (installing) {
            return false;
        }
        // The provider authority answered by this app itself (the companion provider standing in
        // the app) needs no install.
        android.content.pm.ProviderInfo info = c.getPackageManager().resolveContentProvider("com.vivo.weather.provider", 0);
        if (info != null && c.getPackageName().equals(info.packageName)) {
            return false;
        }
        return WeatherUtils.getAppVersionCode(c, "com.vivo.weather.provider") < 78001;
    }

    /**
     * The bundled provider APK (raw resource "weatherprovider"), or 0 when this build bundles
     * none: the companion provider then stands in the app itself and there is nothing to install.
     */
    public static int providerApkRes(Context c) {
        // getIdentifier returns 0 when no raw resource of that name exists in this package.
        return c.getResources().getIdentifier("weatherprovider", "raw", c.getPackageName());
    }
}
