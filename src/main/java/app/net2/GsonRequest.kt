/*
 * Volley request that sends mParams as a POST form body with a Connection: close header and turns
 * the response body into an instance of mClass with Gson. Volley calls parseNetworkResponse on its
 * worker thread and then deliverResponse, which hands the parsed object to the listener. cancel
 * can clear that listener at any time, and mLock keeps the two from racing.
 */
package app.net2

import com.android.volley.ParseError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.vivo.weather.WeatherApplication
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.NetUtils
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.DefaultRetryPolicy
import java.io.UnsupportedEncodingException
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.Response

class GsonRequest(url: String, private val mParams: Map<String, String>?, private val mClass: Class<*>, l: ResponseListener?, private val variant: Int) : Request<Any>(1, url, l) {
    private val mGson = Gson()
    private val mLock = Any()
    private var mListener: ResponseListener? = null;

    init {
        // The timeout starts at 7500 ms with one retry; Volley grows it by the timeout times the
        // multiplier 1.0, so the retry waits 15000 ms.
        setRetryPolicy(DefaultRetryPolicy(7500, 1, 1.0f))
        mListener = l
    }

    override fun getHeaders(): Map<String, String> {
        // Only this header is returned; nothing from the base Request is merged in.
        return mapOf("Connection" to "close")
    }

    override fun cancel() {
        super.cancel()
        synchronized(mLock) {
            // Cleared under mLock so that deliverResponse, which reads it under the same lock,
            // drops any result that arrives after cancel.
            mListener = null
        }
    }

    // An empty body parses to null, which the listeners take as "no data".
    override fun deliverResponse(response: Any?) {
        var listener: ResponseListener?
        synchronized(mLock) {
            listener = mListener
        }
        // The listener is called outside the lock so a slow callback cannot hold up cancel.
        listener?.onSuccessResponse(response);
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<Any> {
        val headers = response.headers
        val data = response.data
        // Variant 0 parses the body as JSON directly. Any other variant first passes the body
        // through NetUtils.decode and logs under a different tag.
        if (variant == 0) {
            var result = "";
            try {
                // The charset comes from the Content-Type header and falls back to utf-8; an
                // unknown charset name throws UnsupportedEncodingException.
                result = java.lang.String(data, HttpHeaderParser.parseCharset(headers, "utf-8")).toString()
                val parseResult = mGson.fromJson(result, mClass)
                return Response.success(parseResult, HttpHeaderParser.parseCacheHeaders(response))
            } catch (e: UnsupportedEncodingException) {
                // If decoding failed, result is still empty and the log shows no body.
                WeatherLog.error("GsonRequest", "parseNetworkResponse error: url: $url, response: $result")
                return Response.error(ParseError(e))
            } catch (e: JsonSyntaxException) {
                WeatherLog.error("GsonRequest", "parseNetworkResponse error: url: $url, response: $result")
                return Response.error(ParseError(e))
            }
        } else {
            var result = "";
            try {
                result = java.lang.String(data, HttpHeaderParser.parseCharset(headers, "utf-8")).toString()
                // NetUtils is initialised again before every decode.
                NetUtils.getInstance(WeatherApplication.instance)
                val parseResult = mGson.fromJson(NetUtils.decodeResponse(result), mClass)
                return Response.success(parseResult, HttpHeaderParser.parseCacheHeaders(response))
            } catch (e: UnsupportedEncodingException) {
                WeatherLog.error("OverseaGsonRequest", "parseNetworkResponse error: url: $url, response: $result")
                return Response.error(ParseError(e))
            } catch (e: JsonSyntaxException) {
                WeatherLog.error("OverseaGsonRequest", "parseNetworkResponse error: url: $url, response: $result")
                return Response.error(ParseError(e))
            }
        }

    }

    override fun getParams(): Map<String, String>? {
        return mParams
    }
}
