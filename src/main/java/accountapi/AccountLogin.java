package accountapi;

import account.core.AccountUpdateListener;

/**
 * Sign-in side of an account service: tells listeners when the signed-in account changes.
 */
public interface AccountLogin {
    void registerAccountsUpdateListener(AccountUpdateListener updateListener);
}
