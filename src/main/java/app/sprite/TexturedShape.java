/*
 * Abstract base that adds a texture, texture scale factors, a shape type and a companion
 * PolygonShape2 box to DebugShape. The scale and offset setters store values and raise both
 * transform flags. setBounds goes through setX and setY so subclass overrides run.
 * copyPropertiesFrom replays another shape's state through these setters.
 */
package app.sprite;

import com.vivo.symeno.entity.shapes.IEShape;
import org.jbox2d.common.Transform;

import app.physics.shape.DebugShape;
import app.physics.shape.PolygonShape2;
import com.vivo.oriengine.render.texture.Texture;
import news.view.cache.ViewHolderManager;
import physics.draw.ShapeDrawer;

public abstract class TexturedShape extends DebugShape {

    public Texture texture;
    public IEShape.ShapeType shapeType2 = IEShape.ShapeType.POLYGON;

    public DebugShape sprite;

    public float textureScaleX = 1.0f;
    public float textureScaleY = 1.0f;

    public TexturedShape(ShapeDrawer drawContext) {
        this.drawContext = drawContext;
    }

    /**
     * Null is rejected only after the superclass has run with bounds already scaled; 100 by 50 at
     * textureScale 2 become 200 by 100.
     */
    public TexturedShape(float x, float y, float boundWidth, float boundHeight, float textureScale,
                         Texture texture, IEShape.BodyType type, ShapeDrawer drawContext) {
        super(x, y, boundWidth * textureScale, boundHeight * textureScale, IEShape.ShapeType.POLYGON, type, drawContext);
        if (texture == null) {
            throw new IllegalArgumentException("texture cannot be null");
        }
        // Calls the DebugShape setter directly, so a subclass override of setPosition does not run
        // mid-construction.
        super.setPosition(x, y);
        this.texture = texture;
        // The box sits at this shape's position with half its width and height times textureScaleX
        // and textureScaleY, which are still 1 here.
        sprite = new PolygonShape2(this.x, this.y, 0.0f, 0.0f, IEShape.BodyType.DYNAMIC, this.drawContext);
        ((PolygonShape2) sprite).setAsBox(width / 2 * textureScaleX, height / 2 * textureScaleY);
    }

    /**
     * Each setter dispatches to subclass overrides; the companion sprite is shared by reference.
     */
    public final void copyPropertiesFrom(TexturedShape sprite) {
        if (sprite == null) {
            throw new IllegalArgumentException("sprite cannot be null.");
        }
        setBounds(sprite.x, sprite.y, sprite.width, sprite.height);
        setOffset(sprite.originX, sprite.originY);
        setRotation(sprite.rotation);
        setScale(sprite.scaleX, sprite.scaleY);
        setColor(sprite.color);
        this.sprite = sprite.sprite;
        this.shapeType2 = sprite.shapeType2;
    }

    @Override
    public final void computeAABB(ViewHolderManager aabb, Transform transform) {
        // 纹理Shape不需要计算AABB
    }

    public void setScale(float scaleXY) {
        scaleX = scaleXY;
        scaleY = scaleXY;
        transformDirty = true;
        inverseTransformDirty = true;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        transformDirty = true;
        inverseTransformDirty = true;
    }

    public void setBounds(float x, float y, float width, float height) {
        setX(x);
        setY(y);
        this.width = width;
        this.height = height;
        onSizeChanged();
    }

    public void setOffset(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
        transformDirty = true;
        inverseTransformDirty = true;
    }
}
