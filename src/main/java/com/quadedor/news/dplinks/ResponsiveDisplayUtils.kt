/*
 * Collects static helpers that sort the current window and device into a ResponsiveState, and adds
 * helpers for network type, MD5 hex, resource loading, transition animators, caching video data
 * for a model, Kotlin function arity checks, logging with a fallback, secure value generation and
 * Glide image header probing. calculateContextState unwraps a context to its Activity and hands it
 * to calculateActivityState; without an Activity it fills a basic state from the default display.
 * calculateContextWindowState does the same without needing an Activity, using the context's own
 * display. All three share the reflective Field and Method caches held as fields. getDeviceType
 * resolves the device type once and caches it, and getDeviceFormFactor and calculateActivityState
 * both read from it.
 */
package com.quadedor.news.dplinks

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.XmlResourceParser
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.LruCache
import android.util.SparseArray
import android.util.TypedValue
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.animation.BaseInterpolator

import androidx.appcompat.widget.ResourceManagerInternal
import androidx.transition.R
import androidx.transition.Transition

import app.fragment.ActivityEmbeddingUtils
import app.fragment.ResponsiveState
import app.news.report.DelegateHolder
import app.news.report.NewsReportUtils
import app.tasks.TaskRunnable

import app.egl.EglHelper
import com.bumptech.glide.FloatAccessorUtils
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.quadedor.news.alg.AlgVideoData
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.utils.KNStringUtils
import com.vivo.weather.utils.WeatherLog

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionImplAccess
import kotlinx.coroutines.flow.internal.ThreadContextAccess
import vivo.util.VLog

import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionValues
import androidx.transition.TranslationAccess

object ResponsiveDisplayUtils {
    /**
     * Cached Configuration.windowConfiguration field, looked up by whichever of
     * calculateActivityState or calculateContextWindowState runs first and then reused by both;
     * null means it has not been looked up yet or the lookup failed.
     */
    @JvmField
    var windowConfigurationField: Field? = null
    /**
     * Cached getBounds method of the window configuration object; only calculateActivityState
     * reads it, and only for apps whose target SDK is below 35.
     */
    @JvmField
    var boundsMethod: Method? = null
    /**
     * Cached getWindowingMode method, looked up only when the SDK level is above UPSIDE_DOWN_CAKE.
     */
    @JvmField
    var windowingModeMethod: Method? = null
    /**
     * Cached getRotation method, used by calculateContextWindowState to read the window's rotation
     * instead of the display's.
     */
    @JvmField
    var rotationMethod: Method? = null

    // ============================================================
    // Android version check
    // ============================================================

