/*
 * Accepts account-update listeners but only logs the call; the listener is neither stored nor ever
 * notified.
 */
package account;

import account.core.AccountUpdateListener;
import accountapi.AccountLogin;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

public final class AccountLoginErrorImpl implements AccountLogin {

    @Override
    public void registerAccountsUpdateListener(AccountUpdateListener updateListener) {
        ResponsiveDisplayUtils.logInfo("AccountLoginErrorImp", "registBBKAccountsUpdateListener()");
    }
}
