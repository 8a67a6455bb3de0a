/*
 * Callback that receives a response state code together with its string payload.
 */
package listeners;

public interface DataResponseListener {
    void onDataResponse(int responseState, String data);
}
