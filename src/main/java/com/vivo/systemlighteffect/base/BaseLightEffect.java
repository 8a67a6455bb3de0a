package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.WindowManager;

import com.vivo.systemlighteffect.node.EffectNode;

import animation2.AnimationItem;

import norrotra.BaseNorroTra;

/**
 * Stand-in for the light-effect SDK's base light effect (absent from this tree; the SDK's
 * renderer is not rebuilt). It is the light-effect base of this tree (BaseNorroTra: nodes drawn in
 * order, animation groups) with what the newer effects read: the render context, addAnimation /
 * addElement under the names they call, the effect size, the outline path and the vibrancy switch.
 */
public abstract class BaseLightEffect extends BaseNorroTra {
    public final Context renderContext;
    public boolean vibrancyEnabled;
    public int vibrancyColor;
    public float width;
    public float height;
    public Path path;
    // Size bookkeeping app.lighteffect2.LightEffectListener keeps on size changes: bounds to be
    // reapplied, the window's size, and the debug text shown for the effect's view.
    public boolean boundsDirty;
    public WindowManager windowManager;
    public int windowWidth;
    public int windowHeight;
    public String name = "";
    public String debugText;
    public float debugTextX;
    public float debugTextY;

    public BaseLightEffect(Context context) {
        super(context);
        this.renderContext = context;
    }

    public final void addElement(EffectNode node) {
        addNode(node);
    }

    public final void addAnimation(int groupId, AnimationItem item) {
        addEffect(groupId, item);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getEffectWidth() {
        return (int) width;
    }

    public int getEffectHeight() {
        return (int) height;
    }

    public void setPath(Path path) {
        this.path = path;
        refreshMesh();
    }

    /** Rebuilds what the effect derives from its path and size; the base derives nothing. */
    public void refreshMesh() {
    }

    /** Sets the path the effect outlines; the padding is not applied by the base. */
    public void drawPath(Path path, float padding) {
        setPath(path);
    }

    /** Asks the host view to redraw the nodes. */
    public void refreshNodes() {
        if (viewCallback != null) {
            viewCallback.run();
        }
    }

    public float getBoundLeft() {
        return 0f;
    }

    public float getBoundTop() {
        return 0f;
    }

    public float getBoundRight() {
        return width;
    }

    public float getBoundBottom() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    /** Draws the effect's nodes in order. */
    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
    }
}
