/*
 * Packs many unrelated roles into one object: the Int type tag picks the role, and the four
 * untyped slots hold whatever the chosen constructor stored for that role. Methods cast the slots
 * back to the types their matching constructor put there, so a method called on an instance built
 * for another role can fail with ClassCastException. The roles shown include an insert-query
 * builder on a SQLiteDao (type 14: addColumn calls, then insertRow), network capture records (type
 * 15 wrapping a type-16 request record), tab size lookup (12), asset and storage paths (17), a
 * dependency graph (3), an animator registry (9), a festival result callback and the notice-city
 * request senders. The companion keeps a lazily created singleton built with type 0 and the static
 * notice-city helpers.
 */
package com.vivo.weather.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.SparseArray

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.constraintlayout.core.SolverVariable
import androidx.core.util.Pools
import app.core2.MultiRoleHandler
import app.earthquake.alert.DispatchRunnable
import app.news.report.DelegateHolder
import app.notice.UrlBuilder
import app.search.InputMethodObserver
import app.task.BackgroundTask
import app.ui.CityOrderTable
import callback.FestivalResultCallback
import com.android.volley.Request
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import file.handle.FileHandle
import model.AlertInfo
import network.config.NoticeCityCallback
import pager.StringHelper

import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.tabs.internal.VTabLayoutInternal
import com.vivo.adsdk.ads.immersive.ImmersiveListenerV2
import com.vivo.adsdk.ads.immersive.ImmersiveParams
import com.vivo.adsdk.common.model.ADModel
import com.vivo.symeno.render.file.Files
import com.vivo.security.VivoSecurityCipher
import com.vivo.weather.UiTask
import com.vivo.weather.WeatherApplication
import com.vivo.weather.WeatherFragmentCallbacks

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-role helper: [type] selects the role, and the four slots hold the objects that role works on.
 */
class MultiPurposeHelper : FestivalResultCallback {
    /**
     * First slot; what it holds depends on type, e.g. the Context for 13, the SQLiteDao for 14,
     * the call or request JSONObject for 15 and 16, and the tab layout for 12.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot; e.g. the table name that executeInsertStatement reads, the dependency map for
     * type 3, and, after setNoticeCity or postNoticeCity, the converted request parameters.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot; e.g. the column-name list for type 14, the nested type-16 helper for type 15,
     * and the AssetManager for type 17.
     */
    @JvmField
    var tertiary: Any? = null
    /**
     * Fourth slot; for type 14 it is the value list, which must stay index-aligned with the column
     * names in tertiary.
     */
    @JvmField
    var quaternary: Any? = null
    /**
     * Role tag set by every constructor; putExceptionInfo and getRequestInfo branch on it, and
     * getInstance builds with 0.
     */
    @JvmField
    var type: Int = 0

    /**
     * Type 13 only records the context, ad model, listener and params, in that slot order.
     */
    constructor(
        context: Context,
        adModel: ADModel,
        listener: ImmersiveListenerV2,
        params: ImmersiveParams
    ) {
        type = 13
        primary = context
        secondary = adModel
        tertiary = listener
        quaternary = params
    }

    /**
     * Generic constructor where the caller supplies type; the first argument goes to quaternary
     * rather than primary, so slot order differs from argument order.
     */
    constructor(contentResolver: Any?, handler: Any?, arrayList: Any?, hashMap: Any?, source: Int) {
        type = source
        quaternary = contentResolver

        primary = handler
        secondary = arrayList
        tertiary = hashMap
    }

    /**
     * Delegates to the single-argument JSON constructor so the four string fields are read, and
     * leaves type at 19.
     */
    constructor(jsonObject: JSONObject, i: Int) : this(jsonObject) {
        type = 19
    }

    /**
     * Type 14 starts an insert: addColumn fills tertiary with names and quaternary with values,
     * and insertRow writes through the DAO in primary. The table name in secondary is not set here
     * and must be assigned before executeInsertStatement, whose cast to String fails on null.
     */
    constructor(cVar: sqlitedao.SQLiteDao) {
        type = 14
        tertiary = ArrayList<Any?>()
        quaternary = ArrayList<Any?>()
        primary = cVar
    }

