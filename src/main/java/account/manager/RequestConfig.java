package account.manager;

/**
 * What an account info request (app.misc.RequestTask type 0) reports back to: the manager, the
 * open id (tag), the user id (key) and the token (value) it was sent with. type 0 is the request
 * with the current token, 1 the one that validates an old SDK token.
 */
public final class RequestConfig {
    public final AccountInfoManager manager;
    public final String tag;
    public final String key;
    public final String value;
    public final int type;

    public RequestConfig(AccountInfoManager manager, String tag, String key, String value, int type) {
        this.manager = manager;
        this.tag = tag;
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
