/*
 * Shared helpers for the progress drawables: ROM version checks split by the overseas flag, a
 * shared easing curve, themed loading of animated vectors, and alpha scaling of colors.
 */
package progress.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.ContextThemeWrapper;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public abstract class AnimUtils
{
    public static final boolean isOverseas = VReflectionUtils.isOverSeas();
    public static final PathInterpolator PATH_INTERPOLATOR = new PathInterpolator(0.2F, 0.15F, 0.3F, 1.0F);
    
    public static boolean isRomBelow13(final Context context) {
        return !AnimUtils.isOverseas && VRomVersionUtils.getMergedRomVersion(context) < 13.0f;
    }
    
    public static boolean isRom13OrNewer(final Context context) {
        // Worked cases with merged ROM versions: non-overseas 12.5 is below 13; overseas 7.0
        // counts as 13 or newer through the above-6 test; overseas 6.0 passes neither check.
        return (!AnimUtils.isOverseas && VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) || isOverseasRomAbove6(context);
    }
    
    public static boolean isOverseasRomAbove6(final Context context) {
        return AnimUtils.isOverseas && VRomVersionUtils.getMergedRomVersion(context) > 6.0f;
    }
    
    public static AnimatedVectorDrawable createAnimatedVectorDrawable(final Context context, final int themeResId, final int drawableResId) {
        // mutate() gives this drawable its own state, so starting or tinting it does not change
        // other drawables loaded from the same resource.
        return (AnimatedVectorDrawable)((AnimatedVectorDrawable)context.getResources().getDrawable(drawableResId, new ContextThemeWrapper(context, themeResId).getTheme())).mutate();
    }
    
    // Scales the color's alpha channel by the given fraction, keeping its RGB part.
    public static int withAlpha(final float alphaFraction, final int color) {
        // For color 0x80FF0000 and fraction 0.5, alpha 128 becomes 64, giving 0x40FF0000.
        return (int)(Color.alpha(color) * alphaFraction) << 24 | (color & 0xFFFFFF);
    }
}