    @Throws(JSONException::class)
    constructor(type: Int) {
        this.type = type

        // Types 3, 8, 9 and 16 get their own slot contents; any other value, including 0, gets
        // three pools of capacity 256 and an array of 32 SolverVariable entries.
        when (type) {

            // Type 3: secondary maps each node to its list of dependencies, which topologicalVisit
            // walks; primary is a pool of capacity 10.
            3 -> {
                primary = Pools.SimplePool<Any>(10)
                secondary = SimpleArrayMap<Any?, Any?>()
                tertiary = mutableListOf<Any>()
                quaternary = HashSet<Any?>()
            }

            8 -> {
                primary = ArrayMap<Any?, Any?>()
                secondary = SparseArray<Any>()
                tertiary = LongSparseArray<Any?>()
                quaternary = ArrayMap<Any?, Any?>()
            }

            // Type 9: primary collects the (state array, animator) pairs from registerAnimator,
            // and quaternary is the one listener attached to every registered animator.
            9 -> {
                primary = mutableListOf<Any>()
                secondary = null
                tertiary = null
                quaternary = androidx.appcompat.widget.AnimatorEndDispatcher(this, 5)
            }

            // Type 16 is the per-request record: each field starts at -1, an empty string or an
            // empty JSON container, so a field never filled keeps its starting value.
            16 -> {
                val jSONObject = JSONObject()
                try {
                    jSONObject.put("http_response_code", -1)
                    jSONObject.put("range_request_header", "")
                    jSONObject.put("content_length", -1L)
                    jSONObject.put("request_url", "")
                    jSONObject.put("server_ip", "")
                    jSONObject.put("protocol_name", "")
                    jSONObject.put("tcp_connect_time", -1L)
                    jSONObject.put("ssl_connect_time", -1L)
                    jSONObject.put("connection_id", -1)
                    jSONObject.put("connection_create_time", -1L)
                    jSONObject.put("connection_idle_time", -1L)
                    jSONObject.put("h2_connection_concurrent_stream_count", -1)
                    jSONObject.put("h2_connection_unacknowledged_bytes_read", -1L)
                    jSONObject.put("h2_connection_bytes_write_in_left_window", -1L)
                    jSONObject.put("h2_stream_id", "")
                    jSONObject.put("h2_stream_unacknowledged_bytes_read", -1L)
                    jSONObject.put("h2_stream_bytes_write_in_left_window", -1L)
                    jSONObject.put("receive_response_time", -1L)
                    jSONObject.put("request_consume_time", -1L)
                    jSONObject.put("network_route_info", JSONObject())
                    jSONObject.put("exception_info", "")
                    jSONObject.put("dns_type", -1)
                    jSONObject.put("dns_info", JSONArray())
                } catch (e: JSONException) {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString())
                }
                primary = jSONObject

                secondary = JSONArray()

                // The record itself lives in primary; getRequestInfo of a type-15 owner returns
                // it.
                tertiary = command.DelegateHolder(18)

                quaternary = MultiRoleHandler(19)
            }

            else -> {
                primary = Pools.SimplePool<Any>(256)
                secondary = Pools.SimplePool<Any>(256)
                tertiary = Pools.SimplePool<Any>(256)
                quaternary = arrayOfNulls<SolverVariable>(32)
            }
        }
    }

    /**
     * Type 12 keeps the tab layout whose tab mode resolveTabSize reads; the size tables in the
     * other slots stay null here, so both resolve methods return their default until something
     * fills them.
     */
    constructor(tabLayout: VTabLayoutInternal) {
        type = 12
        primary = tabLayout
    }

    /**
     * Type 6 holds two maps for one adapter (RecyclerView ConcatAdapter's isolated view types of one
     * nested adapter). primary maps the adapter's own view type to the shared global type, and
     * secondary maps it back.
     */
    constructor(callback: Any?, adapter: Any?) {
        // Besides the two maps, quaternary keeps the callback and tertiary the adapter, which
        // globalToLocal names in its error message.
        type = 6
        quaternary = callback
        // Initial capacity 1; SparseIntArray grows as more view types are added.
        primary = android.util.SparseIntArray(1)
        secondary = android.util.SparseIntArray(1)
        tertiary = adapter
    }

    /**
     * Only global types handed out for this adapter are known. Any other type throws rather than
     * returning a wrong local type.
     */
    fun globalToLocal(i: Int): Int {
        // indexOfKey is negative for an absent key, so only a non-negative index is read; e.g. if
        // global type 7 was mapped to local 2, passing 7 returns 2.
        val indexOfKey = (secondary as android.util.SparseIntArray).indexOfKey(i)
        if (indexOfKey >= 0) {
            return (secondary as android.util.SparseIntArray).valueAt(indexOfKey)
        }
        throw IllegalStateException("requested global type $i does not belong to the adapter:$tertiary")
    }

    /**
     * Type 17 stores asset access and app storage roots: secondary is the internal files directory
     * and primary the external one, each ending in a slash so file names can be appended directly.
     */
    constructor(assetManager: AssetManager, wrapper: ContextWrapper) {
        type = 17
        tertiary = assetManager
        quaternary = wrapper.resources
        val absolutePath = wrapper.filesDir.absolutePath
        // E.g. "/a/files" becomes "/a/files/", while a path already ending in a slash is kept.
        secondary = if (!absolutePath.endsWith("/")) absolutePath + "/" else absolutePath
        var externalPath: String? = null
        // getExternalFilesDir returns null when shared storage is unavailable; primary then stays
        // null.
        val externalFilesDir = wrapper.getExternalFilesDir(null)
        if (externalFilesDir != null) {
            externalPath = externalFilesDir.absolutePath
            if (!externalPath.endsWith("/")) {
                externalPath = externalPath + "/"
            }
        }
        primary = externalPath
    }

    /**
     * For any type but 11 this prepares a cipher, an empty map and a handler built from the
     * context; dismissDialogSafely and scheduleDelayedShow post through that handler. Type 11
     * instead watches the input_method_state system setting: primary holds its URI, quaternary a
     * weak reference to the application context, and secondary an observer built on a main-looper
     * handler.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        if (type != 11) {
            secondary = HashMap<Any?, Any?>()
            primary = VivoSecurityCipher(context)
            tertiary = androidx.appcompat.app.WeakOwnerHandler(context)
        } else {
            primary = Settings.System.getUriFor("input_method_state")

            quaternary = WeakReference(context.applicationContext)

            primary = Settings.System.getUriFor("input_method_state")

            secondary =
                InputMethodObserver(this, Handler(Looper.getMainLooper()))
        }
    }

    /**
     * Type 15 is the per-call capture record: primary holds call-level fields at their unset
     * values, secondary an empty JSONArray, and tertiary a type-16 helper whose request record
     * getRequestInfo returns. location and client_ip exist only when the flag is true, so readers
     * must treat them as optional.
     */
    constructor(client: okhttp3.OkHttpClient, monetaryTypeAbsent: Boolean) {
        // monetaryTypeAbsent: the vendor client's location flag (the served OkHttpClient has none).
        this.type = 15
        quaternary = client
        val jSONObject = JSONObject()
        try {
            jSONObject.put("request_id", "")
            jSONObject.put("use_cronet", false)
            jSONObject.put("cancel_flag", false)
            jSONObject.put("decompression_algorithm", "")
            jSONObject.put("request_start_time", -1L)
            jSONObject.put("request_end_time", -1L)
            jSONObject.put("download_size", -1L)
            jSONObject.put("download_time", -1L)
            jSONObject.put("download_read_time", -1L)
            jSONObject.put("download_exception", "")
            jSONObject.put("network_type", "")
            jSONObject.put("network_available", -1)
            jSONObject.put("local_dns_address", "")
            jSONObject.put("operator_name", "")
            jSONObject.put("connect_prediction_info", "")
            if (monetaryTypeAbsent) {
                jSONObject.put("location", "")
                jSONObject.put("client_ip", "")
            }
            jSONObject.put("proxy_type", "")
            jSONObject.put("read_complete_time_stamp", -1L)
            jSONObject.put("requests_info", JSONArray())
            jSONObject.put("exception_info", "")
            jSONObject.put("app_package_name", "")
            jSONObject.put("app_package_version", -1)
            jSONObject.put("model_name", "")
            jSONObject.put("bbk_model_name", "")
            jSONObject.put("network_sdk_version", -1)
        } catch (e: JSONException) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.u("CaptureDataManager", e.toString())
        }
        primary = jSONObject

        secondary = JSONArray()

        tertiary = MultiPurposeHelper(16)
    }

    /**
     * Type 19 copies four fields of an asset description; optString yields an empty string for a
     * missing key, so none of these slots is null afterwards.
     */
    constructor(jsonObject: JSONObject) {
        type = 19
        primary = jsonObject.optString("uuid")
        secondary = jsonObject.optString("title")
        tertiary = jsonObject.optString("dimensions")
        quaternary = jsonObject.optString("fileUrl")
    }

    /**
     * Expects primary to be a Context, quaternary an AlertTypeFilter that gathers results,
     * secondary an optional fragment callback and tertiary the Date saved as saveTime. A null or
     * empty list only logs and leaves preferences untouched.
     */
    override fun onFestivalGot(list: ArrayList<*>?) {
        if (list != null && list.size > 0) {
            WeatherLog.debug("FestivalUtils", "getFestivalForNet: " + list.toString())

            // The filtered entries are appended to the filter's items, so repeated calls
            // accumulate rather than replace.
            val parseResultToFestivalBeans =
                AlertTypeFilter.filterByTypes(quaternary as AlertTypeFilter, list, primary as Context)
            (quaternary as AlertTypeFilter).items.addAll(parseResultToFestivalBeans)
            val festivalObserver = secondary as WeatherFragmentCallbacks?
            if (festivalObserver != null) {
                // A UiTask of kind 15 is posted to the fragment's handler; with no callback or no
                // handler nothing is posted, but the preferences below are still written.
                val festivalEntityListToDbList = festivalObserver.fragment.uiHandler
                if (festivalEntityListToDbList != null) {
                    festivalEntityListToDbList.post(UiTask(festivalObserver, 15))
                }
            }
            val length = parseResultToFestivalBeans.size
            var str: String? = ""

            // Each non-null entry stores its first name under its date, or an empty string when it
            // has no names; e.g. an entry with names [X, Y] stores X.
            for (i in 0 until length) {
                val festivalDayAndNote = parseResultToFestivalBeans.get(i) as AlertInfo?
                if (festivalDayAndNote != null) {
                    val festivalName = festivalDayAndNote.date
                    val titleList = festivalDayAndNote.names
                    str = ""
                    if (titleList != null && titleList.size > 0) {
                        str = titleList[0]
                    }
                    PreferenceUtils.putFestivalString(festivalName, str)

                }
            }
            // saveTime is written after all entries, from the Date in tertiary via getDateStr.
            PreferenceUtils.putFestivalString(
                "saveTime",
                WeatherUtils.getDateStr(
                    0,
                    tertiary as Date?
                )
            )
        } else {
            WeatherLog.debug("FestivalUtils", "onFestivalGot: List is null")
        }
    }

    /**
     * Requires the type-9 slots: the animator gets the shared listener from quaternary, then is
     * stored with its state array in primary.
     */
    fun registerAnimator(iArr: IntArray?, valueAnimator: ValueAnimator) {
        val pair = android.util.Pair(iArr, valueAnimator)
        valueAnimator.addListener(quaternary as Animator.AnimatorListener)

        (primary as ArrayList<Any?>).add(pair)
    }

    /**
     * Posts DispatchRunnable kind 13 with the dialog 300 ms later on the handler in tertiary; a
     * null dialog or a missing handler means nothing is posted.
     */
    fun dismissDialogSafely(dialog: Dialog?) {
        if (dialog != null) {
            val handler = tertiary as androidx.appcompat.app.WeakOwnerHandler?
            if (handler != null) {
                handler.postDelayed(
                    DispatchRunnable(
                        this, 13, dialog
                    ), 300L
                )
            }
        }
    }

    /**
     * Column names must be unique: a repeat throws before either list changes, so names and values
     * stay index-aligned. E.g. addColumn(5, "age") then addColumn(6, "age") throws on the second
     * call, and each list keeps one entry.
     */
    @Throws(Exception::class)
    fun addColumn(obj: Any?, str: String) {
        if ((tertiary as ArrayList<*>).contains(str)) {
            val message = "insert duplicate column $str"
            throw androidx.fragment.app.LogStringUtils.c("QueryInsert", message, message)
        }
        (tertiary as ArrayList<Any?>).add(str)
        (quaternary as ArrayList<Any?>).add(obj)
    }

    /**
     * Depth-first topological sort over the dependency map in secondary: a node is appended to
     * arrayList only after all its dependencies, so the list ends dependency-first. hashSet holds
     * the nodes on the current path, and meeting one again means a cycle. E.g. with a→[b] and
     * b→[c], visiting a appends c, b, a; with a→[b] and b→[a] it throws.
     */
    fun topologicalVisit(
        str: Any?,
        arrayList: ArrayList<Any?>,
        hashSet: HashSet<Any?>
    ) {
        // Nodes already emitted are skipped, so a shared dependency appears once.
        if (arrayList.contains(str)) {
            return
        }
        if (hashSet.contains(str)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        hashSet.add(str)

        // A node with no entry in the map has no dependencies and is emitted directly.
        val obj = (secondary as SimpleArrayMap<Any?, Any?>).getOrDefault(str, null)
        val arrayList2 = obj as ArrayList<*>?

        if (arrayList2 != null) {
            val size = arrayList2.size
            for (i in 0 until size) {
                topologicalVisit(arrayList2.get(i), arrayList, hashSet)
            }
        }
        // The node leaves the current path before being appended, so the path set only ever holds
        // the chain being explored.
        hashSet.remove(str)
        arrayList.add(str)
    }

    /**
     * Both branches put the same key into primary and differ only in the tag passed on a
     * JSONException: CaptureDataManager for type 15, CaptureRequestInfoManager otherwise. Null
     * info leaves the empty default in place.
     */
    fun putExceptionInfo(info: String?) {
        when (type) {
            15 -> {
                if (info != null) {
                    try {
                        (primary as JSONObject).put("exception_info", info)
                    } catch (e: JSONException) {
                        com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDataManager", e.toString())
                    }
                }
            }

            else -> {
                if (info != null) {
                    try {
                        (primary as JSONObject).put("exception_info", info)
                    } catch (e: JSONException) {
                        com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString())
                    }
                }
            }
        }
    }

    /**
     * A null name leaves the empty default; a JSONException is caught here, so callers never
     * receive it.
     */
    fun putProtocolName(protocolName: String?) {
        if (protocolName != null) {
            try {
                (primary as JSONObject).put("protocol_name", protocolName)
            } catch (e: JSONException) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString())
            }
        }
    }

    /**
     * Writes the call-level record of a type-15 helper; null keeps the default.
     */
    fun putProxyType(proxyType: String?) {
        if (proxyType != null) {
            try {
                (primary as JSONObject).put("proxy_type", proxyType)
            } catch (e: JSONException) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDataManager", e.toString())
            }
        }
    }

    /**
     * Writes the request-level record; null keeps the default.
     */
    fun putServerIp(serverIp: String?) {
        if (serverIp != null) {
            try {
                (primary as JSONObject).put("server_ip", serverIp)
            } catch (e: JSONException) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString())
            }
        }
    }

    /**
     * Posts a CodeDeliveryDispatcher of kind 9 with the resource id 350 ms later; the context is
     * held weakly so the pending post does not keep it reachable. With no handler in tertiary
     * nothing is posted.
     */
    fun scheduleDelayedShow(resId: Int, context: Context?) {
        if (tertiary as androidx.appcompat.app.WeakOwnerHandler? != null) {
            val reference = WeakReference(context)
            (tertiary as androidx.appcompat.app.WeakOwnerHandler).postDelayed(
                androidx.activity.CodeDeliveryDispatcher(this, reference, resId, 9),
                350L
            )
        }
    }

    /**
     * Type 15 forwards to its nested type-16 helper, which returns its own primary record; any
     * other type returns primary directly. Null comes back when the nested helper is missing or
     * has no record.
     */
    fun getRequestInfo(): JSONObject? {
        when (type) {
            15 -> {
                val requestInfo = tertiary as MultiPurposeHelper?
                return if (requestInfo != null && requestInfo.getRequestInfo() != null) {
                    (tertiary as MultiPurposeHelper).getRequestInfo()
                } else {
                    null
                }
            }

            else -> return primary as JSONObject?
        }
    }

    /**
     * Tab mode 0 reads the size table from secondary and any other mode from quaternary; the
     * table's target is an IntArray indexed by orientation 0..3. E.g. mode 0, orientation 2 and
     * table [0, 40, 48, 0] give 48, while orientation 3 (entry 0) or 5 (out of range) return
     * defaultHeight.
     */
    fun resolveTabSize(orientation: Int, defaultHeight: Int): Int {
        // Pick the size table for the current tab mode.
        val sizeArray =
            (if ((primary as VTabLayoutInternal).getTabMode() == 0) secondary else quaternary) as DelegateHolder?
                ?: return defaultHeight

        val configuredHeight = if (orientation in 0..3) {
            (sizeArray.target as IntArray)[orientation]
        } else 0

        // Non-positive values fall back to the default.
        return if (configuredHeight > 0) configuredHeight else defaultHeight
    }

    /**
     * Like resolveTabSize with the mode passed in: mode 0 uses tertiary when targetMode is 2 and
     * secondary otherwise, and any other mode uses quaternary. A missing table, an orientation
     * outside 0..3 or a non-positive entry returns defaultSize.
     */
    fun resolveSizeByMode(
        orientation: Int,
        tabMode: Int,
        targetMode: Int,
        defaultSize: Int
    ): Int {
        val sizeArray =
            (when {
                tabMode == 0 -> when (targetMode) {
                    2 -> tertiary
                    else -> secondary
                }

                else -> quaternary
            }) as DelegateHolder? ?: return defaultSize

        val sizeValue =
            if (orientation in 0..3) (sizeArray.target as IntArray)[orientation] else 0

        return if (sizeValue > 0) sizeValue else defaultSize
    }

    /**
     * Checks before touching the database that the DAO is open and that there is at least one
     * column with exactly one value each, then runs executeInsertStatement in a transaction marked
     * successful only if it returns normally.
     */
    @Throws(Exception::class)
    fun insertRow() {
        val tag = "QueryInsert"

        val db = primary as sqlitedao.SQLiteDao?
        if (db == null || db.isClosed()) {
            throw androidx.fragment.app.LogStringUtils.c(tag, "db is closed", "db is closed")
        }

        // E.g. two columns with one value stop here instead of binding a wrong argument count.
        if (tertiary == null || quaternary == null
            || (tertiary as ArrayList<*>).size < 1 ||
            (tertiary as ArrayList<*>).size != (quaternary as ArrayList<*>).size
        ) {
            throw androidx.fragment.app.LogStringUtils.c(
                tag, "insert columns/values size not equals",
                "insert columns/values size not equals"
            )
        }
        val db2 = db.getDatabase()
        try {
            db2.beginTransaction()
            executeInsertStatement()
            db2.setTransactionSuccessful()
        } catch (e: Throwable) {
            // The failure is wrapped in Exception and rethrown; the finally ends the open
            // transaction without setTransactionSuccessful, so SQLite rolls the insert back.
            try {
                com.bumptech.glide.ViewAnimatorListenerAdapter.p(tag, e)
                throw Exception(e)
            } finally {
                if (db2 != null && db2.inTransaction()) {
                    db2.endTransaction()
                }
            }
        }
        // On success the transaction is ended here, which commits it because it was marked
        // successful.
        if (db2.inTransaction()) {
            db2.endTransaction()
        }
    }

    /**
     * Builds "INSERT INTO t (c1,c2) VALUES (?,?)" from the table name in secondary and the columns
     * in tertiary, and records each value's Java type so bindArgs can bind it; values go in as
     * bound arguments, not as SQL text.
     */
    @Throws(Exception::class)
    fun executeInsertStatement() {
        val typeList = ArrayList<Any?>()
        val sql = StringBuilder("INSERT INTO ")
        sql.append(secondary as String)
        sql.append(" (")
        for (i in 0 until (tertiary as ArrayList<*>).size) {
            sql.append((tertiary as ArrayList<*>)[i] as String)
            if (i < (tertiary as ArrayList<*>).size - 1) {
                sql.append(",")
            }
        }
        sql.append(") VALUES (")
        for (i in 0 until (quaternary as ArrayList<*>).size) {
            sql.append("?")
            if (i < (quaternary as ArrayList<*>).size - 1) {
                sql.append(",")
            }
            val obj = (quaternary as ArrayList<*>)[i]
            // Check order: null and String bind as String, then Int, Float, Double, Long and
            // Boolean; anything else, e.g. a ByteArray, throws before any SQL is compiled.
            if (obj != null && obj !is String) {
                if (obj !is Int) {
                    if (obj !is Float) {
                        if (obj !is Double) {
                            if (obj !is Long) {
                                if (obj !is Boolean) {
                                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("QueryInsert", "unknown type obj $obj")
                                    throw Exception("unknown type obj $obj")
                                } else {
                                    typeList.add(Boolean::class.javaObjectType)
                                }
                            } else {
                                typeList.add(Long::class.javaObjectType)
                            }
                        } else typeList.add(Double::class.javaObjectType)
                    } else typeList.add(Float::class.javaObjectType)
                } else typeList.add(Int::class.javaObjectType)
            } else typeList.add(String::class.java as Any)

        }
        sql.append(")")

        val db2 = (primary as sqlitedao.SQLiteDao).getDatabase()
        var cursor: app.sqlite.SQLiteStatementWrapper? = null
        // The statement wrapper is closed on both paths: in the catch before rethrowing, and after
        // a successful insert.
        try {
            cursor = db2.compileStatement(sql.toString())
            cursor.bindArgs(quaternary as ArrayList<*>, typeList)
            val statement: SQLiteStatement? = cursor.statement
            // A wrapper with no compiled statement becomes an Exception instead of a null
            // dereference.
            if (statement == null) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CursorWrapper", "error for null SQLiteStatement")
                throw Exception("error for null SQLiteStatement")
            }
            try {
                statement.executeInsert()
            } catch (e: Throwable) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e)
                throw Exception(e)
            }
        } catch (th: Throwable) {
            cursor?.close()
            throw th
        }
        cursor?.close()

    }

    /**
     * Needs the type-17 constructor, whose tertiary is the AssetManager; the path is opened as
     * FileType.Internal.
     */
    fun createAssetFile(str: String): FileHandle {
        return FileHandle(
            tertiary as AssetManager,
            str,
            Files.FileType.Internal
        )
    }

    /**
     * Builds a map of device and app parameters plus locationKey and operate, signs it, converts
     * it through the security cipher and queues the request tagged for this operate. An empty
     * locationKey queues nothing and only hands the dialog to dismissDialogSafely.
     */
    fun setNoticeCity(
        locationKey: String?,
        context: Context,
        operate: Int,
        dialog: Dialog?,
        displayName: String?,
        extraInfo: String?,
        recyclerView: VRecyclerView?
    ) {
        if (!TextUtils.isEmpty(locationKey)) {
            // Wall-clock time minus time since boot, the approximate boot moment in epoch
            // milliseconds; e.g. 1,000,000 now and 400,000 since boot give 600,000.
            val systemClock = System.currentTimeMillis() - SystemClock.elapsedRealtime()
            val sb = context.resources.displayMetrics.widthPixels.toString() + "*" +
                    context.resources.displayMetrics.heightPixels
            val versionCode = "" + WeatherUtils.getAppVersionCode(context, "com.vivo.weather")
            val timestamp = "" + System.currentTimeMillis()
            // Any queued request with the same operate-based tag is cancelled first, so at most
            // one from this method per operate stays pending.
            val requestTag = StringHelper.concatInt("determine_notice", operate)
            WeatherApplication.instance.getRequestQueue().cancelAll(requestTag)
            val defaultHashMap = HashMap<String, String?>()
            defaultHashMap["model"] = Build.MODEL
            com.vivo.adsdk.ads.splash.LogLineUtils.u(StringBuilder().append(systemClock), "", defaultHashMap, "elapsedtime")
            defaultHashMap["pixel"] = sb
            defaultHashMap["av"] = Build.VERSION.SDK_INT.toString()
            defaultHashMap["adrVerName"] = Build.VERSION.RELEASE
            defaultHashMap["appVersion"] = versionCode
            defaultHashMap["appVersionName"] = WeatherUtils.getVersionName(context)
            defaultHashMap["appPkgName"] = "com.vivo.weather"
            defaultHashMap["cs"] = "0"
            val oaid = NetUtils.getOaid(context)
            if (!TextUtils.isEmpty(oaid)) {
                defaultHashMap["oaid"] = oaid
            }
            val vaid = NetUtils.getVaid(context)
            if (!TextUtils.isEmpty(vaid)) {
                defaultHashMap["vaid"] = vaid
            }
            defaultHashMap["locationKey"] = locationKey
            defaultHashMap["operate"] = "" + operate
            // type=0 is sent only for operate 0; other operate values send no type.
            if (operate == 0) {
                defaultHashMap["type"] = "0"
            }
            defaultHashMap["timestamp"] = timestamp
            // sign is the MD5 hex of locationKey, timestamp and operate concatenated, using the
            // same timestamp sent in the map; e.g. "K", "123" and 2 hash the text "K1232".
            defaultHashMap["sign"] = ResponsiveDisplayUtils.md5Hex(
                (locationKey + timestamp + operate).toByteArray()
            )
            var j: Request<*>?
            try {
                // The converted map replaces secondary, so that slot keeps the last request's
                // parameters.
                secondary = WeatherApplication.instance.getSecurityKeyCipher().toSecurityMapV2(defaultHashMap, 3)
                WeatherLog.debug(
                    "NoticeCityNetUtils",
                    "noticeCityPost encodeUrlParams2 = " + (secondary as Map<*, *>).toString()
                )
                NetUtils.getInstance(context)
                val postNoticeCityUrl = NetUtils.getNoticeCityUrl()
                val params = secondary as Map<*, *>
                val listener = UrlBuilder(
                    this, dialog, context, operate, locationKey, displayName, recyclerView, extraInfo
                )
                val errorListener = com.google.common.reflect.MultiRoleHolder(10, this, dialog, context)
                // Success goes to UrlBuilder and errors to MultiRoleHolder kind 10, both holding
                // this helper, the dialog and the context.
                j = CloseConnectionRequest(postNoticeCityUrl, params, listener, errorListener, 1)
            } catch (e: Exception) {
                WeatherLog.debug("NoticeCityNetUtils", "noticeCityPost error" + e.message)
                dismissDialogSafely(dialog)
                val callback = quaternary as ResultCallback2?
                if (callback != null) {
                    callback.onResult(-1, "")
                }
                scheduleDelayedShow(2131690510, context)
                j = null
            }
            if (j != null) {
                j.setTag(requestTag)
                // setShouldCache(false) keeps Volley from answering this request from its cache.
                j.setShouldCache(false)
                WeatherApplication.instance.getRequestQueue().add(j)
            }
        } else {
            dismissDialogSafely(dialog)
        }
    }

    /**
     * Same parameter building as setNoticeCity but fixed to operate 0 with type 1 and the tag
     * determine_notice0, so a call here cancels a pending request with that tag. The response goes
     * to a NoticeCityCallback carrying this helper and the area id, and errors to
     * DialogViewObserver. An empty id does nothing.
     */
    fun postNoticeCity(fBApiNoticeCityId: String?, context: Context) {
        if (!TextUtils.isEmpty(fBApiNoticeCityId)) {
            val systemClock = System.currentTimeMillis() - SystemClock.elapsedRealtime()
            val sb = context.resources.displayMetrics.widthPixels.toString() + "*" +
                    context.resources.displayMetrics.heightPixels
            val versionCode = "" + WeatherUtils.getAppVersionCode(context, "com.vivo.weather")
            val timestamp = "" + System.currentTimeMillis()
            WeatherApplication.instance.getRequestQueue().cancelAll("determine_notice0")
            val defaultHashMap = HashMap<String, String?>()
            defaultHashMap["model"] = Build.MODEL
            com.vivo.adsdk.ads.splash.LogLineUtils.u(StringBuilder().append(systemClock), "", defaultHashMap, "elapsedtime")

            defaultHashMap["pixel"] = sb
            defaultHashMap["av"] = Build.VERSION.SDK_INT.toString()
            defaultHashMap["adrVerName"] = Build.VERSION.RELEASE
            defaultHashMap["appVersion"] = versionCode
            defaultHashMap["appVersionName"] =
                WeatherUtils.getVersionName(context)
            defaultHashMap["appPkgName"] = "com.vivo.weather"
            defaultHashMap["cs"] = "0"

            val oaid = NetUtils.getOaid(context)
            if (!TextUtils.isEmpty(oaid)) {
                defaultHashMap["oaid"] = oaid
            }
            val vaid = NetUtils.getVaid(context)
            if (!TextUtils.isEmpty(vaid)) {
                defaultHashMap["vaid"] = vaid
            }
            defaultHashMap["locationKey"] = fBApiNoticeCityId
            defaultHashMap["operate"] = "0"
            defaultHashMap["type"] = "1"
            defaultHashMap["timestamp"] = timestamp

            // Signed with "0" as the operate part, matching the operate value sent.
            defaultHashMap["sign"] = ResponsiveDisplayUtils.md5Hex(
                (fBApiNoticeCityId + timestamp + "0").toByteArray()
            )

            var j: Request<*>?
            try {
                secondary = WeatherApplication.instance.getSecurityKeyCipher().toSecurityMapV2(defaultHashMap, 3)
                WeatherLog.debug(
                    "NoticeCityNetUtils",
                    "noticeCityPost encodeUrlParams = " + (secondary as Map<*, *>).toString()
                )
                NetUtils.getInstance(context)
                val postNoticeCityUrl = NetUtils.getNoticeCityUrl()
                val params = secondary as Map<*, *>

                val p = NoticeCityCallback()
                p.data = this
                p.context = context
                p.noticeMark = 0
                p.areaId = fBApiNoticeCityId
                p.flag = 1

                val factory = DialogViewObserver(this)

                j = CloseConnectionRequest(postNoticeCityUrl, params, p, factory, 0)

            } catch (e: Exception) {
                // A preparation failure is passed on with the error text and nothing is queued;
                // unlike setNoticeCity, no dialog or callback is touched.
                com.vivo.adsdk.ads.splash.LogLineUtils.C(e, StringBuilder("noticeCityPost error"), "NoticeCityNetUtils")
                j = null
            }
            if (j != null) {
                j.setTag("determine_notice0")
                j.setShouldCache(false)
                WeatherApplication.instance.getRequestQueue().add(j)
            }
        }
    }

    companion object {
        /**
         * Volatile so the unlocked read in getInstance sees a fully constructed instance.
         */
        @Volatile
        @JvmField
        var sInstance: MultiPurposeHelper? = null

        @JvmField
        var sSecondaryInstance: MultiPurposeHelper? = null

        /**
         * Clears noticemark on city rows. With a known id the work runs on the app executor as
         * BackgroundTask kind 7; otherwise rows whose noticemark is "1" are queried through an
         * unstable provider client, each is logged, and the matching rows are reset. Errors on
         * that fallback path are logged, not thrown.
         */
        @JvmStatic
        fun cancelNoticeCity(
            FBNoticeSerialId: MultiPurposeHelper,
            context: Context,
            cancelNoticeCityId: String?
        ) {

            val contentValues = ContentValues()

            contentValues.put("noticemark", "")
            val contentResolver: ContentResolver = context.contentResolver

            if (!TextUtils.isEmpty(cancelNoticeCityId)) {
                WeatherLog.debug("NoticeCityNetUtils", "cancelId is not empty")

                WeatherApplication.instance.getExecutor().execute(
                    BackgroundTask(
                        FBNoticeSerialId,
                        contentResolver,
                        contentValues,
                        cancelNoticeCityId,
                        7
                    )
                )

            } else {
                WeatherLog.debug(
                    "NoticeCityNetUtils",
                    "cancelId is empty,use another method to get cancelId"
                )
                var cursor: Cursor? = null
                try {
                    try {
                        val uri: Uri = CityOrderTable.CONTENT_URI
                        // This call returns null when no provider matches the URI; the null then
                        // fails at provider!! and lands in the outer catch, which only logs.
                        val provider: ContentProviderClient? = contentResolver.acquireUnstableContentProviderClient(uri)
                        try {
                            cursor = provider!!.query(uri, null, "noticemark = ?", arrayOf("1"), null)
                            if (cursor != null && cursor.moveToFirst()) {
                                do {

                                    WeatherLog.debug(
                                        "NoticeCityNetUtils",
                                        "cancelLastNoticeCity cancelNoticeCityId = " + cursor.getString(cursor.getColumnIndex("area_id")),
                                    )

                                    provider.update(
                                        CityOrderTable.CONTENT_URI,
                                        contentValues,
                                        "noticemark = ?",
                                        arrayOf("1")
                                    )
                                } while (cursor.moveToNext())
                            }
                        } catch (e: Throwable) {
                            // Closing in the catch keeps a failure from leaving the client open; a
                            // close error is attached as suppressed so the original error still
                            // propagates.
                            if (provider != null) {
                                try {
                                    provider.close()
                                } catch (e3: Throwable) {
                                    e.addSuppressed(e3)
                                }
                            }
                            throw e
                        }
                        provider?.close()
                    } catch (e: Exception) {
                        WeatherLog.error("NoticeCityNetUtils", "cancelLastNoticeCity error", e)
                    }
                } finally {
                    // The outer finally closes the cursor whether the query succeeded or failed.
                    cursor?.close()
                }
            }
        }

        /**
         * Only i of 0 or 1 sends a trace event, each with its own event id and eventId as the
         * source parameter; any other i returns without sending.
         */
        @JvmStatic
        fun notifyNoticeChanged(
            itemViewType: MultiPurposeHelper,
            i: Int,
            eventId: String?
        ) {
            val eventType: String
            if (i == 0) {
                eventType = "007|000|110|014"
            } else if (i != 1) {
                return
            } else {
                eventType = "007|000|19|014"
            }
            val params = androidx.fragment.app.LogStringUtils.m("source", eventId)
            VcdcTracker.getInstance().sendTraceEvent(eventType, params)
        }

        /**
         * Double-checked lazy singleton: the unlocked read skips locking once created, and the
         * second read inside the lock keeps two threads from both creating one. Only the first
         * caller's context is used, with type 0.
         */
        @JvmStatic
        fun getInstance(context: Context): MultiPurposeHelper {
            var instance = sInstance
            if (instance == null) {
                synchronized(MultiPurposeHelper::class.java) {
                    instance = sInstance
                    if (instance == null) {
                        instance = MultiPurposeHelper(context, 0)
                        sInstance = instance
                    }
                }
            }
            return instance!!
        }
    }

}
