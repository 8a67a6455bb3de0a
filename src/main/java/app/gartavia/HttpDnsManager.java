/*
 * Holds the process-wide HTTP DNS settings and the lists derived from them. loadConfig reads every
 * stored value from the httpDNSConfig SharedPreferences into the current NetworkConfig and creates
 * and saves a device uid on first run. It then passes the config to the backup-domain, IP-direct,
 * quick-app and city managers and calls applyConfig. applyConfig copies the flags into fields,
 * parses the comma-separated IP, server and blacklist strings, and posts a background task with
 * the config when asked. loadConfig reads this.config, so a config must be set first.
 */
package app.gartavia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.widget.PairTaskDispatcher;
import domain.BackupDomainManager;
import app.expose.ViewUtils;
import ipdirect.IpDirectManager;
import network.config.NoticeCityCallback;
import network.config.QuickAppIpFilter;
import network.config.ServerConfigUtils;
import app.tasks.TaskRunnable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;
import java.util.regex.Pattern;

import sqlitedao.ThreadUtils2;

/**
 * HttpDns管理类
 *
 */
public final class HttpDnsManager {

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built manager.
     */
    public static volatile HttpDnsManager instance = null;
    /**
     * Holds the last config passed to applyConfig. It is null until then, which makes
     * getCacheTimeMillis return 0.
     */
    public NetworkConfig config;

    public boolean initialized = false;
    /** DNS服务服务提供商Key */
    public String dnsProvider = "";
    /** 账户ID */
    public String account = "";
    /** 本地生成的唯一标识 */
    public String uid = "";
    /**
     * Set from config.httpsRequestEnable in applyConfig; it picks which server string fills
     * dnsServerList.
     */
    public boolean httpsEnabled = false;
    public boolean alternateDomainEnabled = false;
    public boolean ipDirectGuaranteedEnabled = false;
    public boolean ipDirectFirstEnabled = false;
    public boolean popAccelerationEnabled = false;
    public boolean brEnabled = true;
    public boolean retryMaxNumEnabled = false;
    public boolean cancelNotRecover = false;

    public int httpDnsEnabled = 0;
    public int ipRetryThreshold = 0;
    public int retryMaxNum = 20;

    /** 管理dns服务器集群 */
    public ArrayList<String> dnsServerList = new ArrayList<>();
    /** Domain黑名单列表 */
    public final ArrayList<String> blackList = new ArrayList<>();
    /**
     * Compiled from blacklist entries that contain '*'; plain entries go to blackList.
     */
    public final ArrayList<Pattern> blackPatterns = new ArrayList<>();

    /** 劫持IP列表 */
    public final HashSet<String> hijackIpSet = new HashSet();

    public final ArrayList<String> popIpList = new ArrayList<>();

    /** 获得缓存时间阈值（毫秒） */
    public final long getCacheTimeMillis() {
        // Example: a cacheTime of 60 seconds gives 60000 ms; without a config the cache is treated
        // as off.
        if (config == null) {
            return 0;
        }
        return config.cacheTime * 1000;
    }

