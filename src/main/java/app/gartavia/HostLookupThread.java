/*
 * Resolves one hostname through the system resolver on its own thread. When HttpDnsManager has a
 * positive cache time, it hands the address list to AccountSdkInitHelper.cacheHttpDnsResult. Every
 * failure, including a null hostname, ends the thread quietly with nothing cached.
 */
package app.gartavia;

import account.core.AccountSdkInitHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * 用于异步获取动态ip的线程
 */
public final class HostLookupThread extends Thread {

    public final AccountSdkInitHelper listener;
    public final String hostname;

    public HostLookupThread(AccountSdkInitHelper listener, String hostname) {
        this.listener = listener;
        this.hostname = hostname;
    }

    @Override
    public final void run() {
        List resultInetAddressList;
        String host = hostname;
        try {
            if (host == null) {
                // Thrown only to reach the shared catch below, which drops it.
                throw new UnknownHostException("hostname == null");
            } else {
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(host);
                    resultInetAddressList = Arrays.asList(addresses);
                } catch (NullPointerException e) {
                    UnknownHostException unknownHost =
                            new UnknownHostException("Broken system behaviour for dns lookup of "
                                    + host);
                    unknownHost.initCause(e);
                    throw unknownHost;
                }
                if (resultInetAddressList == null || resultInetAddressList.isEmpty()) {
                    return;
                }
                // A cache time of 0 seconds, the default, skips caching.
                if (HttpDnsManager.getInstance().getCacheTimeMillis() > 0) {
                    AccountSdkInitHelper.cacheHttpDnsResult(host, resultInetAddressList);
                }
            }
        } catch (UnknownHostException e) {
            // ignored
        }
    }
}
