package com.evmerel.account.base.passport;

import account.core.AccountUpdateListener;
import accountapi.AccountLogin;

/**
 * Stand-in for the account SDK's passport sign-in (used on phones of other brands). No account
 * service runs here, so the account never changes and listeners are not called.
 */
public final class PassportLoginPresenter implements AccountLogin {
    private static final PassportLoginPresenter INSTANCE = new PassportLoginPresenter();

    public static PassportLoginPresenter getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerAccountsUpdateListener(AccountUpdateListener updateListener) {
    }
}
