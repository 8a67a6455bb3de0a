package com.vivo.symeno.entity;

import com.vivo.oriengine.handler.UpdateHandlerList;
import com.vivo.oriengine.render.common.Color;

import org.jbox2d.common.Transform;

import java.util.ArrayList;

/**
 * Stand-in for the symeno engine's scene entity base (com.vivo.symeno.entity.Sprite): a box at
 * (x, y) with size, origin, rotation (degrees), scale and colour, and the world transform built
 * from them; as a scene node it holds child sprites and update handlers, and updates and draws
 * them after itself. The engine's renderer is not rebuilt; subclasses draw themselves.
 */
public abstract class Sprite {
    public float x;
    public float y;
    public float width;
    public float height;
    public float originX;
    public float originY;
    public float rotation;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public Color color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public Object tag;
    /** Tint applied on top of color when the packed vertex colour is written; white = none. */
    public Color tintColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    /** The physics body (a com.vivo.oricollision Body) that moves this sprite, or null. */
    public Object physicsBody;
    public boolean transformDirty = true;
    public boolean inverseTransformDirty = true;
    private final SpriteTransform transform = new SpriteTransform();
    /** Scratch point of touch dispatch (scene to local coordinates). */
    public static final float[] tmpPoint = new float[2];
    /** Child sprites, updated and drawn after this one; null until the first is attached. */
    public ArrayList children;
    /** Handlers run on each update before the children; null until set. */
    public UpdateHandlerList updateHandlers;
    public String name;
    /** The sprite (scene node or sprite layer) this one is attached to, or null. */
    public Sprite owner;
    /** When the sprite was (re)spawned, in elapsedRealtime ms; effects age their sprites by it. */
    public long spawnTime;
    /** Rotation speed in degrees per second, applied on update. */
    public float spin;
    /** The sprite's size: the longer side of its box. */
    public float size;

    public Sprite() {
    }

    public Sprite(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.size = Math.max(width, height);
    }

    public void setX(float x) {
        this.x = x;
        transformDirty = true;
        inverseTransformDirty = true;
    }

    public void setY(float y) {
        this.y = y;
        transformDirty = true;
        inverseTransformDirty = true;
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        transformDirty = true;
        inverseTransformDirty = true;
    }

    public float getRotation() {
        return rotation;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void setAlpha(float alpha) {
        color.a = alpha;
    }

    /** Radius of the circle around the sprite's box. */
    public float getRadius() {
        return (float) Math.hypot(width, height) / 2.0f;
    }

    /** Called after width or height changed. */
    public void onSizeChanged() {
    }

    /** Rebuilds the transform (position, rotation) when it is out of date. */
    public void updateTransform() {
        if (transformDirty) {
            transform.set(new org.jbox2d.common.Vec2(x, y), (float) Math.toRadians(rotation));
            transformDirty = false;
        }
    }

    public SpriteTransform getTransform() {
        updateTransform();
        return transform;
    }

    /** Whether the scene point (px, py) lies in this sprite's box. */
    public boolean contains(float px, float py) {
        float[] point = {px, py};
        getTransform().mapToLocal(point);
        return Math.abs(point[0]) <= width * scaleX / 2.0f && Math.abs(point[1]) <= height * scaleY / 2.0f;
    }

    /** Adds child to this sprite's children. */
    public void attachChild(Sprite child) {
        if (children == null) {
            children = new ArrayList<>(4);
        }
        children.add(child);
        child.owner = this;
        child.attach(this);
    }

    /** Takes child off this sprite. */
    public void detach(Sprite child) {
        if (children != null) {
            children.remove(child);
        }
        if (child.owner == this) {
            child.owner = null;
        }
    }

    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    public void setSpin(float spin) {
        this.spin = spin;
    }

    /** Called when this sprite is attached to parent. */
    public void attach(Sprite parent) {
    }

    public void reset() {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                ((Sprite) children.get(i)).reset();
            }
        }
    }

    public void update(float deltaTime) {
        if (spin != 0f) {
            setRotation(rotation + spin * deltaTime);
        }
        if (updateHandlers != null) {
            updateHandlers.onUpdate(deltaTime);
        }
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                ((Sprite) children.get(i)).update(deltaTime);
            }
        }
    }

    /** Draws the children; subclasses draw themselves. */
    public void draw() {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                ((Sprite) children.get(i)).onDraw();
            }
        }
    }

    /** Draws this sprite (and its children) for the frame. */
    public void onDraw() {
        draw();
    }

    /** Called when the sprite enters the scene. */
    public void onStart() {
    }

    /** Recomputes the bounds after the transform changed. */
    public void refreshAABB() {
    }

    /** The sprite's world transform; maps scene points into the sprite's frame. */
    public static class SpriteTransform extends Transform {
        /** Turns the scene point (point[0], point[1]) into this frame's coordinates, in place. */
        public void mapToLocal(float[] point) {
            float dx = point[0] - p.x;
            float dy = point[1] - p.y;
            point[0] = q.c * dx + q.s * dy;
            point[1] = -q.s * dx + q.c * dy;
        }
    }
}
