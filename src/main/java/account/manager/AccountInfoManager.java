/*
 * Turns account info delivered over the AIDL connection into a JSON result for waiting
 * password-verify requests. AidlManager calls onAccountInfoResult, which posts a token validation
 * request on a thread pool. handleRemoteResponse takes a response body and branches on its stat
 * code into a success map, a token-invalid passthrough or a stat/msg failure. Every outcome ends
 * in postResult, which queues a ResultDispatcher of type 0 on the main handler to drain the
 * PendingCallback entries held in listeners. The externalApp flag, set before binding, decides
 * which fields the success result carries.
 */
package account.manager;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.misc.RequestTask;
import com.evmerel.account.base.net.ConnectType;

import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logDebug;
import static com.quadedor.news.dplinks.ResponsiveDisplayUtils.logException;
import static app.expose.ViewUtils.getMainHandler;

public class AccountInfoManager  implements AccountListener
{
    public static AccountInfoManager instance;
    /**
     * Holds PendingCallback entries added by PasswordVerifyManager, and ResultDispatcher casts
     * each element back to PendingCallback. Its size is this listener's getCount, so a non-empty
     * list keeps the AIDL service bound.
     */
    public final CopyOnWriteArrayList listeners;
    /**
     * True by default, which limits the success result to opentoken and adds externalapp=1 to
     * validation requests. PasswordVerifyManager sets it false to get the token, phone number,
     * email and sk instead.
     */
    public boolean externalApp;

    public AccountInfoManager()
    {
        listeners = new CopyOnWriteArrayList();
        externalApp = true;
        // Registering with the shared AidlManager routes its account-info and disconnect callbacks
        // to this object.
        AidlManager.getInstance().addListener(this);
    }

    @Override
    public final int getCount()
    {
        return listeners.size();
    }

    public final void postResult(final String result)
    {
        // Delivery happens later on the handler from getMainHandler, not on the calling thread, so
        // results produced on the request thread reach callbacks on one thread.
        getMainHandler().post(new ResultDispatcher(this, result, 0));
    }

    public final void handleRemoteResponse(final String responseStr, final String openid, final String userName, final String token)
    {
        logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteRequest respond #####");
        logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteRequest respond success #####");
        try
        {
            // A body that is not a JSON object throws here and lands in the catch, where it is
            // reported as stat 13.
            final JSONObject jsonObject = new JSONObject(responseStr);
            int stat = jsonObject.optInt("stat");
            switch (stat)
            {
                case 200:
                {
                    buildSuccessResult(jsonObject, openid, userName, token);
                    break;
                }
                // Java matches every case label before default regardless of order, so 441 and
                // 20002 still reach callbackTokenInvalid. Any other code, including a missing stat
                // read as 0 by optInt, becomes a failure carrying the server's msg.
                default:
                {
                    reportFailure(stat, jsonObject.optString("msg"));
                    break;
                }
                case 441:
                case 20002:
                {
                    // The raw response is passed on unchanged, so callers see the server's own
                    // stat and msg.
                    callbackTokenInvalid(responseStr);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            logException("GetAccountInfoAidlManager", "", e);
            reportFailure(13, "网络连接错误");
        }
    }

    public void buildSuccessResult(final JSONObject jsonObject, final String openId, final String userName, final String token)
    {
        logDebug("GetAccountInfoAidlManager", "##### callBackSuccess #####");
        String phoneNum;
        String email;
        String sk;
        String openToken;
        HashMap params = new HashMap();
        phoneNum = jsonObject.optString("phonenum");
        email = jsonObject.optString("email");
        sk = jsonObject.optString("sk");
        // Prefers the openid in the response and falls back to the one from the AIDL callback.
        final String openid = jsonObject.has("openid") ?
                jsonObject.optString("openid") : openId;
        openToken = jsonObject.optString("opentoken");
        params.put("username", userName);
        params.put("openid", openid);
        // Example: with externalApp false and a response holding only phonenum and email, the map
        // holds username, openid, the caller's token, phonenum, email and an empty sk, because
        // optString gives empty strings for missing keys. With externalApp true the map holds only
        // username, openid and opentoken.
        if (externalApp)
        {
            params.put("opentoken", openToken);
        }
        else
        {
            params.put("vivotoken", token);
            params.put("phonenum", phoneNum);
            params.put("email", email);
            params.put("sk", sk);
        }
        final String results = com.bumptech.glide.AppEnvironmentUtils.z(params).toString();
        postResult(results);
    }

    public final void callbackTokenInvalid(final String str)
    {
        logDebug("GetAccountInfoAidlManager", "##### callbackForTokenInvalid #####");
        postResult(str);
    }

    public final void reportFailure(final int state, final String failed)
    {
        logDebug("GetAccountInfoAidlManager", "##### getAccountInfoRemoteFailed  state: " + state + ",failed: " + failed + " #####");
        try
        {
            // Builds the same stat/msg shape a server error has, so consumers parse failures and
            // server responses alike. A JSON error while building is only logged, and nothing is
            // posted.
            JSONObject object = new JSONObject();
            object.put("stat", state);
            object.put("msg", failed);
            postResult(object.toString());
        }
        catch (Exception e)
        {
            logException("GetAccountInfoAidlManager", "", e);
        }
    }

    @Override
    public void onAccountInfoResult(final String userid, final String openid, final String token, final boolean needNewToken)
    {
        logDebug("GetAccountInfoAidlManager", "##### onAccountInfoResult #####");
        // With no pending callbacks nobody would consume the result, so no network request is
        // made.
        if (listeners.size() == 0)
        {
            return;
        }

        String url;
        HashMap params;
        // needNewToken selects between two validation endpoints. They differ in the key the token
        // is sent under and in the last RequestConfig argument, 0 versus 1.
        if (needNewToken)
        {
            logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteNewTokenRequest run #####");
            url = "https://accounts.example/login/validateToken";
            params = new HashMap();
            params.put("vivotoken", token);
            params.put("openid", openid);
            if (externalApp)
            {
                params.put("externalapp", "1");
            }
            RequestConfig requestConfig = new RequestConfig(this, openid, userid, token, 0);
            // Runs on AsyncTask's shared thread pool, so the AIDL callback thread is not held by
            // the network call.
            new RequestTask(ConnectType.POST, url, params, requestConfig)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        else
        {
            logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteOldTokenRequest run #####");
            url = "https://accounts.example/login/user/validateSDKToken";
            params = new HashMap();
            params.put("access_token", token);
            if (externalApp)
            {
                params.put("externalapp", "1");
            }
            RequestConfig requestConfig = new RequestConfig(this, openid, userid, token, 1);
            new RequestTask(ConnectType.POST, url, params, requestConfig)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public final void onAccountVerifyResult(int stat, String msg, String fromContext) {}


    @Override
    public final void onServiceDisconnected()
    {
        logDebug("GetAccountInfoAidlManager", "##### onServiceDisConnected #####");
        // Sends stat -2 through the normal failure path, so pending callbacks are drained and the
        // service can be unbound when nothing else is waiting.
        reportFailure(-2, "service_disconnected");
    }
}
