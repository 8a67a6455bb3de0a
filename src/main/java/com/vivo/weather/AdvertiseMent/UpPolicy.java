/*
 * Policy handed to the upload cache when it resends stored failures.
 */
package com.vivo.weather.AdvertiseMent;

public interface UpPolicy {
    /**
     * 失败上报地址的最长保留时间
     */
    public long getMaxKeepTime();
}
