/*
 * Gates Android trace sections and a frame-time log behind flags that are set once, when the
 * object initializes. The flags come from the build type and from strings returned by
 * SystemNetworkUtils.j. Sections begin and end only when traceEnabled is set.
 */
package debug

import adbase.AppUiUtils
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import kotlin.jvm.internal.SystemNetworkUtils
import java.util.HashMap

object TraceUtil {
    @JvmField
    var debugEnabled = false

    @JvmField
    var engineDebugEnabled = false

    @JvmField
    val traceEnabled: Boolean

    /**
     * logFrameTime reads and clears only the "onDrawFrame" entry of this map.
     */
    @JvmField
    val frameStartTimes: HashMap<String, Long> = HashMap()

    /**
     * Trace.beginSection and endSection must pair on the same thread. Both check the same
     * traceEnabled, so a pair is either issued in full or skipped in full.
     */
    @JvmStatic
    fun beginSection(sectionName: String) {
        if (traceEnabled) {
            Trace.beginSection(sectionName)
        }
    }

    @JvmStatic
    fun endSection() {
        if (traceEnabled) {
            Trace.endSection()
        }
    }

    @JvmStatic
    fun logFrameTime() {
        if (traceEnabled) {
            // elapsedRealtime counts milliseconds, so the logged difference is in milliseconds.
            // Removing the start afterwards means each recorded start is logged once.
            val now = SystemClock.elapsedRealtime()
            val start = frameStartTimes["onDrawFrame"]
            if (start != null) {
                AppUiUtils.logDebug("stepTime:", "'onDrawFrame' time is: " + (now - start))
                frameStartTimes.remove("onDrawFrame")
            }
        }
    }

    init {
        val userEngineering =
            "eng" == Build.TYPE || "branddebug" == Build.TYPE
        val logCtrlEnabled =
            "yes" == SystemNetworkUtils.j("persist.sys.log.ctrl", "no")
        traceEnabled =
            "true" == SystemNetworkUtils.j("persist.debug.symeno", "false")
        // The heavy-mode property is read but its value is not used
        SystemNetworkUtils.j("persist.debug.symeno_heavy", "false")
        try {
            // && binds tighter than ||, so an eng or branddebug build enables debug on its own.
            // Other builds need both the "yes" log-control value and tracing. Example: a user
            // build with log control on but tracing off stays disabled.
            debugEnabled = userEngineering || logCtrlEnabled && traceEnabled
            engineDebugEnabled = traceEnabled
        } catch (e: Exception) {
            AppUiUtils.logError("Debugger", e.message)
        }
    }
}
