package kotlin.jvm.internal;

/**
 * ResponsiveDisplayUtils.checkFunctionArity's test for the stdlib's FunctionImpl, which Kotlin
 * code may no longer name (deprecated at error level); Java still can.
 */
public final class FunctionImplAccess {
    private FunctionImplAccess() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isFunctionImpl(Object obj) {
        return obj instanceof FunctionImpl;
    }
}
