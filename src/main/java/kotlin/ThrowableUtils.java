package kotlin;

/**
 * Throwable helpers of the coroutine code.
 */
public final class ThrowableUtils {

    private ThrowableUtils() {
    }

    /**
     * Adds exception to the exceptions suppressed by throwable (not itself).
     */
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }

    /**
     * The failed result holding exception.
     */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
