/*
 * A themed GradientDrawable whose drawing can depend on Glide's load state. Constructors set
 * drawMode: the fill-colour constructor uses 0 and always draws. The stroke constructor and the
 * no-argument variant use 1, which draws only once the host ImageView's Glide request has
 * completed. Colours come from ThemeGradientDrawable, which also re-resolves them on night mode
 * changes before each draw.
 */
package app.drawable.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorRes;

import com.bumptech.glide.FloatAccessorUtils;
import com.bumptech.glide.request.Request;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;

import org.jetbrains.annotations.NotNull;

public final class GatedGradientDrawable extends ThemeGradientDrawable {
    // 1：仅在 ImageView 的 Glide 请求满足条件时绘制；0：直接绘制
    public int drawMode;

    public GatedGradientDrawable(@NotNull Context context, @ColorRes int colorRes, int radiusMask) {
        // Stroke width and stroke colour 0 make applyTheme set only the fill colour.
        super(context, colorRes, 0, 0, 0f, 0f);
        drawMode = 0;
        FloatAccessorUtils.checkParameterNotNull(context, "context");

        // Both branches leave every corner square; for example, a mask of 0x03 takes the else path
        // and sets all eight radii to 0.
        if (radiusMask == 0xFF) {
            setCornerRadius(0f);
        } else {
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) {
                radii[i] = 0f;
            }
            setCornerRadii(radii);
        }
    }

    public GatedGradientDrawable(@NotNull Context context, float radius, int strokeWidth, @ColorRes int strokeColor) {
        // Fill colour 0 makes applyTheme skip the fill and set only the stroke; dash width and gap
        // 0 give a solid line.
        super(context, 0, strokeWidth, strokeColor, 0f, 0f);
        drawMode = 1;
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        setCornerRadius(radius);
    }

    public GatedGradientDrawable(@NotNull Context context) {
        // Uses the image radius dimension, a 1dp stroke converted to pixels and the border colour,
        // so it gets drawMode 1.
        this(context, context.getResources().getDimension(R.dimen.kn_news_image_radius),
                KNResourceUtils.dp2px(1f), R.color.kn_news_border_image_color);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // Mode 0 always draws through the parent, which still applies any pending night mode
        // colour change.
        if (drawMode != 1) {
            super.draw(canvas);
            return;
        }
        FloatAccessorUtils.checkParameterNotNull(canvas, "canvas");
        Drawable.Callback calback = this.getCallback();
        // In mode 1 nothing is drawn when the callback is not an ImageView, nor when its tag is not a
        // completed Glide request.
        if (calback instanceof ImageView) {
            Object viewTarget = ((ImageView) calback).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            // A request that is pending, failed or cleared reports not complete, so nothing is
            // drawn until the image has loaded.
            if (viewTarget instanceof Request && ((Request) viewTarget).isComplete()) {
                super.draw(canvas);
            }
        }
    }
}
