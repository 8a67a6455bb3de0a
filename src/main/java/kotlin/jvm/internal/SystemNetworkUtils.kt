/*
 * Static helpers gathered in one object, each exposed to Java through @JvmStatic: a caller-package
 * signature check, network and permission utilities, Volley response caching, a signed
 * earthquake-alert switch request, a popup close icon and collection-to-array copying. Most
 * methods stand alone, with a few links. a turns a package's signing certificates into the
 * uppercase hex digest that c compares against fixed values. n reads its HTTP dates through p. s
 * hands back the shared empty array d. The state lives in the fields at the end: c holds m's
 * result once computed, and l reads a_5.
 */
package kotlin.jvm.internal

import adbase.AppUiUtils
import android.app.AppOpsManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Process
import android.os.UserHandle
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.content.PermissionChecker
import app.earthquake.RequestCallback2
import com.torviria.core.utils.VAccessibilityUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VSvgColorUtils
import com.torviria.vbaseres.token.ColorType
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.tipspopupwindow.R
import com.vivo.easytransfer.binder.ReflectionUtils
import com.vivo.vcodeimpl.TrackerConfigImpl
import com.vivo.weather.WeatherApplication
import com.vivo.weather.earthquake.bean.EarthquakeSwitchBean
import com.vivo.weather.utils.NetUtils
import com.vivo.weather.utils.PermissionUtils
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.WeatherUtils
import app.sound.EarthquakeSwitchListener
import com.android.volley.Cache
import com.android.volley.NetworkResponse
import com.android.volley.VolleyLog
import com.android.volley.DefaultRetryPolicy
import connectivity.ConnectivityListener
import network2.NetworkChangeReceiver
import app.net2.GsonRequest
import symbol.ImageLoader
import symbol.ImageRequest
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineContextKeys
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import vivo.util.VLog

object SystemNetworkUtils {

