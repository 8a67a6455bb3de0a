package account.core;

/** Told when the signed-in account signs out (registered with AccountLogin.registerAccountExitListener). */
public interface AccountExitListener {
    void onLogout();
}
