package anim;

import android.graphics.drawable.Animatable2;

/**
 * The callback VBlankView registers on its animated icon (kind 2). It adds nothing to the
 * platform callback: VBlankView registers it only while isUseAnimationCallback is set, which
 * nothing in the app does.
 */
public final class AnimatorCallback extends Animatable2.AnimationCallback {
    public final Object owner;
    public final int kind;

    public AnimatorCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
