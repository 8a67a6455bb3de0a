package kotlinx.coroutines;

import android.animation.TimeInterpolator;
import android.content.Context;

import com.google.android.material.motion.MotionUtils;

import java.lang.reflect.Method;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

/**
 * Shared statics: coroutine start helpers used by the app's copies of coroutine builders, closing
 * with a pending exception, system properties and theme motion curves.
 */
public final class CoroutineStartUtils {
    /** State returned while a completing job still waits for its children. */
    public static final Object e = JobSupportKt.COMPLETING_WAITING_CHILDREN;

    private CoroutineStartUtils() {
    }

    /**
     * Closes closeable; when cause is set, a failure to close is added to it instead of thrown.
     */
    public static void a(AutoCloseable closeable, Throwable cause) throws Exception {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            cause.addSuppressed(th);
        }
    }

    /**
     * Context of a new coroutine: the added context over the original one.
     */
    public static CoroutineContext e(CoroutineContext original, CoroutineContext added, boolean isNewCoroutine) {
        return CoroutineContextKt.newCoroutineContext(original, added);
    }

    /**
     * System property key, or defaultValue when it is unset or cannot be read.
     */
    public static String i(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * True when the context holds an element that is copied into child coroutines.
     */
    public static boolean j(CoroutineContext context) {
        return context.fold(Boolean.FALSE, new Function2<Boolean, CoroutineContext.Element, Boolean>() {
            @Override
            public Boolean invoke(Boolean found, CoroutineContext.Element element) {
                return found || element instanceof CopyableThreadContextElement;
            }
        });
    }

    /**
     * The theme's motion curve for attr, or defaultInterpolator.
     */
    public static TimeInterpolator o(Context context, int attr, TimeInterpolator defaultInterpolator) {
        return MotionUtils.resolveThemeInterpolator(context, attr, defaultInterpolator);
    }

    /**
     * Starts block as the winning clause of a select, completing into the select.
     */
    public static void q(Function1 block, Continuation completion) {
        CancellableKt.startCoroutineCancellable(block, completion);
    }

    /**
     * Starts block with receiver in a cancellable way; the result goes to completion.
     */
    public static void r(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
        CancellableKt.startCoroutineCancellable(block, receiver, completion, onCancellation);
    }

    /**
     * The state without the box an incomplete state is kept in.
     */
    public static Object t(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
