/*
 * Serves two separate uses of the same fields. One use collects exceptions up to a limit, wrapping
 * each in a FileSystemException when a Path is set. The other hands out routes in order and skips
 * ones the RouteDatabase postpones. It also stops once the retry count passes HttpDnsManager's IP
 * retry threshold while HTTP DNS is enabled.
 */
package androidx.activity.result

import app.gartavia.HttpDnsManager
import okhttp3.Route
import okhttp3.internal.connection.RouteDatabase
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Path

class RetryAttemptTracker {
    // list of collected exceptions or of routes
    @JvmField
    var c: Any? = null
    // collection limit in a(), index of the next route in b() and c()
    @JvmField
    var a = 0
    // a Path in a(), the failed-route source in c()
    @JvmField
    var d: Any? = null
    @JvmField
    var b = 0

    /**
     * b is incremented even when the list is full, so with a limit of 2 a third call counts but
     * stores nothing.
     */
    fun a(throwable: Exception) {
        this.b++
        val any = this.c as MutableList<Any?>
        if (any.size < this.a) {
            if (this.d as Path? != null) {
                // The stored exception carries the path string, with the original exception kept
                // as its cause.
                val wrapped = FileSystemException(
                    this.d.toString()
                ).initCause(throwable) as FileSystemException
                any.add(wrapped)
                return
            }
            any.add(throwable)
        }
    }

    fun b(): Boolean {
        // True while index a still points inside the route list.
        return this.a < (this.c as List<*>).size
    }

    @Throws(IOException::class)
    fun c(): Route {
        val ipRetryThreshold: Int = HttpDnsManager.getInstance().ipRetryThreshold
        // With threshold 3, the fourth call sees b=3 > 2 and throws, so at most three routes are
        // returned; this applies only while httpDnsEnabled is nonzero.
        if (ipRetryThreshold >= 1 &&
            this.b > ipRetryThreshold - 1 &&
            HttpDnsManager.getInstance().httpDnsEnabled != 0
        ) {
            throw IOException("The number of IP retries exceeds the threshold.")
        }
        if (
            HttpDnsManager.getInstance().ipRetryThreshold >= 1 &&
            (this.d as RouteDatabase?) != null
        ) {
            // skip routes that the route source already lists
            do {
                if (!b()) {
                    break
                }
                // The loop stops at the first route that shouldPostpone does not flag; if every
                // route is flagged, a ends at the list size and the check below throws.
                if (!(this.d as RouteDatabase).shouldPostpone((this.c as List<*>)[a] as Route)
                ) {
                    break
                }
            } while (++this.a < (this.c as List<*>).size)
        }
        if (!b()) {
            throw IOException("No more routes to attempt.")
        }
        // Counts each route handed out, which feeds the threshold check above.
        this.b++
        val any = this.c as List<*>
        val i: Int = this.a
        this.a = i + 1
        return any.get(i) as Route
    }
}
