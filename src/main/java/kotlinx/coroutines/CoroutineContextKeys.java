package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * Context keys of the coroutine exception handler and of the job.
 */
public final class CoroutineContextKeys {
    public static final CoroutineContext.Key EXCEPTION_HANDLER_KEY = CoroutineExceptionHandler.Key;
    public static final CoroutineContext.Key JOB_KEY = Job.Key;

    private CoroutineContextKeys() {
    }
}
