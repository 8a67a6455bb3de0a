/*
 * Bundles three untyped slots, `first`, `second` and `third`, that each constructor fills
 * differently; every interface method casts the slots to the types its role expects. The roles are
 * an object pool, image header reading and decoding from a ByteBuffer, a wrapped SQLite helper
 * loader, ad callbacks and click reporting, location lookup, reflective method calls, and a set of
 * main-thread and worker Handlers. Slots are fixed at construction, so a caller has to pair a
 * method with the constructor that stored matching types, or the cast throws ClassCastException.
 * `getInstance` lazily builds one shared Handler-holding instance under a double-checked lock.
 */
package e6

import android.animation.AnimatorSet
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.l0_2
import androidx.core.util.Pools
import androidx.fragment.app.LogStringUtils
import androidx.room.t_2

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.ImageReader
import com.quadedor.news.ad.download.view.KNAdCommonDownLoadApkView
import com.quadedor.news.base.ad.KNAdsItem
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.dplinks.ResponsiveDisplayUtils
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil
import com.vivo.weather.widget.HomeAdCallback

import adreport.AdReporter
import e2.OrientationParser
import f0.ImageCallbacks
import kotlin.jvm.internal.SystemNetworkUtils
import streams.ByteBufferInputStream
import streams.StreamUtils
import t0.ResourceLoader
import t0.SqliteConfiguration
import t0.SqliteOpenHelper
import t2.PoolCallbacks
import t2.PoolFactory
import t2.Poolable
import app.ad.binding.AdActionTarget

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/**
 * Holds three values whose meaning depends on the constructor used;
 * each implemented interface reads them in its own way.
 */
