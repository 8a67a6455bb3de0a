/*
 * GradientDrawable base that resolves fill and dashed or solid stroke colours from resource ids
 * and refreshes them when night mode changes. The constructor captures the current night mode and
 * applies the colours. draw compares it with HoverUtils.isNightMode and calls applyTheme again
 * before drawing whenever it differs. The resource ids and stroke geometry are final, so only the
 * resolved colour values change.
 */
package app.drawable.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.FloatAccessorUtils;

import org.jetbrains.annotations.NotNull;

import hover.helper.HoverUtils;

public abstract class ThemeGradientDrawable extends GradientDrawable {
    public final Context context;
    public final int fillColorRes;
    public final int strokeWidth;
    public final int strokeColorRes;
    public final float strokeDashWidth;
    public final float strokeDashGap;
    /**
     * The night mode in effect at the last applyTheme call.
     */
    public boolean nightMode;

    public ThemeGradientDrawable(@NotNull Context context, int fillColorRes, int strokeWidth, int strokeColorRes, float strokeDashWidth, float strokeDashGap) {
        super();
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        this.context = context;
        this.fillColorRes = fillColorRes;
        this.strokeWidth = strokeWidth;
        this.strokeColorRes = strokeColorRes;
        this.strokeDashWidth = strokeDashWidth;
        this.strokeDashGap = strokeDashGap;
        this.nightMode = HoverUtils.isNightMode(context);
        this.applyTheme();
    }

    public final void applyTheme() {
        int txtColor = this.fillColorRes;
        // A fill id of 0 leaves the fill untouched.
        if (txtColor != 0) {
            this.setColor(ContextCompat.getColor(this.context, txtColor));
        }

        txtColor = this.strokeColorRes;
        if (txtColor != 0) {
            int color = ContextCompat.getColor(this.context, txtColor);
            // The dash width and gap are passed through unchanged; GradientDrawable draws a solid
            // line when the dash width is 0.
            this.setStroke(this.strokeWidth, color, this.strokeDashWidth, this.strokeDashGap);
        }

    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        FloatAccessorUtils.checkParameterNotNull(canvas, "canvas");
        // Reapplying only on a change keeps ordinary draws free of resource lookups.
        if (this.nightMode != HoverUtils.isNightMode(this.context)) {
            this.nightMode = HoverUtils.isNightMode(this.context);
            this.applyTheme();
        }

        super.draw(canvas);
    }
}
