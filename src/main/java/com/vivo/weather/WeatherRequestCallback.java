/*
 * Groups five unrelated callbacks behind one object whose host field is cast to a different type
 * in each callback. The callbacks are a Volley URL rewriter that swaps a host name for an HttpDNS
 * address, the upgrade SDK's language code and query result, an accessibility command that flips
 * the switch of WeatherBgAnimSetting, and the earthquake request's success and failure handlers on
 * WeatherMain. Each method assumes host has the type it casts to, so an instance built with one
 * kind of host throws ClassCastException when another kind's callback runs.
 */
package com.vivo.weather;

import android.content.Context;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.vivo.httpdns.HttpDnsService;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.interfaces.ILanguageCode;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;

import app.earthquake.RequestCallback2;

import java.net.URL;

public final class WeatherRequestCallback implements HurlStack.UrlRewriter, AccessibilityViewCommand, RequestCallback2, ILanguageCode, OnUpgradeQueryListener
{
    /**
     * A Context for getLanguageCode, a WeatherBgAnimSetting for perform, and a WeatherMain for
     * onError and onSuccess.
     */
    public final Object host;

    public WeatherRequestCallback(Object object)
    {
        super();
        this.host = object;
    }

    // Replaces the host of the URL with the first IP resolved through HttpDNS.
    public final String rewriteUrl(String originalUrl) {
        URL url = null;
        try {
            url = new URL(originalUrl);
            String host = url.getHost();
            // The local host shadows the field here. A null or empty answer leaves url as the
            // parse of the original.
            String[] ipsByHostSync = HttpDnsService.getIpsByHostSync(host);
            if(ipsByHostSync != null && ipsByHostSync.length > 0 && (ipsByHostSync[0] != null)) {
                // Only the first occurrence of the host text is replaced, so a later repeat of it
                // in the path or query stays unchanged.
                url = new URL(originalUrl.replaceFirst(host, ipsByHostSync[0]));
                WeatherLog.info("WeatherApplication", "rewriteUrl: " + url.toString());
            }
        }
        catch(Exception e) {
            // A malformed URL leaves url null, and a failed second parse keeps the first parse, so
            // the request always gets some URL back.
            WeatherLog.error("WeatherApplication", "rewriteUrl error: " + e.getMessage());
        }

        return url != null ? url.toString() : originalUrl;
    }

    @Override
    public final String getLanguageCode() {
        // The upgrade SDK takes this resource string as its language code.
        return ((Context)this.host).getString(com.vivo.localehelper.R.string.match_language);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // When the switch is checked the switch is unchecked, otherwise checked. Each branch announces
        // its matching string, and true reports the action as handled.
        if(((WeatherBgAnimSetting)this.host).mSwitch.isChecked()) {
            ((WeatherBgAnimSetting)this.host).mSwitch.setChecked(false);
            DescriptionUtils.announceForAccessibility(((WeatherBgAnimSetting)this.host), ((WeatherBgAnimSetting)this.host).getString(R.string.vivo_icon_switch_close));
        }
        else {
            ((WeatherBgAnimSetting)this.host).mSwitch.setChecked(true);
            DescriptionUtils.announceForAccessibility(((WeatherBgAnimSetting)this.host), ((WeatherBgAnimSetting)this.host).getString(R.string.vivo_icon_switch_open));
        }

        return true;
    }

    @Override
    public final void onError(VolleyError error) {
        WeatherLog.verbose("WeatherMain", "openEarthquakeDialog onRequestFail");
        // Closes any pending progress dialog first, so a failure never leaves it on screen.
        if(((WeatherMain)this.host).earthquakeDialog != null) {
            ((WeatherMain)this.host).earthquakeDialog.dismiss();
            ((WeatherMain)this.host).earthquakeDialog = null;
        }

        ((WeatherMain)this.host).setEarthquakeState(false);
        // The flag tells showEarthquakeError whether the failure came from the network.
        if((error instanceof NetworkError) || (error instanceof NoConnectionError)) {
            WeatherMain.showEarthquakeError(((WeatherMain)this.host), true);
        }
        else {
            WeatherMain.showEarthquakeError(((WeatherMain)this.host), false);
        }
    }

    @Override
    public final void onUpgradeQueryResult(AppUpdateInfo info) {
        if(info != null) {
            WeatherLog.verbose("WeatherVersionUpgradeManager", "userUpgradeCheck  info=" + info + ", needUpdate=" + info.needUpdate + ", originalLevel=" + info.originalLevel);
        }

        // This runs even when info is null; null only skips the log line. No listener: the SDK
        // shows its own download progress.
        UpgrageModleHelper.getInstance().doDownloadProgress(info, null);
    }

    @Override
    public final void onSuccess() {
        WeatherLog.verbose("WeatherMain", "openEarthquakeDialog onRequestSuccess");
        if(((WeatherMain)this.host).earthquakeDialog != null) {
            ((WeatherMain)this.host).earthquakeDialog.dismiss();
            ((WeatherMain)this.host).earthquakeDialog = null;
        }

        // Marks the earthquake settings as enabled in preferences before the screen state follows,
        // then reports the switch change.
        PreferenceUtils.setEasRelatedSettings(true);
        ((WeatherMain)this.host).setEarthquakeState(true);
        DcReporter.getInstance().reportEarthquakeSwitch(false, true);
    }
}
