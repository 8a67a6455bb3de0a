/*
 * Sends one-shot GET and POST report requests on a Volley queue and records failed ones in an
 * UpCache keyed by URL. A single lazily built instance first sets a disk cache under external
 * storage, then start builds and starts the queue from that cache. Success callbacks remove the
 * URL's cache entry. Error callbacks either drop the entry or write an UpData holding the try
 * count, first failure time, request kind and POST params. uploadFailedRequests passes stored
 * entries to the cache's own resend method only while a network is connected, and destroy cancels
 * queued requests by tag.
 */
package com.vivo.weather.AdvertiseMent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;
import java.io.File;
import java.util.Map;

public class UpLoader {
    private static final int REQUEST_MAX_RETRIES = 1;
    private static final float REQUEST_BACKOFF_MULT = 1f;
    private static final int REQUEST_TIMEOUT_MS = 20 * 1000;
    private static final String mVolleyGetTag = "uploader_get";
    private static final String mVolleyPostTag = "uploader_post";
    public static final String TAG = "UpLoader";
    private static UpLoader sInstance;
    /**
     * Directory for stored failed uploads, resolved once at class load from the external storage
     * root.
     */
    public static final String DEFAULT_CACHE_PATH = Environment.getExternalStorageDirectory() + "/" + "internetComponent" + "/" + "WeatherUpLoader";
    /**
     * Null until setDefaultPolicy is called; getDefalutPolicy then supplies a fresh
     * DefaultUpPolicy.
     */
    UpPolicy mDefaultPolicy;
    /**
     * Keyed by request URL, so repeated reports of one URL share a single entry and its try count.
     */
    UpCache<UpData> mCache;
    /**
     * Built and started once by start, and the queue whose tagged requests destroy cancels.
     */
    RequestQueue mQueue;
    Context mContext;

    private UpLoader() {
        Looper.getMainLooper();
        Looper.myLooper();
        // The cache is set before start because start passes getCache() to newRequestQueue.
        setCache(new DefaultUpCache(new File(DEFAULT_CACHE_PATH)));
        start(WeatherApplication.getInstance());
    }

    /**
     * Synchronized so concurrent first calls build only one instance; destroy does not clear it,
     * so later calls return the same object.
     */
    public synchronized static UpLoader getInstance() {
        if (sInstance == null) {
            sInstance = new UpLoader();
        }
        return sInstance;
    }

    /**
     * While no policy is set, returns a new DefaultUpPolicy on every call without storing it.
     */
    UpPolicy getDefalutPolicy() {
        if (mDefaultPolicy == null) {
            return new DefaultUpPolicy();
        }
        return mDefaultPolicy;
    }

    public void setDefaultPolicy(UpPolicy policy) {
        mDefaultPolicy = policy;
    }

    UpCache<UpData> getCache() {
        return mCache;
    }

    public void setCache(UpCache<UpData> cacheinstance) {
        mCache = cacheinstance;
    }

    /**
     * Calling again only replaces the context; the queue is built only while mQueue is null.
     */
    public void start(Context contex) {
        mContext = contex.getApplicationContext();
        if (getDefalutPolicy() == null) {
            mDefaultPolicy = new DefaultUpPolicy();
        }
        if (mQueue == null) {
            mQueue = WeatherApplication.getInstance().newRequestQueue(getCache());
            mQueue.start();
        }
        if (getCache() == null) {
            mCache = new DefaultUpCache(new File(DEFAULT_CACHE_PATH));
        }
    }

    public void get(String url) {
        get(url, getDefalutPolicy(), 0);
    }

    public void get(final String url, final int type) {
        get(url, getDefalutPolicy(), type);
    }

