/*
 * Consumer that resizes and repositions an existing ambient node, branching on the node's shape
 * mode. Circle (1) and oval (4) nodes take the center directly. Rect nodes (2) get updatePosition
 * with half the size. Mode 3 nodes also set a shader direction and convert the center to a
 * top-left offset. An unknown effectId does nothing, not even a redraw.
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import ambient.effect.AmbientEffectNode;
import ambient.effect.ShaderUniforms;
import shapes.EffectShape;
import shader.ShaderFactory;

import java.util.function.Consumer;

public final class UpdateSizePositionAction implements Consumer {
    public final int effectId;
    public final float width;
    public final float height;
    public final float centerX;
    public final float centerY;

    public UpdateSizePositionAction(int effectId, float width, float height, float centerX, float centerY) {
        this.effectId = effectId;
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) effect;
        ambientLightEffect.getClass();
        int effectId = this.effectId;
        float width = this.width;
        float height = this.height;
        float centerX = this.centerX;
        float centerY = this.centerY;
        com.bumptech.glide.AppEnvironmentUtils.i("AmbientLightEffect", "updateAmbientLightSizeAndPosition" + effectId + ",effectWidth=" + width + ",effectHeight=" + height + ",centerX=" + centerX + ",centerY=" + centerY);
        AmbientEffectNode ambientEffectNode = ambientLightEffect.effects.get(effectId);
        if (ambientEffectNode != null) {
            EffectShape renderer = ambientEffectNode.renderer;
            int nodeMode = ambientEffectNode.mode;
            // Mode 1 nodes come from CircleEffectAction, and the center goes straight to the
            // renderer.
            if (nodeMode == 1) {
                ambientEffectNode.setSize(width, height);
                renderer.setPosition(centerX, centerY);
            } else if (nodeMode == 2) {
                ambientEffectNode.setSize(width, height);
                ambientEffectNode.updatePosition(centerX, centerY, width / 2.0f, height / 2.0f);
            } else if (nodeMode == 3) {
                ambientEffectNode.setSize(width, height);
                // Mode 3 forces shaderType 5 and pushes it to the shader through setDirection, but
                // only when ShaderFactory reports the shader valid.
                ambientEffectNode.shaderType = 5;
                if (ShaderFactory.isValid(ambientEffectNode.shader)) {
                    ShaderUniforms.setDirection(ShaderUniforms.as(ambientEffectNode.shader), ambientEffectNode.shaderType);
                }
                // The offsets read effectWidth and effectHeight after setSize and turn the center
                // into a corner. For a center at (300, 200) with effectWidth 100 and effectHeight
                // 40, the offset is (250, 180).
                float offsetX = centerX - (ambientEffectNode.effectWidth / 2.0f);
                ambientEffectNode.offsetX = offsetX;
                float offsetY = centerY - (ambientEffectNode.effectHeight / 2.0f);
                ambientEffectNode.offsetY = offsetY;
                renderer.setPosition(offsetX, offsetY);
            } else if (nodeMode == 4) {
                ambientEffectNode.setSize(width, height);
                renderer.setPosition(centerX, centerY);
            }
            // Runs for any node that was found, including one whose mode is outside 1 to 4 and was
            // therefore not changed.
            ambientLightEffect.invalidate();
        }
    }
}
