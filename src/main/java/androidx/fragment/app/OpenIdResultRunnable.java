package androidx.fragment.app;

import android.text.TextUtils;

import account.info.MultiModeDelegate;
import account.manager.OpenIdListener;

/**
 * Account result handed to the main thread: as OpenIdListener does on the main thread, a
 * non-empty openid is cached while a listener is set.
 */
public final class OpenIdResultRunnable implements Runnable {
    public final OpenIdListener a;
    public final String b;
    public final String c;
    public final String d;
    public final boolean e;

    public OpenIdResultRunnable(OpenIdListener listener, String userName, String openId, String token, boolean needsRefresh) {
        this.a = listener;
        this.b = userName;
        this.c = openId;
        this.d = token;
        this.e = needsRefresh;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.a.listener != null && !TextUtils.isEmpty(this.c)) {
            MultiModeDelegate.getInstance().putCachedValue("openid", this.c);
        }
    }
}
