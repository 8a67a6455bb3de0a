/*
 * Static helpers for the app's consent and policy flow: showing agreement dialogs, storing the
 * user's choices in preferences and passing those choices to background tasks and a network
 * request. Dialogs are kept in static fields, so showPolicyAlertDialog and dismissPolicyDialogs
 * share one policy dialog. URLSpanNoUnderline and the link spans built in showPolicyAlertDialog
 * make parts of the policy text clickable. A URL containing "permission" opens an in-app details
 * dialog, and any other URL goes to an external viewer. Consent and authorization results are
 * written to preferences at once, and the slower provider or task work runs on the application
 * executor.
 */
package com.vivo.weather.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import callbacks.RequestCallback;
import com.android.volley.VolleyError;
import app.dialog.VDialog;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherPolicyAgreementActivity;
import dialogs.DialogBuilder;
import earthquake.EarthquakeSwitchRequest;
import policydialog.PolicyDialog;

import vivo.util.VLog;

public final class PermissionUtils {
    /**
     * Content provider that insertConsentRecord probes before queueing its background insert task.
     */
    public static final Uri consentRecordUri = Uri.parse("content://com.vivo.abe.user.conset.record.provider");
    /**
     * Replaced with a new dialog each time a permission link is clicked.
     */
    public static Dialog permissionUseDialog;
    public static ContentProviderClient providerClient;
    @SuppressLint("all")
    public static PolicyDialog policyAlertDialog;
    public static VDialog providerPolicyAlertDialog;

    /**
     * Unlike URLSpanNoUnderline.onClick, this sets no intent flags. A missing handler is only
     * logged, so the caller gets no signal that nothing opened.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WeatherLog.error("URLSpanNoUnderline", "Actvity was not found for intent,", e);
        }
    }

    /**
     * Every preference change here is written before the network request is sent, so the switch is
     * on locally whatever the request's outcome.
     */
    public static void agreeEarthquakePolicy(Context context) {
        SpUtils.setEarthquakeEnabled(true);
        SpUtils.putBoolean("need_show_earthquake_switch_on_dialog", false);
        SpUtils.putBoolean("earthquake_night_reminder_dot_need_show", true);
        SpUtils.putInt(1, "earthquake_setting_night_reminder_dot");
        SpUtils.putBoolean("earthquake_service_dot_need_show", false);
        EarthquakeSwitchRequest.send(context, 1, new RequestCallback() {
            @Override
            public void onRequestSuccess() {
                WeatherLog.info("PermissionUtils", "agreeed earthquake onRequestSuccess");
                NotifyStatistics.refresh();
                NotifyStatistics.report(false, true);
            }

            @Override
            public void onRequestFail(VolleyError volleyError) {
                WeatherLog.info("PermissionUtils", "agreeed earthquake onRequestFail");
                // A failed request leaves the local switch on and records the pending server
                // update in this flag.
                SpUtils.putBoolean("need_request_earthquake_switch_on", true);
            }
        }, true);
    }

    /**
     * Clickable span whose action depends on its URL: permission URLs open a local dialog and all
     * others open an external view.
     */
    public static final class URLSpanNoUnderline extends URLSpan {
        protected URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public final void onClick(View view) {
            Uri uri = Uri.parse(getURL());
            Context context = view.getContext();
            // The match is a plain, case-sensitive substring test, so any URL with "permission"
            // anywhere in it takes this branch.
            if (getURL().contains("permission")) {
                VLog.d("PermissionUtils", "permissionUseDialog!");
                View inflate = LayoutInflater.from(context).inflate(R.layout.notice_info_permission_use_details, null);
                TextView textView = inflate.findViewById(R.id.permission_use_details_dismiss);
                WeatherUtils.applyFont((TextView) inflate.findViewById(R.id.permission_use_details_text), 750);
                DialogBuilder builder = new DialogBuilder(context, -2);

                builder.controller.w(inflate);
                permissionUseDialog = builder.create();
                // Making the dialog non-cancelable means the dismiss view below is the way to
                // close it.
                permissionUseDialog.setCancelable(false);
                Dialog dialog = permissionUseDialog;
                if (dialog instanceof VDialog) {
                    ((VDialog) dialog).setSlideLocked(false);
                }
                textView.setOnClickListener(new PermissionDialogDismissListener());
                if (!permissionUseDialog.isShowing()) {
                    permissionUseDialog.show();
                }
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.putExtra("com.android.browser.application_id", context.getPackageName());
                // The intent is started from a view's context, which may not be an Activity, so
                // this flag is set here but not in openUrl.
                intent.setFlags(268435456);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.error("URLSpanNoUnderline", "Actvity was not found for intent,", e);
                }
            }
        }

