package androidx.recyclerview.widget

import java.util.concurrent.atomic.AtomicInteger

/**
 * The prefetch that a [KNPrefetchRecycledViewPool] runs: how many of its view holders are still
 * being created.
 */
class PrefetchPolicy {
    val pendingCount = AtomicInteger()
}
