package ipdirect;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import vivo.util.VLog;

/**
 * The server's direct-IP strategy (config "ipDirectStrategy", a JSON array kept in preferences):
 * per host the IP addresses to connect to without a DNS lookup
 * (account/core/AccountSdkInitHelper.resolveCachedAddresses picks one of them).
 */
public final class IpDirectManager {
    private static volatile IpDirectManager instance;

    /** Host name -> its IP addresses (ArrayList of String). */
    public final ConcurrentHashMap<String, ArrayList<String>> cache = new ConcurrentHashMap<>();

    public static IpDirectManager getInstance() {
        if (instance == null) {
            synchronized (IpDirectManager.class) {
                if (instance == null) {
                    instance = new IpDirectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the table with config: elements {"host": name, "ips": [address, ...]}. An empty or
     * malformed config leaves no host with direct IPs.
     */
    public void parseIpDirectConfig(String config) {
        cache.clear();
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                JSONArray ips = entry == null ? null : entry.optJSONArray("ips");
                String host = entry == null ? "" : entry.optString("host");
                if (TextUtils.isEmpty(host) || ips == null) {
                    continue;
                }
                ArrayList<String> list = new ArrayList<>();
                for (int j = 0; j < ips.length(); j++) {
                    String ip = ips.optString(j);
                    if (!TextUtils.isEmpty(ip)) {
                        list.add(ip);
                    }
                }
                if (!list.isEmpty()) {
                    cache.put(host, list);
                }
            }
        } catch (JSONException e) {
            VLog.w("IpDirectManager", "bad ip direct config: " + e.getMessage());
        }
    }
}
