package androidx.fragment.app;

import android.text.TextUtils;

import account.info.MultiModeDelegate;
import account.manager.OpenIdListener;

/**
 * Account result handed to the main thread: as OpenIdListener does on the main thread, a
 * non-empty openid is cached while a listener is set.
 */
public final class OpenIdResultRunnable implements Runnable {
    public final OpenIdListener listener;
    public final String userName;
    public final String openId;
    public final String token;
    public final boolean needsRefresh;

    public OpenIdResultRunnable(OpenIdListener listener, String userName, String openId, String token, boolean needsRefresh) {
        this.listener = listener;
        this.userName = userName;
        this.openId = openId;
        this.token = token;
        this.needsRefresh = needsRefresh;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.listener.listener != null && !TextUtils.isEmpty(this.openId)) {
            MultiModeDelegate.getInstance().putCachedValue("openid", this.openId);
        }
    }
}
