/*
 * Holds process-wide static hooks: KNConnector reads the signing policy, interceptor, cookie
 * fetcher and parameter fetcher each time it builds a request, and a null hook leaves that step
 * out. sHost is computed once when the class loads.
 */
package com.quadedor.news.base.net;

import com.quadedor.news.base.net.inside.ICookieFetcher;
import com.quadedor.news.base.net.inside.IParamsFetcher;
import com.quadedor.news.base.net.inside.IServerResponse;
import com.quadedor.news.base.net.inside.RequestInterceptor;
import com.quadedor.news.base.net.inside.UrlEncryptPolicy;
import com.vivo.weather.utils.WeatherUtils;

/**
 * 存放主机位置、响应类型、特定算法、请求拦截、公共参数，cookie
 */
public class KNHttpGlobalConfig {
    /**
     * 请求域名
     */
    public static String sHost = getDefaultHost();

    /**
     * 响应类型
     */
    public static Class<? extends IServerResponse> sResponseType = null;

    /**
     * 加密策略
     */
    public static UrlEncryptPolicy sEncPolicy;

    /**
     * 请求拦截器
     */
    public static RequestInterceptor sInterceptor = null;

    /**
     * Cookie 获取
     */
    public static ICookieFetcher sCookieFetcher;

    /**
     * 公共参数获取
     */
    public static IParamsFetcher sParamsFetcher = null;

    /** The news server, or the app's test host when one is set (dev.weather.test.host). */
    private static String getDefaultHost() {
        // getTestServerUrl must return non-null here, since isEmpty is called on it directly; an
        // empty string selects the fixed default host.
        String host = WeatherUtils.getTestServerUrl();
        return host.isEmpty() ? "https://news-api.example" : host;
    }
}
