package account.core;

/**
 * Told when an account is signed in or out.
 */
public interface AccountUpdateListener {
    void onAccountUpdated();
}