    /** 应用初始化配置 */
    public final void applyConfig(NetworkConfig config, boolean isLoadConfig, Context context) {
        this.config = config;

        httpDnsEnabled = config.httpDnsEnable;
        alternateDomainEnabled = config.alternateDomainEnable;
        ipDirectGuaranteedEnabled = config.ipDirectGuaranteed;
        ipDirectFirstEnabled = config.ipDirectFirst;
        ipRetryThreshold =  config.ipRetryThreshold;
        brEnabled = config.brEnable;
        retryMaxNum = config.retryMaxNum;
        retryMaxNumEnabled = config.retryMaxNumEnable;
        cancelNotRecover = config.cancelNotRecover;

        String hijackIpList = config.hijackIpList;
        // The set is cleared and refilled while holding its own monitor, so other code that locks
        // the set never sees it half built. Empty pieces, such as the middle of "a,,b", are
        // skipped.
        synchronized (hijackIpSet) {
            hijackIpSet.clear();
            if (!TextUtils.isEmpty(hijackIpList)) {
                String[] hijackIpArray = hijackIpList.split(",");
                for (String hijackIp : hijackIpArray) {
                    if (!hijackIp.isEmpty()) {
                        hijackIpSet.add(hijackIp);
                    }
                }
            }
        }

        popAccelerationEnabled = config.popAcceleration;

        String popIpList = config.popIpList;
        // Clears and refills the list under its own lock, the same way as the hijack set, and
        // skips empty pieces.
        synchronized (this.popIpList) {
            this.popIpList.clear();
            if (!TextUtils.isEmpty(popIpList)) {
                String[] popIpArray = popIpList.split(",");
                for (String hijackIp : popIpArray) {
                    if (!hijackIp.isEmpty()) {
                        this.popIpList.add(hijackIp);
                    }
                }
            }
        }


        // Assigns httpsEnabled and tests it in one step: true takes servers from httpsServerList,
        // false takes them from dnsServerList. In either branch an empty string leaves the
        // previous dnsServerList in place.
        if (httpsEnabled = config.httpsRequestEnable) {
            String serverList = config.httpsServerList;
            if (!TextUtils.isEmpty(serverList)) {
                String[] serverArray = serverList.split(",");
                dnsServerList = new ArrayList<>(Arrays.asList(serverArray));
            }
        } else {
            String serverList = config.dnsServerList;
            if (!TextUtils.isEmpty(serverList)) {
                String[] serverArray = serverList.split(",");
                dnsServerList = new ArrayList<>(Arrays.asList(serverArray));
            }
        }

        // Expects a bracketed, quoted list. Example: for ["a.com","*.b.com"], in1 is 1 and in2 is
        // the index of the closing bracket. Stripping the quotes leaves a.com,*.b.com, so a.com
        // goes to blackList and *.b.com becomes the pattern (.*).b.com$.
        String blackList = config.blackList;
        if (!TextUtils.isEmpty(blackList)) {
            int in1 = blackList.indexOf("[") + 1;
            int in2 = blackList.indexOf("]");
            // An in1 of 0 means there is no '[' and an in2 of -1 means there is no ']'. An in2
            // equal to in1 means the brackets are empty, as in "[]". Each of these cases skips
            // parsing.
            if (in1 != 0 && in2 != -1 && in2 != in1) {
                blackList = blackList.substring(in1, in2);
                blackList = blackList.replaceAll("\"", "");

                String[] domainArray = blackList.split(",");
                if (domainArray != null && domainArray.length > 0) {
                    // Unlike the hijack and pop lists, blackList and blackPatterns are not cleared
                    // here, so each call appends to what earlier calls added.
                    for (String domain : domainArray) {
                        if (domain.contains("*")) {
                            // Each '*' becomes (.*), and a trailing $ anchors the end of the name.
                            domain = domain.replace("*", "(.*)");
                            domain = domain + "$";
                            this.blackPatterns.add(Pattern.compile(domain));
                        } else if (!TextUtils.isEmpty(domain)) {
                            this.blackList.add(domain);
                        }
                    }
                }
            }
        }

        // loadConfig passes true here. That posts a TaskRunnable holding this manager, the config
        // and the context through ThreadUtils2 under the name NetworkSDKConfig.
        if (isLoadConfig) {
            final NetworkConfig config_1 = config;
            final Context context_1 = context;
            ThreadUtils2.post(new PairTaskDispatcher("NetworkSDKConfig",
                    new TaskRunnable(12, this, config_1, context_1), 22));
        }

    }

