/*
 * Mutable holder for a floating button's effect state; applyBlurFrame reads only animDispatcher
 * from it and skips the effect calls while that is null.
 */
package fab.animation;

import android.content.Context;

import blur.BlurTarget;
import lighteffect.ViewEffect;

public final class FabState {
    public BlurTarget colorTarget;
    public Context context;
    public ViewEffect pressDispatcher;
    public ViewEffect releaseDispatcher;
    public ViewEffect animDispatcher;
    public boolean isEnabled;
    public boolean isVisible;
    public boolean isPressed;
    public int animType;
    public int animDuration;
}
