package app.lighteffect2;

/**
 * Run by a light effect on the first draw after its size changed: lays out what depends on the
 * effect's bounds (see LightEffectListener).
 */
public interface FrameCallback {
    void applyBounds();
}
