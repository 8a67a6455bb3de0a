package account;

import android.net.Uri;

public final class AccountConstants {
    /**
     * Uri.parse does not check that a provider exists behind this URI.
     */
    public static final Uri recoveryAccountInfoUri = Uri.parse("content://com.evmerel.account.accountinfo/recoveryAccountInfo");

    static {
        // parsed, but the result is not kept
        Uri.parse("content://com.evmerel.account.accountinfo/reinstallRomAccountInfo");
    }
}
