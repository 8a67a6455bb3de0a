/*
 * Keeps a process-wide map from main domain to backup domain, filled from JSON strings. The
 * singleton is created with double-checked locking, and entries are only added or overwritten,
 * never cleared.
 */
package domain;

import android.text.TextUtils;

import com.bumptech.glide.CommonUtils2;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认备用域名管理类
 */
public final class BackupDomainManager {
    // instance
    public static volatile BackupDomainManager instance;
    // map <mainDomain,backDomian>
    public ConcurrentHashMap<String, String> domainMap;

    /**
     * 单例方法
     */
    public static BackupDomainManager getInstance() {
        if (instance == null) {
            synchronized (BackupDomainManager.class) {
                if (instance == null) {
                    BackupDomainManager manager = new BackupDomainManager();
                    // The map is set before the instance is published, so no caller sees a manager
                    // without a map.
                    manager.domainMap = new ConcurrentHashMap<String, String>();
                    instance = manager;
                }
            }
        }

        return instance;
    }

    public final void parseBackupDomains(String job) {
        if(job.isEmpty()) return;

        CommonUtils2.logInfo("BackupDomainManager", "parseBackDomain = " + job);
        try {
            JSONArray newArr = new JSONArray(job);
            for (int i = 0; i < newArr.length(); i++) {
                // Each element must be an object with string mainDomain and backupDomain keys; a
                // missing key throws JSONException and stops parsing, keeping entries already
                // stored, and a repeated main domain takes the later backup.
                JSONObject backup = newArr.getJSONObject(i);
                String mainDomain = backup.getString("mainDomain");
                String backupDomain = backup.getString("backupDomain");
                if (!TextUtils.isEmpty(mainDomain) && !TextUtils.isEmpty(backupDomain)) {
                    domainMap.put(mainDomain, backupDomain);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