    /**
     * Empty URLs and a missing queue are logged with a stack trace and dropped without touching
     * the cache.
     */
    public void get(final String url, final UpPolicy policy, final int type) {
        if (TextUtils.isEmpty(url)) {
            WeatherLog.v(TAG, "attempt to get a invalid url !!!", new Throwable());
            return;
        }
        if (mQueue == null) {
            WeatherLog.v(TAG, "attempt to add to null queue !!!", new Throwable());
            return;
        }
        WeatherAdDataCollect.dumpMaiDianInfo(url);
        StringRequest request = new StringRequest(url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Delivered, so any stored failure for this URL is cleared and not sent again.
                if (mCache.get(url) != null) {
                    mCache.remove(url);
                }
                WeatherLog.d(TAG, "perform upload success!");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Type 2 failures are dropped without being stored or counted.
                if (type == 2){
                    mCache.remove(url);
                    return;
                }
                // An ad request whose error still carries a status from 200 to 399, for example
                // 302, counts as delivered and its entry is removed.
                if(type == UpData.TYPE_AD && error != null && error.networkResponse != null){
                    int statusCode = error.networkResponse.statusCode;
                    WeatherLog.d(TAG,"UpData.TYPE_AD statusCode " + statusCode);
                    if(statusCode >= 200 && statusCode < 400){
                        mCache.remove(url);
                        return;
                    }
                }
                // An ad URL that already has a stored try is removed instead of stored again: the
                // first failure stores tryNum 1, and the next failure of that URL deletes it.
                if (mCache.get(url) != null) {
                    UpData ds = mCache.get(url);
                    if (ds.tryNum >= 1 && ds.type == UpData.TYPE_AD) {
                        mCache.remove(url);
                        return;
                    }
                }
                // Other failures rewrite the entry: an existing entry with tryNum 2 becomes tryNum
                // 3 and keeps its original failTime, so age counts from the first failure; a new
                // entry starts at 1 with the current time and the given type.
                UpData upData = new UpData();
                if (mCache.get(url) != null) {
                    WeatherLog.d(TAG, "upload error ! update cache in disk " + error);
                    UpData oldData = mCache.get(url);
                    upData.tryNum = oldData.tryNum + 1;
                    upData.failTime = oldData.failTime;
                } else {
                    WeatherLog.d(TAG, "upload error ! put cache in disk " + error);
                    upData.tryNum = 1;
                    upData.failTime = System.currentTimeMillis();
                    upData.type = type;
                }
                upData.url = url;
                // 0 marks a GET entry; post stores 1.
                upData.requestType = 0;
                mCache.put(url, upData);
                WeatherLog.d(TAG, "perform upload faulure: ");
            }
        });
        // Ad GETs wait up to 20 s with no Volley retries; other types keep the request's default
        // retry policy.
        if (type == UpData.TYPE_AD) {
            request.setRetryPolicy(new DefaultRetryPolicy(
                    REQUEST_TIMEOUT_MS,
                    0,
                    REQUEST_BACKOFF_MULT));
        }
        // The shared tag lets destroy cancel every pending GET in one call.
        request.setTag(mVolleyGetTag);
        mQueue.add(request);
    }

    public void post(final String url, final Map<String, String> params) {
        post(url, params, getDefalutPolicy());
    }

    /**
     * Needs start to have built mQueue first; every failure here is stored, with no type-based
     * dropping.
     */
    public void post(final String url, final Map<String, String> params, final UpPolicy policy) {
        // 1 is the POST request method
        StringRequest request = new StringRequest(1, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (mCache.get(url) != null) {
                            mCache.remove(url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Counting follows get: tryNum goes up by one and failTime stays at the
                        // first failure; params and requestType 1 are kept so the entry records
                        // the POST body.
                        UpData upData = new UpData();
                        if (mCache.get(url) != null) {
                            WeatherLog.d(TAG, "upload error ! update cache in disk " + error);
                            UpData oldData = mCache.get(url);
                            upData.tryNum = oldData.tryNum + 1;
                            upData.failTime = oldData.failTime;
                        } else {
                            WeatherLog.d(TAG, "upload error ! put cache in disk " + error);
                            upData.tryNum = 1;
                            upData.failTime = System.currentTimeMillis();
                        }
                        upData.url = url;
                        upData.requestType = 1;
                        upData.params = params;
                        mCache.put(url, upData);
                    }
                });
        request.setTag(mVolleyPostTag);
        mQueue.add(request);
    }

    /**
     * Does nothing while offline; mContext must already be set by start.
     */
    public void uploadFailedRequests() {
        if (isConnect(mContext)) {
            mCache.uploadFailedRequests(getDefalutPolicy());
        }
    }

    /**
     * Online only when an active network exists and reports CONNECTED; a missing
     * ConnectivityManager counts as offline.
     */
    private static boolean isConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo anInfo = connectivityManager.getActiveNetworkInfo();
            return anInfo != null && anInfo.isConnected() && anInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * Clears the cache's in-memory state and cancels requests tagged by get and post; the queue
     * and singleton remain, so later calls reuse them.
     */
    public void destroy() {
        if (mCache != null) {
            mCache.clearMemory();
        }
        if (mQueue != null) {
            mQueue.cancelAll(mVolleyGetTag);
            mQueue.cancelAll(mVolleyPostTag);
        }
    }
}
