package com.quadedor.news.base.net.inside;

import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.utils.KNUtils;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the KNUrlConfig tag and the request params, copies realReqId onto the config, then passes
 * the request on unchanged.
 */
public class NetworkMonitorInterceptor implements Interceptor {
    // GET方法类型
    private static final String REQUEST_TYPE_GET = "GET";
    // POST方法类型
    private static final String REQUEST_TYPE_POST = "POST";
    // PUT方法类型
    private static final String REQUEST_TYPE_PUT = "PUT";
    // DELETE方法类型
    private static final String REQUEST_TYPE_DELETE = "DELETE";
    // PATCH方法类型
    private static final String REQUEST_TYPE_PATCH = "PATCH";

    /**
     * True means skip reporting: there is no url, no config, or the url does not contain the
     * config url.
     */
    private boolean needBlockReport(HttpUrl httpUrl, KNUrlConfig KnUrlConfig) {
        return httpUrl == null || KnUrlConfig == null || !httpUrl.toString().contains(KnUrlConfig.url);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response;
        KNUrlConfig urlConfig = getRequestUrlConfig(request);
        Map<String, String> params = parseParams(request);
        // realReqId is "" unless the parsed params contain that key.
        urlConfig.realReqId = KNUtils.isEmpty(params) || !params.containsKey("realReqId")
                ? "" : params.get("realReqId");

        try {
            boolean shouldBlockReport = needBlockReport(request.url(), urlConfig);
            if (!shouldBlockReport) {
                long callTime = System.currentTimeMillis();
            }

            response = chain.proceed(request);
            if (shouldBlockReport) {
                return response;
            }

            return response;
        } catch (Exception e) {
            // Every failure from the chain is rethrown as an IOException that carries only the
            // message.
            throw new IOException(e.getMessage());
        }
    }



    /**
     * Returns null for a null method, a method not listed here, or a body method whose body is not
     * an FormBody.
     */
    @SuppressWarnings("checkstyle:MissingSwitchDefault")
    public static Map<String, String> parseParams(Request request) {
        String requestMethodType = request.method();
        if (requestMethodType == null) {
            return null;
        }
        switch (requestMethodType) {
            case REQUEST_TYPE_GET:
                return doGet(request);
            case REQUEST_TYPE_POST:
            case REQUEST_TYPE_PUT:
            case REQUEST_TYPE_DELETE:
            case REQUEST_TYPE_PATCH: {
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    return doForm(request);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Names and values are paired by index, each decoded by the form body. A repeated name keeps
     * its last value. Returns null when the form has no entries.
     */
    private static Map<String, String> doForm(Request request) {
        Map<String, String> form = null;

        FormBody requestBody = null;
        try {
            requestBody = (FormBody) request.body();
        } catch (ClassCastException e) {
        }
        if (requestBody != null) {
            int count = requestBody.size();
            if (count > 0) {
                form = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    form.put(requestBody.name(i), requestBody.value(i));
                }
            }
        }
        return form;
    }

    /**
     * A null query list gives an empty map, never null. Each name takes its first value; for
     * example [a, 1, b, 2] gives a=1 and b=2.
     */
    private static Map<String, String> doGet(Request request) {
        Map<String, String> get = null;

        HttpUrl httpUrl = request.url();
        // the url keeps query names and values alternately in one list
        List<String> queryNamesAndValues = namesAndValues(httpUrl);
        Set<String> queryParameterNames;
        if (queryNamesAndValues == null) {
            queryParameterNames = Collections.emptySet();
        } else {
            Set<String> names = new LinkedHashSet<>();
            int size = queryNamesAndValues.size();
            for (int j = 0; j < size; j += 2) {
                names.add(queryNamesAndValues.get(j));
            }
            queryParameterNames = Collections.unmodifiableSet(names);
        }
        if (queryParameterNames != null) {
            get = new HashMap<>();
            int i = 0;
            for (Iterator<String> iterator = queryParameterNames.iterator(); iterator.hasNext(); i++) {
                String key = iterator.next();
                List<String> queryParamValues = namesAndValues(httpUrl);
                if (queryParamValues == null) {
                    throw new IndexOutOfBoundsException();
                }
                get.put(key, httpUrl.queryParameter(key));
            }
        }
        return get;
    }

    /** The query names and values alternately, or null when the url has no query. */
    private static List<String> namesAndValues(HttpUrl httpUrl) {
        if (httpUrl.encodedQuery() == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < httpUrl.querySize(); i++) {
            list.add(httpUrl.queryParameterName(i));
            list.add(httpUrl.queryParameterValue(i));
        }
        return list;
    }

    /**
     * The config is the request tag stored under Object.class. Any other tag type, or a null
     * request, gives null.
     */
    private KNUrlConfig getRequestUrlConfig(Request request) {
        if (request == null) {
            return null;
        }
        Object tag = request.tag(Object.class);
        if (!(tag instanceof KNUrlConfig)) {
            return null;
        }
        return (KNUrlConfig) tag;
    }
}
