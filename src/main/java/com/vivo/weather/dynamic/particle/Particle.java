/*
 * Holds one particle's mutable state. ParticleSystem.initParticle fills it in place, and
 * writeQuadVertices reads size, startSpin and color to write its quad.
 */
package com.vivo.weather.dynamic.particle;

import app.zalrinix.Vec4;

import range.RandomRange;

/**
 * 表示单个粒子的运行时状态
 */
public final class Particle {
    /**
     * 粒子位置
     */
    public RandomRange position;

    /**
     * 粒子速度
     */
    public RandomRange velocity;

    public Vec4 baseColor;

    /**
     * 当前颜色
     */
    public Vec4 color;

    /**
     * 每秒颜色步进（开始色到结束色插值）
     */
    public Vec4 colorStep;

    /**
     * 粒子开始颜色
     */
    public Vec4 startColor;

    /**
     * 当前尺寸
     */
    public RandomRange size;

    /**
     * 每秒尺寸步进
     */
    public RandomRange sizeStep;

    /**
     * 起始尺寸
     */
    public RandomRange startSize;

    /**
     * 生命周期（秒）
     */
    public float lifetime;

    /**
     * 当前自旋角（度）
     */
    public float startSpin;

    /**
     * initParticle stores the direction-times-speed vector in axis, together with a randomised
     * angle and spin.
     */
    public ParticleRotation rotation;

    /**
     * 每秒自旋速率（度/秒）
     */
    public float spinStep;
}
