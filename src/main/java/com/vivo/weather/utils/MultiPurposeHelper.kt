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
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ViewTypeStorage
import actionmode.ActionModeCallback
import actionmode.SupportActionMode
import actionmode.SupportActionModeWrapper
import assetfile.AssetFileHandle
import bean.FestivalBean
import collection.HashedMap
import collection.LongArrayMap
import collection.SimpleMap
import common.MainHandlerCallback
import common.UploadStats
import dbhelper.DatabaseHelper
import dbwrapper.StatementWrapper
import dialog.DialogRunnable
import animation2.AnimationGroup
import effectanim.EffectAnimation
import event.TraceEvent
import festival.FestivalCallback
import ambient.effect.AnimationEndListener
import lighteffect.EffectRecord
import menu.DeferredTask
import menu.MenuBuilder
import menu.MenuItemWrapper
import menu.MenuWrapper
import metrics.MetricsHolder
import network.NetRequest
import notice.NoticeResponseListener
import observer.SettingsObserver
import pool.ObjectPool
import pool.PooledVariable
import provider.NoticeCityContract
import response.NoticeResultHandler
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import statelist.StateTuple
import stats.StatsHolder
import support.SupportMenuItem
import tabsize.TabSizeSpec
import pager.StringHelper
import tracer.TraceEventUploader
import upload.UploadCallback
import uploader.SingleEventUploader
import viewtype.ViewTypeRegistry

import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.tabs.internal.VTabLayoutInternal
import com.vivo.adsdk.ads.immersive.ImmersiveListenerV2
import com.vivo.adsdk.ads.immersive.ImmersiveParams
import com.vivo.adsdk.common.model.ADModel
import com.vivo.symeno.render.file.Files
import com.vivo.security.VivoSecurityCipher
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect
import com.vivo.vcode.bean.SingleEvent
import com.vivo.vcodecommon.PCConnUtil
import com.vivo.vcodecommon.logcat.LogUtil
import com.vivo.vcodeimpl.db.trace.TraceDbEntity
import com.vivo.weather.FestivalObserver
import com.vivo.weather.HostRunnable
import com.vivo.weather.WeatherApplication

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Callable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-role helper: [type] selects the role, and the four slots hold the objects that role works on.
 */
