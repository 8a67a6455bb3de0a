/*
 * Per-class store of resolved reflection methods, keyed by method name plus parameter types.
 * Reflectors read methodMap directly and add entries through cacheMethod. A failure marker can be
 * stored in place of a real method.
 */
package app.ui2;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public final class MethodCache {

    private final ConcurrentHashMap<String, Field>  fieldMap        = new ConcurrentHashMap<String, Field>();
    public final ConcurrentHashMap<String, Method> methodMap       = new ConcurrentHashMap<String, Method>();
    private final ConcurrentHashMap<String, Object> propertiesLocks = new ConcurrentHashMap<String, Object>();

    /**
     * The key is the name followed by each parameter class's hashCode, in order. For example,
     * "get" with one parameter class whose hashCode is 123 gives "get123". An empty or null name
     * gives null, which callers treat as not cacheable.
     */
    public static String buildCacheKey(String methodName, Class<?>... parameterTypes) {
        if (TextUtils.isEmpty(methodName)) return null;
        StringBuilder sb = new StringBuilder(methodName);
        for (Class<?> clazz : parameterTypes) {
            sb.append(clazz.hashCode());
        }
        return sb.toString();
    }

    public final void cacheMethod(String methodName, Method method, Class<?>... parameterTypes) {
        String key = buildCacheKey(methodName, parameterTypes);
        // Skips null keys and methods, since ConcurrentHashMap rejects null keys and values.
        if (!TextUtils.isEmpty(key) && method != null) {
            methodMap.put(key, method);
        }
    }

}
