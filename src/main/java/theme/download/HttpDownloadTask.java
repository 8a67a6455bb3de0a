/*
 * Downloads one file from url into the app's files directory under "vivoWeather", resuming a
 * partial file with an HTTP Range request. It reports start, progress, pause, completion or
 * failure to its listener, which is cast to ThemeDownloadListener. When contentLength is not
 * positive it first asks the server for the size. It skips the transfer when the file on disk
 * already has that size. Setting cancelled from another thread stops the read loop and reports a
 * pause, and the listener is cleared at the end so the finished task sends no further callbacks.
 */
package theme.download;

import app.theme.ThemeDownloadListener;

import android.content.ContentValues;
import android.text.TextUtils;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.CustomDownloadButton;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import pager.StringHelper;

public final class HttpDownloadTask implements Runnable {
    /**
     * Checked after every read; volatile so a write from another thread is seen by the download
     * thread.
     */
    public volatile boolean cancelled;
    /**
     * Expected size in bytes; zero or less means unknown and triggers a size request to the
     * server.
     */
    public long contentLength;
    public DownloadCallback listener;
    public String url;

    @Override
    public final void run() {
        String downloadUrl = this.url;
        // With a listener present, an empty URL is reported as a failure and the task returns.
        if (TextUtils.isEmpty(downloadUrl)) {
            DownloadCallback downloadCallback = this.listener;
            if (downloadCallback != null) {
                ((ThemeDownloadListener) downloadCallback).downloadFailed("download url is empty");
                return;
            }
        }
        // Any URL that does not begin with "http" is rejected the same way.
        if (!downloadUrl.startsWith("http") && !downloadUrl.startsWith("https")) {
            DownloadCallback downloadCallback = this.listener;
            if (downloadCallback != null) {
                ((ThemeDownloadListener) downloadCallback).downloadFailed("download url not start with http or https");
                return;
            }
        }
        DownloadCallback downloadCallback = this.listener;
        if (downloadCallback != null) {
            // mark the theme as downloading and remember it in the theme table
            ThemePreviewActivity activity = ((ThemeDownloadListener) downloadCallback).activity;
            CustomDownloadButton downloadButton = activity.downloadButton;
            if (downloadButton.state != 1) {
                downloadButton.state = 1;
            }
            WeatherLog.debug("ThemePreviewActivity", "onDownloadStart");
            if (activity.database != null) {
                ContentValues values = new ContentValues();
                values.put("themeId", activity.themeId);
                values.put("name", activity.theme.getName());
                values.put("description", activity.theme.getDescription());
                // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that conflicts with this insert
                // is replaced instead of causing an error.
                activity.database.insertWithOnConflict("theme", null, values, 5);
            }
        }
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        File file = new File(WeatherApplication.instance.getFilesDir().getAbsolutePath(), "vivoWeather");
        // mkdirs also returns false when the directory already exists; createNewFile then finds
        // the path taken and does nothing.
        if (!file.mkdirs()) {
            try {
                file.createNewFile();
            } catch (IOException unused) {
            }
        }
        String savePath = file.getAbsolutePath();
        WeatherLog.debug("HttpDownloadTask", "savePath-> " + savePath);
        File targetFile = new File(StringHelper.concatTwo(savePath, fileName));
        long totalLength = this.contentLength;
        if (totalLength <= 0) {
            // size unknown: ask the server, 0 if that fails
            totalLength = 0;
            URLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                if (connection != null) {
                    connection.connect();
                    WeatherLog.error("HttpDownloadTask", "getContentLength " + connection.getContentLength());
                    // getContentLength returns -1 when the server sends no length, so totalLength
                    // can end up negative and progress is then never computed.
                    totalLength = connection.getContentLength();
                }
            } catch (IOException e) {
                WeatherLog.errorWithException("HttpDownloadTask", "getContentLength IOException", e);
            } finally {
                // Only the input stream is closed here; an IOException from getInputStream, for
                // example on an error status, is logged and ignored.
                if (connection != null) {
                    try {
                        InputStream inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        WeatherLog.errorWithException("HttpDownloadTask", "inputStream IOException", e);
                    }
                }
            }
        }
        long downloadedLength;
        // The length of an existing file becomes the resume offset. If it equals the expected
        // size, completion is reported without any transfer; for example, a 2048-byte file with
        // totalLength 2048 finishes at once.
        if (targetFile.exists()) {
            downloadedLength = targetFile.length();
            WeatherLog.debug("HttpDownloadTask", CommonUtils.buildLogString("downloadLength ", downloadedLength, ", filezise ").append(totalLength).toString());
            if (totalLength == downloadedLength) {
                downloadCallback = this.listener;
                if (downloadCallback != null) {
                    ((ThemeDownloadListener) downloadCallback).downloadComplete(targetFile.getAbsolutePath());
                    return;
                }
            }
        } else {
            downloadedLength = 0;
        }
        HttpURLConnection httpURLConnection = null;
        BufferedInputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            httpURLConnection.setRequestMethod("GET");
            // resume after the bytes already on disk
            httpURLConnection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
            httpURLConnection.connect();
            randomAccessFile = new RandomAccessFile(targetFile, "rw");
            // A 200 status means the server ignored Range and is sending the whole file, so the
            // offset and file are reset. For example, with 500 bytes on disk a 200 reply empties
            // the file, while a 206 reply keeps the offset at 500.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                downloadedLength = 0;
                randomAccessFile.setLength(0);
            }
            // Writes continue where the partial file ends, matching the Range start, so earlier
            // bytes are kept; a full-body response starts the file over.
            randomAccessFile.seek(downloadedLength);
            byte[] buffer = new byte[1024];
            inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            // Progress stays 0 for every chunk when the total size is unknown.
            float progress = 0.0f;
            while (true) {
                int read = inputStream.read(buffer);
                // When cancellation is seen, the chunk just read is dropped, so the file length
                // still matches downloadedLength for the next resume.
                if (read == -1 || this.cancelled) {
                    break;
                }
                randomAccessFile.write(buffer, 0, read);
                downloadedLength += (long) read;
                if (totalLength > 0) {
                    // downloadedLength includes the resumed bytes, so progress reflects the whole
                    // file. For example, 512 of 2048 bytes gives 25.0.
                    progress = downloadedLength * 1.0f / totalLength * 100.0f;
                }
                downloadCallback = this.listener;
                if (downloadCallback != null) {
                    ((ThemeDownloadListener) downloadCallback).downloadProgress(progress);
                }
            }
            // A paused download leaves the partial file in place, so a later run resumes from its
            // length.
            if (this.cancelled) {
                downloadCallback = this.listener;
                if (downloadCallback != null) {
                    ((ThemeDownloadListener) downloadCallback).downloadPaused(progress);
                }
            } else {
                downloadCallback = this.listener;
                if (downloadCallback != null) {
                    ((ThemeDownloadListener) downloadCallback).downloadComplete(targetFile.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            // Any IOException during the transfer ends the task with a failure callback; the
            // partial file is kept.
            WeatherLog.debug("HttpDownloadTask", e.getMessage());
            downloadCallback = this.listener;
            if (downloadCallback != null) {
                ((ThemeDownloadListener) downloadCallback).downloadFailed("IO exception, download fail");
            }
        } finally {
            WeatherLog.debug("HttpDownloadTask", "finally");
            try {
                // The listener is cleared first so cleanup errors cannot trigger callbacks.
                if (this.listener != null) {
                    this.listener = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (httpURLConnection != null) {
                    try {
                        // The connection's input stream is closed before disconnecting; an
                        // IOException here is logged and cleanup continues.
                        InputStream connectionStream = httpURLConnection.getInputStream();
                        if (connectionStream != null) {
                            connectionStream.close();
                        }
                    } catch (IOException e) {
                        WeatherLog.errorWithException("HttpDownloadTask", "inputStream IOException", e);
                    }
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                // Errors while closing are logged and never thrown from run.
                WeatherLog.errorWithException("HttpDownloadTask", "finally Exception", e);
            }
        }
    }
}
