/*
 * Lets one object serve as a web view result, permission or certificate request, history item,
 * Volley listener, SQLite query, animation group manager, blur callback or physics body loader. It
 * does this by keeping two untyped slots, payload and store, plus an integer kind. A constructor
 * fills the slots, and each callback forwards to whatever object sits there, so a holder is built
 * for the callbacks it will receive. The animation methods share a map of groups in store and post
 * work to the dispatcher in payload. A lazily created shared instance of the default kind is kept
 * in the companion.
 */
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
import androidx.preference.PreferenceViewBoundListener
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import animation2.AnimationDispatcher
import animation2.AnimationGroup
import animation2.AnimationItem
import animation2.GroupTask


import com.android.volley.VolleyError
import com.torviria.widget.vlinearmenu.VTalraLinView
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil
import com.vivo.ic.webkit.LifeCallback
import com.vivo.ic.webkit.WebViewMarker
import org.jbox2d.common.Vec2
import com.vivo.weather.R
import com.vivo.weather.ToolbarClickHandler
import com.vivo.weather.WeatherApplication
import com.vivo.weather.WeatherSettingsFragment
import com.vivo.weather.utils.LightWebCallback

import app.earthquake.alert.DispatchRunnable

import app.search.DrawableCallback




import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

import kotlin.math.min


import app.common.KNLog

import physics.BodyMetadata
import physics.BodyModel




import app.ui.WeatherRouter





import unlock.UnlockDismissAction
import app.unlock.BundleCallback
import search.view.SearchClearPart
import com.vivo.ic.webkit.ClientCertRequest2
import com.vivo.ic.webkit.HistoryItem
import com.vivo.ic.webkit.ResourceRequest
import com.vivo.ic.webkit.WebPermissionRequest

/**
 * One holder serves many unrelated callbacks. What payload and store hold depends on kind and on
 * the constructor used. Each method casts them to the types it expects, so calling a method meant
 * for another kind throws ClassCastException.
 */
