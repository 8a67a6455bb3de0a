/*
 * Runs as a foreground service that turns an earthquake push into either an in-place update of an
 * alert already on screen or a new alert attempt that first needs the user's location.
 * onStartCommand has two entries: a push carrying a JSON message, and a later start with action
 * com.vivo.weather.pushnotify.show that carries the located city and coordinates. Both end in
 * loadLocalCityInfo, which fills the companion's shared location and time state and then either
 * asks for a new fix through startLocate or posts message 1001 to handler.
 * parseEarthquakeToDisplay computes distance, intensity, travel time and countdown into
 * displayBean. Companion fields are process-wide and outlive each service instance.
 */
package com.vivo.weather.earthquake.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import androidx.appcompat.app.WeakOwnerHandler
import com.google.gson.Gson
import com.vivo.security.SecurityCipher
import com.vivo.weather.WeatherApplication
import com.vivo.weather.earthquake.bean.EarthquakeDisplayBean
import com.vivo.weather.earthquake.bean.EarthquakePushBean
import com.vivo.weather.provider.ILocationAidlInterface
import com.vivo.weather.utils.DcReporter
import com.vivo.weather.utils.NotificationHelper
import com.vivo.weather.utils.PreferenceUtils
import com.vivo.weather.utils.WeatherLog
import app.ui.CityOrderTable
import app.ui.LocalWeatherTable
import app.sound.EarthquakeUtils
import java.lang.reflect.Method
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.SystemNetworkUtils
import location.LocationServiceConnection
import org.libpag.R

class PushEarthquakeForeService : Service() {
    /**
     * Set to the application context in onCreate; later code dereferences it with !!, so it must
     * not be used before onCreate runs.
     */
    var context: Context? = null
    /**
     * One instance reused for every parse; parseEarthquakeToDisplay overwrites its fields, and the
     * update path sends it as the "bean" parcelable.
     */
    val displayBean = EarthquakeDisplayBean()
    /**
     * Created in onCreate; loadLocalCityInfo uses it with !!, and onDestroy clears all its
     * messages.
     */
    var handler: WeakOwnerHandler? = null
    /**
     * Non-null once a bind attempt is made; bindLocationService only binds when it is null, and
     * startLocate and onDestroy unbind through it.
     */
    var locationConnection: LocationServiceConnection? = null
    /**
     * Checked by startLocate to call startLocation directly; nothing in this class assigns it.
     */
    var locationService: ILocationAidlInterface? = null
    /**
     * Holds the start-location intent that startLocate built while no interface was available;
     * this class only writes it.
     */
    var locateIntent: Intent? = null
    /**
     * Intent naming the provider's LocationAidlService; startLocate reuses it to rebind, and it is
     * set back to null after each unbind.
     */
    var bindIntent: Intent? = null
    /**
     * The pending fields hold the city and coordinates from a show start; loadLocalCityInfo uses
     * them only when all three are non-empty, then clears them.
     */
    var pendingCityName: String? = null
    var pendingLatitude: String? = null
    var pendingLongitude: String? = null
    /**
     * Push time in milliseconds from the "pushtime" extra, -1 when absent; this class only writes
     * it.
     */
    var pushTime: Long = 0

