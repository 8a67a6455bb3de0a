/*
 * Drains one ExposeCache batch and sends its exposure reports. Under the batch lock it walks
 * pendingData, lets ExposeAppData.tryAppendParamAndResetCount place each item into one or both
 * JSON arrays, removes the items it accepts, and clears the scheduled flag. Outside the lock it
 * stops when no reporter is configured. Otherwise it builds a date-keyed object from the first
 * array. When a compat helper exists and the second array has entries, it assembles a parameter
 * map and, for one specific primary id, rewrites the "exposure" payload. The rewrite decodes it,
 * sets host entrance and source, filters already-exposed items, and rescales card sizes. Finally
 * it hands the map to ReportFacade on an async thread.
 */
package expose

import adbase.AppUiUtils
import android.text.TextUtils
import app.common.KNLog
import app.news.report.ExposeReportHelper
import app.news.report.ReportSender
import com.quadedor.news.base.utils.KNDebugUtils
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNNumberUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.report.KNExposeSdkReportBean
import com.quadedor.news.base.report.KNNewsExposeRealReportItem
import com.vivo.expose.model.ExposeAppData
import exposeconfig.ExposeReportConfig
import java.util.Date
import kotlin.jvm.internal.SystemNetworkUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Description : 上报任务
 *
 */
