/*
 * Reads a named field from any object by reflection, including private and inherited fields, and
 * returns null instead of throwing.
 */
package com.quadedor.news.base.net.inside;

import java.lang.reflect.Field;

import app.common.KNLog;

/**
 * @Desc 反射获取某个类中字段的值
 */
public class Hack {
    /**
     * 返回某个实例对象，中的某个字段，遍历到根类
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Class<?> clazz = instance.getClass();
        // Walks from the runtime class up to Object. The first class that declares the name wins,
        // so a subclass field hides a superclass field of the same name.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Returns the value of the field at {@code fieldName}.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Object instance, String fieldName) {
        if (fieldName == null || fieldName.length() == 0) {
            return null;
        }
        try {
            // A null instance, missing field or access error is logged and yields null; the cast
            // is unchecked, so a wrong T fails only at the caller's assignment.
            return (T) findField(instance, fieldName)
                    .get(instance);
        } catch (Exception e) {
            KNLog.logThrowable(e);
            return null;
        }
    }
}
