/*
 * Textured quad that keeps four vertices of five floats each (x, y, packed color, u, v) in one
 * 20-float array. When the sprite is clean, unrotated and unscaled, the position, bounds and size
 * setters write corner coordinates straight into the array. Otherwise they only set dirty, and
 * getVertices rebuilds every corner from origin, scale, rotation and position on its next call.
 * Color changes go through updateTextureCoords. clone builds an empty sprite and fills it through
 * copyFrom.
 */
package app.sprite;

import com.vivo.symeno.entity.shapes.IEShape;
import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.texture.Texture;
import com.vivo.oriengine.render.texture.TextureRegion;

import org.jbox2d.common.MathUtils;
import physics.draw.ShapeDrawer;

public final class TextureSprite extends TexturedShape {

    /**
     * Vertex i occupies slots 5i to 5i+4 as x, y, packed color, u, v; the corners run (x1,y1),
     * (x1,y2), (x2,y2), (x2,y1).
     */
    public final float[] vertices = new float[20];
    /**
     * True when corner positions are stale; it starts true so the first getVertices call computes
     * them, and while true the setters skip their direct writes.
     */
    public boolean dirty = true;
    public TextureRegion textureFrame;

    /**
     * Creates a sprite without a texture region; used when cloning.
     */
    public TextureSprite(ShapeDrawer drawContext) {
        super(drawContext);
    }

    /**
     * Screen size is width and height times textureScale while the texture region keeps the
     * unscaled size; width 100, height 50, textureScale 2 give a 200 by 100 quad with origin (100,
     * 50).
     */
    public TextureSprite(float x, float y, float width, float height, float textureScale, Texture texture,
                         IEShape.BodyType type, ShapeDrawer drawContext) {
        super(x, y, width, height, textureScale, texture, type, drawContext);
        float scaledWidth = width * textureScale;
        float scaledHeight = height * textureScale;

        // Only a Texture texture gets a frame, coordinates, color, size and origin. Any other texture
        // leaves textureFrame null, and copyFrom needs it non-null.
        if (this.texture instanceof Texture) {
            Texture texture1 = texture;
            // The region spans (0, 0) to (width, height) in texture space; its u/v bounds are read
            // back and re-applied before being copied into the vertices.
            TextureRegion region = new TextureRegion();
            region.texture = texture1;
            region.setRegion(0.0f, 0.0f, width, height);
            region.textureInfo = this;
            this.textureFrame = region;
            float u = region.u;
            float v = region.v;
            float u2 = region.u2;
            float v2 = region.v2;
            region.setUV(u, v, u2, v2);

            // Corner 0 takes (u, v), corner 1 (u, v2), corner 2 (u2, v2) and corner 3 (u2, v),
            // matching the corner order of the position writes.
            vertices[3] = u;
            vertices[4] = v;
            vertices[8] = u;
            vertices[9] = v2;
            vertices[13] = u2;
            vertices[14] = v2;
            vertices[18] = u2;
            vertices[19] = v;

            // Fills the color slots before any vertex read; setSize then returns early because
            // dirty is still true, so positions wait for getVertices.
            this.updateColor();
            this.setSize(Math.abs(scaledWidth), Math.abs(scaledHeight));
            // 锚点默认设置为中心点位置
            setOffset(scaledWidth / 2, scaledHeight / 2);
        }
    }

    /**
     * When clean and untransformed, corners are measured from x and y without the origin: x 10, y
     * 20, size 30 by 40 give (10,20), (10,60), (40,60), (40,20).
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        onSizeChanged();

        if (dirty) {
            return;
        }

        // If not rotated or scaled don't calculate the vertices until needed
        if (rotation == 0 && scaleX == 1 && scaleY == 1) {
            final float worldOriginX = this.x;
            final float worldOriginY = this.y;
            final float fx2 = worldOriginX + width;
            final float fy2 = worldOriginY + height;
            final float[] vertices = this.vertices;
            vertices[0] = worldOriginX;
            vertices[1] = worldOriginY;

            vertices[5] = worldOriginX;
            vertices[6] = fy2;

            vertices[10] = fx2;
            vertices[11] = fy2;

            vertices[15] = fx2;
            vertices[16] = worldOriginY;
        } else {
            dirty = true;
        }
    }

    /**
     * Moving the origin shifts every corner, so only a full rebuild in getVertices can place them.
     */
    @Override
    public void setOffset(float originX, float originY) {
        super.setOffset(originX, originY);
        this.dirty = true;
    }

