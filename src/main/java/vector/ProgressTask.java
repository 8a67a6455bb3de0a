package vector;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * An animation callback of the UI kit's animated drawables that runs onAnimationEnd() when the
 * drawable's animation ends (progress.drawable.ViewAction).
 */
public abstract class ProgressTask extends Animatable2Compat.AnimationCallback {
    public abstract void onAnimationEnd();

    @Override
    public void onAnimationEnd(Drawable drawable) {
        onAnimationEnd();
    }
}
