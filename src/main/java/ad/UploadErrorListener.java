/*
 * Error listener for uploads that carry parameters. It builds an entry with requestType 1 and the
 * given params. tryNum is one more than the stored entry's, or 1 with the current time when none
 * exists. The entry is posted as a CachePutTask to the cache's worker thread.
 */
package ad;

import com.android.volley.VolleyError;
import com.vivo.weather.utils.WeatherLog;
import com.android.volley.Response.ErrorListener;
import java.util.Map;

public final class UploadErrorListener implements ErrorListener {

    public final Uploader uploader;
    public final String url;
    public final Map params;

    public UploadErrorListener(Uploader uploader, String url, Map params) {
        this.uploader = uploader;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        UploadEntry cache = new UploadEntry();
        if (uploader.cache.get(url) != null) {
            WeatherLog.d("UpLoader", "upload error ! update cache in disk " + error);
            UploadEntry oldEntry = uploader.cache.get(url);
            cache.tryNum = oldEntry.tryNum + 1;
            // Keeping the old lastFailTime means it always holds the first failure, not the latest
            // one.
            cache.lastFailTime = oldEntry.lastFailTime;
        } else {
            WeatherLog.d("UpLoader", "upload error ! put cache in disk " + error);
            cache.tryNum = 1;
            cache.lastFailTime = System.currentTimeMillis();
        }
        cache.url = url;
        cache.requestType = 1;
        cache.params = params;

        CachePutTask task = new CachePutTask(uploader.cache, url, cache);
        uploader.cache.workerHandler.post(task);
    }

}