    @JvmStatic
    fun isAtLeastTiramisu(): Boolean {
        // Any release build at TIRAMISU or above returns true right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true
        }
        // On S_V2 a preview build also counts: the codename is upper-cased and compared to
        // "TIRAMISU" as a string, so a codename that sorts at or after it gives true, while a
        // release build ("REL") gives false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
            && ("REL" != Build.VERSION.CODENAME
            && Build.VERSION.CODENAME.uppercase(Locale.ROOT).compareTo(
                "TIRAMISU".uppercase(Locale.ROOT)
            ) >= 0)
        ) {
            true
        } else false
    }

    // ============================================================
    // Network status detection
    // ============================================================

    /**
     * Gets the current network type: 0 none, 1 mobile, 2 wifi or other
     */
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        // Reads the active network through the older NetworkInfo API; when there is no active
        // network the result is 0.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo ?: return 0
        // A network that exists but is only connecting, suspended or disconnecting also counts as
        // none.
        if (networkInfo.state != NetworkInfo.State.CONNECTED) {
            return 0
        }

        // ConnectivityManager.TYPE_MOBILE
        val networkTypeMobile = 0
        // ConnectivityManager.TYPE_WIFI
        val networkTypeWifi = 1

        val type: Int = networkInfo.type
        if (type == networkTypeWifi) {
            return 2
        } else if (type == networkTypeMobile) {
            return 1
        }
        // Any other transport, for example ethernet, also ends here and gives 2, so isWifiNetwork
        // is true for it as well.
        return 2
    }

    /**
     * Each of these three wrappers calls getNetworkType again, so two calls in a row can see
     * different network states.
     */
    @JvmStatic
    fun isMobileNetwork(context: Context): Boolean = getNetworkType(context) == 1
    @JvmStatic
    fun isWifiNetwork(context: Context): Boolean = getNetworkType(context) == 2
    @JvmStatic
    fun isNoNetwork(context: Context): Boolean = getNetworkType(context) == 0


    // ============================================================
    // UI Utilities
    // ============================================================

    /**
     * Checks whether the device is a foldable device
     */
    @JvmStatic
    fun isFoldByDisplay(context: Context): Boolean {
        // Below R there is no maximumWindowMetrics, so on older platforms this check always
        // reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val bounds = windowManager.maximumWindowMetrics.bounds
                var screenHeight = bounds.height().toFloat()
                var screenWidth = bounds.width().toFloat()

                // In a split layout the right edge of the bounds is used as the width instead of
                // bounds.width(); the two are equal when the left edge is 0.
                if (ActivityEmbeddingUtils.isSplitLayout(context)) {
                    screenWidth = bounds.right.toFloat()
                }

                // The ratio is always long side over short side, so rotation does not change it;
                // for example 2400x1080 gives 2.22, above 1.67, so the result is true, while
                // 2208x1840 gives 1.2 and the result is false.
                val ratio = if (screenHeight > screenWidth) {
                    screenHeight / screenWidth
                } else {
                    screenWidth / screenHeight
                }

                VLog.e("ResponsiveDebug/ResponsiveCalculate", "screenHeight: $screenHeight" + "screenWidth：$screenWidth")
                return ratio > 1.67f
            } catch (e: Throwable) {
                VLog.e("ResponsiveDebug/ResponsiveCalculate", "isFolderByDisplay error : ${e.message}")
                return false
            }
        }
        return false
    }


    @JvmStatic
    fun getMd5Digest(): MessageDigest? {
        // MessageDigest.getInstance returns a new instance on each call, so callers never share
        // digest state; when no provider offers MD5 the error is logged and null is returned.
        return try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            WeatherLog.errorWithException("CompileCompatibilityUtils", "getMessageDigest", e)
            null
        }
    }

    /**
     * Returns the lowercase hex MD5 of the bytes, or null when MD5 is unavailable
     */
    @JvmStatic
    fun md5Hex(bytes: ByteArray): String? {
        // A missing digest makes the result null instead of throwing.
        val digest = getMd5Digest() ?: return null
        digest.update(bytes, 0, bytes.size)
        val hash = digest.digest()
        // The output has two hex characters for each hash byte, so an MD5 result is 32 characters.
        val chars = CharArray(hash.size * 2)
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        for (i in hash.indices) {
            // Bytes are signed, so both nibbles are masked with 0xf; for byte -1, (b shr 4) is -1
            // and masks to 15, and b and 0xf is also 15, which gives "ff".
            val b = hash[i].toInt()
            chars[i * 2] = hexDigits[(b shr 4) and 0xf]
            chars[i * 2 + 1] = hexDigits[b and 0xf]
        }
        return String(chars)
    }

    @JvmStatic
    fun loadDrawable(context: Context, id: Int): Drawable? {
        // Delegates to AppCompat's shared ResourceManagerInternal instance instead of calling
        // Resources directly.
        return ResourceManagerInternal.get().getDrawable(context, id)
    }

    @JvmStatic
    fun loadColorStateList(context: Context, resId: Int): ColorStateList? {
        // ResourcesCompat keeps the inflated lists in its own cache, keyed by resources and theme.
        return ResourcesCompat.getColorStateList(context.resources, resId, context.theme)
    }

    /**
     * Creates the translation animator for a view
     */
    @JvmStatic
    fun createTranslationAnimator(
        view: View,
        values: TransitionValues,
        viewPosX: Int,
        viewPosY: Int,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        interpolator: BaseInterpolator?,
        transition: Transition
    ): ObjectAnimator? {
        // The entry translation is saved before it is overwritten, because both the resume offset
        // and the attached listener need the values the view had on entry.
        val originalX = view.translationX
        val originalY = view.translationY

        var fromX = startX
        var fromY = startY
        // A position stored under transition_position by an earlier transition replaces the given
        // start, so the animation continues from where the view was left; for example a stored x
        // of 150, viewPosX 100 and originalX 10 give fromX = 150 - 100 + 10 = 60.
        val transitionPosition = values.view.getTag(R.id.transition_position) as IntArray?
        if (transitionPosition != null) {
            fromX = transitionPosition[0] - viewPosX + originalX
            fromY = transitionPosition[1] - viewPosY + originalY
        }

        val startPosX = Math.round(fromX - originalX) + viewPosX
        val startPosY = Math.round(fromY - originalY) + viewPosY
        // Set initial position
        view.setTranslationX(fromX)
        view.setTranslationY(fromY)
        // When start and end match on both axes no animator is built and null is returned, and
        // callers must handle that.
        if (fromX == endX && fromY == endY) return null

        // A single animator drives both axes, so X and Y share one interpolator and one timeline.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, endX),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, endY)
        )

        // One listener is attached to the transition, the animator and the animator's pause
        // events. It receives the original translation.
        TranslationAccess.attachPositionListener(view, values.view, originalX, originalY, transition, animator)

        // A null interpolator is passed through as is; ValueAnimator then uses linear
        // interpolation.
        animator.setInterpolator(interpolator)
        return animator
    }

    /**
     * Calculates the Contextual Status
     */
    @JvmStatic
    fun calculateContextState(context: Context?): ResponsiveState? {
        // A null context gives a null state, not a default one.
        if (context == null) return null
        var activity: Activity? = null
        var localContext: Context? = context
        // Walks the ContextWrapper chain to find an Activity hidden under theme or other wrappers;
        // the loop ends at the first context that is not a wrapper, so an application context
        // leaves activity null.
        while (localContext is ContextWrapper) {
            if (localContext is Activity) {
                activity = localContext
                break
            }
            localContext = localContext.baseContext
        }

        if (activity != null) {
            // When an Activity is found, its calculation replaces this display-only path
            // completely.
            return calculateActivityState(activity)
        }
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
        val size = Point()
        display.getSize(size)
        display.getRealSize(Point())
        val rotation = display.rotation
        // Orientation comes from the display rotation, not the configuration: ROTATION_0 and
        // ROTATION_180 count as portrait and anything else as landscape.
        val orientation = toOrientation(rotation)
        val state = ResponsiveState()
        state.display = display
        state.reserved1 = rotation
        state.reserved2 = orientation
        state.reserved3 = size.y
        // Window mode 0 is set only here, so a context without an Activity never gets a split or
        // freeform classification from this method.
        state.window = 0
        state.device = getDeviceFormFactor(context)
        state.updateWindowWidth(size.x, context)
        return state
    }

    @JvmStatic
    fun calculateActivityState(activity: Activity?): ResponsiveState? {

        if (activity == null) return null
        // Display instance
        val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
        val size = Point()
        display.getSize(size)
        display.getRealSize(Point())

        // window size
        var windowWidth = 0
        var windowHeight = 0
        // Only apps targeting SDK below 35 try to read the window bounds by reflection; otherwise
        // width and height stay 0 and the display size is used when the state is filled.
        if (activity.applicationContext.applicationInfo.targetSdkVersion < 35) {
            // Window size read from the window configuration by reflection
            val conf = activity.getResources().configuration
            var bounds: Rect? = null
            try {
                if (windowConfigurationField == null) { // Initialize field on first call only
                    windowConfigurationField =
                        Configuration::class.java.getField("windowConfiguration")
                }
                // isAccessible is set again on every call before the field is read from this
                // configuration.
                val windowConfigurationObj =
                    windowConfigurationField!!.also { it.isAccessible = true }.get(conf)

                // Cached getBounds() method (avoid repeated getMethod calls)
                if (boundsMethod == null) {
                    boundsMethod = windowConfigurationObj!!.javaClass.getMethod("getBounds")
                }
                // If any reflective step throws, bounds stays null, width and height stay 0 and
                // the display size is used later.
                bounds = boundsMethod!!.invoke(windowConfigurationObj) as Rect?
                VLog.d("ResponsiveDebug/ResponsiveCalculate", "getWindowBounds success")
            } catch (e: Exception) {
                VLog.d("ResponsiveDebug/ResponsiveCalculate", "getWindowBounds error")
            }
            if (bounds != null) {
                windowWidth = bounds.width()
                windowHeight = bounds.height()
            }
        }
        val rotation = display.rotation
        display.rotation

        // 256 is the starting value: it stays when freeform is detected by either check, and the
        // smartmultiwindow_freeform case below sets it too.
        var windowMode = 256
        var inVivoFreeMode = false
        // Reading the windowing mode is tried only above UPSIDE_DOWN_CAKE; on lower levels
        // inVivoFreeMode stays false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The vivo freeform windowing mode is read from the window configuration
            val conf = activity.getResources().configuration

            try {
                if (windowConfigurationField == null) { // Initialize field on first call only
                    windowConfigurationField =
                        Configuration::class.java.getField("windowConfiguration")
                }
                val windowConfigurationObj =
                    windowConfigurationField!!.also { it.isAccessible = true }.get(conf)

                // Cached getWindowingMode() method (avoid repeated getMethod calls)
                if (windowingModeMethod == null) {
                    windowingModeMethod = windowConfigurationObj!!.javaClass.getMethod("getWindowingMode")
                }
                val getWindowingMode = windowingModeMethod!!.invoke(windowConfigurationObj) as Int
                VLog.d(
                    "ResponsiveDebug/ResponsiveCalculate",
                    "isWindowInFreeFormByTaskInfo, windowingMode: $getWindowingMode"
                )
                // Only windowing mode 106 sets the flag; any other value leaves it false and the
                // multi-window checks below decide.
                if (getWindowingMode == 106) { // vivo freeform windowing mode
                    inVivoFreeMode = true
                }
            } catch (e: Exception) {
                VLog.d("ResponsiveDebug/ResponsiveCalculate", "isWindowInFreeFormByTaskInfo error$e")

                //兼容逻辑 特出容器,通过调用 getResources().getConfiguration().toString()中包含mWindowingMode=vivofreeform进行判断

                try {
                    VLog.d(
                        "ResponsiveDebug/ResponsiveCalculate",
                        "setInVivoFreeform == ${
                            activity.getResources().configuration.toString()
                                .contains("mWindowingMode=vivofreeform")
                        }"
                    )
                    // When reflection fails, the same freeform state is taken from the
                    // configuration's string form, which is searched for the text
                    // mWindowingMode=vivofreeform.
                    if (activity.getResources().configuration.toString()
                            .contains("mWindowingMode=vivofreeform")
                    ) {
                        inVivoFreeMode = true
                    }
                } catch (e: Exception) {
                    VLog.d("ResponsiveDebug/ResponsiveCalculate", "setInVivoFreeform error$e")
                }
            }
        }
        if (!inVivoFreeMode) {
            // A window that is not in multi-window mode is full screen: portrait orientation gives
            // 1 and any other orientation gives 16.
            if (!activity.isInMultiWindowMode) {
                windowMode = if (activity.resources.configuration.orientation
                    == Configuration.ORIENTATION_PORTRAIT
                ) {
                    // 全面屏
                    1
                } else {
                    16
                }
            } else {
                //先判断是否是freeform模式
                var inFreeFormMode = false
                // On R and above, the freeform flag is read through the window's controller
                // callback, found by name among the declared methods of the window's superclass; a
                // later match with the same name replaces an earlier one.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    val window = activity.window
                    try {
                        val windowClass = window.javaClass
                        var freeformMethod: Method? = null
                        if (windowClass.superclass != null) {
                            for (method in windowClass.superclass.declaredMethods) {
                                if (method != null && "getWindowControllerCallback" == method.name) {
                                    freeformMethod = method
                                }
                            }
                        }
                        // When the callback method is not found this is only logged, and
                        // inFreeFormMode stays false.
                        if (freeformMethod == null) {
                            VLog.e("ResponsiveDebug/ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager")
                        } else {
                            val windowCallback = freeformMethod.invoke(window)
                            if (windowCallback != null) {
                                for (method in windowCallback.javaClass.declaredMethods) {
                                    if (method != null && "isInVivoFreeformMode" == method.name) {
                                        freeformMethod = method
                                    }
                                }
                                inFreeFormMode = freeformMethod!!.invoke(windowCallback) as Boolean
                            }
                        }
                    } catch (e: Exception) {
                        VLog.e(
                            "ResponsiveDebug/ResponsiveCalculate",
                            "<isWindowModeFreeForm> registerActivityObserver-e = ",
                            e
                        )
                    }
                } else {
                    // Below R the flag is read from an Activity method found by name; getMethod
                    // throws when it is absent, so result stays null and the flag stays false.
                    var result: Any? = null
                    try {
                        val methodClazz = Class.forName("android.app.Activity")
                        val method: Method? = methodClazz.getMethod("isInVivoFreeformMode")
                        if (method != null) {
                            method.isAccessible = true
                            result = method.invoke(activity)
                        }
                    } catch (ex: Exception) {
                        ex.message
                    }
                    if (result != null) {
                        inFreeFormMode = result as Boolean
                    }
                }
                // 判断是否是小窗模式
                if (!inFreeFormMode) {
                    val point1 = Point()
                    display.getRealSize(point1)
                    val mAbsHeight = point1.y
                    val mAbsWidth = point1.x
                    val point2 = Point()
                    display.getSize(point2)
                    val displayHeight = point2.y
                    val displayWidth = point2.x
                    val heightPixels = activity.resources.displayMetrics.heightPixels
                    val widthPixels = activity.resources.displayMetrics.widthPixels
                    VLog.i(
                        "ResponsiveDebug/ResponsiveCalculate",
                        "calculateResponsiveState mAbsHeight:$mAbsHeight ,mAbsWidth:$mAbsWidth ," +
                                "windowHeight: $heightPixels ,windowWidth: $widthPixels ," +
                                "displayHeight: ${displayHeight} ,displayWidth: ${displayWidth}" +
                                " , responsive_6.0.2.5"
                    )
                    // A window smaller than the physical display on both axes, with the system
                    // setting smartmultiwindow_freeform at 1, counts as the small-window
                    // container; a failed settings read counts as off.
                    val tryToEnterVBOXContainer = if (widthPixels < mAbsWidth && heightPixels < mAbsHeight) {
                        try {
                            Settings.System.getInt(activity.contentResolver, "smartmultiwindow_freeform", 0) == 1
                        } catch (ignore: Exception) {
                            false
                        }
                    } else {
                        false
                    }

                    // Otherwise a window at least 95% of the physical width is a stacked split,
                    // sorted by its share of the height, and a narrower one is a side-by-side
                    // split, sorted by its share of the width.
                    if (tryToEnterVBOXContainer) { //smartmultiwindow_freeform
                        windowMode = 256
                    } else if (widthPixels == mAbsWidth || widthPixels >= mAbsWidth * 0.95) {
                        //分屏
                        val heightPercentage = (heightPixels.toFloat() / mAbsHeight * 100f).toDouble()
                        // Height bands: over 20 up to 40% gives 8, over 40 up to 55% gives 4, over
                        // 55 and under 80% gives 2, and outside the bands multi-window gives 4;
                        // for example 1200 of 2400 px is 50%, so 4, and 2100 of 2400 is 87.5%, so
                        // 4 again.
                        windowMode = if (heightPercentage > 20.0 && heightPercentage <= 40.0) {
                            8
                        } else if (heightPercentage > 40.0 && heightPercentage <= 55.0) {
                            4
                        } else if (heightPercentage > 55.0 && heightPercentage < 80.0) {
                            2
                        } else if (activity.isInMultiWindowMode) {
                            4
                        } else {
                            1
                        }
                    } else {
                        // 分屏横屏
                        val widthPercentage = (widthPixels.toFloat() / mAbsWidth * 100f).toDouble()
                        // Width bands follow the same limits with 128, 64 and 32, and 64 outside
                        // them in multi-window; for example 800 of 2400 px is 33.3%, so 128.
                        windowMode = if (widthPercentage > 20.0 && widthPercentage <= 40.0) {
                            128
                        } else if (widthPercentage > 40.0 && widthPercentage <= 55.0) {
                            64
                        } else if (widthPercentage > 55.0 && widthPercentage < 80.0) {
                            32
                        } else if (activity.isInMultiWindowMode) {
                            64
                        } else {
                            1
                        }
                    }
                }
            }
        }
        // Horizontal and Vertical Screens
        val rotateType = if (windowMode == 1 || windowMode == 2) {
            // Modes 1, 2, 4 and 8 give 1 and all others, such as 16, 32, 64, 128 and 256, give 2;
            // these match the values of ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE, which the
            // other paths store in reserved2.
            1
        } else if (windowMode == 4 || windowMode == 8 || windowMode == 15) {
            1
        } else {
            2
        }

        val state = ResponsiveState()
        state.display = display
        state.reserved1 = rotation
        state.reserved2 = rotateType
        // A height of 0 means the reflective bounds were skipped, failed or empty, so the
        // display's getSize height is used; the width below falls back the same way.
        state.reserved3 = if (windowHeight == 0) {
            size.y
        } else {
            windowHeight
        }
        state.window = windowMode
        state.updateWindowWidth(if (windowWidth == 0) size.x else windowWidth, activity)
        // Whether the final mode counts as responsive decides how a foldable device is sorted
        // below.
        val responsive = isResponsiveMode(windowMode)
        val type = ResponsiveDisplayUtils.getDeviceType()
        state.device = when (type) {
            "tablet" -> {
                2
            }

            "foldable" -> {
                // For a foldable in a responsive window the display ratio test chooses 4 or 8;
                // otherwise the screenLayout long flag does, with long giving 4, not long giving 8
                // and undefined giving 1.
                val conf: Configuration? = activity.getResources()
                    .getConfiguration()
                if (conf != null) {
                    val longMask = conf.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK
                    if (responsive) {
                        if (ResponsiveDisplayUtils.isFoldByDisplay(activity)) {
                            4
                        } else {
                            8
                        }
                    } else {
                        if (longMask == Configuration.SCREENLAYOUT_LONG_YES) {
                            4
                        } else if (longMask == Configuration.SCREENLAYOUT_LONG_NO) {
                            8
                        } else {
                            1
                        }
                    }

                } else {
                    1
                }
            }

            "flip" -> {
                16
            }

            else -> 1
        }
        return state
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun calculateContextWindowState(context: Context) : ResponsiveState ?{
        // Display instance
        val display: Display? = try {
            // On R and above, Context.getDisplay throws for a context with no display, and the
            // catch falls back to the window manager's default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.getDisplay()
            } else {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay
            }
        } catch (e: Exception) {
            VLog.e("ResponsiveDebug/ResponsiveCalculate", "getDisplay error:", e)
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay
        }
        // Only a null display stops the calculation, and then null is returned.
        if (display == null) {
            VLog.d("ResponsiveDebug/ResponsiveCalculate", "calculateDeviceByContextWindow display is null")
            return null
        } else {
            val size = Point()
            display.getSize(size)
            display.getRealSize(Point())
            val mAbsWidth: Int
            val mAbsHeight: Int
            // If reading the rotation by reflection fails, it stays ROTATION_0, so the window is
            // treated as portrait.
            var rotation = Surface.ROTATION_0
            val conf = context.getResources().configuration
            try {
                if (windowConfigurationField == null) { // Initialize field on first call only
                    windowConfigurationField =
                        Configuration::class.java.getField("windowConfiguration")
                }
                val windowConfigurationObj =
                    windowConfigurationField!!.also { it.isAccessible = true }.get(conf)

                // Cached getRotation() method (avoid repeated getMethod calls)
                if (rotationMethod == null) {
                    rotationMethod = windowConfigurationObj!!.javaClass.getMethod("getRotation")
                }
                rotation = rotationMethod!!.invoke(windowConfigurationObj) as Int
                VLog.d("ResponsiveDebug/ResponsiveCalculate", "getRotation success")
            } catch (e: Exception) {
                VLog.d("ResponsiveDebug/ResponsiveCalculate", "getRotation error")
            }
            val orientation = toOrientation(rotation)
            val point1 = Point()
            display.getRealSize(point1)
            mAbsHeight = point1.y
            mAbsWidth = point1.x
            val point2 = Point()
            display.getSize(point2)
            val mWindowHeight = point2.y
            val mWindowWidth = point2.x
            // Starts at 1; in portrait a height share outside the bands leaves it at 1, while
            // landscape always ends as 128, 64, 32 or 16.
            var windowMode = 1
            val heightPixels = context.getResources().getDisplayMetrics().heightPixels
            val widthPixels = context.getResources().getDisplayMetrics().widthPixels
            VLog.i(
                "ResponsiveDebug/ResponsiveCalculate",
                "calculateResponsiveState mAbsHeight:$mAbsHeight ,mAbsWidth:$mAbsWidth ," +
                        "windowHeight: $heightPixels ,windowWidth: $widthPixels ," +
                        "displayHeight: ${mWindowHeight} ,displayWidth: ${mWindowWidth} , orien=" + orientation
            )
            val tryToEnterVBOXContainer = if (widthPixels < mAbsWidth && heightPixels < mAbsHeight) {
                try {
                    Settings.System.getInt(context.contentResolver, "smartmultiwindow_freeform", 0) == 1
                } catch (ignore: Exception) {
                    false
                }
            } else {
                false
            }
            if (tryToEnterVBOXContainer) { //smartmultiwindow_freeform
                windowMode = 256
            } else {
                //补充能计算非响应式分屏状态的逻辑
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Unlike the Activity path there is no 95% width test here: orientation alone
                    // chooses the axis; for example 1000 of 2400 px in portrait is 41.7%, which
                    // gives 4.
                    val heightPercentage = (heightPixels.toFloat() / mAbsHeight * 100f)
                    VLog.d("ResponsiveDebug/ResponsiveCalculate", "PORTRAIT heightPercentage =$heightPercentage")
                    val percentage = heightPercentage.toDouble()
                    if (percentage > 20.0 && percentage <= 40.0) {
                        windowMode = 8
                    } else if (percentage > 40.0 && percentage <= 55.0) {
                        windowMode = 4
                    } else if (percentage > 55.0 && percentage < 80.0) {
                        windowMode = 2
                    }
                } else {
                    val widthPercentage = (widthPixels.toFloat() / mAbsWidth * 100f)
                    VLog.d("ResponsiveDebug/ResponsiveCalculate", "LANDSCAPE widthPercentage =$widthPercentage")
                    val percentage = widthPercentage.toDouble()
                    // In landscape a full-width window is 100% and so gives 16, while 1200 of 2400
                    // px is 50% and gives 64.
                    windowMode = if (percentage > 20.0 && percentage <= 40.0) {
                        128
                    } else if (percentage > 40.0 && percentage <= 55.0) {
                        64
                    } else if (percentage > 55.0 && percentage < 80.0) {
                        32
                    } else {
                        16
                    }
                } //补充分屏1/3分屏横屏,半屏横屏和2/3分屏横屏
            }
            val state = ResponsiveState()
            state.display = display
            state.reserved1 = rotation
            state.reserved2 = orientation
            state.reserved3 = size.y
            state.window = windowMode
            // The device type here comes from getDeviceFormFactor, so foldables are sorted only by
            // the display ratio and never by screenLayout.
            state.device = getDeviceFormFactor(context)
            state.updateWindowWidth(size.x, context)
            return state
        }
    }

    /**
     * 响应式是否处于响应式窗口
     */
    @JvmStatic
    fun isResponsiveMode(screenSize: Int): Boolean {
        // Split and freeform codes count as responsive, while 1, 16 and 0 do not.
        return (screenSize == 2
                || screenSize == 4
                || screenSize == 8
                || screenSize == 32
                || screenSize == 64
                || screenSize == 128
                || screenSize == 256)
    }

    @JvmStatic
    fun getDeviceFormFactor(context: Context?): Int {
        // tablet gives 2, foldable gives 4 or 8 from isFoldByDisplay (1 when the context is null),
        // flip gives 16, and anything else, including phone, gives 1.
        val head = when (ResponsiveDisplayUtils.getDeviceType()) {
            "tablet" -> 2
            "foldable" -> {
                if (context != null) {
                    if (isFoldByDisplay(context)) {
                        4
                    } else {
                        8
                    }
                } else {
                    1
                }
            }

            "flip" -> 16
            else -> 1
        }
        return head
    }

    /**
     * Once set, getDeviceType returns the cached deviceType without looking again; it is set even
     * when both lookups fail, so later calls return "phone" and never retry.
     */
    @JvmField
    var deviceTypeResolved = false
    @JvmField
    var deviceType: String? = "phone"

    @JvmStatic
    fun getDeviceType(): String? {
        if (!deviceTypeResolved) {
            var ftDeviceType: String? = ""
            var systemDeviceType: String? = ""
            try {
                // The first source is the system property ro.vivo.device.type, read through
                // SystemProperties.get by reflection; any failure leaves the value empty.
                val tmpClass = Class.forName("android.os.SystemProperties")
                val m: Method = tmpClass.getDeclaredMethod("get", String::class.java)
                systemDeviceType = m.invoke(tmpClass, "ro.vivo.device.type") as String?
            } catch (e: Throwable) {
                // property not readable, fall back below
            }
            deviceType = systemDeviceType
            // The device info class is asked only when the property gave null or an empty string,
            // and its result replaces deviceType even when it is empty too.
            if (TextUtils.isEmpty(systemDeviceType)) {
                try {
                    val tmpClass = Class.forName("android.util.FtDeviceInfo")
                    val method: Method = tmpClass.getDeclaredMethod("getDeviceType")
                    val instance = tmpClass.newInstance()
                    ftDeviceType = method.invoke(instance) as String?
                } catch (e: Throwable) {
                    // device info not available, fall back below
                }
                deviceType = ftDeviceType
            }
            // If both sources gave nothing, the type defaults to "phone".
            if (TextUtils.isEmpty(deviceType)) {
                deviceType = "phone"
            }
            deviceTypeResolved = true
        }
        return deviceType
    }

    @JvmStatic
    fun toOrientation(rotation: Int): Int {
        // Only the rotation is checked, so ROTATION_90 and ROTATION_270 both count as landscape.
        return if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
            Configuration.ORIENTATION_PORTRAIT
        else
            Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun mapVideoType(news: KNNewsBaseViewInfo): Int {
        // The report type code maps "2" to 1, "5" to 2, "0" and "1" to 4, "7" to 5 and "9" to 6,
        // while a null, empty or other code gives 0.
        val typeCode = NewsReportUtils.getReportTypeCode(news)
        return if (KNStringUtils.isNullOrEmpty(typeCode)) {
            0
        } else when (typeCode) {
            "5" -> 2
            "7" -> 5
            "9" -> 6
            "2" -> 1
            "0" -> 4
            "1" -> 4
            else -> 0
        }
    }

    /**
     * 把正常的信息转换为端智能模型使用的数据格式并缓存
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fillAlgVideoData(news: KNNewsBaseViewInfo?) {
        if (news == null) return
        // News without an online video is not cached at all.
        val video: KNVideo = news.onlineVideo ?: return //视频对象

        val videoId = NewsReportUtils.getInfoVideoId(news)
        //需要填写的字段
        val videoData = AlgVideoData().apply {
            this.itemId = videoId
            this.slideType = 0
            this.videoType = mapVideoType(news)
            this.sceneType = video.scen
        }
        // The EglHelper singleton holds the data: mEglSurface keeps the latest entry, and
        // mEglConfig is cast to an LruCache keyed by item id.
        val cache = EglHelper.getInstance() //缓存对象
        cache.mEglSurface = videoData
        val itemId = videoData.itemId
        // An entry with a null item id still becomes the latest value but is not added to the LRU
        // cache; adding the same id again replaces the older entry.
        if (itemId != null) {
            (cache.mEglConfig as LruCache<String, AlgVideoData>).put(itemId, videoData)
        }
    }

    @JvmStatic
    fun withCoroutineContext(
        context: CoroutineContext,
        value: Any?,
        countOrElement: Any?,
        block: Function2<Any?, Any?, Any?>,
        continuation: Continuation<Any?>
    ): Any? {
        // Passes every argument unchanged to ThreadContextAccess and returns its result.
        return ThreadContextAccess.withCoroutineContext(context, value, countOrElement, block, continuation)
    }

    /**
     * Throws a ClassCastException when the object is not a function of the expected arity
     */
    @JvmStatic
    fun checkFunctionArity(expectedArity: Int, obj: Any?) {
        // A null object passes without any check.
        if (obj != null) {
            if (obj is Function<*>) {
                // A FunctionBase reports its own arity, the FunctionN interfaces give 0 to 7, a
                // function impl counts as 8, and anything else gives -1.
                val arity = when (obj) {
                    is FunctionBase<*> -> obj.arity
                    is Function0<*> -> 0
                    is Function1<*, *> -> 1
                    is Function2<*, *, *> -> 2
                    is Function3<*, *, *, *> -> 3
                    is Function4<*, *, *, *, *> -> 4
                    is Function5<*, *, *, *, *, *> -> 5
                    is Function6<*, *, *, *, *, *, *> -> 6
                    is Function7<*, *, *, *, *, *, *, *> -> 7
                    else -> if (FunctionImplAccess.isFunctionImpl(obj)) 8 else -1
                }
                if (arity == expectedArity) {
                    return
                }
            }
            // Non-functions and arity mismatches are passed to FloatAccessorUtils.trimStackTrace and then thrown.
            val e = ClassCastException(
                obj.javaClass.name + " cannot be cast to " + "kotlin.jvm.functions.Function" + expectedArity
            )
            // The stack trace is trimmed with this class's name before the throw; for example a
            // Function2 checked against arity 1 throws "... cannot be cast to
            // kotlin.jvm.functions.Function1".
            FloatAccessorUtils.trimStackTrace(ResponsiveDisplayUtils::class.java.name, e)
            throw e
        }
    }

    /**
     * 打印日志消息
     *
     * @param tag tag标签
     * @param msg 消息内容
     */
    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        // If VLog throws, including when its class cannot be loaded, the same tag and message go
        // to android.util.Log instead.
        try {
            vivo.util.VLog.d("AccountSDK-$tag", msg)
        } catch (e: Throwable) {
            Log.d("AccountSDK-$tag", msg)
        }
    }

    /**
     * 记录异常堆栈
     *
     * @param msg 描述
     */
    @JvmStatic
    fun logException(tag: String, msg: String, e: Throwable) {
        try {
            // The message is added straight after "AccountSDK-Exception" with no separator, and
            // the throwable is logged in both branches.
            vivo.util.VLog.e("AccountSDK-$tag", "AccountSDK-Exception$msg", e)
        } catch (throwable: Throwable) {
            Log.e("AccountSDK-$tag", "AccountSDK-Exception$msg", e)
        }
    }

    /**
     * 打印错误消息
     *
     * @param tag tag标签
     * @param msg 消息内容
     */
    @JvmStatic
    fun logError(tag: String, msg: String) {
        try {
            vivo.util.VLog.e("AccountSDK-$tag", msg)
        } catch (e: Throwable) {
            Log.e("AccountSDK-$tag", msg)
        }
    }

    /**
     * 打印消息
     *
     * @param tag tag标签
     * @param msg 消息内容
     */
    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        try {
            vivo.util.VLog.i("AccountSDK-$tag", msg)
        } catch (e: Throwable) {
            Log.i("AccountSDK-$tag", msg)
        }
    }

    /**
     * 打印警告消息
     *
     * @param msg 消息内容
     */
    @JvmStatic
    fun logWarning(msg: String) {
        // Warnings always use the fixed tag AccountSDK-HttpConnect, whatever the caller is.
        try {
            vivo.util.VLog.w("AccountSDK-HttpConnect", msg)
        } catch (e: Throwable) {
            Log.w("AccountSDK-HttpConnect", msg)
        }
    }

    /**
     * Volatile, so a value written on one thread is seen by other threads.
     */
    @JvmField
    @Volatile
    var secureStore: DelegateHolder? = null

    /**
     * Created lazily by generateSecureValue and kept for later calls.
     */
    @JvmField
    var secureValueExecutor: ThreadPoolExecutor? = null

    @JvmField
    var appContext: Context? = null

    /**
     * Generates a new secure value, stores it with the timestamp and hands it to a background task
     */
    @JvmStatic
    fun generateSecureValue(context: Context, store: DelegateHolder, timestamp: Long): String {
        // The value is written with its timestamp through apply(), which saves asynchronously,
        // before the background task is queued.
        val value = Integer.toString(Math.abs(SecureRandom().nextInt()))
        (store.target as SharedPreferences).edit().putString("SECURE_LAST_SECURE_VALUE", value)
            .putLong("SECURE_LAST_USE_TIMESTAMP", timestamp).apply()
        // With no core threads, at most one thread and an unbounded queue, submitted tasks run one
        // at a time in order, and an idle thread stops after 3 seconds.
        if (secureValueExecutor == null) {
            secureValueExecutor = ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
        }
        // The task gets the same value that is returned, so the caller and the task both see the
        // value just stored.
        secureValueExecutor!!.submit(TaskRunnable(context, value, store, 14))
        return value
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getImageOrientation(
        byteArrayPool: ArrayPool,
        `is`: InputStream?, parsers: List<ImageHeaderParser>
    ): Int {
        // A null stream gives -1, the same result as no parser finding an orientation.
        var `is`: InputStream = `is` ?: return -1

        // Wrap streams without mark support so each parser can reset it
        if (!`is`.markSupported()) {
            // The wrapper borrows buffers from byteArrayPool, so the mark and reset below work on
            // any source stream.
            `is` = RecyclableBufferedInputStream(`is`, byteArrayPool)
        }

        // After each parser, reset can return to this mark only if that parser read no more than
        // this many bytes.
        `is`.mark(5242880)
        val numParsers = parsers.size
        var orientation = -1
        for (i in 0 until numParsers) {
            val parser: ImageHeaderParser = parsers[i]
            try {
                orientation = parser.getOrientation(`is`, byteArrayPool)

                //Stop once a parser finds an orientation.
                if (orientation != -1) {
                    break
                }
            } finally {
                // The reset runs in finally, so the next parser starts at the beginning even after
                // a parser returns early; an exception from a parser still ends the loop.
                `is`.reset()
            }
        }
        return orientation
    } 


    @JvmStatic
    @Throws(IOException::class)
    fun getImageType(byteArrayPool: ArrayPool, `is`: InputStream?, parsers: List<ImageHeaderParser>?): ImageHeaderParser.ImageType?{
        // A null stream gives UNKNOWN, but the parser list and each parser in it must be non-null,
        // or !! throws.
        var `is`: InputStream = `is` ?: return ImageHeaderParser.ImageType.UNKNOWN

        // Wrap streams without mark support so each parser can reset it
        if (!`is`.markSupported()) {
            `is` = RecyclableBufferedInputStream(`is`, byteArrayPool)
        }

        `is`.mark(5242880)
        // An empty parser list skips the loop and returns UNKNOWN.
        val parserCount = parsers!!.size
        var type: ImageHeaderParser.ImageType? = ImageHeaderParser.ImageType.UNKNOWN
        for (i in 0 until parserCount) {
            val parser: ImageHeaderParser? = parsers.get(i)
            try {
                // The result of the last parser tried is returned, so UNKNOWN comes back when
                // every parser fails.
                type = parser!!.getType(`is`)

                //Stop once we find a non UNKNOWN type.
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    break
                }
            } finally {
                `is`.reset()
            }
        }
        return type
    }

    /**
     * Returns the [ImageHeaderParser.ImageType] for the image in the given
     * [ByteBuffer].
     *
     * @param parsers  The parsers used to attempt to determine the type.
     * @param byteBuffer A [ByteBuffer] opened to the image data.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getImageTypeFromBuffer(parsers: List<ImageHeaderParser?>?, byteBuffer: ByteBuffer?): ImageHeaderParser.ImageType? {
        var byteBuffer = byteBuffer
        // A null buffer gives UNKNOWN before the parser list is checked; buffers need no mark,
        // because each parser's reads are undone by a rewind.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN
        }
        val parserCount = parsers!!.size
        var type: ImageHeaderParser.ImageType? = ImageHeaderParser.ImageType.UNKNOWN
        // Parsers run in list order, and the first one that returns a type other than UNKNOWN
        // decides the result.
        for (i in 0 until parserCount) {
            val parser: ImageHeaderParser? = parsers.get(i)
            try {
                type = parser!!.getType(byteBuffer)

                //Stop once we find a non UNKNOWN type.
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    break
                }
            } finally {
                // ByteBufferUtil.rewind runs on the buffer after each parser, in finally, before the next
                // parser reads it.
                com.bumptech.glide.util.ByteBufferUtil.rewind(byteBuffer)
            }
        }
        return type
    }
}
