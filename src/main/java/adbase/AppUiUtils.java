/*
 * Static UI helpers: bottom-centred toasts, an application context held by weak reference, a
 * status-bar flag toggle, toolbar title lookup, short object descriptions and tag-prefixed
 * logging. updateToastText reuses one shared toast, while showToast builds a new one on every
 * call. Both place the toast using the bottom_toast_margin dimension. getAppContext reads
 * contextRef only once contextInitialized is set, so both must be assigned before it is called.
 */
package adbase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.vivo.weather.R;

import evrovex.LogConfig;
import mode.ModeUtils;

import java.lang.ref.WeakReference;

public abstract class AppUiUtils {

    /**
     * Built once from the application context by updateToastText, so later calls only change its
     * text and it keeps no activity alive.
     */
    public static Toast toast;
    public static int displayCount = 0;
    public static long lastShownTime = 0;

    public static boolean isUiModeOne(){
        return getUiMode() == 1;
    }

    public static int getUiMode(){
        return ModeUtils.getInstance().getUiMode();
    }

    public static void updateToastText(int resId, Context context) {
        // Only the first call with a non-null context builds the toast; later calls reuse it and
        // ignore the context they pass.
        if (context != null && toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            int bottomMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.bottom_toast_margin);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, bottomMargin);
        }
        toast.setText(resId);
        toast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        if (context != null) {
            // A fresh toast is made from the given context on each call, so repeated calls each
            // show their own toast.
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            int bottomMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.bottom_toast_margin);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    bottomMargin);
            toast.show();
        }
    }

    public static void showToastById(int messageId, Context context) {
        if (context != null) {
            showToast(context, context.getResources().getText(messageId));
        }
    }

    public static WeakReference contextRef;

    public static boolean contextInitialized;

    /**
     * Returns the weak referent, which is null once the context has been collected; throws while
     * contextInitialized is false.
     */
    public static Context getAppContext() {
        if (contextInitialized) {
            return (Context) contextRef.get();
        }
        throw new IllegalStateException("null context, call KNAppContext.set() in Application");
    }

    /**
     * Same check and result as getAppContext.
     */
    public static Context getAppContextOrThrow() {
        if (contextInitialized) {
            return (Context) contextRef.get();
        }
        throw new IllegalStateException("null context, call KNAppContext.set() in Application");
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcon){
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Starts from the current flags so only the one bit changes and the other system UI flags
        // stay as they were.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (darkIcon) {
            flags &= ~0x00002000;
        } else {
            flags |= 0x00002000;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static TextView getTitleTextView(Toolbar toolbar, CharSequence title) {
        // Scans direct children only and returns the first TextView whose text equals title by
        // TextUtils.equals, else null.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View view = toolbar.getChildAt(j);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (TextUtils.equals(tv.getText(), title)) {
                    return tv;
                }
            }
        }
        return null;
    }

    public static void appendObjectDescription(Object object, StringBuilder buffer) {
        if (object == null) {
            buffer.append("null");
        } else {
            String className = object.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the full name is used with its
            // package cut at the last dot: a.b.Foo$1 becomes Foo$1.
            if (className.length() <= 0) {
                className = object.getClass().getName();
                int end = className.lastIndexOf('.');
                if (end > 0) {
                    className = className.substring(end + 1);
                }
            }
            buffer.append(className);
            buffer.append('{');
            // Written in hex, so a Foo with identity hash 255 gives Foo{ff.
            buffer.append(Integer.toHexString(System.identityHashCode(object)));
        }
    }

    public static void logDebug(String tag, String message) {
        // Tags get the SymeNo_ prefix, so Net becomes SymeNo_Net.
        if (LogConfig.logEnabled) {
            Log.d("SymeNo_".concat(tag), message);
        }
    }

    /**
     * Always logs, unlike logDebug, which needs LogConfig.logEnabled.
     */
    public static void logError(String tag, String message) {
        Log.e("SymeNo_".concat(tag), message);
    }

    public static void logException(String tag, String message, Exception exception) {
        // Passing the exception lets Log.e write its stack trace along with the message.
        Log.e("SymeNo_".concat(tag), message, exception);
    }
}
