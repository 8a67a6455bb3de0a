package com.vivo.weather

import android.content.DialogInterface
import adbase.AppUiUtils
import app.weather.attr.CityData
import com.vivo.weather.utils.PreferenceUtils
import com.vivo.weather.utils.DescriptionUtils
import kotlin.jvm.internal.SystemNetworkUtils

/**
 * Confirm button of the city manager's "delete the selected cities" dialog, shown when the
 * selection holds the located city while earthquake alerts are on: the cities are removed as in
 * the plain delete, and the earthquake alert switch is turned off (locally and on the server).
 */
class CityManagerConfirmListener(val holder: CityManagerItemClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = holder.activity
        val adapter = activity.adapter
        // Set before the loop so the adapter treats the removals as one batch.
        adapter.deleting = true
        for (item in activity.selectList) {
            val city = item as CityData
            if (city.hasLocalFlag()) {
                activity.deleteLocalCity = true
            }
            adapter.removeCity(city)
            // Read after each removal, so they hold the adapter's located and notice cities then.
            val cityId = city.cityId
            WeatherCityManagerActivity.clearNotifyForDel(
                activity,
                cityId,
                cityId == adapter.checkedCityName,
                cityId == adapter.unCheckedCityName
            )
        }
        adapter.cacheCityList(activity.selectList)
        PreferenceUtils.setEasRelatedSettings(false)
        SystemNetworkUtils.q(activity.hostActivity, 0, null, false)
        WeatherCityManagerActivity.notifyCityDel(activity)
        AppUiUtils.showToastById(R.string.all_sel_switch_off, activity.hostActivity)
        DescriptionUtils.announceForAccessibility(
            activity.hostActivity,
            activity.hostActivity.getString(R.string.all_sel_switch_off)
        )
        WeatherCityManagerActivity.exitEditMode(activity)
    }
}
