/*
 * Reads the signed-in user from Android's AccountManager, taking the first account of type
 * BBKOnLineService and its user data. Every getter queries the manager afresh through getAccount,
 * and most failures become null. getVivoToken combines the stored token with the cached auth token
 * and can write a value back into the cache. The singleton's context also opens URLs passed to
 * onDownloadStart in an external viewer, and two static helpers build GlideModule instances by
 * class name through reflection.
 */
package account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import accountapi.AccountInfo;

import com.bumptech.glide.CommonUtils;
import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.bumptech.glide.AppEnvironmentUtils;
import com.bumptech.glide.module.GlideModule;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.md5.Wave;

import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.ArrayList;

public final class AccountInfoSysAppImpl implements AccountInfo, com.vivo.ic.webkit.DownloadListener2 {
    /**
     * Volatile, for the double-checked locking in getInstance.
     */
    public static volatile AccountInfoSysAppImpl instance;
    public Context context;

    public static AccountInfoSysAppImpl getInstance() {
        if (null == instance) {
            synchronized (AccountInfoSysAppImpl.class) {
                if (null == instance) {
                    AccountInfoSysAppImpl accountInfoSysAppImpl = new AccountInfoSysAppImpl();
                    // The context is set before the instance is published, so no thread reads an
                    // instance whose context is null.
                    accountInfoSysAppImpl.context = CommonUtils.requireAppContext();
                    instance = accountInfoSysAppImpl;
                }
            }
        }
        return instance;
    }

    @Override
    public String getOpenId() {
        return getAccountInfo("openid");
    }

    @Override
    public String getUuid() {
        return getAccountInfo("uuid");
    }

    @Override
    public String getAccountRegionCode() {
        // With no account the result is the empty string; with an account that lacks the key,
        // getUserData gives null. Unlike getAccountInfo, no exception is caught around getUserData
        // here.
        String regionCode = "";
        Account account = getAccount();
        AccountManager accountManager = AccountManager.get(CommonUtils.requireAppContext());
        if (account != null) {
            regionCode = accountManager.getUserData(account, "regionCode");
        }
        ResponsiveDisplayUtils.logInfo("AccountInfoSysAppImpl", "getAccountRegionCode regioncode:" + regionCode);
        return regionCode;
    }

    /**
     * Returns null when there is no account or when any exception is thrown; the exception is
     * logged.
     */
    public String getAccountInfo(String accountKey) {
        String userData;
        try {
            Account account = getAccount();
            AccountManager accountManager = AccountManager.get(CommonUtils.requireAppContext());
            if (account != null) {
                ResponsiveDisplayUtils
                        .logDebug("AccountInfoSysAppImpl", "getAccountInfo key: " + accountKey);
                userData = accountManager.getUserData(account, accountKey);
            } else {
                userData = null;
            }
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("AccountInfoSysAppImpl", "", e);
            userData = null;
        }
        return userData;
    }

    @Override
    public String getVivoToken() {
        Account account;
        String vivoToken;
        Context context = this.context;
        String accountInfo = getAccountInfo("vivotoken");
        // The stored token is returned directly only when AppEnvironmentUtils.m() is at least 24. Otherwise the
        // cached auth token is checked first.
        if (!TextUtils.isEmpty(accountInfo) && AppEnvironmentUtils.m() >= 24) {
            return accountInfo;
        }
        try {
            // peekAuthToken only reads the cached token; it does not ask the authenticator for a
            // new one.
            Account account2 = getAccount();
            if (account2 != null) {
                AccountManager accountManager = AccountManager.get(context);
                vivoToken = accountManager.peekAuthToken(account2, "BBKOnLineServiceAuthToken");
            } else {
                vivoToken = null;
            }
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("AccountInfoSysAppImpl", "", e);
            vivoToken = null;
        }
        if (!TextUtils.isEmpty(vivoToken)) {
            return vivoToken;
        }
        // fall back to the stored token and cache it as the auth token
        String accountInfo2 = getAccountInfo("vivoToken");
        try {
            account = getAccount();
            if (account != null) {
                AccountManager accountManager2 = AccountManager.get(context);
                accountManager2.setAuthToken(account, "BBKOnLineServiceAuthToken", accountInfo2);
            }
        } catch (Exception e2) {
            ResponsiveDisplayUtils.logException("AccountInfoSysAppImpl", "", e2);
        }
        return accountInfo2;
    }

    /**
     * Looks accounts up on each call, so a sign-in or sign-out is seen at once. Returns null when
     * there is no account of the type or the lookup throws; with several, the first in the
     * returned array wins.
     */
    public static Account getAccount() {
        Account account;
        try {
            AccountManager accountManager = AccountManager.get(CommonUtils.requireAppContext());
            Account[] accountsByType = accountManager.getAccountsByType("BBKOnLineService");
            if (accountsByType.length > 0) {
                account = accountsByType[0];
            } else {
                account = null;
            }
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("AccountInfoSysAppImpl", "", e);
            account = null;
        }
        return account;
    }

