/*
 * Copies a physics body's pose onto its sprite every frame, converting metres back to pixels and
 * radians to degrees.
 */
package app.physics;

import com.vivo.oricollision.box2d.Body;
import org.jbox2d.common.Vec3;

import app.render.update.UpdateListener;
import app.sprite.TexturedShape;
import com.vivo.symeno.entity.Sprite;

public final class BodySpriteSync implements UpdateListener {
    public final Sprite sprite;
    public final Body body;

    public BodySpriteSync(TexturedShape tex, Body body) {
        this.sprite = tex;
        this.body = body;
    }

    @Override
    public final void onUpdate(float delta) {
        if(body == null || sprite == null) return;

        // getVec3 packs x, y and the angle in z; 2 m becomes 128 px, and pi/2 rad becomes 90
        // degrees.
        Vec3 pos = body.getVec3();
        sprite.setPosition(pos.x * 64, pos.y * 64);

        // 라디안 -> 도
        sprite.setRotation(pos.z * 57.295776f);
    }

    @Override
    public final void reset() {

    }
}
