/*
 * Holds the direction vector, angle and spin that initParticle assigns to a particle.
 */
package com.vivo.weather.dynamic.particle;

import range.RandomRange;

public final class ParticleRotation {
    public RandomRange axis;

    public float angle;

    public float spin;
}
