/*
 * Downloads one ad material file over HTTP, resuming from a partial temp file when one exists, and
 * hands the finished bytes to MaterialDownload for storage. A caller builds an instance with
 * from() and the chained setters, then calls submit(), which queues it on RequestExecutor. call()
 * checks network state, retries execute() and reports the outcome to requestCallback.
 * customConnecttion adds a Range header from the temp file's length and records that offset in
 * rangeStart, which parseNetworkResponse reads under LOCK so a 206 body is appended at the right
 * place. The type flags choose both the final path that is returned and the MaterialDownload
 * method that stores the bytes.
 */
package com.vivo.adsdk.common.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.HttpUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.vivohttp.Request;
import com.vivo.adsdk.vivohttp.RequestExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONArray;

public class ImmersiveAdFileRequest extends Request<File> {
    /**
     * Priority levels. The constructor passes the literal 2, which is the same value as
     * NATIVE_EXPRESS_PRIORITY.
     */
    public static final int HOT_PRIORITY = 3;
    public static final int NATIVE_EXPRESS_PRIORITY = 2;
    public static final int OTHER_PRIORITY = 5;
    public static final int REAL_PRIORITY = 1;
    public static final int SPARE_PRIORITY = 4;
    private static final String TAG = "AdFileRequest";
    /**
     * Passed to every MaterialDownload put call except putNativeExpressMaterial, which does not
     * take it.
     */
    private JSONArray deleteMaterial;
    private boolean isNativeExpress;
    private boolean isScreenButton;
    private boolean isSpareAd;
    private String mFileName;
    private boolean mIsInteractive;
    private boolean mIsPre;
    /**
     * Byte offset sent in the last Range header. customConnecttion writes it and
     * parseNetworkResponse reads it, both under LOCK.
     */
    private long rangeStart;
    /**
     * Zero-length array used only as the monitor for rangeStart and for the whole of
     * parseNetworkResponse.
     */
    private byte[] LOCK = new byte[0];
    /**
     * When true, both call() and transferStream are given the Wi-Fi restriction.
     */
    private boolean onlyWifi;

    @Override
    public File call() {
        // Every failure callback reports the milliseconds elapsed since this point.
        long startTime = System.currentTimeMillis();
        Context context = VAdContext.getGAppContext();
        // A null application context or a network type of 0 fails at once with 101, before any URL
        // is built.
        if (context == null || ResponsiveDisplayUtils.getNetworkType(context) == 0) {
            if (this.requestCallback != null) {
                this.requestCallback.onFailed(101, System.currentTimeMillis() - startTime);
            }
            return null;
        } else if (this.onlyWifi && !ResponsiveDisplayUtils.isWifiNetwork(context)) {
            if (this.requestCallback != null) {
                this.requestCallback.onFailed(101, System.currentTimeMillis() - startTime);
            }
            return null;
        } else {
            // Builds the URL once. Every retry below reuses secUrl, and getSecurityUrl throwing
            // lands in the outer catch with code 108.
            appendGeneralInfo();
            String url = getRequestUrl();
            try {
                String secUrl = getSecurityUrl(url);
                File res = null;
                int retryTime = getRetryTimes();
                // If getRetryTimes() returns 0 or less, the loop is skipped and the 101 failure
                // below is reported.
                for (int i = 0; i < retryTime; i++) {
                    // The network is checked again before each attempt, because connectivity can
                    // drop between retries.
                    if (ResponsiveDisplayUtils.getNetworkType(context) == 0 || (this.onlyWifi && !ResponsiveDisplayUtils.isWifiNetwork(context))) {
                        if (this.requestCallback != null) {
                            this.requestCallback.onFailed(101, System.currentTimeMillis() - startTime);
                        }
                        return null;
                    } else {
                        try {
                            // A null result from execute still counts as success and is passed to
                            // onSuccess.
                            res = execute(secUrl);
                            if (this.requestCallback != null) {
                                this.requestCallback.onSuccess(res);
                                return res;
                            }
                            return res;
                        } catch (AdRequestException ae) {
                            // Only a 107 on the final attempt is reported with its own code. Any
                            // other error just moves on to the next attempt, and if every attempt
                            // throws, the 101 below is reported. With no callback, the loop simply
                            // ends.
                            if (i == retryTime - 1 && 107 == ae.getErrorCode() && this.requestCallback != null) {
                                this.requestCallback.onFailed(ae.getErrorCode(), System.currentTimeMillis() - startTime);
                                return null;
                            }
                        }
                    }
                }
                if (this.requestCallback != null) {
                    this.requestCallback.onFailed(101, System.currentTimeMillis() - startTime);
                }
                return null;
            } catch (AdRequestException e) {
                if (this.requestCallback != null) {
                    this.requestCallback.onFailed(108, System.currentTimeMillis() - startTime);
                }
                return null;
            }
        }
    }

