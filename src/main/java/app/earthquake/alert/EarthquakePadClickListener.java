/*
 * Handles a button press on a dialog shown by the pad search activity; the kind given to the
 * constructor picks the outcome. Kind 0 accepts: it drops the cached tracker and reporter
 * instances, sets the authorization status to granted, starts the domestic SDK and writes two
 * consent records. Any other kind revokes authorization, dismisses the policy dialogs and closes
 * the activity. The close happens at once, or after 300 ms through WeatherTaskRunnable kind 0 on
 * foldable devices that have a handler.
 */
package app.earthquake.alert;

import android.content.DialogInterface;
import android.os.Handler;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.PermissionUtils;

public final class EarthquakePadClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 takes the accept path, and every other value takes the
     * default path.
     */
    public final int kind;
    public final EarthquakeRouterPadSearchActivity activity;

    public EarthquakePadClickListener(EarthquakeRouterPadSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                EarthquakeRouterPadSearchActivity target = this.activity;
                VcdcTracker.clearInstance();
                DcReporter.instance = null;
                WeatherUtils.getInstance().getInstance();
                PermissionUtils.updateAuthorizationStatus(target.getApplicationContext(), true);
                WeatherApplication.instance.initDomesticSdk();
                // Both records get fixed numeric arguments and the flag 1. They are written only
                // after the status is granted and the SDK has been started.
                PermissionUtils.insertConsentRecord(20260109, 11903, 1, target.activity);
                PermissionUtils.insertConsentRecord(20240312, 11980, 1, target.activity);
                return;
            }
            default: {
                EarthquakeRouterPadSearchActivity target = this.activity;
                PermissionUtils.updateAuthorizationStatus(target.getApplicationContext(), false);
                PermissionUtils.dismissPolicyDialogs();
                Indexable.SearchIndexProvider searchIndexProvider = EarthquakeRouterPadSearchActivity.SEARCH_INDEX_DATA_PROVIDER;
                // A foldable device with a handler defers the close by 300 ms and returns early.
                // Without a handler it falls through to the immediate finish below.
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    Handler handler = target.handler;
                    if (handler != null) {
                        handler.postDelayed(new WeatherTaskRunnable(target, 0), 300L);
                        return;
                    }
                }
                target.finish();
                // getIdentifier returns 0 when the platform has no animation with that name, and
                // overridePendingTransition treats 0 as no animation. The enter animation is
                // passed first.
                int exitAnimRes = target.getResources().getIdentifier("activity_close_exit", "anim", "android");
                int enterAnimRes = target.getResources().getIdentifier("activity_close_enter", "anim", "android");
                target.overridePendingTransition(enterAnimRes, exitAnimRes);
                return;
            }
        }
    }
}
