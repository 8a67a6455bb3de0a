/*
 * Abstract textured shape whose constructor passes a null draw context.
 */
package app.sprite;

public abstract class BaseSprite extends TexturedShape {

    protected BaseSprite() {
        super(null);
    }
}
