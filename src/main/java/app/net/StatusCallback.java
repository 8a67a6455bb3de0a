/*
 * Callback that receives either a result object or a numeric status with a message.
 */
package app.net;

public interface StatusCallback {
    void onResult(Object result);

    void onStatus(int code, String message);
}
