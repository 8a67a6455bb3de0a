/*
 * Holds one named boolean option: the key is fixed at construction, and the value can change,
 * starting false with the one-argument constructor.
 */
package com.vivo.oriengine.options;

public final class SymeNoSetting {
    /** 设置类型 绘制 || 引擎 */
    public static enum SettingType {
        DRAWING, ENGINE;
    }

    public static enum ConstraintType {
        BOOLEAN, RANGE;
    }

    /** bool类型设定项的key */
    public final String key;
    /** bool类型设定项的值 true 开启 */
    public boolean value;

    public SymeNoSetting(final String name, final boolean val) {
        key = name;
        value = val;
    }

    public SymeNoSetting(final String name) {
        key = name;
        value = false;
    }
}
