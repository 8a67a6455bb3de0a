/*
 * Collects everything needed to issue one request: path, method flags, headers, multipart body,
 * response type, timeout and retry settings, set through chained setters that each return this.
 * The constructor rewrites API paths on the two service hosts, replaceWithHostKey may then splice
 * the app ID into them, and build() resolves url from KNHttpGlobalConfig.sHost and path. Because
 * build() reads path at the moment it runs, every path change has to happen before it. The copy
 * constructor lets one configuration seed another.
 */
package com.quadedor.news.base.net;

import android.text.TextUtils;

import com.quadedor.news.base.net.inside.Header;
import com.quadedor.news.base.net.inside.IServerResponse;
import com.quadedor.news.base.net.inside.MultipartFormData;
import com.quadedor.news.base.utils.KNStringUtils;

import app.common.KNBaseManager;
import app.toolbar.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过链式接口组装请求 url 及请求配置
 */
public class KNUrlConfig {
    public static final String HOST_UGC_VIDEO = "content.service.example";
    public static final String HOST_CONFIG = "settings.service.example";

    public boolean isPost = false;
    public boolean isGet = false;
    public boolean isUpload = false;
    public String url;
    public String reqId;
    public String path;
    public String key;
    public int timeout;
    public boolean isSign = false;
    public boolean isCommonParamsInPostBody = true; // 默认是true
    public boolean hasHostPrefix = true;
    public boolean hasCommonParams = true;
    public boolean needCookie = false; // 是否需要CookieHeader
    public boolean isMultipartForm = false;
    public Object tag;
    public MultipartFormData multipartData;
    public MultipartFormData.Builder multipartDataBuilder;
    public boolean isMonitor;
    public boolean hasPrefix;
    public boolean isAppendParams = true; // 是否自动添加参数
    public boolean isPb = false;
    public boolean executed;
    public Class<? extends IServerResponse> responseType;
    public String realReqId;
    public boolean ignoreBlock;
    public List<Header> headers = new ArrayList<>();
    public boolean httpdnsFirstEnable = false; // 是否优先用httpdns
    public int retryCount;
    public boolean useIpDirectFirst;
    /**
     * Static, so it is shared by every instance: once it is true, isUseIpDirectFirst returns false
     * for all configs whatever their own useIpDirectFirst says.
     */
    public static boolean sHasUseIpDirectFirst;
    public boolean mUseStreamParsing;

    /**
     * path must be non-null, because preHandlerForUgc calls contains on it.
     */
    public KNUrlConfig(String path) {
        this.path = preHandlerForUgc(path);
    }

    /**
     * Copies field by field; reqId and executed are not copied and keep their defaults, null and
     * false.
     */
    public KNUrlConfig(KNUrlConfig other) {
        tag = other.tag;
        multipartData = other.multipartData;
        multipartDataBuilder = other.multipartDataBuilder;
        responseType = other.responseType;
        url = other.url;
        path = other.path;
        key = other.key;
        timeout = other.timeout;
        retryCount = other.retryCount;

        isPost = other.isPost;
        isGet = other.isGet;
        isUpload = other.isUpload;
        isSign = other.isSign;
        isCommonParamsInPostBody = other.isCommonParamsInPostBody;
        hasHostPrefix = other.hasHostPrefix;
        hasCommonParams = other.hasCommonParams;
        needCookie = other.needCookie;
        isMultipartForm = other.isMultipartForm;
        isMonitor = other.isMonitor;
        hasPrefix = other.hasPrefix;
        isAppendParams = other.isAppendParams;
        isPb = other.isPb;
        realReqId = other.realReqId;
        ignoreBlock = other.ignoreBlock;
        httpdnsFirstEnable = other.httpdnsFirstEnable;
        useIpDirectFirst = other.useIpDirectFirst;
        // The list object itself is shared, so adding a header through either config changes both.
        headers = other.headers;
        mUseStreamParsing = other.mUseStreamParsing;
    }

    public KNUrlConfig build() {
        // An absolute path already carries its own host, so nothing is prepended and getFinalPath
        // returns it unchanged, even when hasPrefix is set.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            hasHostPrefix = false;
        }

        // With hasHostPrefix the result is the host from getFinalHost followed by the path, which
        // is passed through appendPrefix only when hasPrefix is true; otherwise url is the path
        // alone.
        url = ((hasHostPrefix ? getFinalHost() : "") + getFinalPath());

        return this;
    }

    /**
     * An empty sHost is returned as it is; with hasPrefix one trailing slash is dropped so it does
     * not double up with the "/sdk/" segment that appendPrefix supplies.
     */
    private String getFinalHost() {
        String baseUrl = KNHttpGlobalConfig.sHost;
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        if (hasPrefix && baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    private String getFinalPath() {
        if (!hasHostPrefix) {
            return path;
        }
        return hasPrefix ? appendPrefix(path) : path;
    }

    /**
     * Only paths containing one of the two host constants and "/api/" are touched; String.replace
     * rewrites every occurrence, so a path ending in /api/feed ends in /api/sdk/feed afterwards.
     */
    private String preHandlerForUgc(String path) {
        if (path.contains(HOST_UGC_VIDEO) || path.contains(HOST_CONFIG)) {
            if (path.contains("/api/")) {
                return path.replace("/api/", "/api/sdk/");
            }
        }

        return path;
    }

    /**
     * The leading slash is removed first, so "/news" and "news" give the same result when joined
     * with "/sdk/".
     */
    public static String appendPrefix(String urlPath) {
        if (urlPath.startsWith("/")) {
            urlPath = urlPath.substring(1);
        }
        return CommonUtils.concat("/sdk/", urlPath);
    }

    public KNUrlConfig setSign() {
        this.isSign = true;
        return this;
    }

    public KNUrlConfig usePost() {
        this.isPost = true;
        return this;
    }

    public KNUrlConfig removeCommonParams() {
        this.hasCommonParams = false;
        return this;
    }

    public KNUrlConfig tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public KNUrlConfig key(String key) {
        this.key = key;
        return this;
    }

    public KNUrlConfig setMonitor() {
        this.isMonitor = true;
        return this;
    }

    public KNUrlConfig setIgnoreBlock() {
        this.ignoreBlock = true;
        return this;
    }

    public KNUrlConfig setHttpdnsFirstEnable() {
        this.httpdnsFirstEnable = true;
        return this;
    }

    public boolean isUseIpDirectFirst() {
        if (sHasUseIpDirectFirst) {
            return false;
        }
        return useIpDirectFirst;
    }

    public KNUrlConfig setUseIpDirectFirst(boolean useIpDirectFirst) {
        this.useIpDirectFirst = useIpDirectFirst;
        return this;
    }

    /**
     * Inserts the app ID right after "/api/sdk/", so it only acts on paths the constructor already
     * rewrote: a path ending in /api/sdk/feed with app ID abc ends in /api/sdk/abc/feed. An empty
     * path or empty app ID leaves path unchanged. Each call inserts the ID again, so call it once,
     * and before build().
     */
    public KNUrlConfig replaceWithHostKey() {
        if (KNStringUtils.isNullOrEmpty(path)) {
            return this;
        }

        // 构造时已将 /api/ 替换为 /api/sdk/
        if (path.contains(HOST_UGC_VIDEO) || path.contains(HOST_CONFIG)) {
            if (path.contains("/api/sdk/")) {
                String hostKey = KNBaseManager.getInstance().getAppId();
                if (KNStringUtils.isNullOrEmpty(hostKey)) {
                    return this;
                }
                path = path.replace("/api/sdk/", "/api/sdk/" + hostKey + "/");
            }
        }

        return this;
    }
}
