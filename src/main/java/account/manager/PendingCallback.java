/*
 * Pairs a PasswordVerifyManager with the result map it must still deliver once account info, and
 * the token in it, arrives.
 */
package account.manager;

import java.util.HashMap;

public final class PendingCallback
{
    public final PasswordVerifyManager manager;
    public final HashMap params;

    public PendingCallback(PasswordVerifyManager manager, HashMap params)
    {
        this.manager = manager;
        this.params = params;
    }
}
