/*
 * Pre-creates view holders off the main thread and stores them in this recycled view pool.
 * checkIfPrefetch is a member extension, so it can only be called where both the pool and a
 * CoroutineScope are receivers. It launches in that scope, builds the holder on
 * Dispatchers.Default, returns to the scope's dispatcher to add it to the pool, then lowers the
 * policy's pendingCount.
 */
package androidx.recyclerview.widget

import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.quadedor.news.base.utils.KNDebugUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.KNLog

@Suppress("TooMuchLogging", "StaticFieldLeak")
open class KNPrefetchRecycledViewPool(private val recyclerView: RecyclerView) :
    RecycledViewPool() {

    /**
     * Creates a view holder of [viewType] on a background dispatcher and puts it into this pool.
     */
    fun CoroutineScope.checkIfPrefetch(viewType: Int,
                                       policy: PrefetchPolicy,
                                       recyclerAdapter: Adapter<ViewHolder>,
                                       rv: RecyclerView) {
        launch {
            // Failures are logged; when KNDebugUtils.isDebug() is true they are rethrown,
            // otherwise the result is null and nothing is pooled.
            val holder: ViewHolder? = withContext(Dispatchers.Default) {
                try {
                    recyclerAdapter.createViewHolder(
                        rv,
                        viewType
                    )
                } catch (ex: Exception) {
                    KNLog.logErrorWithThrowable(
                        "KNPrefetchRecycledViewPool",
                        "Prefetch create viewHolder error, $viewType",
                        ex
                    )
                    if (KNDebugUtils.isDebug()) {
                        throw RuntimeException("worker thread create ViewHolder failed", ex)
                    }
                    null
                }
            }
            holder?.let {
                // putRecycledView runs after withContext returns, on the launching scope's
                // dispatcher rather than the background one.
                putRecycledView(it)
                KNLog.logDebug("KNPrefetchRecycledViewPool", "Prefetch create viewHolder success, put viewType:$viewType")
            }
            // Decremented also when creation returned null, so a failed creation still releases
            // its pending slot.
            policy.pendingCount.decrementAndGet()
        }
    }

}
