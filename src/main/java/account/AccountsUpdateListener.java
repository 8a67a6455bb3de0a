/*
 * Turns Android account-change callbacks into one onAccountUpdated notification, tracking whether
 * an account of type BBKOnLineService is present. The accounts field is null before the first
 * callback, then holds an empty array for absent or a one-element array for present. The callback
 * fires when the account goes from absent to present or from present to absent, and on the first
 * callback only when notifyOnChange is set.
 */
package account;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

import account.core.AccountUpdateListener;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

public final class AccountsUpdateListener implements OnAccountsUpdateListener {
    public Account[] accounts;
    public AccountUpdateListener callback;
    public boolean notifyOnChange;

    @Override
    public final void onAccountsUpdated(Account[] accountArr) {
        ResponsiveDisplayUtils.logInfo("AMLoginPresenter", "onAccountsUpdated ...");
        // pick the first account of the system account type
        Account account = null;
        for (Account candidate : accountArr) {
            if ("BBKOnLineService".equals(candidate.type)) {
                ResponsiveDisplayUtils.logDebug("AMLoginPresenter", "-------currentLogin Type is account-------");
                account = candidate;
                break;
            }
        }
        // Non-null only in the cases that notify.
        Account[] changedAccounts = null;
        Account[] accountArr2 = this.accounts;
        if (accountArr2 == null) {
            if (account != null) {
                this.accounts = new Account[]{account};
            } else {
                this.accounts = new Account[0];
            }
            if (this.notifyOnChange) {
                changedAccounts = this.accounts;
            }
        } else if (accountArr2.length == 0) {
            if (account != null) {
                changedAccounts = new Account[]{account};
                this.accounts = changedAccounts;
            }
        } else if (account == null) {
            changedAccounts = new Account[0];
            this.accounts = changedAccounts;
        } else {
            // Present stays present without notifying, even when the account found differs from
            // the stored one.
            this.accounts = new Account[]{account};
        }
        if (changedAccounts == null) {
            return;
        }
        AccountUpdateListener accountUpdateListener = this.callback;
        if (accountUpdateListener != null) {
            accountUpdateListener.onAccountUpdated();
        }
    }
}
