/*
 * Plain holder of the HTTP DNS settings that HttpDnsManager.loadConfig fills from
 * SharedPreferences and applyConfig reads back. Most list settings are kept as raw strings and
 * parsed in applyConfig.
 */
package app.gartavia;

/**
 * 网络配置类
 */
public final class NetworkConfig {

    /** 默认dns解析缓存时间（秒） */
    final static int  DEFAULT_DNS_CACHE_TIME = 0;
    /** 默认dns服务提供者id */
    final static int  DEFAULT_DNS_PROVIDER = 1;
    /**
     * Cache time in seconds. getCacheTimeMillis multiplies it by 1000, and the default of 0 turns
     * lookup caching off.
     */
    public int cacheTime = DEFAULT_DNS_CACHE_TIME;
    public int provider = DEFAULT_DNS_PROVIDER;
    public String account = "";
    public String dnsServerList;
    public String httpsServerList;
    public int httpDnsEnable = 0;
    /** 开启后走https请求 */
    public boolean httpsRequestEnable = false;
    public boolean alternateDomainEnable = false;
    public String secret = "";
    public String dnsHostList;
    public boolean ipDirectGuaranteed;
    public boolean ipDirectFirst;
    public String dnsFallbackList;
    public int ipRetryThreshold = 0;
    /**
     * A bracketed, quoted, comma-separated list in which '*' marks a wildcard, as parsed by
     * applyConfig.
     */
    public String blackList;
    /**
     * Comma-separated IPs; empty pieces are skipped when parsed.
     */
    public String hijackIpList;
    public boolean popAcceleration;
    public String popIpList;
    /** 保存本地数据配置 */
    public PreferenceStore prefStore;
    public String quickAppIpList;
    public String quickAppDomainList;
    public boolean quickAppIntercept = false;
    /** Http请求头domain白名单 */
    public String headerDomainWhiteList;
    public int checkPingTime;
    public boolean connectMultiplexEnable = false;
    public boolean optimalRoutingEnable = false;
    public int confidenceNumber;
    public boolean brEnable = true;
    /** 配置最大重试次数 */
    public int retryMaxNum = 20;
    /** 配置是否开启最大重试次数配置, 默认不开启 */
    public boolean retryMaxNumEnable = false;
    public boolean cancelNotRecover = false;
}
