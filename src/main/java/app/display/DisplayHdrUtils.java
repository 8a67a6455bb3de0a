/*
 * Static helpers for HDR drawing and tracing, all reached through reflection on framework methods.
 * isHdrEnabled finds an application context if none is stored, runs checkHdrSupport once, and
 * gates setPaintHdrInfo and setShaderHdrInfo. Those two setters cache their reflected Method in
 * static fields on first use, and the trace pair caches Trace methods the same way and is meant to
 * be called begin then end. None of the static state is synchronized. The chooser and surface
 * factory are single shared instances for callers.
 */
package app.display;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.display.DisplayManager;
import android.os.Trace;

import com.vivo.weather.independent.utils.ReflectionUtils;
import com.bumptech.glide.FileLogger;

import java.lang.reflect.Method;

public abstract class DisplayHdrUtils {
    public static Context appContext;
    public static final ColorSpaceConfigChooser colorSpaceChooser = new ColorSpaceConfigChooser();
    /**
     * The answer returned while HDR is supported; this class only ever sets it to true, when it is
     * still null.
     */
    public static Boolean hdrResult;
    public static boolean hdrChecked;
    public static boolean hdrSupported;
    public static Method paintHdrMethod;
    public static Method shaderHdrMethod;
    public static final WindowSurfaceFactory surfaceFactory = new WindowSurfaceFactory();
    public static Method traceBeginMethod;
    public static Method traceEndMethod;

    public static void beginTraceSection(final String sectionName) {
        try {
            if (DisplayHdrUtils.traceBeginMethod == null) {
                // Lookup runs until it yields a method; a null result leaves the field null, so
                // the next call tries again.
                DisplayHdrUtils.traceBeginMethod = ReflectionUtils.getMethod(Trace.class, "traceBegin", new Class[] { Long.TYPE, String.class });
            }
            if (DisplayHdrUtils.traceBeginMethod != null) {
                // The receiver is null because the target is static; the same 8L tag is passed to
                // begin and end so the sections match.
                DisplayHdrUtils.traceBeginMethod.invoke(null, 8L, sectionName);
            }
        }
        catch (Exception ex) {
            FileLogger.error("TraceUtils", "traceBegin Exception", ex);
        }
    }

    public static void endTraceSection() {
        try {
            if (DisplayHdrUtils.traceEndMethod == null) {
                DisplayHdrUtils.traceEndMethod = ReflectionUtils.getMethod(Trace.class, "traceEnd", new Class[] { Long.TYPE });
            }
            if (DisplayHdrUtils.traceEndMethod != null) {
                DisplayHdrUtils.traceEndMethod.invoke(null, 8L);
            }
        }
        catch (Exception ex) {
            FileLogger.error("TraceUtils", "traceEnd Exception", ex);
        }
    }

    public static void checkHdrSupport(final Context context) {
        if (DisplayHdrUtils.hdrChecked) {
            return;
        }
        // Set before the lookup, so a failing lookup is never retried and hdrSupported stays
        // false.
        DisplayHdrUtils.hdrChecked = true;
        try {
            // A missing method, a failed invoke or a null result that cannot unbox all land in the
            // catch, leaving support false.
            DisplayHdrUtils.hdrSupported = (boolean)DisplayManager.class.getDeclaredMethod("isUltraHdrUiSupport", (Class<?>[]) new Class[0]).invoke(context.getSystemService(Context.DISPLAY_SERVICE), new Object[0]);
            FileLogger.info("ViewHdrUtils", "checkIsSupportHDR:" + DisplayHdrUtils.hdrSupported);
        }
        catch (Exception ex) {
            FileLogger.error("ViewHdrUtils", "checkIsSupportHDR:", ex);
        }
    }

    public static boolean isHdrEnabled() {
        if (!DisplayHdrUtils.hdrChecked) {
            // With no stored context, falls back to the current Application found through
            // ActivityThread; success stores it in appContext so later calls skip this reflection.
            Context s_appContext = DisplayHdrUtils.appContext;
            if (s_appContext == null) {
                s_appContext = null;

                    try {
                        final Method declaredMethod = Class.forName("android.app.ActivityThread")
                                .getDeclaredMethod("currentApplication");
                        declaredMethod.setAccessible(true);
                        final Application application = (Application) declaredMethod.invoke(null);
                        if (application != null) {
                            DisplayHdrUtils.appContext = application.getApplicationContext();

                                FileLogger.info("ViewHdrUtils",
                                        "Successfully get ApplicationContext via reflection");

                            s_appContext = DisplayHdrUtils.appContext;
                        } else {
                            FileLogger.alert("ViewHdrUtils", "ApplicationContext is not available");
                        }
                    } catch (Exception e) {

                            FileLogger.alert("ViewHdrUtils",
                                    "Failed to get ApplicationContext via reflection: " + e.getMessage());

                        FileLogger.alert("ViewHdrUtils", "ApplicationContext is not available");
                    }

            }
            // If no context was found, hdrChecked stays false, so the next call tries again.
            if (s_appContext != null) {
                checkHdrSupport(s_appContext);
            }
        }
        if (DisplayHdrUtils.hdrSupported) {
            if (DisplayHdrUtils.hdrResult == null) {
                // Defaults to true on first use; a caller that sets the public hdrResult to false
                // turns HDR off while support remains.
                DisplayHdrUtils.hdrResult = true;
            }
            return DisplayHdrUtils.hdrResult;
        }
        return false;
    }

    public static void setPaintHdrInfo(final Paint paint, final boolean enabled, final float hdrValue) {
        if (!isHdrEnabled()) {
            return;
        }
        try {
            if (DisplayHdrUtils.paintHdrMethod == null) {
                (DisplayHdrUtils.paintHdrMethod = Paint.class.getDeclaredMethod("setHdrInfo", Boolean.TYPE, Float.TYPE)).setAccessible(true);
            }
            // The arguments are boxed to match the reflected boolean and float parameters; any
            // failure, including an absent method, is logged and otherwise ignored.
            DisplayHdrUtils.paintHdrMethod.invoke(paint, enabled, hdrValue);
        }
        catch (Exception ex) {
            FileLogger.warn("ViewHdrUtils", "sSetPaintHdrInfo error");
        }
    }

    public static void setShaderHdrInfo(final float hdrValue, final Shader shader) {
        if (!isHdrEnabled()) {
            return;
        }
        try {
            if (DisplayHdrUtils.shaderHdrMethod == null) {
                (DisplayHdrUtils.shaderHdrMethod = Shader.class.getDeclaredMethod("setHdrInfo", Boolean.TYPE, Float.TYPE)).setAccessible(true);
            }
            // Unlike the paint variant, the enabled flag passed here is always true.
            DisplayHdrUtils.shaderHdrMethod.invoke(shader, true, hdrValue);
        }
        catch (Exception ex) {
            FileLogger.warn("ViewHdrUtils", "sSetShaderHdrInfo error");
        }
    }
}
