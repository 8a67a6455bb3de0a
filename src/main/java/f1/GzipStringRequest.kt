/*
 * A Volley request that yields a String, working in one of two modes fixed by the constructor. In
 * mode 0 it decodes the body with the charset from the headers, and `cancel` clears the listener
 * under a private lock so a late delivery is dropped. In mode 1 it asks the server for compressed
 * responses and accepts only JSON content types, gunzipping the body when Content-Encoding is
 * gzip. Other responses become errors.
 */
package f1

import android.text.TextUtils

import androidx.appcompat.widget.ErrorFallbackCallback

import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.vivo.weather.utils.WeatherLog

import pager.StringHelper
import ad.UploadCallback
import com.android.volley.Response
import com.android.volley.Request
import com.android.volley.NetworkResponse
import cityadd.CityAddFragment
import search.PlayerErrorInfo

import com.android.volley.toolbox.HttpHeaderParser

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.util.Collections
import java.util.zip.GZIPInputStream

/// 字符串请求；gzip 模式下请求压缩响应并解压 JSON 数据.
open class GzipStringRequest : Request<String> {

    // 0: plain string request, 1: gzip-aware request
    @JvmField
    var mode: Int = 0

    // Guards the listener in plain mode; holds the owning fragment in gzip mode.
    @JvmField
    val lock: Any

    /**
     * Mode 0 reads and writes this only while holding `lock`; mode 1 uses it without locking.
     */
    @JvmField
    var listener_: Response.Listener<String>? = null

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    constructor(
        method: Int,
        url: String?,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?
    ) : super(method, url, errorListener) {
        // A fresh private object, so no outside code can lock on it.
        lock = Any()
        mode = 0
        listener_ = listener
    }

    /** Creates a new GET request.  */
    constructor(
        url: String?,
        listener: UploadCallback,
        errorListener: UploadCallback
    ) : this(0, url, listener as Response.Listener<String>, errorListener)

    /** Creates a new gzip-aware GET request.  */
    constructor(
        owner: CityAddFragment,
        url: String?,
        callback: PlayerErrorInfo,
        errorListener: ErrorFallbackCallback
    ) : super(0, url, errorListener) {
        mode = 1
        lock = owner
        listener_ = (callback as Response.Listener<String>)
    }

    /**
     * In mode 0, nulling the listener under the lock means a `deliverResponse` on another thread
     * either runs before the cancel or sees null and skips.
     */
    final override fun cancel() {
        if (mode == 0) {
            super.cancel()
            synchronized(lock) { listener_ = null }
        } else {
            super.cancel()
        }
    }

    final override fun deliverResponse(response: String) {
        if (mode == 0) {
            var listener: Response.Listener<String>?
            synchronized(lock) { listener = listener_ }
            if (listener != null) {
                listener!!.onResponse(response)
            }
        } else {
            listener_!!.onResponse(response)
        }
    }

    /**
     * Mode 0 adds no headers. Mode 1 requests gzip or deflate and asks the server to close the
     * connection after responding.
     */
    override fun getHeaders(): Map<String, String> {
        if (mode != 1) {
            return Collections.emptyMap<String, String>()
        } else {
            return StringHelper.newPairMap(
                "Accept-Encoding",
                "gzip,deflate",
                "Connection",
                "close"
            ) as Map<String, String>
        }
    }

    final override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        if (mode == 0) {
            var parsed: String
            try {
                // The charset comes from the Content-Type header, with ISO-8859-1 as the default.
                // If the charset is unsupported, the fallback uses the platform default charset.
                parsed = java.lang.String(response.data, HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1")).toString()
            } catch (e: UnsupportedEncodingException) {
                parsed = String(response.data!!)
            }
            return Response.success(
                    parsed,
                    HttpHeaderParser.parseCacheHeaders(response)
            )
        } else {
            val headers = response.headers
            // A response with null headers falls through to the "Format Error!" result.
            if (headers != null) {
                // A missing header becomes "", which the log below shows as No-encode or No-type.
                val encodeType =
                    if (headers.containsKey("Content-Encoding")) headers["Content-Encoding"] as String? else ""
                val contentType =
                    if (headers.containsKey("Content-Type")) headers["Content-Type"] as String? else ""
                WeatherLog.debug("GzipRequest", "headers = $headers")
                WeatherLog.debug(
                    "GzipRequest",
                    ("encodeType = " + (if (TextUtils.isEmpty(encodeType)) "No-encode" else encodeType) + " , "
                            + "contentType = " + (if (TextUtils.isEmpty(contentType)) "No-type" else contentType))
                )
                // Any other type becomes "Format Error!". For example, "application/json;
                // charset=utf-8" with encoding "gzip" is unpacked, and "text/html" is rejected.
                if (contentType!!.contains("application/json")) {
                    // Only the exact value gzip is unpacked; any other encoding, including
                    // deflate, is decoded as text by the charset branch.
                    if ("gzip" == encodeType) {
                        try {
                            val b = StringBuilder()
                            val obj_is = GZIPInputStream(ByteArrayInputStream(response.data))
                            val obj_ir = InputStreamReader(obj_is)
                            var obj_br = BufferedReader(obj_ir)
                            var obj_line: String? = null
                            try {
                                // `readLine` drops line terminators, so the lines are joined with
                                // no newline between them.
                                while ((obj_br.readLine().also { obj_line = it }) != null) {
                                    b.append(obj_line)
                                }
                            } finally {
                                // Closing runs in `finally`, so the streams are released even when
                                // reading fails.
                                obj_ir.close()
                                obj_br.close()
                                obj_is.close()
                            }
                            return Response.success(
                                    b.toString(),
                                    HttpHeaderParser.parseCacheHeaders(response)
                            )
                        } catch (e: IOException) {
                            // Corrupt gzip data or any other read failure is reported as a
                            // ParseError.
                            return Response.error(ParseError(e))
                        }
                    } else {
                        return try {
                            Response.success(
                                java.lang.String(response.data, HttpHeaderParser.parseCharset(headers, "ISO-8859-1")).toString(),
                                HttpHeaderParser.parseCacheHeaders(response)
                            )
                        } catch (e: UnsupportedEncodingException) {
                            Response.error(ParseError(e))
                        }
                    }
                }
            }
            // Reached for null headers or a non-JSON content type.
            return Response.error(VolleyError("Format Error!"))
        }
    }
}
