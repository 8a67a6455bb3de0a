package kotlinx.coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * ResponsiveDisplayUtils.withCoroutineContext's access to the coroutines internals it runs
 * through (the thread context update/restore and the package-private StackFrameContinuation).
 */
public final class ThreadContextAccess {
    private ThreadContextAccess() {
    }

    public static Object withCoroutineContext(CoroutineContext context, Object value, Object countOrElement,
            Function2<Object, Object, Object> block, Continuation<Object> continuation) {
        Object oldContext = ThreadContextKt.updateThreadContext(context, countOrElement);
        try {
            return block.invoke(value, new StackFrameContinuation<Object>(continuation, context));
        } finally {
            // Restored even when block throws.
            ThreadContextKt.restoreThreadContext(context, oldContext);
        }
    }
}