    /**
     * Kept from the previous start when an intent has no msgId extra, so reports then reuse the
     * last id.
     */
    var msgId: Long = 0 // 一次推送对应所有task上报的唯一msgId

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // 创建通知渠道
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.run {
            // The channel is created only when missing; an existing channel keeps the settings it
            // already has.
            if (getNotificationChannel("weather_notification_channel_4") == null) {
                val name: CharSequence = resources.getString(R.string.app_name)
                val channel = NotificationChannel(
                    "weather_notification_channel_4",
                    name,
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.setShowBadge(false)
                createNotificationChannel(channel)
            }
        }
        // 构建时必须指定 notification channel
        val builder =
            Notification.Builder(this).setWhen(System.currentTimeMillis()).setShowWhen(true)
        // setChannelId is looked up and invoked by reflection through NotificationHelper; the
        // builder is made with only a Context, so the channel id comes from this call.
        var monSetChannelIdMethod: Method? = NotificationHelper.findMethod(
            Notification.Builder::class.java,
            "setChannelId",
            String::class.java
        )
        NotificationHelper.invokeMethod(
            builder,
            monSetChannelIdMethod,
            "weather_notification_channel_4"
        )
        val mBundle = Bundle()
        NotificationHelper.addSummaryIconExtra(this, mBundle)
        // The icon and title are raw resource ids; the extras bundle carries the summary icon
        // added just above.
        builder.setSmallIcon(2131232935).setExtras(mBundle)
        builder.setContentTitle(applicationContext.getString(2131690514))
        // 创建前台通知
        startForeground(2005, builder.build())
        // Must exist before onStartCommand reaches loadLocalCityInfo, which uses it with !!;
        // onCreate always runs first for a new instance.
        handler = WeakOwnerHandler(this)
        // Binding starts here so the location interface can be connected before a push needs a
        // fix.
        bindLocationService()
        WeatherLog.d(TAG, "onCreate startServiceForeground")
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null) // 移除所有消息
        WeatherApplication.instance.getServiceClient().cancelAll("tag_switch_request") // 切换地震开关tag
        // true also removes the foreground notification posted in onCreate.
        stopForeground(true)
        // Unbinds only if a connection was created; the connection field itself stays set.
        if (locationConnection != null) {
            unbindService(locationConnection as LocationServiceConnection)
            bindIntent = null
            WeatherLog.d(TAG, "unBindService")
        }
    }

    /**
     * Every return is START_NOT_STICKY, so the system does not restart the service with a null
     * intent after killing it; a null intent here stops the service at once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            WeatherLog.d(TAG, "onStartCommand: intent is null")
            stopSelf()
            return START_NOT_STICKY
        }
        val action = intent.action
        //获取extras
        val extras = intent.extras
        var mExtraMsgId = -1L
        if (null != extras && extras.containsKey("msgId")) {
            mExtraMsgId = intent.getLongExtra("msgId", -1)
            this.msgId = mExtraMsgId
        }
        // Reports process stage 2 with the msgId now in force, before either branch runs.
        DcReporter.reportEQProcess(
            "",
            "",
            "",
            2,
            msgId
        )
        //定位完成后执行的逻辑
        if (!TextUtils.isEmpty(action) && "com.vivo.weather.pushnotify.show" == action) {
            // Location result entry: the coordinates are copied into the pending fields, and
            // loadLocalCityInfo takes them instead of querying the providers.
            WeatherLog.d(TAG, "onHandleWork locate sussce .")
            // isLocated is static, so it persists for later service instances in the same process
            // until the next new push clears it.
            isLocated = true
            // A failure is only logged; loadLocalCityInfo then runs with whatever pending values
            // are set.
            try {
                pendingCityName = intent.getStringExtra("locateCity")
                pendingLatitude = intent.getStringExtra("latitude")
                pendingLongitude = intent.getStringExtra("longitude")
            } catch (e: Exception) {
                WeatherLog.ef(TAG, "getExtraException", e)
            }
            loadLocalCityInfo()
            //消息到来的入口
        } else {
            // Push entry. With the earthquake switch off (default false) the push is reported as
            // failure reason 1 and the service stops without parsing the message.
            val isEarthquakeSwitchOpen = PreferenceUtils.getBoolean2(
                "key_earthquake_switch_value",
                false
            )
            WeatherLog.d(TAG, "onHandleWork isEarthquakeSwitchOpen=$isEarthquakeSwitchOpen")
            if (!isEarthquakeSwitchOpen) {
                SystemNetworkUtils.q(context, 0, null, false)
                //地震防护总开关关闭，直接返回
                DcReporter.collectEarthquakeExposureFailed(
                    "1",
                    "",
                    "",
                    "",
                    "",
                    "",
                    msgId
                )
                DcReporter.collectEarthquakePushArrived("", "")
                stopSelf()
                return START_NOT_STICKY
            }
            //从地震推送消息中获取json key值
            val eventMessage = intent.getStringExtra("message")
            // 地震推送时间（毫秒时间戳）
            pushTime = intent.getLongExtra("pushtime", -1)
            //将获取到的json转换成对象
            val bean = Gson().fromJson(eventMessage, EarthquakePushBean::class.java)
            // A null message makes Gson return a null bean; that, or a bean without data, is
            // reported as reason 2 in the else branch.
            if (bean != null && bean.data != null) {
                val dataBean = bean.data
                val eventId = dataBean.eventId
                val update = dataBean.update
                DcReporter
                    .collectEarthquakePushArrived(eventId.toString(), update.toString())
                WeatherLog.d(TAG, "eventId:" + eventId + ",MeventId:" + sCurEventId)
                // 判断地震提醒页是否在前台
                var topActivityName: String? = null
                // getRunningTasks(1) returns at most the top task; its top activity decides
                // whether an alert is already showing.
                val runningTasks =
                    (context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                        .getRunningTasks(1)
                if (runningTasks != null && !runningTasks.isEmpty()) {
                    topActivityName = runningTasks[0].topActivity!!.className
                }
                WeatherLog.d("EarthquakeUtils", "isTopActivity,topActivityName:$topActivityName")
                // Alert on top: a different event is dropped (reason 3) and the same event is
                // re-parsed as an update. Alert not on top: the same event is dropped (reason 4)
                // and a new one starts the location flow.
                if (EARTHQUAKE_ALERT_ACTIVITY == topActivityName) {
                    if (eventId != sCurEventId) {
                        WeatherLog.d(TAG, "in Earthquake , other return")
                        DcReporter.collectEarthquakeExposureFailed(
                            "3",
                            eventId.toString(),
                            sCurEventId.toString(),
                            "",
                            "",
                            update.toString(),
                            msgId
                        )
                        stopSelf()
                        return START_NOT_STICKY
                    }
                    // The update path uses the location and coordinates already in the companion
                    // and isFromUpdate true, which skips the countdown checks; no new fix is
                    // requested.
                    val result = parseEarthquakeToDisplay(
                        context!!,
                        dataBean,
                        sLatitude,
                        sLongitude,
                        sCurLocation,
                        true
                    )
                    WeatherLog.d(TAG, "handleUpdateOper:$result")
                    if (result) {
                        // The refreshed displayBean and msgId go in a bundle under "bundle", and
                        // setPackage limits delivery to receivers in com.vivo.weather.
                        val fastUpdateIntent = Intent("com.vivo.weather.earthquake.update")
                        val b = Bundle()
                        b.putParcelable("bean", displayBean)
                        b.putLong("msgId", msgId)
                        fastUpdateIntent.putExtra("bundle", b)
                        fastUpdateIntent.setPackage("com.vivo.weather")
                        sendBroadcast(fastUpdateIntent)
                    }
                    // The service stops whether or not the update succeeded.
                    stopSelf()
                } else {
                    if (eventId == sCurEventId) {
                        WeatherLog.d(TAG, "Earthquake close, same return")
                        DcReporter.collectEarthquakeExposureFailed(
                            "4",
                            eventId.toString(),
                            sCurEventId.toString(),
                            "",
                            "",
                            update.toString(),
                            msgId
                        )
                        stopSelf()
                        return START_NOT_STICKY
                    }
                    WeatherLog.d(TAG, "handleFirstOper.")
                    // Assigned before loadLocalCityInfo, so any read of lastPushData inside that
                    // call sees this push.
                    lastPushData = dataBean
                    // Clearing isLocated makes loadLocalCityInfo treat stored coordinates as not
                    // yet confirmed by a fresh fix for this push.
                    isLocated = false
                    loadLocalCityInfo()
                }
            } else {
                DcReporter.collectEarthquakeExposureFailed(
                    "2",
                    "",
                    "",
                    "",
                    "",
                    "",
                    msgId
                )
                DcReporter
                    .collectEarthquakePushArrived("", "")
                stopSelf()
                return START_NOT_STICKY
            }
        }
        // Paths that wait for a location result or message 1001 reach here without stopSelf, so
        // the service stays running.
        return START_NOT_STICKY
    }

    /**
     * 查询本地城市
     */
    fun loadLocalCityInfo() {
        // 获取本地定位城市名称
        if (!TextUtils.isEmpty(pendingCityName) && !TextUtils.isEmpty(pendingLatitude) && !TextUtils.isEmpty(
                pendingLongitude
            )
        ) {
            // Pending values from a show start take priority over the providers; sCurLocation is
            // set even if a float parse fails, in which case that coordinate keeps its old value.
            sCurLocation = pendingCityName
            try {
                sLatitude = java.lang.Float.valueOf(pendingLatitude)
                sLongitude = java.lang.Float.valueOf(pendingLongitude)
            } catch (e: NumberFormatException) {
                WeatherLog.ef(TAG, "NumberFormatException", e)
            }
            // Cleared after one use, so a later push in the same instance goes back to the
            // provider queries.
            pendingCityName = null
            pendingLatitude = null
            pendingLongitude = null
        } else {
            // Otherwise the local city row of the city order table supplies the display name and
            // two timestamps; any exception is logged and the coordinate query below still runs.
            try {
                val contentUri: Uri = CityOrderTable.CONTENT_URI
                // 查询的字段
                val projection = arrayOf(
                    "city",
                    "parent_city",
                    "updatetime",
                    "currentdate"
                )
                val contentUnstableProvider = contentResolver
                    .acquireUnstableContentProviderClient(contentUri)
                var cursor: Cursor? = null
                try {
                    // Selection "local = ?" with argument "local" picks the local city row; only
                    // the first row is read.
                    cursor = contentUnstableProvider!!.query(contentUri, projection, "local = ?", arrayOf("local"), null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val city = cursor.getString(0)
                        val city_alias = cursor.getString(1)
                        // When the parent city is missing or equals the city, the name is shown
                        // once; otherwise it becomes "parent city".
                        if (city_alias == null || city_alias == city) {
                            sCurLocation = city
                        } else {
                            sCurLocation = city_alias + " " + city
                        }
                        WeatherLog.d(TAG, "queryLocalCityCityName,McurLoc:$sCurLocation")
                        val updatetimeStr = cursor.getString(2)
                        val currentDate = cursor.getString(3)
                        WeatherLog.d(
                            TAG,
                            "queryLocalCityCityName,updateTimeStr:$updatetimeStr"
                        )
                        val dateFormat: DateFormat =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                        // A null or malformed time string throws here, skipping the remaining
                        // assignments of this query while keeping the sCurLocation already set.
                        val updateTime = dateFormat.parse(updatetimeStr).time
                        // 获取定位，天气更新的时间差（对比服务器天气更新时间）
                        sUpdateTimeDiffMills = dateFormat.parse(currentDate).time - updateTime
                        // sUpdateTimeDiffMills (server currentdate minus updatetime) is later
                        // passed to getNtpTime; spacetime compares the device clock with
                        // updatetime. Example: an update 40 minutes ago gives 2,400,000 ms, above
                        // 1,800,000, so hasLocInfo becomes true and a new fix is requested.
                        val now = System.currentTimeMillis()
                        // 计算定位时间与当前时间的差值
                        val spacetime: Long = now - updateTime
                        WeatherLog.d(TAG, "queryLocalCityCityName,lastLocUpdateTimeMillis:$updateTime")
                        WeatherLog.d(TAG, "queryLocalCityCityName,now:$now")
                        WeatherLog.d(TAG, "queryLocalCityCityName,spacetime:$spacetime")
                        // 超过半小时需要重新定位
                        hasLocInfo = spacetime > 1800000L
                    }
                } finally {
                    cursor?.close()
                    contentUnstableProvider?.close()
                }
            } catch (e: Exception) {
                WeatherLog.ef(TAG, "queryLocalCityCityName Exception", e)
            }
            try {
                // The local weather row gives the LBS state and the stored coordinates; with
                // lbsstate 1 they are decoded by the application's SecurityCipher before parsing
                // as floats.
                val contentUri = LocalWeatherTable.CONTENT_URI
                // 查询的字段
                val projection = arrayOf(
                    "longitude",
                    "latitude",
                    "lbsstate"
                )
                val contentUnstableProvider = context!!.contentResolver
                    .acquireUnstableContentProviderClient(contentUri)
                var cursor: Cursor? = null
                try {
                    cursor = contentUnstableProvider!!.query(contentUri, projection, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val longitude = cursor.getString(0)
                        val latitude = cursor.getString(1)
                        val lbsState = cursor.getInt(2)
                        // Any other lbsstate turns isLbsOpen off, which later ends the flow with
                        // reason 10.
                        if (lbsState == 1) {
                            isLbsOpen = true
                            var cipher: SecurityCipher? = null
                            try {
                                cipher = WeatherApplication.instance.securityCipher
                            } catch (e: Exception) {
                                WeatherLog.e(TAG, "getLocalCityInfo() exception:" + e.message)
                            }
                            // If the cipher is unavailable or either value is empty, sLatitude and
                            // sLongitude keep their previous values.
                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && cipher != null) {
                                // 经纬度为加密存储，需解密
                                try {
                                    sLatitude = cipher.decodeString(latitude)!!.toFloat()
                                    sLongitude = cipher.decodeString(longitude)!!.toFloat()
                                } catch (e: Exception) {
                                    WeatherLog.e(TAG, "getLocalCityInfo() exception:" + e.message)
                                }
                            }
                        } else {
                            isLbsOpen = false
                        }
                    }
                } finally {
                    cursor?.close()
                    contentUnstableProvider?.close()
                }
            } catch (e: Exception) {
                WeatherLog.ef(TAG, "queryLocateLatAndLng Exception", e)
            }
        }
        // In the pending branch isLbsOpen and hasLocInfo are not refreshed, so the checks below
        // use the values left in the companion by an earlier query.
        WeatherLog.d(
            TAG, "queryLocalCityInfo:" + "MisLbsOpen:" + isLbsOpen + ",MisLocated:" +
                    isLocated + ",MisNeedLocate:" + hasLocInfo
        )
        // 获取lbs开关状态
        if (isLbsOpen) {
            // 判断是否已经获取到了城市、经纬度
            if (TextUtils.isEmpty(sCurLocation) || sLatitude == 0f || sLongitude == 0f) {
                //未定位成功则发起定位
                if (!isLocated) {
                    startLocate()
                }
                //已有城市经纬度信息：已定位或上次定位不超过半小时则直接处理，否则重新定位
            } else {
                // With full data, a confirmed fix or data no older than half an hour posts 1001,
                // while stale data requests a new fix.
                if (isLocated) {
                    // Removing first keeps at most one 1001 message queued when several starts
                    // arrive close together.
                    handler!!.removeMessages(1001)
                    handler!!.sendEmptyMessage(1001)
                } else if (hasLocInfo) {
                    startLocate()
                } else {
                    handler!!.removeMessages(1001)
                    handler!!.sendEmptyMessage(1001)
                }
            }
        } else {
            // LBS off: reports reason 10 with the eventId of lastPushData, the latest push stored
            // by onStartCommand or the default DataBean if none yet.
            DcReporter.collectEarthquakeExposureFailed(
                "10",
                lastPushData.eventId.toString(),
                "",
                "",
                "",
                "",
                msgId
            )
            stopSelf()
        }
    }

    /**
     * 将地震推送数据解析为显示数据
     *
     * @param context
     * @param dataBean
     * @param latitude
     * @param longitude
     * @param location
     * @param isFromUpdate
     * @return 是否可以显示
     */
    fun parseEarthquakeToDisplay(
        context: Context,
        dataBean: EarthquakePushBean.DataBean?,
        latitude: Float,
        longitude: Float,
        location: String?,
        isFromUpdate: Boolean
    ): Boolean {
        // Returns false only for a null dataBean or a countdown rejection; eventId, type,
        // epicenter and location in displayBean are written even when it later returns false.
        if (null == dataBean) {
            return false
        }
        val event_id = dataBean.eventId
        displayBean.eventId = event_id
        displayBean.type = dataBean.type
        displayBean.epicenter = dataBean.epicenter
        displayBean.curLocation = location
        val magnitudeValue = dataBean.magnitude
        val epiLatitude = dataBean.latitude
        val epiLongitude = dataBean.longitude
        // 经纬度距离（km）
        val radLatDiff = Math.toRadians((latitude - epiLatitude).toDouble())
        // Haversine on a 6371 km sphere: h = sin²(Δlat/2) + sin²(Δlng/2)·cos(lat)·cos(epiLat),
        // distance = 2·atan2(√h, √(1−h))·6371. Example: one degree of latitude apart on one
        // meridian gives about 111.2 km.
        val radLngDiff = Math.toRadians((longitude - epiLongitude).toDouble())
        val halfLat = radLatDiff / 2.0
        val halfLng = radLngDiff / 2.0
        val haversine = Math.sin(halfLat) * Math.sin(halfLat) +
                Math.sin(halfLng) * (Math.sin(halfLng) * (Math.cos(Math.toRadians(latitude.toDouble())) *
                        Math.cos(Math.toRadians(epiLatitude.toDouble()))))
        val distant =
            (Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0 - haversine)) * 2.0 * 6371.0).toFloat()
        WeatherLog.d(
            "EarthquakeUtils",
            "getDistance--lat1:$epiLatitude,lng1:$epiLongitude,lat2:$latitude,lng2:$longitude,distant:$distant"
        )
        // Intensity from magnitude and distance using the natural log. Example: magnitude 6 at 100
        // km gives 8.178 + 2.941 − 1.494·ln(107) ≈ 11.119 − 6.981 ≈ 4.14, in the below-5 band;
        // negative results are clamped to 0.
        val intensityR = magnitudeValue * 1.363 + 2.941 - Math.log(distant + 7.0) * 1.494
        val intensityrpf = intensityR.toFloat()
        var intensityValue = if (intensityrpf < 0) 0f else intensityrpf
        intensityValue = EarthquakeUtils.roundFloat(intensityValue, 1)
        // Bands are tested in order, so each value takes the first bound it meets: ≤0, <2, <3, <5,
        // <7, otherwise the last string.
        val intensityDescStr: String = when {
            intensityValue <= 0 -> {
                context.getString(2131689891)
            }
            intensityValue < 2 -> {
                context.getString(2131689894)
            }
            intensityValue < 3 -> {
                context.getString(2131689893)
            }
            intensityValue < 5 -> {
                context.getString(2131689890)
            }
            intensityValue < 7 -> {
                context.getString(2131689889)
            }
            else -> {
                context.getString(2131689892)
            }
        }
        val depth = dataBean.depth
        var allSeconds = 0f
        // A negative depth or distance leaves allSeconds at 0.
        if (!(depth < 0f) && !(distant < 0f)) {
            // 按震源深度查走时表
            var depthIndex = (depth / 5f).toInt()
            if (depthIndex > 6) {
                depthIndex = 6
            }
            val distances = EarthquakeUtils.TIME_TABLE[0]
            val seconds = EarthquakeUtils.TIME_TABLE[depthIndex + 1]
            val lastIndex = distances.size - 1
            val maxDistance = distances[lastIndex]
            if (distant > maxDistance) {
                // Beyond the last tabulated distance the time is a linear formula with a per-band
                // intercept and slope.
                allSeconds = EarthquakeUtils.DISTANCE_FACTORS[depthIndex] +
                        EarthquakeUtils.SECONDS_PER_DEGREE_FACTORS[depthIndex] * distant
            } else if (distant == maxDistance) {
                allSeconds = seconds[seconds.size - 1]
            } else {
                // upper stops at the first distance greater than distant, or at lastIndex, and the
                // time is interpolated between rows lower and upper. Example with neighbouring
                // distances 50 and 100 and times 8 and 14 seconds: distant 75 gives ratio 0.5 and
                // 11 seconds.
                var upper = 0
                while (upper < lastIndex && distant >= distances[upper]) {
                    upper++
                }
                val lower = upper - 1
                val lowerDistance = distances[lower]
                val ratio = (distant - lowerDistance) / (distances[upper] - lowerDistance)
                val lowerSeconds = seconds[lower]
                // 线性插值
                allSeconds = (seconds[upper] - lowerSeconds) * ratio + lowerSeconds
            }
        }
        WeatherLog.d(TAG, "allSeconds:$allSeconds")
        val startTime = dataBean.startAt
        // getNtpTime receives the server-minus-update offset from loadLocalCityInfo; countDown is
        // derived from this time, the event start and the travel time.
        val curSysTime = EarthquakeUtils.getNtpTime(sUpdateTimeDiffMills)
        //加上服务器的update
        val update = dataBean.update
        val countDown: Int =
            EarthquakeUtils.getCountDownSeconds(curSysTime, startTime, allSeconds)
        // 增加对震中数据的校验处理
        val intensityThreshold: Float = PreferenceUtils.getIntensityThreshold()
        WeatherLog.d(TAG, "intensityThreshold: $intensityThreshold")
        //非更新操作且烈度达到服务器下发的阈值时，校验倒计时
        if (!isFromUpdate && intensityValue >= intensityThreshold) {
            // Only new pushes with intensity at or above the stored threshold are range-checked:
            // below -600 is reason 5 and 800 or more is reason 6, both returning before the
            // display fields below are written.
            if (countDown < -600) {
                DcReporter.collectEarthquakeExposureFailed(
                    "5",
                    dataBean.eventId.toString(),
                    "",
                    countDown.toString(),
                    intensityValue.toString(),
                    update.toString(),
                    msgId
                )
                return false
            }
            if (countDown >= 800) {
                DcReporter.collectEarthquakeExposureFailed(
                    "6",
                    dataBean.eventId.toString(),
                    "",
                    countDown.toString(),
                    intensityValue.toString(),
                    update.toString(),
                    msgId
                )
                return false
            }
        }
        // These fields are written only after the checks pass; distance is rounded and then
        // converted to an Int.
        displayBean.magnitude =
            EarthquakeUtils.roundFloat(magnitudeValue, 1)
        displayBean.distant = EarthquakeUtils.roundFloat(distant, 0).toInt()
        displayBean.intensity = intensityValue
        displayBean.intensityDesc = intensityDescStr
        displayBean.countdown = countDown
        displayBean.signature = dataBean.signature
        displayBean.startTime = startTime
        displayBean.diffMills = sUpdateTimeDiffMills
        displayBean.allSeconds = allSeconds
        displayBean.update = update
        WeatherLog.d(TAG, "parseEarthquakeToDisplay:$displayBean")
        return true
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Reports process stage 3, then asks for a fix. With no interface the intent is kept in
     * locateIntent and the service rebinds, reusing bindIntent and the connection if both exist,
     * otherwise dropping any old connection and binding afresh.
     */
    fun startLocate() {
        WeatherLog.d(TAG, "startLoacate.")
        DcReporter.reportEQProcess(
            "",
            "",
            "",
            3,
            msgId
        )
        val startIntent =
            Intent("com.vivo.weather.startlocation")
        startIntent.putExtra("earthquake_push", true)
        if (locationService != null) { //不为空，直接调用方法开启定位
            try {
                // A RemoteException is only logged; no retry is made.
                locationService!!.startLocation(startIntent)
            } catch (e: RemoteException) {
                WeatherLog.e(TAG, "startLoacate fail: " + e.message)
            }
        } else { //为空的逻辑，先绑定服务，service赋值连接后，在调用这个方法
            WeatherLog.e(TAG, "locationAidlInterface = $locationService")
            locateIntent = startIntent
            // 已有绑定信息则直接重新绑定
            if (bindIntent != null && locationConnection != null) {
                bindService(
                    bindIntent!!,
                    locationConnection!!,
                    Context.BIND_AUTO_CREATE
                )
                return
            }
            if (locationConnection != null) {
                unbindService(locationConnection as LocationServiceConnection)
                bindIntent = null
                WeatherLog.d(TAG, "unBindService")
            }
            locationConnection = null
            bindLocationService()
        }
    }

    /**
     * Binds only when no connection exists, so calls from onCreate and startLocate do not create a
     * second one; the target is named by explicit package and class.
     */
    fun bindLocationService() {
        if (locationConnection == null) {
            WeatherLog.d(TAG, "bindService")
            bindIntent = Intent()
            bindIntent!!.setClassName(
                "com.vivo.weather.provider",
                "com.vivo.weather.provider.LocationAidlService"
            )
            // The connection object receives this service instance.
            locationConnection = LocationServiceConnection(this)
            bindService(
                bindIntent!!,
                locationConnection!!,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * Companion fields are shared by every instance in the process: location and time come from
     * loadLocalCityInfo, sCurEventId is compared with each push's eventId, and the flags carry the
     * location decision between starts.
     */
    companion object {
        private const val TAG = "PushEarthquakeForeService"

        private const val EARTHQUAKE_ALERT_ACTIVITY =
            "com.vivo.weather.earthquake.EarthquakeAlertActivity"

        // 可用的经纬度信息
        var sCurLocation: String? = null
        /**
         * A zero in either coordinate is treated by loadLocalCityInfo as having no location.
         */
        var sLatitude = 0f
        var sLongitude = 0f

        // 时间差
        var sUpdateTimeDiffMills: Long = 0

        // 当前弹窗的eventId
        var sCurEventId: Long = 0

        var isLbsOpen = false // lbs开关是否打开
        var hasLocInfo = false // 上次定位距今超过半小时，需要重新定位
        var isLocated = false //定位是否成功，分为两个入口，一个入口定位成功发来的，一个是直接从服务端获取信息，所以根据加上一个状态判断。

        /**
         * Starts as an empty DataBean, so reason 10 can be reported before any push has been
         * stored.
         */
        var lastPushData: EarthquakePushBean.DataBean = EarthquakePushBean.DataBean()
    }
}