    /**
     * Hashes every signing certificate of packageName into one SHA-256 digest and returns it as 64
     * uppercase hex digits. It returns the text "input is null" when no digest was made: the
     * package was not found, a reflective call failed, or any other exception was thrown, which is
     * swallowed after its stack trace is printed.
     */
    @JvmStatic
    fun a(context: Context, packageName: String?): String {
        var signaturesHash: ByteArray? = null
        try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            // The user ids come from hidden UserHandle methods called by reflection. A null result
            // counts as user 0, so if both lookups yield null they compare equal and the plain
            // lookup is taken.
            var myUserId = ReflectionUtils.findMethod(UserHandle::class.java, "getCallingUserId")
            val executeTargetMethod = ReflectionUtils.invokeMethod(null, myUserId)
            val callerUserId: Int =
                if (executeTargetMethod != null) {
                    executeTargetMethod as Int
                } else {
                    0
                }
            val myOwnUserId = ReflectionUtils.findMethod(UserHandle::class.java, "myUserId")
            val executeTargetMethod2 = ReflectionUtils.invokeMethod(null,
                myOwnUserId)
            val ownUserId: Int =
                if (executeTargetMethod2 != null) {
                    executeTargetMethod2 as Int
                } else {
                    0
                }
            VLog.d("EasyTransferBinder", "userId method: " + myUserId + ", myUserId method: " + myOwnUserId)
            val packageManager: PackageManager =
                context.getPackageManager()
            var packageInfo: PackageInfo? = null
            // For the same user, the ordinary PackageManager lookup is enough. Another user needs
            // getPackageInfoAsUser(name, flags, userId), reached by reflection with the three
            // parameter types listed below.
            if (callerUserId == ownUserId) {
                packageInfo = context.getPackageManager().getPackageInfo(packageName!!,
                    PackageManager.GET_SIGNATURES)
            } else {
                val parameterTypes = arrayOf(
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!
                )
                myUserId = ReflectionUtils.findMethod(PackageManager::class.java, "getPackageInfoAsUser",
                    *parameterTypes)
                VLog.d("EasyTransferBinder", "getPackageInfoAsUser: " + myUserId)
                val executeTargetMethod3 =
                    ReflectionUtils.invokeMethod(packageManager,
                        myUserId, packageName,
                        PackageManager.GET_SIGNATURES,
                        callerUserId)
                if (executeTargetMethod3 != null) {
                    packageInfo = executeTargetMethod3 as PackageInfo?
                }
            }
            if (packageInfo != null) {
                // All certificates feed one digest in array order, so a package with several
                // signatures yields a single hash over all of them.
                val signatures = packageInfo.signatures!!
                for (signature in signatures) {
                    messageDigest.update(
                        signature.toByteArray())
                }
                signaturesHash = messageDigest.digest()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sb = StringBuilder()
        if (signaturesHash == null) {
            return "input is null"
        }
        // Each byte is masked to 0..255 so negative bytes do not sign-extend, and one-digit
        // results get a leading zero. Example: byte 10 gives "a", padded to "0a"; byte -1 gives
        // 255, "ff"; after uppercasing these become "0A" and "FF".
        for (i in signaturesHash.indices) {
            val byte = signaturesHash[i]
            val hexString = Integer.toHexString(byte.toInt() and 255)
            if (hexString.length == 1) {
                sb.append("0")
                sb.append(hexString)
            } else {
                sb.append(hexString)
            }
        }
        return sb.toString().uppercase()
    }

    /**
     * Adds listener to the shared NetworkChangeReceiver and registers that receiver for
     * connectivity broadcasts on the tracker context. Registration happens at most once: the
     * registered flag is checked and set under the lock of listeners, so concurrent calls cannot
     * both register. A null listener does nothing.
     */
    @JvmStatic
    fun b(listener: ConnectivityListener?) {
        if (listener == null) {
            return
        }
        val receiver = NetworkChangeReceiver.instance
        synchronized(receiver.listeners) {
            if (receiver.listeners.add(listener) && !receiver.registered) {
                receiver.registered = true
                val intentFilter =
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                intentFilter.priority = 1000
                // Above API 33 the registerReceiver overload that takes flags is used; the value 2
                // is Context.RECEIVER_EXPORTED.
                if (Build.VERSION.SDK_INT > 33) {
                    TrackerConfigImpl.getInstance().getContext().registerReceiver(receiver, intentFilter, 2)
                } else {
                    TrackerConfigImpl.getInstance().getContext().registerReceiver(receiver, intentFilter)
                }
            }
        }
    }


    /**
     * True only when packageName starts with one of the three listed prefixes and dereivedValue
     * equals one of the two fixed 64-digit uppercase hex digests, which is the form a returns. A
     * null packageName gives false. A null dereivedValue together with a matching prefix throws
     * NullPointerException through !!.
     */
    @JvmStatic
    fun c(packageName: String?, dereivedValue: String?): Boolean {
        return packageName != null && (
                (packageName.startsWith("com.vivo.easyshare")
                        || packageName.startsWith("com.vivo.xspace")
                        || packageName.startsWith("com.vivo.backuprestore"))
                        && (dereivedValue!! == "BCC35D4D3606F154F0402AB7634E8490C0B244C2675C3C6238986987024F0C02"
                        || dereivedValue == "FBB225BA96F7B3748C7A84B906F1E76C73AB304F6655EC688191E6C03C8243EF"))
    }


    /**
     * Argument guard: returns normally when condition holds, otherwise throws
     * IllegalArgumentException carrying message, which may be null.
     */
    @JvmStatic
    fun d(message: String?, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Zero is accepted; only negative values throw, and the exception carries no message.
     */
    @JvmStatic
    fun e(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Throws NullPointerException with message when obj is null; any non-null value passes.
     */
    @JvmStatic
    fun f(obj: Any?, message: String?) {
        if (obj == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * 检查权限，并校验对应的 AppOps 状态
     */
    @JvmStatic
    fun g(context: Context, permission: String): Int {
        // Returns one of PermissionChecker's three results. It gives PERMISSION_DENIED when the
        // platform check fails, PERMISSION_GRANTED when the permission has no app op or its op is
        // allowed, and otherwise PERMISSION_DENIED_APP_OP. pid and uid are this process's own, so
        // it checks this app's permission.
        val pid = Process.myPid()
        val uid = Process.myUid()

        var packageName: String? = context.packageName

        // 1. 基础权限检查
        val result = context.checkPermission(permission, pid, uid)
        if (result == PackageManager.PERMISSION_DENIED) {
            return PermissionChecker.PERMISSION_DENIED
        }

        // 2. 基础检查通过后，再检查 AppOpsManager
        val appOpOp = AppOpsManager.permissionToOp(permission)
        if (appOpOp == null) {
            return PermissionChecker.PERMISSION_GRANTED
        }

        // packageName comes from the context. Only when it is null is the first package sharing
        // the uid taken, and a uid with no packages is denied.
        if (packageName == null) {
            // 尝试从 PackageManager 获取
            val packages = context.packageManager.getPackagesForUid(uid)
            if (packages == null || packages.size <= 0) {
                return PermissionChecker.PERMISSION_DENIED
            }
            packageName = packages[0]
        }

        val myUid = Process.myUid()
        val myPackageName = context.packageName
        var mode: Int

        // 检查的是自身时，先校验调用方，再校验自身
        if (myUid == uid && androidx.core.util.ObjectsCompat.equals(myPackageName, packageName)) {
            // Since uid is Process.myUid() and packageName is normally the context's own, this
            // branch is the usual one. The op is checked first for Binder.getCallingUid(), which
            // is this app's own uid outside a binder call. Only if that is allowed is it checked
            // again for this uid with opPackageName.
            val appOpsManager = context.getSystemService(AppOpsManager::class.java)
            mode = appOpsManager!!.checkOpNoThrow(appOpOp, Binder.getCallingUid(), packageName)
            if (mode == AppOpsManager.MODE_ALLOWED) {
                mode = appOpsManager!!.checkOpNoThrow(appOpOp, uid, context.opPackageName)
            }
        } else {
            // 检查其他应用是否授予该权限
            val service = context.getSystemService(AppOpsManager::class.java)
            // noteProxyOpNoThrow notes the op as performed by this app on behalf of packageName,
            // and its mode decides the result.
            mode = service!!.noteProxyOpNoThrow(appOpOp, packageName)
        }
        return if (mode == AppOpsManager.MODE_ALLOWED)
            PermissionChecker.PERMISSION_GRANTED
        else
            PermissionChecker.PERMISSION_DENIED_APP_OP
    }


    /**
     * 计算一个点距离 (startX, startY) 到四个角 (0,0), (endX, 0), (endX, endY), (0, endY) 的最大值。
     */
    @JvmStatic
    fun h(startX: Float, startY: Float, endX: Float, endY: Float): Float {
        // dist00 is kept only when it is strictly greater than all three others. Otherwise the
        // largest of the remaining three wins, and ties go to the later candidate. Example: start
        // (0,0), end (3,4) gives distances 0, 3, 5 and 4, so the result is 5.
        val dist00 = Math.hypot((0f - startX).toDouble(), (0f - startY).toDouble()).toFloat()
        val distEnd0 = Math.hypot((endX - startX).toDouble(), (0f - startY).toDouble()).toFloat()
        val distEndEnd = Math.hypot((endX - startX).toDouble(), (endY - startY).toDouble()).toFloat()
        val dist0End = Math.hypot((0f - startX).toDouble(), (endY - startY).toDouble()).toFloat()

        var maxDist = dist00
        if (!(dist00 > distEnd0) || !(dist00 > distEndEnd) || !(dist00 > dist0End)) {
            maxDist = if (distEnd0 > distEndEnd && distEnd0 > dist0End) {
                distEnd0
            } else if (distEndEnd > dist0End) {
                distEndEnd
            } else {
                dist0End
            }
        }
        return maxDist
    }

    /**
     * Throws the job's cancellation exception via ensureActive only when the context carries a Job
     * that is no longer active. A context without a Job, or with an active one, returns normally.
     */
    @JvmStatic
    fun i(context: CoroutineContext) {
        val job = context.get(CoroutineContextKeys.JOB_KEY) as Job?
        if (job != null && !job.isActive) {
            job.ensureActive()
        }
    }

    /**
     * Reads a system property by calling the hidden android.os.SystemProperties.get(String,
     * String) through reflection. The call is static, so the receiver passed to invoke is ignored.
     * Any failure (class or method missing, invocation error) is logged and leaves defaultValue as
     * the result. The final value is logged at debug level either way.
     */
    @JvmStatic
    fun j(key: String, defaultValue: String?): String? {
        var value: String? = defaultValue
        // 使用反射调用 SystemProperties.get()
        try {
            val spClass = Class.forName("android.os.SystemProperties")
            //Parameters Types
            val paramTypes = arrayOfNulls<Class<*>>(2)
            paramTypes[0] = String::class.java
            paramTypes[1] = String::class.java
            val getMethod = spClass.getMethod("get", *paramTypes)
            //Parameters
            val params = arrayOfNulls<Any>(2)
            params[0] = key
            params[1] = defaultValue
            value = getMethod.invoke(spClass, *params) as String?
        } catch (e: Exception) {
            AppUiUtils.logError(
                "EngineUtils",
                "Reflect exception : $e"
            )
        }
        AppUiUtils.logDebug("EngineUtils", "value = $value")
        return value
    }

    /**
     * Resolves attrId in the context's theme, following references. If resolution ends at a
     * resource id, the attribute id itself is returned, not the resolved resource id. An attribute
     * absent from the theme leaves resourceId at 0 and yields defaultResId.
     */
    @JvmStatic
    fun k(context: Context, attrId: Int, defaultResId: Int): Int {
        val tv = TypedValue()
        context.theme.resolveAttribute(attrId, tv, true /* resolveRefs */)
        return if (tv.resourceId != 0) attrId else defaultResId
    }

    /**
     * Since a_5 starts at 0, this stays false until a_5 is set to exactly 5.
     */
    @JvmStatic
    fun l(): Boolean {
        if (a_5 == 5) {
            return true
        }
        return false
    }

    /**
     * Caches in c whether Build.BRAND, lowercased with the default locale, matches one of two
     * brand names. The first call computes and stores the answer, and later calls return it.
     * Concurrent first calls may each compute, but they store the same value.
     */
    @JvmStatic
    fun m(): Boolean {
        val cached = c
        if (cached != null) {
            return cached
        } else {
            val deviceBrand = Build.BRAND.lowercase(Locale.getDefault())
            val isVivoBrand = deviceBrand == "vivo" || deviceBrand == "iqoo"
            c = isVivoBrand
            return isVivoBrand
        }
    }

    /**
     * Builds a Volley cache entry from the response headers. It returns null when headers are
     * absent or Cache-Control contains no-cache or no-store. now is read once, so the soft and
     * hard expiries share one base time.
     */
    @JvmStatic
    fun n(response: NetworkResponse): Cache.Entry? {
        val now = java.lang.System.currentTimeMillis()

        val headers = response.headers ?: return null

        var serverDate: Long = 0
        var lastModified: Long = 0
        var serverExpires: Long = 0
        var softExpire: Long
        var finalExpire: Long = 0
        var maxAge: Long = 0
        var staleWhileRevalidate: Long = 0
        var hasCacheControl = false
        var mustRevalidate = false

        var headerValue: String?

        headerValue = headers.get("Date")
        if (headerValue != null) {
            serverDate = p(headerValue)
        }

        headerValue = headers.get("Cache-Control")
        if (headerValue != null) {
            hasCacheControl = true
            // Tokens are trimmed of spaces and control characters. A max-age or
            // stale-while-revalidate value that is not a number is ignored and stays 0.
            // substring(8) and substring(23) skip exactly "max-age=" and
            // "stale-while-revalidate=".
            val tokens = headerValue.split(",")

            for (i in tokens.indices) {
                val token = tokens[i].trim { it <= ' ' }

                if (token == "no-cache" || token == "no-store") {
                    return null
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = token.substring(8).toLong()
                    } catch (e: java.lang.Exception) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = token.substring(23).toLong()
                    } catch (e: java.lang.Exception) {
                    }
                } else if (token == "must-revalidate" || token == "proxy-revalidate") {
                    mustRevalidate = true
                }
            }
        }

        headerValue = headers.get("Expires")
        if (headerValue != null) {
            serverExpires = p(headerValue)
        }

        headerValue = headers.get("Last-Modified")
        if (headerValue != null) {
            lastModified = p(headerValue)
        }

        val serverEtag = headers.get("ETag")
        // Cache-Control takes precedence over Expires. Example: "max-age=60,
        // stale-while-revalidate=30" gives softTtl now+60000 and ttl now+90000, and adding
        // must-revalidate makes ttl equal softTtl. Cache-Control without max-age gives softTtl
        // equal to now, so the entry is stale at once.
        if (hasCacheControl) {
            softExpire = now + (maxAge * 1000)
            if (mustRevalidate) {
                finalExpire = softExpire
            } else {
                finalExpire = softExpire + (staleWhileRevalidate * 1000)
            }
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Without Cache-Control, the lifetime is Expires minus Date added to the local now, so
            // server and device clocks need not agree. Example: Expires 300 s after Date gives
            // softTtl = ttl = now + 300000. A missing Date, or an Expires before Date, falls
            // through to zero.
            softExpire = now + (serverExpires - serverDate)
            finalExpire = softExpire
        } else {
            // Both expiries at 0 make the cached entry already expired.
            softExpire = 0
            finalExpire = 0
        }

        // ttl is the hard expiry and softTtl the point after which the entry counts as needing a
        // refresh; the body and all headers are kept as received.
        val entry = Cache.Entry()
        entry.data = response.data
        entry.etag = serverEtag
        entry.serverDate = serverDate
        entry.lastModified = lastModified
        entry.ttl = finalExpire
        entry.softTtl = softExpire
        entry.responseHeaders = headers
        entry.allResponseHeaders = response.allHeaders

        return entry
    }

    /**
     * Returns the charset parameter of the Content-Type header, otherwise defaultCharset. The
     * header name is looked up exactly as "Content-Type", and only parameters after the first ';'
     * are searched.
     */
    @JvmStatic
    fun o(headers: Map<String, String>?, defaultCharset: String?): String? {
        if (headers != null) {
            val contentType = headers["Content-Type"]
            if (contentType != null) {
                val params = contentType.split(";")

                for (i in 1..<params.size) {
                    // 与 Java 的 split 一致，去掉末尾的空串
                    val pair = params[i].trim().split("=").dropLastWhile { it.isEmpty() }
                    // Example: "text/html; charset=utf-8" splits to ["charset", "utf-8"] and
                    // returns "utf-8". An empty value such as "charset=" drops its trailing empty
                    // part, leaving one element, so it is skipped. A value containing '=' splits
                    // into more than two parts and is also skipped.
                    if (pair.size == 2 && pair[0] == "charset") {
                        return pair[1]
                    }
                }
            }
        }
        return defaultCharset
    }

    /**
     * Parses an RFC 1123 HTTP date in GMT into epoch milliseconds and returns 0 on a
     * ParseException. A new formatter is made per call, so no SimpleDateFormat instance is shared
     * between threads.
     */
    @JvmStatic
    fun p(dateStr: String?): Long {
        try {
            val RFC1123_DATE_PATTERN_ZZZ = "EEE, dd MMM yyyy HH:mm:ss zzz"

            // Parse date in RFC1123 format
            val formatter = SimpleDateFormat(RFC1123_DATE_PATTERN_ZZZ, Locale.US)
            formatter.timeZone = TimeZone.getTimeZone("GMT")
            return formatter.parse(dateStr).time
        } catch (e: ParseException) {
            // "0" and "-1" are logged at debug level only; any other unparsable text is logged as
            // an error with its stack trace.
            if (dateStr == "0" || dateStr == "-1") {
                VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", dateStr)
            } else {
                android.util.Log.e(
                    "Volley",
                    String.format(Locale.US, "Unable to parse dateStr: %s, falling back to 0", dateStr),
                    e
                )
            }
            return 0
        }
    }

    /**
     * Sends switchType to the alert-switch endpoint; only 0 and 1 are accepted, and other values
     * return at once. The listener receives the parsed EarthquakeSwitchBean together with the same
     * switchType, callback and showErrorToast. A null context throws through !! before any request
     * is built.
     */
    @JvmStatic
    fun q(context: Context?, switchType: Int, callback: RequestCallback2?, showErrorToast: Boolean) {
        WeatherLog.verbose("EarthquakeNetUtils", "requestEarthquake, switchType:" + switchType + ", callback:" + callback)
        val isValidSwitchType = (switchType == 1) || (switchType == 0)

        if (!isValidSwitchType) return

        // The consent record is written with switchType as its state before the request is sent,
        // so it is stored even if the request later fails.
        if (switchType == 1) {
            PermissionUtils.insertConsentRecord(20260119, 11980, 1, context!!)
        } else {
            PermissionUtils.insertConsentRecord(20260119, 11980, 0, context!!)
        }

        val netUtils = NetUtils.getInstance(context)

        val historyUrl: String?
        val base = WeatherUtils.getTestServerUrl()
        // A non-empty test server base replaces the fixed production address, with the same path
        // appended.
        if (!TextUtils.isEmpty(base)) {
            historyUrl = com.vivo.adsdk.ads.splash.LogLineUtils.g(
                base, "/v6/earthquake/alertSwitch",
                "NetUtils", "earthquakeSetEncodeUrl NetUtils is for test"
            )
        } else {
            historyUrl = "https://api.weather.example/v6/earthquake/alertSwitch"
        }


        WeatherLog.verbose("NetUtils", "earthquakeSetEncodeUrl = " + historyUrl)

        // 参数签名
        val postParams: MutableMap<String?, String?> = HashMap<String?, String?>()
        WeatherUtils.getInstance()
        // locationKey is sent as an empty string when no local city id is known, so the parameter
        // is always present.
        var key = WeatherUtils.getLocalCityId()
        if (TextUtils.isEmpty(key)) {
            WeatherLog.debug("NetUtils", "earthquakeSetPostParams locationKey is null")
            key = ""
        }

        val jsonParams: MutableMap<String?, String?> = HashMap<String?, String?>()

        val appContext = netUtils.context
        val oaid = NetUtils.getOaid(appContext)
        if (!TextUtils.isEmpty(oaid)) {
            jsonParams["oaid"] = oaid
        }

        val vaid = NetUtils.getVaid(appContext)
        if (!TextUtils.isEmpty(vaid)) {
            jsonParams["vaid"] = vaid
        }

        jsonParams["switchType"] = switchType.toString()
        jsonParams["productName"] = WeatherUtils.getProductName()
        jsonParams["locationKey"] = key
        jsonParams["av"] = Build.VERSION.SDK_INT.toString()
        jsonParams["appVersion"] = "" + WeatherUtils.getAppVersionCode(appContext, "com.vivo.weather")

        // oaid and vaid are included only when non-empty. The map returned by
        // getSecuritySignParams, not jsonParams itself, is what gets posted.
        val params = netUtils.getSecuritySignParams(jsonParams as HashMap<*, *>) as Map<String, String>?

        WeatherLog.verbose("NetUtils", "earthquakeSetPostParams:" + params)

        // 取消之前的请求
        WeatherApplication.instance.getServiceClient().cancelAll("tag_switch_request")

        // GSON 请求
        val switchRequest = GsonRequest(
            historyUrl!!,
            params,
            EarthquakeSwitchBean::class.java,
            EarthquakeSwitchListener(switchType, callback, showErrorToast),
            0
        )
        // Each attempt times out after 5000 ms and is retried once with backoff multiplier 1.0.
        // The response is never cached.
        switchRequest.setRetryPolicy(DefaultRetryPolicy(5000, 1, 1.0f))
        switchRequest.setShouldCache(false)
        switchRequest.tag = "tag_switch_request"

        // Requests tagged tag_switch_request were cancelled just before this add, so this request
        // replaces any switch request still pending.
        WeatherApplication.instance.getServiceClient().add(switchRequest)
    }

    /**
     * Sets the close icon of a tips popup. popType 1 takes the tool drawable and any other value
     * the help drawable. The icon is first loaded as a symbol through ImageLoader, with
     * closeDrawRes as the fallback, and then recoloured in one of two ways.
     */
    @JvmStatic
    fun r(context: Context, imageView: ImageView, popType: Int) {
        val closeDrawRes = if (popType == 1) R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0 else R.drawable.torviria_vtipspopupwindow_help_exit_rom14_0

        val request = ImageRequest().apply {
            symbolType = SymbolType.VLISTITEM_ARROW
            symbolCode = 1073266
            fallbackResId = closeDrawRes
            colorType = ColorType.ICON_G5
        }

        val tokenMap = ImageLoader.getInstance().load(context, request, false, false)
        imageView.setImageDrawable(tokenMap as Drawable?)

        // The rom16 colours apply only when accessibility is on, the ROM is an overseas build and
        // its version passes isGreaterThanVos6_0; otherwise the rom14 colours apply. For the
        // colour, popType 0 means help and any other value means tool.
        val shouldUseRomBridge = VAccessibilityUtils.isAccessibilityEnabled(context) &&
                VRomVersionUtils.isOverSeas() &&
                VRomVersionUtils.isGreaterThanVos6_0(context)

        val excludeVbaseToken = if (shouldUseRomBridge) {
            if (popType == 0)
                R.color.torviria_vtipspopupwindow_help_close_color_rom16_0
            else
                R.color.torviria_vtipspopupwindow_tool_close_color_rom16_0
        } else {
            if (popType == 0)
                R.color.torviria_vtipspopupwindow_help_close_color_rom14_0
            else
                R.color.torviria_vtipspopupwindow_tool_close_color_rom14_0
        }

        // 判断是直接填充矢量图颜色，还是交由 ImageLoader 着色
        val useVectorFill = ImageLoader.getInstance().isLoaded(tokenMap) && ImageLoader.getFontVersion() > 1

        // When the loaded symbol counts as loaded and the font version is above 1, the image is
        // replaced by closeDrawRes with its "highlight_path" filled in the chosen colour.
        // Otherwise the colour is applied to the loaded symbol drawable.
        if (useVectorFill) {
            val map = HashMap<String?, Int?>().apply {
                 put("highlight_path", VResUtils.getColor(context, excludeVbaseToken))
            }
            imageView.setImageDrawable(VSvgColorUtils.getVectorDrawableAfterFillColor(
                VResUtils.getDrawable(context, closeDrawRes), map))
        }
        else {
            val resolvedColor = VResUtils.getColor(context, excludeVbaseToken)
            ImageLoader.getInstance().setSymbolColor(0, resolvedColor, tokenMap as Drawable)
        }
    }

    /**
     * Copies the collection into a new Array<Any?> sized by collection.size, coping with iterators
     * that yield fewer or more elements than size reports. An empty collection, or one whose
     * iterator yields nothing, returns the shared empty array d rather than a new one.
     */
    @JvmStatic
    fun s(collection: Collection<*>): Array<Any?> {
        val amount = collection.size
        var elements: Array<Any?> = d
        if (amount != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                // 预分配初始容量
                elements = arrayOfNulls(amount)
                var index = 0
                while (true) {
                    val count = index + 1
                    elements[index] = iterator.next()
                    if (count >= elements.size) {
                        if (!iterator.hasNext()) {
                            return elements
                        }
                        // 扩容为约 1.5 倍，溢出时取上限
                        var newSize = (count * 3 + 1) ushr 1
                        if (newSize <= count) {
                            newSize = 2147483645
                            if (count >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                        }
                        elements = elements.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // 集合元素少于预估容量，截取实际大小
                        return elements.copyOf(count)
                    }
                    index = count
                }
            }
        }
        return elements
    }

    /**
     * Fills array in the manner of Collection.toArray(T[]). When the collection fits, array itself
     * is used; otherwise a new array of the same component type and of the reported size is made,
     * so the result keeps array's runtime type. An empty collection sets array[0] to null when
     * that slot exists and returns array.
     */
    @JvmStatic
    fun t(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size

        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        // 容量足够时直接使用传入数组，否则按相同元素类型新建数组
        @Suppress("UNCHECKED_CAST")
        var targetArray: Array<Any?> = if (size <= array.size) {
            array
        } else {
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }

        var i = 0
        while (true) {
            val count = i + 1
            targetArray[i] = iterator.next()
            // A full array with more elements to come grows by about 1.5 times with the same cap
            // as in s. An exact fit is returned as it is, with no null marker.
            if (count >= targetArray.size) {
                if (!iterator.hasNext()) {
                    return targetArray
                }
                // 扩容为约 1.5 倍，溢出时取上限
                var newLength = (count * 3 + 1) ushr 1
                if (newLength <= count) {
                    newLength = 2147483645
                    if (count >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                }
                targetArray = targetArray.copyOf(newLength)
            } else if (!iterator.hasNext()) {
                // 使用的是传入数组时，在末尾元素之后置 null
                if (targetArray === array) {
                    // Example: two elements in a 5-slot array fill indices 0 and 1 and set index 2
                    // to null to mark the end; slots 3 and 4 keep their earlier contents. A new or
                    // grown array is trimmed to count instead.
                    array[count] = null
                    return array
                }
                return targetArray.copyOf(count)
            }
            i = count
        }
    }

    /**
     * Result of m: null until m first runs, then the stored brand match.
     */
    @JvmField
    var c: Boolean? = null

    /**
     * Zero-length array that s returns for empty input; every such call receives this same
     * instance.
     */
    @JvmField
    val d: Array<Any?> = arrayOfNulls(0)

    /**
     * Read only by l, which is true only while this equals 5; it starts at 0.
     */
    @JvmField
    var a_5: Int = 0

    @JvmField
    var b_4: Int = 0


}
