/*
 * Schedules module reports on the shared "VCodeScheduler" task queue: a randomized delay after
 * start-up, a fixed 30 s background report, a randomized report after a type 1 connectivity
 * change, and per-module delayed reports. The three ReportRunner instances all run the same pass
 * over the stored module list, handing each allowed module to FragmentCallback. Per-module
 * DelayRunnables report one module, and only when the power and eip policies allow it. Pending
 * per-module runnables are kept in a map shared by all instances, so a new request can keep or
 * replace an earlier one. release() must be called to detach the screen listener and this
 * connectivity listener.
 */
package com.vivo.vcodeimpl.core

import android.os.Bundle
import android.text.TextUtils
import com.vivo.vcode.tests.TestUtil
import com.vivo.vcodecommon.RuleUtil
import com.vivo.vcodecommon.logcat.LogUtil
import com.vivo.vcodeimpl.TrackerConfigImpl
import com.vivo.vcodeimpl.config.ModuleConfigManager
import connectivity.ConnectivityListener
import hover.helper.HoverUtils
import kotlin.jvm.internal.SystemNetworkUtils
import network2.NetworkChangeReceiver
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

class ReportScheduler : ConnectivityListener, ReportTask {
    /**
     * Stays true when screen tracking is disabled; otherwise it starts from the monitor's value
     * and is then updated by onInteractiveChanged.
     */
    private var screenOn = true
    /**
     * Guards the check-then-act steps on pendingReports; the map belongs to the companion, but
     * each instance has its own lock.
     */
    private val lock = ReentrantLock()
    private val screenMonitor: ScreenMonitor?
    private val screenListener: ScreenMonitor.ScreenListener?
    private val backgroundReporter: ReportRunner = ReportRunner("backgroundReporter")
    private val initReporter: ReportRunner = ReportRunner("initReporter")
    private val netAvailableReporter: ReportRunner = ReportRunner("netAvailableRepoter")

    init {
        // Posts the what=3 message that cancelInitReport removes again.
        TaskScheduler.getInstance().sendMessage("VCodeScheduler", 3, null)
        if (TrackerConfigImpl.getInstance().isScreenEnabled) {
            screenMonitor = ScreenMonitor()
            screenOn = screenMonitor!!.screenOn
            screenListener = object : ScreenMonitor.ScreenListener {
                override fun onScreenWake(screenWakeReason: Int) {}
                override fun onInteractiveChanged(interactive: Boolean) {
                    this@ReportScheduler.screenOn = interactive
                }

                override fun onKeyguardChanged(keyguard: Boolean) {}
            }
            screenMonitor.addListener(screenListener)
        } else {
            screenMonitor = null
            screenListener = null
        }
        // Passes this listener to SystemNetworkUtils.b; release() later takes it out of
        // NetworkChangeReceiver's listener set.
        SystemNetworkUtils.b(this)
    }

    class DelayRunnable(private val moduleName: String?) : Runnable {

        override fun run() {
            LogUtil.d(TAG, "DelayRunnable running")
            // The policies are checked when the delay expires, not when the report was scheduled,
            // so a report requested while allowed can still be dropped here.
            if (!ReportPolicy.getInstance().isPowerAllowed() || !ReportPolicy.getInstance().isEipAllowed()) {
                LogUtil.i(TAG, "sigle report break by power saving or eip")
                return
            }
            FragmentCallback.getInstance().report(moduleName)
        }
    }

    /**
     * One pass reports every allowed module in the stored list, then any changed module that has
     * an uninstall record.
     */
    class ReportRunner(private val name: String) : Runnable {

