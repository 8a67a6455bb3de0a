/*
 * Holds two parsed content URIs that share one provider authority: one for an accounts path and
 * one for an extras path.
 */
package account.info;

import android.net.Uri;

public final class AccountsUris {
    public static final Uri accountsUri = Uri.parse("content://com.evmerel.account.accounts.extras/accounts");
    public static final Uri extrasUri = Uri.parse("content://com.evmerel.account.accounts.extras/extras");
}
