package account.api;

/**
 * The account values the app asks AccountManagerProxy for (each cached for a while by the proxy).
 */
public interface AccountManager {
    String getOpenId();

    String getUuid();

    String getRegionCode();

    String getAuthToken();

    String getAccountInfo(boolean forceRefresh);

    boolean isLogin();

    String getVivoToken();
}
