package com.evmerel.account.base.passport;

import accountapi.AccountInfo;

/**
 * Stand-in for the account SDK's passport account info (used on phones of other brands). No
 * account is signed in here: every id and token is empty and isLogin is false.
 */
public final class PassportInfoPresenter implements AccountInfo {
    private static final PassportInfoPresenter INSTANCE = new PassportInfoPresenter();

    public static PassportInfoPresenter getInstance() {
        return INSTANCE;
    }

    @Override
    public String getOpenId() {
        return "";
    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public String getAccountRegionCode() {
        return "";
    }

    @Override
    public String getVivoToken() {
        return "";
    }

    @Override
    public String getUserName(boolean encrypt) {
        return "";
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public String getAccountToken() {
        return "";
    }
}
