/*
 * Lazily built singleton that loads three maps on first access, each mapping a played item key to
 * a timestamp string read from persisted JSON, and keeps only the entries stamped today. The video
 * and ad maps come from system global settings when the base manager is in ring mode, and from the
 * library's shared preferences otherwise. The today-played video map always comes from shared
 * preferences. Any exception while loading is logged and swallowed.
 */
package app.unlock;

import android.provider.Settings;

import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNTimeUtils;
import com.quadedor.news.base.utils.KNUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adbase.AppUiUtils;
import app.common.KNBaseManager;
import app.common.KNLog;

public final class UnlockManager {
    
    /**
     * Keys map to the original timestamp string, not to a parsed number; ConcurrentHashMap lets
     * the maps be read and updated from several threads.
     */
    public      ConcurrentHashMap   playedVideos;
    public      ConcurrentHashMap   playedAds;
    public      ConcurrentHashMap   todayPlayedVideos;
    
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    public      static  volatile    UnlockManager   instance;
    
    public UnlockManager() {
        try {
            String videoJson;
            String adJson;
            Map<String, String> playedUgcVideoMap;
            Map<String, String>    playedUgcAdMap;
            
            KNLog.logDebug("UnlockManager", "UnlockManager");
            if (KNBaseManager.getInstance().isRingModel) {
                videoJson = Settings.Global.getString(AppUiUtils.getAppContext().getContentResolver(), "ugc_magazine_played_video_sp_key");
                adJson = Settings.Global.getString(AppUiUtils.getAppContext().getContentResolver(), "ugc_magazine_played_ad_sp_key");
    
                playedUgcVideoMap = KNJsonUtils.toMap(videoJson);
                playedUgcAdMap = KNJsonUtils.toMap(adJson);
            } else {
                videoJson = KNSpUtils.getLibSpString("ugc_magazine_played_video_sp_key", "");
                adJson = KNSpUtils.getLibSpString("ugc_magazine_played_ad_sp_key", "");
    
                playedUgcVideoMap = KNJsonUtils.toMap(videoJson);
                playedUgcAdMap = KNJsonUtils.toMap(adJson);
            }
            // The maps are created only after both JSON strings are read, so if anything above
            // throws, playedVideos and playedAds stay null.
            playedVideos = new ConcurrentHashMap();
            playedAds = new ConcurrentHashMap();
            // only entries whose timestamp falls on today are kept
            if (!KNUtils.isEmpty(playedUgcVideoMap)) {
                for (Map.Entry<String, String> entry : playedUgcVideoMap.entrySet()) {
                    String timeAdded = entry.getValue();
                    // A null value is skipped before parsing, and a ConcurrentHashMap could not
                    // store it anyway; a value stamped on an earlier day is dropped and not
                    // carried over.
                    if (timeAdded != null && KNTimeUtils.isToday(KNStringUtils.stringToLong(timeAdded))) {
                        playedVideos.put(entry.getKey(), timeAdded);
                    }
                }
            }
    
            if (!KNUtils.isEmpty(playedUgcAdMap)) {
                for (Map.Entry<String, String> entry : playedUgcAdMap.entrySet()) {
                    String timeAdded = entry.getValue();
                    if (timeAdded != null && KNTimeUtils.isToday(KNStringUtils.stringToLong(timeAdded))) {
                        playedAds.put(entry.getKey(), timeAdded);
                    }
                }
            }
    
    
            String todayVideoJson = KNSpUtils.getLibSpString("ugc_magazine_today_played_video_sp_key", "");
            Map<String, String> todayPlayedUgcVideoMap = KNJsonUtils.toMap(todayVideoJson);
    
            todayPlayedVideos = new ConcurrentHashMap();
            if (!KNUtils.isEmpty(todayPlayedUgcVideoMap)) {
                for (Map.Entry<String, String> entry : todayPlayedUgcVideoMap.entrySet()) {
                    String timeAdded = entry.getValue();
                    if (timeAdded != null && KNTimeUtils.isToday(KNStringUtils.stringToLong(timeAdded))) {
                        todayPlayedVideos.put(entry.getKey(), timeAdded);
                    }
                }
            }
    
            KNSpUtils.getLibSpInt("ugc_magazine_unlock_tips_show_count", 0);
            KNSpUtils.getLibSpLong("ugc_magazine_unlock_tips_show_time", 0L);
            KNLog.logDebug("UnlockManager", "playedVideos = " + videoJson);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }
    
    public static UnlockManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from constructing it twice.
        if (instance == null) {
            synchronized (UnlockManager.class) {
                if (instance == null) {
                    instance = new UnlockManager();
                }
            }
        }
        return instance;
    }
}
