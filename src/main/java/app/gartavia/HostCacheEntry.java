/*
 * Pairs one resolved address with the time at which it expires.
 */
package app.gartavia;

/**
 * DNS解析缓存条目
 */
public final class HostCacheEntry {
    public String address;
    public long expireTime;
}
