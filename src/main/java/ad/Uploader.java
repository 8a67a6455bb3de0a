/*
 * Lazily built singleton that sends uploads through Volley and keeps failed ones in an
 * UploadCache. The constructor places that cache under the app's external documents directory. It
 * reuses the RequestQueue stored on the application, or creates one backed by a CacheInitializer.
 * Starting the queue makes Volley load the saved records off the main thread. upload queues a
 * GzipStringRequest whose UploadCallback listeners update the cache, and reset clears the cache,
 * stops its worker thread and cancels the tagged requests.
 */
package ad;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import f1.GzipStringRequest;

import java.io.File;

public final class Uploader {
    private static final String TAG = "UpLoader";
    private static final String REQUEST_TAG = "uploader_get";
    private static final String REQUEST_TAG_POST = "uploader_post";

    /**
     * The constructor replaces this with a path under getExternalFilesDir.
     */
    public String directory = Environment.getExternalStorageDirectory()
            + "/internetComponent/WeatherUpLoader";
    // queue for sending requests.
    public RequestQueue queue;
    public UploadCache cache;
    public final Context context;

    public static Uploader instance;

    public Uploader() {
        Looper.getMainLooper();
        Looper.myLooper();
        directory = WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                + "/internetComponent/WeatherUpLoader";
        File rootDir = new File(directory);
        cache = new UploadCache(rootDir);
        context = WeatherApplication.instance.getApplicationContext();
        if (queue == null) {
            WeatherApplication application = WeatherApplication.instance;
            UploadCache uploadCache = cache;
            // The queue and its CacheInitializer are created once per application, so a later
            // Uploader reuses them and their cache stays the first instance's UploadCache.
            if (application.uploaderQueue == null) {
                HurlStack stack = new HurlStack();
                BasicNetwork network = new BasicNetwork(stack);
                CacheInitializer initializer = new CacheInitializer();
                initializer.cache = uploadCache;
                application.uploaderQueue = new RequestQueue(initializer, network);
            }
            queue = application.uploaderQueue;
            // Volley's start stops any running dispatchers before starting new ones, so calling it
            // on a reused queue restarts them.
            queue.start();
        }
        if (cache == null) {
            directory = WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    + "/internetComponent/WeatherUpLoader";
            rootDir = new File(directory);
            cache = new UploadCache(rootDir);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static Uploader getInstance() {
        if (instance == null) {
            instance = new Uploader();
        }
        return instance;
    }

    public void reset() {
        if (cache != null) {
            if (cache.entries != null && cache.entries.size() > 0) {
                cache.entries.clear();
            }
            cache.totalSize = 0;
            if (cache.workerThread != null) {
                // Once the thread has quit, tasks posted to workerHandler no longer run, so this
                // cache's puts and removals stop working.
                cache.workerThread.quit();
            }
        }
        if (queue != null) {
            // Only requests with these tags are cancelled; upload tags every request with
            // REQUEST_TAG.
            queue.cancelAll(REQUEST_TAG);
            queue.cancelAll(REQUEST_TAG_POST);
        }
    }

    public void upload(int type, String url) {
        if (TextUtils.isEmpty(url)) {
            WeatherLog.w(TAG, "attempt to get a invalid url !!!", new Throwable());
            return ;
        }
        if (queue == null) {
            WeatherLog.w(TAG, "attempt to add to null queue !!!", new Throwable());
            return ;
        }
        // The success listener always gets type 0, and the error listener gets the caller's type,
        // which decides how UploadCallback handles a failure.
        GzipStringRequest request = new GzipStringRequest(url,
                new UploadCallback(0, this, url),
                new UploadCallback(type, this, url));
        // Only type 1 gets the 20-second timeout, with zero retries and a backoff multiplier of
        // 1.0.
        if (type == 1) {
            // 广告上报配置20s超时
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        }
        request.setTag(REQUEST_TAG);
        queue.add(request);
    }
}
