/*
 * Nests three enums naming shape kinds, joint kinds and body motion kinds; the interface has no
 * methods and only groups these constants.
 */
package com.vivo.symeno.entity.shapes;

/**
 * 引擎基础形状
 * 
 */
public interface IEShape {
    // 形状类型
    public static enum ShapeType {
        CIRCLE, EDGE, POLYGON, CHAIN, ROUND_RECT
    }

    /**
     * 形状关节类型
     * 
     */
    public static enum JointType {
        UNKNOWN,
        /** 默认 */
        DEFAULT,
        /** 滑轮 */
        PULLEY
    }

    /**
     * 动力学类型
     * 
     */
    public static enum BodyType {
        /** 静态 */
        STATIC,
        /** 恒定路线 */
        KINEMATIC,
        /** 面向力和运动 */
        DYNAMIC
    }
}
