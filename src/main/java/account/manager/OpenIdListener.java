/*
 * Listens for account info in order to capture the openid. When inMainThread is false, the
 * callback is reposted to the main handler through OpenIdResultRunnable with the same arguments.
 * When it is true, a non-empty openid is cached under "openid" as long as a listener is set.
 * Verify results and disconnects are ignored.
 */
package account.manager;

import android.text.TextUtils;

import com.google.common.reflect.DefaultCallbackSet;

import account.info.MultiModeDelegate;

import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logDebug;
import static app.expose.ViewUtils.getMainHandler;

public final class OpenIdListener implements AccountListener
{
    public static OpenIdListener instance;
    public boolean inMainThread;
    public DefaultCallbackSet listener;

    @Override
    public void onAccountInfoResult(final String userName, final String openId, final String token, final boolean needsRefresh)
    {
        logDebug("GetOpenidAidl", "onAccountInfoResult mInMainThread: " + inMainThread);
        if (inMainThread)
        {
            if (listener != null && !TextUtils.isEmpty(openId))
            {
                MultiModeDelegate.getInstance().putCachedValue("openid", openId);
            }
        }
        else
        {
            getMainHandler().post(new androidx.fragment.app.OpenIdResultRunnable(this, userName, openId, token, needsRefresh));
        }
    }

    @Override
    public void onAccountVerifyResult(int stat, String msg, String fromContext) {}

    @Override
    public void onServiceDisconnected() {}

    @Override
    public int getCount()
    {
        // Reports 1 while a listener is set, which keeps the shared AIDL binding alive in
        // ResultDispatcher's unbind count.
        return listener != null ? 1 : 0;
    }
}
