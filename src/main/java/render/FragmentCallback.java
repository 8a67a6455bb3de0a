package render;

/**
 * Marks a particle layer host whose emitter keeps its own x position; WeatherParticleRenderer
 * centres the emitter of any other host on the surface.
 */
public interface FragmentCallback {
}
