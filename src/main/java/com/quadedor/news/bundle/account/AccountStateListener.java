/*
 * Reacts to account updates by clearing the manager's needsRefresh flag and posting a task to its
 * main-thread handler to run 500 ms later.
 */
package com.quadedor.news.bundle.account;

import account.core.AccountUpdateListener;

/**
 * 帐户状态变化
 */
public final class AccountStateListener implements AccountUpdateListener {

    public final HostAccountManager manager;

    public AccountStateListener(HostAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAccountUpdated() {
        manager.needsRefresh = false;
        manager.mainHandler.postDelayed(new androidx.activity.PostedTaskDispatcher(this, 9), 500L);
    }
}
