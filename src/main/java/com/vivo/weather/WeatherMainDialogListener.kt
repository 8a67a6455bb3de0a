/*
 * Handles one button of WeatherMain's earthquake dialog; the button is fixed by buttonIndex at
 * construction, and the which argument is ignored. Index 0 opens the earthquake preference screen
 * with the main-screen config's banner fields and the local city id once DeviceUtils is
 * initialized; otherwise it shows a loading dialog and passes a WeatherRequestCallback to
 * SystemNetworkUtils.q. Every other index is treated as a cancel. Both paths clear
 * earthquakeDialogShowing first.
 */
package com.vivo.weather

import android.content.DialogInterface
import android.content.Intent
import com.vivo.weather.bean.MainScreenConfigEntry
import com.vivo.weather.utils.PreferenceUtils
import com.vivo.weather.utils.DeviceUtils
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.WeatherUtils
import kotlin.jvm.internal.SystemNetworkUtils
import logging.ErrorLogger
import app.ui.WeatherRouter

class WeatherMainDialogListener(
    val weatherMain: WeatherMain,
    val buttonIndex: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (buttonIndex) {
            0 -> {
                weatherMain!!.earthquakeDialogShowing = false
                if (DeviceUtils.initialized) {
                    try {
                        // The activity class is looked up by name; if it cannot be loaded, nothing
                        // is started and the click only clears the dialog flag.
                        if (WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakePreferenceActivity") != null) {
                            var intent = Intent(
                                weatherMain!!.activityContext,
                                WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakePreferenceActivity")
                            )
                            val earthquakeRelated: MainScreenConfigEntry.DataBean? = weatherMain!!.mainScreenConfig
                            // Banner extras are added only when both the config and its banner
                            // exist; otherwise the screen is still launched, just without them.
                            if (earthquakeRelated != null && earthquakeRelated!!.getEarthquakeBanner() != null) {
                                intent.putExtra("title", earthquakeRelated!!.getEarthquakeBanner().getTitle())
                                intent.putExtra(
                                    "titleColor",
                                    earthquakeRelated!!.getEarthquakeBanner().getTitleColor()
                                )
                                intent.putExtra(
                                    "clickAction",
                                    earthquakeRelated!!.getEarthquakeBanner().getClickAction()
                                )
                                intent.putExtra("url", earthquakeRelated!!.getEarthquakeBanner().getUrl())
                                intent.putExtra("h5Url", earthquakeRelated!!.getEarthquakeBanner().getH5Url())
                                intent.putExtra(
                                    "bgImage",
                                    earthquakeRelated!!.getEarthquakeBanner().getBgImage()
                                )
                            } else {
                                WeatherLog.info("WeatherMain", "Earthquake data null ")
                            }
                            intent.putExtra("launch_from_weather", true)
                            WeatherUtils.getInstance()
                            intent.putExtra("locationKey", WeatherUtils.getLocalCityId())
                            // The dot flag is stored before the launch, so it stays set even if
                            // startActivity then throws.
                            PreferenceUtils.putBoolean2("earthquake_service_dot_need_show", true)
                            weatherMain!!.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(
                            e,
                            StringBuilder("initEarthquakeAlertViewIfNeeded startActivity exception:"),
                            "WeatherMain"
                        )
                    }

                } else {
                    // Before DeviceUtils is initialized, a loading dialog is shown and the work is
                    // handed to WeatherRequestCallback instead of launching now.
                    weatherMain!!.loadingDialog = PreferenceUtils.showLoadingDialog(
                        weatherMain,
                        weatherMain!!.getString(R.string.data_loading),
                        true
                    )
                    SystemNetworkUtils.q(weatherMain!!.activityContext, 1, WeatherRequestCallback(weatherMain), false)
                }
            }
            else -> {
                // Any index other than 0 reaches this branch.
                weatherMain!!.earthquakeDialogShowing = false
                weatherMain!!.onEarthquakeDialogCancel()
            }
        }

    }
}
