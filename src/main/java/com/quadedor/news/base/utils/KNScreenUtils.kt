/*
 * Decides whether a foldable device is currently showing its outer screen. getFoldState first asks
 * isFoldableDevice, which probes a device-type class by reflection and caches the answer in
 * mDeviceType. It then reads the default display's uniqueId through hidden fields. If that is
 * empty, it falls back to the configuration's long-screen flag. Non-foldable devices report false
 * without any display lookup.
 */
package com.quadedor.news.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.text.TextUtils
import android.view.Display
import app.common.KNLog
import java.lang.reflect.Field
import java.lang.reflect.Method

object KNScreenUtils {
    private val TAG: String = "KNScreenUtils"
    private val OUTER_SCREEN: String = "local:secondary"

    /**
     * Empty means the device type has not been probed yet; "-1" records a failed probe, so the
     * reflection is not repeated.
     */
    private var mDeviceType: String = ""

    /**
     * Returns true for the outer screen, meaning a uniqueId equal to OUTER_SCREEN or, when no
     * uniqueId could be read, a long screen layout.
     */
    fun getFoldState(context: Context): Boolean {
        var innerScreen = true
        if (!isFoldableDevice()) return false
        val secondaryStr: String = getFolderStateStr(context)
        if (!TextUtils.isEmpty(secondaryStr)) {
            innerScreen = OUTER_SCREEN != secondaryStr
        } else {
            val config = context.resources.configuration
            innerScreen = isInnerScreenByFoldable(config)
        }
        return !innerScreen
    }

    // Reads the hidden DisplayInfo.uniqueId of the default display via reflection
    @SuppressLint("PrivateApi")
    fun getFolderStateStr(context: Context): String {
        // Stays empty when any reflective step throws, which sends getFoldState to its
        // layout-based fallback.
        var uniqueId = ""
        val displayManager: DisplayManager =
            context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display: Display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
        try {
            val displayInfoFiled: Field = Display::class.java.getDeclaredField("mDisplayInfo")
            displayInfoFiled.setAccessible(true)
            val displayInfo: Any = displayInfoFiled.get(display)

            val cls: Class<*> = Class.forName("android.view.DisplayInfo")

            val uniqueIdFiled: Field = cls.getDeclaredField("uniqueId")
            uniqueIdFiled.setAccessible(true)
            uniqueId = uniqueIdFiled.get(displayInfo) as String
            KNLog.logDebug(TAG, "isFolderState: uniqueId = " + uniqueId)

        } catch (e: Exception) {
            KNLog.logDebug(TAG, "isFolderState Exception:" + e.message)
        }
        return uniqueId
    }

    fun isFoldableDevice(): Boolean {
        KNLog.logDebug(TAG, "isFoldableDevice: $mDeviceType");

        if (!TextUtils.isEmpty(mDeviceType)) {
            return TextUtils.equals(mDeviceType, "foldable")
        } else {
            // Error is caught as well as Exception, so linkage failures from the reflected class
            // also end in "-1" instead of propagating.
            try {
                val clazz = Class.forName("android.util.FtDeviceInfo")
                val method: Method = clazz.getMethod("getDeviceType")
                mDeviceType = method.invoke(null) as String
            } catch (e: Exception) {
                KNLog.logDebug(TAG, "isFoldableDevice: e = $e")
                mDeviceType = "-1"
            } catch (e: Error) {
                KNLog.logDebug(TAG, "isFoldableDevice: error = $e")
                mDeviceType = "-1"
            }
            return TextUtils.equals(mDeviceType, "foldable")
        }
    }

    /**
     * Treats any screen layout without SCREENLAYOUT_LONG_YES as the inner screen. Returns false on
     * non-foldable devices and when an exception is thrown.
     */
    fun isInnerScreenByFoldable(config: Configuration): Boolean {
        try {
            if (isFoldableDevice()) {
                val screenLayoutLongMask: Int = config.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK
                KNLog.logDebug(TAG, "isInnerScreenByFoldable: screenLayoutLongMask = " +
                        screenLayoutLongMask)
                return Configuration.SCREENLAYOUT_LONG_YES != screenLayoutLongMask
            }
        } catch (e: Exception) {
            KNLog.logDebug(TAG, "isInnerScreenByFoldable: e = $e")
        }
        return false
    }
}