        override fun run() {
            LogUtil.d(TAG, "ReportRunner start $name")
            pendingReports.clear()
            // A null stored list ends the run before any work is handed to PopupAdapter.
            val persistentModuleList = ModuleListStore.getModuleList() ?: return
            PopupAdapter.getInstance().execute(object : Runnable {
                override fun run() {
                    val changedModuleListFromPersistent = ModuleListStore.getChangedModuleList()
                    // 先执行缓存的模块列表
                    for (persistentModule in persistentModuleList!!) {
                        val persistentModuleConfig = ModuleConfigManager.getInstance().getModuleConfig(persistentModule)
                        // Empty names, modules without config and forbidden modules are skipped; a
                        // skipped module stays in the changed list, but the same checks skip it
                        // again below.
                        if (TextUtils.isEmpty(persistentModule) || persistentModuleConfig == null || persistentModuleConfig.isForbidden()) {
                            continue
                        }
                        LogUtil.d(TAG, "schedule $persistentModule task！")
                        FragmentCallback.getInstance().report(persistentModule)
                        // 从变更列表中删除已执行上报的模块
                        if (changedModuleListFromPersistent != null && changedModuleListFromPersistent!!.size > 0) {
                            changedModuleListFromPersistent.remove(persistentModule)
                        }
                    }
                    // 变更列表中剩余的模块，有卸载记录时执行上报
                    if (changedModuleListFromPersistent != null && changedModuleListFromPersistent.size > 0) {
                        for (changedModule in changedModuleListFromPersistent) {
                            if (ModuleListStore.getUninstallRecord(changedModule) != null) {
                                val config = ModuleConfigManager.getInstance().getModuleConfig(changedModule)
                                if (TextUtils.isEmpty(changedModule) || config == null || config.isForbidden()) continue
                                LogUtil.d(
                                    TAG,
                                    "schedule uninstall $changedModule task！"
                                )
                                FragmentCallback.getInstance().report(changedModule)
                            }
                        }
                    }
                }
            })
        }
    }

    override fun cancelDelayedReport(moduleName: String?) {
        try {
            lock.lock()
            // A module with no pending entry is left alone.
            if (pendingReports.containsKey(moduleName)) {
                TaskScheduler.getInstance().removeCallbacks("VCodeScheduler", pendingReports[moduleName])
                pendingReports.remove(moduleName)
            }
        } finally {
            lock.unlock()
        }
    }

    fun cancelBackgroundReport() {
        TaskScheduler.getInstance().removeCallbacks("VCodeScheduler", backgroundReporter)
    }

    fun cancelInitReport() {
        // Removes both the start-up message posted in init and any initReporter already posted.
        TaskScheduler.getInstance().removeMessages("VCodeScheduler", 3, null)
        TaskScheduler.getInstance().removeCallbacks("VCodeScheduler", initReporter)
    }

    fun isScreenOn(): Boolean {
        return screenOn
    }

    /**
     * 初始化后延迟上报
     */
    override fun scheduleInitReport() {
        // initReportDelay is fixed once per process: 20 000 ms plus a random value below 180 000
        // ms (below 10 000 ms in inner test mode), so 20 s to just under 200 s.
        TaskScheduler.getInstance().postDelayed("VCodeScheduler", initReporter, initReportDelay)
    }

    // 请求延迟上报
    override fun requestDelayedReport(moduleName: String?, eventName: String?, isUser: Boolean) {
        scheduleDelayedReport(moduleName, eventName, isUser)
    }

    fun scheduleBackgroundReport() {
        // Fixed 30 000 ms, with no random part.
        TaskScheduler.getInstance().postDelayed("VCodeScheduler", backgroundReporter, SEED_30S.toLong())
    }

    override fun onConnectivityChanged(netInfo: Bundle) {
        val networkType = netInfo.getInt("network_type")
        // Only type 1 schedules a report; removing first means repeated changes restart one timer
        // instead of queuing several runs.
        if (networkType == 1) {
            TaskScheduler.getInstance().removeCallbacks("VCodeScheduler", netAvailableReporter)
            TaskScheduler.getInstance().postDelayed("VCodeScheduler", netAvailableReporter, netReportDelay)
            LogUtil.i(
                TAG,
                "on connectivity changed to wifi. " + netReportDelay + " millisecond later will report"
            )
        }
    }

