package com.vivo.httpdns;

import android.content.Context;

import java.net.InetAddress;

/**
 * Stand-in for the HTTP DNS SDK (com.vivo.httpdns.HttpDnsService). Its resolver service is not
 * reachable here; host names are resolved by the platform's own resolver instead. Null when the
 * name does not resolve.
 */
public final class HttpDnsService {
    private static volatile ConfigOptions options;

    public static void init(Context context, ConfigOptions configOptions) {
        options = configOptions;
    }

    public static String[] getIpsByHostSync(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            return ips;
        } catch (Exception e) {
            return null;
        }
    }
}
