/*
 * When the upgrade library asks the app to exit, ends the process with status 0; any exception
 * that System.exit throws is logged rather than propagated.
 */
package com.vivo.weather;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

public final class ExitApplicationCallback implements OnExitApplicationCallback {
    public ExitApplicationCallback() {
    }

    @Override
    public final void onExitApplication() {
        try {
            System.exit(0);
        } catch (Exception e) {
            com.vivo.adsdk.ads.splash.LogLineUtils.C(e, new StringBuilder("onExitApplication exception:"),
                    "WeatherVersionUpgradeManager");
        }
    }
}
