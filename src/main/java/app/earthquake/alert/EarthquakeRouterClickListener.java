/*
 * Handles dialog button presses for the earthquake router; the constructor that was used fixes the
 * kind. Kind 0 runs the same consent steps as the pad listener's accept path. Then, only when no
 * Bundle was passed, it routes the activity to the fragment named by the string. Kind 1 defers the
 * press by posting a dispatcher onto the given handler 200 ms later. The dispatcher carries this
 * listener, the dialog and the pressed button.
 */
package app.earthquake.alert;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.PermissionUtils;

public final class EarthquakeRouterClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Untyped so that both constructors can share the field. Kind 0 stores a Bundle here and a
     * route name in extra; kind 1 stores a Handler here and an inner listener in extra.
     */
    public final Object data;
    public final Object extra;
    public final Activity owner;

    // Privacy agreement click on the EarthquakeRouterActivity
    public EarthquakeRouterClickListener(EarthquakeRouterActivity owner, Bundle data, String extra) {
        this.kind = 0;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    // Choice dialog click, handled after a short delay
    public EarthquakeRouterClickListener(Handler data, DialogInterface.OnClickListener extra, FragmentActivity owner) {
        this.kind = 1;
        this.data = data;
        this.extra = extra;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                // The cast holds because only the kind-0 constructor sets kind 0, and it takes an
                // EarthquakeRouterActivity.
                EarthquakeRouterActivity owner = (EarthquakeRouterActivity) this.owner;
                VcdcTracker.clearInstance();
                DcReporter.instance = null;
                WeatherUtils.getInstance().getInstance();
                PermissionUtils.updateAuthorizationStatus(owner.getApplicationContext(), true);
                WeatherApplication.instance.initDomesticSdk();
                PermissionUtils.insertConsentRecord(20260109, 11903, 1, owner.activity);
                PermissionUtils.insertConsentRecord(20240312, 11980, 1, owner.activity);
                // A non-null Bundle ends the press after the consent steps. Only a null Bundle
                // leads to routeToFragment with the stored name.
                if ((Bundle) this.data == null) {
                    owner.routeToFragment((String) this.extra);
                    return;
                }
                return;
            }
            default: {
                // Only the kind-1 constructor stores a Handler here. A null handler would throw on
                // postDelayed.
                Handler handler = (Handler) this.data;
                handler.postDelayed(new androidx.activity.CodeDeliveryDispatcher(this, dialog, which, 8), 200L);
                return;
            }
        }
    }
}
