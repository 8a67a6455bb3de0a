package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import lighteffect.ActionListener;

/**
 * Stand-in for the light-effect SDK's render node base (absent from this tree; the SDK's renderer
 * is not rebuilt): a drawable element of a light effect with a paint, an offset, a size and a
 * visibility switch. The fields hold what is set; setSize tells the size listener; a clip
 * callback clips the canvas before the node draws.
 */
public class EffectNode {
    public final Paint paint;
    public float offsetX;
    public float offsetY;
    public float width;
    public float height;
    public float rotation;
    public float contentOffsetX;
    public float contentOffsetY;
    public boolean visible = true;
    public boolean autoSize = true;
    public SizeChangedListener listener;
    public Object drawListener;
    public Object updateListener;
    /** Clips the canvas to the owner's shape before the node draws (none: no clip). */
    public ActionListener clipCallback;
    /** The node's animation progress (set by the effect's update callbacks). */
    public final Timeline timeline = new Timeline();

    public EffectNode(Paint paint) {
        this.paint = paint;
    }

    public EffectNode() {
        this(new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    /** The node's name in logs; subclasses name themselves. */
    public String getName() {
        return getClass().getSimpleName();
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setPosition(float x, float y) {
        setOffset(x, y);
    }

    public void setClipCallback(ActionListener clipCallback) {
        this.clipCallback = clipCallback;
    }

    public void setSize(float width, float height) {
        int oldWidth = (int) this.width;
        int oldHeight = (int) this.height;
        this.width = width;
        this.height = height;
        if (listener != null) {
            listener.onSizeChanged((int) width, (int) height, oldWidth, oldHeight);
        }
    }

    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.save();
        if (clipCallback != null) {
            clipCallback.clipToShape(canvas);
        }
        canvas.translate(offsetX + contentOffsetX, offsetY + contentOffsetY);
        canvas.rotate(rotation, width / 2f, height / 2f);
        onDraw(canvas);
        canvas.restore();
    }

    /** Draws the node at its offset; the plain node fills its bounds with its paint. */
    public void onDraw(Canvas canvas) {
        if (width > 0f && height > 0f) {
            canvas.drawRect(0f, 0f, width, height, paint);
        }
    }
}