    override fun release() {
        // Only the init report is cancelled; background and per-module runnables already posted
        // stay queued.
        cancelInitReport()
        if (screenMonitor != null && screenListener != null) {
            screenMonitor.removeListener(screenListener)
        }
        val receiver = NetworkChangeReceiver.instance
        // Removal and the emptiness check run under the set's monitor, so the receiver is
        // unregistered only by the call that removed the last listener.
        synchronized(receiver.listeners) {
            // 最后一个监听移除后注销广播
            if (receiver.listeners.remove(this) && receiver.listeners.isEmpty()) {
                TrackerConfigImpl.getInstance().context.unregisterReceiver(receiver)
                receiver.registered = false
            }
        }
    }

    // 开启组件的延迟推送，最终不一定会推送
    private fun scheduleDelayedReport(moduleName: String?, eventName: String?, isUser: Boolean) {
        val sb = StringBuilder()
        try {
            lock.lock()
            // A pending entry is kept for requests that are not from the user, so they never push
            // an existing timer further out; a user request replaces it.
            if (pendingReports.containsKey(moduleName)) {
                if (!isUser) {
                    return
                }
                sb.append("remove last delay runnable:").append(moduleName).append("; ")
                TaskScheduler.getInstance().removeCallbacks("VCodeScheduler", pendingReports[moduleName])
                pendingReports.remove(moduleName)
            }
            val moduleConfig = ModuleConfigManager.getInstance().getModuleConfig(moduleName)
            // For a user request the old runnable is already gone at this point, so a missing or
            // forbidden config leaves the module with nothing pending.
            if (moduleConfig == null || moduleConfig.isForbidden()) {
                HoverUtils.logInfo(TAG, "module forbid or config empty $moduleName")
                return
            }
            sb.append("startDelay: ").append(moduleName).append(";  report delay time = ")
            val runnable = DelayRunnable(moduleName)
            val wifiEvent = if (eventName != null) {
                moduleConfig.getEventConfig(eventName)
            } else {
                null
            }

            // 事件配置要求时，在已配置的时间后再加随机延迟
            val randomDelay = if (wifiEvent == null || wifiEvent.getDelayFlag() <= 0) {
                0L
            } else {
                val randomSeed = 600000 // 10分钟
                Random().nextInt(randomSeed).toLong()
            }
            // Example: getDelayMinutes() 5 with the delay flag set gives 300 000 ms plus 0 to 599
            // 999 ms; inner test mode always uses 10 000 ms.
            val delay =
                if (TestUtil.isInnerTestMode()) SEED_10S.toLong()
                else (moduleConfig.getModuleSetting().getDelayMinutes() * 60000L + randomDelay)
            sb.append(delay).append("; ")
            HoverUtils.logDebug(TAG, sb.toString())
            // The entry is stored before the post and both happen under the lock, so a cancel that
            // takes the lock afterwards finds the runnable.
            pendingReports[moduleName] = runnable
            TaskScheduler.getInstance().postDelayed("VCodeScheduler", runnable, delay)
        } catch (e: Exception) {
            // Any exception is logged and swallowed; the finally block still releases the lock.
            LogUtil.e(TAG, "startDelay is error", e)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private const val SEED_10S = 10000
        private const val SEED_3M = 180000
        private const val SEED_20S = 20000
        private const val SEED_30S = 30000
        private val TAG = RuleUtil.genTag(ReportScheduler::class.java)
        /**
         * Shared by every instance and cleared at the start of each ReportRunner pass.
         */
        private val pendingReports: MutableMap<String?, DelayRunnable> = ConcurrentHashMap()
        private val initReportDelay: Long
        private val netReportDelay: Long

        init {
            val seed = if (TestUtil.isInnerTestMode()) SEED_10S else SEED_3M
            initReportDelay = (Random().nextInt(seed) + SEED_20S).toLong()
            val seed2 = if (TestUtil.isInnerTestMode()) SEED_10S else SEED_3M
            netReportDelay = (Random().nextInt(seed2) + SEED_20S).toLong()
        }
    }
}
