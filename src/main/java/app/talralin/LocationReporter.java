/*
 * Tracks the current network state and sends at most one POST per reset cycle. Changes arrive
 * through onStateChanged or onReset, and both call resetCache. resetCache clears the shared
 * caches, forgets the Wi-Fi hash and re-arms the static requestAllowed flag. getNetworkId returns
 * the state code, except in state 2 with location enabled and a context, where it returns a lazily
 * cached hash of the Wi-Fi SSID. reportLocation posts the app package once, then stays silent
 * until the next reset.
 */
package app.talralin;

import android.content.Context;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import frame.ClientConfig;

import org.json.JSONException;
import org.json.JSONObject;

import sa.CacheHolder;

import app.wrapper.MultiTypeHolder;


public final class LocationReporter implements ChangeListener {
    public static String cachedRegion = "";
    public static String cachedToken = "";
    public static String cachedAddress = "";

    public ClientConfig httpClient;
    public Context context;
    public boolean enabled;
    public String appPackage;
    /**
     * A value of -1 means the SSID hash has not been computed since the last reset.
     */
    public int wifiHash;
    /**
     * Static, so one report gate is shared by every instance. It is false after a report until
     * resetCache sets it back to true.
     */
    public static boolean requestAllowed;
    public int state;

    @Override
    public final void onStateChanged(int stateCode) {
        this.state = stateCode;
        resetCache();
    }

    @Override
    public final void onReset() {
        resetCache();
    }

    /**
     * Synchronized, so two callers cannot compute and store wifiHash at the same time.
     */
    public final synchronized int getNetworkId() {
        int state = this.state;
        if (state == 2) {
            ClientConfig config = this.httpClient;
            if (config != null && config.locationEnabled) {
                Context context = this.context;
                if (context != null) {
                    // The network is identified by the hash of the current Wi-Fi SSID.
                    if (wifiHash == -1) {
                        // Computed at most once per reset; an SSID whose hash is itself -1 is
                        // recomputed on every call.
                        wifiHash = DragCallback.getWifiSsid(context).hashCode();
                    }
                    return wifiHash;
                }
            }
        }
        // Any other state, or a missing config or context, returns the raw state, for example -1
        // for the default config.
        return state;
    }

    public final void reportLocation() {
        ClientConfig config = this.httpClient;
        if (config != null && config.locationEnabled && appPackage != null) {
            if (!requestAllowed) {
                return;
            }
            // Cleared before the request is built, so later calls return early until resetCache
            // runs.
            requestAllowed = false;
            JSONObject object = new JSONObject();
            // The body is {"source":1,"strAppPackage":<package>}. A JSONException is only printed,
            // and the partial object is still sent.
            try {
                object.put("source", 1);
                object.put("strAppPackage", appPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), object.toString());
            OkHttpClient client;
            // The shared client is built lazily under the holder's class lock with 8-second
            // connect and read timeouts, so every report reuses one client.
            synchronized (HttpClientHolder.class) {
                if (HttpClientHolder.client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(8L, unit);
                    builder.readTimeout(8L, unit);
                    HttpClientHolder.client = builder.build();
                }
                client = HttpClientHolder.client;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://service.example/location.do");
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();
            // enqueue sends asynchronously; the outcome goes to the MultiTypeHolder callback, not
            // back to this method.
            client.newCall(request).enqueue(new MultiTypeHolder(this, 18));
        }
    }

    public final void resetCache() {
        ConcurrentHashMap primaryCache = CacheHolder.primaryCache;
        if (primaryCache != null) {
            primaryCache.clear();
        }
        ConcurrentHashMap secondaryCache = CacheHolder.secondaryCache;
        if (secondaryCache != null) {
            secondaryCache.clear();
        }
        // Resetting wifiHash to -1 makes the next getNetworkId read the SSID again.
        wifiHash = -1;
        requestAllowed = true;
        cachedToken = "";
        cachedAddress = "";
        cachedRegion = "";
    }
}
