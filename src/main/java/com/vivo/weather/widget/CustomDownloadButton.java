/*
 * Draws a rounded download button whose look depends on an integer state: 0 shows a white fill, 1
 * and 2 show a progress fill with a hard color split at the current percentage, and 3 and 4 show a
 * full theme-colored fill. The constructor reads styled attributes and builds the fill, stroke and
 * text paints. onDraw then uses them with the fields that setTextAndProgress, setCurrentText,
 * setProgress and setState update. Each setter posts an invalidate, so it may be called from any
 * thread. Touch feedback and the theme-driven corner radius and colors are applied in
 * dispatchTouchEvent and onVisibilityChanged, the latter each time the view becomes visible.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.system.Os;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.vivo.adsdk.R;
import com.vivo.weather.R.styleable;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import app.talralin.TalraLinUtils;
import outline.ThemeRadiusUtil;

public class CustomDownloadButton extends View {
    private static final int DEFAULT_VALUE = 550;
    private static final String PROP_DEFAULT_SIZE = "persist.vivo.defaultsize";
    private static final String TAG = "CustomDownloadButton";
    public static final String VIVO_FONT_PATH = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    public int progressColor;
    public int progressEndColor;
    public float progressRatio;
    public CharSequence text;
    public int textColor;
    public float textSize;
    public Drawable mIcon;
    public Paint fillPaint;
    public RectF mFillRect;
    public LinearGradient mProgressGradient;
    public int maxProgress;
    public float cornerRadius;
    public float strokeWidth;
    public int progressTextColor;
    public int state;
    public int strokeColor;
    public Paint strokePaint;
    public float progress = -1.0f;
    public RectF mStrokeRect;// 存储边框绘制区域

    public LinearGradient mTextGradient;
    public final boolean useNewAnimation = OsUtils.isRomVersionAtLeast14();
    public volatile TextPaint textPaint;

    static {
        VSystemPropertiesUtils.get(PROP_DEFAULT_SIZE, DEFAULT_VALUE);
    }

    public CustomDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        if (isInEditMode()) return;

        // One styleable serves this view and theme.DownloadProgressButton; the attrs are read by index
        // position, so end color = pressed color, text color = background_progress_color.
        TypedArray attributes = context.obtainStyledAttributes(attrs, styleable.DownloadProgressButton);
        try {
            int sysColor = getSysColor();
            progressColor = attributes.getColor(styleable.DownloadProgressButton_progress_color, sysColor);
            progressEndColor = attributes.getColor(styleable.DownloadProgressButton_progress_pressed_color, Color.parseColor("#ffffff"));
            attributes.getColor(styleable.DownloadProgressButton_progress_background_color, Color.parseColor("#00000000"));
            cornerRadius = attributes.getDimension(styleable.DownloadProgressButton_progress_corder_radius, dpToPx(30));
            progressTextColor = attributes.getColor(styleable.DownloadProgressButton_progress_text_color, sysColor);
            textColor = attributes.getColor(styleable.DownloadProgressButton_background_progress_color, Color.parseColor("#FFFFFF"));
            strokeWidth = attributes.getDimension(styleable.DownloadProgressButton_progress_width, dpToPx(3));

            int textSizeDefault = (int) (16 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
            textSize = attributes.getDimension(styleable.DownloadProgressButton_progress_text_size, textSizeDefault);
            mIcon = attributes.getDrawable(styleable.DownloadProgressButton_progress_icon);
        } finally {
            attributes.recycle();
        }

        // These assignments replace the progress color, text color and corner radius just read
        // from the attributes, so all of them start from the theme color and 30dp; progress is
        // measured against a fixed maximum of 100.
        maxProgress = 100;
        progress = 0;
        cornerRadius = dpToPx(30);
        int sysColor = getSysColor();
        progressColor = sysColor;
        progressTextColor = sysColor;
        strokeColor = sysColor;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(progressColor);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        // Weight 80 is on the older weight scale; applyTextWeight converts it when the newer scale
        // is active.
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        applyTextWeight(textPaint, 80, (int) textSize);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        state = 0;
        // postInvalidate rather than invalidate, so the first frame is requested through the
        // message queue.
        postInvalidate();
    }

    /**
     * Theme accent color used for progress fill, stroke and text; re-read on every draw in the
     * progress and finished states so theme changes show without recreating the view.
     */
    private int getSysColor() {
        return com.bumptech.glide.FloatAccessorUtils.getThemeColor(R.color.cj_main_color, getContext());
    }

    /**
     * Truncates rather than rounds, e.g. 3dp at density 2.75 gives 8px, not 8.25.
     */
    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // State 4 suppresses the press feedback, but the event is still passed on to super so
        // click handling is unchanged.
        if (state != 4) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (useNewAnimation) {
                        TalraLinUtils.fadeTo(this, 0.3f);
                    } else {
                        TalraLinUtils.scaleDownView(this);
                        // The old animation also thins the border while pressed (3dp to 2dp);
                        // onDraw reapplies strokeWidth to the paint on each draw.
                        strokeWidth = dpToPx(2);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (useNewAnimation) {
                        TalraLinUtils.fadeIn(this, 0.3f);
                    } else {
                        TalraLinUtils.scaleUpView(this);
                        strokeWidth = dpToPx(3);
                        invalidate();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Weights here use the older scale, where 65 and above falls back to bold; if the newer scale
     * is active the weight is converted and handed to applyTextWeightRom14. Any exception is
     * logged and leaves the paint's typeface unchanged.
     */
    public final void applyTextWeight(TextPaint paint, int weight, int textSizePx) {
        try {
            if (VTextWeightUtils.isNewTextWeight()) {
                applyTextWeightRom14(paint, VTextWeightUtils.changeToNewFontWeight(weight), textSizePx);
            } else if (paint != null) {
                // The custom typeface is only used with the system default font or the QiHei font;
                // other user fonts get the plain default or bold typeface.
                if (VTextWeightUtils.verifyDefaultFont() || isQiHeiFontInUse()) {
                    Typeface typeface = VTextWeightUtils.getHanYiTypeface(weight);
                    if (typeface == null) {
                        if (weight >= 65) {
                            typeface = Typeface.DEFAULT_BOLD;
                        } else {
                            typeface = Typeface.DEFAULT;
                        }
                    }
                    paint.setTypeface(typeface);
                } else {
                    if (weight >= 65) {
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        paint.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "setTextWeightCustom error:" + e.toString());
        }
    }

    /**
     * Mirror of applyTextWeight for the newer weight scale, where the bold fallback starts at 50
     * and the typeface lookup also takes the text size; it hands back to applyTextWeight when the
     * newer scale is not active.
     */
    public final void applyTextWeightRom14(TextPaint paint, int weight, int textSizePx) {
        try {
            if (!VTextWeightUtils.isNewTextWeight()) {
                applyTextWeight(paint, VTextWeightUtils.changeToOldFontWeight(weight), textSizePx);
            } else if (paint != null) {
                if (VTextWeightUtils.verifyDefaultFont() || isQiHeiFontInUse()) {
                    Typeface typeface = VTextWeightUtils.getHanYiTypefaceRom14(weight, textSizePx);
                    if (typeface == null) {
                        if (weight >= 50) {
                            typeface = Typeface.DEFAULT_BOLD;
                        } else {
                            typeface = Typeface.DEFAULT;
                        }
                    }
                    paint.setTypeface(typeface);
                } else {
                    if (weight >= 50) {
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        paint.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "setTextWeightRom14 error:" + e.toString());
        }
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    /**
     * Resolves the font symlink and reports whether its target path contains the QiHei name
     * string; a missing link or any other error is logged and yields false.
     */
    public final boolean isQiHeiFontInUse() {
        try {
            String realPath = Os.readlink(VIVO_FONT_PATH);
            return realPath.contains(getContext().getString(R.string.vivo_qi_hei));
        } catch (Exception e) {
            WeatherLog.e(TAG, "isVivoQiHeiFont error:" + e.toString());
        }
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        // The fill rectangle is built once, on the first draw, from the size measured then, and is
        // reused afterwards. It is inset by half the stroke so the fill lines up with the border's
        // center line, e.g. stroke 9px and width 300px give left 4.5 and right 295.5.
        if (mFillRect == null) {
            mFillRect = new RectF();
            // A zero radius turns into a pill shape using half the measured height.
            if (cornerRadius == 0) {
                cornerRadius = getMeasuredHeight() / 2;
            }
            mFillRect.left = strokeWidth / 2f;
            mFillRect.top = strokeWidth / 2f;
            mFillRect.right = getMeasuredWidth() - strokeWidth / 2f;
            mFillRect.bottom = getMeasuredHeight() - strokeWidth / 2f;
        }
        switch (state) {
            case 0: //default
                @ColorInt int color = ContextCompat.getColor(getContext(), R.color.white);
                progressColor = color;
                fillPaint.setShader(null);
                fillPaint.setColor(progressColor);
                canvas.drawRoundRect(mFillRect, cornerRadius, cornerRadius, fillPaint);
                break;
            case 1: // processing
            case 2: //processing
                progressColor = getSysColor();
                // Example: progress 40 of 100 gives 0.4; the gradient stops at 0.4 and 0.401 with
                // CLAMP, so the left 40% is the theme color and the rest is progressEndColor.
                progressRatio = progress / (0f + maxProgress);
                // The gradient spans the inner width between the borders, so the split point
                // ignores the stroke area.
                float left2 = strokeWidth;
                float right2 = getMeasuredWidth() - strokeWidth;
                int[] colors = new int[]{progressColor, progressEndColor};
                // 在进度位置处硬切换颜色
                mProgressGradient = new LinearGradient(left2, 0, right2, 0, colors, new float[]{progressRatio, progressRatio + 0.001f}, Shader.TileMode.CLAMP);
                fillPaint.setColor(progressColor);
                fillPaint.setShader(mProgressGradient);
                canvas.drawRoundRect(mFillRect, cornerRadius, cornerRadius, fillPaint);
                break;
            case 3: //finished
            case 4: //finished
                progressColor = getSysColor();
                fillPaint.setShader(null);
                fillPaint.setColor(progressColor);
                canvas.drawRoundRect(mFillRect, cornerRadius, cornerRadius, fillPaint);
                break;
        }
        // 绘制外边框
        if (mStrokeRect == null) {
            mStrokeRect = new RectF();
            // 边框绘制区域核心：仅往内收缩 strokeWidth/2，保证外边框刚好贴着视图边界，不超出
            mStrokeRect.left = strokeWidth / 2f;
            mStrokeRect.top = strokeWidth / 2f;
            mStrokeRect.right = getMeasuredWidth() - strokeWidth / 2f;
            mStrokeRect.bottom = getMeasuredHeight() - strokeWidth / 2f;
        }
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(mStrokeRect, cornerRadius, cornerRadius, strokePaint);

        // baselineY is really the top of the text line, because StaticLayout draws from its top
        // edge; e.g. height 120px and line height 60px put the layout at y = 30.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textLineHeight = fontMetrics.bottom - fontMetrics.top;
        float baselineY = canvas.getHeight() / 2f - textLineHeight / 2f;

        // 30dp total horizontal padding with a 15dp start offset leaves 15dp on each side of the
        // text box.
        int totalHorizontalPadding = dpToPx(30);
        // 明确转换为 float 用于后续绘制
        float drawOffsetX = dpToPx(15);
        int availableTextWidth = getMeasuredWidth() - totalHorizontalPadding;

        String progressStr = (int) progress + "%";
        if (text == null) {
            text = "";
        }
        // Measured with the percentage suffix and capped at the available width, since an
        // ellipsized line is never wider than its layout; only the progress states use this value.
        float textWidth = Math.min(textPaint.measureText(text + progressStr), availableTextWidth);
        switch (state) {
            case 0: //default
                textPaint.setShader(null);
                textPaint.setColor(progressTextColor);
                // 基于动态边距居中绘制
                drawCenteredText(text.toString(), availableTextWidth, drawOffsetX, baselineY, textPaint, canvas);
                break;
            case 1: //processing
            case 2: //processing
                // Example: width 300px and stroke 9px give maxTextWidth 282; a 100px text spans 91
                // to 191, so progress 50 (progressX 141) lands halfway, progressRatioInText 0.5.
                float maxTextWidth = getMeasuredWidth() - 2 * strokeWidth;
                float progressX = progressRatio * maxTextWidth;
                float textStartX = maxTextWidth / 2 - textWidth / 2;
                float textEndX = maxTextWidth / 2 + textWidth / 2;
                WeatherLog.d(TAG, "mState:" + state + ",textWidth:" + textWidth + ",limitWidth:" + availableTextWidth + ",w:" + maxTextWidth);
                float progressRatioInText = (progressX - textStartX) / textWidth;
                // Before the text starts the whole text uses progressTextColor; past its end it
                // uses textColor; in between the text is split at the fill edge.
                if (progressX <= textStartX) {
                    textPaint.setShader(null);
                    textPaint.setColor(progressTextColor);
                } else if (progressX <= textEndX) {
                    float offsetX = strokeWidth;
                    int EndTextColor = textColor;
                    int[] textColors = new int[]{EndTextColor, progressTextColor};
                    // The shader works in the canvas space translated by drawOffsetX in
                    // drawCenteredText, so that offset is subtracted; adding strokeWidth aligns
                    // the split with the fill gradient, which starts at the stroke.
                    mTextGradient = new LinearGradient(textStartX + offsetX - drawOffsetX, 0, textEndX + offsetX - drawOffsetX, 0,
                            textColors, new float[]{progressRatioInText, progressRatioInText + 0.001f}, Shader.TileMode.CLAMP);
                    textPaint.setColor(progressTextColor);
                    textPaint.setShader(mTextGradient);
                } else {
                    textPaint.setShader(null);
                    textPaint.setColor(textColor);
                }
                String progressText = text + "" + (int) progress + "%";
                //绘制文本+百分比
                drawCenteredText(progressText, availableTextWidth, drawOffsetX, baselineY, textPaint, canvas);
                break;
            case 3: //finished
            case 4: //finished
                textPaint.setShader(null);
                textPaint.setColor(textColor);
                drawCenteredText(text.toString(), availableTextWidth, drawOffsetX, baselineY, textPaint, canvas);
                break;
        }
    }

    /**
     * Draws one line centered in totalWidth, ellipsized at the end when too long; save and restore
     * keep the translation from leaking into later drawing.
     */
    public static void drawCenteredText(String text, int totalWidth, float drawOffsetX, float baselineY, TextPaint textPaint, Canvas canvas) {
        canvas.save();
        canvas.translate(drawOffsetX, baselineY);
        StaticLayout staticLayout = StaticLayout.Builder
                .obtain(text, 0, text.length(), textPaint, totalWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setMaxLines(1)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * The content description joins the text with the download status string, so accessibility
     * services read both.
     */
    public final void setTextAndProgress(String newText, float newProgress) {
        text = newText;
        setContentDescription(text + "," + getContext().getString(R.string.download_status_download));
        progress = newProgress;
        postInvalidate();
    }

    public void setCurrentText(CharSequence charSequence) {
        text = charSequence;
        setContentDescription(text + "," + getContext().getString(R.string.download_status_download));
        postInvalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setState(int state) {
        // Only a real state change triggers a redraw.
        if (this.state != state) {
            this.state = state;
            postInvalidate();
        }
    }

    @Override
    public final void onVisibilityChanged(@androidx.annotation.NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Level -1 means 30dp; other levels index the table modulo its length, e.g. level 0
            // gives 10dp and level 5 gives index 1, 30dp.
            int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
            int[] defaultRadius = {10, 30, 30, 30};
            float radiusDp = (float) (filletLevel == -1 ? 30 : defaultRadius[filletLevel % defaultRadius.length]);
            cornerRadius = dpToPx((int) radiusDp);

            // Colors are refreshed from the theme on each return to visibility so a changed accent
            // color is picked up.
            int sysColor = getSysColor();
            progressColor = sysColor;
            progressTextColor = sysColor;
            strokeColor = sysColor;
            invalidate();
        }
    }
}
