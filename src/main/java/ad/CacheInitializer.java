/*
 * Volley Cache that the shared upload RequestQueue is built with. Volley calls initialize on its
 * cache dispatcher thread once the queue starts. That call reads every saved upload record under
 * UploadCache.cacheDir into memory. If the active network is connected, it then posts a retry pass
 * to the cache's worker thread.
 */
package ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import account.AccountInfoNonSysAppImpl;
import com.vivo.weather.utils.WeatherLog;
import com.android.volley.Cache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Queue cache adapter. put, get, remove, invalidate and clear do nothing; only initialize does work, loading saved
 * entries into UploadCache.
 */
public final class CacheInitializer implements Cache {

    /**
     * Store that receives the loaded records; Uploader assigns it before building the queue, and
     * initialize reads it without a null check.
     */
    public UploadCache cache;

    @Override
    public void put(String key, Cache.Entry entry) {
    }

    @Override
    public Cache.Entry get(String key) {
        // A null entry is a miss for Volley, so every upload request goes to the network and no
        // response is ever served from here.
        return null;
    }

    @Override
    public void remove(String key) {
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
        // Disk reads follow, so a call from the main thread is rejected; Volley's cache dispatcher
        // thread is the usual caller.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("operation in main thread forbidden!!!");
        }
        // A missing directory is only created, because it holds no saved records to load.
        if (!cache.cacheDir.exists()) {
            if (!cache.cacheDir.mkdirs()) {
                WeatherLog.e("UpLoader-DefaultUpCache", "Unable to create cache dir: "
                        + cache.cacheDir.getAbsolutePath());
            }
        } else {
            File[] files = cache.cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    BufferedInputStream fis = null;
                    try {
                        fis = new BufferedInputStream(new FileInputStream(file));
                        // readEntry throws IOException on a wrong header or a truncated record,
                        // and the catch deletes that file so it is not read again at the next
                        // start.
                        UploadEntry entry = UploadCache.readEntry(fis);
                        // The size comes from the file length and feeds UploadCache.totalSize
                        // through put.
                        entry.size = file.length();
                        WeatherLog.i("UpLoader-DefaultUpCache", "initialize put " + entry);
                        cache.put(entry.url, entry);
                    } catch (IOException e) {
                        if (file != null) {
                            file.delete();
                        }
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }
                // The retry step below checks this flag on the Uploader's cache before it
                // schedules anything.
                cache.initialized = true;

                // 网络可用时重新上传失败的请求
                Uploader instance = Uploader.getInstance();
                if (instance != null) {
                    ConnectivityManager connManager = (ConnectivityManager) instance.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connManager != null) {
                        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // Only a connected active network schedules the retry; otherwise
                            // nothing more happens here.
                            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                                UploadCache uploadCache = instance.cache;
                                AccountInfoNonSysAppImpl networkSetting = new AccountInfoNonSysAppImpl();
                                WeatherLog.i("UpLoader-DefaultUpCache", "attampt uploadFailedRequests");
                                if (uploadCache.initialized) {
                                    // The retry runs as CacheMaintenanceTask mode 0 on the cache's
                                    // worker thread, not on this dispatcher thread.
                                    uploadCache.workerHandler.post(
                                            new CacheMaintenanceTask(uploadCache, networkSetting, 0));
                                } else {
                                    WeatherLog.i("UpLoader-DefaultUpCache",
                                            "cache not ready wait untill initialize finished");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
