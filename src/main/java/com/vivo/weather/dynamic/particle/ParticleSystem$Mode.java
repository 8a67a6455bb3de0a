/*
 * Lists the motion modes of a particle system: GRAVITY or RADIUS.
 */
package com.vivo.weather.dynamic.particle;

/**
 * 表示粒子系统的运动模式
 */
enum ParticleSystem$Mode {
    GRAVITY,

    RADIUS
}
