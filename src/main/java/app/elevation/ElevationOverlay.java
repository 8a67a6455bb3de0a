/*
 * Tints surface colors according to elevation when the theme enables elevation overlays. The
 * constructor reads the enable flag, the overlay, accent and surface colors from the theme, and
 * the display density. maybeOverlay applies compositeOverlay only to colors whose opaque form
 * equals the theme surface color, and returns any other color unchanged.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.bumptech.glide.AppEnvironmentUtils;
import com.google.android.material.R;

import hover.helper.HoverUtils;
import androidx.core.graphics.ColorUtils;

public final class ElevationOverlay {
    public static final int ACCENT_ALPHA;

    public final int accentColor;
    public final float density;
    public final boolean enabled;

    public final int overlayColor;

    public final int surfaceColor;

    static {
        // Math.round(5.1) gives 5, the alpha used for the accent layer in compositeOverlay.
        ACCENT_ALPHA = (int) Math.round(5.1000000000000005);
    }

    public ElevationOverlay(Context context) {
        TypedValue value = HoverUtils.resolveThemeAttribute(R.attr.elevationOverlayEnabled, context);
        // Enabled only when the attribute resolves to a true boolean; a missing or non-boolean
        // attribute leaves overlays off.
        boolean enabled = value != null && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0;
        int overlayColor = AppEnvironmentUtils.p(context, R.attr.elevationOverlayColor, 0);
        int accentColor = AppEnvironmentUtils.p(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = AppEnvironmentUtils.p(context, R.attr.colorSurface, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    public final int maybeOverlay(float elevation, int originalColor) {
        // Alpha is forced to 255 before comparing, so a translucent surface color still matches
        // and keeps its alpha through compositeOverlay.
        return (!this.enabled || ColorUtils.setAlphaComponent(originalColor, 255) != this.surfaceColor) ? originalColor : compositeOverlay(elevation, originalColor);
    }

    public final int compositeOverlay(float elevation, int originalColor) {
        float elevationOverlayAlphaValue;
        // Zero or negative density or elevation gives an overlay fraction of 0.
        if (this.density <= 0.0f || elevation <= 0.0f) {
            elevationOverlayAlphaValue = 0.0f;
        } else {
            float elevationDp = elevation / this.density;
            // Fraction = (4.5 × ln(1 + dp) + 2) / 100, capped at 1. For example, 8 px at density 2
            // is 4 dp, and ln 5 ≈ 1.61 gives (7.24 + 2) / 100 ≈ 0.092.
            elevationOverlayAlphaValue = Math.min(((((float) Math.log1p(elevationDp)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        }
        int alpha = Color.alpha(originalColor);
        int compositeColor = AppEnvironmentUtils.A(elevationOverlayAlphaValue, ColorUtils.setAlphaComponent(originalColor, 255), this.overlayColor);
        // The accent layer is added only when some overlay fraction was applied and an accent
        // color is set.
        if (elevationOverlayAlphaValue > 0.0f && this.accentColor != 0) {
            compositeColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, ACCENT_ALPHA), compositeColor);
        }
        // Restores the original alpha, so the overlay changes only the color, not its
        // transparency.
        return ColorUtils.setAlphaComponent(compositeColor, alpha);
    }
}
