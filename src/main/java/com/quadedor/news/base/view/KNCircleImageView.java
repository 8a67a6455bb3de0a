/*
 * Draws the current drawable as a center-cropped circle, with an optional filled circle behind it
 * and a ring border on top. Every image setter goes through loadBitmapFromDrawable, which turns
 * the drawable into sourceBitmap. Every size, padding, border or attach change goes through
 * updateShader, which rebuilds the paints, the circle geometry and the shader matrix that onDraw
 * uses. Calls made before the constructor finishes only set pendingShaderUpdate, and the
 * constructor then runs the update once. Setting disableCircularTransformation drops the bitmap
 * and hands drawing back to the superclass.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.quadedor.news.base.utils.KNMemoryUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;

import app.common.KNLog;
import app.toolbar.CommonUtils;
import app.ui.image.CompositeBridge;
import app.ui.image.ImageConfig;
import chip.ChipOutlineProvider;
import imageloader.GlideImageLoader;

public class KNCircleImageView extends KNImageView {
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    /**
     * Pixel format for bitmaps that loadBitmapFromDrawable renders from drawables that are not
     * bitmap drawables; the static block below chooses it once.
     */
    public static final Bitmap.Config BITMAP_CONFIG;
    /**
     * The border and background defaults are color resource ids, not color ints;
     * KNResourceUtils.getColor resolves them when the paints are built.
     */
    public static final int DEFAULT_BORDER_COLOR;
    public static final int DEFAULT_BACKGROUND_COLOR;

    static {
        ImageConfig imageConfig = (ImageConfig) CompositeBridge.getInstance().target;
        // Without a registered ImageConfig, the memory utility picks the format; otherwise
        // ARGB_4444 is used only when the optimize switch is on and the device counts as low-end,
        // and ARGB_8888 in every other case.
        if (null == imageConfig) {
            BITMAP_CONFIG = KNMemoryUtils.getBitmapConfig();
        } else {
            // 图片加载器须为 GlideImageLoader
            ((GlideImageLoader) imageConfig).getClass();
            boolean enableOptimize = KNMemoryUtils.isMemoryOptimizeSwitchOpen();
            if (enableOptimize && KNMemoryUtils.isLowMachine()) {
                BITMAP_CONFIG = Bitmap.Config.ARGB_4444;
            } else {
                BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
            }
        }

        DEFAULT_BORDER_COLOR = R.color.kn_default_circle_round_border;
        DEFAULT_BACKGROUND_COLOR = R.color.kn_default_circle_round_background_color;
    }

    /**
     * imageRect is the area the picture fills and circleBounds is the square the border is drawn
     * in; updateShader recomputes both.
     */
    public final RectF imageRect = new RectF();
    public final RectF circleBounds = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint circleBgPaint = new Paint();
    /**
     * Both border colors are resource ids, one for each night mode state; updateShader picks one
     * of them each time it runs.
     */
    public int borderColorLight = DEFAULT_BORDER_COLOR;
    public int borderColorDark = DEFAULT_BORDER_COLOR;
    public int borderWidth = 0;
    public int circleBgColorRes = DEFAULT_BACKGROUND_COLOR;
    /** 已初始化完成标识 */
    public final boolean initialized;

    @Override
    public final void onNightModeChanged() {
        // Records the new mode, then rebuilds the paints so the border takes the resource for that
        // mode.
        nightState = KNNightModeUtil.isNightMode();
        updateShader();
    }

    public KNCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KNCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 从布局获取的属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KNCircleImageView, defStyle, 0);
        if (a != null) {
            borderWidth = a.getDimensionPixelSize(R.styleable.KNCircleImageView_kn_civ_border_width, 0);
            borderColorLight = a.getResourceId(R.styleable.KNCircleImageView_kn_civ_border_color_ref, DEFAULT_BORDER_COLOR);
            borderColorDark = a.getResourceId(R.styleable.KNCircleImageView_kn_civ_border_color_ref_dark, DEFAULT_BORDER_COLOR);
            borderOverlay = a.getBoolean(R.styleable.KNCircleImageView_kn_civ_border_overlay, false);
            circleBgColorRes = a.getResourceId(R.styleable.KNCircleImageView_kn_civ_circle_background_color_ref,
                    DEFAULT_BACKGROUND_COLOR);
            a.recycle();
        }

        // Calls the superclass directly because the overridden setScaleType here only validates
        // and stores nothing.
        super.setScaleType(DEFAULT_SCALE_TYPE); // 初始化拉伸缩放方式
        // From here on updateShader really runs; while the superclass constructor runs, this final
        // field still reads false, so overridden setters called from there only set
        // pendingShaderUpdate.
        initialized = true;

        setOutlineProvider(new ChipOutlineProvider(this));

        // Runs an update that was deferred during superclass construction. pendingShaderUpdate and
        // sourceBitmap have no initializers, so values written during super() are kept, while
        // fields with initializers, such as the paints, are assigned only after it returns.
        if (pendingShaderUpdate) {
            updateShader();
            pendingShaderUpdate = false;
        }
    }

    /**
     * 取得圆环宽度
     *
     * @return 圆环宽度
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 设置圆环宽度
     *
     * @param borderWidth 圆环宽度
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    /**
     * 获取圆环颜色
     *
     * @return 圆环颜色
     */
    public int getBorderColor() {
        return borderColorLight;
    }

    /**
     * 设置圆环颜色
     *
     * @param borderColor 颜色
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColorLight) {
            return;
        }

        this.borderColorLight = borderColor;
        // Only the light-mode resource is replaced; if night mode is on, the next updateShader
        // sets the paint from borderColorDark again.
        this.borderPaint.setColor(KNResourceUtils.getColor(borderColor));
        invalidate();
    }

    /**
     * 获取圆形背景的颜色
     *
     * @return 圆形背景颜色资源id
     */
    public int getCircleBgColorResId() {
        return circleBgColorRes;
    }

    /**
     * 设置圆形背景颜色(根据颜色资源id设置号码背景色)
     *
     * @param circleBackgroundColorRes 颜色资源id
     */
    public void setCircleBackgroundColorResource(int circleBackgroundColorRes) {
        this.circleBgColorRes = circleBackgroundColorRes;
        // Resolves the resource to a color int so that the background circle is drawn; onDraw
        // skips it while circleBgColor is 0.
        setCircleBgColorInt(ContextCompat.getColor(getContext(), circleBackgroundColorRes));
    }

    /**
     * Return the color drawn behind the circle-shaped ImageView.
     *
     * @return The fill color.
     * @Deprecated Use {@link #getCircleBgColorResId()} instead.
     */
    @Deprecated
    public int getFillColor() {
        return getCircleBgColorResId();
    }

    /**
     * Set a color to be drawn behind the circle-shaped ImageView.
     *
     * @param fillColor The color to be drawn behind the circle-shaped ImageView.
     * @Deprecated Use {@link #setCircleBgColorInt(int)} instead.
     */
    @Deprecated
    public void setFillColor(@ColorInt int fillColor) {
        setCircleBgColorInt(fillColor);
    }

    /**
     * Set a color to be drawn behind the circle-shaped ImageView from the given color resource.
     *
     * @param fillColorRes The color resource to be resolved to a color and drawn behind the
     *                     circle-shaped ImageView.
     * @Deprecated Use {@link #setCircleBackgroundColorResource(int)} instead.
     */
    @Deprecated
    public void setFillColorResource(@ColorRes int fillColorRes) {
        setCircleBackgroundColorResource(fillColorRes);
    }

    /**
     * 设置圆形背景颜色(根据颜色值int设置号码背景色，颜色值为ColorInt)
     *
     * @param circleBackgroundColor 颜色值int
     */
    public void setCircleBgColorInt(@ColorInt int circleBackgroundColor) {
        // A value of 0 counts as no background color: updateShader then falls back to
        // circleBgColorRes for the paint, and onDraw draws no background circle.
        if (circleBackgroundColor == this.circleBgColor) {
            return;
        }

        this.circleBgColor = circleBackgroundColor;
        this.circleBgPaint.setColor(circleBackgroundColor);
        invalidate();
    }

    /**
     * Return the ColorFilter applied to the Paint used to draw the image.
     *
     * @return The current ColorFilter, if there is one.
     */
    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    /**
     * Apply a color filter to the image drawn using this ImageView.
     *
     * @param cf the color filter to apply, or {@code null} to remove the existing color filter
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        // imagePaint is null if this runs from the superclass constructor, before the field
        // initializers assign it; updateShader applies colorFilter again later.
        if (imagePaint != null) {
            imagePaint.setColorFilter(cf);
        }
        invalidate();
    }

    /**
     * Rebuilds the shader, the paints and the geometry from sourceBitmap and the current size and
     * padding, then invalidates. Example: a 120x100 view with no padding gives sideLength 100 and
     * left 10, so circleBounds is (10,0,110,100); with borderWidth 4 and no overlay, borderRadius
     * is (100-4)/2 = 48, imageRect is inset by 3 to (13,3,107,97), and circleRadius is 47.
     */
    public final void updateShader() {
        if (!initialized) {
            // 初始化尚未完成时，延迟到初始化完成后再执行。
            pendingShaderUpdate = true;
            return;
        }

        // Returns early only when both sides are zero, as before the first layout; onSizeChanged
        // calls back here once a size exists.
        if (0 == getWidth() && 0 == getHeight()) {
            return;
        }

        // With no bitmap the view is only redrawn, and onDraw then draws nothing.
        if (null == sourceBitmap) {
            invalidate();
            return;
        }

        // CLAMP repeats the edge pixels outside the bitmap; the matrix below makes the bitmap
        // cover imageRect.
        bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);// 设置图像和着色器

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        if (KNNightModeUtil.isNightMode(getContext())) {
            borderPaint.setColor(KNResourceUtils.getColor(borderColorDark));
        } else {
            borderPaint.setColor(KNResourceUtils.getColor(borderColorLight));
        }
        borderPaint.setStrokeWidth(borderWidth);

        circleBgPaint.setStyle(Paint.Style.FILL);
        circleBgPaint.setAntiAlias(true);
        // A nonzero circleBgColor set in code takes precedence over the resource id read from the
        // layout.
        circleBgPaint.setColor(0 != circleBgColor ? circleBgColor : KNResourceUtils.getColor(circleBgColorRes));

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // The circle uses the shorter side and is centered in the padded area along the longer
        // one.
        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        circleBounds.set(new RectF(left, top, left + sideLength, top + sideLength));
        // The stroke is centered on its path, so taking half the border width off the radius keeps
        // the whole ring inside circleBounds: with side 100 and border 4, a radius of 48 draws the
        // ring from 46 to 50 from the center.
        borderRadius = Math.min((circleBounds.height() - borderWidth) / 2.0f, (circleBounds.width() - borderWidth) / 2f);

        imageRect.set(circleBounds);

        // Without overlay the image is pulled in to sit inside the ring; the inset is one pixel
        // less than the border width, so the edge of the image slips under the ring.
        if (!borderOverlay && borderWidth > 0) {
            imageRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }

        circleRadius = Math.min(imageRect.height() / 2f, imageRect.width() / 2f);

        if (null != imagePaint) {
            imagePaint.setColorFilter(colorFilter);
        }

        shaderMatrix.set(null);
        float scale;
        float dx = 0f;
        float dy = 0f;
        // Compares aspect ratios by cross-multiplying. If the bitmap is relatively wider than
        // imageRect, it is scaled to match the height and the width overflows; otherwise it
        // matches the width. Either way the rect is fully covered, as with center crop. Example: a
        // 200x100 bitmap in a 94x94 rect gives 18800 > 9400, so scale is 0.94 and dx comes from
        // scaleDiff on the width.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = CommonUtils.scaleDiff(bitmapWidth, scale, imageRect.width(), 0.5f);
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = CommonUtils.scaleDiff(bitmapHeight, scale, imageRect.height(), 0.5f);
        }

        shaderMatrix.setScale(scale, scale);
        // Each offset is rounded to whole pixels by adding 0.5 and truncating, then moved to the
        // origin of imageRect, because the shader works in view coordinates.
        shaderMatrix.postTranslate(((int) (dx + 0.5f)) + imageRect.left, ((int) (dy + .5f)) + imageRect.top);
        bitmapShader.setLocalMatrix(shaderMatrix);
        invalidate();
    }

    public boolean borderOverlay;
    public float circleRadius;
    public float borderRadius;
    public int bitmapWidth;
    public int bitmapHeight;
    public BitmapShader bitmapShader;
    public Bitmap sourceBitmap;// 目标图像
    public boolean pendingShaderUpdate;
    public ColorFilter colorFilter;// 颜色过滤器
    /** 禁用圆形变换，用于需要正方形的场景 */
    public boolean disableCircularTransformation;
    public int circleBgColor;// 圆形背景颜色

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All circle geometry depends on the size, so it is recomputed on every resize.
        updateShader();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // When the transformation is disabled, the plain ImageView drawing of the normal drawable
        // is used.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        if (null == sourceBitmap) {
            return;
        }

        // The order of drawing sets the layering: background first, then the image over it, then
        // the border on top.
        if (0 != circleBgColor) {
            canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), circleRadius, circleBgPaint);
        }
        // The shader paint shows the bitmap only inside this circle.
        canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), circleRadius, imagePaint);
        if (0 < borderWidth) {
            // The ring is centered on circleBounds, not imageRect, so it stays at the outer edge
            // whether or not it overlays the image.
            canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), borderRadius, borderPaint);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the shader that was cleared on detach.
        updateShader();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmapShader != null) {
            // Drops the paint's reference to the shader while the view is detached;
            // onAttachedToWindow builds a new one.
            imagePaint.setShader(null);
            bitmapShader = null;
        }
    }

    /**
     * Controls the sizing and cropping of the image within this ImageView.
     * <p>
     * <p>The image is always center-cropped; any other scale type throws.
     *
     * @param scaleType The desired scaling mode.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP is accepted, and even that stores nothing, because the constructor
        // already set it on the superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * Controls whether the image will be cropped into a circle or fit within this ImageView using
     * existing setScaleType
     *
     * @param disableCircularTransformation true: will not be transformed into a circle, false: will
     *                                      (default)
     */
    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        // Reloading clears sourceBitmap when the transformation is disabled, or rebuilds it from
        // the current drawable when it is enabled.
        loadBitmapFromDrawable();
    }

    /**
     * adjustViewBounds is not supported; passing true throws.
     *
     * @param adjustViewBounds Whether to adjust the bounds of this view to presrve the original aspect
     *                         ratio of the drawable
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Controls whether the image should be overlayed with the border.
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter lets the superclass swap the drawable first, then rebuilds the bitmap
        // and the shader from getDrawable().
        loadBitmapFromDrawable();

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        loadBitmapFromDrawable();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        loadBitmapFromDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        loadBitmapFromDrawable();
    }

    public final void loadBitmapFromDrawable() {
        if (disableCircularTransformation) {
            sourceBitmap = null;
        } else {
            Drawable drawable = getDrawable();
            Bitmap bitmap = null;
            if (null != drawable) {
                // A bitmap drawable's own bitmap is used as is, with no copy made here.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    try {
                        Bitmap created;
                        if (drawable instanceof ColorDrawable) {
                            // A color drawable looks the same everywhere, so a 2x2 bitmap is
                            // enough; the shader matrix scales it up.
                            created = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                        } else {
                            // A drawable with no intrinsic size reports -1, and createBitmap
                            // throws for sizes below 1; the exception is logged, sourceBitmap ends
                            // up null, and nothing is drawn.
                            created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                    BITMAP_CONFIG);
                        }
                        Canvas canvas = new Canvas(created);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        bitmap = created;
                    } catch (Exception e) {
                        KNLog.logThrowable(e);
                    }
                }
            }
            sourceBitmap = bitmap;
        }
        // Runs even when the transformation is disabled, so the view is still redrawn.
        updateShader();
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        // 更新圆形的边界，否则会因为边界值没有更新圆形不回缩放
        updateShader();
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // 更新圆形的边界，否则会因为边界值没有更新圆形不回缩放
        updateShader();
    }

}
