/*
 * Supplies database settings to DbConfig: a fixed version 3, the callback held in host, and a file
 * name that depends on the current process. getName lazily creates the shared ImageViewTintHelper
 * and uses its fields to cache the package name and the process name. Each name is resolved only
 * while its cached value is empty and is stored only once it is non-empty. The main process gets
 * host_cache.db, while other processes get a name built from their process suffix, so each process
 * uses its own file. getCallback returns whatever host holds, so it is null until HostCacheHolder
 * assigns it.
 */
package hostcache;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import adbase.AppUiUtils;
import app.talralin.ImageViewTintHelper;
import pager.StringHelper;
import app.news.report.DelegateHolder;
import sqlitedao.DbCallback;
import sqlitedao.DbConfig;

public final class HostCacheProvider extends DbConfig {
    /**
     * Set once by HostCacheHolder right after construction and returned as the database callback.
     */
    public DelegateHolder host;

    @Override
    public final DbCallback getCallback() {
        return host;
    }

    @Override
    public final String getName() {
        // Double-checked lazy creation of the shared helper. Package and process names start empty
        // and are filled in below on demand. In this role view holds the package name, imageTint
        // the process name, srcTint the lock and tmpTint the context.
        if (ImageViewTintHelper.sInstance == null) {
            synchronized (ImageViewTintHelper.class) {
                if (ImageViewTintHelper.sInstance == null) {
                    ImageViewTintHelper created = new ImageViewTintHelper();
                    created.view = "";
                    created.imageTint = "";
                    created.mode = 0;
                    created.srcTint = new Object();
                    created.tmpTint = AppUiUtils.getAppContext();
                    ImageViewTintHelper.sInstance = created;
                }
            }
        }
        ImageViewTintHelper helper = ImageViewTintHelper.sInstance;
        String base = "host_cache.db";
        // The package name is looked up only while the cached value is empty and a context is
        // present; otherwise it stays "" and is retried on the next call.
        if (TextUtils.isEmpty((String) helper.view)) {
            Context context = (Context) helper.tmpTint;
            if (context != null) {
                String contextPackage = context.getPackageName();
                if (!TextUtils.isEmpty(contextPackage)) {
                    helper.view = contextPackage;
                }
            }
        }
        String packageName = (String) helper.view;
        if (TextUtils.isEmpty((String) helper.imageTint)) {
            Object lock = helper.srcTint;
            // The helper's lock lets only one thread at a time run the slow lookups below and
            // write the cached process name.
            synchronized (lock) {
                // Resolve the process name: Application API first, then ActivityThread, then the running processes.
                String resolvedName;
                try {
                    // Application.getProcessName exists only on newer platform levels; on older
                    // ones the call throws, and the Throwable catch turns that into "".
                    resolvedName = Application.getProcessName();
                    if (TextUtils.isEmpty(resolvedName)) {
                        resolvedName = "";
                    }
                } catch (Throwable e) {
                    resolvedName = "";
                }
                if (TextUtils.isEmpty(resolvedName)) {
                    try {
                        // The class is loaded without initializing it, and the hidden static
                        // method is called reflectively; any failure, or a result that is not a
                        // String, leaves the name empty.
                        Method declaredMethod = Class.forName("android.app.ActivityThread", false,
                                Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
                        declaredMethod.setAccessible(true);
                        Object result = declaredMethod.invoke(null);
                        if (result instanceof String) {
                            resolvedName = (String) result;
                            if (TextUtils.isEmpty(resolvedName)) {
                                resolvedName = "";
                            }
                        } else {
                            resolvedName = "";
                        }
                    } catch (Throwable e) {
                        resolvedName = "";
                    }
                }
                // The last fallback scans the running app processes for the entry whose pid
                // matches this process.
                if (TextUtils.isEmpty(resolvedName)) {
                    Context context = (Context) helper.tmpTint;
                    resolvedName = "";
                    if (context != null) {
                        try {
                            int myPid = android.os.Process.myPid();
                            // "activity" is the ACTIVITY_SERVICE key, and getSystemService may
                            // return null, which is checked below.
                            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                            if (activityManager != null) {
                                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                                if (runningAppProcesses != null) {
                                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                                    while (true) {
                                        String foundName;
                                        if (iterator.hasNext()) {
                                            ActivityManager.RunningAppProcessInfo info = iterator.next();
                                            if (info.pid != myPid) {
                                                continue;
                                            }
                                            foundName = info.processName;
                                        } else {
                                            // When the iterator runs out without a pid match, the
                                            // name stays "".
                                            foundName = "";
                                        }
                                        if (!TextUtils.isEmpty(foundName)) {
                                            resolvedName = foundName;
                                        }
                                        // The loop ends after the first matching pid or when the
                                        // list is exhausted; a match with an empty name also
                                        // leaves resolvedName "".
                                        break;
                                    }
                                }
                            }
                        } catch (Throwable e) {}
                    }
                }
                // Only a non-empty result is cached, so a failed lookup is tried again on the next
                // getName call.
                if (!TextUtils.isEmpty(resolvedName)) {
                    helper.imageTint = resolvedName;
                }
            }
        }
        String processName = (String) helper.imageTint;
        // The main process reports the package name as its process name, so it falls back to the
        // plain base name. If both names are still "", they are equal and the base name is used
        // too.
        if (packageName.equals(processName)) {
            processName = "";
        } else {
            int colonIndex = processName.indexOf(":");
            // The suffix is used only when a colon appears after the first character. For package
            // "pkg" and process "pkg:push", processName becomes "push". A name without a colon, or
            // one that starts with a colon, is used whole.
            if (colonIndex > 0) {
                processName = processName.substring(colonIndex + 1);
            }
        }
        if (!TextUtils.isEmpty(processName)) {
            // An empty processName (for example, when the process name could not be resolved)
            // keeps "host_cache.db".
            base = StringHelper.concatTwo(processName, "-host_cache.db");
        }
        return base;
    }

    @Override
    public final int getVersion() {
        return 3;
    }
}
