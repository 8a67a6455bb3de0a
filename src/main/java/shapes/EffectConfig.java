package shapes;

import android.graphics.Paint;

/**
 * Rounded rectangle of an ambient light effect (the other node modes): size, corner radii and the
 * shift the appear and hide animations give it.
 */
public final class EffectConfig extends EffectShape {
    public float width;
    public float height;
    public float roundX;
    public float roundY;
    public float offsetX;
    public float offsetY;

    public EffectConfig(Paint paint) {
        super(paint);
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
