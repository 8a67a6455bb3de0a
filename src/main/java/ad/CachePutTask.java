package ad;

import com.vivo.weather.utils.WeatherLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs on the upload cache's worker thread: writes one failed upload to its file in the cache
 * folder and keeps it in memory, so it is sent again later. A write that fails drops the file.
 */
public final class CachePutTask implements Runnable {
    public final UploadCache cache;
    public final String url;
    public final UploadEntry entry;

    public CachePutTask(UploadCache cache, String url, UploadEntry entry) {
        this.cache = cache;
        this.url = url;
        this.entry = entry;
    }

    @Override
    public final void run() {
        if (!cache.cacheDir.exists() && !cache.cacheDir.mkdirs()) {
            WeatherLog.e("UpLoader-DefaultUpCache", "Unable to create cache dir: " + cache.cacheDir.getAbsolutePath());
            return;
        }
        File file = new File(cache.cacheDir, UploadCache.getFilenameForKey(url));
        boolean written = false;
        try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
            written = UploadCache.writeEntry(stream, entry);
        } catch (IOException e) {
            WeatherLog.e("UpLoader-DefaultUpCache", "put " + url + " failed: " + e.getMessage());
        }
        if (!written) {
            file.delete();
            return;
        }
        entry.size = file.length();
        cache.put(url, entry);
    }
}
