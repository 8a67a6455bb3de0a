/*
 * Loads drawables with fallbacks and merges two doubles. loadDrawable first tries
 * ResponsiveDisplayUtils with the theme applied through a ContextThemeWrapper. It then falls back
 * to ResourcesCompat with the app context's resources and theme.
 */
package eventbus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

public abstract class DrawableLoader {
    public static volatile boolean useAppCompat = true;

    /**
     * Returns value2 when value is NaN, NaN when both are numbers that differ, and value
     * otherwise: (NaN, 2) gives 2, (1, 2) gives NaN, and both (1, NaN) and (1, 1) give 1.
     */
    public static double pickNonNaN(double value, double value2) {
        return com.google.common.primitives.DoubleCheckUtils.isNaN(value) ? value2 : (!com.google.common.primitives.DoubleCheckUtils.isNaN(value2) && value != value2 ? Double.NaN : value);
    }

    public static Drawable loadDrawable(Context context, Context appContext, int drawableResId, Resources.Theme theme) {
        Resources resources;
        try {
            if (useAppCompat) {
                return ResponsiveDisplayUtils.loadDrawable(theme != null ? new ContextThemeWrapper(appContext, theme) : appContext, drawableResId);
            }
        } catch (NoClassDefFoundError e) {
            // A missing class disables this path for every later call in the process, and the
            // volatile static makes that visible to all threads.
            useAppCompat = false;
        } catch (IllegalStateException e) {
            // The ContextCompat load stands in only when the app context belongs to another
            // package; otherwise the exception is rethrown.
            if (!context.getPackageName().equals(appContext.getPackageName())) {
                return androidx.core.content.ContextCompat.getDrawable(appContext, drawableResId);
            }
            throw e;
        } catch (Resources.NotFoundException e) {
        }
        // A missing resource or a disabled path falls through to here, using the app context's
        // theme when none was given.
        if (theme == null) {
            theme = appContext.getTheme();
        }
        resources = appContext.getResources();
        return ResourcesCompat.getDrawable(resources, drawableResId, theme);
    }
}
