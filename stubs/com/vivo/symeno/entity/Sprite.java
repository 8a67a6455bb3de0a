package com.vivo.symeno.entity;

import com.vivo.oriengine.render.common.Color;

import org.jbox2d.common.Transform;

/**
 * Stand-in for the symeno engine's scene entity base (com.vivo.symeno.entity.Sprite): a box at
 * (x, y) with size, origin, rotation (degrees), scale and colour, and the world transform built
 * from them. The engine's scene graph and renderer are not rebuilt; subclasses draw themselves.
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
    private final Transform transform = new Transform();

    public Sprite() {
    }

    public Sprite(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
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

    public Transform getTransform() {
        updateTransform();
        return transform;
    }

    public abstract void draw();

    /** Called when the sprite enters the scene. */
    public void onStart() {
    }

    /** Recomputes the bounds after the transform changed. */
    public void refreshAABB() {
    }
}