class ExposeReportTask(
    val batch: ExposeCache,
    val flushAll: Boolean,
    val isSdkReport: Boolean
) : Runnable {
    override fun run() {
        val compatHelper = batch.key.compatHelper
        val vivoReportItems = JSONArray()
        // The second array exists only when the key has a compat helper, and its non-null state
        // later gates the compat report.
        val exposeContentList = if (compatHelper != null) JSONArray() else null
        // Only draining pendingData and resetting scheduled happen under the lock. All JSON and
        // reporting work runs after it is released.
        synchronized(batch.lock) {
            // An empty batch still resets scheduled before returning, just like the normal path.
            if (batch.pendingData.size == 0) {
                batch.scheduled = false
                return
            }
            @Suppress("UNCHECKED_CAST")
            val iterator: MutableIterator<ExposeAppData?> =
                batch.pendingData.iterator() as MutableIterator<ExposeAppData?>
            while (iterator.hasNext()) {
                val exposeAppData = iterator.next()
                // The helper decides from flushAll and isSdkReport whether the item is appended
                // now. A true result removes it, and a false result leaves it for a later run.
                if (ExposeAppData.tryAppendParamAndResetCount(
                        exposeAppData, flushAll, isSdkReport,
                        vivoReportItems, exposeContentList
                    )
                ) {
                    iterator.remove()
                }
            }
            batch.scheduled = false
        }
        // Items removed above are not put back, so a missing reporter means they are dropped.
        if (ExposeReportConfig.vivoReporter == null) {
            return
        }

        // A date-keyed object is built only when the first array has entries and the batch has an
        // appId.
        if (vivoReportItems.length() != 0
            && !TextUtils.isEmpty(batch.key.appId)
        ) {
            val json = JSONObject()
            try {
                val date = Date(System.currentTimeMillis())
                json.put(ExposeCache.dateFormat.format(date), vivoReportItems)
            } catch (e: JSONException) {
                // ignore
            }
        }

        // ComapatHelper上报
        if (exposeContentList != null && exposeContentList.length() != 0) {
            // The non-null assertion holds because exposeContentList is created only when
            // compatHelper is non-null.
            val params = compatHelper!!.buildExposureParams(exposeContentList)
            if (batch.dataMap != null) {
                // Merge order matters: helper params come first, then dataMap, then extraParams,
                // so extraParams wins on duplicate keys.
                params.putAll(batch.dataMap)
            }

            if (batch.key.extraParams != null) {
                params.putAll(batch.key.extraParams)
            }
            val primary: String? = compatHelper.primary as String?
            val appKey: String = batch.pageKey
            val appVersion: String?
            var reportId: String?
            if (TextUtils.equals(primary, "320|003|455|203")) {
                appVersion = params.get("exposure") as String?
                if (!TextUtils.isEmpty(appVersion)) {
                    try {
                        val exposeReportBean = KNJsonUtils.decode(
                            appVersion,
                            KNExposeSdkReportBean::class.java!!
                        )
                        // An undecodable or empty payload ends the task with no report.
                        if (exposeReportBean == null || KNUtils.isEmpty(
                                exposeReportBean.value
                            )
                        ) {
                            return
                        }
                        // The host entrance comes from the first item and is also the key used to
                        // filter already-exposed items below.
                        val hostEntrance: String = exposeReportBean.value[0].hostEntrance
                        params.put("host_entrance", hostEntrance)
                        var hostSource: String? = null
                        // The host source is taken from the first non-null item whose contentType
                        // is neither "4" nor "14". If there is none, host_source is not set.
                        for (item in exposeReportBean.value) {
                            if (item == null) {
                                continue
                            }
                            if (!TextUtils.equals(
                                    "4",
                                    item.contentType
                                ) && !TextUtils.equals(
                                    "14", item.contentType
                                )
                            ) {
                                hostSource = item.hostSource
                                break
                            }
                        }
                        if (!KNStringUtils.isNullOrEmpty(hostSource)) {
                            params.put("host_source", hostSource)
                        }

                        exposeReportBean.value =
                            ExposeReportHelper.filterExposed(hostEntrance, exposeReportBean.value) as MutableList<KNNewsExposeRealReportItem>
                        // If filtering leaves nothing, nothing is reported.
                        if (KNUtils.isEmpty(exposeReportBean.value)) {
                            return
                        }
                        val lastExposeTime: Long = AppUiUtils.lastShownTime
                        val now = System.currentTimeMillis()
                        // More than 1000 ms after lastShownTime the mode comes from getUiMode().
                        // Otherwise displayCount is used, so a value shown 500 ms ago gives
                        // displayCount.
                        val appUiMode =
                            if (now - lastExposeTime > 1000) AppUiUtils.getUiMode() else AppUiUtils.displayCount
                        if (SystemNetworkUtils.l()) {
                            var scaleRatio = 1.0f
                            // Sizes are scaled by VERIFIED_COEFFICIENT only when the mode is 1,
                            // and are left at ratio 1.0 otherwise.
                            if (appUiMode == 1) {
                                scaleRatio = ExposeReportHelper.VERIFIED_COEFFICIENT
                            }
                            for (item in exposeReportBean.value) {
                                if (item == null) {
                                    continue
                                }
                                // Only items that already have a cardSize are recomputed. Each
                                // dimension is parsed, scaled and truncated, so width 301 at ratio
                                // 0.5 becomes 150.
                                if (!KNStringUtils.isNullOrEmpty(item.cardSize)) {
                                    val coverWidth = (KNNumberUtils.getInteger(
                                        item.coverWidth
                                    ) * scaleRatio).toInt()
                                    val coverHeight = (KNNumberUtils.getInteger(
                                        item.coverHeight
                                    ) * scaleRatio).toInt()
                                    val rootWidth = (KNNumberUtils.getInteger(
                                        item.rootWidth
                                    ) * scaleRatio).toInt()
                                    val rootHeight = (KNNumberUtils.getInteger(
                                        item.rootHeight
                                    ) * scaleRatio).toInt()
                                    // If any scaled dimension is zero or negative, the item keeps
                                    // its old cardSize and raw fields.
                                    if (coverWidth > 0 && coverHeight > 0 && rootWidth > 0 && rootHeight > 0) {
                                        // The four labelled values are concatenated into cardSize,
                                        // and the raw fields are then cleared because cardSize now
                                        // carries them.
                                        item.cardSize = (ExposeReportHelper.LABEL_EXPOSE_COVER_WIDTH
                                            .toString() + coverWidth
                                                + ExposeReportHelper.LABEL_EXPOSE_COVER_HEIGHT
                                                + coverHeight
                                                + ExposeReportHelper.LABEL_EXPOSE_ROOT_WIDTH
                                                + rootWidth
                                                + ExposeReportHelper.LABEL_EXPOSE_ROOT_HEIGHT
                                                + rootHeight)
                                        item.coverWidth = null
                                        item.coverHeight = null
                                        item.rootWidth = null
                                        item.rootHeight = null
                                    }
                                }
                            }
                        }
                        // The rewritten bean replaces the original exposure string, and the mode
                        // used for scaling is sent as double_column_type.
                        params["exposure"] = KNJsonUtils.encode(exposeReportBean)
                        params.put("double_column_type", appUiMode.toString())
                        reportId = ReportSender.reportId
                        // The same params map is captured by the async task and read by the debug
                        // log below.
                        KNThreadUtils.runInAsyncThread(
                            Runnable {
                                ReportFacade.onTraceDelayEvent(
                                    primary,
                                    params
                                )
                            }
                        )
                    } catch (e: Exception) {
                        // Decode, filter or encode failures are logged, and the debug log still
                        // runs afterwards. The early returns inside the try skip it.
                        KNLog.logThrowable(e)
                    }
                    if (KNDebugUtils.isDebug()) {
                        KNLog.d(
                            "KNReporterConnectCallback",
                            "UgcAppStore eventId $primary params $params"
                        )
                    }
                }
            }
        }
    }
}
