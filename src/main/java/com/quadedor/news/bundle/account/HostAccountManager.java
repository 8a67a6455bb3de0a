/*
 * Holds the module's account state in a shared static instance. init creates the account SDK once
 * and registers an AccountStateListener for account updates. It also registers an
 * AccountLoginCallback for password verification. When a user is already logged in, init starts a
 * personal-info fetch and caches the account. cacheAccountInfo copies the name, token, uuid and
 * openId from AccountManagerProxy into accountInfo, sets the report user tag, and saves openId,
 * token and nickname to shared preferences.
 */
package com.quadedor.news.bundle.account;

import android.os.Handler;
import android.os.Looper;

import account.core.AccountSdkInitHelper;
import account.proxy.AccountLoginProxy;
import account.proxy.AccountManagerProxy;
import adbase.AppUiUtils;
import app.common.KNLog;
import app.core.QueryBuilder;
import app.news.report.ReportSender;
import com.quadedor.news.base.utils.KNSpUtils;

public final class HostAccountManager {

    public static HostAccountManager instance = new HostAccountManager();

    /**
     * 登录账户 sdk 初始化
     */
    public AccountSdkInitHelper accountSdk;

    /**
     * 账户信息缓存
     */
    public QueryBuilder accountInfo = new QueryBuilder(0);

    /**
     * Bound to the main looper, so tasks posted by the state listener run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean needsRefresh;

    /**
     * 初始化账户 sdk
     */
    public final void init() {
        // Checked again inside the class lock, so two threads that pass the first check cannot
        // both initialize and register listeners twice.
        if (accountSdk == null) {
            synchronized (HostAccountManager.class) {
                if (accountSdk == null) {
                    accountSdk = AccountSdkInitHelper.initInstance(AppUiUtils.getAppContext());

                    // 注册帐户状态变化
                    AccountStateListener stateListener = new AccountStateListener(this);
                    AccountLoginProxy.getInstance().delegate.registerAccountsUpdateListener(stateListener);

                    boolean isLogin = AccountManagerProxy.getInstance().isLogin();
                    // Without a login, nothing is cached and the listeners registered above handle
                    // later changes.
                    if (isLogin) {
                        PersonalInfoFetcher.fetchPersonalInfo();
                        cacheAccountInfo();
                    } else {
                        KNLog.logDebug("HostAccountManager", "HostAccountManager --- init --- is not login ");
                    }

                    // 注册回调
                    AccountLoginCallback loginCallback = new AccountLoginCallback(this);
                    AccountSdkInitHelper.registerPasswordVerifyListener(loginCallback);
                }
            }
        }
    }

    /**
     * 缓存账户信息
     */
    public final void cacheAccountInfo() {
        // cacheAccountInfo can run before init. In that case it creates the SDK itself but
        // registers no listeners.
        if (accountSdk == null) {
            accountSdk = AccountSdkInitHelper.initInstance(AppUiUtils.getAppContext());
        }
        // The query builder's fields are used as slots: where holds the user name, suffix the
        // token, columns the uuid, and tableName the openId.
        accountInfo.where = AccountManagerProxy.getInstance().delegate.getUserName(false);
        accountInfo.suffix = AccountManagerProxy.getInstance().getAuthToken();    // 登录 token
        accountInfo.columns = AccountManagerProxy.getInstance().getUuid();
        accountInfo.tableName = AccountManagerProxy.getInstance().getOpenId();    // 用户 openId
        ReportSender.setUserTag(AccountManagerProxy.getInstance().getOpenId());

        // 个人信息更新
        String openId = (String) accountInfo.tableName;
        String token = (String) accountInfo.suffix;
        String nickName = (String) accountInfo.where;
        // The preferences receive the values just read, so a missing token from the proxy is
        // stored as well.
        KNSpUtils.putLibSpString("sp_account_open_id", openId);
        KNSpUtils.putLibSpString("sp_account_token", token);
        KNSpUtils.putLibSpString("sp_account_nickname", nickName);
    }

    /**
     * Ends a password verification: the account cache is read again from the SDK.
     */
    public final void finishPasswordVerify() {
        // Verification may change the login, so the cache and preferences are rebuilt from the
        // proxy.
        cacheAccountInfo();
    }
}
