package ad;

import com.vivo.weather.utils.WeatherLog;

import java.io.File;
import java.util.ArrayList;

import cityadd.ConnectionCloseRequest;

/**
 * Work of the upload cache's worker thread, by mode. 1: forget one upload (arg is its url) and
 * delete its file. 0: send every cached upload again (arg is the caller's upload settings):
 * GETs (requestType 0) through Uploader.upload, those with params (requestType 1) as POSTs.
 */
public final class CacheMaintenanceTask implements Runnable {
    public final UploadCache cache;
    public final Object arg;
    public final int mode;

    public CacheMaintenanceTask(UploadCache cache, Object arg, int mode) {
        this.cache = cache;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 1) {
            String url = (String) this.arg;
            UploadEntry removed = cache.entries.remove(url);
            if (removed != null) {
                cache.totalSize -= removed.size;
            }
            File file = new File(cache.cacheDir, UploadCache.getFilenameForKey(url));
            if (file.exists() && !file.delete()) {
                WeatherLog.e("UpLoader-DefaultUpCache", "could not delete cache entry of " + url);
            }
            return;
        }
        Uploader uploader = Uploader.getInstance();
        for (UploadEntry entry : new ArrayList<>(cache.entries.values())) {
            if (entry.url == null) {
                continue;
            }
            if (entry.requestType == 1) {
                uploader.queue.add(new ConnectionCloseRequest(null, entry.url, new UploadCallback(0, uploader, entry.url),
                        new UploadErrorListener(uploader, entry.url, entry.params), entry.params, 0));
            } else {
                uploader.upload(entry.type, entry.url);
            }
        }
    }
}
