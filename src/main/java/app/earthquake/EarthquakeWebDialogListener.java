/*
 * Handles the buttons of a policy dialog shown by EarthquakeWebActivity, with the branch picked by
 * the constructor type rather than the pressed button. Type 0 records agreement: it clears the
 * tracker and reporter singletons, marks the policy agreed, stores authorized status, starts the
 * domestic SDK and inserts two consent records. Every other type stores refusal and dismisses the
 * policy dialogs. Then, on a foldable device with a handler, it posts ActionTask 22 after 300 ms;
 * otherwise it finishes the activity right away.
 */
package app.earthquake;

import android.content.DialogInterface;
import android.os.Handler;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.EarthquakeWebActivity;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.PermissionUtils;
import app.task2.ActionTask;

public final class EarthquakeWebDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public final EarthquakeWebActivity activity;

    public EarthquakeWebDialogListener(EarthquakeWebActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                VcdcTracker.clearInstance();
                DcReporter.instance = null;
                WeatherUtils.getInstance().markPolicyAgreed();
                PermissionUtils.updateAuthorizationStatus(activity.getApplicationContext(), true);
                WeatherApplication.instance.initDomesticSdk();
                PermissionUtils.insertConsentRecord(20260109, 11903, 1, activity.activity);
                PermissionUtils.insertConsentRecord(20240312, 11980, 1, activity.activity);
                return;
            default:
                EarthquakeWebActivity activity = this.activity;
                PermissionUtils.updateAuthorizationStatus(activity.getApplicationContext(), false);
                PermissionUtils.dismissPolicyDialogs();
                String[] strArr = EarthquakeWebActivity.ALLOWED_HOSTS;
                boolean isFoldable = DeviceUtils.IS_FOLDABLE_DEVICE;
                Handler handler = activity.handler;
                if (isFoldable && handler != null) {
                    handler.postDelayed(new ActionTask(activity, 22), 300L);
                    return;
                }
                activity.finish();
                // getIdentifier returns 0 when the platform animation name is missing, and
                // overridePendingTransition treats 0 as no animation; the enter animation is
                // passed first.
                int animExit = activity.getResources()
                    .getIdentifier("activity_close_exit", "anim", "android");
                int animEnter = activity.getResources()
                    .getIdentifier("activity_close_enter", "anim", "android");
                activity.overridePendingTransition(animEnter, animExit);
                return;
        }
    }
}
