/*
 * Decides whether the V5 web engine is used. At class load, compiledV5 is set if a known adapter
 * class can be found, and initV5() then sets v5Enabled either directly or by asking V5Loader. Only
 * a true result sticks, because initV5() returns early once v5Enabled is true.
 */
package webview.loader;

import android.content.Context;

import com.vivo.v5.webkit.V5Loader;

import adbase.CommonWebViewBase;

import app.ui2.Reflector;

public abstract class WebViewChecker
{
    public static boolean compiledV5 = false;
    public static Boolean v5Enabled = false;
    static {
        try {
            Class.forName("com.vivo.chromium.WebViewAdapter");
            compiledV5 = true;
        } catch (Exception e) {
            compiledV5 = false;
        }
    }

    public static boolean isV5Enabled() {
        return v5Enabled;
    }

    public static void initV5(Context ctx) {
        if (true == v5Enabled || null == ctx) {
            return;
        }

        if (compiledV5) {
            CommonWebViewBase.logWarn("WebChecker", "ignore singularity enable settor, you are in compiled v5core env!");
            v5Enabled = true;
        } else {
            if (!v5Enabled) {
                try {
                    Reflector reflector = Reflector.forName("com.vivo.v5.webkit.V5Loader");
                    reflector.bindMethod("checkServer");
                    // If checkServer cannot be bound by reflection, the engine is treated as off.
                    // An error code other than -1 skips loading and reads useV5() directly; with
                    // -1, loadV5() runs first using the application context.
                    if (reflector.isInvalid()) {
                        v5Enabled = false;
                    } else if (V5Loader.getErrorCode() != -1) {
                        v5Enabled = V5Loader.useV5();
                    } else {
                        V5Loader.loadV5(ctx.getApplicationContext());
                        v5Enabled = V5Loader.useV5();
                    }
                } catch (Exception e) {
                    // Any exception leaves the flag false, so a later call can try again.
                    v5Enabled = false;
                }
            } else {
                v5Enabled = false;
            }
        }
    }
}
