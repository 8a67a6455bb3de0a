/*
 * Stands in as an AccountInfo that reports no signed-in account: every string getter returns null
 * and isLogin returns false, so callers see the same result as for a logged-out user. Each getter
 * except getAccountToken logs its own name at info level before returning, which leaves a trace of
 * the fields callers asked for.
 */
package account;

import android.os.Build;

import accountapi.AccountInfo;

import com.bumptech.glide.AppEnvironmentUtils;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

public final class AccountInfoErrorImpl implements AccountInfo {

    /**
     * Holds no state. It only logs the manufacturer and one of two messages, chosen by AppEnvironmentUtils.y().
     */
    public AccountInfoErrorImpl() {
        ResponsiveDisplayUtils.logError("AccountInfoErrorImp", "AccountInfoErrorImp : Build.MANUFACTURER:" + Build.MANUFACTURER);
        ResponsiveDisplayUtils.logError("AccountInfoErrorImp",
                AppEnvironmentUtils.y() ? "is vivo Phone but account app is not exists" : "not not vivo phone, not import accountPassport sdk");
    }

    @Override
    public String getOpenId() {
        ResponsiveDisplayUtils.logInfo("AccountInfoErrorImp", "getOpenid()...");
        return null;
    }

    @Override
    public String getUuid() {
        ResponsiveDisplayUtils.logInfo("AccountInfoErrorImp", "getUuid()...");
        return null;
    }

    @Override
    public String getAccountRegionCode() {
        ResponsiveDisplayUtils.logInfo("AccountInfoErrorImp", "getAccountRegionCode()...");
        return null;
    }

    @Override
    public String getVivoToken() {
        ResponsiveDisplayUtils.logInfo("AccountInfoErrorImp", "getvivoToken()...");
        return null;
    }

    @Override
    public String getUserName(boolean encrypt) {
        ResponsiveDisplayUtils.logInfo("AccountInfoErrorImp", "getUserName()...");
        return null;
    }

    @Override
    public boolean isLogin() {
        ResponsiveDisplayUtils.logInfo("AccountInfoErrorImp", "isLogin()...");
        // Always false, in line with the null identity fields above.
        return false;
    }

    @Override
    public String getAccountToken() {
        // Unlike the other getters, this one returns null without logging.
        return null;
    }
}