    /**
     * Returns "-1" when there is no user name or when Wave.buildSignature or decoding throws. The
     * list holds the package name, then the user name.
     */
    public String getSecureId() {
        String decode;
        ArrayList arrayList = new ArrayList();
        Context context = this.context;
        arrayList.add(context.getPackageName());
        // The unencrypted name is what gets signed.
        String userName = getUserName(false);
        boolean isEmpty = TextUtils.isEmpty(userName);
        String str = "-1";
        if (!isEmpty) {
            arrayList.add(userName);
            try {
                decode = URLDecoder.decode(Wave.buildSignature(context, arrayList), "utf-8");
            } catch (Exception e) {
                ResponsiveDisplayUtils.logException("AccountInfoSysAppImpl", "", e);
                decode = "-1";
            }
            str = decode;
        }
        return str;
    }

    /**
     * Without encrypt, returns the account name, or null with no account. With encrypt, the
     * phonenum and email name types prefer the stored encrypted value, otherwise ViewAnimatorListenerAdapter.l or ViewAnimatorListenerAdapter.g of
     * the plain name. Any other type returns the plain name.
     */
    @Override
    public String getUserName(boolean encrypt) {
        String plainName;
        String accountInfo;
        ResponsiveDisplayUtils.logDebug("AccountInfoSysAppImpl", " ------ getUserName ------ ");
        Account account = getAccount();
        if (account != null) {
            plainName = account.name;
        } else {
            plainName = null;
        }
        if (!encrypt) {
            return plainName;
        }
        // Read through getAccountInfo, so the type is null when there is no account, and then the
        // plain name, also null, is returned.
        String accountInfo2 = getAccountInfo("accountNameType");
        ResponsiveDisplayUtils.logDebug("AccountInfoSysAppImpl", "account name type is " + accountInfo2);
        if (!TextUtils.isEmpty(accountInfo2)) {
            // A missing or unrecognised type falls through to the plain name.
            if (accountInfo2.equals("phonenum")) {
                accountInfo = getAccountInfo("encryptPhone");
                return TextUtils.isEmpty(accountInfo) ? ViewAnimatorListenerAdapter.l(plainName) : accountInfo;
            }
            if (accountInfo2.equals("email")) {
                accountInfo = getAccountInfo("encryptEmail");
                return TextUtils.isEmpty(accountInfo) ? ViewAnimatorListenerAdapter.g(plainName) : accountInfo;
            }
        }
        return plainName;
    }

    @Override
    public boolean isLogin() {
        // Signed in means an account of the type exists; no token is checked.
        boolean loggedIn = true;
        if (getAccount() == null) {
            loggedIn = false;
        }
        ResponsiveDisplayUtils.logDebug("AccountInfoSysAppImpl", "account isLogin : " + loggedIn);
        return loggedIn;
    }

    @Override
    public String getAccountToken() {
        // Reads only the stored lowercase key, with none of the fallbacks in getVivoToken.
        return getAccountInfo("vivotoken");
    }

    /**
     * Opens the URL in an external viewer, in a new task when context is not an Activity. Start
     * failures are only printed.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(url)) {
            if (!(this.context instanceof Activity)) {
                // Starting an activity from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(Uri.parse(url));
            try {
                // Failures such as no app being able to handle the URL are printed rather than
                // thrown.
                this.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the class by name and calls its no-argument constructor. A missing class gives
     * IllegalArgumentException; a class that is not a GlideModule, or whose construction fails
     * reflectively, gives RuntimeException.
     */
    public static GlideModule instantiateModule(String className) {
        try {
            Class<?> cls = Class.forName(className);
            try {
                Object newInstance = cls.getDeclaredConstructor().newInstance();
                if (newInstance instanceof GlideModule) {
                    return (GlideModule) newInstance;
                }
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + newInstance);
            } catch (InstantiationException e) {
                // throwInstantiationError always throws, so the return null lines are never
                // reached; Java still needs a return to end each catch.
                throwInstantiationError(cls, e);
                return null;
            } catch (IllegalAccessException e2) {
                throwInstantiationError(cls, e2);
                return null;
            } catch (NoSuchMethodException e3) {
                throwInstantiationError(cls, e3);
                return null;
            } catch (InvocationTargetException e4) {
                throwInstantiationError(cls, e4);
                return null;
            }
        } catch (ClassNotFoundException e5) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e5);
        }
    }

    /**
     * Always throws, wrapping the reflective cause and naming the class in the message.
     */
    public static void throwInstantiationError(Class<?> cls, ReflectiveOperationException reflectiveOperationException) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, reflectiveOperationException);
    }
}
