/*
 * Keeps the app's policy-agreement and location-permission state in one process-wide object. It
 * reads and writes agreement flags in preferences, builds the privacy and regional policy dialogs,
 * queues consent records on the application task executor, and requests or explains location
 * permission. Shown dialogs are held in static fields so later calls can dismiss them.
 * showPolicyAlertDialog only creates policyAlertDialog when none is held, and dismissPolicyDialogs
 * clears that field again. Each location dialog is shown only after dismissDialog has run, so
 * permissionDialog refers to at most one dialog.
 */
package com.vivo.weather.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentProviderClient
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.text.SpannableStringBuilder
import android.view.Gravity
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.vivo.weather.DeferredPaddingOrAbeTask
import com.vivo.weather.R
import com.vivo.weather.WeatherApplication
import com.vivo.weather.WeatherMain
import com.vivo.weather.WeatherPolicyAgreementActivity
import com.quadedor.news.adapter.SpanClickAction
import account.core.AccountSdkInitHelper
import app.bridge.AdapterHolder
import app.dialog.DialogBuilder
import app.dialog.VDialog
import app.dialog.VDialogBuilder
import app.dialog.VigourAlertBuilder
import app.dialog.listener.PrivacyDialog
import app.dialog.listener.PrivacyDialogBuilder
import app.earthquake.alert.DialogClickListener
import app.ui.actions.ActionRunnable
import kotlin.jvm.internal.SystemNetworkUtils
import pager.StringHelper

