/*
 * Static helpers for three SharedPreferences files, the earthquake alert settings, the companion
 * provider package and app dialogs. Each preference getter opens its file on first use and keeps
 * it in a static field, and every write goes through edit().apply(). The provider helpers check
 * whether an install is needed, start a single background task guarded by mInstalling, copy the
 * bundled APK out of raw resources and stream an APK into a PackageInstaller session. The message
 * dialogs all go through the string form of showDialog, which picks a builder by ROM version and
 * records the result in the static dialog field that showNoticeDialog checks and dismissDialogs
 * clears.
 */
package com.vivo.weather.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VCustomTextView;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherPackageInstallReceiver;

import app.dialog.DialogBuilder;
import app.dialog.VDialog;
import app.dialog.VDialogBuilder;
import app.dialog.VigourAlertBuilder;
import app.sound.EarthquakeUtils;
import pager.StringHelper;
import symbol.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Shared preference, dialog and provider install utilities
 */
public abstract class PreferenceUtils {
    /**
     * Opened as "weatherConfig" by getConfigPrefs; the *2 getters and putters, the earthquake
     * settings, removeSpKey and removeSubjectNewsKeys all work on this file.
     */
    public static SharedPreferences mConfigPrefs;

    /**
     * Opened as "weather_festival" by getFestivalPrefs and written by putFestivalString.
     */
    public static SharedPreferences mFestivalPrefs;
    public static SharedPreferences mChannelCachePrefs;

    // symbol code points and their render mode/color specs
    public static final int[] iconResIdsLight = {
            1048995, 1050626, 1050628, 1052654, 1050606, 1050602, 1052651, 1050619, 0, 1052653,
            1052652, 1050622, 1050631, 1050630, 1050632, 1050634, 0, 1050629, 1050603, 0, 1050624, 1050625
    };
    /**
     * Has the same 22 slots as iconResIdsLight and iconTintPaths, matched index for index. It
     * differs from the light set only in the first two entries, and both sets hold 0 in slots 8,
     * 16 and 19.
     */
    public static final int[] iconResIdsDark = {
            1048999, 1050627, 1050628, 1052654, 1050606, 1050602, 1052651, 1050619, 0, 1052653,
            1052652, 1050622, 1050631, 1050630, 1050632, 1050634, 0, 1050629, 1050603, 0, 1050624, 1050625
    };
    /**
     * One render spec for each of the 22 icon slots; only slot 0 is monochrome with its own color,
     * and the rest use the default multicolor.
     */
    public static final String[] iconTintPaths = {
            "monochrome/#ffffc400", "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%",
            "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%",
            "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%",
            "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%",
            "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%",
            "multicolor/default#100%", "multicolor/default#100%"
    };
    /**
     * Each id array below pairs by index with the tint array after it, with equal lengths of 4, 6,
     * 3 and 6; extraIconResIds has no tint array.
     */
    public static final int[] bigIconResIds = {
            1050615, 1050616, 1050617, 1050618
    };
    public static final String[] bigIconTints = {
            "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%"
    };
    /**
     * All six entries are the same symbol, so only smallIconTints tells them apart, by color.
     */
    public static final int[] smallIconResIds = {
            1050614, 1050614, 1050614, 1050614, 1050614, 1050614
    };
    public static final String[] smallIconTints = {
            "monochrome/#ff8bdf55", "monochrome/#fff9de59", "monochrome/#fffc9f4a",
            "monochrome/#ffb82739", "monochrome/#ff5c1693", "monochrome/#ff711425"
    };

    public static final int[] mediumIconResIds = {
            1050613, 1050612, 1050611
    };
    public static final String[] mediumIconTints = {
            "multicolor/default#100%", "multicolor/default#100%", "multicolor/default#100%"
    };

    public static final int[] largeIconResIds = {
            1050635, 1050629, 1050636, 1050637, 1050638, 1050639
    };
    public static final String[] largeIconTints = {
            "multicolor/default#100%", "multicolor/default#100%", "hierarchical/white#100%", "monochrome/white#100%",
            "multicolor/default#100%", "multicolor/default#100%"
    };

