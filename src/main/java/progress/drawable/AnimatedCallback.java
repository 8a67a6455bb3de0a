/*
 * An animation callback with no overrides, so each of its events does nothing.
 */
package progress.drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimatedCallback extends Animatable2Compat.AnimationCallback
{
}
