package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;

/**
 * Stand-in for the light-effect SDK's scan emitter node (absent from this tree; its renderer is
 * not rebuilt): carries an attached node (drawn at the emitter's offset) and the two emitter
 * values it is made with.
 */
public class ScanEmitter extends EffectNode {
    public final float speed;
    public final float spread;
    public EffectNode target;
    public final Settings settings = new Settings();

    public ScanEmitter(float speed, float spread) {
        super();
        this.speed = speed;
        this.spread = spread;
    }

    public void attach(EffectNode node) {
        this.target = node;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (target != null) {
            target.draw(canvas);
        }
    }

    /** The emitter's tunables: scanSize is the size of the scan band (TextSurfaceLightEffect sets 5). */
    public static final class Settings {
        public float scanSize;

        public void setScanSize(float scanSize) {
            this.scanSize = scanSize;
        }
    }
}