class MultiPurposeHelper : ActionModeCallback, androidx.core.os.CancellationSignal.OnCancelListener, ViewTypeStorage.ViewTypeLookup, OpenHelperFactory,
    AnimationEndListener, UploadCallback, FestivalCallback {
    /**
     * Meaning depends on type; each constructor documents what it puts here.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null
    @JvmField
    var type: Int = 0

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
     * The caller picks the type, and the first argument goes to quaternary rather than primary.
     * Slots are taken as given, with no type checks.
     */
    constructor(contentResolver: Any?, handler: Any?, arrayList: Any?, hashMap: Any?, source: Int) {
        type = source
        quaternary = contentResolver

        primary = handler
        secondary = arrayList
        tertiary = hashMap
    }

    /**
     * Reads the same four fields as the single-argument form, which already sets type 19.
     */
    constructor(jsonObject: JSONObject, i: Int) : this(jsonObject) {
        type = 19
    }

    constructor(cVar: DatabaseHelper) {
        type = 14
        tertiary = ArrayList<Any?>()
        quaternary = ArrayList<Any?>()
        primary = cVar
    }

    /**
     * Each listed type fills the slots with that role's containers. Any other value gets three
     * pools of 256 and 32 empty variable slots.
     */
    @Throws(JSONException::class)
    constructor(type: Int) {
        this.type = type

        when (type) {

            3 -> {
                primary = ObjectPool<Any>(10, 1)
                secondary = SimpleMap<Any?, Any?>()
                tertiary = mutableListOf<Any>()
                quaternary = HashSet<Any?>()
            }

            8 -> {
                primary = HashedMap<Any?, Any?>()
                secondary = SparseArray<Any>()
                tertiary = LongArrayMap<Any?>()
                quaternary = HashedMap<Any?, Any?>()
            }

            9 -> {
                primary = mutableListOf<Any>()
                secondary = null
                tertiary = null
                quaternary = androidx.appcompat.widget.d_2(this, 5)
            }

            // The handler is bound to the main looper, so its callback runs on the UI thread.
            // tertiary and quaternary stay null for this type.
            10 -> {
                val mainLooper = Looper.getMainLooper()
                primary = Any()
                secondary = Handler(mainLooper, MainHandlerCallback(this, 3))
            }

            // Every key starts at -1 or empty, so the record always has the full key set before
            // any measurement is put.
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
                    // A failed put is only logged, and the record keeps whatever keys were added
                    // before it.
                    com.bumptech.glide.d_2.o("CaptureRequestInfoManager", e.toString())
                }
                primary = jSONObject

                secondary = JSONArray()

                tertiary = MetricsHolder(18)

                quaternary = StatsHolder(19)
            }

            else -> {
                // Constructor arguments other than the listed types all end up here, type 0
                // included.
                primary = ObjectPool<Any>(256, 0)
                secondary = ObjectPool<Any>(256, 0)
                tertiary = ObjectPool<Any>(256, 0)
                quaternary = arrayOfNulls<PooledVariable>(32)
            }
        }
    }

    constructor(tabLayout: VTabLayoutInternal) {
        type = 12
        primary = tabLayout
    }

    /**
     * Both paths end with "/", so a file name can be appended directly.
     */
    constructor(assetManager: AssetManager, wrapper: ContextWrapper) {
        type = 17
        tertiary = assetManager
        quaternary = wrapper.resources
        val absolutePath = wrapper.filesDir.absolutePath
        secondary = if (!absolutePath.endsWith("/")) absolutePath + "/" else absolutePath
        // Stays null when the platform reports no external files directory; primary is then null.
        var externalPath: String? = null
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
     * Type 11 watches the input-method setting. Every other type builds the cipher, request map
     * and delayed-post handler.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        if (type != 11) {
            secondary = HashMap<Any?, Any?>()
            primary = VivoSecurityCipher(context)
            tertiary = androidx.appcompat.app.e_2(context)
        } else {
            primary = Settings.System.getUriFor("input_method_state")

            // A weak reference keeps this observer from holding the application context alive.
            quaternary = WeakReference(context.applicationContext)

            primary = Settings.System.getUriFor("input_method_state")

            secondary =
                SettingsObserver(this, Handler(Looper.getMainLooper()))
        }
    }

    /**
     * Builds a lookup over the emoji metadata list in primary. secondary holds each entry's first
     * code point and tertiary indexes entries by their code points.
     */
    constructor(typeface: Typeface, metadataList: androidx.emoji2.text.flatbuffer.MetadataList) {
        type = 4
        quaternary = typeface
        primary = metadataList
        tertiary = androidx.emoji2.text.MetadataRepo.Node(1024)
        val metadataRepoMetadataList: androidx.emoji2.text.flatbuffer.Table =
            primary as androidx.emoji2.text.flatbuffer.MetadataList
        // A flatbuffer field offset of 0 means the vector is absent. It is then treated as empty,
        // so nothing is allocated or looped over.
        val offset = metadataRepoMetadataList.a(6)
        val listLength: Int
        if (offset != 0) {
            val pos = offset + metadataRepoMetadataList.a
            val vectorStart = metadataRepoMetadataList.b.getInt(pos) + pos
            listLength = metadataRepoMetadataList.b.getInt(vectorStart)
        } else {
            listLength = 0
        }
        // Two chars per entry, because a code point above U+FFFF needs a surrogate pair.
        secondary = CharArray(listLength * 2)
        val sizeList: androidx.emoji2.text.flatbuffer.Table = primary as androidx.emoji2.text.flatbuffer.MetadataList
        val sizeOffset = sizeList.a(6)
        val emojiMetadataListSize: Int
        if (sizeOffset != 0) {
            val pos = sizeOffset + sizeList.a
            val vectorStart = sizeList.b.getInt(pos) + pos
            emojiMetadataListSize = sizeList.b.getInt(vectorStart)
        } else {
            emojiMetadataListSize = 0
        }
        for (index in 0 until emojiMetadataListSize) {
            val l = androidx.emoji2.text.TypefaceEmojiRasterizer(this, index)
            val compactBitmapFile = l.c()
            val offset1 = compactBitmapFile.a(4)
            val compactBitmapFileUInt =
                if (offset1 != 0) {
                    val emojiStartPosition =
                        offset1 + compactBitmapFile.a
                    compactBitmapFile.b.getInt(emojiStartPosition)
                } else {
                    0
                }
            // Entry i is written at index 2*i. A code point that fits in one char leaves the
            // second slot unused.
            Character.toChars(compactBitmapFileUInt, secondary as CharArray, index * 2)
            // Each entry must have at least one code point before it is indexed over 0..length-1.
            kotlin.jvm.internal.m_2.d(
                "invalid metadata codepoint length",
                l.b() > 0
            )
            (tertiary as androidx.emoji2.text.MetadataRepo.Node).a(
                l,
                0,
                l.b() - 1
            )
        }
    }

    /**
     * Type 15 keeps the session-level record in primary and the per-request record in a type-16
     * helper in tertiary.
     */
    constructor(client: okhttp3.OkHttpClient) {
        this.type = 15
        quaternary = client
        val monetaryTypeAbsent = client.r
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
            // The location and client_ip keys exist only when the client flag is set.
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
            com.bumptech.glide.d_2.u("CaptureDataManager", e.toString())
        }
        primary = jSONObject

        secondary = JSONArray()

        tertiary = MultiPurposeHelper(16)
    }

    /**
     * optString gives an empty string for a missing key, so no field is ever null.
     */
    constructor(jsonObject: JSONObject) {
        type = 19
        primary = jsonObject.optString("uuid")
        secondary = jsonObject.optString("title")
        tertiary = jsonObject.optString("dimensions")
        quaternary = jsonObject.optString("fileUrl")
    }

    /**
     * Type 1 adapts a framework ActionMode.Callback. tertiary caches mode wrappers and quaternary
     * caches menu wrappers, so the same framework objects are reused across callbacks.
     */
    constructor(
        context: Context,
        callback: ActionMode.Callback
    ) {
        type = 1
        secondary = context
        primary = callback
        tertiary = ArrayList<Any?>()
        quaternary = SimpleMap<Any?, Any?>()
    }

    /**
     * Type 6 holds two maps for one adapter. primary maps the adapter's own view type to the
     * shared global type, and secondary maps it back.
     */
    constructor(callback: ViewTypeRegistry, adapter: androidx.recyclerview.widget.NestedAdapterWrapper) {
        type = 6
        quaternary = callback
        primary = SparseIntArray(1)
        secondary = SparseIntArray(1)
        tertiary = adapter
    }

    override fun onFailure(i: Int, str: String?) {
        when (type) {
            // A failed immediate upload is queued for a later retry, and the uploader is told
            // about it with the same key used on success.
            21 -> {
                LogUtil.i(
                    SingleEventUploader.TAG,
                    "imme single upload fail immediate -> delay " + (primary as SingleEvent).getEventId() + ", " + str
                )

                PCConnUtil.eventReport((primary as SingleEvent).getRid(), 1, "upload fail")

                SingleEventUploader.getInstance()
                val event = primary as SingleEvent
                SingleEventUploader.enqueueDelayed(event)

                SingleEventUploader.onUploadFailed(
                    quaternary as SingleEventUploader,
                    secondary as String,
                    i
                )
            }

            else -> {
                // For any type other than 21, primary must be a TraceDbEntity and quaternary a
                // TraceEventUploader.
                val item = primary
                LogUtil.i(
                    TraceEventUploader.TAG,
                    "immediate trace event upload fail " + (item as TraceDbEntity).getEventId() + ", " + str
                )

                PCConnUtil.eventReport((primary as TraceDbEntity).getRid(), 1, "upload fail")
                com.vivo.vcodeimpl.db.trace.a_2.d().a(primary as TraceDbEntity)

                TraceEventUploader.onUploadFailed(
                    quaternary as TraceEventUploader,
                    secondary as String,
                    i
                )
            }
        }
    }

    /**
     * Both branches delegate; handleUploadSuccess does the per-type work.
     */
    override fun onSuccess(jSONObject: Any?) {
        when (type) {
            21 -> {

                handleUploadSuccess(jSONObject as JSONObject?)
            }

            else -> {
                handleUploadSuccess(jSONObject as JSONObject?)
            }
        }
    }

    override fun onPrepareActionMode(
        holder: SupportActionMode,
        item: MenuBuilder
    ): Boolean {
        return (primary as ActionMode.Callback).onPrepareActionMode(
            getActionModeWrapper(holder),
            getMenuWrapper(item)
        )
    }

    override fun onActionItemClicked(holder: SupportActionMode, item: MenuItem): Boolean {
        return (primary as ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(holder),
            MenuItemWrapper(secondary as Context, item as SupportMenuItem)
        )
    }

    override fun onFestivalGot(list: ArrayList<*>?) {
        // A null or empty list leaves stored festivals and the save time unchanged.
        if (list != null && list.size > 0) {
            WeatherLog.debug("FestivalUtils", "getFestivalForNet: " + list.toString())

            val parseResultToFestivalBeans =
                FestivalHelper.parseFestivals(quaternary as FestivalHelper, list, primary as Context)
            (quaternary as FestivalHelper).festivals.addAll(parseResultToFestivalBeans)
            // Observers are notified through the host's main handler, and only when that handler
            // exists.
            val festivalObserver = secondary as FestivalObserver?
            if (festivalObserver != null) {
                val festivalEntityListToDbList = festivalObserver.host.mainHandler
                if (festivalEntityListToDbList != null) {
                    festivalEntityListToDbList.post(HostRunnable(festivalObserver, 15))
                }
            }
            val length = parseResultToFestivalBeans.size
            var str: String? = ""

            for (i in 0 until length) {
                val festivalDayAndNote = parseResultToFestivalBeans.get(i) as FestivalBean?
                if (festivalDayAndNote != null) {
                    val festivalName = festivalDayAndNote.name
                    val titleList = festivalDayAndNote.titles
                    if (titleList != null && titleList.size > 0) {
                        str = titleList[0]
                    }
                    PreferenceUtils.putFestivalString(festivalName, str)

                }
            }
            // The save time is written only after all festival titles.
            PreferenceUtils.putFestivalString(
                "saveTime",
                WeatherUtils.formatDate(
                    0,
                    tertiary as Date?
                )
            )
        } else {
            WeatherLog.debug("FestivalUtils", "onFestivalGot: List is null")
        }
    }

    /**
     * Only global types handed out by g are known. Any other type throws rather than returning a
     * wrong local type.
     */
    override fun d(i: Int): Int {
        val indexOfKey =
            (secondary as SparseIntArray).indexOfKey(i)
        if (indexOfKey >= 0) {
            return (secondary as SparseIntArray).valueAt(indexOfKey)
        }
        throw IllegalStateException(
            "requested global type $i does not belong to the adapter:${(tertiary as androidx.recyclerview.widget.m1_2).c}"
        )
    }

    override fun onCreateActionMode(
        holder: SupportActionMode,
        item: MenuBuilder
    ): Boolean {
        return (primary as ActionMode.Callback).onCreateActionMode(
            getActionModeWrapper(holder),
            getMenuWrapper(item)
        )
    }

    /**
     * Wraps the helper built by the factory in quaternary, so that factory decides the underlying
     * open helper.
     */
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        return androidx.room.e0_2(
            configuration.context,
            primary as String,
            secondary as File,
            tertiary as Callable<*>,
            configuration.callback.version,
            (quaternary as OpenHelperFactory).create(configuration)
        )
    }

    /**
     * The first sight of a local type takes the registry's next global id and records both
     * directions. Example: nextViewType 100, g(5) stores 5→100 and 100→5 and returns 100. A later
     * g(5) returns 100 without consuming an id.
     */
    override fun g(viewType: Int): Int {
        var wrappedType = (primary as SparseIntArray).indexOfKey(viewType)
        if (wrappedType < 0) {
            val registry = quaternary as ViewTypeRegistry
            val nextLocalId = registry.nextViewType++
            (registry.typeToWrapper as SparseArray<Any?>).put(
                nextLocalId,
                tertiary as androidx.recyclerview.widget.NestedAdapterWrapper
            )
            (primary as SparseIntArray).put(viewType, nextLocalId)
            (secondary as SparseIntArray).put(nextLocalId, viewType)
            wrappedType = nextLocalId
        } else {
            wrappedType = (primary as SparseIntArray).valueAt(wrappedType)
        }
        return wrappedType
    }

    override fun onDestroyActionMode(holder: SupportActionMode) {
        (primary as ActionMode.Callback).onDestroyActionMode(
            getActionModeWrapper(holder)
        )
    }

    /**
     * Type 21 reports one event; other types report the size of the tertiary list.
     */
    fun handleUploadSuccess(jSONObject: JSONObject?) {
        when (type) {
            21 -> {
                LogUtil.i(SingleEventUploader.TAG, "immediate single upload success")

                PCConnUtil.eventReport((primary as SingleEvent).getRid(), 2, null)

                UploadStats.getInstance().onUploaded(
                    secondary as String,
                    1,
                    arrayOf((tertiary as TraceEvent).getEventId())
                )
                // Runs after stats are recorded and before the uploader is notified.
                com.vivo.vcodeimpl.core.k_2.b().b(secondary as String)

                SingleEventUploader.onUploadSucceeded(quaternary as SingleEventUploader, jSONObject, secondary as String)
            }

            else -> {
                LogUtil.i(TraceEventUploader.TAG, "immediate trace event upload success")

                PCConnUtil.eventReport((primary as TraceDbEntity).getRid(), 2, null)

                UploadStats.getInstance().onUploaded(
                    secondary as String,
                    (tertiary as List<*>).size,
                    arrayOf((primary as TraceDbEntity).getEventId())
                )
                com.vivo.vcodeimpl.core.k_2.b().b(secondary as String)

                TraceEventUploader.onUploadSucceeded(quaternary as TraceEventUploader, jSONObject, secondary as String)
            }
        }
    }

    /**
     * Every registered animator reports to the same listener in quaternary. The type-9 constructor
     * creates it, so this needs a type-9 instance.
     */
    fun registerAnimator(iArr: IntArray?, valueAnimator: ValueAnimator) {
        val pair = StateTuple(iArr, valueAnimator)
        valueAnimator.addListener(quaternary as Animator.AnimatorListener)

        (primary as ArrayList<Any?>).add(pair)
    }

    /**
     * The 300 ms delay postpones the dismiss. A null dialog or handler does nothing.
     */
    fun dismissDialogSafely(dialog: Dialog?) {
        if (dialog != null) {
            val handler = tertiary as androidx.appcompat.app.e_2?
            if (handler != null) {
                handler.postDelayed(
                    DialogRunnable(
                        this, 13, dialog
                    ), 300L
                )
            }
        }
    }

    /**
     * Columns and values are appended in lockstep, so index i of tertiary matches index i of
     * quaternary. A repeated column name throws and adds neither.
     */
    @Throws(Exception::class)
    fun addColumn(obj: Any?, str: String) {
        if ((tertiary as ArrayList<*>).contains(str)) {
            val message = "insert duplicate column $str"
            throw androidx.fragment.app.q_2.c("QueryInsert", message, message)
        }
        (tertiary as ArrayList<Any?>).add(str)
        (quaternary as ArrayList<Any?>).add(obj)
    }

    /**
     * Depth-first post-order over the dependency lists in secondary. arrayList receives
     * dependencies before their dependents, and hashSet holds the nodes on the current path.
     * Example: a→b→c yields c, b, a. Reaching a node again while it is still on the path means a
     * cycle.
     */
    fun topologicalVisit(
        str: Any?,
        arrayList: ArrayList<Any?>,
        hashSet: HashSet<Any?>
    ) {
        // Nodes already emitted are skipped, so shared dependencies appear once.
        if (arrayList.contains(str)) {
            return
        }
        if (hashSet.contains(str)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        hashSet.add(str)

        val obj = (secondary as SimpleMap<Any?, Any?>).getOrDefault(str, null)
        val arrayList2 = obj as ArrayList<*>?

        if (arrayList2 != null) {
            val size = arrayList2.size
            for (i in 0 until size) {
                topologicalVisit(arrayList2.get(i), arrayList, hashSet)
            }
        }
        // The node leaves the path before it is emitted, so a sibling branch can reach it without
        // a false cycle report.
        hashSet.remove(str)
        arrayList.add(str)
    }

    /**
     * A null value leaves the existing entry unchanged. The branches differ only in log tag.
     */
    fun putExceptionInfo(info: String?) {
        when (type) {
            15 -> {
                if (info != null) {
                    try {
                        (primary as JSONObject).put("exception_info", info)
                    } catch (e: JSONException) {
                        com.bumptech.glide.d_2.o("CaptureDataManager", e.toString())
                    }
                }
            }

            else -> {
                if (info != null) {
                    try {
                        (primary as JSONObject).put("exception_info", info)
                    } catch (e: JSONException) {
                        com.bumptech.glide.d_2.o("CaptureRequestInfoManager", e.toString())
                    }
                }
            }
        }
    }

    fun putProtocolName(protocolName: String?) {
        if (protocolName != null) {
            try {
                (primary as JSONObject).put("protocol_name", protocolName)
            } catch (e: JSONException) {
                com.bumptech.glide.d_2.o("CaptureRequestInfoManager", e.toString())
            }
        }
    }

    fun putProxyType(proxyType: String?) {
        if (proxyType != null) {
            try {
                (primary as JSONObject).put("proxy_type", proxyType)
            } catch (e: JSONException) {
                com.bumptech.glide.d_2.o("CaptureDataManager", e.toString())
            }
        }
    }

    fun putServerIp(serverIp: String?) {
        if (serverIp != null) {
            try {
                (primary as JSONObject).put("server_ip", serverIp)
            } catch (e: JSONException) {
                com.bumptech.glide.d_2.o("CaptureRequestInfoManager", e.toString())
            }
        }
    }

    fun showToastDelayed(resId: Int, context: Context?) {
        if (tertiary as androidx.appcompat.app.e_2? != null) {
            // Holding the context weakly lets it be collected during the 350 ms wait. The posted
            // runnable receives the reference, not the context.
            val reference = WeakReference(context)
            (tertiary as androidx.appcompat.app.e_2).postDelayed(
                androidx.activity.e_2(this, reference, resId, 9),
                350L
            )
        }
    }

    /**
     * Matches by identity, so each framework mode gets one wrapper for its whole life. The list
     * only grows.
     */
    fun getActionModeWrapper(
        callback: SupportActionMode
    ): SupportActionModeWrapper {
        val size = (tertiary as ArrayList<*>).size
        for (i in 0 until size) {
            val wrapper = (tertiary as ArrayList<*>).get(i) as SupportActionModeWrapper?
            if (wrapper != null && wrapper.wrappedMode === callback) {
                return wrapper
            }
        }
        val wrapper =
            SupportActionModeWrapper(secondary as Context, callback)
        (tertiary as ArrayList<Any?>).add(wrapper)
        return wrapper
    }

    fun getRequestInfo(): JSONObject? {
        when (type) {
            // Type 15 exposes the per-request record of its inner helper, and null when that
            // helper or its record is missing.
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
     * Caches one wrapper per menu, so repeated callbacks see the same Menu object.
     */
    fun getMenuWrapper(menu: MenuBuilder): Menu {
        var computed =
            (quaternary as SimpleMap<Any?, Any?>).getOrDefault(menu, null) as Menu?

        if (computed == null) {
            computed =
                MenuWrapper(secondary as Context, menu)
            (quaternary as SimpleMap<Any?, Any?>).put(menu, computed)
        }
        return computed
    }

    /**
     * Order: forward to the wrapped listener, remove the effect's target, then drop this animation
     * from the effect's group. A missing group or animation is skipped.
     */
    override fun onAnimationEnd() {
        (primary as AnimationEndListener).onAnimationEnd()

        (quaternary as AmbientLightEffect).g(
            (secondary as EffectRecord).target
        )
        com.bumptech.glide.e_2.i(
            "AmbientLightEffect",
            "effectId:${(secondary as EffectRecord).effectId} hideAnimation onAnimationEnd remove hideAnimation:${(tertiary as EffectAnimation).hashCode()}"
        )

        val lightEffect = quaternary as AmbientLightEffect
        val i = (secondary as EffectRecord).effectId
        val hashCode = tertiary as EffectAnimation?
        val kVar = lightEffect.animationRegistry
        if (hashCode != null) {
            val group = (kVar.animationsById as HashMap<*, *>).get(i) as AnimationGroup?
            if (group != null) {
                group.animations.remove(hashCode)
            }
        }
    }

    /**
     * Clears the view's animation before ending its transition in the parent, then signals
     * completion.
     */
    override fun onCancel() {
        (primary as View).clearAnimation()
        (secondary as ViewGroup).endViewTransition(primary as View)
        (tertiary as androidx.fragment.app.i_2).a()
    }

    /**
     * Tab mode 0 reads secondary and any other mode reads quaternary. A missing table returns the
     * default.
     */
    fun resolveTabSize(orientation: Int, defaultHeight: Int): Int {
        // Pick the size table for the current tab mode.
        val sizeArray =
            (if ((primary as VTabLayoutInternal).getTabMode() == 0) secondary else quaternary) as TabSizeSpec?
                ?: return defaultHeight

        // Only indexes 0..3 are read. Example: sizes [0,48,..], orientation 0 gives 0, so the
        // default is used.
        val configuredHeight = if (orientation in 0..3) {
            (sizeArray.sizes as IntArray)[orientation]
        } else 0

        // Non-positive values fall back to the default.
        return if (configuredHeight > 0) configuredHeight else defaultHeight
    }

    /**
     * Only tab mode 0 with target mode 2 uses tertiary. Other target modes in mode 0 use
     * secondary, and non-zero modes use quaternary.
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
            }) as TabSizeSpec? ?: return defaultSize

        val sizeValue =
            if (orientation in 0..3) (sizeArray.sizes as IntArray)[orientation] else 0

        return if (sizeValue > 0) sizeValue else defaultSize
    }

    @Throws(Exception::class)
    fun insertRow() {
        val tag = "QueryInsert"

        val db = primary as DatabaseHelper?
        if (db == null || db.isClosed()) {
            throw androidx.fragment.app.q_2.c(tag, "db is closed", "db is closed")
        }

        // Needs at least one column and exactly one value per column.
        if (tertiary == null || quaternary == null
            || (tertiary as ArrayList<*>).size < 1 ||
            (tertiary as ArrayList<*>).size != (quaternary as ArrayList<*>).size
        ) {
            throw androidx.fragment.app.q_2.c(
                tag, "insert columns/values size not equals",
                "insert columns/values size not equals"
            )
        }
        val db2 = db.getDatabase()
        try {
            // Committed only when setTransactionSuccessful is reached. On failure the transaction
            // is ended without it, which rolls the insert back.
            db2.beginTransaction()
            executeInsertStatement()
            db2.setTransactionSuccessful()
        } catch (e: Throwable) {
            try {
                com.bumptech.glide.d_2.p(tag, e)
                // The failure is logged and rethrown wrapped, so callers see an Exception while
                // the finally still ends the transaction.
                throw Exception(e)
            } finally {
                if (db2 != null && db2.inTransaction()) {
                    db2.endTransaction()
                }
            }
        }
        // Success path: ending after marking success commits the row.
        if (db2.inTransaction()) {
            db2.endTransaction()
        }
    }

    /**
     * Builds "INSERT INTO t (a,b) VALUES (?,?)" with one placeholder per value and binds the
     * values by type. Null binds as String. Values other than String, Int, Float, Double, Long or
     * Boolean throw before compiling.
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
            // The check order fixes the bound type. Each value maps to exactly one class, in list
            // position.
            if (obj != null && obj !is String) {
                if (obj !is Int) {
                    if (obj !is Float) {
                        if (obj !is Double) {
                            if (obj !is Long) {
                                if (obj !is Boolean) {
                                    com.bumptech.glide.d_2.o("QueryInsert", "unknown type obj $obj")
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

        val db2 = (primary as DatabaseHelper).getDatabase()
        var cursor: StatementWrapper? = null
        try {
            cursor = db2.compileStatement(sql.toString())
            cursor.bindArgs(quaternary as ArrayList<*>, typeList)
            val statement: SQLiteStatement? = cursor.statement
            if (statement == null) {
                com.bumptech.glide.d_2.o("CursorWrapper", "error for null SQLiteStatement")
                throw Exception("error for null SQLiteStatement")
            }
            try {
                statement.executeInsert()
            } catch (e: Throwable) {
                com.bumptech.glide.d_2.p("CursorWrapper", e)
                throw Exception(e)
            }
        } catch (th: Throwable) {
            // The statement is closed on both the failure and the success path.
            cursor?.close()
            throw th
        }
        cursor?.close()

    }

    fun createAssetFile(str: String): AssetFileHandle {
        return AssetFileHandle(
            tertiary as AssetManager,
            str,
            Files.FileType.Internal
        )
    }

    fun updateNoticeCity(
        locationKey: String?,
        context: Context,
        operate: Int,
        dialog: Dialog?,
        displayName: String?,
        extraInfo: String?,
        recyclerView: VRecyclerView?
    ) {
        // An empty key sends nothing and only dismisses the dialog.
        if (!TextUtils.isEmpty(locationKey)) {
            val systemClock = System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos()
            val sb = context.resources.displayMetrics.widthPixels.toString() + "*" +
                    context.resources.displayMetrics.heightPixels
            val versionCode = "" + WeatherUtils.getVersionCode(context, "com.vivo.weather")
            val timestamp = "" + System.currentTimeMillis()
            // Any request already queued under this operate's tag is cancelled, so only the latest
            // stays in flight. Operate 0 shares the tag used by postNoticeCity.
            val requestTag = StringHelper.concatTwo("determine_notice", operate)
            WeatherApplication.instance.getRequestQueue().cancelAll(requestTag)
            val defaultHashMap = HashMap<String, String?>()
            defaultHashMap["model"] = Build.MODEL
            com.vivo.adsdk.ads.splash.f_2.u(StringBuilder().append(systemClock), "", defaultHashMap, "elapsedtime")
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
            if (operate == 0) {
                defaultHashMap["type"] = "0"
            }
            defaultHashMap["timestamp"] = timestamp
            // The signature covers locationKey, timestamp and operate in that order, matching the
            // values sent in the map.
            defaultHashMap["sign"] = com.quadedor.news.dplinks.a_2.p(
                (locationKey + timestamp + operate).toByteArray()
            )
            var j: NetRequest?
            try {
                // The encoded map stays in secondary and becomes the request's parameters.
                secondary = WeatherApplication.instance.getSecurityCipher().toSecurityMapV2(defaultHashMap, 3)
                WeatherLog.debug(
                    "NoticeCityNetUtils",
                    "noticeCityPost encodeUrlParams2 = " + (secondary as Map<*, *>).toString()
                )
                NetUtils.init(context)
                val postNoticeCityUrl = NetUtils.getNoticeCityUrl()
                val params = secondary as Map<*, *>
                val listener = NoticeResponseListener(
                    this, dialog, context, operate, locationKey, displayName, recyclerView, extraInfo
                )
                val errorListener = com.google.common.reflect.v_2(10, this, dialog, context)
                j = NoticeCityRequest(postNoticeCityUrl, params, listener, errorListener, 1)
            } catch (e: Exception) {
                WeatherLog.debug("NoticeCityNetUtils", "noticeCityPost error" + e.message)
                dismissDialogSafely(dialog)
                val callback = quaternary as NoticeCityCallback?
                if (callback != null) {
                    callback.onResult(-1, "")
                }
                showToastDelayed(2131690510, context)
                j = null
            }
            if (j != null) {
                j.tag = requestTag
                j.shouldCache = false
                WeatherApplication.instance.getRequestQueue().add(j)
            }
        } else {
            dismissDialogSafely(dialog)
        }
    }

    /**
     * Same request as updateNoticeCity with operate 0, but type "1" and no dialog or callback. An
     * empty id does nothing.
     */
    fun postNoticeCity(fBApiNoticeCityId: String?, context: Context) {
        if (!TextUtils.isEmpty(fBApiNoticeCityId)) {
            val systemClock = System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos()
            val sb = context.resources.displayMetrics.widthPixels.toString() + "*" +
                    context.resources.displayMetrics.heightPixels
            val versionCode = "" + WeatherUtils.getVersionCode(context, "com.vivo.weather")
            val timestamp = "" + System.currentTimeMillis()
            // Cancels any pending operate-0 request, including one queued by updateNoticeCity.
            WeatherApplication.instance.getRequestQueue().cancelAll("determine_notice0")
            val defaultHashMap = HashMap<String, String?>()
            defaultHashMap["model"] = Build.MODEL
            com.vivo.adsdk.ads.splash.f_2.u(StringBuilder().append(systemClock), "", defaultHashMap, "elapsedtime")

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

            // The signed operate is "0" to match the value sent.
            defaultHashMap["sign"] = com.quadedor.news.dplinks.a_2.p(
                (fBApiNoticeCityId + timestamp + "0").toByteArray()
            )

            var j: NetRequest?
            try {
                secondary = WeatherApplication.instance.getSecurityCipher().toSecurityMapV2(defaultHashMap, 3)
                WeatherLog.debug(
                    "NoticeCityNetUtils",
                    "noticeCityPost encodeUrlParams = " + (secondary as Map<*, *>).toString()
                )
                NetUtils.init(context)
                val postNoticeCityUrl = NetUtils.getNoticeCityUrl()
                val params = secondary as Map<*, *>

                val p = NoticeResultHandler()
                p.owner = this
                p.context = context
                p.operateType = 0
                p.locationKey = fBApiNoticeCityId
                p.noticeType = 1

                val factory = NoticeErrorListener()
                factory.helper = this

                j = NoticeCityRequest(postNoticeCityUrl, params, p, factory, 0)

            } catch (e: Exception) {
                // On failure it is only logged and nothing is queued.
                com.vivo.adsdk.ads.splash.f_2.C(e, StringBuilder("noticeCityPost error"), "NoticeCityNetUtils")
                j = null
            }
            if (j != null) {
                j.tag = "determine_notice0"
                j.shouldCache = false
                WeatherApplication.instance.getRequestQueue().add(j)
            }
        }
    }

    /**
     * sInstance is volatile so the double-checked read in getInstance sees a fully built helper.
     */
    companion object {
        @Volatile
        @JvmField
        var sInstance: MultiPurposeHelper? = null

        @JvmField
        var sSecondaryInstance: MultiPurposeHelper? = null

        @JvmStatic
        fun cancelNoticeCity(
            FBNoticeSerialId: MultiPurposeHelper,
            context: Context,
            cancelNoticeCityId: String?
        ) {

            val contentValues = ContentValues()

            contentValues.put("noticemark", "")
            val contentResolver: ContentResolver = context.contentResolver

            // A known id clears its mark on the background executor. Otherwise every row marked
            // "1" is cleared here on the calling thread.
            if (!TextUtils.isEmpty(cancelNoticeCityId)) {
                WeatherLog.debug("NoticeCityNetUtils", "cancelId is not empty")

                WeatherApplication.instance.getExecutor().execute(
                    DeferredTask(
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
                        val uri: Uri = NoticeCityContract.CONTENT_URI
                        // If no provider is available, the !! below throws. The outer catch then
                        // logs it and clears nothing.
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
                                        NoticeCityContract.CONTENT_URI,
                                        contentValues,
                                        "noticemark = ?",
                                        arrayOf("1")
                                    )
                                } while (cursor.moveToNext())
                            }
                        } catch (e: Throwable) {
                            // The provider is closed before rethrowing, and a close failure is
                            // attached as suppressed. The outer catch logs and swallows the
                            // result.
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
                    // The cursor is closed on every path, including errors.
                    cursor?.close()
                }
            }
        }

        @JvmStatic
        fun reportEvent(
            itemViewType: MultiPurposeHelper,
            i: Int,
            eventId: String?
        ) {
            val eventType: String
            // Only 0 and 1 map to an event id. Any other value reports nothing.
            if (i == 0) {
                eventType = "007|000|110|014"
            } else if (i != 1) {
                return
            } else {
                eventType = "007|000|19|014"
            }
            val params = androidx.fragment.app.q_2.m("source", eventId)
            TraceReporter.getInstance().report(eventType, params)
        }

        /**
         * Double-checked locking. Only the first caller's context is used, to build a type-0
         * helper.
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
