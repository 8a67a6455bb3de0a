/*
 * Reflective helper that binds to a class or object, resolves a method through a per-class
 * MethodCache and invokes it. It stores failures in the exception field instead of throwing.
 * Callers create it with forName or forObject, call bindMethod, then invoke. Each of those two
 * calls clears exception first, so the field reflects only the latest call. A null target class
 * makes both calls return without doing anything.
 */
package app.ui2;

import account.info.MultiModeDelegate;

import com.vivo.v5.webkit.DebugFlags;

import java.util.concurrent.ConcurrentHashMap;

public final class Reflector extends ReflectorBase {

    /**
     * Last recorded failure, or null after a call that succeeded.
     */
    public Exception exception;

    /**
     * Loads and initializes the class through ReflectorBase's class loader. A missing class or
     * loader yields a reflector with a null target class and the ClassNotFoundException stored.
     */
    public static Reflector forName(String cls) {
        Class<?> clazz = null;
        try {
            ClassLoader loader = ReflectorBase.class.getClassLoader();
            if (loader != null) {
                clazz = Class.forName(cls, true, loader);
            } else {
                throw new ClassNotFoundException(cls.concat(" classloader is null"));
            }
            return create(clazz, null);
        } catch (ClassNotFoundException e) {
            return create(clazz, e);
        }
    }

    /**
     * A null object gives a reflector with no class and a NullPointerException stored. Otherwise
     * the object is kept in target and its runtime class is used.
     */
    public static Reflector forObject(Object target) {
        Reflector reflector;
        if (target == null) {
            return create(null, new NullPointerException("obj class is null"));
        } else {
            reflector = create(target.getClass(), null);
            reflector.target = target;
        }
        return reflector;
    }

    /**
     * Treats sCache.target as a map from class to MethodCache and reuses the entry for cls, so
     * each class resolves a given method once. A null class gets a fresh cache that is not shared.
     */
    public static Reflector create(Class<?> cls, Exception exception) {
        Reflector reflector = new Reflector();
        reflector.targetClass = cls;
        reflector.exception = exception;
        MultiModeDelegate cache = sCache;
        MethodCache methodCache;
        if (cls == null) {
            methodCache = new MethodCache();
        } else {
            methodCache = (MethodCache) ((ConcurrentHashMap) cache.target).get(cls);
            if (methodCache == null) {
                methodCache = new MethodCache();
                ((ConcurrentHashMap) cache.target).put(cls, methodCache);
            }
        }
        reflector.methodCache = methodCache;
        return reflector;
    }

    @Override
    public final Object invoke(Object caller, Object ... config) {
        // Clears the previous failure, then returns null when no class is bound. Any exception
        // from the base invoke is stored and null returned, so a null result may mean failure, a
        // void method or a real null.
        exception = null;
        if (isInvalid()) return null;
        try {
            return super.invoke(caller, config);
        } catch (Exception e) {
            exception = e;
            if (DebugFlags.isDebug()) e.printStackTrace();
        }
        return null;
    }

    public final boolean isInvalid() {
        return targetClass == null || exception != null;
    }

    /**
     * Resolution errors are stored in exception rather than thrown, including a cached failure
     * marker reported as not found.
     */
    public final void bindMethod(String name, Class<?>... parameterTypes) {
        exception = null;
        if (isInvalid()) return;
        try {
            resolveMethod(name, parameterTypes);
        } catch (Exception e) {
            exception = e;
            if (DebugFlags.isDebug()) e.printStackTrace();
        }
    }

}