        @Override // android.text.style.URLSpan, android.text.style.ClickableSpan, android.text.style.CharacterStyle
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Case-insensitive indexOf. The bound check stops a match from running past the end, so a
     * needle longer than the text gives -1. Example: searching "Privacy Policy" for "policy" fails
     * at 0 to 7 and matches at 8. An empty needle matches at 0 unless the text is also empty, in
     * which case the loop never runs and -1 is returned.
     */
    private static int indexOfIgnoreCase(String str, String str2) {
        for (int i = 0; i < str.length(); i++) {
            if (i <= str.length() - str2.length() && str.regionMatches(true, i, str2, 0, str2.length())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * If the provider cannot be acquired, the call only logs the three values and drops the
     * record. Otherwise the insert is handed to the executor and this method returns before it
     * runs.
     */
    public static void insertConsentRecord(int int_version, int int_type, int int_agree, Context context) {
        try {
            providerClient = context.getContentResolver().acquireContentProviderClient(consentRecordUri);
        } catch (Exception e) {
            WeatherLog.error("PermissionUtils", "insertToABE error!", e);
        }
        // The client is only acquired to check that the consent record provider exists
        if (providerClient == null) {
            pager.StringHelper.appendAndLogInt(androidx.fragment.app.LogStringUtils.l("insertToABE,type3:", int_type, ",version:", int_version, ",agree:"), int_agree, "PermissionUtils");
            return;
        }
        // Closed and cleared at once so the static field does not hold the client between calls.
        providerClient.close();
        providerClient = null;
        WeatherApplication.instance.getExecutor().execute(new InsertConsentRecordTask(int_type, int_version, int_agree, context));
    }

    /**
     * Returns true when the calendar policy preference is off or the city is not a local, real
     * position, and false only when both hold. Example: show=true and local=true give z=true and
     * return false. Either one false gives true.
     */
    public static boolean checkCalendarPolicy(Context context) {
        boolean z = true;
        boolean show = SpUtils.getBoolean("sp_key_calendar_policy", true);
        boolean isLocalCityAndRealPosition = WeatherUtils.getInstance().isLocalCityAndRealPosition();
        WeatherLog.debug("PermissionUtils", "isPolicyAlertDialogShow: " + show + "//" + isLocalCityAndRealPosition);
        if (!isLocalCityAndRealPosition) {
            // Outside a local real position the authorization is always turned off, which also
            // writes false to the preference.
            updateAuthorizationStatus(context, false);
        } else if (show && !SpUtils.getPreferences().contains("sp_key_calendar_policy")) {
            updateAuthorizationStatus(context, true);
        }
        if (!show || !isLocalCityAndRealPosition) {
            z = false;
        }
        return !z;
    }

    public static void showTwPolicyAlert(Activity activity) {
        // The alert is shown only for the TW region and only until the user agrees, which is
        // stored under sp_key_twza.
        if ("TW".equals(RegionUtils.getRegion())) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean agreed = sharedPreferences.getBoolean("sp_key_twza", false);
            WeatherLog.info("PermissionUtils", "policyAlertForTWZA, agreed:" + agreed);
            if (!agreed) {
                DialogBuilder builder = new DialogBuilder(activity, -2);
                app.dialog.DialogBuilder params = builder.controller;

                params.t(R.string.tz_customer_relation);
                params.v();
                params.q(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sharedPreferences.edit().putBoolean("sp_key_twza", true).apply();
                        WeatherUtils.getInstance();
                        WeatherUtils.setPolicyAgreeState(1);
                        // Dismiss is skipped once the activity is finishing or destroyed, because
                        // its window may already be gone.
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            dialogInterface.dismiss();
                        }
                    }
                });
                params.k(R.string.policy_act, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            dialogInterface.dismiss();
                        }
                        // Declining the policy ends the app, whether or not the dialog could be
                        // dismissed.
                        WeatherApplication.exitApp();
                    }
                });
                Dialog create = builder.create();
                create.setCancelable(false);
                if (create instanceof VDialog) {
                    ((VDialog) create).setSlideLocked(false);
                }
                // show is skipped for a finishing activity. Gravity is set after show, so the
                // dialog is repositioned once it is on screen.
                if (!activity.isFinishing()) {
                    create.show();
                    create.getWindow().setGravity(80);
                }
            }
        }
    }

    /**
     * Each dialog is dismissed in its own try so a failure on the first does not block the second.
     * Both fields are nulled either way, so the next show call builds fresh dialogs.
     */
    public static void dismissPolicyDialogs() {
        try {
            if (policyAlertDialog != null && policyAlertDialog.isShowing()) {
                policyAlertDialog.dismiss();
            }
        } catch (Exception e) {
            pager.StringHelper.logErrorWithBuilder(e, new StringBuilder("mPolicyAlertDialog error "), "PermissionUtils");
        }
        policyAlertDialog = null;
        try {
            if (providerPolicyAlertDialog != null && providerPolicyAlertDialog.isShowing()) {
                providerPolicyAlertDialog.dismiss();
            }
        } catch (Exception e2) {
            pager.StringHelper.logErrorWithBuilder(e2, new StringBuilder("mProviderPolicyAlertDialog error "), "PermissionUtils");
        }
        providerPolicyAlertDialog = null;
    }

    public static void showPolicyAgreementActivity(Activity activity) {
        try {
            Intent intent = new Intent(activity, WeatherPolicyAgreementActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            WeatherLog.error("PermissionUtils", "showPolicyAlert error!", e);
        }
    }

    /**
     * The two listeners are wrapped in PolicyDialogClickListener and take effect only when a new
     * dialog is built.
     */
    public static void showPolicyAlertDialog(Context context, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        PolicyDialog.Builder builder = new PolicyDialog.Builder(context);
        String string = context.getString(R.string.policy_title);
        String string2 = context.getString(R.string.policy_content_vivo);
        String string3 = context.getString(R.string.policy_name_detail_list_l);
        String string4 = context.getString(R.string.policy_summary_to_perform_grouped_Traffic);
        // Short text links two names. The long variant below adds a third, which gets its own
        // span.
        String format = String.format(string3, string2, string);
        if (!WeatherUtils.useShortPolicyText(context)) {
            format = String.format(context.getString(R.string.policy_name_detail_list), string2, string, string4);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
        int indexOf = indexOfIgnoreCase(format, string2);
        int indexOf2 = indexOfIgnoreCase(format, string);
        int indexOf3 = indexOfIgnoreCase(format, string4);
        // Both main links are added together or not at all, so a translation missing either name
        // leaves the text without links.
        if (indexOf > -1 && indexOf2 > -1) {
            // Each span covers exactly the found name. For example, a name of length 6 found at 10
            // spans 10 to 16.
            spannableStringBuilder.setSpan(new AgreementLinkSpan(context), indexOf, string2.length() + indexOf, 33);
            spannableStringBuilder.setSpan(new PolicyLinkSpan(context), indexOf2, string.length() + indexOf2, 33);
        }
        if (!WeatherUtils.useShortPolicyText(context) && indexOf3 > -1) {
            spannableStringBuilder.setSpan(new ExtraPolicyLinkSpan(context), indexOf3, string4.length() + indexOf3, 33);
        }
        builder.message = spannableStringBuilder;
        builder.iconRes = R.drawable.weather_icon_base;
        builder.title = context.getString(R.string.tips);
        builder.summary = context.getString(R.string.app_name);
        builder.clickListener = new PolicyDialogClickListener(context, onClickListener, onClickListener2);
        // An existing dialog is reused as is, so the message and listeners built above are used
        // only on the first call after dismissPolicyDialogs.
        if (policyAlertDialog == null) {
            policyAlertDialog = builder.create();
        }
        Dialog dialog = policyAlertDialog.dialog;
        if (dialog != null) {
            dialog.setCancelable(false);
            policyAlertDialog.dialog.setCanceledOnTouchOutside(false);
        }
        try {
            // Exceptions from show, for example when the context's window is no longer valid, are
            // logged rather than thrown.
            policyAlertDialog.show();
        } catch (Exception e) {
            WeatherLog.error("PermissionUtils", "showPolicyAlertDialog Exception", e);
        }
    }

    public static void updateAuthorizationStatus(Context context, boolean isOpen) {
        // The preference is written even when context is null; only the background update needs a
        // context.
        SpUtils.putBoolean("sp_key_calendar_policy", isOpen);
        if (context == null) {
            WeatherLog.debug("PermissionUtils", "updateAuthorizationStatus context = null");
        } else {
            WeatherApplication.instance.getExecutor().execute(new UpdateAuthorizationTask(context, isOpen));
        }
    }
}
