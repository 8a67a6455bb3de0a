/*
 * When the account layer reports a logout, evicts every entry from the LruCache held by
 * MultiModeDelegate's singleton, but only if AccountManagerProxy says no user is logged in; if a
 * login is still active, nothing is cleared.
 */
package account.core;

import android.util.LruCache;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import account.info.MultiModeDelegate;
import account.proxy.AccountManagerProxy;

public final class AccountLogoutListener implements AccountExitListener {

    @Override // account.core.AccountExitListener
    public final void onLogout() {
        AccountSdkInitHelper.getInstance().getClass();
        if (AccountManagerProxy.getInstance().isLogin()) {
            return;
        }
        AccountManagerProxy accountManager = AccountManagerProxy.getInstance();
        accountManager.getClass();
        ResponsiveDisplayUtils.logInfo("AccountManagerProxy", "clearCache");
        ((LruCache) MultiModeDelegate.getInstance().target).evictAll();
    }
}
