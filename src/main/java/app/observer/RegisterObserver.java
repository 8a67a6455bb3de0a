/*
 * Watches one producer URI set by the caller. When a change reports source type 0 for this same
 * producer package, it posts a message asking the handler to poll producer info. context, handler,
 * producerPackage and uri must be set first; observe does nothing if context or uri is null or the
 * producer does not exist.
 */
package app.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.vipc.common.database.constants.VipcDbConstants;

import vipc.producer.SomeArgs;
import vipc.producer.VipcLog;

/**
 * 注册/注销监听 SDK本身注册的监听
 */
public final class RegisterObserver extends ContentObserver {
    private static final String TAG = "RegisterObserver";
    public Context context;
    public Handler handler;
    public String producerPackage;
    public Uri uri;

    public RegisterObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        VipcLog.error(TAG, "Should never be reached.");
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String uriString = String.valueOf(uri);
        String pkgName = producerPackage;
        VipcLog.debug(TAG, "onChange: selfChange=" + selfChange + ", uri=" + uriString + ", mProducerPkgName="
                + pkgName);
        String sourceType = uri.getQueryParameter("arg_source_type");
        String extra = uri.getQueryParameter("arg_pkg_name");
        // 仅在来源类型为0且包名与本生产者一致时拉取生产者信息
        if (TextUtils.equals(sourceType, String.valueOf(0))
                && TextUtils.equals(extra, pkgName)) {
            VipcLog.debug(TAG, "onChange: need poll producer info");
            SomeArgs args = SomeArgs.obtain();
            args.arg1 = pkgName;
            handler.obtainMessage(5103, args).sendToTarget();
        } else {
            VipcLog.debug(TAG, "onChange: ignore");
        }
    }

    public void observe() {
        VipcLog.debug(TAG, "observe");
        if (context == null) {
            VipcLog.debug(TAG, "observe context is null");
            return;
        }
        if (uri == null) {
            VipcLog.debug(TAG, "observe uri is null");
            return;
        }
        if (!VipcDbConstants.checkProducerExist(context, uri)) {
            VipcLog.debug(TAG, "observe invalid producer");
            return;
        }
        // Descendant URIs also trigger onChange, which filters by query parameters rather than by
        // path.
        context.getContentResolver().registerContentObserver(uri, true, this);
    }

    public void unobserve() {
        VipcLog.debug(TAG, "unobserve");
        if (context == null) {
            VipcLog.debug(TAG, "unobserve context is null");
            return;
        }
        // Unregisters whether or not observe actually registered anything.
        context.getContentResolver().unregisterContentObserver(this);

    }
}
