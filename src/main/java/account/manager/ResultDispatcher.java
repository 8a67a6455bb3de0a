/*
 * Runs on the main handler to deliver results posted by AccountInfoManager and
 * PasswordVerifyManager. Type 0 drains every PendingCallback held by AccountInfoManager. Each
 * entry is removed, and the AIDL binding is dropped once no listener reports pending work. The
 * token from the JSON payload is then copied into the waiting map before
 * PasswordVerifyManager.notifyListeners runs. Any other type hands its map straight to
 * notifyListeners.
 */
package account.manager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logDebug;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logException;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logInfo;

public final class ResultDispatcher implements Runnable
{
    // 0: account info result for pending password callbacks, otherwise a password verify result
    public final int type;
    /**
     * An AccountInfoManager for type 0 and a PasswordVerifyManager otherwise, and run casts it
     * accordingly.
     */
    public final AccountListener target;
    /**
     * A JSON string for type 0 and a HashMap otherwise.
     */
    public final Serializable payload;

    public ResultDispatcher(final AccountListener target, final Serializable payload, final int type)
    {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        final int type = this.type;
        final Serializable payload = this.payload;
        final AccountListener target = this.target;

        switch (type)
        {
            case 0:
            {
                // CopyOnWriteArrayList iterators walk a snapshot, so removing the current entry
                // below does not disturb the loop.
                Iterator iterator = ((AccountInfoManager) target).listeners.iterator();
                while (iterator.hasNext())
                {
                    PendingCallback pending = (PendingCallback) iterator.next();
                    String json = (String) payload;
                    PasswordVerifyManager manager = pending.manager;
                    String token = "";
                    HashMap params = pending.params;
                    AccountInfoManager accountInfoManager = com.bumptech.glide.ViewAnimatorListenerAdapter.f();
                    accountInfoManager.getClass();
                    logInfo("GetAccountInfoAidlManager", "##### unRegistonAccountInfoRemouteResultListeners #####");
                    // Removed before the unbind check so that this entry no longer counts towards
                    // AccountInfoManager's getCount.
                    accountInfoManager.listeners.remove(pending);
                    AidlManager aidlManager = AidlManager.getInstance();
                    aidlManager.getClass();
                    logDebug("AIDLManager", "unBindService enter start");
                    try
                    {
                        if (aidlManager.bound)
                        {
                            // Sums getCount across all AIDL listeners. Example: AccountInfoManager
                            // with no pending entries, PasswordVerifyManager with no callbacks and
                            // OpenIdListener with no listener give 0, and the service is unbound.
                            // One waiting callback anywhere gives at least 1 and keeps the
                            // binding.
                            int count = 0;
                            Iterator iterator2 = aidlManager.listeners.iterator();
                            while (iterator2.hasNext())
                            {
                                count += ((AccountListener) iterator2.next()).getCount();
                            }
                            if (count == 0)
                            {
                                logDebug("AIDLManager", "unBindService do work");
                                com.bumptech.glide.CommonUtils.requireAppContext().unbindService(aidlManager.connection);
                                // Clearing bound makes the next bindForAccountInfo bind again
                                // instead of reusing this connection.
                                aidlManager.bound = false;
                                aidlManager.intent = null;
                            }
                            else
                            {
                                logDebug("AIDLManager", "unBindService do nothind");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        logException("AIDLManager", "", e);
                    }
                    logDebug("AIDLManager", "unBindService end");
                    try
                    {
                        JSONObject jsonObject = new JSONObject(json);
                        // Example: a failure payload such as
                        // {"stat":-2,"msg":"service_disconnected"} has no token key, so the map
                        // gets an empty token. A success payload carrying the key passes its value
                        // on.
                        if (json.contains("vivotoken"))
                        {
                            token = jsonObject.getString("vivotoken");
                        }
                        params.put("vivotoken", token);
                        PasswordVerifyManager.notifyListeners(manager, params, manager.listeners);
                    }
                    catch (JSONException e)
                    {
                        // If the payload does not parse, the map is delivered without a token
                        // entry, so callbacks are notified either way.
                        PasswordVerifyManager.notifyListeners(manager, params, manager.listeners);
                    }
                }
                return;
            }
            default:
            {
                PasswordVerifyManager manager = (PasswordVerifyManager) target;
                PasswordVerifyManager.notifyListeners(manager, (HashMap) payload, manager.listeners);
                return;
            }
        }
    }
}
