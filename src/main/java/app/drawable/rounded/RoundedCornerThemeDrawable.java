/*
 * Base for VRoundedCornerDrawable that stores fill and stroke colour resource ids and resolves
 * them into actual colours. The constructor records the current night mode and applies the colours
 * once. Each draw compares the stored mode with HoverUtils.isNightMode; on a change it resolves
 * the colours again, so day and night resource variants take effect without rebuilding the
 * drawable.
 */
package app.drawable.rounded;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.FloatAccessorUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;

import org.jetbrains.annotations.NotNull;

import hover.helper.HoverUtils;

public abstract class RoundedCornerThemeDrawable extends VRoundedCornerDrawable {
    public final Context context;
    public final int fillColorRes;
    public final int strokeWidth;
    public final int strokeColorRes;


    /**
     * Night mode seen at the last applyTheme; draw uses it to detect a theme switch.
     */
    public boolean nightMode;

    public RoundedCornerThemeDrawable(@NotNull Context context, @ColorRes int fillColorRes, int strokeWidth, @ColorRes int strokeColorRes) {
        super();
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        this.context = context;
        this.fillColorRes = fillColorRes;
        this.strokeWidth = strokeWidth;
        this.strokeColorRes = strokeColorRes;
        this.nightMode = HoverUtils.isNightMode(context);
        this.applyTheme();
        this.setDrawG2RoundRectRadii(true);
    }

    public final void applyTheme() {
        int txtColor = this.fillColorRes;
        // A resource id of 0 means the fill is not set, so it keeps the drawable's default.
        if (txtColor != 0) {
            this.setColor(ContextCompat.getColor(this.context, txtColor));
        }

        txtColor = this.strokeColorRes;
        if (txtColor != 0) {
            // The stroke is set only when a stroke colour id is given; width 0 still goes through
            // if a colour is given.
            int color = ContextCompat.getColor(this.context, txtColor);
            this.setStroke(this.strokeWidth, color);
        }

    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        FloatAccessorUtils.checkParameterNotNull(canvas, "canvas");
        // Colours are re-resolved only when the mode actually flipped, which avoids a resource
        // lookup on every frame.
        if (this.nightMode != HoverUtils.isNightMode(this.context)) {
            this.nightMode = HoverUtils.isNightMode(this.context);
            this.applyTheme();
        }

        super.draw(canvas);
    }


}
