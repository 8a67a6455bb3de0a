/*
 * One static cached thread pool shared process-wide, plus a per-instance executor field.
 */
package eventbus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutorHolder {
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();
    public ExecutorService executor;
}
