package animationcallback;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * An animation callback of the UI kit's progress indicator that runs execute() when the drawable's
 * animation ends (app.progress.ProgressUpdateTask).
 */
public abstract class ProgressTask extends Animatable2Compat.AnimationCallback {
    public abstract void execute();

    @Override
    public void onAnimationEnd(Drawable drawable) {
        execute();
    }
}
