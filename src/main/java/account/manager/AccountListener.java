/*
 * Contract for objects the AIDL manager fans events out to, with getCount feeding the unbind
 * decision.
 */
package account.manager;

public interface AccountListener
{
    int getCount();

    void onServiceDisconnected();

    void onAccountInfoResult(final String userName, final String openId, final String token, final boolean needsRefresh);

    void onAccountVerifyResult(final int stat, final String msg, final String fromContext);
}