    /**
     * In the clean, untransformed case corners sit at the position minus the origin: x 100, y 50,
     * origin (20, 10), size 40 by 20 give x 80 to 120, y 40 to 60.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        if (dirty) {
            return;
        }
        if (rotation == 0 && scaleX == 1 && scaleY == 1) {
            final float fx1 = x - originX;
            final float fy1 = y - originY;
            final float fx2 = fx1 + width;
            final float fy2 = fy1 + height;
            final float[] vertices = this.vertices;
            vertices[0] = fx1;
            vertices[1] = fy1;

            vertices[5] = fx1;
            vertices[6] = fy2;

            vertices[10] = fx2;
            vertices[11] = fy2;

            vertices[15] = fx2;
            vertices[16] = fy1;
        } else {
            dirty = true;
        }
    }

    /**
     * Touches only the x slots 0, 5, 10 and 15; setY likewise touches only the y slots 1, 6, 11
     * and 16.
     */
    @Override
    public void setX(float x) {
        super.setX(x);
        if (dirty) {
            return;
        }

        // If not rotated or scaled don't calculate the vertices until needed
        if (rotation == 0 && scaleX == 1 && scaleY == 1) {
            final float fx2 = x + width;
            final float[] vertices = this.vertices;
            vertices[0] = x;
            vertices[5] = x;
            vertices[10] = fx2;
            vertices[15] = fx2;
        } else {
            dirty = true;
        }
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        if (dirty) {
            return;
        }

        // If not rotated or scaled don't calculate the vertices until needed
        if (rotation == 0 && scaleX == 1 && scaleY == 1) {
            final float fy2 = y + height;
            final float[] vertices = this.vertices;
            vertices[1] = y;
            vertices[6] = fy2;
            vertices[11] = fy2;
            vertices[16] = y;
        } else {
            dirty = true;
        }
    }

    /**
     * The superclass routes through the setX and setY overrides while width and height still hold
     * old values, so the whole rectangle is rewritten here with the new size.
     */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        if (dirty) {
            return;
        }

