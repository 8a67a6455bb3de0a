package accountapi;

import account.core.AccountUpdateListener;
import account.core.AccountExitListener;

/**
 * Sign-in side of an account service: tells listeners when the signed-in account changes.
 */
public interface AccountLogin {
    void registerAccountsUpdateListener(AccountUpdateListener updateListener);

    /**
     * Asks to be told (onLogout) when the account signs out. A service that reports no sign-out
     * keeps nothing.
     */
    default void registerAccountExitListener(AccountExitListener exitListener) {
    }
}
