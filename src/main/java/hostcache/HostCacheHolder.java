/*
 * Builds the one shared HostCacheProvider when the class loads and links it to a DelegateHolder
 * that wraps it.
 */
package hostcache;

import app.news.report.DelegateHolder;

public abstract class HostCacheHolder {
    public static final HostCacheProvider instance;

    static {
        HostCacheProvider provider = new HostCacheProvider();
        provider.host = new DelegateHolder(provider);
        instance = provider;
    }
}