        // If not rotated or scaled don't calculate the vertices until needed
        if (rotation == 0 && scaleX == 1 && scaleY == 1) {
            final float worldOriginX = x;
            final float worldOriginY = y;
            final float fx2 = worldOriginX + width;
            final float fy2 = worldOriginY + height;
            final float[] vertices = this.vertices;
            vertices[0] = worldOriginX;
            vertices[1] = worldOriginY;

            vertices[5] = worldOriginX;
            vertices[6] = fy2;

            vertices[10] = fx2;
            vertices[11] = fy2;

            vertices[15] = fx2;
            vertices[16] = worldOriginY;
        } else {
            dirty = true;
        }
    }

    /**
     * Scale changes every corner, so both scale setters only mark a rebuild.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        dirty = true;
    }

    @Override
    public void setScale(float scale, float v) {
        super.setScale(scale, v);
        dirty = true;
    }

    /**
     * Rotated corners need the sine and cosine path in getVertices.
     */
    @Override
    public void setRotation(float v) {
        super.setRotation(v);
        dirty = true;
    }

    /**
     * Rebuilds only when dirty and returns the live internal array, not a copy, so later setters
     * change what a caller holds.
     */
    public float[] getVertices() {
        if (dirty) {
            dirty = false;

            final float[] vertices = this.vertices;
            final float localX = -originX;
            final float localY = -originY;
            final float localX2 = localX + width;
            final float localY2 = localY + height;
            final float worldOriginX = this.x;
            final float worldOriginY = this.y;
            final float scaleX = this.scaleX;
            final float scaleY = this.scaleY;
            // Example: origin (50, 25), size 100 by 50, scale 2, position (0, 0) give x1 -100, y1
            // -50, x2 100, y2 50.
            float x1 = localX * scaleX;
            float y1 = localY * scaleY;
            float x2 = localX2 * scaleX;
            float y2 = localY2 * scaleY;

            final float rotation = this.rotation;
            if (rotation != 0) {
                final float cos = MathUtils.cos(rotation);
                final float sin = MathUtils.sin(rotation);

                final float x1cos = x1 * cos;
                final float x1sin = x1 * sin;
                final float x2cos = x2 * cos;
                final float x2sin = x2 * sin;

                final float y1cos = y1 * cos;
                final float y1sin = y1 * sin;
                final float y2cos = y2 * cos;
                final float y2sin = y2 * sin;

                // Only three corners are rotated; at rotation π/2 the example gives p1 (50,-100),
                // p2 (-50,-100), p3 (-50,100).
                final float p1x = x1cos - y1sin + worldOriginX;
                final float p1y = x1sin + y1cos + worldOriginY;

                final float p2x = x1cos - y2sin + worldOriginX;
                final float p2y = x1sin + y2cos + worldOriginY;

                final float p3x = x2cos - y2sin + worldOriginX;
                final float p3y = x2sin + y2cos + worldOriginY;

                // The fourth corner completes the parallelogram: p3 minus (p2 minus p1) gives (50,
                // 100), the same as rotating (x2, y1).
                final float p4x = p3x - (p2x - p1x);
                final float p4y = p3y - (p2y - p1y);

                vertices[0] = p1x;
                vertices[1] = p1y;

                vertices[5] = p2x;
                vertices[6] = p2y;

                vertices[10] = p3x;
                vertices[11] = p3y;

                vertices[15] = p4x;
                vertices[16] = p4y;
            } else {
                x1 += worldOriginX;
                y1 += worldOriginY;
                x2 += worldOriginX;
                y2 += worldOriginY;

                vertices[0] = x1;
                vertices[1] = y1;
                vertices[5] = x1;
                vertices[6] = y2;
                vertices[10] = x2;
                vertices[11] = y2;
                vertices[15] = x2;
                vertices[16] = y1;
            }
        }
        return vertices;
    }

    /**
     * Rewrites the packed color so the vertices carry the new alpha.
     */
    @Override
    public void setAlpha(float a) {
        super.setAlpha(a);
        this.updateTextureCoords();
    }

    public void updateColor() {
        // When color.equals(1,1,1,1) holds, tintColor is reset to 1 in every component before the
        // packed color is written.
        if (color.equals(1.0f, 1.0f, 1.0f, 1.0f)) {
            Color tintColor = this.tintColor;
            tintColor.r = 1.0f;
            tintColor.g = 1.0f;
            tintColor.b = 1.0f;
            tintColor.a = 1.0f;
            tintColor.clamp();
        }
        this.updateTextureCoords();
    }

    @Override
    public void setColor(Color tint) {
        super.setColor(tint);
        this.updateTextureCoords();
    }

    @Override
    public Object clone() {
        TextureSprite clone = new TextureSprite(this.drawContext);
        clone.copyFrom(this);
        return clone;
    }

    /**
     * copyPropertiesFrom runs this class's setters, which set dirty and write color slots; the
     * array copy and the dirty copy that follow leave the source's cached corners and flag in
     * place.
     */
    public void copyFrom(TextureSprite sprite) {
        this.copyPropertiesFrom(sprite);
        final float[] v = this.vertices;
        System.arraycopy(sprite.vertices, 0, v, 0, 20);
        TextureRegion frame = sprite.textureFrame;
        Texture frameTexture = frame.texture;
        int regionWidth = frame.regionWidth;
        int regionHeight = frame.regionHeight;
        // The new region shares the source's Texture object but is a separate TextureRegion, so
        // one sprite's u/v changes leave the other's alone.
        TextureRegion copy = new TextureRegion();
        copy.texture = frameTexture;
        copy.setRegion(0.0f, 0.0f, regionWidth, regionHeight);
        this.textureFrame = copy;
        copy.textureInfo = this;
        // The region is re-created at the source size, then its u/v bounds and region size are taken
        // straight from the source frame. The back-reference textureInfo points at the clone.
        TextureRegion originalFrame = sprite.textureFrame;
        copy.u = originalFrame.u;
        copy.v = originalFrame.v;
        copy.u2 = originalFrame.u2;
        copy.v2 = originalFrame.v2;
        copy.regionWidth = originalFrame.regionWidth;
        copy.regionHeight = originalFrame.regionHeight;
        this.dirty = sprite.dirty;
    }

    /**
     * Writes only the packed color into slots 2, 7, 12 and 17; positions and u/v stay untouched.
     */
    public void updateTextureCoords() {
        final float packedColor = color.toFloatBits();
        final float[] vertices = this.vertices;
        vertices[2] = packedColor;
        vertices[7] = packedColor;
        vertices[12] = packedColor;
        vertices[17] = packedColor;
    }
}
