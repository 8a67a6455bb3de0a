/*
 * Serves cross-process requests that arrive through ContentProvider.call(): a method string
 * selects the branch and the Bundle extras carry the data. The like and playlet branches check
 * their extras and then pass the update to every non-null SyncListener in the shared
 * SyncConstants.defaultInstance list. Only call() does any work; insert, delete, update, query and
 * getType just return null, zero or an empty string.
 */
package com.quadedor.news.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadedor.news.base.utils.KNNumberUtils;
import com.quadedor.news.base.utils.KNStringUtils;

import androidx.annotation.Keep;
import app.common.KNLog;
import data.registry.EntryList;
import app.sync.SyncConstants;
import app.sync.SyncListener;

import java.util.List;

@Keep
public class KNNewsContentProvider extends ContentProvider {
    private static final String TAG = "KNNewsContentProvider";

    /**
     * Returning true reports the provider as loaded; nothing else is prepared here, because call()
     * reads the listener list again on every request.
     */
    @Override
    public boolean onCreate() {
        KNLog.d(TAG, "onCreate");
        return true;
    }

    @Override
    public Bundle call(String s, String s1, Bundle bundle) {
        KNLog.logDebugFormat(TAG, "call method: %s", s);
        // The shared listener registry is read before the method check, and its items are cast
        // unchecked to List<SyncListener> in the loops below.
        EntryList listeners = SyncConstants.defaultInstance;
        if (TextUtils.isEmpty(s)) {
            KNLog.d("KNNewsContentManager", "handleCall method is null");
            return null;
        }
        KNLog.logDebugFormat("KNNewsContentManager", "handleCall method : %s ", s);
        Bundle result = new Bundle();
        switch (s) {
            // The auto-scroll query always answers with the constant -1 for autoScrollStatus.
            case "kn_news_get_anto_scroll_state": {
                try {
                    result = new Bundle();
                    result.putInt("autoScrollStatus", -1);
                } catch (Throwable e) {
                    KNLog.e(e);
                    return null;
                }
                return result;
            }
            case "kn_news_method_update_playlet": {
                try {
                    if (bundle == null) {
                        KNLog.d("KNNewsContentManager", "playletEpisodeChanged return for extras is null");
                        return null;
                    }
                    String videoId = bundle.getString("videoId", "");
                    // Integer.parseInt throws on a non-numeric value such as "abc", and the catch
                    // below turns that into a null result. A missing key falls back to "-1", which
                    // the validity check rejects.
                    int likeCount = Integer.parseInt(bundle.getString("likeCount", "-1"));
                    int userLiked = Integer.parseInt(bundle.getString("userLike", "-1"));
                    String serverVideoJson = bundle.getString("serverVideoJson", "");
                    String playletBean = bundle.getString("playletBean", "");
                    KNLog.d("KNNewsContentManager",
                            "updateLike videoId:" + videoId + ",likeCount:" + likeCount + ",userLiked:" + userLiked);
                    // -1 also marks a missing value, so a real count or flag of -1 is refused as
                    // well.
                    if (KNStringUtils.isNullOrEmpty(videoId) || likeCount == -1 || userLiked == -1) {
                        KNLog.d("KNNewsContentManager", "updateLike return for data invalid");
                        return null;
                    }
                    // Listeners run one after another on the calling thread. If one throws, the
                    // rest are skipped and null is returned, even though earlier listeners have
                    // already applied the update.
                    for (SyncListener listener : (List<SyncListener>) listeners.items) {
                        if (listener != null) {
                            listener.onSyncPlayletEpisodeChanged(videoId, likeCount, userLiked, serverVideoJson,
                                    playletBean);
                        }
                    }
                    result = new Bundle();
                    result.putBoolean("result", true);
                } catch (Throwable e) {
                    KNLog.e(e);
                    return null;
                }
                return result;
            }
            case "kn_news_method_update_like": {
                try {
                    if (bundle == null) {
                        KNLog.d("KNNewsContentManager", "updateLike return for extras is null");
                        return null;
                    }
                    String videoId = bundle.getString("videoId", "");
                    String likeCountStr = bundle.getString("likeCount", "");
                    String userLikedStr = bundle.getString("userLike", "");
                    // Unlike the playlet branch, empty strings are rejected before parsing.
                    // Parsing goes through KNNumberUtils.getInteger with -1 as the fallback, so
                    // the later -1 check treats that fallback like a missing value.
                    if (KNStringUtils.isNullOrEmpty(likeCountStr) || KNStringUtils.isNullOrEmpty(userLikedStr)) {
                        KNLog.d("KNNewsContentManager",
                                "updateLike return for likeCountStr\uff0cuserLikedStr invalid");
                        return null;
                    }
                    int likeCount = KNNumberUtils.getInteger(likeCountStr, -1);
                    int userLiked = KNNumberUtils.getInteger(userLikedStr, -1);
                    KNLog.d("KNNewsContentManager",
                            "updateLike videoId:" + videoId + ",likeCount:" + likeCount + ",userLiked:" + userLiked);
                    if (KNStringUtils.isNullOrEmpty(videoId) || likeCount == -1 || userLiked == -1) {
                        KNLog.d("KNNewsContentManager", "updateLike return for data invalid");
                        return null;
                    }
                    for (SyncListener listener : (List<SyncListener>) listeners.items) {
                        if (listener != null) {
                            // The argument order here is userLiked and then likeCount, which
                            // differs from the order used by the playlet callback.
                            listener.onSyncLikeStatus(videoId, userLiked, likeCount);
                        }
                    }
                    result = new Bundle();
                    result.putBoolean("result", true);
                } catch (Throwable e) {
                    KNLog.e(e);
                    return null;
                }
                return result;
            }
            default:
                return result;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }
}
