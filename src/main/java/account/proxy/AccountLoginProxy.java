/*
 * Chooses, once per process, which AccountLogin implementation login calls are sent to, and keeps
 * it in delegate. initProxy first branches on AppEnvironmentUtils.y(). When that is true, it
 * branches on AppEnvironmentUtils.m() and then on whether the host is a system app. When it is
 * false, it checks whether the passport package is installed. Every branch leaves delegate
 * non-null, and AccountLoginErrorImpl is the fallback whenever no real implementation can be
 * chosen.
 */
package account.proxy;

import com.evmerel.account.base.passport.PassportLoginPresenter;
import com.bumptech.glide.AppEnvironmentUtils;

import eventbus.MultiListener;

import account.AccountLoginErrorImpl;
import account.CompatHelper;
import accountapi.AccountLogin;
import account.info.AppPackageInfo;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

/**
 * 登录接口代理类，根据环境返回具体的delegate.
 */
public final class AccountLoginProxy {

    /**
     * Double-checked singleton: volatile lets the unlocked first check see a fully built proxy
     * without taking the lock.
     */
    public static volatile AccountLoginProxy instance;

    public AccountLogin delegate;

    public static AccountLoginProxy getInstance() {
        if (instance == null) {
            synchronized (AccountLoginProxy.class) {
                if (instance == null) {
                    // initProxy runs on the local object before the assignment, so instance is
                    // only published once its delegate has been chosen.
                    AccountLoginProxy proxy = new AccountLoginProxy();
                    proxy.initProxy();
                    instance = proxy;
                }
            }
        }
        return instance;
    }

    public final void initProxy() {
        // 判断是否是vivo手机
        if (AppEnvironmentUtils.y()) {
            ResponsiveDisplayUtils.logInfo("AccountLoginProxy", "isVivoPhone");
            int versionCode = AppEnvironmentUtils.m();
            // A negative value from AppEnvironmentUtils.m() selects the error implementation instead of either
            // shared helper.
            if (versionCode >= 0) {
                //当前宿主是系统app还是非系统app
                AppPackageInfo appPackageInfo = AppPackageInfo.getInstance();
                if (appPackageInfo.isSystemApp) {
                    ResponsiveDisplayUtils.logInfo("AccountLoginProxy", "current is system app");
                    // System-app hosts share one CompatHelper(0) across all callers. The second
                    // null check inside the lock stops two racing threads from each creating one.
                    if (CompatHelper.instance == null) {
                        synchronized (CompatHelper.class) {
                            if (CompatHelper.instance == null) {
                                CompatHelper.instance = new CompatHelper(0);
                            }
                        }
                    }
                    delegate = CompatHelper.instance;
                } else {
                    ResponsiveDisplayUtils.logInfo("AccountLoginProxy", "current is not system app");
                    // Non-system hosts get a single shared MultiListener(4), built with the same
                    // double-checked pattern.
                    if (MultiListener.instance == null) {
                        synchronized (CompatHelper.class) {
                            if (MultiListener.instance == null) {
                                MultiListener.instance = new MultiListener(4);
                            }
                        }
                    }
                    delegate = MultiListener.instance;
                }
            } else {
                delegate = new AccountLoginErrorImpl();
            }

        } else {
            boolean isPackageInstalled = AppPackageInfo.getInstance().isAccountPassportInstalled();
            if (isPackageInstalled) {
                ResponsiveDisplayUtils.logInfo("AccountLoginProxy", "not VivoPhone import SDK");
                try {
                    // Throwable rather than Exception is caught here, so linkage errors such as
                    // NoClassDefFoundError also fall back to AccountLoginErrorImpl instead of
                    // escaping getInstance.
                    delegate = PassportLoginPresenter.getInstance();
                } catch (Throwable t) {
                    ResponsiveDisplayUtils.logException("AccountLoginProxy", "", t);
                    delegate = new AccountLoginErrorImpl();
                }
            } else {
                // Without the passport package there is no login path to hand out, so an error is
                // logged and the error implementation is used.
                ResponsiveDisplayUtils.logError("AccountLoginProxy", "You must import AccountSDK3.0 for other brands of phones!!!!");
                delegate = new AccountLoginErrorImpl();
            }
        }
    }
}
