package androidx.room;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.preference.PreferenceClickCallback;

import animation2.OnEndListener;
import animation2.OnStartListener;
import app.common.KNLog;

import com.quadedor.news.base.net.inside.ICookieFetcher;
import com.quadedor.news.base.net.inside.IParamsFetcher;
import com.quadedor.news.base.net.inside.UrlEncryptPolicy;
import com.vivo.weather.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless callbacks; kind chooses the role.
 * Kinds: 7 URL sign policy of the news requests (the URL is used as it is), 8 common request
 * parameters and 9 cookies of the news requests (none), 10 secure store log callback (held only),
 * 11 like-state sync result, 13 animation start and 14, 15 animation end of light effects (nothing
 * to do), 16 notice switch click of the settings screen (stores the switch's new state).
 */
public final class StatelessCallbackDispatcher implements IParamsFetcher, ICookieFetcher, UrlEncryptPolicy, OnStartListener, OnEndListener, PreferenceClickCallback {
    public final int kind;

    public StatelessCallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // IParamsFetcher, ICookieFetcher
    public final Map<String, String> fetch() {
        return new HashMap<>();
    }

    @Override // com.quadedor.news.base.net.inside.UrlEncryptPolicy
    public final String getEncrypt(String url) {
        return url;
    }

    @Override // animation2.OnStartListener
    public final void onStart() {
    }

    @Override // animation2.OnEndListener
    public final void onEnd() {
    }

    @Override // androidx.preference.PreferenceClickCallback
    public final void h(Preference preference) {
        // The click has already toggled the switch: weather_alert_notification is kept as
        // weather_alert_notice_setting (likewise unusual and service), which the screen and the
        // notices read.
        if (this.kind == 16 && preference instanceof TwoStatePreference) {
            PreferenceUtils.putBoolean2(preference.getKey().replace("_notification", "_notice_setting"),
                    ((TwoStatePreference) preference).isChecked());
        }
    }

    /**
     * Result of a remote call made for this callback.
     */
    public final void onResult(Bundle result) {
        if (this.kind == 11) {
            KNLog.logDebug("KNWarmUpManager", "syncLikeState result: " + result);
        }
    }
}