class GlideJobCallbackWrapper :
    ImageCallbacks, ResourceLoader, ImageReader, Pools.Pool<Any>, HomeAdCallback {
    /**
     * Its type depends on which constructor ran; nothing checks it until a method casts it.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    companion object {
        // `@Volatile` makes the object written inside the lock in `getInstance` fully visible to
        // threads that read it outside the lock.
        @Volatile
        @JvmField
        var instance: GlideJobCallbackWrapper? = null

        @JvmField
        var defaultInstance: GlideJobCallbackWrapper? = null

        @JvmStatic
        fun getInstance(): GlideJobCallbackWrapper {
            // The unlocked check skips synchronization once the instance exists. The second check
            // inside the lock stops two racing threads from each starting their own pair of
            // HandlerThreads.
            if (instance == null) {
                synchronized(GlideJobCallbackWrapper::class.java) {
                    if (instance == null) {
                        instance = GlideJobCallbackWrapper()
                    }
                }
            }
            return instance!!
        }
    }

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The Int only selects this overload and is not stored; note the parameters arrive in the
     * order third, first, second.
     */
    constructor(third: Any?, first: Any?, second: Any?, variant: Int) {
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Main-thread handler plus urgent and lowest priority worker handlers.
     */
    constructor() {
        // Posts to this Handler run on the UI thread; `postToMainThread` depends on this slot.
        first = Handler(Looper.getMainLooper())
        val mSyncAdFakeCheckThread = HandlerThread("warmup_urgent_thread_loop_handler")
        // The urgent worker keeps normal priority, while the lowest worker below is lowered to
        // MIN_PRIORITY.
        mSyncAdFakeCheckThread.priority = Thread.NORM_PRIORITY

        // The thread must be started before reading `looper`, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        mSyncAdFakeCheckThread.start()
        second = Handler(mSyncAdFakeCheckThread.looper)

        val mIconLoadingTimeoutThread = HandlerThread("warmup_lowest_thread_loop_handler")
        mIconLoadingTimeoutThread.priority = Thread.MIN_PRIORITY

        mIconLoadingTimeoutThread.start()
        third = Handler(mIconLoadingTimeoutThread.looper)
    }

    /**
     * The ad item is stored as an encoded JSON string, which is why `reportClick` later reads
     * `second` as a String.
     */
    constructor(context: Context, item: KNAdsItem, video: KNVideo) {
        first = context
        second = KNJsonUtils.encode(item)
        third = video
    }

    /**
     * `second` is the LocationManager that `getLastKnownLocation` uses.
     */
    constructor(context: Context, locationManager: LocationManager) {
        third = l0_2()
        first = context
        second = locationManager
    }

    /**
     * Returns an instance to the pool after marking it as recycled.
     */
    override fun release(instance: Any): Boolean {
        // Marks the object recycled before the reset callback and the inner pool see it; `acquire`
        // clears the flag again. The Boolean returned is whatever the inner pool returns.
        if (instance is Poolable) {
            instance.verifier.recycled = true
        }
        (second as PoolCallbacks).reset(instance)
        return (third as Pools.Pool<Any>).release(instance)
    }

    override fun getContentUri(): Uri {
        return first as Uri
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        // Parsers are tried in list order and the first result other than -1 wins. For example,
        // results -1 then 6 give 6, and later parsers are not called. A null buffer or no match
        // gives -1.
        val parsers = second as List<*>
        val buffer = StreamUtils.prepare(first as ByteBuffer)
        val arrayPool = third as ArrayPool
        val orientation = -1
        if (buffer != null) {
            val size = parsers.size
            for (index in 0 until size) {
                val parser = parsers[index] as OrientationParser
                val result: Int
                try {
                    result = parser.getOrientation(buffer, arrayPool)
                } finally {
                    // Runs in `finally`, so even after a parser throws, the buffer is prepared
                    // again before the exception propagates or the next parser reads it.
                    StreamUtils.prepare(buffer)
                }
                if (result != -1) {
                    return result
                }
            }
            return orientation
        }
        return orientation
    }

    override fun releasePermission() {
    }

    override fun requestPermission() {
    }

    /**
     * The helper from the delegate loader in `first` is wrapped together with the Executor held in
     * `third`.
     */
    override fun fetch(configuration: SqliteConfiguration): SqliteOpenHelper {
        val helper = (first as ResourceLoader).fetch(configuration)
        LogStringUtils.r(second)
        val executor = third as Executor
        return t_2(helper, executor)
    }

    override fun getLinkUri(): Uri {
        return third as Uri
    }

    /**
     * Ad height changed
     */
    override fun onHeightChanged(height: Int) {
        (first as BooleanArray)[0] = true
        (second as AnimatorSet).cancel()
    }

    /**
     * Returns a pooled instance, or a new one made by the factory when the pool is empty.
     */
    override fun acquire(): Any? {
        // Pooled objects are reused first. The factory in `first` runs only when the inner pool
        // returns null.
        var result: Any? = (third as Pools.Pool<Any>).acquire()
        if (result == null) {
            result = (first as PoolFactory<*>).create()

            // The class name is built only when verbose logging is enabled for the FactoryPools
            // tag.
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + result!!.javaClass)
            }
        }
        if (result is Poolable) {
            result.verifier.recycled = false
        }
        return result
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        // Each decode prepares the shared buffer anew, so repeated calls start from the same state
        // as `getImageOrientation` and `getImageType`.
        val buffer = StreamUtils.prepare(first as ByteBuffer)
        return BitmapFactory.decodeStream(ByteBufferInputStream(buffer), null, options)
    }

    override fun getDescription(): ClipDescription {
        return second as ClipDescription
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun onExpandStateChanged(expanded: Boolean) {
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    override fun stopGrowingBuffers() {
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        // Uses the same slots as `getImageOrientation`: the parser list in `second` and the
        // ByteBuffer in `first`.
        return ResponsiveDisplayUtils.getImageTypeFromBuffer(
            second as List<*>,
            StreamUtils.prepare(first as ByteBuffer)
        )
    }

    /**
     * Returns the last known location of [provider] if that provider is enabled, else null.
     */
    fun getLastKnownLocation(provider: String): Location? {
        val manager = second
        try {
            // Any exception from the manager, such as a SecurityException when location permission
            // is missing, is logged and turned into a null return.
            if ((manager as LocationManager).isProviderEnabled(provider)) {
                return manager.getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    /**
     * Cancel Ad dialog
     */
    override fun onDismiss() {
        (first as BooleanArray)[0] = true
        (second as AnimatorSet).cancel()
    }

    /**
     * Looks up a public method by the stored name and parameter types;
     * a stored return type, if any, has to match.
     */
    fun findMethod(clazz: Class<*>): Method? {
        // `second` holds the method name, `third` the parameter types and `first` an optional
        // required return type. A null name yields null without touching `clazz`.
        val methodName = second as String?
        var method: Method? = null
        if (methodName != null) {
            val arguments = third as Array<Class<*>>?
            var method1: Method? = try {
                // A null parameter array is treated as an empty one, so a no-argument method is
                // looked up.
                clazz.getMethod(methodName, *arguments.orEmpty())
            } catch (e: NoSuchMethodException) {
                null
            }
            if (method1 != null && (method1.modifiers and Modifier.PUBLIC) == 0) {
                method1 = null
            }
            if (method1 != null) {
                val returnType = first as Class<*>?
                if (returnType != null && !returnType.isAssignableFrom(method1.returnType)) {
                    // `method` is still null here, so a return type mismatch makes the result
                    // null. For example, if `first` is String and the method returns Object,
                    // String is not assignable from Object and the lookup fails.
                    return method
                }
            }
            method = method1
        }
        return method
    }

    /**
     * Ad item first click action.
     */
    fun reportClick(view: AdActionTarget?, params: Bundle?) {
        // `second` is the encoded ad item from the Context/KNAdsItem/KNVideo constructor.
        val adData = second
        if (params != null) {
            // With params, only a pull_unlock click is reported, and only while
            // `SystemNetworkUtils.a_5` equals 3; otherwise nothing is sent.
            if (params.getBoolean("pull_unlock")) {
                val unlockData = adData as String?
                if (SystemNetworkUtils.a_5 == 3) {
                    ImmersiveDataReportUtil.unlockSuccess(unlockData, null)
                }
            }
        } else {
            // Without params, a normal click is reported. The content text comes from a download
            // view, and "" is used for any other view or null.
            val contentString = if (view is KNAdCommonDownLoadApkView) view.content else ""
            val context = first as Context?
            val clickData = adData as String?
            val extParam = AdReporter.getNewsExtParam(third as KNVideo?)
            val map = HashMap<String, String>()
            map["news_ext_param"] = extParam
            ImmersiveDataReportUtil.adViewClick(context, clickData, contentString, map)
        }
    }

    /**
     * Invokes the method on [instance]; fails if the method is not available.
     */
    fun invokeMethod(instance: Any, vararg args: Any?): Any? {
        // An InvocationTargetException from the invoked method is not caught here and reaches the
        // caller wrapped.
        val method = findMethod(instance.javaClass)
            ?: throw AssertionError("Method ${second as String?} not supported for object $instance")
        try {
            return method.invoke(instance, *args)
        } catch (e: IllegalAccessException) {
            throw AssertionError("Unexpectedly could not call: $method").initCause(e)
        }
    }

    /**
     * Invokes the method on [instance] if it is available; access failures are ignored.
     */
    fun invokeMethodQuietly(instance: Any, vararg args: Any?) {
        // A missing method does nothing and an IllegalAccessException is swallowed. An exception
        // thrown by the invoked method is rethrown unwrapped if it is a RuntimeException and
        // otherwise wrapped in an AssertionError.
        try {
            val method = findMethod(instance.javaClass)
            try {
                method?.invoke(instance, *args)
            } catch (ignored: IllegalAccessException) {
            }

        } catch (exception: InvocationTargetException) {
            val targetException = exception.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            throw AssertionError("Unexpected exception").initCause(targetException)
        }
    }

    /**
     * Works only on an instance built by the no-argument constructor, the one whose `first` is a
     * Handler.
     */
    fun postToMainThread(run: Runnable) {
        (first as Handler).post(run)
    }
}
