/*
 * Fills the GL color buffer with a stored color on each draw, while updates do nothing.
 * clearEnabled is fixed at true, so onDraw always clears.
 */
package app.render;

import android.opengl.GLES20;

import app.render.update.DrawListener;
import app.render.update.UpdateListener;

import com.vivo.oriengine.render.common.Color;

public final class ClearLayer implements DrawListener, UpdateListener {
    public final boolean clearEnabled = true;
    public final Color clearColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);

    public ClearLayer(Color color) {
        clearColor.set(color);
    }

    @Override // app.render.update.UpdateListener
    public void onUpdate(float deltaTime) {
        // no-op
    }

    @Override // app.render.update.DrawListener
    public void onDraw() {
        if (clearEnabled) {
            Color color = clearColor;
            GLES20.glClearColor(color.r, color.g, color.b, color.a);
            // 16384 is GL_COLOR_BUFFER_BIT, so only color is cleared and depth and stencil are
            // kept.
            GLES20.glClear(16384);
        }
    }

    @Override
    public void reset() {
        throw null;
    }
}
