/*
 * Volley request that decodes a response body to a String, caches it according to the response
 * headers, and passes it to responseListener. When that listener is null, nothing is delivered.
 */
package com.vivo.weather.utils

import com.android.volley.Response.Listener
import com.android.volley.Response.ErrorListener
import com.android.volley.Request
import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.Response

abstract class StringResponseRequest(method: Int, url: String?, errorCallback: ErrorListener?) :
    Request<String>(method, url, errorCallback) {
    @JvmField
    var responseListener: Listener<String>? = null
    @JvmField
    var headers: Map<String, String>? = null
    public final override fun deliverResponse(data: String) {
        val response = data as String
        responseListener?.onResponse(response)
    }

    /**
     * The headers map is returned as the request parameters, so Volley encodes it into the request
     * body rather than sending it as HTTP headers.
     */
    final override fun getParams(): Map<String, String>? {
        return headers
    }

    public final override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        var parsed: String
        try {
            // The charset comes from the Content-Type header, or ISO-8859-1 when none is given. An
            // unsupported name throws IllegalArgumentException, and the body is then decoded with
            // the platform default charset.
            parsed = String(
                response.data,
                charset(
                    HttpHeaderParser.parseCharset(
                        response.headers,
                        "ISO-8859-1"
                    )!!
                )
            )
        } catch (e: IllegalArgumentException) {
            parsed = String(response.data)
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
    }
}
