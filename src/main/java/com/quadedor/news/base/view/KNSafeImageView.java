/*
 * Image view that can add a card background rounded on the top corners and that wraps framework
 * drawing, layout and setter calls. It inherits light and dark image and background switching from
 * KNImageView. onNightModeChanged first lets that switching run, then, when cornerEnabled is true,
 * replaces the image with the rounded drawable filled with the card colour for the current mode.
 * Each wrapped method calls the same superclass method inside a try block and passes any Exception
 * to KNLog.logThrowable, so the call can end partly done rather than propagating the exception.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.bundle.R;

import app.common.KNLog;

/**
 * Image view that logs and swallows exceptions thrown by the framework calls it wraps.
 */
public class KNSafeImageView extends KNImageView {

    /**
     * Radius in pixels for the rounded corners; used only when cornerEnabled is true.
     */
    public float cornerRadius;

    /**
     * False by default, so applyCornerStyle does nothing until this is set; changing it or
     * cornerRadius has no visible effect until applyCornerStyle or onNightModeChanged runs again.
     */
    public boolean cornerEnabled;

    public KNSafeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KNSafeImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public final void applyCornerStyle() {
        if (cornerEnabled) {
            Context context = getContext();
            // The array below holds x and y radii for each corner: with radius 12 it reads
            // 12,12,12,12 followed by four zeros, so two corners get 12px and two stay square.
            float radius = cornerRadius;
            // Rounds only the top corners
            Drawable drawable = KNRoundCornerUtils.getCustomizeCornerBackground(
                context,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0},
                KNResourceUtils.getColor(KNNightModeUtil.isNightMode(getContext())
                    ? R.color.kn_news_item_card_bg_dark : R.color.kn_news_item_card_bg_light)
            );

            // Goes through the overridden setImageDrawable, so a failure here is logged; it also
            // replaces any image KNImageView set from lightSrc or darkSrc.
            setImageDrawable(drawable);
        }
    }

    @Override
    public void onNightModeChanged() {
        super.onNightModeChanged();
        // Runs after super so its drawable is the one left showing; in the reverse order, darkSrc
        // or lightSrc would overwrite it.
        applyCornerStyle();
    }

    @Override
    public final void animateTransform(final Matrix matrix) {
        try {
            super.animateTransform(matrix);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            // A failed draw is logged and this view's content is missing from that frame, while
            // the rest of the hierarchy still draws.
            super.draw(canvas);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        try {
            super.drawableHotspotChanged(x, y);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void drawableStateChanged() {
        try {
            super.drawableStateChanged();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        try {
            super.invalidateDrawable(drawable);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        try {
            // KNImageView's attach logic, including any onNightModeChanged call it makes, runs
            // inside this try, so an exception from applying drawables on attach is logged as
            // well.
            super.onAttachedToWindow();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            // KNImageView does not reset nightState on detach, so a later attach re-applies
            // drawables only when the mode-change flag is set.
            super.onDetachedFromWindow();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        try {
            super.onVisibilityAggregated(isVisible);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        try {
            super.setAdjustViewBounds(adjustViewBounds);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setBaseline(int baseline) {
        try {
            super.setBaseline(baseline);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setBaselineAlignBottom(boolean alignBottom) {
        try {
            super.setBaselineAlignBottom(alignBottom);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        try {
            super.setColorFilter(colorFilter);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setCropToPadding(boolean cropToPadding) {
        try {
            super.setCropToPadding(cropToPadding);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageAlpha(int alpha) {
        try {
            super.setImageAlpha(alpha);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        try {
            super.setImageBitmap(bitmap);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        try {
            // Also reached from applyCornerStyle and from KNImageView's mode switch, so exceptions
            // from either path end here instead of reaching their callers.
            super.setImageDrawable(drawable);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageIcon(Icon icon) {
        try {
            super.setImageIcon(icon);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageLevel(int level) {
        try {
            super.setImageLevel(level);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        try {
            super.setImageMatrix(matrix);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            super.setImageResource(resId);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void setImageState(int[] state, boolean merge) {
        try {
            super.setImageState(state, merge);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageTintBlendMode(BlendMode blendMode) {
        try {
            super.setImageTintBlendMode(blendMode);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageTintList(ColorStateList colorStateList) {
        try {
            super.setImageTintList(colorStateList);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageTintMode(PorterDuff.Mode mode) {
        try {
            super.setImageTintMode(mode);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        try {
            super.setImageURI(uri);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        try {
            super.setScaleType(scaleType);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        try {
            super.setSelected(selected);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        try {
            // Because no exception reaches the caller, a caller that depends on the new visibility
            // has to read getVisibility afterwards.
            super.setVisibility(visibility);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }
}
