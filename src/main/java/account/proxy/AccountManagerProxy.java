/*
 * Implements AccountManager by forwarding each call to an AccountInfo delegate that is chosen
 * once, when the singleton is created. getOpenId, getUuid, getRegionCode and getVivoToken each ask
 * MultiModeDelegate whether their key was recently cached. On a miss they call the delegate and
 * store the answer only when it is non-empty, so null or empty answers are fetched again on every
 * call. getAuthToken is built on top of getVivoToken. isLogin reports SDK info before asking the
 * delegate.
 */
package account.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.bumptech.glide.CommonUtils;
import com.bumptech.glide.AppEnvironmentUtils;

import account.AccountInfoErrorImpl;
import account.AccountInfoNonSysAppImpl;
import account.AccountInfoSysAppImpl;
import account.AccountReporterPresenter;
import account.api.AccountManager;
import accountapi.AccountInfo;
import account.info.AppPackageInfo;
import account.info.MultiModeDelegate;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

/**
 * AccountManager的代理类.
 */

public final class AccountManagerProxy implements AccountManager {

    /**
     * Assigned only after initDelegate has run under the class lock; volatile lets the unlocked
     * first check see a complete proxy.
     */
    public static volatile AccountManagerProxy instance;

    public AccountInfo delegate;

    public static AccountManagerProxy getInstance() {
        if (instance == null) {
            synchronized (AccountManagerProxy.class) {
                if (instance == null) {
                    AccountManagerProxy proxy = new AccountManagerProxy();
                    proxy.initDelegate();
                    instance = proxy;
                }
            }
        }
        return instance;
    }

    /**
     * Mirrors AccountLoginProxy.initProxy: a negative AppEnvironmentUtils.m() or a missing passport package gives
     * AccountInfoErrorImpl, so delegate is never null.
     */
    public final void initDelegate() {
        if (AppEnvironmentUtils.y()) {
            int versionCode = AppEnvironmentUtils.m();
            if (versionCode < 0) {
                delegate = new AccountInfoErrorImpl();
                return;
            }
            //当前宿主是系统app还是非系统app
            AppPackageInfo appPackageInfo = AppPackageInfo.getInstance();
            if (appPackageInfo.isSystemApp) {
                ResponsiveDisplayUtils.logInfo("AccountManagerProxy", "this is system app");
                delegate = AccountInfoSysAppImpl.getInstance();
            } else {
                ResponsiveDisplayUtils.logInfo("AccountManagerProxy", "this is non-system app");
                delegate = AccountInfoNonSysAppImpl.getInstance();
            }
        } else {
            //其他非Vivo手机使用passport
            boolean isPassportExist = AppPackageInfo.getInstance().isAccountPassportInstalled();
            // Any throwable from PassportInfoPresenter.getInstance propagates out of getInstance
            // before instance is assigned, so the next getInstance call tries again.
            delegate = isPassportExist ? PassportInfoPresenter.getInstance() : new AccountInfoErrorImpl();
        }
    }


    @Override
    public String getOpenId() {
        // This key string must match the one passed to putCachedValue below, otherwise the value
        // is stored but never read back.
        if (MultiModeDelegate.getInstance().isRecentlyCached("openid")) {
            return MultiModeDelegate.getInstance().getCachedValue("openid");
        } else {
            String openId = delegate.getOpenId();
            if (!TextUtils.isEmpty(openId)) {
                //cache only works when getting a valid value
                MultiModeDelegate.getInstance().putCachedValue("openid", openId);
            }
            return openId;
        }
    }


    @Override
    public String getUuid() {
        if (MultiModeDelegate.getInstance().isRecentlyCached("uuid")) {
            return MultiModeDelegate.getInstance().getCachedValue("uuid");
        } else {
            String uuid = delegate.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                MultiModeDelegate.getInstance().putCachedValue("uuid", uuid);
            }
            return uuid;
        }
    }

    @Override
    public String getRegionCode() {
        if (MultiModeDelegate.getInstance().isRecentlyCached("regionCode")) {
            return MultiModeDelegate.getInstance().getCachedValue("regionCode");
        } else {
            // The delegate method here is getAccountRegionCode, cached under the regionCode key. A
            // null or empty result is returned as is and not stored.
            String regioncode = delegate.getAccountRegionCode();
            if (!TextUtils.isEmpty(regioncode)) {
                MultiModeDelegate.getInstance().putCachedValue("regionCode", regioncode);
            }
            return regioncode;
        }
    }

    @Override
    public String getAuthToken() {
        ResponsiveDisplayUtils.logDebug("AccountManagerProxy", "getvivoToken");
        // Whenever getVivoToken() gives a non-empty value, for example "t1", that value is
        // returned and the authtoken key is never read. The authtoken path runs only when that
        // token is null or empty.
        String vivoToken = getVivoToken();
        if (TextUtils.isEmpty(vivoToken)) {
            //如果拿不到vivoToken，再拿AuthToken
            if (MultiModeDelegate.getInstance().isRecentlyCached("authtoken")) {
                return MultiModeDelegate.getInstance().getCachedValue("authtoken");
            } else {
                String authToken = delegate.getAccountToken();
                // When the delegate's account token is also empty, control falls through and the
                // null or empty primary token is returned.
                if (!TextUtils.isEmpty(authToken)) {
                    MultiModeDelegate.getInstance().putCachedValue("authtoken", authToken);
                    return authToken;
                }
            }
        }
        return vivoToken;
    }

    @Override
    public String getAccountInfo(boolean forceRefresh) {
        // Reads the user name straight from the delegate with false, bypassing the
        // MultiModeDelegate cache.
        return delegate.getUserName(false);
    }

    @Override
    public boolean isLogin() {
        // Reporting is best effort: any Exception from getting the app context or from
        // reportSdkInfo is only logged, and the delegate's login state is still returned.
        try {
            Context context = CommonUtils.requireAppContext();
            AccountReporterPresenter reporter = new AccountReporterPresenter();
            reporter.context = context;
            reporter.reportSdkInfo();
        } catch (Exception e) {
            ResponsiveDisplayUtils.logError("AccountManagerProxy", e.getMessage());
        }
        return delegate.isLogin();
    }

    @Override
    public String getVivoToken() {
        ResponsiveDisplayUtils.logDebug("AccountManagerProxy", "getvivoTokenNew");
        // getAuthToken also goes through this method, so a hit on the vivotoken key short-circuits
        // both getters.
        if (MultiModeDelegate.getInstance().isRecentlyCached("vivotoken")) {
            return MultiModeDelegate.getInstance().getCachedValue("vivotoken");
        } else {
            String vivotoken = delegate.getVivoToken();
            if (!TextUtils.isEmpty(vivotoken)) {
                MultiModeDelegate.getInstance().putCachedValue("vivotoken", vivotoken);
            }
            return vivotoken;
        }
    }

}
