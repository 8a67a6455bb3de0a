/*
 * Handles a dialog button for EarthquakeFragment, where mType picks the action. Type 0 clears the
 * stored emergency contact and type 1 does nothing. Type 2 turns the earthquake switch and its
 * dependent settings off, and type 3 only reports. Every other value starts a location broadcast,
 * creates a result receiver once per fragment, and shows a waiting dialog whose dismissal goes to
 * DialogDismissDispatcher with this listener.
 */
package app.earthquake

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import androidx.preference.DialogDismissDispatcher
import com.bumptech.glide.AppEnvironmentUtils
import com.vivo.weather.R
import com.vivo.weather.WeatherApplication
import com.vivo.weather.utils.PreferenceUtils
import com.vivo.weather.utils.DescriptionUtils
import com.vivo.weather.utils.DcReporter
import com.vivo.weather.utils.WeatherUtils
import earthquake.history.EarthquakeRepository
import kotlin.jvm.internal.SystemNetworkUtils

class EarthquakeDialogClickListener(
    @JvmField val mFragment: EarthquakeFragment,
    @JvmField val mType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mType) {
            0 -> {
                // Both stored contact fields are overwritten with empty strings, and the
                // preference title goes back to the select-action text.
                PreferenceUtils.putString2("key_contact_name", "")
                PreferenceUtils.putString2("key_contact_number", "")
                mFragment.contactPreference.title = mFragment.getString(R.string.earthquake_contact_select_action)
            }
            1 -> {
            }
            2 -> {
                // The switch, the stored setting and the alert preference are changed first.
                // updateAlertSettingVisibility runs only after the preference has left its
                // category.
                mFragment.switchPreference.isChecked = false
                PreferenceUtils.setEasRelatedSettings(false)
                mFragment.alertCategory.removePreference(mFragment.alertSettingPreference)
                mFragment.updateAlertSettingVisibility()
                SystemNetworkUtils.q(mFragment.activity, 0, null, false)
                DcReporter.getInstance()
                DcReporter.reportEarthquakeSwitch(true, false)
                DescriptionUtils.announceForAccessibility(
                    mFragment.activity,
                    mFragment.getString(R.string.earthquake_switch_confirm_cancel)
                )
                // 重置夜间提醒红点状态并关闭夜间提醒
                PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", false)
                PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot")
                EarthquakeRepository.setNightWarningSwitch(0, WeatherApplication.instance)
            }
            3 -> {
                DcReporter.getInstance()
                DcReporter.reportEarthquakeSwitch(true, true)
            }
            else -> {
                // Every mType other than 0 to 3 lands here. The intent names an explicit
                // component. The permission-check flag and the process id are added only when
                // WeatherUtils.overseas is false and location permission is missing.
                WeatherUtils.getInstance()
                WeatherUtils.setLocateSource(1)
                val mContext = mFragment.activity
                val locationIntent = Intent("com.vivo.weather.startlocation").also {
                    it.component = WeatherUtils.LOCATION_COMPONENT
                    it.putExtra("app", true)
                    if (!WeatherUtils.overseas && !WeatherUtils.hasLocationPermission(mFragment.activity)) {
                        it.putExtra("checkLocationPermission", true)
                        it.putExtra("weatherPid", WeatherApplication.processId)
                    }
                }
                // mContext!! throws NullPointerException when the fragment has no activity, before
                // the receiver or the dialog is set up.
                mContext!!.sendBroadcast(locationIntent)
                // The null check stops repeated clicks from creating a second EarthquakeReceiver
                // while the fragment already holds one.
                if (null == mFragment.dialogReceiver) {
                    mFragment.dialogReceiver = EarthquakeReceiver(mFragment)
                    val intentFilter = IntentFilter().also {
                        it.addAction("com.vivo.weather.ACTION_LOCATE_FAIL")
                        it.addAction("com.vivo.weather.ACTION_LOCATE_SUCCESS")
                    }
                    val mActivity = mFragment.activity
                    if (null != mActivity) {
                        AppEnvironmentUtils.I(mActivity, mFragment.dialogReceiver, intentFilter, true)
                    }
                }
                mFragment.mPopupDialog = PreferenceUtils.showLoadingDialog(
                    mFragment.activity,
                    mFragment.getString(R.string.location_waiting),
                    true
                )
                mFragment.mPopupDialog.setOnDismissListener(DialogDismissDispatcher(this, 4))
            }
        }
    }
}
