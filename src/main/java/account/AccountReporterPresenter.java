/*
 * Reports the host app's package, version and SDK version details to an external account command
 * service, once for each combination of package, versionCode and SDK version, and starts a web
 * activity when a load fails. reportSdkInfo checks the context and three environment conditions,
 * then builds a preferences key and skips the report when that key is already marked true.
 * Otherwise it wraps the details in a Command and either executes it on the bound service or
 * queues it and binds. onLoadFailed sends the url field, which reportSdkInfo overwrites with that
 * key.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bumptech.glide.CommonUtils;
import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.bumptech.glide.AppEnvironmentUtils;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.weather.utils.LightWebCallback;

import app.ui.WeatherRouter;

import command.Command;
import command.CommandServiceManager;
import command.DelegateHolder;
import command.ThreadPoolConfig;

import account.info.AppPackageInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountReporterPresenter implements LightWebCallback {

    /**
     * Must be set before either method runs; reportSdkInfo returns silently when it is null.
     */
    public Context context;
    /**
     * Also serves as the report key: reportSdkInfo overwrites it with
     * packageName_versionCode_sdkVersionCode, and onLoadFailed sends whatever value it holds last
     * as the "url" extra.
     */
    public String url;

    public final void reportSdkInfo() {
        Context context = this.context;
        if (context == null) {
            return;
        }

        // All three checks must pass; otherwise nothing is read, sent or stored.
        boolean canUseApi = AppEnvironmentUtils.x() && ViewAnimatorListenerAdapter.r() && ViewAnimatorListenerAdapter.e(context);

        if (!canUseApi) {
            return;
        }
        // Example: package com.example.app, versionCode 120 and sdkVersionCode 5 give the key
        // "com.example.app_120_5", so any version change produces a new key and a fresh report.
        StringBuffer stringBuffer = new StringBuffer()
                .append(AppPackageInfo.getInstance().packageName)
                .append("_")
                .append(AppPackageInfo.getInstance().versionCode)
                .append("_")
                .append(AppPackageInfo.getInstance().sdkVersionCode);
        url = stringBuffer.toString();

        boolean b = Boolean.valueOf(false);
        try {
            // A failed read leaves b false, so an unreadable preference counts as not yet reported
            // and the report is sent again.
            SharedPreferences sharedPreferences = context.getSharedPreferences("accountSdk_shared_info", Context.MODE_PRIVATE);
            b = sharedPreferences.getBoolean(url, false);
        } catch (Exception e) {
            ResponsiveDisplayUtils.logError("AccountPreferencesHelper", "getBoolean failed key: " + url);
        }

        Boolean hasPreferencesReportValue = b;


        ResponsiveDisplayUtils.logInfo("ReporterPresenter", "hasReported: " + hasPreferencesReportValue);
        if (hasPreferencesReportValue == false) {
            Bundle bundle = new Bundle();
            bundle.putString("sdkAppPackage", AppPackageInfo.getInstance().packageName);
            bundle.putString("sdkAppVersionName", AppPackageInfo.getInstance().versionName);
            bundle.putString("sdkAppVersionCode", String.valueOf(AppPackageInfo.getInstance().versionCode));
            bundle.putString("accountSdkVersionCode", String.valueOf(AppPackageInfo.getInstance().sdkVersionCode));
            bundle.putString("passportSdkVersionCode", String.valueOf(AppPackageInfo.getInstance().passportSdkVersion));
            bundle.putString("sdkAppIsSystemApp", AppPackageInfo.getInstance().isSystemApp ? "system" : "non-system");

            String timestamp = String.valueOf(System.currentTimeMillis());
            ResponsiveDisplayUtils.logDebug("CommandExecutor", "reporterEvents");
            // Each report gets a new Command, built from the current time in milliseconds and the
            // bundle of six string fields.
            Command command = new Command(timestamp, bundle);
            String tag = command.tag;
            ResponsiveDisplayUtils.logDebug(tag, "Command start");
            command.packageName = AppEnvironmentUtils.s(CommonUtils.requireAppContext());
            CommandServiceManager serviceManager = CommandServiceManager.getInstance();
            // The command is recorded as current on the shared manager before either branch runs.
            serviceManager.currentCommand = command;
            ResponsiveDisplayUtils.logInfo("CommandServiceManager",
                    new StringBuilder("bindCommandService  -- isBound:").append(serviceManager.bound)
                            .append(" -- aidl is null:").append(serviceManager.service == null).toString());
            // The command runs at once only when the bound flag and the service are both set; a
            // bound flag without a service still takes the queue-and-bind path.
            if (serviceManager.bound && serviceManager.service != null) {
                ResponsiveDisplayUtils.logDebug("CommandServiceManager", "Service is Connected");
                // createCommand() runs on both paths before the command is either executed or queued.
                command.createCommand();
                DelegateHolder commandManager = DelegateHolder.getInstance();
                ResponsiveDisplayUtils.logDebug("CommandManager", "addCommand commandID : " + command.commandId);
                ((CopyOnWriteArrayList) commandManager.delegate).add(command);
                ResponsiveDisplayUtils.logDebug(tag, "Command operation");
                command.execute();
            } else {
                // Queue the command and bind the account command service
                ResponsiveDisplayUtils.logDebug("CommandServiceManager", "Service is not Connected");
                command.createCommand();
                // The command waits in pendingCommands. BIND_AUTO_CREATE lets the bind start the
                // service if it is not running, and the logged value only says whether the bind
                // request was accepted.
                serviceManager.pendingCommands.add(command);
                Context appContext = CommonUtils.requireAppContext();
                Intent intent = new Intent("com.evmerel.account.commandService");
                intent.setPackage("com.evmerel.account");
                ResponsiveDisplayUtils.logDebug("CommandServiceManager",
                        "bindServiceEnd = " + appContext.bindService(intent, serviceManager.connection, Context.BIND_AUTO_CREATE));
            }

            // The flag is written right after dispatch, not after the service confirms anything,
            // so a queued command still counts as reported; apply() writes asynchronously.
            String str = url;
            try {
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("accountSdk_shared_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                edit.putBoolean(str, true);
                edit.apply();
            } catch (Exception e) {
                ResponsiveDisplayUtils.logError("AccountPreferencesHelper", "setBoolean failed key: " + str);
            }
        }
    }

    @Override
    public final void onLoadFailed() {
        // Returns without doing anything when the class lookup yields null; the class is looked up
        // again for the Intent.
        if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") == null) {
            return;
        }
        Class<?> activityClass = WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity");
        Context context = this.context;
        Intent intent = new Intent(context, activityClass);
        // is_from_banner is always true.
        intent.putExtra("url", url);
        intent.putExtra("is_from_banner", true);
        context.startActivity(intent);
    }
}
