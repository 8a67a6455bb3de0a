/*
 * Keeps the quick-app IP list, the domain list and an intercept switch as one shared instance. The
 * instance is seeded with built-in defaults when created. update replaces all three from
 * NetworkConfig fields, which applyQuickAppConfig sets just before calling it.
 */
package network.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.gartavia.HttpDnsManager;
import app.gartavia.NetworkConfig;

/**
 * 快应用 IP 与域名列表，由服务端配置更新。
 */
public final class QuickAppIpFilter {
    public static volatile QuickAppIpFilter instance;

    /**
     * These are copied into the instance lists at creation, so clearing those lists in update
     * never alters these defaults.
     */
    public static final ArrayList defaultIps = new ArrayList(Arrays.asList("203.0.113.7", "127.168.123.234"));
    public static final ArrayList defaultDomains = new ArrayList(Arrays.asList("v2.alpha-host.example", "alpha-host.example", "beta-host.example"));

    public static QuickAppIpFilter getInstance() {
        if (instance == null) {
            // The lock is HttpDnsManager's class object, not this class.
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    QuickAppIpFilter instance = new QuickAppIpFilter();
                    instance.ipList = new ArrayList();
                    instance.domainList = new ArrayList();
                    instance.interceptEnable = false;
                    instance.ipList.addAll(defaultIps);
                    instance.domainList.addAll(defaultDomains);
                    instance.interceptEnable = false;
                    QuickAppIpFilter.instance = instance;
                }
            }
        }
        return instance;
    }

    public final void update(NetworkConfig config) {
        if (config == null) {
            return;
        }

        // Both lists are cleared before parsing, so an empty config string leaves an empty list
        // rather than the defaults.
        ipList.clear();
        domainList.clear();

        interceptEnable = config.quickAppIntercept;

        if (!TextUtils.isEmpty(config.quickAppIpList)) {
            // Comma-separated. Empty pieces and duplicates are skipped: "a,,a,b" gives [a, b].
            String[] ips = config.quickAppIpList.split(",");
            for (String ip : ips) {
                if (!ip.isEmpty() && !ipList.contains(ip)) {
                    ipList.add(ip);
                }
            }
        }

        if (!TextUtils.isEmpty(config.quickAppDomainList)) {
            String[] domains = config.quickAppDomainList.split(",");
            for (String domain : domains) {
                if (!domain.isEmpty() && !domainList.contains(domain)) {
                    domainList.add(domain);
                }
            }
        }
    }

    public ArrayList ipList;
    public ArrayList domainList;

    public boolean interceptEnable;
}
