/*
 * Turns password-verify results from the AIDL service into map-shaped results for
 * AccountLoginCallback objects. onAccountVerifyResult and onServiceDisconnected both go through
 * dispatchResult, which posts a ResultDispatcher of type 1 to the main handler. The exception is
 * stat -1 with no stored token. In that case it parks a PendingCallback on AccountInfoManager,
 * switches that manager to full-detail results and binds for account info. The callbacks are then
 * notified once the account info result adds the token. notifyListeners is where callbacks are
 * reached.
 */
package account.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import account.proxy.AccountManagerProxy;
import app.common.KNLog;
import com.quadedor.news.bundle.account.AccountLoginCallback;
import com.quadedor.news.bundle.account.HostAccountManager;

import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logDebug;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logError;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logInfo;
import static app.expose.ViewUtils.getMainHandler;

public class PasswordVerifyManager implements AccountListener
{
    public static PasswordVerifyManager instance;
    /**
     * Holds AccountLoginCallback entries, cast as such in notifyListeners. Its size is this
     * listener's getCount, so a non-empty list keeps the AIDL service bound.
     */
    public final CopyOnWriteArrayList listeners;

    public PasswordVerifyManager()
    {
        listeners = new CopyOnWriteArrayList();
        AidlManager.getInstance().addListener(this);
    }

    public static void notifyListeners(final PasswordVerifyManager manager, final HashMap map, final CopyOnWriteArrayList listeners)
    {
        manager.getClass();
        if (listeners.size() > 0)
        {
            final Iterator iterator = listeners.iterator();
            while (iterator.hasNext())
            {
                final AccountLoginCallback callback = (AccountLoginCallback) iterator.next();
                // The map is serialized and parsed again for each callback, so every callback sees
                // the same stat.
                final String result = com.bumptech.glide.AppEnvironmentUtils.z(map).toString();
                callback.getClass();
                KNLog.logInfo("HostAccountManager", "HostAccountManager --- onPasswordInfoVerifyResult --- stat : " + map.get("stat"));
                // Only a result whose parsed stat is -1, or absent, ends the host's password
                // verify and clears needsRefresh. Other stats, and results that fail to parse,
                // change nothing here apart from logging.
                if (!TextUtils.isEmpty(result))
                {
                    JSONObject object;
                    try
                    {
                        object = new JSONObject(result);
                    }
                    catch (JSONException e)
                    {
                        KNLog.e(e);
                        object = null;
                    }
                    if (object != null && object.optInt("stat", -1) == -1)
                    {
                        HostAccountManager hostAccountManager = callback.manager;
                        hostAccountManager.finishPasswordVerify();
                        hostAccountManager.needsRefresh = false;
                    }
                }
                logInfo("VerifyPwdAidlManager", "--------onAccountsChange----------");
            }
        }
    }

    @Override
    public final int getCount()
    {
        return listeners.size();
    }

    @Override
    public final void onAccountInfoResult(final String userName, final String openId, final String token, final boolean needsRefresh) {}

    @Override
    public final void onAccountVerifyResult(final int stat, final String msg, final String fromContext)
    {
        logDebug("VerifyPwdAidlManager", "@@@@@ onAccountVerifyResult\t" + stat + "\t" + msg + "\t" + fromContext + " @@@@@");
        dispatchResult(stat, msg, fromContext);
    }

    @Override
    public final void onServiceDisconnected()
    {
        if (listeners != null)
        {
            logError("VerifyPwdAidlManager", "@@@@@ onServiceDisconnected, onPasswordInfoVerifyListeners != null @@@@@");
            // A disconnect is reported as stat -2 with the reason in both msg and fromcontext, so
            // waiting callbacks still get an answer.
            dispatchResult(-2, "service_disconnected", "service_disconnected");
        }
    }

    public final void dispatchResult(final int stat, final String msg, final String fromContext)
    {
        logDebug("VerifyPwdAidlManager", "@@@@@ callBack, size: " + listeners.size() + " @@@@@");
        HashMap outerMap = new HashMap();
        // stat and msg are stored as strings, and String.valueOf turns a null msg into "null".
        // fromcontext is stored as given.
        outerMap.put("stat", String.valueOf(stat));
        outerMap.put("msg", String.valueOf(msg));
        outerMap.put("fromcontext", fromContext);
        // Stat -1 is the case that needs a token attached before callbacks see it. Example: stat
        // -1 with a stored token yields stat, msg, fromcontext and the token, posted at once.
        if (stat == -1)
        {
            String token = AccountManagerProxy.getInstance().getAuthToken();
            if (!TextUtils.isEmpty(token))
            {
                outerMap.put("vivotoken", token);
            }
            else
            {
                // no local token yet: fetch account info first, the result is delivered afterwards
                AccountInfoManager accountInfoManager = com.bumptech.glide.ViewAnimatorListenerAdapter.f();
                PendingCallback pendingCallback = new PendingCallback(this, outerMap);
                accountInfoManager.getClass();
                logInfo("GetAccountInfoAidlManager", "##### registeonAccountInfoRemouteResultListeners #####");
                // The PendingCallback carries this very outerMap, so the token added later in
                // ResultDispatcher lands in the map that callbacks receive.
                CopyOnWriteArrayList listeners = accountInfoManager.listeners;
                if (!listeners.contains(pendingCallback))
                {
                    listeners.add(pendingCallback);
                }
                AccountInfoManager accountInfoManager2 = com.bumptech.glide.ViewAnimatorListenerAdapter.f();
                accountInfoManager2.getClass();
                logInfo("GetAccountInfoAidlManager", "##### getAccountInfoRemote #####");
                accountInfoManager2.getClass();
                // Cleared before binding so the success result includes the token this path waits
                // for.
                accountInfoManager2.externalApp = false;
                // Returning here skips the immediate post. Callbacks are notified only when the
                // account info result drains the pending entry.
                AidlManager.getInstance().bindForAccountInfo();
                return;
            }
        }
        // Posted to the main handler, so callbacks run there in posting order.
        getMainHandler().post(new ResultDispatcher(this, outerMap, 1));
        logDebug("VerifyPwdAidlManager", "@@@@@ callBack, finish @@@@@");
    }
}
