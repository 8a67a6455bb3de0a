/*
 * Volley error listener that also receives a successful result as an Object.
 */
package app.net2;

import com.android.volley.Response.ErrorListener;

public interface ResponseListener extends ErrorListener {
    void onSuccessResponse(Object obj);
}
