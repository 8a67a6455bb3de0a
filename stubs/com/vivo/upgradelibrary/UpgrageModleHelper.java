package com.vivo.upgradelibrary;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.ILanguageCode;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * Stand-in for the self-upgrade SDK's entry (com.vivo.upgradelibrary.UpgrageModleHelper). No
 * upgrade server is reachable here: a query answers on the main thread that no newer version
 * exists, and nothing is ever downloaded or installed.
 */
public final class UpgrageModleHelper {
    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();

    private final Builder builder = new Builder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private Identifier identifier;
    private ILanguageCode languageCode;

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    /** No forced upgrade is ever pending, so there is nothing to recover. */
    public static boolean tryToRecoveryForForceUpgrade() {
        return false;
    }

    public void initialize(Application application, Identifier identifier) {
        this.application = application;
        this.identifier = identifier;
    }

    public void setLanguageCode(ILanguageCode languageCode) {
        this.languageCode = languageCode;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void doQueryProgress(UpgradeConfigure configure, final OnUpgradeQueryListener listener,
            OnExitApplicationCallback exitCallback) {
        if (listener == null) {
            return;
        }
        final AppUpdateInfo info = new AppUpdateInfo();
        info.needUpdate = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUpgradeQueryResult(info);
            }
        });
    }

    /** Downloads only what a query offered; the stand-in never offers an update. */
    public void doDownloadProgress(AppUpdateInfo info, Object downloadListener) {
    }

    public void doStopQuery() {
    }

    /** Display settings of the SDK's upgrade dialogs. */
    public static final class Builder {
        private int nightMode;
        private boolean useThemeMapping = true;

        public Builder setNightMode(int nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Builder setIsUseThemeMapping(boolean useThemeMapping) {
            this.useThemeMapping = useThemeMapping;
            return this;
        }
    }
}
