/*
 * Counterpart of GatedGradientDrawable built on RoundedCornerThemeDrawable. drawMode 0 comes from
 * the fill constructor and always draws. drawMode 1 comes from the stroke constructor and draws
 * only when the host ImageView's Glide custom view target tag holds a completed Request. Theme
 * colours are resolved and refreshed by the parent's applyTheme and draw.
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

public final class GatedRoundedDrawable extends RoundedCornerThemeDrawable {
    // 1：仅在 ImageView 的 Glide 请求满足条件时绘制；0：直接绘制
    public int drawMode;

    public GatedRoundedDrawable(@NotNull Context context, @ColorRes int colorRes, int radiusMask) {
        // Stroke width and stroke colour 0 leave only the fill colour set by applyTheme.
        super(context, colorRes, 0, 0);
        drawMode = 0;
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        // Each two-bit group of the mask turns one of the four corner flags on, in argument order,
        // all with radius 0. For example, 0b00000011 enables only the first flag, and 0xFF enables
        // all four.
        setCornerRadii(0f, (radiusMask & 0b00000011) != 0, (radiusMask & 0b00001100) != 0, (radiusMask & 0b00110000) != 0, (radiusMask & 0b11000000) != 0);
    }

    public GatedRoundedDrawable(@NotNull Context context, float radius, int strokeWidth, @ColorRes int strokeColor) {
        // Fill colour 0 means only the stroke is applied.
        super(context, 0, strokeWidth, strokeColor);
        drawMode = 1;
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        setRadius(radius);
    }

    public GatedRoundedDrawable(@NotNull Context context) {
        // Uses the image radius dimension, a 1dp stroke and the border colour, with drawMode 1.
        this(context, context.getResources().getDimension(R.dimen.kn_news_image_radius),
                KNResourceUtils.dp2px(1f), R.color.kn_news_border_image_color);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // Mode 0 skips the Glide check entirely.
        if (drawMode != 1) {
            super.draw(canvas);
            return;
        }
        FloatAccessorUtils.checkParameterNotNull(canvas, "canvas");
        Drawable.Callback callback = getCallback();
        if (callback instanceof ImageView) {
            // If the callback is not an ImageView or has no such tag, nothing is drawn in mode 1.
            Object tagObj = ((ImageView) callback).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            // 只有挂在该 ImageView 上的 Glide 请求已完成 (isComplete) 时才绘制
            if (tagObj instanceof Request && ((Request) tagObj).isComplete()) {
                super.draw(canvas);
            }
        }
    }
}
