/*
 * Volley callbacks for requests sent by Uploader.upload, which passes one instance with type 0 as
 * the success listener and one with the caller's type as the error listener. A success removes any
 * cached entry for the URL. A failure drops the entry for type 2, for a type 1 response with
 * status 200–399, or when a stored type 1 entry has already been tried. Any other failure posts a
 * CachePutTask that stores a new entry.
 */
package ad;

import com.android.volley.VolleyError;
import com.vivo.weather.utils.WeatherLog;
import pager.StringHelper;
import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
public final class UploadCallback implements Listener, ErrorListener {

    public final int type;
    public final Uploader uploader;
    public final String url;

    public UploadCallback(int type, Uploader uploader, String url) {
        this.type = type;
        this.uploader = uploader;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (type == 2) {
            uploader.cache.remove(url);
            return ;
        }
        // For type 1, a response with a 2xx or 3xx status still counts as delivered; a 302, for
        // example, removes the entry instead of retrying it.
        if (type == 1 && error != null && error.networkResponse != null) {
            int code = error.networkResponse.statusCode;
            StringHelper.logAppendedInt(new StringBuilder("UpData.TYPE_AD statusCode "), code, "UpLoader");
            if (code >= 200 && code < 400) {
                uploader.cache.remove(url);
                return ;
            }
        }
        UploadEntry cache = uploader.cache.get(url);
        if (cache != null && cache.tryNum >= 1) {
            if (cache.type == 1) {
                uploader.cache.remove(url);
                return ;
            }
        }
        // The new entry replaces the stored one: tryNum goes up by one (2 becomes 3) and the first
        // failure time is kept, while a first failure starts at 1 with the current time.
        cache = new UploadEntry();
        if (uploader.cache.get(url) != null) {
            WeatherLog.d("UpLoader", "upload error ! update cache in disk " + error);
            UploadEntry oldEntry = uploader.cache.get(url);
            cache.tryNum = oldEntry.tryNum + 1;
            cache.lastFailTime = oldEntry.lastFailTime;
        } else {
            WeatherLog.d("UpLoader", "upload error ! put cache in disk " + error);
            cache.tryNum = 1;
            cache.lastFailTime = System.currentTimeMillis();
            cache.type = type;
        }
        cache.url = url;
        // Entries stored here get 0, while UploadErrorListener stores 1 together with the request
        // params.
        cache.requestType = 0;
        UploadCache uploadCache = uploader.cache;
        uploadCache.workerHandler.post(new CachePutTask(uploadCache, url, cache));
        WeatherLog.d("UpLoader", "perform upload faulure: ");
    }

    @Override
    public void onResponse(Object response) {
        String url = (String) response;
        handleSuccess();
    }


    public void handleSuccess() {
        UploadEntry cache = uploader.cache.get(url);
        if (cache != null) {
            uploader.cache.remove(url);
        }
        if (type == 0) {
            WeatherLog.d("UpLoader", "perform upload success!");
        }
    }

}