    /** 加载应用配置 */
    public final void loadConfig(Context context) {
        // Works on this.config rather than a new object, so a config must already be set; the
        // values read below overwrite its fields in place.
        NetworkConfig config = this.config;
        // The PreferenceStore is created once and cached both on the config and in the shared
        // FloatStore map under the preferences name, so later configs reuse the same
        // SharedPreferences.
        if (config.prefStore == null) {
            FloatStore floatStore;
            synchronized (FloatStore.class) {
                if (FloatStore.instance == null) {
                    FloatStore.instance = new FloatStore(0);
                }
                floatStore = FloatStore.instance;
            }
            String sqliteName = "httpDNSConfig";
            if (TextUtils.isEmpty("httpDNSConfig")) {
                Context appContext = ViewUtils.appContext;
                if (appContext != null) {
                    sqliteName = appContext.getPackageName();
                }
            }
            PreferenceStore store;
            if (floatStore.floats.get(sqliteName) == null) {
                Context contextloadAppConfig = ViewUtils.appContext;
                if (contextloadAppConfig != null) {
                    // A null SharedPreferences aborts loading with a RuntimeException before
                    // anything is cached.
                    SharedPreferences sp = contextloadAppConfig.getSharedPreferences(sqliteName, Context.MODE_MULTI_PROCESS);
                    store = new PreferenceStore();
                    if (sp == null) {
                        throw new RuntimeException("networkSDK preference cannot create without SharedPreferences");
                    }
                    store.preferences = sp;
                    floatStore.floats.put(sqliteName, store);
                } else {
                    store = (PreferenceStore) floatStore.floats.get(sqliteName);
                }
            } else {
                store = (PreferenceStore) floatStore.floats.get(sqliteName);
            }
            config.prefStore = store;
        }

        // A uid is generated only when none is stored. It is then saved with a synchronous commit,
        // so later loads return the same value.
        uid = config.prefStore.preferences.getString("uid", "");
        if (TextUtils.isEmpty(uid)) {
            StringBuilder builder = new StringBuilder();
            // Mixes a random UUID, the nanosecond clock and the URL-encoded package name, system
            // version, market name and version code. nameUUIDFromBytes then hashes that text, in
            // the platform default charset, into a name-based UUID.
            builder.append("")
                    .append(UUID.randomUUID())
                    .append(System.nanoTime())
                    .append(urlEncode(context.getPackageName()))
                    .append(urlEncode(ServerConfigUtils.getVivoVersion()))
                    .append(urlEncode(ServerConfigUtils.getMarketName()))
                    .append(urlEncode(ServerConfigUtils.getVersionCode(context)));
            uid = UUID.nameUUIDFromBytes(builder.toString().getBytes()).toString();
            config.prefStore.saveString("uid", uid);
        }

        // Backup domains and IP-direct settings are handed over straight from their stored
        // strings, before the fields below are read.
        BackupDomainManager.getInstance().parseBackupDomains(config.prefStore.preferences.getString("key_back_domain_string", ""));
        IpDirectManager.getInstance().parseIpDirectConfig(config.prefStore.preferences.getString("key_ip_direct_string", ""));
        config.account = config.prefStore.preferences.getString("key_http_dns_account", "");
        // Defaults here match NetworkConfig's field defaults, for example provider 1, retryMaxNum
        // 20 and brEnable true.
        config.provider = config.prefStore.preferences.getInt("key_http_dns_provider", 1);
        config.httpDnsEnable = config.prefStore.preferences.getInt("key_http_dns_enable", 0);
        config.httpsRequestEnable = config.prefStore.preferences.getBoolean("key_https_request_enable", false);
        config.secret = config.prefStore.preferences.getString("key_http_dns_secret", "");
        config.dnsServerList = config.prefStore.preferences.getString("key_http_dns_server_list", "");
        config.httpsServerList = config.prefStore.preferences.getString("key_https_dns_server_list", "");
        config.alternateDomainEnable = config.prefStore.preferences.getBoolean("key_alternate_domain_enable", false);
        config.cacheTime = config.prefStore.preferences.getInt("key_dns_cache_time", 0);
        config.blackList = config.prefStore.preferences.getString("key_http_dns_black_list", "");
        config.ipDirectGuaranteed = config.prefStore.preferences.getBoolean("key_ip_direct_guaranteed_enable", false);
        config.ipDirectFirst = config.prefStore.preferences.getBoolean("key_ip_direct_first_enable", false);
        config.ipRetryThreshold = config.prefStore.preferences.getInt("key_ip_retry_threshold", 0);
        config.hijackIpList = config.prefStore.preferences.getString("key_hijack_ip_list", "");
        config.popAcceleration = config.prefStore.preferences.getBoolean("key_pop_acceleration_enable", false);
        config.popIpList = config.prefStore.preferences.getString("key_pop_ip_list", "");
        config.brEnable = config.prefStore.preferences.getBoolean("key_br_enable", true);
        config.retryMaxNum = config.prefStore.preferences.getInt("key_retry_max_num", 20);
        config.retryMaxNumEnable = config.prefStore.preferences.getBoolean("key_retry_max_num_enable", false);
        config.cancelNotRecover = config.prefStore.preferences.getBoolean("key_cancel_not_recover_enable", false);
        config.quickAppIpList = config.prefStore.preferences.getString("key_quick_app_ip_list", "");
        config.quickAppDomainList = config.prefStore.preferences.getString("key_quick_app_domain_list", "");
        config.quickAppIntercept = config.prefStore.preferences.getBoolean("key_quick_app_intercept_enable", false);
        config.headerDomainWhiteList = config.prefStore.preferences.getString("key_http_header_domain_white_list", "");
        config.checkPingTime = config.prefStore.preferences.getInt("key_check_ping_status_time", 0);
        config.connectMultiplexEnable = config.prefStore.preferences.getBoolean("key_connect_multiplex_model_enable", false);
        config.optimalRoutingEnable = config.prefStore.preferences.getBoolean("optimal_routing_model_enable", false);
        config.confidenceNumber = config.prefStore.preferences.getInt("confidence_number", 0);
        // These managers see the freshly read config before applyConfig rebuilds this manager's
        // fields from it.
        QuickAppIpFilter.getInstance().update(config);
        NoticeCityCallback.getInstance().update(config);
        applyConfig(config, true, context);
    }

    /**
     * url 编码
     *
     */
    public static String urlEncode(Object obj) {
        // Returns an empty string for null. Otherwise it applies String.valueOf and then UTF-8
        // form encoding, so "a b&c" becomes "a+b%26c". If the encoding is rejected, the unencoded
        // text is returned.
        String def = "";
        if (obj == null) {
            return def;
        }
        def = String.valueOf(obj);
        try {
            return URLEncoder.encode(def, "UTF-8");
        } catch (UnsupportedEncodingException ey1) {
            ey1.printStackTrace();
            return def;
        }
    }

    /**
     * Lazily creates the single manager; the second null check inside the class lock stops two
     * threads from both creating one.
     */
    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

}
