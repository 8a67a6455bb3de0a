package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * Context keys: r of the coroutine exception handler, s of the job.
 */
public final class CoroutineContextKeys {
    public static final CoroutineContext.Key r = CoroutineExceptionHandler.Key;
    public static final CoroutineContext.Key s = Job.Key;

    private CoroutineContextKeys() {
    }
}
