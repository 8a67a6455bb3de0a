package com.vivo.ic.dm;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.vivo.ic.dm.impl.DownloadLifeListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor download-manager library: hands each download to the platform
 * android.app.DownloadManager and tells the listeners when the platform reports it complete.
 * start() reads the library's keys: "uri", "hint" (title), "description", "package_name",
 * "visibility" and "allowed_network_types" (0 Wi-Fi only, else any network).
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final List<DownloadLifeListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<Long, DownloadInfo> mDownloads = new ConcurrentHashMap<>();
    private Context mContext;

    private final BroadcastReceiver mCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadInfo info = mDownloads.get(id);
            if (info == null) {
                return;
            }
            int status = android.app.DownloadManager.STATUS_FAILED;
            try (Cursor cursor = platform().query(new android.app.DownloadManager.Query().setFilterById(id))) {
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS));
                    info.update(status,
                            cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                            cursor.getLong(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
                }
            }
            for (DownloadLifeListener listener : mListeners) {
                listener.onDownloadSucceed(info, status);
            }
        }
    };

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        if (mContext != null) {
            return;
        }
        mContext = config.getContext();
        IntentFilter filter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mCompleteReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mCompleteReceiver, filter);
        }
    }

    private android.app.DownloadManager platform() {
        return (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The new download's id, or -1 before init or without a URI. */
    public long start(ContentValues values) {
        String uri = values.getAsString("uri");
        if (mContext == null || uri == null) {
            return -1;
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(uri));
        request.setTitle(values.getAsString("hint"));
        request.setDescription(values.getAsString("description"));
        Integer visibility = values.getAsInteger("visibility");
        if (visibility != null) {
            request.setNotificationVisibility(visibility);
        }
        Integer network = values.getAsInteger("allowed_network_types");
        if (network != null && network == 0) {
            request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_WIFI);
        }
        long id = platform().enqueue(request);
        mDownloads.put(id, new DownloadInfo(id, values.getAsString("package_name")));
        return id;
    }

    public void cancel(long id) {
        if (mContext != null && mDownloads.remove(id) != null) {
            platform().remove(id);
        }
    }

    /** The download started for packageName, or null. */
    public DownloadInfo getDownloadInfo(String packageName) {
        for (DownloadInfo info : mDownloads.values()) {
            if (packageName != null && packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public void addDownloadListener(DownloadLifeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadLifeListener listener) {
        mListeners.remove(listener);
    }
}
