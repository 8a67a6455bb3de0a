package app.like.sync

import app.bridge.AdapterHolder

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest

import androidx.core.view.ViewCompat
import androidx.preference.u0_2
import androidx.sqlite.db.SupportSQLiteProgram
import animation2.AnimationDispatcher
import animation2.AnimationGroup
import animation2.AnimationItem
import animation.AnimationListener
import animation2.GroupTask

import blur.BlurCallback

import com.android.volley.VolleyError
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.GroupedLinkedMap
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.Poolable
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.torviria.widget.vlinearmenu.VTalraLinView
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil
import com.vivo.ic.webkit.DownloadServer
import com.vivo.ic.webkit.JsPromptHandler
import com.vivo.ic.webkit.LifeCallback
import com.vivo.ic.webkit.ScrollListener2
import com.vivo.ic.webkit.WebViewMarker
import org.jbox2d.common.Vec2
import com.vivo.weather.R
import com.vivo.weather.ToolbarClickHandler
import com.vivo.weather.WeatherApplication
import com.vivo.weather.WeatherSettingsFragment
import com.vivo.weather.utils.LightWebCallback

import app.earthquake.alert.DispatchRunnable

import app.search.DrawableCallback

import app.scrollbar.FastScrollerBuilder
import app.scrollbar.ScrollController

import helper.GroupViewHelper

import imagetype.TypeReader

import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import json.JsonObject
import json.ObjectMap

import kotlin.math.min

import listener.fListener

import app.common.KNLog

import physics.AdLinkHelper
import physics.PhysicsBody

import pool.ObjectPool

import progress.ProgressState

import recent.COUIRecentFixedAdapter

import app.ui.WeatherRouter

import ui.scroll.ScrollListener

import sqlquery.Callback

import timer.DelayedTask

import unlock.UnlockCallback

import unlockaction.UnlockDismissActionWrapper

/**
 * One holder serves many unrelated callbacks. What payload and store hold depends on kind and on
 * the constructor used. Each method casts them to the types it expects, so calling a method meant
 * for another kind throws ClassCastException.
 */
