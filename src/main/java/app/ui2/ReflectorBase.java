/*
 * Base for reflective calls. It resolves a method on targetClass by name and parameter types,
 * caching both hits and a failure marker in a MethodCache, then invokes it after checking the
 * caller against static or instance use. resolveMethod must run before invoke, since invoke throws
 * while method is null. Lookup and invocation errors are wrapped in the library's
 * ReflectException.
 */
package app.ui2;

import account.info.MultiModeDelegate;

import android.text.TextUtils;

import com.vivo.ic.multiwebview.util.Reflector$ReflectException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class ReflectorBase {

    /**
     * Shared holder whose target field maps each class to its MethodCache; Reflector.create reads
     * and fills it.
     */
    public static final MultiModeDelegate sCache = new MultiModeDelegate();
    public static Method getNameMethod = null;

    static {
        try {
            // getNameMethod becomes Field.getName only if Field also has a declared no-argument
            // constructor and a declared accessFlags field; otherwise it stays null. resolveMethod
            // caches it as the marker for a failed lookup.
            Field.class.getDeclaredConstructor(new Class<?>[0]);
            Field.class.getDeclaredField("accessFlags");
            getNameMethod = Field.class.getDeclaredMethod("getName");
        } catch (Exception e) {
            getNameMethod = null;
        }
    }
    /**
     * Assigned by Reflector.create; it must be set before resolveMethod runs.
     */
    public MethodCache methodCache;

    public Class<?> targetClass;
    public Object target;
    /**
     * Method from the last resolveMethod, or the failure marker after a failed one.
     */
    public Method method;

    public Object invoke(Object caller, Object ... config) throws Reflector$ReflectException {
        if (this.method == null) {
            throw new Reflector$ReflectException("reflector Member is null");
        }

        boolean isStaticMethod = Modifier.isStatic(this.method.getModifiers());

        // 判断是否为静态方法模式
        if (caller == null && !isStaticMethod)
            throw new Reflector$ReflectException("reflector [" + this.method.getName() + "] need a caller");
        // A non-null caller must be an instance of targetClass. For static methods a caller is
        // still passed, and Method.invoke ignores it.
        if (caller != null && !targetClass.isInstance(caller))
            throw new Reflector$ReflectException("reflector [" + caller + "] not instance of [" + targetClass + "]");

        // Both access errors and exceptions thrown inside the invoked method are wrapped, the
        // latter still inside their InvocationTargetException.
        try {
            return this.method.invoke(caller, config);
        } catch (IllegalAccessException e) {
            throw new Reflector$ReflectException("reflector", e);
        } catch (InvocationTargetException e) {
            throw new Reflector$ReflectException("reflector", e);
        }
    }

    /**
     * getMethod finds public methods, including inherited ones. On failure the loop walks
     * targetClass and its superclasses with getDeclaredMethod to reach non-public ones, stopping
     * after Object. If none matches, the original exception from getMethod is rethrown.
     */
    public final Method findMethod(String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        try {
            // 查找当前类和父类,只能获取到public的
            return targetClass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            // 最顶层是Object类，不需要再接着往下查找了
            // 尝试找当前类和父类的所有方法
            for (Class<?> clazz = targetClass; clazz != null; clazz = clazz
                    .getSuperclass()) {
                try {
                    return clazz.getDeclaredMethod(methodName, parameterTypes);
                } catch (NoSuchMethodException ex) {
                    if (clazz == Object.class)
                        break;
                }
            }
            throw e;
        }
    }

    public final void resolveMethod(String name, Class<?>... parameterTypes) throws Reflector$ReflectException {
        // 这里getNameMethod 是方法名存在但是方法无法使用的标志，异常方法
        Method err = getNameMethod;
        try {
            // On a cache hit the stored Method is reused. On a miss the method is searched, made
            // accessible and cached. A cached entry equal to the marker means an earlier lookup
            // failed, and it is reported as not found without searching again.
            String key = methodCache.buildCacheKey(name, parameterTypes);
            method = TextUtils.isEmpty(key) ? null : methodCache.methodMap.get(key);
            if (method == null) {
                method = findMethod(name, parameterTypes);
                method.setAccessible(true);
                methodCache.cacheMethod(name, method, parameterTypes);
            } else if (method.equals(err)) {
                throw new NoSuchMethodException(name);
            }
        } catch (NoSuchMethodException e) {
            // NoSuchMethodException from the search or from the marker check is rethrown as a
            // ReflectException.
            throw new Reflector$ReflectException("reflector", e);
        } finally {
            // On failure method becomes the marker. The marker is cached under the name and the
            // parameter types, and nothing is cached if the marker itself is null.
            if (method == null) {
                method = err;
                methodCache.cacheMethod(name, err, parameterTypes);
            }
        }
    }


}
