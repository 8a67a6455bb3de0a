/*
 * Keeps the manager it is created with; HostAccountManager.init registers it for password
 * verification.
 */
package com.quadedor.news.bundle.account;

/**
 * 注册到账户 sdk 的回调
 */
public final class AccountLoginCallback {

    public final HostAccountManager manager;

    public AccountLoginCallback(HostAccountManager manager) {
        this.manager = manager;
    }

}
