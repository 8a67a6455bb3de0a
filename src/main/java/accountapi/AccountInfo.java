package accountapi;

/**
 * What the app reads of the signed-in account, whichever account service answers (the system
 * account app, the account app over AIDL, the passport SDK, or none).
 */
public interface AccountInfo {
    String getOpenId();

    String getUuid();

    String getAccountRegionCode();

    String getVivoToken();

    String getUserName(boolean encrypt);

    boolean isLogin();

    String getAccountToken();
}