    public static final int[] extraIconResIds = {
            1062898, 1062897, 1062896
    };
    public static ResultMarker mUpgradeTask;
    public static ColorDrawable mTransparentDrawable;
    //loading状态显示参数
    public static boolean mLoadingPending = false;
    /**
     * Reset together with mLoadingPending and loadingDialog by dismissDialogs.
     */
    public static boolean mLoadingShowing = false;
    /**
     * dismissDialogs closes this only while it is showing; showLoadingDialog returns its dialog
     * without storing it here.
     */
    public static VDialog loadingDialog;
    public static boolean mDialogRequested;
    public static boolean mDialogDismissed;
    public static boolean mDialogReshow;
    //provider安装task
    public static boolean mInstalling = false;
    /**
     * The last dialog built by the string form of showDialog, kept even when show failed. While it
     * is non-null, showNoticeDialog does nothing until dismissDialogs clears it.
     */
    public static Dialog dialog;
    /**
     * Tri-state cache where null means not yet probed; isSymbolEngineEnabled fills it.
     */
    public static Boolean symbolEngineEnabled;

    /**
     * Converts dp to pixels with the context's display density and truncates toward zero. Without
     * a context or its resources it assumes density 3 and rounds half up: 10 dp gives (int) 30.5 =
     * 30.
     */
    public static int dpToPx(float number, Context mContext) {
        if ((mContext != null) && (mContext.getResources() != null)) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number,
                    mContext.getResources().getDisplayMetrics());
        }
        return (int) (number * 3.0F + 0.5F);
    }

    /**
     * Copies the given threshold and weak-notify flag into the config file, then sets key to true
     * when key is non-empty. Only the earthquake switch key also broadcasts, always with true.
     * Each value is written with its own apply().
     */
    public static void transferEasSettings(String key, float thresholdEas, boolean weakNotifySwitch) {
        WeatherLog.debug("SharedPreferencesUtil", "transferEASRelatedSP EAS = true,intensity = " + thresholdEas
                + ",weakNotifySwitch = " + weakNotifySwitch);
        getConfigPrefs().edit().putFloat("intensity_threshold", thresholdEas).apply();
        getConfigPrefs().edit().putBoolean("weak_notify_switch", weakNotifySwitch).apply();
        if (!TextUtils.isEmpty(key)) {
            getConfigPrefs().edit().putBoolean(key, true).apply();
            if ("key_earthquake_switch_value".equals(key)) {
                EarthquakeUtils.sendSwitchChangeBroadcast(true);
            }
        }
    }

    /**
     * Resets the threshold to 2.0, the same default getIntensityThreshold falls back to, turns
     * weak notify on and stores the switch. Unlike transferEasSettings, it broadcasts for both
     * true and false.
     */
    public static void setEasRelatedSettings(boolean enabled) {
        WeatherLog.debug("SharedPreferencesUtil", "setEASRelatedSP EAS = " + enabled);
        getConfigPrefs().edit().putFloat("intensity_threshold", 2.0f).apply();
        getConfigPrefs().edit().putBoolean("weak_notify_switch", true).apply();
        getConfigPrefs().edit().putBoolean("key_earthquake_switch_value", enabled).apply();
        EarthquakeUtils.sendSwitchChangeBroadcast(enabled);
    }

    /**
     * These lazy getters are not synchronized, so concurrent first calls may each call
     * getSharedPreferences for the same file name. A null WeatherApplication.instance at first call
     * throws NullPointerException.
     */
    public static SharedPreferences getFestivalPrefs() {
        if (mFestivalPrefs == null) {
            mFestivalPrefs = WeatherApplication.instance.getSharedPreferences("weather_festival", Context.MODE_PRIVATE);
        }
        return mFestivalPrefs;
    }

    public static SharedPreferences getConfigPrefs() {
        if (mConfigPrefs == null) {
            mConfigPrefs = WeatherApplication.instance.getSharedPreferences("weatherConfig", Context.MODE_PRIVATE);
        }
        return mConfigPrefs;
    }

    public static SharedPreferences getChannelCachePrefs() {
        if (null == mChannelCachePrefs) {
            mChannelCachePrefs = WeatherApplication.instance.getSharedPreferences("weather_channel_cache", Context.MODE_PRIVATE);
        }
        return mChannelCachePrefs;
    }


    public static float getIntensityThreshold() {
        float threshold = getConfigPrefs().getFloat("intensity_threshold", 2.0f);
        WeatherLog.debug("SharedPreferencesUtil", "getFloat key = intensity_threshold,value = " + threshold);
        return threshold;
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        boolean b = getConfigPrefs().getBoolean(key, defValue);
        WeatherLog.debug("SharedPreferencesUtil", "getBoolean key = " + key + ",value = " + b);
        return b;
    }

    public static int getInt2(String key, int defValue) {
        return getConfigPrefs().getInt(key, defValue);
    }

    /**
     * If the key holds an int, getLong throws ClassCastException, and the catch re-reads the value
     * with getInt and widens it, so a stored 5 comes back as 5L. defValue plays no part on that
     * path.
     */
    public static long getLong2(String key, Long defValue) {
        long value;
        try {
            value = getConfigPrefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            WeatherLog.error("SharedPreferencesUtil", "ClassCastException getLong: " + e.getMessage());
            value = getInt2(key, -1);
        }
        return value;
    }

    public static String getString2(String key, String defValue) {
        return getConfigPrefs().getString(key, defValue);
    }


    public static void putInt2(int value, String key) {
        getConfigPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong2(long value, String key) {
        getConfigPrefs().edit().putLong(key, value).apply();
    }

    public static void putFestivalString(String key, String value) {
        getFestivalPrefs().edit().putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        // On overseas builds, a write of the calendar-policy key also logs the value and every
        // frame of the current thread's stack at info level, so the log shows the calling chain.
        // The write below happens in every case.
        if(WeatherUtils.overseas
                &&"sp_key_calendar_policy".equals(key)){
            WeatherLog.debug("SharedPreferencesUtil","putData SP_KEY_CALENDAR_POLICY value:"+value);
            StackTraceElement[] methodArray = Thread.currentThread().getStackTrace();
            for (StackTraceElement it : methodArray){
                WeatherLog.info("SharedPreferencesUtil", it.toString());
            }
        }
        getConfigPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putString2(String key,String value){
        getConfigPrefs().edit().putString(key,value).apply();
    }

    public static void removeSpKey(String key) {
        SharedPreferences preferences = getConfigPrefs();
        // Skips the edit when the key is absent, so no apply is issued for a missing key.
        if (preferences != null && preferences.contains(key)) {
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * 部分业务SP清理
     */
    public static void removeSubjectNewsKeys(String key) {
        // Removes each config key that starts with either subject-news prefix followed by key.
        // Matching is by prefix, so key "12" also removes "subjectnews_list_lastTime__123", and an
        // empty key removes nothing.
        Map<String, ?> keys = getConfigPrefs().getAll();
        for (Map.Entry<String, ?> it : keys.entrySet()) {
            if (!TextUtils.isEmpty(it.getKey())
                    && !TextUtils.isEmpty(key)
                    && (it.getKey().startsWith("subjectnews_list_lastTime__" + key)
                    || it.getKey().startsWith("subjectnews_list_firstEnter__" + key))) {
                removeSpKey(it.getKey());
            }
        }
    }

    /**
     * Returns false while an install task is in flight, or when the provider authority resolves to
     * this app's own package. Otherwise it returns true only for a version code below 92201: for
     * example, 92200 needs an install and 92201 does not.
     */
    public static boolean isNeedInstallProvider(Context mcontext) {
        StringHelper.appendBoolAndLog(new StringBuilder("isNeedInstallProvider: IsInstallIng:"), mInstalling,
                "UpgradeProviderUtils");
        if (mInstalling) {
            return false;
        }
        // The provider authority answered by this app itself (the companion provider standing in
        // the app) needs no install.
        android.content.pm.ProviderInfo info = mcontext.getPackageManager().resolveContentProvider("com.vivo.weather.provider", 0);
        if (info != null && mcontext.getPackageName().equals(info.packageName)) {
            return false;
        }
        int version = WeatherUtils.getAppVersionCode(mcontext, "com.vivo.weather.provider");
        if (version < 92201) {
            return true;
        }
        return false;
    }

    /**
     * Probes once per process. The cache is set to FALSE before probing, so an exception or an
     * unsupported engine leaves FALSE stored and later calls skip the probe. TRUE needs symbol
     * support and a font version of 2 or more.
     */
    public static boolean isSymbolEngineEnabled() {
        if (null == symbolEngineEnabled) {
            PreferenceUtils.symbolEngineEnabled = Boolean.FALSE;
            try {
                boolean enabled = ImageLoader.isSymbolSupported();
                int fontVersion = ImageLoader.getFontVersion();
                WeatherLog.debug("SymbolUtils",
                        "symbolEngineEnabled=" + enabled + "，fontVersion=" + fontVersion);
                if (enabled && fontVersion > 1) {
                    symbolEngineEnabled = Boolean.TRUE;
                }
            } catch (Throwable e) {
                WeatherLog.errorWithThrowable("SymbolUtils", "isSymbolEngineEnabled error!", e);
            }
        }
        return symbolEngineEnabled;
    }

    
    /**
     * Streams the APK from is into a new full-install session for the provider package and commits
     * it; the platform reports the outcome to WeatherPackageInstallReceiver through the
     * PendingIntent. The stream is not closed here, so the caller keeps ownership of it, and
     * IOException goes to the caller.
     */
    public static void installProviderPackage(Context context, FileInputStream is) throws IOException {
        PackageInstaller.Session session = null;
        PackageManager pm = context.getPackageManager();
        PackageInstaller packageInstaller = pm.getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName("com.vivo.weather.provider");
        try {
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);
            String splitname = "WeatherProvider";
            // Writes one entry named "WeatherProvider"; a length of -1 tells the session the size
            // is not known in advance.
            OutputStream out = session.openWrite(splitname, 0, -1);
            // Copies in 1 MiB chunks until read returns -1.
            byte[] buffer = new byte[1024 * 1024];
            int step = 0;
            while (true) {
                step = is.read(buffer);
                if (step == -1) {
                    break;
                }
                out.write(buffer, 0, step);
            }
            // fsync makes the written bytes durable before the stream closes and the session is
            // committed.
            session.fsync(out);
            out.close();
            Intent intent = new Intent(context, WeatherPackageInstallReceiver.class);
            // Using the session id as the request code gives each session its own PendingIntent.
            // FLAG_MUTABLE lets the installer add its status extras to the broadcast intent.
            PendingIntent localIntentSender = PendingIntent.getBroadcast(context, sessionId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(localIntentSender.getIntentSender());
        } finally {
            // The session is closed after a commit and also when any step throws.
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Writes the APK bundled as a raw resource to weatherprovider.apk under the app's external
     * documents directory, replacing any older copy. A resource id of 0 from UpgradeProviderUtils
     * means no APK is bundled, and the method returns at once. Copy errors are logged, not thrown,
     * so the method returns normally either way.
     */
    public static void copyProviderApk(Context ctx) {
        WeatherLog.verbose("UpgradeProviderUtils", "CopyProviderApk start ****");
        Resources resources = ctx.getResources();
        int apkRes = UpgradeProviderUtils.providerApkRes(ctx);
        InputStream is_provider = apkRes == 0 ? null : resources.openRawResource(apkRes);
        if (is_provider == null) {
            WeatherLog.verbose("UpgradeProviderUtils", "CopyProviderIfNeeded weatherprovider is null,return ");
            return;
        }
        String mFilePath = WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/vivoWeather/provider/";
        File dir = new File(mFilePath);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e,
                        new StringBuilder("CopyProviderApk dir mkdirs err,"), "UpgradeProviderUtils");
                return;
            }
        }
        File dest = new File(dir, "weatherprovider.apk");
        OutputStream outputStream = null;
        try {
            if (dest.exists()) {
                dest.delete();
            }
            dest.createNewFile();
            int count = 0;
            byte[] buffer = new byte[1024];
            outputStream = new FileOutputStream(dest);
            // Copies in 1 KiB chunks; the loop stops when read returns -1 (or 0).
            while ((count = is_provider.read(buffer, 0, 1024)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            WeatherLog.verbose("UpgradeProviderUtils", "CopyProviderIfNeeded *** write provider apk");
        } catch (Exception e) {
            WeatherLog.verbose("UpgradeProviderUtils", "CopyProviderApk dest.createNewFile() err,"+e.getMessage());
        }  finally {
            // Both streams are closed here on every path, each in its own try, so a failed close
            // of one does not skip the other.
            try {
                is_provider.close();
            } catch (IOException e11) {
                WeatherLog.verbose("UpgradeProviderUtils", "CopyProviderIfNeeded close inputStream err, " + e11.getMessage());
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    WeatherLog.verbose("UpgradeProviderUtils", "CopyProviderIfNeeded close FileOutputStream err, " + e.getMessage());
                }
            }
        }
    }

    /**
     * Checking and setting mInstalling under the class lock lets only one caller start a task;
     * other callers return while the flag stays set. The task is started outside the lock.
     */
    public static void installProviderAsync(Context mContext) {
        synchronized (PreferenceUtils.class) {
            if (mInstalling) {
                WeatherLog.verbose("UpgradeProviderUtils", "isInstalling is true");
                return;
            }
            mInstalling = true;
        }
        UpgradeProviderUtils.InstallProviderTask task = new UpgradeProviderUtils.InstallProviderTask();
        task.execute(mContext);
    }


    public static void showDialog(Context context, int title, int msg, int positive, int negative,
                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                           DialogInterface.OnCancelListener cancelListener) {
        // An id of 0 or less becomes null, which leaves that text out. This form adds no neutral
        // button, lets outside taps cancel and uses the non-neutral style.
        showDialog(context,
                title > 0 ? context.getString(title) : null,
                msg > 0 ? context.getString(msg) : null,
                positive > 0 ? context.getString(positive) : null,
                null,
                negative > 0 ? context.getString(negative) : null,
                positiveListener,
                negativeListener,
                cancelListener,
                true, false);
    }

    /**
     * Builds, shows and records a message dialog. Style -3 is passed when neutralStyle is set and
     * -2 otherwise. The builder depends on the ROM version, and only buttons with non-empty text
     * are added.
     */
    public static void showDialog(Context context, String title, String msg,
                           String positiveButton, String neutralButton, String negativeButton,
                           DialogInterface.OnClickListener positiveListener,
                           DialogInterface.OnClickListener negativeListener,
                           DialogInterface.OnCancelListener cancelListener,
                           boolean canCancelByOutside, boolean neutralStyle) {
        int style;
        if (neutralStyle) {
            style = -3;
        } else {
            style = -2;
        }
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        DialogBuilder builder;
        // ROM 13 or later uses VDialogBuilder; for example, 12.5 falls through to the legacy alert
        // builder.
        if (mergedRomVersion >= 13.0F) {
            builder = new VDialogBuilder(context, style);
        } else {
            VigourAlertBuilder vigourBuilder = new VigourAlertBuilder(context, style);
            // style is always -3 or -2 at this point, so the alert theme is always looked up by
            // name. A found id (above 0) themes the AlertDialog.Builder; otherwise the default
            // theme is used.
            if (style <= 0) {
                style = vigourBuilder.context.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            }
            if (style > 0) {
                vigourBuilder.builder = new AlertDialog.Builder(vigourBuilder.context, style);
            } else {
                vigourBuilder.builder = new AlertDialog.Builder(vigourBuilder.context);
            }
            builder = vigourBuilder;
        }
        builder.setTitle(title);
        builder.setDescription(msg);

        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton, new ChainedClickListener(0, positiveListener));
        }
        if (!TextUtils.isEmpty(neutralButton)) {
            // The neutral button is given a null caller listener.
            builder.setNeutralButton(neutralButton, new ChainedClickListener(2, null));
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, new ChainedClickListener(3, negativeListener));
        }

        builder.setOnKeyListener(new DialogKeyListener(1));
        builder.setOnCancelListener(new CancelActionListener(cancelListener, 1));

        Dialog dialog = builder.createDialog();
        // Always cancelable, so the back key still closes the dialog; canCancelByOutside controls
        // outside taps and, for a VDialog, the slide lock.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(canCancelByOutside);
        if (dialog instanceof VDialog) {
            ((VDialog) dialog).setSlideLocked(canCancelByOutside);
        }
        try {
            // A failed show is only logged, and the dialog is still stored below.
            dialog.show();
        } catch (Exception e) {
            WeatherLog.errorWithException("DialogUtils", "showDialog Exception", e);
        }
        PreferenceUtils.dialog = dialog;
    }

    /**
     * Chooses the builder the same way as showDialog, with style -1 and a loading view showing
     * title. cancelable sets back-key cancel, outside taps and the VDialog slide lock together.
     * The caller must keep the returned dialog, for example in loadingDialog, for dismissDialogs
     * to reach it.
     */
    public static Dialog showLoadingDialog(Context context, String title, boolean cancelable) {
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        DialogBuilder builder;
        if (mergedRomVersion >= 13.0F) {
            builder = new VDialogBuilder(context, -1);
        } else {
            VigourAlertBuilder vigourBuilder = new VigourAlertBuilder(context, -1);
            builder = vigourBuilder;
            int identifier = builder.context.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            if (identifier > 0) {
                vigourBuilder.builder = new AlertDialog.Builder(builder.context, identifier);
            } else {
                vigourBuilder.builder = new AlertDialog.Builder(builder.context);
            }
        }
        builder.addLoadingView(title);
        // On overseas builds, the loading description is cut with an ellipsis and centered; the
        // null check covers a builder that made no description view.
        if(WeatherUtils.overseas){
            VCustomTextView vCustomTextView = builder.loadingDescView;
            if(vCustomTextView != null){
                vCustomTextView.setEllipsize(TextUtils.TruncateAt.END);
                vCustomTextView.setGravity(Gravity.CENTER);
            }
        }
        Dialog loadingDialog = builder.createDialog();
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        if (loadingDialog instanceof VDialog) {
            ((VDialog) loadingDialog).setSlideLocked(cancelable);
        }
        try {
            loadingDialog.show();
        } catch (Exception e) {
            WeatherLog.errorWithException("DialogUtils", "showLoadingDialog Exception", e);
        }
        return loadingDialog;
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. A null or missing
     * file is ignored, and a null listFiles result still lets the directory delete be tried.
     */
    public static void deleteRecursively(File file) {
        if (null != file && file.exists()) {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                if (null != childFiles) {
                    for (int i = 0; i < childFiles.length; i++) {
                        deleteRecursively(childFiles[i]);
                    }
                }
                file.delete();
            } else {
                if(file.exists()){
                    file.delete();
                }
            }
        }
    }

    /**
     * Accepts only http or https URLs whose host ends with an allowed suffix. Each entry gets a
     * leading dot, so "example.com" matches "api.example.com" but neither "badexample.com" nor the
     * bare "example.com" host. A malformed URL, a URL without a host or a null list gives false.
     */
    public static boolean isDomainAllowed(String inputUrl, String[] allowedList) {
        if (null == inputUrl || !(inputUrl.startsWith("http://") || inputUrl.startsWith("https://"))) {
            StringHelper.logTextInfo("inputUrl = ", inputUrl, "DomainUtils");
            return false;
        }
        try {
            URI uri = new URI(inputUrl);
            String domain = uri.getHost();
            if (allowedList != null) {
                for (String s : allowedList) {
                    if (!s.startsWith(".")) {
                        s = "." + s;
                    }
                    // Because of the length check, an entry of just "." matches no host.
                    if (domain != null && domain.endsWith(s) && s.length() >= 2) {
                        return true;
                    }
                }
            }
        } catch (URISyntaxException e) {
            WeatherLog.debug("DomainUtils", e.getMessage());
        }
        return false;
    }

    /**
     * Shows at most one dialog at a time by checking the static dialog field; the positive button
     * goes through LocationSettingsClickListener. The negative button carries DialogClickListener
     * only when isShowTask is true, and otherwise has no caller listener.
     */
    public static void showNoticeDialog(FragmentActivity activity, boolean isShowTask) {
        if (activity == null) {
            return;
        }
        // just show one dialog
        if (dialog != null) {
            return;
        }

        DialogInterface.OnClickListener settingsOnClickListener =
                new LocationSettingsClickListener(activity, 0);
        DialogInterface.OnClickListener cancelClickListener = new DialogClickListener(0);

        showDialog(activity, R.string.dialog_notice_title,
                R.string.dialog_notice_summary, R.string.dialog_now_open_location_btn,
                R.string.dialog_cancel_open_location_btn, settingsOnClickListener,
                isShowTask ? cancelClickListener : null, null);
    }

    /**
     * Dismisses the message dialog and, if it is showing, the loading dialog, logging any
     * exception. The finally block resets the dialog fields and loading flags on every path, which
     * lets showNoticeDialog show again.
     */
    public static void dismissDialogs() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            WeatherLog.error("DialogUtils", "cancelDialog error" + e.getMessage());
        } catch (Exception e) {
            WeatherLog.error("DialogUtils", "cancelDialog error" + e.getMessage());
        } finally {
            PreferenceUtils.dialog = null;
            PreferenceUtils.mLoadingShowing = false;
            PreferenceUtils.mLoadingPending = false;
            PreferenceUtils.loadingDialog = null;
        }
    }

    /**
     * The resource-id form with a neutral button; an id of 0 or less leaves that text out. The
     * neutral button has no listener of its own.
     */
    public static void showDialog(Context context, int title, int msg, int positive, int neutral, int negative,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener neutralListener,
                                  DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener,
                                  boolean canCancelByOutside) {
        // An id of 0 or less drops that text; for example, the -1 that showLocationSettingsDialog
        // passes as neutral gives no neutral button. neutralStyle is always false here.
        showDialog(context,
                title > 0 ? context.getString(title) : null,
                msg > 0 ? context.getString(msg) : null,
                positive > 0 ? context.getString(positive) : null,
                neutral > 0 ? context.getString(neutral) : null,
                negative > 0 ? context.getString(negative) : null,
                positiveListener,
                negativeListener,
                cancelListener,
                canCancelByOutside, false);
    }

    /** A yes/cancel question: the first listener answers the positive button, the second cancel. */
    public static void showChoiceDialog(Context context, int title, int msg, int positive,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        // Uses the shared cancel string as the negative text, and outside taps can cancel.
        showDialog(context, title, msg, positive, R.string.cancel, positiveListener, negativeListener, null);
    }

    /** Asks the user to turn location on; the positive button opens the location settings. */
    public static void showLocationSettingsDialog(Context context, boolean canCancelByOutside) {
        showDialog(context, R.string.open_location_title, R.string.desc_text_need_location, R.string.go_to_open, -1,
                R.string.cancel, (dialogInterface, which) -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        WeatherLog.error("SharedPreferencesUtil", "no location settings: " + e.getMessage());
                    }
                }, null, null, null, canCancelByOutside);
    }

    public static void showToast(Context context, int resId) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
