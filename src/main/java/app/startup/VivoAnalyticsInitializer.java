/*
 * Initializes the Vivo analytics SDK. It registers three app ids with VivoSDKTracker, gives each
 * the same Config, adjusts the default expose config's reporting flags and installs tracker hooks.
 * The static sdkInitialized flag turns later calls into no-ops. The flag is set only after every
 * step completes, so an exception partway through leaves it false and the next call starts over.
 */
package app.startup;

import android.content.Context;

import account.core.AccountSdkInitHelper;
import androidx.appcompat.app.CallbackTargetHolder;
import app.background.ExposeConfig;
import app.contexthandler.ContextHandler;
import app.news.report.ReportSender;

import com.quadedor.news.base.utils.KNSystemUtils;
import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.Config;

import com.vivo.expose.model.DefaultExpose;
import tracker.TrackerHooks;

/**
 * 埋点统计初始化器
 * 负责初始化数据统计SDK
 */
public final class VivoAnalyticsInitializer extends ContextHandler {
    /**
     * 账号SDK初始化助手实例
     */
    public static final AccountSdkInitHelper defaultCallback;

    /**
     * 是否已初始化
     */
    public static boolean sdkInitialized;

    static {
        defaultCallback = new AccountSdkInitHelper();
        VivoAnalyticsInitializer.sdkInitialized = false;
    }

    @Override
    public final void handle(final Context context) {
        if (VivoAnalyticsInitializer.sdkInitialized) {
        } else {
            // 156 is the first of the three ids; it is also stored as ReportSender.reportId.
            final String appId = String.valueOf(156);
            final String appVersionName = KNSystemUtils.getAppVersionName();
            VivoTracker.init(context);
            VivoSDKTracker.init(context, appId, appVersionName);
            VivoSDKTracker.init(context, String.valueOf(203), appVersionName);
            VivoSDKTracker.init(context, String.valueOf(7), appVersionName);
            ReportSender.reportId = appId;
            // The loop covers the same three ids passed to init above. Each gets its own Config
            // built with identifiers 60, shared reporting and merged immediate reporting enabled.
            final int[] args = {156, 203, 7};
            for (int i = 0; i < 3; ++i) {
                final int j = args[i];
                final Config.Builder builder = new Config.Builder();
                builder.setIdentifiers(60).setSharedReport(true).setImdMergeReportEnable(true);
                final Config config = builder.build();
                VivoSDKTracker.setConfig(String.valueOf(j), config);
            }
            final ExposeConfig exposeConfig = DefaultExpose.defaultConfig;
            // reportAtDelayed is set first because reportAtExposeEnd copies it. shouldReport is
            // recomputed from isReportConsistent after each change, so it reflects both flags.
            exposeConfig.reportAtDelayed = true;
            exposeConfig.shouldReport = exposeConfig.isReportConsistent();
            exposeConfig.reportAtExposeEnd = exposeConfig.reportAtDelayed;
            exposeConfig.shouldReport = exposeConfig.isReportConsistent();
            // The hooks are static, so they are installed once alongside the flag.
            TrackerHooks.filePath = new CallbackTargetHolder(this, 10);
            TrackerHooks.appContext = VivoAnalyticsInitializer.defaultCallback;
            VivoAnalyticsInitializer.sdkInitialized = true;
        }
    }

}