// Not kept: R8 copies of library internals no tree file creates (glide GroupedLinkedMap, ArrayPool, ParcelFileDescriptorRewinder), and the uncreated kind 8/12 roles (scroll-listener pool, fast-scroller holder: pool.ObjectPool, helper.GroupViewHelper, FastScrollerBuilder.build are absent).
class MultiTypeHolder : BundleCallback, DrawableCallback, (Boolean) -> Unit, com.vivo.ic.webkit.JsResult, WebPermissionRequest, ClientCertRequest2,
    ResourceRequest, HistoryItem, LifeCallback, WebViewMarker, LightWebCallback, PreferenceViewBoundListener, com.android.volley.Response.Listener<Any?>,
    SupportSQLiteQuery {
    /**
     * Selects behaviour only in the int constructor and in cancel; other methods ignore it and
     * rely on what the slots contain.
     */
    @JvmField
    var kind: Int = 0
    @JvmField
    var payload: Any? = null
    /**
     * Assigned exactly once by every constructor; payload may be reassigned later, store may not.
     */
    @JvmField
    val store: Any?

    constructor(i: Int) {
        this.kind = i
        // Kind 10 gets two Rects and kind 15 gets an animation dispatcher with an empty group map;
        // every other kind, including 0 from getInstance, gets an empty list and a LikeCacheHolder
        // that receives this holder.
        when (i) {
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
                this.store = LikeCacheHolder(this)
            }
        }
    }

    /**
     * This overload and the next both take two Any? values and an Int; they differ only in where
     * the Int sits, which decides which value becomes payload and which becomes store.
     */
    constructor(payload: Any?, kind: Int, store: Any?) {
        this.kind = kind
        this.payload = payload
        this.store = store
    }

    constructor(store: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.store = store
        this.payload = payload
    }

    /**
     * Wraps a lone string as kind 3 with no store; the next overload pairs a string with a Volley
     * error as kind 4.
     */
    constructor(value: String) : this(value, 3, null)

    constructor(value: String, volleyError: VolleyError?) : this(value, 4, volleyError)

    /**
     * Builds kind 21: payload maps body name to BodyModel and store holds the metadata, so a later
     * body with the same name replaces an earlier one.
     */
    constructor(json: JSONObject, sizes: Array<Vec2>) {
        this.kind = 21
        val bodies = json.getJSONArray("body")
        this.payload = HashMap<String, BodyModel>(bodies.length() * 2)
        // Sizes pair with bodies by index: three bodies with three sizes gives each its own size,
        // one size is shared by all three, and two sizes throws.
        if (sizes.size == bodies.length()) {
            for (index in 0 until bodies.length()) {
                val bodyJson = bodies.getJSONObject(index)
                val body = BodyModel(bodyJson, sizes[index])
                (this.payload as HashMap<String, BodyModel>)[body.name] = body
            }
        } else {
            if (sizes.size != 1) {
                throw RuntimeException("\u8bf7\u8bbe\u7f6e\u4e0ebody\u4e2a\u6570\u76f8\u5339\u914d\u7684view\u5bbd\u9ad8\u6216\u552f\u4e00\u7684view\u5bbd\u9ad8")
            }
            // a single size is shared by every body
            for (index in 0 until bodies.length()) {
                val bodyJson = bodies.getJSONObject(index)
                val body = BodyModel(bodyJson, sizes[0])
                (this.payload as HashMap<String, BodyModel>)[body.name] = body
            }
        }
        // A missing metadata object or key makes JSONObject throw, and ptm_ratio is narrowed from
        // double to float.
        val metadataJson = json.getJSONObject("metadata")
        val metadata = BodyMetadata()
        metadata.format = metadataJson.getString("format")
        metadata.ptmRatio = metadataJson.getDouble("ptm_ratio").toFloat()
        this.store = metadata
    }

    companion object {
        @JvmField
        @Volatile
        var instance: MultiTypeHolder? = null

        /**
         * Double-checked locking on the class; the volatile field makes a finished instance
         * visible to other threads before the second null check is skipped.
         */
        @JvmStatic
        fun getInstance(): MultiTypeHolder {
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

    /**
     * The unlock report is sent only when the bundle flag is set and the static check passes; the
     * payload runnable runs either way if present.
     */
    override fun accept(result: Bundle) {
        KNLog.logInfo("IUgcSdkActionDismissWrapper", "onUnlockSuccess")
        if (result.getBoolean("pull_unlock")) {
            val unlockId = (store as UnlockDismissAction).unlockId
            if (kotlin.jvm.internal.SystemNetworkUtils.a_5 == 3) {
                ImmersiveDataReportUtil.unlockSuccess(unlockId, null)
            }
        }
        // This cast runs even when pull_unlock is false, so store must be an UnlockDismissAction
        // for every call.
        val unlockDismissActionWrapper: UnlockDismissAction = store as UnlockDismissAction
        val runnable = payload as Runnable?
        if (runnable == null) {
            KNLog.logInfo("IUgcSdkActionDismissWrapper", "onUnlockSuccess Runnable is null")
        } else {
            runnable.run()
        }
    }

    /**
     * Nothing happens when the activity class cannot be resolved by name; otherwise the payload
     * string is passed as the url extra.
     */
    override fun onLoadFailed() {
        if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
            val intent = Intent(
                    (this.store as ToolbarClickHandler).fragment.requireContext(),
                    WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity")
            )
            intent.putExtra("url", this.payload as String?)
            intent.putExtra("is_from_recommend_index", true)
            // The activity is started only while the fragment is still added to its host.
            if ((this.store as ToolbarClickHandler).fragment.isAdded)
                (this.store as ToolbarClickHandler).fragment.startActivity(intent)
        }
    }

    /**
     * Kind 16 treats payload as a JavaScript result; any other kind treats it as a client
     * certificate request. A null payload does nothing.
     */
    override fun cancel() {
        when (kind) {
            16 -> (payload as JsResult?)?.cancel()
            else -> (payload as ClientCertRequest?)?.cancel()
        }
    }

    /**
     * Sets a description such as label + ",V5.2" when payload is "5.2", then marks each direct
     * child not important for accessibility, leaving the group's description as what accessibility
     * services read.
     */
    override fun d(view: View?) {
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

    override fun onDrawable(content: Drawable) {
        (store as SearchClearPart).setIconDrawable(content, payload as String?)
    }

    fun deny() {
        (payload as PermissionRequest?)?.deny()
    }

    override fun getOriginalUrl(): String? {
        return (payload as WebHistoryItem).originalUrl
    }

    override fun getUrl(): String? {
        return (payload as WebHistoryItem).url
    }

    /**
     * Hands the string response to the application executor inside a DispatchRunnable, so the work
     * runs off the thread that delivered the response.
     */
    override fun onResponse(result: Any?) {
        val value = result as String?
        WeatherApplication.instance.executor.execute(DispatchRunnable(this, 4, value))
    }

    /**
     * Groups are created on first use per id with this holder as owner; a null item is ignored and
     * an item already in the group, by equals, is not added again.
     */
    @Suppress("UNCHECKED_CAST")
    fun addItem(id: Int, animationItem: AnimationItem?) {
        if (animationItem != null) {
            val groups = store as HashMap<Int, AnimationGroup>
            var animationGroup = groups[id]
            if (animationGroup == null) {
                animationGroup = AnimationGroup(this)
                groups[id] = animationGroup
            }
            val list = animationGroup.items
            if (!list.contains(animationItem)) {
                list.add(animationItem)
            }
        }
    }

    /**
     * A null payload yields an empty header map instead of throwing; getUrl2 likewise falls back
     * to Uri.EMPTY.
     */
    fun getRequestHeaders(): Map<String, String> {
        return if (this.payload != null) (this.payload as WebResourceRequest).requestHeaders else HashMap()
    }

    fun getUrl2(): Uri {
        return if (this.payload != null) {
            (this.payload as WebResourceRequest).url
        } else {
            Uri.EMPTY
        }
    }

    /**
     * An unknown id does nothing. Otherwise two tasks go to the same handler in order: one built
     * from the dispatcher and this holder, then a GroupTask on a copy of the group whose parent is
     * the original.
     */
    @Suppress("UNCHECKED_CAST")
    fun restart(id: Int) {
        val animationGroup = (store as HashMap<Int, AnimationGroup>)[id]
            ?: return
        val animation = payload as AnimationDispatcher
        animation.handler.post(androidx.emoji2.text.TripleArgTaskDispatcher(5, animation, this, null))
        val animation2 = payload as AnimationDispatcher
        // The copy shares the original's owner and items but is a separate list, so later adds to
        // the original do not reach it.
        val animationGroup2 = AnimationGroup(animationGroup.owner)
        animationGroup2.items.addAll(animationGroup.items)
        animationGroup2.parent = animationGroup
        animation2.handler.post(GroupTask(animation2, animationGroup2, 0))
    }

    /**
     * Records whether blur succeeded. On failure the payload drawable becomes the final
     * background; on success only the view's alpha is adjusted.
     */
    override fun invoke(requested: Boolean) {
        (store as VTalraLinView).logBlurState(payload as Drawable?, "refreshBlurBackground")
        (store as VTalraLinView).blurSuccess = requested
        if (!requested) {
            VTalraLinView.applyBackgroundFinal(
                    store as VTalraLinView, payload as Drawable?)
        } else {
            // Negative alpha means 1; type 1 clamps to at most 1, so 0.4 stays 0.4 and 2.5 becomes
            // 1, while other types always use 1.
            val n = (store as VTalraLinView).blurParams.alpha.toFloat()
            val ratio = if (n < 0f) 1f else n
            val alpha = if ((store as VTalraLinView).talraLinType == 1) {
                min(1.0f, ratio)
            } else {
                1.0f
            }
            // If the alpha cannot be applied, the background falls back to a fully transparent
            // ColorDrawable.
            if (!(store as VTalraLinView).setStrokeAndSolidAlpha(alpha, 0.0f)) {
                VTalraLinView.applyBackgroundFinal(
                        store as VTalraLinView, ColorDrawable(0))
            }
        }
    }

    /**
     * Requires kind 15, since payload must be the animation dispatcher.
     */
    fun start() {
        (this.payload as AnimationDispatcher).setFrameRate(60)
    }

    /**
     * Posts the existing group, not a copy, for the dispatcher to handle; an unknown id does
     * nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun finish(id: Int) {
        val animationGroup = (store as HashMap<Int, AnimationGroup>)[id]
            ?: return
        val animation = payload as AnimationDispatcher
        animation.handler.post(GroupTask(animation, animationGroup, 1))
    }

    /**
     * The query text is the payload string and the bind arguments are the store array; a null
     * array means zero arguments.
     */
    override val sql: String
        get() = payload as String

    override val argCount: Int
        get() = (store as Array<Any?>?)?.size ?: 0

    /**
     * Walks the arguments in order and binds each by runtime type, so arrayOf("a", null, true)
     * binds string "a" at 1, null at 2 and long 1 at 3.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {
        val args = store as Array<Any?>?
        if (args == null) return
        for ((index, arg) in args.withIndex()) {
            // SQLite bind positions start at 1, not 0.
            val position = index + 1
            if (arg == null) {
                statement.bindNull(position)
            } else {
                when (arg) {
                    is ByteArray -> {
                        statement.bindBlob(position, arg)
                    }
                    is Float -> {
                        statement.bindDouble(position, arg.toDouble())
                    }
                    is Double -> {
                        statement.bindDouble(position, arg)
                    }
                    is Long -> {
                        statement.bindLong(position, arg)
                    }
                    is Int -> {
                        statement.bindLong(position, arg.toLong())
                    }
                    is Short -> {
                        statement.bindLong(position, arg.toLong())
                    }
                    is Byte -> {
                        statement.bindLong(position, arg.toLong())
                    }
                    is String -> {
                        statement.bindString(position, arg)
                    }
                    is Boolean -> {
                        statement.bindLong(position, if (arg) 1L else 0L)
                    }
                    else -> {
                        // Any other type, such as a List or Char, stops binding with this
                        // exception; arguments before it stay bound.
                        throw IllegalArgumentException("Cannot bind $arg at index $position Supported types: null, byte[], float, double, long, int, short, byte, string")
                    }
                }
            }
        }
    }
}
