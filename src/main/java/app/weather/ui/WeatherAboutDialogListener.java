/*
 * Handles the two buttons of the about screen's policy dialog, with the mode set at construction
 * choosing the branch. Mode 0 records agreement: it clears the two reporting singletons, marks the
 * policy agreed, stores authorization as true, starts the domestic SDK through the application
 * instance and inserts two consent records. Any other mode stores authorization as false,
 * dismisses the policy dialogs and closes the activity.
 */
package app.weather.ui;

import android.content.DialogInterface;
import android.os.Handler;

import com.vivo.weather.about.WeatherAboutActivity;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import com.vivo.weather.WeatherApplication;
import app.task2.ActionTask;

public final class WeatherAboutDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WeatherAboutActivity activity;

    public WeatherAboutDialogListener(WeatherAboutActivity weatherAboutActivity, int mode) {
        this.mode = mode;
        this.activity = weatherAboutActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                VcdcTracker.clearInstance();
                DcReporter.instance = null;
                WeatherUtils.getInstance().markPolicyAgreed();
                PermissionUtils.updateAuthorizationStatus(this.activity.getApplicationContext(), true);
                WeatherApplication.instance.initDomesticSdk();
                PermissionUtils.insertConsentRecord(20260109, 11903, 1, this.activity.activity);
                PermissionUtils.insertConsentRecord(20240312, 11980, 1, this.activity.activity);
                return;
            default:
                WeatherAboutActivity weatherAboutActivity = this.activity;
                PermissionUtils.updateAuthorizationStatus(weatherAboutActivity.getApplicationContext(), false);
                PermissionUtils.dismissPolicyDialogs();
                Indexable.SearchIndexProvider searchIndexProvider = WeatherAboutActivity.SEARCH_INDEX_DATA_PROVIDER;
                // On a foldable device with a non-null handler, closing is handed to ActionTask
                // code 10 after 300 ms and the method returns early, so the transition below is
                // not applied on that path; a null handler falls through to the immediate finish.
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    Handler handler = weatherAboutActivity.handler;
                    if (handler != null) {
                        handler.postDelayed(new ActionTask(weatherAboutActivity, 10), 300L);
                        return;
                    }
                }
                weatherAboutActivity.finish();
                // The close animations are looked up by name in the framework package; an unknown
                // name yields 0, which overridePendingTransition treats as no animation.
                int identifier = weatherAboutActivity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                weatherAboutActivity.overridePendingTransition(weatherAboutActivity.getResources().getIdentifier("activity_close_enter", "anim", "android"), identifier);
                return;
        }
    }
}
