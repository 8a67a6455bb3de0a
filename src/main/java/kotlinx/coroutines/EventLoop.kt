/*
 * Base for a thread-bound coroutine event loop that counts its users and queues unconfined tasks.
 * dispatchUnconfined appends to a lazily created FIFO queue, and processUnconfinedEvent runs one
 * task per call; the use counter decides when shutdown runs.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.ArrayQueue

internal abstract class EventLoop : CoroutineDispatcher() {
    private var unconfinedUseCount = 0L
    private var shutdownRequested = false

    private var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null
    protected abstract val thread: Thread

    fun incrementUseCount(unconfinedCounter: Boolean = false) {
        // One counter holds both kinds: plain uses add 1 and unconfined uses add 2^32, so one
        // unconfined use and two plain uses give 4294967298.
        val delta = if (unconfinedCounter) (1L shl 32) else 1L
        unconfinedUseCount += delta
        if (!unconfinedCounter) shutdownRequested = true
    }

    fun decrementUseCount(unconfinedCounter: Boolean = false) {
        unconfinedUseCount -= if (unconfinedCounter) (1L shl 32) else 1L
        // shutdown runs once the combined count falls to zero, and only if a plain use was ever
        // counted.
        if (unconfinedUseCount > 0) return
        if (shutdownRequested) shutdown()
    }

    /** Returns `true` while at least one unconfined use is counted. */
    val isUnconfinedLoopActive: Boolean get() = unconfinedUseCount >= (1L shl 32)

    /**
     * Runs the next task of the unconfined queue, if there is one.
     * Returns `true` if a task was run.
     */
    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    protected open fun reschedule(now: Long, delayedTask: DelayedTask) = DefaultExecutor.schedule(now, delayedTask)

    fun dispatchUnconfined(task: DispatchedTask<*>) {
        val queue = unconfinedQueue ?: ArrayQueue<DispatchedTask<*>>().also { unconfinedQueue = it }
        queue.addLast(task)
    }

    protected abstract fun shutdown()
}
