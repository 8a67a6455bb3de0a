/*
 * Finds the first type argument that an object's runtime class supplies to a generic parent, by
 * reflection.
 */
package com.quadedor.news.base.net.inside;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtils {
    /**
     * 获取泛型类型
     */
    public static Type getObjectType(Object object) {
        if (object == null) {
            return null;
        }

        // 1. 获取实现的所有接口
        Type[] genericInterfaces = object.getClass().getGenericInterfaces();

        // 2. 遍历接口获取类型，只要里面有一个是 ParameterizedType
        if (genericInterfaces.length > 0) {
            // If the class implements any interface, only interfaces are searched and the
            // superclass is ignored. The first parameterized interface wins, so an anonymous class
            // of Foo<String> gives String; if no interface is parameterized, the result is null.
            for (Type tmp : genericInterfaces) {

                // 3.1. 判断该类型是不是 ParameterizedType 的子类或实现类
                if (!(tmp instanceof ParameterizedType)) {
                    continue;
                }

                // 3.2.返回 ParameterizedType 类型中的真实类型数组
                Type[] actualTypeArguments = ((ParameterizedType) tmp).getActualTypeArguments();
                if (actualTypeArguments.length > 0) {
                    return actualTypeArguments[0];
                }
            }
        } else {

            // 以下均是获取父类（extends）的泛型
            // 4.1.获取传入的泛型
            Type type = object.getClass().getGenericSuperclass();
            if (type == null) {
                return null;
            }
            // Without interfaces, the direct generic superclass is tried first, so class A extends
            // Base<Integer> gives Integer. Step 4.2 then looks one level higher, so class B
            // extends A also gives Integer, while a chain any deeper gives null.
            if (type instanceof ParameterizedType) {
                Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                if (actualTypeArguments.length > 0) {
                    return actualTypeArguments[0];
                }
            }

            // 4.2.获取父类的泛型
            Class<?> superclass = object.getClass().getSuperclass();
            if (superclass == null) {
                return null;
            }
            type = superclass.getGenericSuperclass();
            if (type == null) {
                return null;
            }
            if (type instanceof ParameterizedType) {
                Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                if (actualTypeArguments.length > 0) {
                    return actualTypeArguments[0];
                }
            }
        }

        return null;
    }
}
