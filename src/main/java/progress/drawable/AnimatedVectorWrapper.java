/*
 * Adapts CompatHelper to AnimatedVectorDrawableCompat. It loads a themed, mutated animated vector,
 * starts it when a callback is attached, stops it and drops its callbacks when the drawable
 * changes, and recolors named paths of the current primary drawable. The start, stop and recolor
 * hooks ignore drawables of any other type.
 */
package progress.drawable;

import account.CompatHelper;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.torviria.core.utils.VLogUtils;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimatedVectorWrapper extends CompatHelper {

    public AnimatedVectorWrapper(Context context, int themeId, int drawableId) {
        super(context, themeId, drawableId);
    }

    @Override
    public final Drawable loadDrawable(Context context, int themeId, int drawableId) {
        // The ContextThemeWrapper lets theme attributes in the vector resolve against themeId;
        // mutate keeps this copy's state apart from other loads of the same resource.
        return (AnimatedVectorDrawableCompat) AnimatedVectorDrawableCompat.create(
                new ContextThemeWrapper(context, themeId), drawableId).mutate();
    }

    @Override
    public final void setAnimationCallback(Drawable drawable) {
        VLogUtils.d("VCustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable);
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat = (AnimatedVectorDrawableCompat) drawable;
            // Starting comes first, then existing callbacks are cleared, so afterwards only the
            // empty AnimatedCallback stays registered.
            animatedVectorDrawableCompat.start();
            animatedVectorDrawableCompat.clearAnimationCallbacks();
            AnimatedCallback callback = new AnimatedCallback();
            if (drawable != null) {
                ((AnimatedVectorDrawableCompat) drawable).registerAnimationCallback(callback);
            }
        }
    }

    @Override
    public final void onDrawableChanged(Drawable drawable) {
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat = (AnimatedVectorDrawableCompat) drawable;
            animatedVectorDrawableCompat.stop();
            animatedVectorDrawableCompat.clearAnimationCallbacks();
        }
    }

    @Override
    public final Drawable mutateDrawable() {
        return (AnimatedVectorDrawableCompat) ((Drawable) this.primary).mutate();
    }

    @Override
    public final void onLogEvent(int color, String pathName) {
        // Recolors only when primary holds an AnimatedVectorDrawableCompat; the color goes to the
        // stroke of the path named pathName.
        Drawable drawable = (Drawable) this.primary;
        if (drawable != null && drawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) drawable).setAnimatorStrokeColorByPathName(pathName, color);
        }
    }
}
