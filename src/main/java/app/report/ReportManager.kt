/*
 * Uploads tracked events for a module, either in batches read from the event database or one at a
 * time at once, storing an event for later when it cannot go now. reportSingleDataFromDB filters
 * stored rows by event config and network, groups them by version info and size, and passes each
 * batch to SingleEventUploader; reportToStorage sends one event or hands it to onSingleDelay,
 * which inserts it into EventDb. Companion state is shared per module: dbBusyModules and the
 * uploadingModules count are set as a DB run starts and uploads, finishReport releases them, and
 * networkReportBusyModules makes one DB run skip.
 */
package app.report

import android.content.Context
import android.os.Bundle
import app.weather.attr.TypedAttributes
import com.vivo.vcode.bean.ModuleInfo
import com.vivo.vcode.bean.SingleEvent
import com.vivo.vcodecommon.JsonUtil
import com.vivo.vcodecommon.PCConnUtil
import com.vivo.vcodecommon.RuleUtil
import com.vivo.vcodecommon.logcat.LogUtil
import com.vivo.vcodeimpl.TrackerConfigImpl
import com.vivo.vcodeimpl.config.ConfigManager
import com.vivo.vcodeimpl.config.ModuleConfig
import com.vivo.vcodeimpl.config.ReportChecker
import com.vivo.vcodeimpl.core.DeviceStateMonitor
import com.vivo.vcodeimpl.core.ModuleInfoLoader
import com.vivo.vcodeimpl.db.interf.EventRecord
import com.vivo.vcodeimpl.db.interf.VersionInfo
import com.vivo.vcodeimpl.desen.DesenManager
import com.vivo.weather.utils.MultiPurposeHelper
import eventdb.EventBean
import eventdb.EventDb
import eventdb.EventDbConstants
import kotlin.jvm.internal.SystemNetworkUtils
import network.NetworkChangeListener
import org.json.JSONObject
import report.EventReporter
import utils.CollectionUtils
import utils.EventCounter
import utils.EventParamUtils
import utils.OpenRomUtils
import utils.VersionInfoUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class ReportManager : NetworkChangeListener {
    private var context: Context

    constructor() {
        context = TrackerConfigImpl.getInstance().getContext()
        // The new instance passes itself to SystemNetworkUtils.b; onNetworkChanged is its
        // NetworkChangeListener callback.
        SystemNetworkUtils.b(this)
    }

    /**
     * With ignoreBusyState true, the run ignores the network-busy flag and the small-backlog
     * threshold below; otherwise either one can end it early.
     */
    fun reportSingleDataFromDB(moduleId: String, ignoreBusyState: Boolean) {
        LogUtil.i(TAG, "reportSingleDataFromDB moduleId: " + moduleId)

        // A set network-busy flag skips just this one run: it is reset to false before returning,
        // so the next call is not skipped by it.
        if (!ignoreBusyState && (CollectionUtils.getOrDefault(networkReportBusyModules, moduleId, false) as Boolean)) {
            networkReportBusyModules.put(moduleId, false)
            return
        }

        // Checking and setting dbBusyModules under the shared lock lets only one run per module
        // reach the query; the returns inside leave both the block and the method.
        val config = synchronized(lock) {
            if (CollectionUtils.getOrDefault(dbBusyModules, moduleId, false) as Boolean) {
                LogUtil.i(TAG, "reportSingleDataFromDB: db is busy")
                return
            }
            val moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId)
            if (!ReportChecker.isReportEnabled(moduleConfig)) {
                return
            }
            // From here, each return below either calls finishReport or comes after at least one
            // upload counted in uploadingModules.
            dbBusyModules.put(moduleId, true)
            moduleConfig
        }
        val list = EventDb.dao.querySingleEvents(moduleId)
        if (list != null && list.size > 0) {

            // 按事件配置和网络条件过滤
            val tmpList = ArrayList<EventRecord>()
            for (i in list.indices) {
                val dbBean: EventRecord = list[i] as EventBean
                val eventId = dbBean.eventId
                val eventConfig: ModuleConfig.EventConfig =
                    config.getEventConfig(eventId) ?: continue
                if (!eventConfig.isEnabled()) {
                    continue
                }
                if (!ReportChecker.isNetworkMatched(context, moduleId, eventId)) {
                    // Each row whose network does not match reports code 2 for the module and is
                    // left out.
                    EventReporter.getInstance().report(2, moduleId)
                    continue
                }

                tmpList.add(dbBean)
            }
            LogUtil.d(TAG,
                "single db list size: " + list.size + " tmp list size: " + tmpList.size
            )
            if (tmpList.size == 0) {
                finishReport(moduleId)
                return
            }

            // The threshold counts all queried rows, not only the kept ones. With a trigger limit
            // of 50 it is 5, so 4 rows end the run; a limit below 10 gives 0 and never stops it.
            if (!ignoreBusyState
                && list.size < (config.getReportConfig().getTriggerLimit() * 0.1).toInt()
            ) {
                LogUtil.i(TAG, "get db list size smaller than 0.1 of trigger size!")
                finishReport(moduleId)
                return
            }

            val listToUpload = ArrayList<EventBean>()
            var isReportSuccess = false
            var isReportList = false
            // The batch version starts as the module's current version info; if that is null, the
            // first row's version is taken instead at the check below.
            var currentVersionInfo: VersionInfo? = VersionInfoUtils.getVersionInfo(moduleId)
            var versionInfo: VersionInfo?
            var byteSize = 0
            var shouldReportOpenRom = false
            var shouldReportCid = false
            for (i in tmpList.indices) {
                // Checked before each row: power saving, screen off or EIP not ready stop the run.
                // The module is released only if no batch was sent yet, since sent batches keep it
                // counted.
                if (DeviceStateMonitor.getInstance().isPowerSaving() || !DeviceStateMonitor.getInstance().isScreenOn() || !DeviceStateMonitor.getInstance().isEipReady()) {
                    LogUtil.i(TAG, "sigle report break by power saving or eip")
                    if (!isReportSuccess) {
                        finishReport(moduleId)
                    }
                    return
                }
                val bean = tmpList[i] as EventBean
                try {
                    val version: String? = bean.versionInfo
                    // A missing or unparseable version becomes null, and a null version always
                    // joins the current batch.
                    versionInfo = if (version != null) {
                        JsonUtil.json2versionInfo(version)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "parse version info error $e")
                    versionInfo = null
                }

                // 合包上传还要满足版本信息相同，否则分包上传。
                if (null == currentVersionInfo) {
                    currentVersionInfo = versionInfo
                }
                // A row with a different non-null version closes the batch; it is not added here
                // but is carried into the next batch after the flush.
                if (versionInfo != null && versionInfo != currentVersionInfo) {
                    isReportList = true
                } else {
                    listToUpload.add(bean)

                    if (shouldReportOpenRom == false) {
                        shouldReportOpenRom = config.getEventConfig(bean.eventId)?.let {
                            OpenRomUtils.shouldReport(
                                config.getReportConfig().getOpenRom(), it.getOpenRom())
                        } ?:false
                    }

                    // 只要有一个event不是白名单，最终上报数据都不是白名单
                    if (shouldReportCid == false) {
                        shouldReportCid =
                            config.getEventConfig(bean.eventId)?.let { !it.isWhiteList() }?:false
                    }
                    // A stored size of 0 is replaced by the UTF-8 byte length of the event string,
                    // so an event text of abc adds 3.
                    var eventSize: Long = bean.eventSize
                    if (eventSize == 0L) {
                        eventSize = bean.event.toByteArray().size.toLong()
                    }
                    // Sizes are summed as Int for the ReportChecker.isSizeReached check.
                    byteSize += eventSize.toInt()
                }
                // The row that reaches the size limit is already in the batch and goes with it.
                if (ReportChecker.isSizeReached(byteSize) || isReportList) {
                    if (null == currentVersionInfo) {
                        currentVersionInfo = VersionInfoUtils.getVersionInfo(moduleId)
                    }
                    // Copied because listToUpload is cleared and refilled after the call.
                    val list: MutableList<EventBean> = ArrayList(listToUpload)
                    LogUtil.i(TAG, "upload filled data count = :" + listToUpload.size)
                    var url = config.getReportConfig().getBatchUrl()
                    val version = VersionInfo(currentVersionInfo)
                    // Each upload raises the module's count in uploadingModules; finishReport
                    // lowers it, and dbBusyModules is cleared only when the count reaches 0.
                    EventCounter.increment(uploadingModules, moduleId)

                    LogUtil.d(TAG, "reportSingleDataList")
                    val callBack = TypedAttributes()
                    callBack.reportManager = this
                    callBack.dataList = list
                    callBack.moduleId = moduleId
                    SingleEventUploader.upload(
                        version,
                        callBack,
                        moduleId,
                        url,
                        list,
                        shouldReportOpenRom,
                        shouldReportCid
                    )
                    // Batch state is reset so the next batch works out its flags and size from its
                    // own rows.
                    listToUpload.clear()
                    isReportSuccess = true
                    isReportList = false
                    shouldReportOpenRom = false
                    shouldReportCid = false
                    byteSize = 0
                    // Carries the version-changing row into the new batch with its flags and size.
                    // For rows with versions v1, v1, v2, the third row flushes the first two and
                    // starts the next batch.
                    if (versionInfo != null && versionInfo != currentVersionInfo) {
                        listToUpload.add(bean)
                        shouldReportOpenRom = config.getEventConfig(bean.eventId)?.let {
                            OpenRomUtils.shouldReport(
                                config.getReportConfig().getOpenRom(), it.getOpenRom())
                        } ?:false
                        shouldReportCid =
                            config.getEventConfig(bean.eventId)?.let { !it.isWhiteList() }?:false
                        var carriedSize: Long = bean.eventSize
                        if (carriedSize == 0L) {
                            carriedSize = bean.event.toByteArray().size.toLong()
                        }
                        byteSize += carriedSize.toInt()
                    }
                    // The new batch takes this row's version; if it is null, the next row's
                    // version is taken at the null check above.
                    currentVersionInfo = versionInfo
                }
            }
            // Rows left after the loop go up as one last batch, even if it is below the size
            // limit.
            if (listToUpload.size > 0) {
                if (null == currentVersionInfo) {
                    currentVersionInfo = VersionInfoUtils.getVersionInfo(moduleId)
                }
                val list: MutableList<EventBean> = ArrayList(listToUpload)
                LogUtil.i(TAG, "upload append data count: " + listToUpload.size)
                val url = config.getReportConfig().getBatchUrl()
                val version = VersionInfo(currentVersionInfo)
                EventCounter.increment(uploadingModules, moduleId)

                LogUtil.d(TAG, "reportSingleDataList")
                val callBack = TypedAttributes()
                callBack.reportManager = this
                callBack.dataList = list
                callBack.moduleId = moduleId
                SingleEventUploader.upload(
                    version,
                    callBack,
                    moduleId,
                    url,
                    list,
                    shouldReportOpenRom,
                    shouldReportCid
                )
                listToUpload.clear()
                isReportSuccess = true
            }
            tmpList.clear()
            // Nothing was sent, so the module is released here; otherwise it stays busy while
            // uploads are counted.
            if (!isReportSuccess) {
                finishReport(moduleId)
                return
            }
        } else {
            LogUtil.i(TAG, "get single db list is empty!")
            // An empty table marks the network busy only for a module that already has an entry,
            // so that module's next run without ignoreBusyState skips once.
            if (!ignoreBusyState) {
                synchronized(networkReportBusyModules) {
                    if (networkReportBusyModules[moduleId] != null) {
                        networkReportBusyModules[moduleId] = true
                    }
                }
            }
            finishReport(moduleId)
        }
    }

    /**
     * Sends one event at once to the immediate URL when the config, report switch, network and
     * device state allow it. When any of these fails, the event goes to onSingleDelay and
     * PCConnUtil gets code 1 with the reason.
     */
    fun reportToStorage(singleEvent: SingleEvent) {
        val moduleId = singleEvent.getModuleId()
        val config: ModuleConfig? = ConfigManager.getInstance().getModuleConfig(moduleId)
        if (config == null) {
            LogUtil.e(TAG, "single imme -> delay. config is null " + singleEvent.getEventId())
            getInstance()
            onSingleDelay(singleEvent)
            PCConnUtil.eventReport(singleEvent.getRid(), 1, "module config null")
            return
        }
        val eventConfig: ModuleConfig.EventConfig? = config.getEventConfig(singleEvent.getEventId())
        if (eventConfig == null) {
            LogUtil.d(TAG, "single event config null! immediate -> delay " + singleEvent.getEventId())
            getInstance()
            onSingleDelay(singleEvent)
            PCConnUtil.eventReport(singleEvent.getRid(), 1, "event config null")
            return
        }
        LogUtil.d(TAG, "onSingleImmediateEvent moduleId:" + moduleId + "eventID : " + singleEvent.getEventId() + " netType: " + eventConfig.getNetType())
        // 验证模块的上报开关是否开启，不开启转延迟上报
        if (!ReportChecker.isReportEnabled(config)) {
            LogUtil.d(TAG, "module report switch close! immediate -> delay " + singleEvent.getEventId())
            getInstance()
            onSingleDelay(singleEvent)
            PCConnUtil.eventReport(singleEvent.getRid(), 1, "report switch close")
            return
        }
        if (!ReportChecker.isNetworkMatched(context, moduleId, singleEvent.getEventId())) {
            LogUtil.d(TAG, "event network not match! immediate -> delay " + singleEvent.getEventId())
            getInstance()
            onSingleDelay(singleEvent)
            PCConnUtil.eventReport(singleEvent.getRid(), 1, "net no match")
            // A network mismatch also reports code 2 for the module, as in the DB path.
            EventReporter.getInstance().report(2, moduleId)
            return
        }

        // 脱敏
        DesenManager.getInstance().deSensitization(singleEvent)
        val dataBean: EventBean? = SingleEventUploader.toEventBean(singleEvent)
        if (null == dataBean) {
            // An event that yields no bean is reported with code 3 and is neither sent nor stored.
            PCConnUtil.eventReport(singleEvent.getRid(), 3, "event is null")
            return
        }
        // Unlike the DB path, power saving is not checked here; only the screen and EIP state
        // decide.
        if (DeviceStateMonitor.getInstance().isScreenOn() && DeviceStateMonitor.getInstance().isEipReady()) {
            val shouldReportOpenRom: Boolean = OpenRomUtils.shouldReport(
                    config.getReportConfig().getOpenRom(), eventConfig.getOpenRom())

            // The CID flag is set for any event whose config is not on the white list.
            val shouldReportCid = !eventConfig.isWhiteList()
            val list: MutableList<EventBean> = ArrayList(1)
            list.add(dataBean)

            val url: String = config.getReportConfig().getImmediateUrl()
            val version: VersionInfo? = VersionInfoUtils.getVersionInfo(moduleId)

            val callBack = MultiPurposeHelper(this, singleEvent, moduleId, dataBean, 21)

            SingleEventUploader.upload(
                    version, callBack,moduleId, url, list,
                    shouldReportOpenRom, shouldReportCid
            )
        } else {
            LogUtil.i(TAG, "single imm break by screen off or eip")
            getInstance()
            onSingleDelay(singleEvent)
            PCConnUtil.eventReport(singleEvent.getRid(), 1, "screen off")
        }
    }

    /**
     * Only a network_type of 1 clears the flags, so no module's next DB run is skipped as network
     * busy.
     */
    override fun onNetworkChanged(requestParams: Bundle) {
        val networkState: Int = requestParams.getInt("network_type")
        if (networkState == 1) {
            synchronized(networkReportBusyModules) { networkReportBusyModules.clear() }
        }
    }

    companion object{
        /**
         * Volatile so that the unlocked read in getInstance sees an instance fully built inside
         * the lock.
         */
        @Volatile
        private var instance: ReportManager? = null
        private val TAG: String = RuleUtil.genTag(ReportManager::class.java)
        /**
         * Also guards the dbBusyModules check in reportSingleDataFromDB.
         */
        private val lock: Any = Any()

        //标记是否有db处理任务可以执行,数据库是否忙碌
        private val dbBusyModules = ConcurrentHashMap<String, Boolean>()

        //各模块的上报计数
        private val uploadingModules: HashMap<String, Any> = HashMap()

        //网络请求是否繁忙
        private val networkReportBusyModules = ConcurrentHashMap<String, Boolean>()

        fun getInstance(): ReportManager {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = ReportManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * Stores an event for a later DB run. Without enough space, it reports error code 1 and
         * code 3 and drops the event. Otherwise it desensitises the event, applies its params to
         * the bean and inserts it.
         */
        fun onSingleDelay(event: SingleEvent) {
            val packageId: String = event.getModuleId()
            if (!ConfigManager.getInstance().hasEnoughSpace()) {
                LogUtil.e(TAG, "sdcard no enough space")
                EventReporter.getInstance().reportError(1, packageId, event.getEventId())
                PCConnUtil.eventReport(event.getRid(), 3, "no left space")
                return
            }
            var dataBean: EventBean? = null
            DesenManager.getInstance().deSensitization(event)
            dataBean = SingleEventUploader.toEventBean(event)
            if (null == dataBean) {
                PCConnUtil.eventReport(event.getRid(), 3, "event null")
                return
            }

            EventParamUtils.applyParams(event.getParams(), dataBean)
            val dbName = EventDbConstants.dbName
            EventDb.dao.insert(dataBean)
        }


        /**
         * Stores ptime and ctime from the data object when they are positive and either new or
         * last checked over a minute ago. A stored ptime equal to the new one and checked 90000 ms
         * ago is written again with a fresh check time, while one checked 30000 ms ago is left
         * alone. A cfgUpTime newer than the stored update time reloads the module config.
         */
        fun updateModuleConfig(reportManager: ReportManager, obj: JSONObject, moduleId: String) {
            val data: JSONObject? = obj.optJSONObject("data")
            if (data != null) {
                val deviceInfoUpdateTime: Long = data.optLong("cfgUpTime", 0)
                val ptime: Long = data.optLong("ptime", 0)
                val ctime: Long = data.optLong("ctime", 0)
                if (ptime > 0) {
                    val oldPtime: Long = ConfigManager.getInstance().getPtime(moduleId)
                    val pTime: Long = ConfigManager.getInstance().getPtimeCheckTime(moduleId)
                    if (oldPtime == 0L ||
                            oldPtime != ptime ||
                            System.currentTimeMillis() - pTime > 60 * 1000L
                    ) {
                        ConfigManager.getInstance()
                            .setPtime(moduleId, ptime)
                        ConfigManager.getInstance().updatePtimeCheckTime(moduleId);
                    }
                }

                if (ctime > 0) {
                    val oldCtime: Long = ConfigManager.getInstance().getCtime(moduleId)
                    val cTime: Long = ConfigManager.getInstance().getCtimeCheckTime(moduleId)
                    if (oldCtime == 0L ||
                            oldCtime != ctime ||
                            System.currentTimeMillis() - cTime > 60 * 1000L
                    ) {
                        ConfigManager.getInstance().setCtime(moduleId, ctime)
                        ConfigManager.getInstance().updateCtimeCheckTime(moduleId);
                    }
                }
                if (deviceInfoUpdateTime > ConfigManager.getInstance().getConfigUpdateTime(moduleId)) {
                    val moduleInfo: ModuleInfo =
                        ModuleInfoLoader.getModuleInfo(moduleId) ?: return
                    ConfigManager.getInstance().updateModuleConfig(moduleInfo, false)
                }
            }
        }

        /**
         * Any error code other than 1, 5, 6, 7 and 300 is reported as code 5.
         */
        fun reportErrorCode(reportManager: ReportManager, moduleId: String, errorCode: Int) {
            when (errorCode) {
                1 -> EventReporter.getInstance().report(1, moduleId)
                5 -> EventReporter.getInstance().report(7, moduleId)
                6 -> EventReporter.getInstance().report(8, moduleId)
                7 -> EventReporter.getInstance().report(6, moduleId)
                300 -> EventReporter.getInstance().report(9, moduleId)
                else -> EventReporter.getInstance().report(5, moduleId)
            }
        }

        /**
         * Releases the module's rows in the DAO and lowers its upload count; the DB run counts as
         * finished only when no counted upload remains.
         */
        fun finishReport(moduleId: String) {
            val instance = EventDbConstants.dbName
            EventDb.dao.release(moduleId)
            EventCounter.decrement(moduleId, uploadingModules)
            // 仍有上报计数时数据库保持忙碌
            if (EventCounter.count(moduleId, uploadingModules) != 0) {
                return
            }
            // Once this is false, the next reportSingleDataFromDB for the module can start.
            dbBusyModules[moduleId] = false

        }

    }
}
