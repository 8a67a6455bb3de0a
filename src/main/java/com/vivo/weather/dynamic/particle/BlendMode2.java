package com.vivo.weather.dynamic.particle;

/**
 * 粒子系统使用的OpenGL混合模式配置
 */
public final class BlendMode2 {
    /**
     * OpenGL源混合因子
     */
    public int srcFactor;

    /**
     * OpenGL目标混合因子
     */
    public int dstFactor;
}
