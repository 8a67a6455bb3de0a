/*
 * Backs up and restores the weather app's settings, city list and widget bindings as one UTF-8
 * JSON document for module 121301 through the IBackupRestoreHandler callbacks. On backup,
 * onInitBackup builds the JSON into backupData, and onBackup then hands it out in buffer-sized
 * chunks, tracking backupPosition until it returns -1. On restore, onInitRestore opens
 * restoreStream, onRestore appends each chunk to it, and onDataWriteAfterRestore parses the whole
 * document once, merges cities and widgets and writes the preferences. Cities and widgets travel
 * as '&'-separated fields, with entries joined by '#'. The overseas flag decides which keys are
 * written on backup and which are read on restore.
 */
package com.vivo.weather.utils

import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.evmerel.cloud.backupsdk.commondatabean.config.SubModuleBackupConfig
import com.evmerel.cloud.backupsdk.commondatabean.config.SubModuleRestoreConfig
import com.evmerel.cloud.backupsdk.commondatabean.data.DataCompatInfo
import com.evmerel.cloud.backupsdk.commondatabean.data.DataSummaryInfo
import com.evmerel.cloud.backupsdk.open.BackupAttachmentInfoCallback
import com.evmerel.cloud.backupsdk.open.BackupConfigCallback
import com.evmerel.cloud.backupsdk.open.BackupDataSummaryCallback
import com.evmerel.cloud.backupsdk.open.IBackupRestoreHandler
import com.evmerel.cloud.backupsdk.open.RestoreAttachmentInfoCallback
import com.evmerel.cloud.backupsdk.open.RestoreConfigCallback
import com.evmerel.cloud.backupsdk.open.ResultCallBack
import com.vivo.weather.WeatherApplication
import earthquake.history.EarthquakeRepository
import pager.StringHelper
import org.json.JSONException
import org.json.JSONObject
import org.libpag.R
import app.ui.WeatherConfigTable
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

class BackupHandler(context: Context) : IBackupRestoreHandler {
    /**
     * Only the application context is kept. The type is nullable, so later code either null-checks
     * it or uses context!!.
     */
    @JvmField val context: Context? = context.applicationContext
    /**
     * JSON bytes produced by onInitBackup and consumed by onBackup. They are set back to null once
     * onBackup has handed out every byte.
     */
    var backupData: ByteArray? = null
    /**
     * Read offset into backupData for the next onBackup call. It is reset to 0 at end of data,
     * when data is missing and when a copy fails.
     */
    var backupPosition = 0
    /**
     * Collects restored chunks from onRestore. onDataWriteAfterRestore converts it to bytes,
     * closes it and sets it to null.
     */
    var restoreStream: ByteArrayOutputStream? = null

    // Cities present before the restore: [i][0] = city name, [i][1] = city id
    val BUILDER: Array<Array<String?>?> = Array<Array<String?>?>(15) { arrayOfNulls<String>(2) }

    /**
     * Set by restoreCities to the number of city rows present before the merge. It limits the
     * duplicate scan over BUILDER to those rows.
     */
    var JSONEXCEPTION: Int = 0
    /**
     * Starts equal to JSONEXCEPTION, gains one reserved slot for a missing location city, and
     * grows with each city added. Adding stops once it reaches 15. If the city cursor is null,
     * both counters keep whatever an earlier call left.
     */
    var CITYCOUNT: Int = 0

