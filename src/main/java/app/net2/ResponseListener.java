package app.net2;

import httpcore.ErrorCallback;

/**
 * Success counterpart to the error callback inherited from ErrorCallback.
 */
public interface ResponseListener extends ErrorCallback {
    void onSuccessResponse(Object obj);
}
