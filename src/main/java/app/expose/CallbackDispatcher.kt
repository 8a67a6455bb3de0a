/*
 * Implements several unrelated callback interfaces in one class, keeping the object each callback
 * acts on in target and a role number in kind. The secondary constructors fix kind and then set
 * target: a toggle group, a group's overlay, an emoji helper for a text view, or a big-endian
 * buffer read through readShort. The callbacks set an accessibility description from an
 * EarthquakeFragment's strings, parse a server config response into a NetworkConfig, step glow
 * shader values per animation frame, and refresh a rounded layout's background after scrolling. A
 * lazily built shared instance with kind 0 and no target is also available.
 */
package app.expose

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import androidx.core.view.ViewCompat
import androidx.fragment.app.LogStringUtils
import androidx.lifecycle.Observer
import androidx.preference.PreferenceViewBoundListener
import animation2.OnUpdateListener
import app.common.KNLog
import app.earthquake.EarthquakeFragment
import app.lighting.ShaderLightPaint
import app.gartavia.NetworkConfig
import app.unlock.BundleCallback
import com.torviria.widget.sheet.VCustomRoundRectLayout
import app.zalrinix.ScrollStateListener
import com.google.android.material.button.MaterialButtonToggleGroup
import com.vivo.systemlighteffect.panellight.ArcScanLightEffect
import com.vivo.weather.utils.DeviceUtils
import com.vivo.weather.utils.PreferenceUtils
import glow.GlowAnimatorUtils
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.WeakHashMap
import network.config.ServerConfigUtils
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.SystemNetworkUtils
import okhttp3.Response
import okhttp3.Callback
import okhttp3.Call
import com.vivo.weather.utils.WeatherUtils

/**
 * One object serves many callback interfaces, and each method casts target to its own type. An
 * instance must be built with a target matching the callback it is registered for, or the cast
 * throws ClassCastException. kind picks the branch in onUpdate: 18 drives ArcScanLightEffect,
 * anything else ShaderLightPaint.
 */