object PermissionUtils {
    @JvmField var calendarPolicyDialog: Dialog? = null
    @JvmField var policyAlertDialog: Dialog? = null
    /**
     * Set and released inside insertConsentRecord; it is not kept open across calls.
     */
    @JvmField var consetProviderClient: ContentProviderClient? = null
    @JvmField var providerPolicyAlertDialog: VDialog? = null
    @JvmField val CONSET_PROVIDER_URI: Uri = Uri.parse("content://com.vivo.abe.user.conset.record.provider")
    /**
     * Chosen once, when the object is initialised. A country region of IN or TW, matched
     * case-insensitively, gets the first value, and every other region gets the second.
     */
    @JvmField val POLICY_VERSION = if ("IN".equals(SystemPropertyUtils.getCountryRegion(), ignoreCase = true) || "TW".equals(SystemPropertyUtils.getCountryRegion(), ignoreCase = true)) 20251016 else 20241028
    /**
     * Chosen once from Build.BRAND with a case-insensitive comparison, in the same way as
     * POLICY_VERSION.
     */
    @JvmField val JOVI_POLICY_VERSION = if ("JOVI".equals(Build.BRAND, ignoreCase = true)) 20241101 else 20220115
    /**
     * The privacy policy and user agreement versions that an agreement is recorded for.
     */
    @JvmField var policyVersion = POLICY_VERSION
    @JvmField var agreementVersion = POLICY_VERSION
    @JvmStatic
    fun isPolicyNotAgreed(context: Context?): Boolean {
        // A missing key reads as true, so the calendar authorization counts as given until
        // something stores false.
        val authorized = PreferenceUtils.getBoolean2("sp_key_calendar_policy", true)
        val isPolicyAgreed = WeatherUtils.isPolicyAgreed()
        WeatherLog.debug("PermissionUtils", "checkPolicyNotAgreed: $authorized//$isPolicyAgreed")
        // Keeps the stored flag in step with the general agreement. A policy that is not agreed
        // forces the flag to false and queues the update. An agreed policy with no stored key
        // writes the default true, so the value becomes explicit.
        if (!isPolicyAgreed) {
            updateAuthorizationStatus(context, false)
        } else if (authorized && !PreferenceUtils.getConfigPrefs().contains("sp_key_calendar_policy")) {
            updateAuthorizationStatus(context, true)
        }
        // Returns false only when both flags are true. For example, authorized=true and
        // isPolicyAgreed=false gives true, so the policy still counts as not agreed.
        return !(authorized && isPolicyAgreed)
    }
    @JvmStatic
    fun initEarthquakeDefaults(context: Context) {
        // Writes a fixed set of earthquake preference values (settings on, switch-on dialog off,
        // night-reminder dot shown with value 1, service dot hidden) before passing the context to
        // SystemNetworkUtils.q.
        PreferenceUtils.setEasRelatedSettings(true)
        PreferenceUtils.putBoolean2("need_show_earthquake_switch_on_dialog", false)
        PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", true)
        PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot")
        PreferenceUtils.putBoolean2("earthquake_service_dot_need_show", false)
        SystemNetworkUtils.q(context, 1, AccountSdkInitHelper(), true)
    }
    @JvmStatic
    fun indexOfIgnoreCase(s: String, substr: String): Int {
        // Tries each start position that still leaves room for substr and returns the first
        // case-insensitive match. For example, ("Privacy Policy", "POLICY") returns 8. A non-empty
        // s with an empty substr returns 0, while an empty s returns -1.
        for (i in s.indices) {
            if (i <= s.length - substr.length && s.regionMatches(i, substr, 0, substr.length, true)) {
                return i
            }
        }
        return -1
    }
    @JvmStatic
    fun insertConsentRecord(version: Int, type: Int, agree: Int, context: Context) {
        try {
            // The client is not used for any provider call here.
            consetProviderClient = context.contentResolver.acquireContentProviderClient(CONSET_PROVIDER_URI)
        } catch (e: Exception) {
            WeatherLog.errorWithException("PermissionUtils", "insertToABE error!", e)
        }
        // A null client means the provider could not be acquired or the call threw. The values are
        // logged and no task is queued.
        if (consetProviderClient == null) {
            StringHelper.appendAndLogInt(
                androidx.fragment.app.LogStringUtils.l("insertToABE,type3:", type, ",version:", version, ",agree:"),
                agree,
                "PermissionUtils"
            )
            return
        }
        // The client is closed before the task is queued. DeferredPaddingOrAbeTask receives type,
        // version, agree and the context.
        consetProviderClient?.close()
        consetProviderClient = null
        WeatherApplication.instance.getTaskExecutor().execute(DeferredPaddingOrAbeTask(type, version, agree, context))
    }
    @JvmStatic
    fun isBackLocationPermissionGranted(mainActivity: WeatherMain): Boolean {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held. Only
        // background location is checked here; foreground location is not required.
        val isGranted = androidx.core.content.ContextCompat.checkSelfPermission(
            mainActivity,
            "android.permission.ACCESS_BACKGROUND_LOCATION"
        ) == 0
        StringHelper.logBoolInfo("isBackLocationPermissionGranted:", isGranted, "PermissionUtils")
        return isGranted
    }
    @JvmStatic
    fun isForeLocationPermissionGranted(context: Context): Boolean {
        // Either coarse or fine location is enough to count as granted.
        val isGranted = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            "android.permission.ACCESS_COARSE_LOCATION"
        ) == 0 || androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            "android.permission.ACCESS_FINE_LOCATION"
        ) == 0
        StringHelper.logBoolInfo("isForeLocationPermissionGranted:", isGranted, "PermissionUtils")
        return isGranted
    }
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // This is the Browser.EXTRA_APPLICATION_ID key. Passing the package name lets a browser
        // reuse one window for links opened from this app.
        intent.putExtra("com.android.browser.application_id", context.packageName)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A URL with no matching viewer app is only logged, so the user sees nothing happen.
            WeatherLog.errorWithException("URLSpanNoUnderline", "Actvity was not found for intent,", e)
        }
    }
    @JvmStatic
    fun showPolicyAlertForTWZA(activity: Activity) {
        // An exact, case-sensitive TW match, unlike the comparison used for POLICY_VERSION.
        if ("TW" == SystemPropertyUtils.getCountryRegion()) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // Agreement is stored in the default shared preferences under sp_key_twza. The dialog
            // is built again on every call until that value is true.
            val policyAgreed = sharedPreferences.getBoolean("sp_key_twza", false)
            WeatherLog.verbose("PermissionUtils", "policyAlertForTWZA, agreed:$policyAgreed")
            if (!policyAgreed) {
                val alertDialogBuilder: DialogBuilder =
                    if (VRomVersionUtils.getMergedRomVersion(activity) >= 13.0f) {
                        VDialogBuilder(activity, -2)
                    } else {
                        VigourAlertBuilder(activity, -2)
                    }
                alertDialogBuilder.setTitleRes(R.string.policy_alert_twza_title)
                alertDialogBuilder.setIconRes(2131689521)
                alertDialogBuilder.setNeutralButtonRes(
                    R.string.have_declared_not_operation,
                    DialogClickListener(sharedPreferences, activity)
                )
                alertDialogBuilder.setPositiveButtonRes(
                    R.string.policy_alert_twza_confirm,
                    PermissionDialogClickListener(activity, 4)
                )
                val alertDialog = alertDialogBuilder.createDialog()
                // Not cancelable, so back presses do not close it; only its buttons do.
                alertDialog.setCancelable(false)
                if (alertDialog is VDialog) {
                    (alertDialog as VDialog).setSlideLocked(false)
                }
                // A finishing activity gets no dialog. Gravity is set after show, and window!!
                // throws if the dialog has no window.
                if (!activity.isFinishing) {
                    alertDialog.show()
                    alertDialog.window!!.setGravity(Gravity.BOTTOM)
                }
            }
        }
    }
    @JvmStatic
    fun dismissPolicyDialogs() {
        try {
            // A PrivacyDialog is closed through dismissAlert, and other dialogs through dismiss.
            if (policyAlertDialog != null && policyAlertDialog?.isShowing == true) {
                (policyAlertDialog as? PrivacyDialog)?.dismissAlert() ?: policyAlertDialog?.dismiss()
            }
        } catch (e: Exception) {
            StringHelper.logErrorWithBuilder(e, java.lang.StringBuilder("mPolicyAlertDialog error "), "PermissionUtils")
        }
        // Cleared even when dismissing threw, so the next showPolicyAlertDialog builds a new
        // dialog.
        policyAlertDialog = null
        try {
            if (providerPolicyAlertDialog != null && providerPolicyAlertDialog?.isShowing == true) {
                providerPolicyAlertDialog?.dismiss()
            }
        } catch (e: Exception) {
            StringHelper.logErrorWithBuilder(e, java.lang.StringBuilder("mProviderPolicyAlertDialog error "), "PermissionUtils")
        }
        providerPolicyAlertDialog = null
    }
    @JvmStatic
    fun showPolicyAgreementPage(activity: Activity) {
        try {
            activity.startActivity(Intent(activity, WeatherPolicyAgreementActivity::class.java))
        } catch (e: Exception) {
            WeatherLog.errorWithException("PermissionUtils", "showPolicyAlert error!", e)
        }
    }
    @JvmStatic
    fun showPolicyAlertDialog(
        context: Context,
        confirmListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        // Domestic style uses theme -2 and other styles use -1. The same value is also stored on
        // the builder below.
        val themeRes = if (VRomVersionUtils.isDomesticStyle(context)) -2 else -1
        val builder = PrivacyDialogBuilder(context, themeRes)
        builder.checkedIndex = -1
        builder.tintButtons = true
        builder.context = context
        builder.themeResId = themeRes
        // Overseas builds use the dynamic primary color (index 40) when dynamic color is on,
        // otherwise the theme main color. Other builds read the theme's button text color and fall
        // back to the main color.
        if (VReflectionUtils.isOverSeas()) {
            if (VThemeIconUtils.isMyDynamicColorEnable(context)) {
                builder.buttonColor = VThemeIconUtils.getMyDynamicColorByType(
                    context,
                    VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_40
                )
            } else {
                builder.buttonColor = VThemeIconUtils.getThemeMainColor(context)
            }
        } else {
            builder.buttonColor = VThemeIconUtils.getThemeColor(context, "torviria.button.text_color", VThemeIconUtils.getThemeMainColor(context))
        }
        val privacy = context.getString(R.string.policy)
        val privacyPermission = context.getString(R.string.privacy_permission_description)
        val tia = context.getString(2131690811)
        // Overseas regions keep the template with two links. Other regions switch to the template
        // that also embeds the tia text.
        var policyContent = String.format(
            context.getString(R.string.policy_destription),
            privacyPermission,
            privacy
        )
        if (!WeatherUtils.isOverseasRegion(context)) {
            policyContent = String.format(
                context.getString(R.string.policy_destription_tia),
                privacyPermission,
                privacy,
                tia
            )
        }
        val builderStr = SpannableStringBuilder(policyContent)
        // Each link sits on the first case-insensitive occurrence of its label in the formatted
        // text. If either policy label is missing, neither policy link is added; the tia link
        // depends only on its own label.
        val privacyPermissionIndex = indexOfIgnoreCase(policyContent, privacyPermission)
        val privacyIndex = indexOfIgnoreCase(policyContent, privacy)
        val tiaIndex = indexOfIgnoreCase(policyContent, tia)
        if (privacyPermissionIndex > -1 && privacyIndex > -1) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The two links differ only in the path
            // segment (2 or 1) and the int passed to ClickableLinkSpan.
            builderStr.setSpan(ClickableLinkSpan(context, "weather_user_instructions://com.vivo.weather/2?", 0), privacyPermissionIndex, privacyPermissionIndex + privacyPermission.length, 33)
            builderStr.setSpan(ClickableLinkSpan(context, "weather_user_instructions://com.vivo.weather/1?", 1), privacyIndex, privacyIndex + privacy.length, 33)
        }
        if (!WeatherUtils.isOverseasRegion(context) && tiaIndex > -1) {
            builderStr.setSpan(SpanClickAction(context, 5), tiaIndex, tiaIndex + tia.length, 33)
        }
        builder.stateText = builderStr
        builder.icon = R.drawable.ic_permission_logo
        builder.positiveButtonText = context.getString(R.string.policy_alert_confirm)
        builder.neutralButtonText = context.getString(R.string.policy_alert_cancel)
        builder.callback = AdapterHolder(context, confirmListener, cancelListener)
        // A dialog that is already held is kept unchanged, so the text, colors and listeners built
        // above take effect only when none is held. This method does not call show.
        if (policyAlertDialog == null) {
            policyAlertDialog = builder.createDialog()
        }
        // Only a PrivacyDialog with a non-null inner alertDialog is made non-cancelable, which
        // stops back presses and outside taps from closing it.
        val dialog = (policyAlertDialog as? PrivacyDialog)?.alertDialog
        if (dialog != null) {
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        // Styling errors are logged, so a failure here leaves the dialog created but without the
        // button style.
        try {
            (policyAlertDialog as? PrivacyDialog)?.applyButtonStyle()
        } catch (e: Exception) {
            WeatherLog.errorWithException("PermissionUtils", "showPolicyAlertDialog Exception", e)
        }
    }
    @JvmStatic
    fun updateAuthorizationStatus(context: Context?, isAuthorize: Boolean) {
        // The flag is stored first, even with a null context. A null context only skips queuing
        // the ActionRunnable.
        PreferenceUtils.putBoolean2("sp_key_calendar_policy", isAuthorize)
        if (context != null) {
            WeatherApplication.instance.getTaskExecutor().execute(ActionRunnable(3, context, isAuthorize))
        } else {
            WeatherLog.debug("PermissionUtils", "updateAuthorizationStatus context = null")
        }
    }

    /**
     * Request code of the location permission request (the activity's onRequestPermissionsResult
     * sees it).
     */
    const val LOCATION_REQUEST_CODE = 1001
    /**
     * Fine and coarse location are requested together, and the result comes back with
     * LOCATION_REQUEST_CODE.
     */
    private val LOCATION_PERMISSIONS = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    )

    /**
     * The location permission dialog on screen (showPermissionDialog / showSettingDialog), or null.
     */
    @JvmField var permissionDialog: Dialog? = null

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = WeatherUtils.hasLocationPermission(context)

    /**
     * The permissions the city search needs (location) are granted.
     */
    @JvmStatic
    fun hasPermissions(context: Context): Boolean = hasLocationPermission(context)

    /**
     * A null context counts as needing the request.
     */
    @JvmStatic
    fun needRequestPermission(context: Context?): Boolean = context == null || !hasLocationPermission(context)

    /**
     * Asks the system for the location permission when it is not granted yet.
     */
    @JvmStatic
    fun checkPermission(activity: Activity) {
        // Does nothing when location is already granted.
        if (!hasLocationPermission(activity)) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE)
        }
    }

    @JvmStatic
    fun checkPermissions(activity: Activity) = checkPermission(activity)

    /**
     * After a refusal the system no longer asks (showSetting), so the settings dialog is shown
     * instead of the system request.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, showSetting: Boolean) {
        if (showSetting) {
            showSettingDialog(activity)
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE)
        }
    }

    /**
     * Explains why location is needed; positive/negative are the caller's listeners.
     */
    @JvmStatic
    fun showPermissionDialog(
        context: Context?,
        positive: DialogInterface.OnClickListener?,
        negative: DialogInterface.OnClickListener?
    ) {
        // Returns without a dialog for a null context or a finishing activity.
        if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        // Closes any earlier location dialog first, so permissionDialog refers only to the one
        // shown now.
        dismissDialog()
        val dialog = android.app.AlertDialog.Builder(context)
            .setTitle(R.string.open_location_title)
            .setMessage(R.string.desc_text_need_location)
            .setPositiveButton(R.string.dialog_now_open_location_btn, positive)
            .setNegativeButton(R.string.dialog_cancel_open_location_btn, negative)
            .create()
        permissionDialog = dialog
        dialog.show()
    }

    /**
     * Sends the user to the app's system settings page to grant location.
     */
    @JvmStatic
    fun showSettingDialog(activity: Activity) {
        if (activity.isFinishing) {
            return
        }
        dismissDialog()
        val dialog = android.app.AlertDialog.Builder(activity)
            .setTitle(R.string.open_location_title)
            .setMessage(R.string.desc_text_need_location)
            .setPositiveButton(R.string.setting_str) { _, _ ->
                try {
                    // Opens this package's app-details page in system settings. A missing settings
                    // activity is only logged.
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    WeatherLog.errorWithException("PermissionUtils", "showSettingDialog error!", e)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        permissionDialog = dialog
        dialog.show()
    }

    @JvmStatic
    fun dismissDialog() {
        try {
            if (permissionDialog?.isShowing == true) {
                permissionDialog?.dismiss()
            }
        } catch (e: Exception) {
            WeatherLog.errorWithException("PermissionUtils", "dismissDialog error!", e)
        }
        // Cleared even if dismiss threw, so later calls never reuse a stale dialog.
        permissionDialog = null
    }

    /**
     * Drops the dialogs an activity left behind (called from onDestroy).
     */
    @JvmStatic
    fun release() {
        dismissDialog()
    }

    /**
     * Makes the link spans of the text clickable.
     */
    @JvmStatic
    fun setupLinkTextView(textView: android.widget.TextView?) {
        if (textView == null) {
            return
        }
        // LinkMovementMethod passes taps to the ClickableSpans in the text. The transparent
        // highlight hides the tap highlight color over a link.
        textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        textView.highlightColor = android.graphics.Color.TRANSPARENT
    }
}
