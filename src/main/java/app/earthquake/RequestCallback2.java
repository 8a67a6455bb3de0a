/*
 * Callback for a request outcome: onSuccess carries no data, while onError receives the Volley
 * error.
 */
package app.earthquake;

import com.android.volley.VolleyError;

public interface RequestCallback2
{
    void onSuccess();

    void onError(VolleyError volleyError);
}