// Not kept (R8 copies of library internals no tree file creates): material CollapsingTextHelper's font callback, ActionMenuView's menu callbacks.
class CallbackDispatcher(
    @JvmField var target: Any?,
    @JvmField var kind: Int,
) :
    BundleCallback,
    Observer<Any?>,
    OnUpdateListener,
    ScrollStateListener,
    Callback,
    PreferenceViewBoundListener {

    /**
     * The other constructors delegate here and assign target afterwards; callbacks that cast
     * target need it set before they run.
     */
    constructor(kind: Int) : this(null, kind)

    constructor(
        group: MaterialButtonToggleGroup,
    ) : this(group, 9)

    constructor(
        group: ViewGroup,
    ) : this(group.overlay, 10)

    constructor(
        view: TextView,
    ) : this(5) {
        SystemNetworkUtils.f(view, "textView cannot be null")
        // target holds the helper wrapping the view, not the TextView.
        target = EmojiTextViewHelper(view)
    }

    constructor(
        limit: Int,
        bytes: ByteArray,
    ) : this(8) {
        // The Buffer cast routes the call to Buffer.limit before casting back. The limit caps the
        // readable bytes: with limit 10 on a 16-byte array, bytes 10 to 15 cannot be read.
        target = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }

    fun readShort(offset: Int): Short {
        // Position stays 0, so remaining() equals the limit. With limit 10, offset 8 gives 2 and
        // reads bytes 8 and 9 big-endian, while offset 9 gives 1 and returns -1. A stored 0xFFFF
        // also reads as -1.
        return if ((target as ByteBuffer).remaining() - offset >= 2) {
            (target as ByteBuffer).getShort(offset)
        } else {
            (-1).toShort()
        }
    }

    /**
     * Kind 11 (ClickDispatcher's unlock path). AdNotifyBinding keeps no unlock listener or notify
     * view, so a successful unlock is only logged; ClickDispatcher reports the click itself.
     */
    override fun accept(bundle: Bundle?) {
        KNLog.logInfo("KNAdNotifyViewBinding", "onUnlockSuccess")
    }

    /**
     * The description is built from fragment strings joined by commas. Overseas it always has two
     * parts; otherwise a third is added when the dot preference says it needs showing or the dot
     * state is 3. requireContext throws if the fragment is detached.
     */
    override fun d(view: View?) {
        var index = 0
        if (view != null) {
            if (WeatherUtils.overseas) {
                view.contentDescription = (target as EarthquakeFragment).requireContext().getString(2131689842) + "," +
                        (target as EarthquakeFragment).requireContext().getString(2131689843)
            } else {
                val dotNeedShow = PreferenceUtils.getBoolean2("earthquake_night_reminder_dot_need_show", false)
                val dotState = PreferenceUtils.getInt2("earthquake_setting_night_reminder_dot", 0)
                // Example: a dot flag of false and a dot state of 0 give two parts; a dot state of
                // 3 gives three.
                if (!dotNeedShow && dotState != 3) {
                    view.contentDescription = (target as EarthquakeFragment).requireContext().getString(2131689842) + "," +
                            (target as EarthquakeFragment).requireContext().getString(2131689843)
                } else {
                    view.contentDescription = (target as EarthquakeFragment).requireContext().getString(2131689842) + "," +
                            (target as EarthquakeFragment).requireContext().getString(2131689843) + "," +
                            (target as EarthquakeFragment).requireContext().getString(2131689739)
                }
            }
        }
        // A null view is not a ViewGroup, so the whole block is skipped for it.
        if (view is ViewGroup) {
            if (view.childCount > 0) {
                // Hide the children from accessibility so the container's description is read as a whole
                while (index < view.childCount) {
                    if (view.getChildAt(index) != null) {
                        val childAt = view.getChildAt(index)
                        ViewCompat.setImportantForAccessibility(childAt, 2)
                    }
                    index++
                }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        com.bumptech.glide.ViewAnimatorListenerAdapter.m("ServerConfigRequest", e.toString())
    }

    /**
     * body.string() reads the whole body. Only a retcode of 0 with a non-null data object reaches
     * applyAllConfigs; every other outcome is logged or printed and leaves config unchanged.
     */
    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body
            if (body != null) {
                val config = target as NetworkConfig
                val jsonStr = body.string()
                try {
                    val json = JSONObject(jsonStr)
                    if (com.bumptech.glide.CommonUtils.getIntFromJson("retcode", json) == 0) {
                        var dataJson: JSONObject? = null
                        try {
                            // The isNull check keeps a JSON null away from getJSONObject; a data
                            // value that is not an object throws instead and lands in the catch.
                            if (!TextUtils.isEmpty("data") && !json.isNull("data")) {
                                dataJson = json.getJSONObject("data")
                            }
                        } catch (e: JSONException) {
                            // dataJson stays null and is reported below
                        }
                        if (dataJson != null) {
                            ServerConfigUtils.applyAllConfigs(config, dataJson)
                        } else {
                            com.bumptech.glide.ViewAnimatorListenerAdapter.u("ServerConfigRequest", "server config data is null")
                        }
                    } else {
                        // A nonzero retcode logs the same message as missing data.
                        com.bumptech.glide.ViewAnimatorListenerAdapter.u("ServerConfigRequest", "server config data is null")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } finally {
            // The finally block closes the body on every path, including when body.string() or the
            // config apply throws.
            val body = response.body
            body?.close()
        }
    }

    /**
     * Kind 18 starts the arc move when offsetPixels is 0, then sets shader values per frame. For
     * offsetPixels 0.2: scale is arcRadiusScale minus 0.2, intensity is 0.2, and the HDR value is
     * 6.0 minus 1.0, giving 5.0; at 1.0 the HDR value is 1.0.
     */
    override fun onUpdate(offsetPixels: Float) {
        when (kind) {
            18 -> {
                if (offsetPixels == 0.0f) {
                    ArcScanLightEffect.setArcMove(target as ArcScanLightEffect, true)
                }
                val effect = target as ArcScanLightEffect
                // Both increments build up on the effect across calls and are not reset here.
                // After 10 frames, arcPosition has grown by 0.1 and arcOffset by 0.05.
                effect.arcPosition += 0.01f
                val position = effect.arcPosition
                effect.arcOffset += 0.005f
                GlowAnimatorUtils.setSweepAngle(
                    effect.arcShader,
                    effect.arcSweepRate + position
                )
                GlowAnimatorUtils.setFalloff(
                    effect.arcShader,
                    effect.arcFalloff + effect.arcOffset
                )
                GlowAnimatorUtils.setScale(
                    effect.arcShader,
                    effect.arcRadiusScale - offsetPixels
                )
                GlowAnimatorUtils.setIntensity(effect.arcShader, offsetPixels)
                ArcScanLightEffect.switchHdrInfo(effect, true, 6.0f - offsetPixels * 5.0f)
            }

            else -> {
                val shaderLightPaint = target as ShaderLightPaint
                GlowAnimatorUtils.setProgress(shaderLightPaint.shader, (1.0f - offsetPixels) * 0.0f)
            }
        }
    }

    /**
     * The redraw happens only once scrolling stops, and only when blur is off.
     */
    override fun onStateChanged(bScrolling: Boolean) {
        if (!bScrolling) {
            val layout = target as VCustomRoundRectLayout
            if (!layout.blurEnabled) {
                layout.updateBackground()
            }
        }
    }

    override fun onChanged(o: Any?) {
        LogStringUtils.r(o)
        throw NullPointerException()
    }

    companion object {
        @Volatile
        @JvmField
        var sInstance: CallbackDispatcher? = null

        @JvmStatic
        fun getInstance(): CallbackDispatcher {
            // With double-checked locking, only the first caller to reach the lock builds the
            // instance; later callers return it without locking.
            if (sInstance == null) {
                synchronized(
                    CallbackDispatcher::class.java
                ) {
                    if (sInstance == null) {
                        sInstance = CallbackDispatcher(0)
                    }
                }
            }
            return sInstance!!
        }
    }
}
