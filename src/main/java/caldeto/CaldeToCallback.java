package caldeto;

import com.vivo.systemlighteffect.caldeto.MeshWarpingEffect;
import com.vivo.systemlighteffect.node.SizeChangedListener;

import animation2.OnUpdateListener;

/**
 * MeshWarpingEffect's callback (as app.lighteffect.GlobalLightCallback is the warped global
 * light's): as the warp node's size listener it keeps the node at the origin, covering the new
 * size; as the animation item's update listener it drives the warp progress.
 */
public final class CaldeToCallback implements SizeChangedListener, OnUpdateListener {
    public final MeshWarpingEffect effect;

    public CaldeToCallback(MeshWarpingEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        CaldeToNode node = this.effect.warpMesh;
        node.offsetX = 0f;
        node.offsetY = 0f;
        node.width = width;
        node.height = height;
    }

    @Override
    public final void onUpdate(float value) {
        this.effect.warpMesh.progress = value;
    }
}
