/*
 * Runs a JavaScript string in a web view on the main thread, posting to a main-looper handler when
 * called from another thread. Script results are discarded, and a null web view is ignored.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ic.webkit.AbsWebView;

public abstract class WebViewScriptUtils {

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 执行Javascript
     */
    public static void evaluateJavascript(AbsWebView webView, String javascript) {
        if (null == webView) {
            return;
        }
        final Runnable evaluateTask = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(javascript, null);
            }
        };
        // On the main thread the script is evaluated before this method returns. From other
        // threads it runs later, in the order posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateTask.run();
        } else {
            MAIN_HANDLER.post(evaluateTask);
        }
    }
}
