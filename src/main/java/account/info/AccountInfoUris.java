/*
 * Holds one parsed content URI constant for an account info provider path.
 */
package account.info;

import android.net.Uri;

public final class AccountInfoUris {
    public static final Uri accountInfoUri = Uri.parse("content://com.evmerel.account.accountinfo/accountinfo");
}
