/*
 * Wraps a ThreadPoolExecutor behind the plain ExecutorService interface and forwards each
 * interface call to it unchanged. Callers holding this wrapper see only the interface methods, not
 * the pool's own setters. Submission, waiting, shutdown and toString all reach the same pool, so
 * shutting down through the wrapper stops the wrapped pool too.
 */
package thread;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Static and volatile, so one value is shared by all wrappers and a write from one thread is
     * visible to the others.
     */
    public static volatile int activeCount;
    /**
     * Ten seconds expressed in milliseconds, that is, 10000.
     */
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * The wrapped pool. This class holds no state of its own beyond this reference.
     */
    public final ExecutorService delegate;

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Blocks until the pool has finished after shutdown, or until the timeout passes, in which
        // case it returns false.
        return this.delegate.awaitTermination(timeout, timeUnit);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // execute returns no Future, so an exception from the task surfaces on the worker thread
        // rather than reaching the caller.
        this.delegate.execute(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final List<Runnable> shutdownNow() {
        // Returns the queued tasks that never started; running tasks are interrupted.
        return this.delegate.shutdownNow();
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> Future<T> submit(Callable<T> callable) {
        // submit captures any exception from the task inside the returned Future.
        return this.delegate.submit(callable);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.delegate.toString();
    }

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = threadPoolExecutor;
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Tasks still unfinished when the timeout passes are cancelled.
        return this.delegate.invokeAll(collection, timeout, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future<?> submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection) throws InterruptedException, ExecutionException {
        // Returns the result of one task that completed without throwing and cancels the rest.
        return this.delegate.invokeAny(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> Future<T> submit(Runnable runnable, T result) {
        return this.delegate.submit(runnable, result);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, timeout, timeUnit);
    }
}
