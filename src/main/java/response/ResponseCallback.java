package response;

/**
 * Hears a redirect (HTTP 300) answer to a request.
 */
public interface ResponseCallback {
    void onRedirect();
}