    @Override
    public File parseNetworkResponse(int statusCode, InputStream in, Map<String, String> map) throws AdRequestException {
        // Held for the whole parse so that rangeStart cannot change between the length check and
        // the seek.
        synchronized (this.LOCK) {
            if (statusCode == 406) {
                // On a 406 the partial temp file is deleted, so the next attempt's
                // customConnecttion sends no Range header.
                delTmpFile();
                return null;
            } else if (statusCode == 200 || statusCode == 206) {
                // The returned file's path is chosen in this order: interactive, screen button,
                // then the general path keyed by the spare and native-express flags.
                String oldPath = this.mIsInteractive ? MaterialDownload.getInteractiveMaterialPath(getUrl()) : this.isScreenButton ? MaterialDownload.getScreenButtonMaterialPath(getUrl()) : MaterialDownload.getPath(getUrl(), this.isSpareAd, this.isNativeExpress);
                File file = new File(oldPath);
                RandomAccessFile raf = null;
                try {
                    // The material is already complete when its size matches the full size reported by the server
                    if (!(in == null || map == null)) {
                        if (statusCode == 200) {
                            String contentLength = map.get("Content-Length");
                            if (!TextUtils.isEmpty(contentLength) && TextUtils.isDigitsOnly(contentLength) && Long.parseLong(contentLength) == file.length()) {
                                return file;
                            }
                        } else if (statusCode == 206) {
                            String contentRange = map.get("Content-Range");
                            if (!TextUtils.isEmpty(contentRange)) {
                                // For a header such as "bytes 100-999/1000", the last piece after
                                // splitting on "/" is "1000", the full size.
                                String[] split = contentRange.split("/");
                                if (split != null && split.length > 0) {
                                    String total = split[split.length - 1];
                                    if (TextUtils.isDigitsOnly(total) && Long.parseLong(total) == file.length()) {
                                        return file;
                                    }
                                }
                            }
                        }
                    }
                    // The temp file sits in the shared temp directory, named "temp" plus
                    // mFileName. The parent directory is created on first use.
                    File tempFile = new File(MaterialDownload.getTempMaterialPath(), tempFileName());
                    File parent = tempFile.getParentFile();
                    if (parent != null && !parent.exists()) {
                        VADLog.d(TAG, "create temp dir:" + parent.mkdirs());
                    }
                    VADLog.d(TAG, "save file to tempFile: " + tempFile.getAbsolutePath());
                    raf = new RandomAccessFile(tempFile, "rw");
                    if (statusCode == 206) {
                        // For a 206, the bytes already on disk must match the offset that was
                        // requested. For example, a 500-byte temp file with rangeStart 500 appends
                        // from byte 500; any mismatch fails with 102.
                        if (raf.length() != this.rangeStart) {
                            throw new AdRequestException(102);
                        }
                        raf.seek(this.rangeStart);
                    }
                    if (in != null) {
                        // Without a body, the existing temp file content is stored as-is.
                        HttpUtils.transferStream(this.onlyWifi, in, Channels.newOutputStream(raf.getChannel()));
                    }
                    if (tempFile.exists()) {
                        // The store is chosen in this order: screen button, spare, interactive,
                        // native express, then preload. The final branch first tries the real
                        // store and falls back to the preload store.
                        if (this.isScreenButton) {
                            if (!MaterialDownload.putScreenButtonMaterial(getUrl(), new FileInputStream(tempFile), this.deleteMaterial)) {
                                throw new AdRequestException(102);
                            }
                            tempFile.delete();
                        } else if (this.isSpareAd) {
                            if (!MaterialDownload.putSpareMaterial(getUrl(), new FileInputStream(tempFile), this.deleteMaterial)) {
                                throw new AdRequestException(102);
                            }
                            tempFile.delete();
                        } else if (this.mIsInteractive) {
                            if (!MaterialDownload.putInteractiveMaterial(getUrl(), new FileInputStream(tempFile), this.deleteMaterial)) {
                                throw new AdRequestException(102);
                            }
                            tempFile.delete();
                        } else if (this.isNativeExpress) {
                            if (!MaterialDownload.putNativeExpressMaterial(getUrl(), new FileInputStream(tempFile))) {
                                throw new AdRequestException(102);
                            }
                            tempFile.delete();
                        } else if (this.mIsPre || tempFile.length() > 3145728) {
                            if (!MaterialDownload.putPreMaterial(getUrl(), new FileInputStream(tempFile), this.deleteMaterial)) {
                                throw new AdRequestException(102);
                            }
                            tempFile.delete();
                        } else {
                            if (!MaterialDownload.putRealMaterial(getUrl(), new FileInputStream(tempFile), this.deleteMaterial)) {
                                if (!MaterialDownload.putPreMaterial(getUrl(), new FileInputStream(tempFile), this.deleteMaterial)) {
                                    throw new AdRequestException(102);
                                }
                            }
                            tempFile.delete();
                        }
                        // On success the temp file is deleted before raf is closed, and a close
                        // error is only logged.
                        try {
                            raf.close();
                        } catch (Exception e) {
                            VADLog.w(TAG, "" + e.getMessage());
                        }
                        return file;
                    }
                    throw new AdRequestException(102);
                } catch (Throwable th) {
                    VADLog.e(TAG, "parseNetworkResponse error", th);
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (Exception e2) {
                            VADLog.w(TAG, "" + e2.getMessage());
                        }
                    }
                    throw new AdRequestException(102);
                }
            } else {
                // Status codes other than 200, 206 and 406 yield null without touching the temp
                // file.
                return null;
            }
        }
    }

    private ImmersiveAdFileRequest(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        // Every instance starts with priority 2. Call-specific options come from the setters.
        setRequestedPriority(2);
    }

    public static ImmersiveAdFileRequest from(boolean onlyWifi) {
        return new ImmersiveAdFileRequest(onlyWifi);
    }

    private String tempFileName() {
        // setFileName must be called before the request runs; otherwise string concatenation
        // yields "tempnull".
        return "temp" + this.mFileName;
    }

    @Override // com.vivo.adsdk.vivohttp.Request
    public HttpURLConnection createUrlConnection(String url) throws IOException {
        return HttpUtils.createUrlConnection(url, true);
    }

    @Override // com.vivo.adsdk.vivohttp.Request
    public void customConnecttion(URLConnection urlConnection) {
        super.customConnecttion(urlConnection);
        // Resume a partial download from the end of the existing temp file
        long length = downloadedTmpFileLength();
        if (length != 0) {
            urlConnection.setRequestProperty("Range", "bytes=" + length + "-");
            setRangeStart(length);
        }
    }

    public void delTmpFile() {
        File tempFile = new File(MaterialDownload.getTempMaterialPath(), tempFileName());
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    public long downloadedTmpFileLength() {
        File tempFile = new File(MaterialDownload.getTempMaterialPath(), tempFileName());
        if (tempFile.exists()) {
            return tempFile.length();
        }
        return 0;
    }

    public ImmersiveAdFileRequest setDeleteMaterial(JSONArray deleteMaterial) {
        this.deleteMaterial = deleteMaterial;
        return this;
    }

    public ImmersiveAdFileRequest setFileName(String fileName) {
        this.mFileName = fileName;
        return this;
    }

    public ImmersiveAdFileRequest setInteractive(boolean isInteractive) {
        this.mIsInteractive = isInteractive;
        return this;
    }

    public ImmersiveAdFileRequest setIsNativeExpress(boolean isNativeExpress) {
        this.isNativeExpress = isNativeExpress;
        return this;
    }

    public ImmersiveAdFileRequest setIsScreenButton(boolean isScreenButton) {
        this.isScreenButton = isScreenButton;
        return this;
    }

    public ImmersiveAdFileRequest setIsSpareAd(boolean isSpareAd) {
        this.isSpareAd = isSpareAd;
        return this;
    }

    public ImmersiveAdFileRequest setPreLoad(boolean isPreLoad) {
        this.mIsPre = isPreLoad;
        return this;
    }

    public void setRangeStart(long rangeStart) {
        synchronized (this.LOCK) {
            this.rangeStart = rangeStart;
        }
    }

    @Override // com.vivo.adsdk.vivohttp.Request
    public Future<File> submit() {
        // The returned Future comes from the shared executor, which also receives requestCallback.
        return RequestExecutor.getInstance().enqueue(this, this.requestCallback);
    }
}
