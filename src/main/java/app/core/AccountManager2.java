/*
 * Keeps process-wide account state: a holder whose target is treated as a HostAccountManager, a
 * fixed image option set for user avatars, and a list of listener entries. getAccountInfo and
 * isLoggedIn both read accountHolder and call init() on its target before reading any of its
 * fields. With no holder, they fall back to an empty mode-0 QueryBuilder or to false. getListeners
 * returns a fresh snapshot of the listeners that are still reachable.
 */
package app.core;

import com.quadedor.news.bundle.R;
import com.quadedor.news.bundle.account.HostAccountManager;

import account.proxy.AccountManagerProxy;

import app.core2.MultiRoleHandler;
import app.ui.image.ImageOptions;
import app.ui.image.ImageOptionsBuilder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccountManager2 {
    /**
     * Null until assigned elsewhere; both query methods treat null as having no account.
     */
    public static MultiRoleHandler accountHolder;
    public static final ImageOptions accountConfig;
    public static final CopyOnWriteArrayList listeners;

    static {
        // Avatar images are center-cropped, fitted to width and bordered, and the default user
        // icon serves as both placeholder and error image.
        ImageOptionsBuilder builder = new ImageOptionsBuilder();
        builder.centerCrop = true;
        builder.fitWidth = true;
        builder.hasBorder = true;
        builder.errorId = builder.placeholderId = R.drawable.kn_base_default_user_icon;
        accountConfig = builder.build();
        // Entries are read back as WeakReference, so anything added here must be one or
        // getListeners throws ClassCastException.
        listeners = new CopyOnWriteArrayList();
    }

    public static QueryBuilder getAccountInfo() {
        QueryBuilder accountInfo;
        MultiRoleHandler holder = AccountManager2.accountHolder;
        if(holder == null) {
            // A bare mode-0 builder with all fields null stands in for account info when no holder
            // is set.
            accountInfo = new QueryBuilder(0);
        }
        else {
            ((HostAccountManager)holder.target).init();
            // init() runs first so accountInfo is read only after the manager has been
            // initialised.
            accountInfo = ((HostAccountManager)holder.target).accountInfo;
        }

        return accountInfo;
    }

    public static CopyOnWriteArrayList getListeners() {
        CopyOnWriteArrayList result = new CopyOnWriteArrayList();
        if(AccountManager2.listeners != null) {
            Iterator iterator = AccountManager2.listeners.iterator();
            while(iterator.hasNext()) {
                // Iterating a copy-on-write list walks a snapshot, so listeners added or removed
                // meanwhile do not disturb this loop.
                Reference reference = (WeakReference)iterator.next();
                // Cleared references are skipped but stay in the list; only the result leaves them
                // out.
                if(reference.get() != null) {
                    result.add(reference.get());
                }
            }
        }

        return result;
    }

    /**
     * Logged in only when a holder exists, its account SDK is present, its needsRefresh flag is
     * clear, and the proxy reports a login. Any exception from the proxy yields false.
     */
    public static boolean isLoggedIn() {
        MultiRoleHandler holder = AccountManager2.accountHolder;
        if(holder != null) {
            ((HostAccountManager)holder.target).init();
            // The manager is read again after init() so the accountSdk and needsRefresh checks see
            // its initialised state.
            HostAccountManager manager = (HostAccountManager)holder.target;
            if(manager.accountSdk != null && !manager.needsRefresh) {
                try {
                    if(AccountManagerProxy.getInstance().isLogin()) {
                        return true;
                    }
                }
                catch(Exception ignored) {
                    // a failing account query counts as logged out
                }
            }
        }

        return false;
    }
}
