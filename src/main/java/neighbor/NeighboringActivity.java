package neighbor;

import android.webkit.GeolocationPermissions;

import com.vivo.ic.webkit.GeolocationHandler;
import com.vivo.ic.webkit.JsResult;

/**
 * Hands the web view SDK's answers on to the platform WebView's callback it wraps
 * (app.webclient.ChromeClientDelegate): kind 15 a JS alert's android.webkit.JsResult, kind 16 a
 * geolocation prompt's GeolocationPermissions.Callback.
 */
public final class NeighboringActivity implements GeolocationHandler, JsResult {
    public final Object owner;
    public final Object target;
    public final int kind;

    public NeighboringActivity(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void invoke(String origin, boolean allow, boolean retain) {
        ((GeolocationPermissions.Callback) this.target).invoke(origin, allow, retain);
    }

    @Override
    public final void confirm() {
        ((android.webkit.JsResult) this.target).confirm();
    }

    @Override
    public final void cancel() {
        ((android.webkit.JsResult) this.target).cancel();
    }
}
