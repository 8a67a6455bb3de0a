package com.vivo.weather

import android.content.DialogInterface
import adbase.AppUiUtils
import com.vivo.weather.utils.PreferenceUtils
import com.vivo.weather.utils.DescriptionUtils
import kotlin.jvm.internal.m_2

class CityManagerConfirmListener(val holder: CityManagerItemClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val option = holder.activity.weatherOption
        option.updateAllSource = true
        for (info in holder.activity.deleteCityList) {
            // This flag is only ever set to true here. It is not cleared when the list has no
            // local city.
            if (info.hasLocalFlag()) {
                holder.activity.localCityDeleted = true
            }
            option.deleteCity(info)
            // This is read again after each deleteCity, so it reflects any change made by deleting
            // the previous city.
            val locationId = option.selectedLocationId
            val cityId = info.cityId
            WeatherCityManagerActivity.onCityDeleted(
                holder.activity,
                info.cityId,
                cityId.equals(locationId),
                cityId.equals(option.defaultLocationId)
            )
        }

        // The whole list is deleted again in bulk after the per-city deleteCity calls.
        option.deleteCities(holder.activity.deleteCityList)
        PreferenceUtils.setEasRelatedSettings(false)
        m_2.q(holder.activity.context, 0, null, false)
        WeatherCityManagerActivity.refreshCityList(holder.activity)
        AppUiUtils.showToastById(R.string.alldelete, holder.activity.context)
        DescriptionUtils.announceForAccessibility(
            holder.activity.context,
            holder.activity.context.getString(R.string.alldelete)
        )
        WeatherCityManagerActivity.finishDeleteMode(holder.activity)
    }

}