class MultiTypeHolder : fListener, UnlockCallback, DrawableCallback, BlurCallback, ScrollListener2, JsPromptHandler,
    DownloadServer, LifeCallback, WebViewMarker, AnimationListener, LightWebCallback, u0_2, Callback {
    @JvmField
    var kind: Int = 0
    @JvmField
    var payload: Any? = null
    @JvmField
    val store: Any?

    constructor(i: Int) {
        this.kind = i
        when (i) {
            7 -> {
                this.payload = GroupedLinkedMap.LinkedEntry(null)
                this.store = HashMap<Any?, Any?>()
            }
            10 -> {
                this.payload = Rect()
                this.store = Rect()
            }
            15 -> {
                this.payload = AnimationDispatcher()
                this.store = HashMap<Int, AnimationGroup>()
            }
            else -> {
                this.payload = ArrayList<Any?>()
                this.store = ListNotifier(this)
            }
        }
    }

    constructor(adapterHolder: AdapterHolder) : this(ScrollListener(adapterHolder))

    constructor(payload: Any?, kind: Int, store: Any?) {
        this.kind = kind
        this.payload = payload
        this.store = store
    }

    /**
     * This has the same parameter types as the constructor above, in a different order. The
     * argument position of the Int decides which one a call resolves to.
     */
    constructor(store: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.store = store
        this.payload = payload
    }

    /**
     * Resolves to the (payload, kind, store) constructor, so the string becomes payload, kind is 3
     * and store is null. getSql returns that string.
     */
    constructor(value: String) : this(value, 3, null)

    constructor(value: String, volleyError: VolleyError?) : this(value, 4, volleyError)

    constructor(group: ViewGroup) {
        this.kind = 12
        var scroller: ScrollController? = null
        this.payload = null
        try {
            val builder = FastScrollerBuilder(group)
            builder.applyStyle()
            builder.viewHelper = GroupViewHelper(group, 13)
            val built = builder.build()
            built.setAnimationEnabled(false)
            built.setEnabled(true)
            built.dragging = false
            // The scroller is kept only after every setup step has succeeded. A partly configured
            // scroller is never stored.
            scroller = built
        } catch (e: Throwable) {
            // the holder simply keeps no scroller when it cannot be built
        }
        // If building fails, payload and store are both null, and setScrollerEnabled then does
        // nothing.
        this.payload = scroller
        this.store = scroller
    }

    constructor(json: JsonObject, sizes: Array<Vec2>) {
        this.kind = 21
        val bodies = json.getArray("body")
        this.payload = ObjectMap(bodies.count * 2)
        // Either there is one size per body, matched by index, or there is exactly one size for
        // all bodies. Any other count throws. With no bodies and no sizes, the map is simply
        // empty.
        if (sizes.size == bodies.count) {
            for (index in 0 until bodies.count) {
                val bodyJson = bodies.get(index) as JsonObject
                val body = PhysicsBody(bodyJson, sizes[index])
                (this.payload as ObjectMap).put(body.name, body)
            }
        } else {
            if (sizes.size != 1) {
                throw RuntimeException("\u8bf7\u8bbe\u7f6e\u4e0ebody\u4e2a\u6570\u76f8\u5339\u914d\u7684view\u5bbd\u9ad8\u6216\u552f\u4e00\u7684view\u5bbd\u9ad8")
            }
            // a single size is shared by every body
            for (index in 0 until bodies.count) {
                val bodyJson = bodies.get(index) as JsonObject
                val body = PhysicsBody(bodyJson, sizes[0])
                (this.payload as ObjectMap).put(body.name, body)
            }
        }
        val metadataJson = json.getObject("metadata")
        val metadata = AdLinkHelper(0)
        metadata.format = metadataJson.getString("format")
        metadata.ptmRatio = metadataJson.getFloat("ptm_ratio")
        this.store = metadata
    }

    constructor(scrollListener: ScrollListener) {
        this.kind = 8
        this.store = ObjectPool(8)
        this.payload = scrollListener
    }

    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null

        @JvmStatic
        fun getInstance(): MultiTypeHolder {
            // Created lazily as a kind 0 holder. The second null check under the class lock keeps
            // two threads from each creating one.
            if (instance == null) {
                synchronized(MultiTypeHolder::class.java) {
                    if (instance == null) {
                        instance = MultiTypeHolder(0)
                    }
                }
            }
            return instance!!
        }
    }

    override fun getSql(): String? {
        return payload as String?
    }

    override fun accept(result: Bundle) {
        KNLog.info("IUgcSdkActionDismissWrapper", "onUnlockSuccess")
        if (result.getBoolean("pull_unlock")) {
            val unlockId = (store as UnlockDismissActionWrapper).unlockId
            if (kotlin.jvm.internal.m_2.a_5 == 3) {
                ImmersiveDataReportUtil.unlockSuccess(unlockId, null)
            }
        }
        val unlockDismissActionWrapper: UnlockDismissActionWrapper = store as UnlockDismissActionWrapper
        // The runnable runs whether or not pull_unlock is set. A missing runnable is only logged.
        val runnable = payload as Runnable?
        if (runnable == null) {
            KNLog.info("IUgcSdkActionDismissWrapper", "onUnlockSuccess Runnable is null")
        } else {
            runnable.run()
        }
    }

    override fun onClick() {
        if (WeatherRouter.findClass("com.vivo.weather.advertisement.WebActivity") != null) {
            val intent = Intent(
                    (this.store as ToolbarClickHandler).fragment.hostContext,
                    WeatherRouter.findClass("com.vivo.weather.advertisement.WebActivity")
            )
            intent.putExtra("url", this.payload as String?)
            intent.putExtra("is_from_recommend_index", true)
            // The activity is started only while the fragment is added. Otherwise the click is
            // ignored.
            if ((this.store as ToolbarClickHandler).fragment.isAdded)
                (this.store as ToolbarClickHandler).fragment.startActivity(intent)
        }
    }

    override fun cancel() {
        when (kind) {
            // Kind 16 holds a JsResult. Every other kind is treated as a ClientCertRequest. A null
            // payload is ignored.
            16 -> (payload as JsResult?)?.cancel()
            else -> (payload as ClientCertRequest?)?.cancel()
        }
    }

    override fun d(view: View?) {
        // A null payload makes the description end in ",Vnull", because Kotlin concatenates null
        // as "null".
        view?.contentDescription = ((store as WeatherSettingsFragment).hostActivity.getString(R.string.label_weather_version_desc) + "," + "V" + (payload as String?))
        if (view is ViewGroup) {
            val group = view
            if (group.childCount > 0) {
                for (i in 0 until group.childCount) {
                    if (group.getChildAt(i) != null) {
                        val child = group.getChildAt(i)
                        ViewCompat.setImportantForAccessibility(child, 2)
                    }
                }
            }
        }
    }

    override fun confirm() {
        (payload as JsResult?)?.confirm()
    }

    override fun onDrawableLoaded(content: Drawable) {
        (store as COUIRecentFixedAdapter).applyDrawable(content, payload as String?)
    }

    override fun deny() {
        (payload as PermissionRequest?)?.deny()
    }

    override fun getOriginalUrl(): String? {
        return (payload as WebHistoryItem).originalUrl
    }

    override fun getUrl(): String? {
        return (payload as WebHistoryItem).url
    }

    override fun onResult(result: Any?) {
        val value = result as String?
        WeatherApplication.instance.executor.execute(DispatchRunnable(this, 4, value))
    }

    @Suppress("UNCHECKED_CAST")
    fun addItem(id: Int, animationItem: AnimationItem?) {
        if (animationItem != null) {
            // Each id gets its group on first use, and the group is owned by this holder.
            val groups = store as HashMap<Int, AnimationGroup>
            var animationGroup = groups[id]
            if (animationGroup == null) {
                animationGroup = AnimationGroup(this)
                groups[id] = animationGroup
            }
            val list = animationGroup.items
            // The same item is added to a group only once, so repeated calls for one id do not
            // duplicate it.
            if (!list.contains(animationItem)) {
                list.add(animationItem)
            }
        }
    }

    override fun reset() {
        (store as ProgressState).progress = 0.0f
        (payload as DelayedTask).schedule(2000)
    }

    // Returns the most recent value stored for the key and moves its entry to the front
    @Suppress("UNCHECKED_CAST")
    fun get(key: Poolable): Any? {
        val entries = store as MutableMap<Any?, GroupedLinkedMap.LinkedEntry>
        var entry: GroupedLinkedMap.LinkedEntry? = entries[key]
        if (entry == null) {
            entry = GroupedLinkedMap.LinkedEntry(key)
            entries[key] = entry
        } else {
            // An existing entry keeps the key it was created with. The key passed in is not
            // stored; only a() is called on it.
            key.a()
        }
        // Unlinks the entry from its c/d neighbours, then splices it in right after the head so it
        // becomes the first entry reached through head.c.
        val previous = entry.d
        previous.c = entry.c
        entry.c.d = previous
        val head = payload as GroupedLinkedMap.LinkedEntry
        entry.d = head
        entry.c = head.c
        entry.c.d = entry
        entry.d.c = entry
        val values = entry.b
        val size = values?.size ?: 0
        return if (size > 0) {
            entry.b.removeAt(size - 1)
        } else {
            null
        }
    }

    fun getRequestHeaders(): Map<String, String> {
        // A null request yields a new empty map rather than a shared one.
        return if (this.payload != null) (this.payload as WebResourceRequest).requestHeaders else HashMap()
    }

    @Throws(IOException::class)
    fun getType(reader: TypeReader): ImageType {
        var stream: RecyclableBufferedInputStream? = null
        // stream stays null if opening fails, so the finally block only releases a stream that was
        // actually created.
        try {
            stream = RecyclableBufferedInputStream(FileInputStream((payload as ParcelFileDescriptorRewinder.InternalRewinder).a().fileDescriptor), store as ArrayPool)
            return reader.read(stream)
        } finally {
            stream?.c()
            (payload as ParcelFileDescriptorRewinder.InternalRewinder).a()
        }
    }

    fun getRequestUrl(): Uri {
        return if (this.payload != null) {
            (this.payload as WebResourceRequest).url
        } else {
            Uri.EMPTY
        }
    }

    fun obtainByteArray(bufferSize: Int): ByteArray {
        // Without a store, a new array of exactly bufferSize bytes is allocated.
        return if (store == null) {
            ByteArray(bufferSize)
        } else {
            (store as ArrayPool).c(bufferSize, ByteArray::class.java) as ByteArray
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun restart(id: Int) {
        // An id that was never registered through addItem is ignored.
        val animationGroup = (store as HashMap<Int, AnimationGroup>)[id]
            ?: return
        val animation = payload as AnimationDispatcher
        animation.handler.post(androidx.emoji2.text.k_2(5, animation, this, null))
        val animation2 = payload as AnimationDispatcher
        // The copy gets its own item list, so later addItem calls for this id do not change the
        // posted group. origin links it back to the registered group.
        val animationGroup2 = AnimationGroup(animationGroup.owner)
        animationGroup2.items.addAll(animationGroup.items)
        animationGroup2.origin = animationGroup
        // Both posts go to the same handler, so they run in the order they were posted.
        animation2.handler.post(GroupTask(animation2, animationGroup2, 0))
    }

    // Adds a value under the key; a new key gets an entry at the back of the list
    @Suppress("UNCHECKED_CAST")
    fun put(key: Poolable, value: Any?) {
        val entries = store as MutableMap<Any?, GroupedLinkedMap.LinkedEntry>
        var entry: GroupedLinkedMap.LinkedEntry? = entries[key]
        if (entry == null) {
            entry = GroupedLinkedMap.LinkedEntry(key)
            entry.c = entry
            entry.d = entry
            // A new entry is spliced in between head.d and head, so it is the first one removeLast
            // reaches.
            val head = payload as GroupedLinkedMap.LinkedEntry
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            entries[key] = entry
        } else {
            key.a()
        }
        if (entry.b == null) {
            entry.b = ArrayList()
        }
        entry.b.add(value)
    }

    // Takes a value from the least recently used entry, dropping entries that are empty
    @Suppress("UNCHECKED_CAST")
    fun removeLast(): Any? {
        var last: GroupedLinkedMap.LinkedEntry = (this.payload as GroupedLinkedMap.LinkedEntry).d
        while (true) {
            // The walk goes from head.d back toward the front and stops once it returns to the
            // head. It returns null when no entry holds a value.
            if (last == this.payload as GroupedLinkedMap.LinkedEntry) {
                return null
            }
            val values = last.b
            val size = values?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                removed = last.b.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // An entry with no value left is unlinked and its map key is removed, so get and put
            // will create it again from scratch.
            val previous = last.d
            previous.c = last.c
            last.c.d = previous
            val entries = this.store as MutableMap<Any?, GroupedLinkedMap.LinkedEntry>
            val key = last.a
            entries.remove(key)
            (key as Poolable).a()
            // last.d still points at the old neighbour after the unlink, so the walk continues
            // from there.
            last = last.d
        }
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        // A null argument array binds nothing.
        val args = store as Array<Any?>?
        if (args == null) return
        for ((index, arg) in args.withIndex()) {
            // SQLite bind positions start at 1, so the first argument goes to position 1.
            val position = index + 1
            if (arg == null) {
                statement.r(position)
            } else {
                when (arg) {
                    is ByteArray -> {
                        statement.e(position, arg)
                    }
                    is Float -> {
                        // Float is widened to double, and Int, Short and Byte are widened to long,
                        // because only long and double binds are used.
                        statement.f(arg.toDouble(), position)
                    }
                    is Double -> {
                        statement.f(arg, position)
                    }
                    is Long -> {
                        statement.d(position, arg)
                    }
                    is Int -> {
                        statement.d(position, arg.toLong())
                    }
                    is Short -> {
                        statement.d(position, arg.toLong())
                    }
                    is Byte -> {
                        statement.d(position, arg.toLong())
                    }
                    is String -> {
                        statement.b(position, arg)
                    }
                    is Boolean -> {
                        // Booleans are bound as the integers 1 or 0. For example, ["a", 5, true]
                        // binds "a", 5L and 1L.
                        statement.d(position, if (arg) 1L else 0L)
                    }
                    else -> {
                        throw IllegalArgumentException("Cannot bind $arg at index $position Supported types: null, byte[], float, double, long, int, short, byte, string")
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return if (this.kind != 7) super.toString()
        else {
            val builder = StringBuilder()
            builder.append("GroupedLinkedMap( ")
            // Walks from head.c until it reaches the head again. Two entries holding 2 and 0
            // values print as "GroupedLinkedMap( {k1:2}, {k2:0} )".
            var current: GroupedLinkedMap.LinkedEntry = (this.payload as GroupedLinkedMap.LinkedEntry).c
            var hasEntries = false
            while (current != this.payload as GroupedLinkedMap.LinkedEntry) {
                builder.append('{')
                builder.append(current.a)
                builder.append(':')
                val values = current.b
                builder.append(values?.size ?: 0)
                builder.append("}, ")
                current = current.c
                hasEntries = true
            }
            if (hasEntries) {
                // Drops the trailing ", " left after the last entry. An empty map prints
                // "GroupedLinkedMap(  )".
                builder.delete(builder.length - 2, builder.length)
            }
            builder.append(" )")
            builder.toString()
        }
    }

    override fun onBlurResult(requested: Boolean) {
        (store as VTalraLinView).logBlurState(payload as Drawable?, "refreshBlurBackground")
        (store as VTalraLinView).blurSuccess = requested
        if (!requested) {
            // When the blur did not succeed, the payload drawable is used as a plain background.
            VTalraLinView.applyBackground(
                    store as VTalraLinView, payload as Drawable?)
        } else {
            val n = (store as VTalraLinView).blurParams.alpha
            // A negative alpha means fully opaque. Only menu type 1 uses the configured alpha,
            // capped at 1. For example, 0.4 stays 0.4 and 1.5 becomes 1.0; every other type uses
            // 1.0.
            val ratio = if (n < 0f) 1f else n
            val alpha = if ((store as VTalraLinView).talraLinType == 1) {
                min(1.0f, ratio)
            } else {
                1.0f
            }
            if (!(store as VTalraLinView).setStrokeAndSolidAlpha(alpha, 0.0f)) {
                // If the alpha cannot be applied, a fully transparent ColorDrawable is used as the
                // background.
                VTalraLinView.applyBackground(
                        store as VTalraLinView, ColorDrawable(0))
            }
        }
    }

    fun start() {
        (this.payload as AnimationDispatcher).start(60)
    }

    fun setScrollerEnabled(enabled: Boolean) {
        (store as ScrollController?)?.setEnabled(enabled)
    }

    @Suppress("UNCHECKED_CAST")
    fun finish(id: Int) {
        val animationGroup = (store as HashMap<Int, AnimationGroup>)[id]
            ?: return
        val animation = payload as AnimationDispatcher
        // Unlike restart, this posts the registered group itself rather than a copy.
        animation.handler.post(GroupTask(animation, animationGroup, 1))
    }
}