    /**
     * Reads hourly_forecast_interval from the first row of the weather config query. The result
     * stays 2 when the cursor is null, has no rows or the query throws.
     */
    fun getHourlyInterval(): Int {
        var resultValue = 2
        var cursor: Cursor? = null
        try {
            val columnName = WeatherDbUtils(context).hourlyForecastIntervalColumns
            cursor = WeatherDbUtils.queryWeatherConfigCursor(columnName)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    resultValue =
                        cursor.getInt(cursor.getColumnIndex("hourly_forecast_interval"))
                }
            }
        } catch (e: Exception) {
            WeatherLog.error(TAG, "db error: " + e.message)
        } finally {
            // The cursor is closed in finally so an exception during the read still releases it. A
            // failure while closing is only logged.
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: Exception) {
                    StringHelper.logError(e, StringBuilder("release error:"), TAG)
                }
            }
        }
        return resultValue
    }

    /**
     * Writes the interval to the config table through the content provider: it updates the
     * existing row, or inserts one when the query returns no rows. When the query cursor is null,
     * nothing is written, not even the preference. Errors are logged and not rethrown.
     */
    fun saveHourlyInterval(interval: Int) {
        var cursor: Cursor? = null
        var providerClient: ContentProviderClient? = null
        try {
            val contentUri: Uri = WeatherConfigTable.CONTENT_URI
            // An unstable client lets a crash of the provider process surface as an exception,
            // which the catch below logs, instead of also killing this process.
            providerClient = context!!.contentResolver.acquireUnstableContentProviderClient(contentUri)
            val columnName = WeatherDbUtils(context).hourlyForecastIntervalColumns
            cursor = WeatherDbUtils.queryWeatherConfigCursor(columnName)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val oldValue =
                        cursor.getInt(cursor.getColumnIndex("hourly_forecast_interval"))
                    val values = ContentValues()
                    values.put("hourly_forecast_interval", interval)
                    // The update is matched on the row's current value. For example, stored 2 and
                    // new 1 turns rows where hourly_forecast_interval=2 into 1.
                    providerClient!!.update(
                        contentUri, values,
                        "hourly_forecast_interval=?", arrayOf<String?>(oldValue.toString() + "")
                    )
                    WeatherLog.d(
                        TAG,
                        "update hourly_forecast_interval = " + interval
                    )
                } else {
                    val values = ContentValues()
                    values.put("hourly_forecast_interval", interval)
                    WeatherLog.d(
                        TAG,
                        "hourly_forecast_interval = " + interval
                    )
                    // Reached only when the cursor exists but is empty, so the first save creates
                    // the config row.
                    providerClient!!.insert(contentUri, values)
                }
                // Mirrors the value into the "hourly_setting_interval" preference after either the
                // update or the insert.
                PreferenceUtils.putInt2(interval, "hourly_setting_interval")
            }
        } catch (e: Exception) {
            WeatherLog.error(TAG, "storeHourlyIntervalToDb error: " + e.message)
        } finally {
            // The client and the cursor are closed in separate try blocks so that a failure
            // closing one still lets the other close.
            try {
                providerClient?.close()
            } catch (e: Exception) {
                WeatherLog.error(
                    TAG,
                    "storeHourlyIntervalToDb error: " + e.message
                )
            }
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: Exception) {
                    StringHelper.logError(e, StringBuilder("storeHourlyIntervalToDb release error:"), TAG)
                }
            }
        }
    }

    /**
     * Called repeatedly by the backup SDK with a buffer to fill. It returns the number of bytes
     * copied, -1 when the data is exhausted, and 0 for any other module id. Example with 1000 data
     * bytes and a 512-byte buffer: the first call copies 512 and sets the position to 512. The
     * second sees 488 remaining, which is less than 512, and copies 488. The third finds position
     * 1000 >= size, resets the state and returns -1.
     */
    @Throws(IOException::class)
    override fun onBackup(moduleId: Int, buffer: ByteArray): Int {
        if (moduleId == 121301) {
            val backupData = this.backupData

            // With no prepared data, the call throws rather than returning 0 or -1. The SDK then
            // sees a failed backup instead of an empty one.
            if (backupData == null || backupData.size == 0) {
                WeatherLog.warn(TAG, "onBackup no data bytes")
                backupPosition = 0
                throw IOException("onBackup fail, no data bytes")
            }

            // At the end of the data, the position and the bytes are cleared, so a later backup
            // needs a fresh onInitBackup.
            if (backupPosition >= backupData!!.size) {
                WeatherLog.info(TAG, "onBackup position is longer than data bytes")
                backupPosition = 0
                this.backupData = null
                return -1
            }

            // The copy starts capped at the buffer size and is trimmed below to the bytes still
            // left after backupPosition.
            var copyLength: Int = Math.min(buffer.size, backupData!!.size)

            try {
                val remainingBytes: Int = backupData!!.size - backupPosition
                if (remainingBytes > 0 && remainingBytes < copyLength) {
                    copyLength = remainingBytes
                } else if (remainingBytes <= 0) {
                    return -1
                }

                System.arraycopy(backupData, backupPosition, buffer, 0, copyLength)
                backupPosition += copyLength
                WeatherLog.info(
                    TAG,
                    "$moduleId onBackup length = $copyLength"
                )
                return copyLength
            } catch (e: Exception) {
                // Any copy failure resets the read position and is rethrown as IOException so the
                // SDK aborts the transfer.
                StringHelper.logError(e, StringBuilder("onBackup error: "), TAG)
                backupPosition = 0
                throw IOException("onBackup exception", e)
            }
        }
        return 0
    }

    /**
     * Runs once after all chunks have arrived. It decodes the stream as UTF-8 JSON and applies, in
     * order: the earthquake policy flag, cities, widgets, the daily format, the hourly interval,
     * then the region-specific keys. It reports 1 to the callback on success and 0 on any
     * exception or when no stream exists.
     */
    override fun onDataWriteAfterRestore(moduleId: Int, back: ResultCallBack) {
        if (moduleId != 121301) return

        restoreStream?.let { stream ->
            try {
                val bytes = stream.toByteArray()
                // The stream is released before parsing, so a later restore starts from an empty
                // buffer even if this parse throws.
                restoreStream?.close()
                restoreStream = null

                val jsonString = String(bytes, StandardCharsets.UTF_8)
                WeatherLog.info(TAG, "restore content " + bytes.size)

                val jsonObj = JSONObject(jsonString)
                // optInt gives 0 when the key is absent. An older backup without a version code
                // therefore counts as below 76100 in the widget-entrance check.
                val backupVersionCode = jsonObj.optInt("key_version_code")

                val earthquakeSwitchOnValue = jsonObj.optBoolean("key_earthquake_switch_value")

                // When the backup had the earthquake switch on and location is enabled on this
                // device, cachedPolicyStatus is set to 1. Otherwise it is left unchanged.
                if (earthquakeSwitchOnValue) {
                    WeatherUtils.getInstance()
                    val isLocationEnabled = WeatherUtils.isLbsEnabled()
                    if (isLocationEnabled) {
                        WeatherApplication.cachedPolicyStatus = 1
                    }
                }

                val backupCityListIds = jsonObj.optString("key_citylist_id")
                // An entry with fewer than two '&' fields throws inside restoreCities. The outer
                // catch then reports 0 and skips every later step.
                restoreCities(backupCityListIds)

                val widgetListIDs = jsonObj.optString("key_widgetlist_id")
                restoreWidgets(widgetListIDs)

                // -1 marks a missing key. The preference is written only when the key is present
                // and differs from the current value, e.g. backup 1 against current 0 writes 1.
                val backupDailyFormat = jsonObj.optInt("key_dailyformat_value", -1)
                val mWeatherDailyForecastForm = PreferenceUtils.getInt2("daily_forecast_display_form", 0)
                if (backupDailyFormat != -1 && backupDailyFormat != mWeatherDailyForecastForm) {
                    PreferenceUtils.putInt2(backupDailyFormat, "daily_forecast_display_form")
                    WeatherLog.d(TAG, "setDailyform : $backupDailyFormat")
                }

                // Defaults to 2, like getHourlyInterval, so the interval is saved even when the
                // backup lacks the key.
                val hourlyInterval = jsonObj.optInt("key_hourly_interval_value", 2)
                saveHourlyInterval(hourlyInterval)

                val overseaInfo = WeatherUtils.overseas
                var alertNotice: Boolean
                var unusualNotice: Boolean
                var serviceNotice: Boolean
                var entranceNewForWidget: Boolean
                var policyAgreedStateSynced = false
                var earthquakeSwitchOnOld: Boolean

                // The branch follows this device's overseas flag. The key_oversea_info value
                // stored in the backup is not read here.
                if (!overseaInfo) {
                    // Defaults to 0 because onInitBackup writes night_earthquake_warning only when
                    // the earthquake switch was on.
                    val nightEarthquakeStatus = jsonObj.optInt("night_earthquake_warning", 0)

                    // optBoolean defaults to false, so a missing notice key turns that notice off.
                    // Backup itself writes these keys with a default of true.
                    alertNotice = jsonObj.optBoolean("key_weather_alert_notice_setting")
                    PreferenceUtils.putBoolean2("weather_alert_notice_setting", alertNotice)

                    unusualNotice = jsonObj.optBoolean("key_weather_unusual_notice_setting")
                    PreferenceUtils.putBoolean2("weather_unusual_notice_setting", unusualNotice)

                    serviceNotice = jsonObj.optBoolean("key_weather_service_notice_setting")
                    PreferenceUtils.putBoolean2("weather_service_notice_setting", serviceNotice)

                    val entranceFromBackup = jsonObj.optBoolean("widget_weather_entrance")
                    entranceNewForWidget = PreferenceUtils.getBoolean2("widget_weather_entrance", false)
                    // The entrance is forced on when the backup had it on or predates version
                    // 76100. Otherwise the device's current value is kept, never turned off.
                    if (entranceFromBackup || backupVersionCode < 76100) {
                        PreferenceUtils.putBoolean2("widget_weather_entrance", true)
                        entranceNewForWidget = true
                    }

                    if (context != null) {
                        val calendarPolicyNew = jsonObj.optBoolean("sp_key_calendar_policy")
                        val calendarPolicyOld = PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)
                        // Acts only when the backup had agreed and this device has not. Agreement
                        // is therefore only ever granted here, never revoked.
                        if (calendarPolicyNew && !calendarPolicyOld) {
                            VcdcTracker.clearInstance()
                            DcReporter.instance = null
                            val weatherUtils = WeatherUtils.getInstance()
                            weatherUtils.markPolicyAgreed()
                            PermissionUtils.updateAuthorizationStatus(context, true)
                            WeatherApplication.instance.initDomesticSdk()
                            // Two consent records are inserted with the fixed arguments shown
                            // after the agreement is marked.
                            PermissionUtils.insertConsentRecord(20260109, 11903, 1, context)
                            PermissionUtils.insertConsentRecord(20240312, 11980, 1, context)

                            // The secure setting is written only when WeatherUtils reports no
                            // weather provider set.
                            if (!WeatherUtils.isWeatherProviderSet(context)) {
                                try {
                                    val mResolver = context.contentResolver
                                    // Writing Settings.Secure can throw without the needed
                                    // permission. The error is caught and logged here so the
                                    // restore continues.
                                    Settings.Secure.putInt(mResolver, "weather_provider_sensitive_behavior", 1)
                                } catch (e: Exception) {
                                    WeatherLog.e(TAG, "set weather provider error!", e)
                                }
                            }
                            policyAgreedStateSynced = true
                        }
                    }

                    // The device's switch state is read before anything below changes it, and it
                    // selects the restore path for the earthquake settings.
                    earthquakeSwitchOnOld = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false)
                    if (context != null && earthquakeSwitchOnValue) {
                        try {
                            // JSONObject.optDouble returns NaN for a missing key, which toFloat
                            // keeps as NaN.
                            val intensityThreshold = jsonObj.optDouble("intensity_threshold").toFloat()
                            val weakNotifySwitch = jsonObj.optBoolean("weak_notify_switch")
                            // When the device's switch was off, the restored threshold and
                            // weak-notify flag go into an EarthquakeSwitchBackupHandler, and an
                            // OrderIdUpdateTask is queued on the task executor. When the switch
                            // was already on, they are passed to transferEasSettings with an empty
                            // first argument.
                            if (!earthquakeSwitchOnOld) {
                                val switchHandler = EarthquakeSwitchBackupHandler(intensityThreshold, weakNotifySwitch)
                                kotlin.jvm.internal.SystemNetworkUtils.q(context, 1, switchHandler, false)
                                WeatherApplication.instance.getTaskExecutor()
                                    .execute(OrderIdUpdateTask(this, 0))
                            } else {
                                PreferenceUtils.transferEasSettings("", intensityThreshold, weakNotifySwitch)
                            }
                            // The night warning switch takes the backup's value on both sub-paths.
                            EarthquakeRepository.setNightWarningSwitch(
                                nightEarthquakeStatus,
                                WeatherApplication.instance.getApplicationContext()
                            )
                        } catch (e: Exception) {
                            // A failure here reports 0 and leaves the let block. The contact,
                            // banner and promotion keys and the refresh broadcast are then
                            // skipped.
                            WeatherLog.e(TAG, "onDataWriteAfterRestore", e)
                            back.onFinish(0)
                            return@let
                        }
                    } else {
                        try {
                            // With the backup switch off, the night warning is forced to 0 only
                            // when this device's switch was also off. A device with the switch on
                            // keeps its night setting.
                            if (context != null && !earthquakeSwitchOnOld) {
                                EarthquakeRepository.setNightWarningSwitch(
                                    0,
                                    WeatherApplication.instance.getApplicationContext()
                                )
                            }
                        } catch (e: Exception) {
                            WeatherLog.e(TAG, "onDataWriteAfterRestore", e)
                            back.onFinish(0)
                            return@let
                        }
                    }

                    val backupContactName = jsonObj.optString("key_contact_name")
                    val backupContactNumber = jsonObj.optString("key_contact_number")
                    // Name and number are written together and only when the backup's number is
                    // non-empty, so an empty backup never erases an existing contact.
                    if (!TextUtils.isEmpty(backupContactNumber)) {
                        PreferenceUtils.putString2("key_contact_name", backupContactName)
                        PreferenceUtils.putString2("key_contact_number", backupContactNumber)
                    }

                    // Both switches use optBoolean, so a missing key stores false.
                    val bannerSwitchState = jsonObj.optBoolean("weather_banner_switch_setting")
                    PreferenceUtils.putBoolean2("weather_banner_switch_setting", bannerSwitchState)

                    val contentPromotionSwitchState = jsonObj.optBoolean("home_page_ad_show_enable")
                    PreferenceUtils.putBoolean2("home_page_ad_show_enable", contentPromotionSwitchState)

                    val infoContinuous = "Data from Backup : backupCityListIds = " + backupCityListIds +
                            ", widgetListIDs = " + widgetListIDs + ", backupDailyFormat = " + backupDailyFormat +
                            ", hourlyInterval = " + hourlyInterval + ", alertNotice = " + alertNotice +
                            ", unusualNotice = " + unusualNotice +
                            ", serviceNotice = " + serviceNotice +
                            ", widgetWeatherEntranceNew = " + entranceNewForWidget +
                            ", policyAgreedStateSynced = " + policyAgreedStateSynced +
                            ", earthquakeSwitchOnOld = " + earthquakeSwitchOnValue +
                            ", contactNumber = " + backupContactNumber +
                            ", nightEarthquakeStatus = " + nightEarthquakeStatus +
                            ", bannerSwitchState = " + bannerSwitchState +
                            ", contentPromotionSwitchState = " + contentPromotionSwitchState
                    WeatherLog.d(
                        TAG,
                        infoContinuous
                    )
                } else {
                    // The overseas path applies the same one-way agreement check with fewer steps.
                    // Its consent records use PermissionUtils constants.
                    if (context != null) {
                        val calendarPolicyNew = jsonObj.optBoolean("sp_key_calendar_policy")
                        val calendarPolicyOld = PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)
                        if (calendarPolicyNew && !calendarPolicyOld) {
                            val weatherUtils = WeatherUtils.getInstance()
                            weatherUtils.markPolicyAgreed()
                            PermissionUtils.updateAuthorizationStatus(context, true)
                            PermissionUtils.insertConsentRecord(PermissionUtils.JOVI_POLICY_VERSION, 11902, 1, context)
                            PermissionUtils.insertConsentRecord(PermissionUtils.POLICY_VERSION, 11980, 1, context)
                            policyAgreedStateSynced = true
                        }
                    }

                    // optInt gives 0 when the key is absent, and that 0 is passed to
                    // updateTemperatureUnit.
                    val backupTempUnit = jsonObj.optInt("key_temp_unit")
                    WeatherUtils.getInstance().updateTemperatureUnit(backupTempUnit)

                    val infoContinuous = "Data from Backup : backupCityListIds = " + backupCityListIds +
                            ", widgetListIDs = " + widgetListIDs + ", backupDailyFormat = " + backupDailyFormat +
                            ", hourlyInterval = " + hourlyInterval + ", policyAgreedStateSynced = " + policyAgreedStateSynced +
                            ", earthquakeSwitchOnOld = " + earthquakeSwitchOnValue + ", tempUnit = " + backupTempUnit
                    WeatherLog.d(
                        TAG,
                        infoContinuous
                    )
                }

                // Success is reported once all settings are written. The refresh broadcast below
                // is sent after this report.
                back.onFinish(1)

                if (context != null) {
                    val now = System.currentTimeMillis()
                    // An explicit broadcast to the weather receiver with tag_time_change set, at
                    // foreground priority, requests a data refresh. The send time is stored under
                    // tag_update_by_citymanager.
                    val intent = Intent("com.vivo.weather.update.ALARM_ALERT_ALL")
                    intent.setComponent(WeatherUtils.weatherReceiver)
                    intent.putExtra("tag_time_change", true)
                    intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                    context.sendBroadcast(intent)
                    WeatherLog.v(
                        TAG,
                        "autoUpdateByCityManager broadcast sent"
                    )
                    PreferenceUtils.putLong2(now, "tag_update_by_citymanager")
                }
            } catch (e: Exception) {
                WeatherLog.e(TAG, "onDataWriteAfterRestore", e)
                back.onFinish(0)
            }
        } ?: run {
            // Reached when no stream exists, for example when onInitRestore was not called or the
            // data was already consumed.
            WeatherLog.error(TAG, "onDataWriteAfterRestore: mRestoreDataBytesBos is null")
            back.onFinish(0)
        }
    }

    /**
     * Declares a single sub-module, 121301, labelled with the app name and support code 1.
     * context!! requires the handler to have been built with a context.
     */
    override fun onGetConfigForBackup(backupConfigCallback: BackupConfigCallback) {
        val moduleBackupConfigList: MutableList<SubModuleBackupConfig> = ArrayList<SubModuleBackupConfig>()
        moduleBackupConfigList.add(
            SubModuleBackupConfig.Builder().setModuleId(121301).setBizTag("WP_WEATHER").setModuleName(
                context!!.getString(R.string.app_name)
            ).setSupportCode(1).setPkgName("com.vivo.weather").build()
        )
        backupConfigCallback.onConfigFinish(moduleBackupConfigList)
    }

    /**
     * Compares the fixed local version 1000 against the minimum version the backup needs. For
     * example, a minimum of 1200 gives support code -1008, while a minimum of 1000 or less gives
     * 1.
     */
    override fun onGetConfigForRestore(moduleId: Int, dataSummaryInfo: DataSummaryInfo, restoreConfigCallback: RestoreConfigCallback) {
        val compatInfo = dataSummaryInfo.getDataCompatInfo()
        val curBackupVerNum = 1000
        val restoreSupportId = if (curBackupVerNum < compatInfo.getMinRsvVerWhenRestore()) {
            -1008
        } else {
            1
        }
        restoreConfigCallback.onConfigFinish(
            SubModuleRestoreConfig.Builder().setModuleId(121301).setModuleName(context!!.getString(R.string.app_name))
                .setSupportCode(restoreSupportId).build()
        )
    }

    /**
     * Restore uses no attachments, so nothing is done here.
     */
    override fun onGetDownloadAttachmentInRestore(
        moduleId: Int,
        dataSummaryInfos: MutableList<DataSummaryInfo>,
        restoreAttachmentInfoCallback: RestoreAttachmentInfoCallback
    ) {
    }

    /**
     * For 121301, reports one item with no attachment, a declared size of 512 and resolve version
     * 1000, the same value onGetConfigForRestore compares against. Any other module id gets a null
     * summary.
     */
    override fun onGetSummaryForBackup(moduleId: Int, backupDataSummaryCallback: BackupDataSummaryCallback) {
        var dataSummaryInfo: DataSummaryInfo? = null
        if (moduleId == 121301) {
            val backupFlag = 1000
            val dataCompatInfo = DataCompatInfo.Builder().setResolveVersion(backupFlag).build()
            dataSummaryInfo = DataSummaryInfo.Builder().setModuleId(121301).setHasAttachment(false).setDataCount(1)
                .setDataSize(512).setDataCompatInfo(dataCompatInfo).build()
        }
        backupDataSummaryCallback.onDataSummaryFinish(dataSummaryInfo)
    }

    override fun onGetUploadAttachmentInBackup(moduleId: Int, backupAttachmentInfoCallback: BackupAttachmentInfoCallback) {
        // Backup has no attachments, so an empty list is reported.
        backupAttachmentInfoCallback.onAttachmentFinish(ArrayList<Any>())
    }

    /**
     * Builds the JSON snapshot and stores its bytes in backupData for onBackup. On JSONException
     * it returns before setting backupData and before calling back.onFinish. Other module ids get
     * 1 reported with no data prepared.
     */
    override fun onInitBackup(moduleId: Int, back: ResultCallBack) {
        if (moduleId == 121301) {
            val backupObj = JSONObject()
            try {
                // Written as key_version_code. Restore compares it with 76100 to decide the
                // widget-entrance default.
                val titleBuildNumber = 92201
                backupObj.put("key_version_code", titleBuildNumber)

                val overseasInfo = WeatherUtils.overseas
                backupObj.put("key_oversea_info", overseasInfo)

                // The city string has the form "name&id#" per city and the widget string
                // "name&cityId&widgetId&type#" per widget, e.g. "A&1#B&2#".
                val cityListIds = getCityListIds()
                backupObj.put("key_citylist_id", cityListIds)

                val widgetListIDs = getWidgetListIds()
                backupObj.put("key_widgetlist_id", widgetListIDs)

                val mWeatherDailyForecastForm = PreferenceUtils.getInt2("daily_forecast_display_form", 0)
                backupObj.put("key_dailyformat_value", mWeatherDailyForecastForm)

                val hourlyInterval = getHourlyInterval()
                backupObj.put("key_hourly_interval_value", hourlyInterval)

                var alertNotice: Boolean
                var unusualNotice: Boolean
                var serviceNotice: Boolean
                var widgetWeatherEntrance: Boolean
                var policyAgreed: Boolean
                var earthquakeSwitchOn = false

                // The domestic path writes the notice, entrance, policy, earthquake, contact,
                // banner and promotion keys. The overseas path writes only the policy flag and the
                // temperature unit.
                if (!overseasInfo) {
                    val nightEarthquakeStatus = PreferenceUtils.getInt2("night_earthquake_warning", 0)

                    // The three notice settings default to true when the preference was never set.
                    alertNotice = PreferenceUtils.getBoolean2("weather_alert_notice_setting", true)
                    backupObj.put("key_weather_alert_notice_setting", alertNotice)

                    unusualNotice = PreferenceUtils.getBoolean2("weather_unusual_notice_setting", true)
                    backupObj.put("key_weather_unusual_notice_setting", unusualNotice)

                    serviceNotice = PreferenceUtils.getBoolean2("weather_service_notice_setting", true)
                    backupObj.put("key_weather_service_notice_setting", serviceNotice)

                    widgetWeatherEntrance = PreferenceUtils.getBoolean2("widget_weather_entrance", false)
                    backupObj.put("widget_weather_entrance", widgetWeatherEntrance)

                    policyAgreed = PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)
                    backupObj.put("sp_key_calendar_policy", policyAgreed)

                    earthquakeSwitchOn = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false)
                    backupObj.put("key_earthquake_switch_value", earthquakeSwitchOn)

                    // The threshold, the weak-notify flag and the night status are written only
                    // when the switch is on. Restore reads them only on that same condition.
                    if (earthquakeSwitchOn) {
                        val intensityThreshold = PreferenceUtils.getIntensityThreshold()
                        val weakNotifySwitch = PreferenceUtils.getBoolean2("weak_notify_switch", false)
                        // The threshold is stored as a double, and restore converts it back with
                        // optDouble().toFloat().
                        backupObj.put("intensity_threshold", intensityThreshold.toDouble())
                        backupObj.put("weak_notify_switch", weakNotifySwitch)
                        backupObj.put("night_earthquake_warning", nightEarthquakeStatus)
                    }

                    val contactName = PreferenceUtils.getString2("key_contact_name", "")
                    val contactNumber = PreferenceUtils.getString2("key_contact_number", "")
                    backupObj.put("key_contact_name", contactName)
                    backupObj.put("key_contact_number", contactNumber)

                    // The default is !overseasInfo, which is always true inside this domestic
                    // branch.
                    val bannerSwitchState = PreferenceUtils.getBoolean2("weather_banner_switch_setting", !overseasInfo)
                    backupObj.put("weather_banner_switch_setting", bannerSwitchState)

                    val contentPromotionSwitchState = PreferenceUtils.getBoolean2("home_page_ad_show_enable", true)
                    backupObj.put("home_page_ad_show_enable", contentPromotionSwitchState)

                    val title = "Data to Backup : versionCode = $titleBuildNumber" +
                            ", overseaInfo = " + overseasInfo +
                            ", cityListIds = " + cityListIds +
                            ", widgetLsitIds = " + widgetListIDs + ",dailyFormat = " + mWeatherDailyForecastForm +
                            ",hourlyInterval = " + hourlyInterval + ",alertNotice = " + alertNotice +
                            ",unusualNotice = " + unusualNotice + ",serviceNotice = " + serviceNotice +
                            ",widgetWeatherEntrance = " + widgetWeatherEntrance + ",policyAgreed = " + policyAgreed +
                            ",earthquakeSwitchOn = " + earthquakeSwitchOn +
                            ",earthquakeContactNumber = " + contactNumber +
                            ",nightEarthquakeStatus = " + nightEarthquakeStatus +
                            ",bannerSwitchState = " + bannerSwitchState +
                            ",contentPromotionSwitchState = " + contentPromotionSwitchState
                    WeatherLog.d(
                        TAG,
                        title
                    )
                } else {
                    policyAgreed = PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)
                    backupObj.put("sp_key_calendar_policy", policyAgreed)

                    WeatherUtils.getInstance()
                    val tempUnit = WeatherUtils.getTemperatureUnit()
                    backupObj.put("key_temp_unit", tempUnit)

                    val title = "Data to Backup : versionCode = $titleBuildNumber" +
                            ", overseaInfo = " + overseasInfo +
                            ", cityListIds = " + cityListIds +
                            ", widgetLsitIds = " + widgetListIDs + ",dailyFormat = " + mWeatherDailyForecastForm +
                            ",hourlyInterval = " + hourlyInterval + ",policyAgreed = " + policyAgreed +
                            ",tempUnit = " + tempUnit
                    WeatherLog.d(
                        TAG,
                        title
                    )
                }
            } catch (e: JSONException) {
                WeatherLog.e(TAG, "onInit JSONException", e)
                return
            }

            // toByteArray uses UTF-8 by default, which matches the UTF-8 decoding in
            // onDataWriteAfterRestore.
            backupData = backupObj.toString().toByteArray()
        }
        back.onFinish(1)
    }

    override fun onInitRestore(moduleId: Int, back: ResultCallBack) {
        // Every restore, whatever the module id, starts from a new empty buffer, discarding any
        // partial data from an earlier run.
        restoreStream = ByteArrayOutputStream()
        back.onFinish(1)
    }

    @Throws(IOException::class)
    override fun onRestore(moduleId: Int, buffer: ByteArray, offset: Int, length: Int) {
        if (moduleId == 121301) {
            try {
                if (restoreStream == null) {
                    restoreStream = ByteArrayOutputStream()
                }
                if (length != -1) {
                    restoreStream?.write(buffer, offset, length)
                }
            } catch (e: Exception) {
                WeatherLog.error(TAG, "onRestore error: " + e.message)
                throw IOException("onRestore exception", e)
            }
        }
    }

    companion object {
        private const val TAG: String = "BackupHandlerImpl"

        // Entries are "cityName&cityId&widgetId&type", separated by '#'
        @JvmStatic
        fun restoreWidgets(widgetListIDs: String?) {
            // A null or empty string adds nothing. The trailing empty piece after the last '#' is
            // dropped before the loop.
            if (!TextUtils.isEmpty(widgetListIDs)) {
                val restoreWidgetIds = widgetListIDs!!.split("#".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()

                for (widgetInfo in restoreWidgetIds) {
                    if (!TextUtils.isEmpty(widgetInfo)) {
                        // Field order is name, city id, widget id, type, matching what
                        // getWidgetListIds writes. An entry with fewer than four fields throws out
                        // of this method.
                        val fields = widgetInfo.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                        val cityName = fields[0]
                        val cityId = fields[1]
                        val widgetId = fields[2]
                        val widgetStyle = fields[3]

                        WeatherUtils.getInstance()
                        // addWidget takes the widget id first, so the arguments are reordered from
                        // the stored field order.
                        WeatherUtils.addWidget(widgetId, cityName, cityId, widgetStyle)
                    }
                }

                WeatherLog.d(
                    TAG,
                    "add widget id success!"
                )
            }
        }

        @JvmStatic
        fun getCityListIds(): String {
            val cityListIdStr = StringBuilder()
            WeatherUtils.getInstance()
            val isLbsEnable = false
            val cursor = WeatherUtils.queryCityListCursor(isLbsEnable)
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            val cityName = cursor.getString(0)
                            val cityId = cursor.getString(1)
                            cityListIdStr.append(cityName)
                            cityListIdStr.append("&")
                            cityListIdStr.append(cityId)
                            cityListIdStr.append("#")
                        } while (cursor.moveToNext())
                    }
                }
            } catch (e: Exception) {
                WeatherLog.d(TAG, "queryCityListIds , exception = $e")
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close()
                    } catch (e: Exception) {
                        StringHelper.logException("queryCityListIds , cursor close exception = ", e, TAG)
                    }
                }
            }
            return cityListIdStr.toString()
        }

        @JvmStatic
        fun getWidgetListIds(): String {
            val widgetListIdStr = StringBuilder()
            WeatherUtils.getInstance()
            var showWidgetList = WeatherUtils.queryWidgetListCursor()
            try {
                if (showWidgetList != null) {
                    if (showWidgetList.moveToFirst()) {
                        do {
                            val cityNameIndex = showWidgetList.getColumnIndex("city_name")
                            val widgetIdIndex = showWidgetList.getColumnIndex("widget_id")
                            val cityIdIndex = showWidgetList.getColumnIndex("city_id")
                            val typeIndex = showWidgetList.getColumnIndex("type")
                            val cityNameWidget = showWidgetList.getString(cityNameIndex)
                            val widgetId = showWidgetList.getString(widgetIdIndex)
                            val cityID = showWidgetList.getString(cityIdIndex)
                            val typeCode = showWidgetList.getString(typeIndex)
                            widgetListIdStr.append(cityNameWidget)
                            widgetListIdStr.append("&")
                            widgetListIdStr.append(cityID)
                            widgetListIdStr.append("&")
                            widgetListIdStr.append(widgetId)
                            widgetListIdStr.append("&")
                            widgetListIdStr.append(typeCode)
                            widgetListIdStr.append("#")
                        } while (showWidgetList.moveToNext())
                    }
                }
            } catch (e: Exception) {
                WeatherLog.d(TAG, "queryWidgetListId , exception = $e")
            } finally {
                if (showWidgetList != null) {
                    try {
                        showWidgetList.close()
                    } catch (e: Exception) {
                        StringHelper.logException("queryWidgetListId, cursor close exception = ", e, TAG)
                    }
                }
            }
            return widgetListIdStr.toString()
        }
    }

    /**
     * Snapshots the existing cities into BUILDER, then adds each backed-up city that matches none
     * of them by name or id, while CITYCOUNT stays below 15. Example: with 3 existing cities and
     * LBS on but no "local" row, CITYCOUNT starts at 4. Fourteen new backup cities then yield at
     * most 11 successful adds before the cap stops the rest.
     */
    fun restoreCities(backupCityListIds: String?) {
        WeatherUtils.getInstance()
        val isLbsEnabled = WeatherUtils.isLbsEnabled()
        WeatherUtils.getInstance()
        val cursor = WeatherUtils.queryCityListCursor(isLbsEnabled)

        val O_ARR = BUILDER
        if (cursor != null) {
            JSONEXCEPTION = cursor.getCount()
            CITYCOUNT = JSONEXCEPTION
            try {
                var isLocal = false
                if (cursor.moveToFirst()) {
                    var i = 0
                    do {
                        O_ARR[i]!![0] = cursor.getString(0)
                        O_ARR[i]!![1] = cursor.getString(1)
                        val local = cursor.getString(2)
                        // A value of "local" in column 2 marks the location city, so no slot needs
                        // to be reserved for it.
                        if ("local" == local) {
                            isLocal = true
                        }
                        WeatherLog.v(TAG, "OriginalArray city：" + O_ARR[i]!![0] + ", id: " +
                                    O_ARR[i]!![1] + ", local: " + local)
                        i++
                    } while (cursor.moveToNext())
                }

                // The location city is added later when LBS is on, so reserve a slot for it
                if (isLbsEnabled && !isLocal) {
                    CITYCOUNT++
                }
                WeatherLog.v(TAG, "initOriginalArray mCountOrigin: " + JSONEXCEPTION +
                            ", mCount: " + CITYCOUNT + ", lbs: " + isLbsEnabled)
            } catch (e: Exception) {
                WeatherLog.d(TAG, "initOriginalArray , exception = $e")
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close()
                    } catch (e: Exception) {
                        StringHelper.logException("initOriginalArray , cursor close exception = ", e, TAG)
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(backupCityListIds)) {
            // As with widgets, the trailing empty piece after the final '#' is removed before the
            // loop.
            val backupCityListId = backupCityListIds!!.split("#".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()

            for (cityListId in backupCityListId) {
                if (!TextUtils.isEmpty(cityListId)) {
                    val cityListIds = cityListId.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                    val cityName = cityListIds[0]
                    val cityId = cityListIds[1]

                    var existCity = false
                    // Only the pre-restore rows are scanned, and a match on either the name or the
                    // id alone counts as existing.
                    for (i in 0..<JSONEXCEPTION) {
                        if (cityName == O_ARR[i]!![0] || cityId == O_ARR[i]!![1]) {
                            existCity = true
                            break
                        }
                    }

                    if (existCity) {
                        continue
                    }

                    // Once the count reaches 15, the remaining backup entries are still iterated
                    // but none is added.
                    if (CITYCOUNT < 15) {
                        WeatherLog.v(
                            TAG,
                            "addcity city: $cityName, id: $cityId"
                        )

                        // An entry with an empty name or id is skipped without changing the count.
                        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
                            WeatherLog.v(
                                TAG,
                                "addCity cityName or cityId is null,return"
                            )
                            continue
                        }

                        val res = WeatherUtils.getInstance().addCity(cityName, cityId, false)
                        WeatherUtils.getInstance()
                        // updateCityId is called whether or not addCity succeeded.
                        WeatherUtils.updateCityId(cityName, cityId)
                        if (res) {
                            // Only a successful add uses up a slot and sends the trace event. The
                            // event carries city fields only on non-overseas devices.
                            CITYCOUNT++
                            val eventInfo: HashMap<String, String> = HashMap<String, String>()
                            if (!WeatherUtils.overseas) {
                                eventInfo.put("city", cityName)
                                eventInfo.put("cityId", cityId)
                            }
                            VcdcTracker.getInstance().sendTraceEvent("004|001|01|014", eventInfo)
                        }
                    }
                }
            }
        }
    }
}
