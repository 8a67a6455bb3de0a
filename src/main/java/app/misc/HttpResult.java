package app.misc;

/**
 * Outcome of an account HTTP request (RequestTask type 0): a body with code 200, or a failure code
 * (-1 request failed, -2 cancelled or not sent) with its exception.
 */
public final class HttpResult {
    public final int code;
    public final String body;
    public final Exception exception;

    public HttpResult(String body) {
        this.code = 200;
        this.body = body;
        this.exception = null;
    }

    public HttpResult(int code, Exception exception) {
        this.code = code;
        this.body = null;
        this.exception = exception;
    }
}
