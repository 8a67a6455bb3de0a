/*
 * Handles clicks on the two buttons of the policy agreement screen: action 0 runs the decline path
 * and any other value runs the accept path. Both paths reach the host activity through
 * privacyView.mContentHelper, and a click does nothing while that helper is null.
 * WeatherUtils.isPolicyUpdated picks the sub-path in each case. Declining either closes every
 * activity or records authorization as false and then leaves the screen in one of three ways.
 * Accepting records authorization as true, writes consent records, initializes the domestic SDK,
 * hands a launcher launch on when one is flagged, and finishes the activity.
 */
package app.dialog.listener;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherPolicyAgreementActivity;
import com.vivo.weather.WeatherRequestCallback;
import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;

/**
 * Listener for handling click events on the privacy compliance view.
 */
public final class PolicyButtonClickListener implements View.OnClickListener {
    // Action identifier to determine the type of click event
    public final int action;
    // Reference to the VBasePrivacyComplianceView to handle view-specific logic
    public final VBasePrivacyComplianceView privacyView;

    /**
     * The caller picks the behaviour here: 0 means the decline handler and any other value means
     * the accept handler. The value is final for the listener's lifetime.
     */
    public PolicyButtonClickListener(VBasePrivacyComplianceView view, int actionType) {
        action = actionType;
        privacyView = view;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Check if the privacy view has a listener set
                WeatherRequestCallback contentHelper = privacyView.mContentHelper;
                // A null mContentHelper makes the click a no-op. Each branch casts
                // contentHelper.host to WeatherPolicyAgreementActivity, so a host of any other
                // type would throw ClassCastException.
                if (contentHelper != null) {
                    // Handle disagree button click based on the weather policy
                    if (WeatherUtils.isPolicyUpdated) {
                        WeatherLog.debug("WeatherPolicyAgreementActivity", "Click disagree");
                        WeatherUtils.clearSessionState();
                        WeatherApplication.finishAllActivities();
                    } else {
                        WeatherLog.debug("WeatherPolicyAgreementActivity", "disagreeButton click");
                        // Update the authorization status to false
                        PermissionUtils.updateAuthorizationStatus(((WeatherPolicyAgreementActivity) contentHelper.host).getApplicationContext(), false);
                        // If the app is launched from settings, finish all activities
                        if (WeatherUtils.isLaunchedFromSettings(((WeatherPolicyAgreementActivity) contentHelper.host))) {
                            // A launch from settings closes the whole app. A launch flagged
                            // fromSystemSetting only finishes this activity, with result code
                            // 1002. Any other launch falls through to the home screen.
                            WeatherApplication.finishAllActivities();
                        } else if (((WeatherPolicyAgreementActivity) contentHelper.host).fromSystemSetting) {
                            // Set result to indicate that the dialog was disagreed with
                            ((WeatherPolicyAgreementActivity) contentHelper.host).setResult(1002);
                            // setResult has already stored 1002 for whatever started this activity
                            // for a result. The isFinishing check keeps finish from being called
                            // again on an activity that is already closing.
                            if (!((WeatherPolicyAgreementActivity) contentHelper.host).isFinishing()) {
                                ((WeatherPolicyAgreementActivity) contentHelper.host).finish();
                            }
                        } else {
                            // Start the home activity if none of the above conditions are met
                            Intent homeIntent = new Intent("android.intent.action.MAIN");
                            // MAIN with the HOME and DEFAULT categories resolves to the device's
                            // home screen. This activity is left running beneath it rather than
                            // finished.
                            homeIntent.addCategory("android.intent.category.HOME");
                            homeIntent.addCategory("android.intent.category.DEFAULT");
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // If startActivity fails, for example because no activity matches, the
                            // error is logged and the user stays on the agreement screen.
                            try {
                                ((WeatherPolicyAgreementActivity) contentHelper.host).startActivity(homeIntent);
                            } catch (Exception e) {
                                StringHelper.logErrorWithBuilder(e, new StringBuilder("startActivity error : "), "WeatherPolicyAgreementActivity");
                            }
                        }
                    }
                }
                break;
            default:
                // Handle agree button click
                WeatherRequestCallback callback = privacyView.mContentHelper;
                if (callback != null) {
                    WeatherLog.debug("WeatherPolicyAgreementActivity", "agreeButton click");
                    // Agreement is marked first and then authorization is set to true, so both are
                    // stored before any SDK setup or finish below.
                    WeatherUtils.getInstance().markPolicyAgreed();
                    // Update the authorization status to true
                    PermissionUtils.updateAuthorizationStatus(((WeatherPolicyAgreementActivity) callback.host).getApplicationContext(), true);
                    // In the updated-policy path, the two consent records take their version
                    // numbers from PermissionUtils.policyVersion and agreementVersion. The
                    // first-time path below uses fixed literals instead.
                    if (WeatherUtils.isPolicyUpdated) {
                        PermissionUtils.insertConsentRecord(PermissionUtils.policyVersion, 11902, 1, (WeatherPolicyAgreementActivity) callback.host);
                        PermissionUtils.insertConsentRecord(PermissionUtils.agreementVersion, 11980, 1, (WeatherPolicyAgreementActivity) callback.host);
                        WeatherApplication.instance.initDomesticSdk();
                        WeatherUtils.clearSessionState();
                        Intent launchIntent = ((WeatherPolicyAgreementActivity) callback.host).intent;
                        // The launch is handed to LauncherSkipActivity only when the launch intent
                        // exists and carries from_launcher set to true. A missing extra reads as
                        // false.
                        if (launchIntent != null && launchIntent.getBooleanExtra("from_launcher", false)) {
                            WeatherPolicyAgreementActivity activity = (WeatherPolicyAgreementActivity) callback.host;
                            LauncherSkipActivity.handleLaunch(activity.activityRef, activity.intent);
                        }
                        ((WeatherPolicyAgreementActivity) callback.host).finish();
                    } else {
                        // In the first-time path, the VcdcTracker instance is fetched without
                        // keeping the result, and DcReporter's static instance is cleared before
                        // the SDK is initialized.
                        VcdcTracker.getInstance();
                        DcReporter.instance = null;
                        WeatherApplication.instance.initDomesticSdk();
                        if (!WeatherUtils.isWeatherProviderAuthorized(((WeatherPolicyAgreementActivity) callback.host).activityRef)) {
                            // Settings.Secure.putInt needs a system-level permission and throws
                            // SecurityException without it. The failure is caught and logged, and
                            // acceptance continues. The flag is written only when the provider is
                            // not already authorized.
                            try {
                                Settings.Secure.putInt(((WeatherPolicyAgreementActivity) callback.host).activityRef.getContentResolver(), "weather_provider_sensitive_behavior", 1);
                            } catch (Exception e) {
                                WeatherLog.error("WeatherPolicyAgreementActivity", "set weather provider error!", e);
                            }
                        }
                        LightWebHelper.getInstance().setIds(((WeatherPolicyAgreementActivity) callback.host).activityRef);
                        PermissionUtils.insertConsentRecord(20260109, 11903, 1, ((WeatherPolicyAgreementActivity) callback.host).activityRef);
                        PermissionUtils.insertConsentRecord(20240312, 11980, 1, ((WeatherPolicyAgreementActivity) callback.host).activityRef);
                        // Only this first-time path replaces the finish transition with the agree
                        // animations. The updated-policy path finishes with the default
                        // transition.
                        Intent launchIntent = ((WeatherPolicyAgreementActivity) callback.host).intent;
                        if (launchIntent != null && launchIntent.getBooleanExtra("from_launcher", false)) {
                            WeatherPolicyAgreementActivity activity = (WeatherPolicyAgreementActivity) callback.host;
                            LauncherSkipActivity.handleLaunch(activity.activityRef, activity.intent);
                        }
                        ((WeatherPolicyAgreementActivity) callback.host).finish();
                        ((WeatherPolicyAgreementActivity) callback.host).overridePendingTransition(R.anim.policy_agree_enter, R.anim.policy_agree_exit);
                    }
                }
                break;
        }
    }
}
