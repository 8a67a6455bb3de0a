/*
 * Attaches one throwable to another as suppressed through the Method cached by ThrowableMethods,
 * doing nothing when that lookup found none, and returns Kotlin's default Random.
 */
package ug;

import java.lang.reflect.Method;

import kotlin.random.Random;

public class SuppressingPlatform {

    public void addSuppression(Throwable cause, Throwable exception) {
        try {
            Method addSuppressedMethod = ThrowableMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, new Object[]{exception});
            }
        } catch (Throwable thrown) {
            // Whatever invoke throws, including its InvocationTargetException wrapper, is rethrown
            // unchanged and unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public Random createRandom() {
        return kotlin.random.Random.Default;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
