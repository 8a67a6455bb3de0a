/*
 * A custom View that draws a rounded button whose look depends on an integer state, with a
 * single-line label centred inside it. Colours, corner radius, stroke width, text size and an
 * optional icon are read once from XML attributes in the constructor. Callers drive the view
 * through setState, setProgress and setCurrentText, and each of these requests a redraw with
 * postInvalidate. onDraw rebuilds its rectangle on every pass. While downloading or paused it
 * draws only an outline and appends the progress as a whole percentage to the label. In the other
 * states it fills the shape. drawableStateChanged marks the icon dirty so the next draw paints it,
 * and onDraw clears that mark.
 */
package com.vivo.weather.theme;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;

public class DownloadProgressButton extends View {
    /**
     * onDraw treats 1 and 2 alike for the outline and percentage text, 0 and 3 alike for the icon,
     * and 4 as background plus plain text.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_INIT = 4;
    public RectF progressRect;
    public Paint paint;
    public volatile TextPaint textPaint;
    public int backgroundColor;
    public int textColor;
    public int progressColor;
    public float cornerRadius;
    public float strokeWidth;
    public float textSize;
    /**
     * The constructor resets this to 0 except in edit mode, where -1 remains.
     */
    public float progress = -1.0F;
    public int pressedColor;// 按下的颜色
    /**
     * In states other than downloading and paused, onDraw forces this to the opposite of
     * drawableDirty. Right after a drawable state change it is therefore false and the fill uses
     * backgroundColor; on other passes it uses pressedColor.
     */
    public boolean toggled = false;// 控制颜色显示
    public CharSequence text;// 描述类型的，当前要显示的文字
    /**
     * Set by drawableStateChanged when an icon exists and cleared at the end of each onDraw, so
     * the icon is painted only on the draw that follows a state change.
     */
    public boolean drawableDirty = false;
    public Drawable icon;

    public int state;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In edit mode the paints are never created; onDraw also returns early in edit mode, so
        // they are not used there.
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
        try {
            // This default is shared by the background and text colours when the XML leaves them
            // unset.
            int default_bacolor = Color.parseColor("#579CF8");// 设置默认的背景颜色
            backgroundColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_background_color,
                    default_bacolor);
            progressColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_color, Color.parseColor("#ffffff"));
            pressedColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_pressed_color,
                    Color.parseColor("#00000000"));
            // A missing radius gives 0, which draws square corners.
            cornerRadius = typedArray.getDimension(R.styleable.DownloadProgressButton_progress_corder_radius, 0);

            typedArray.getColor(R.styleable.DownloadProgressButton_background_progress_color, default_bacolor);
            textColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_text_color, default_bacolor);
            // The default stroke is 2 dp truncated to whole pixels; for example, density 2.75
            // gives 5.5, stored as 5.
            strokeWidth = typedArray.getDimension(R.styleable.DownloadProgressButton_progress_width,
                    (int) (2 * getContext().getResources().getDisplayMetrics().density));

            // A missing text size falls back to 50 pixels, not a dp value.
            textSize = typedArray.getDimension(R.styleable.DownloadProgressButton_progress_text_size, 50);
            icon = typedArray.getDrawable(R.styleable.DownloadProgressButton_progress_icon);
        } finally {
            // recycle runs in finally, so the TypedArray is returned even if one of the reads
            // throws.
            typedArray.recycle();
        }
        progress = 0;
        paint = new Paint();
        new Paint();
        paint.setAntiAlias(true);// 去掉锯齿
        paint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(2);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);

        // 初始化
        state = STATE_NORMAL;
        postInvalidate();
    }

    /**
     * 在指定位置绘制居中、单行、超长省略的文字
     */
    public static void drawCenteredText(String text, int viewWidth, float x, float y,
            TextPaint textPaint, Canvas canvas) {
        // The canvas is translated so the layout's top-left corner sits at (x, y). The text is
        // centred within viewWidth, limited to one line and ended with an ellipsis when too long,
        // and the canvas is then restored.
        canvas.save();
        canvas.translate(x, y);
        StaticLayout layout = StaticLayout.Builder.obtain(
                        text, 0, text.length(), textPaint, viewWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setMaxLines(1)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * 如果定义了不同状态的drawable，可以通过此方法为drawable设置不同状态
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] state = getDrawableState();
        // Only a present icon receives the new drawable state and triggers a redraw.
        if (icon != null) {
            icon.setState(state);
            drawableDirty = true;
        }

        if (drawableDirty) {
            postInvalidate();
        }
    }

     public float getProgress() {
        return progress;
    }

     public int getState() {
        return state;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        // The rectangle is inset by half the stroke so the stroke's outer edge meets the view
        // bounds; for example, stroke 4 on a 200x80 view gives 2,2,198,78.
        progressRect = new RectF();
        progressRect.left = strokeWidth / 2;
        progressRect.top = strokeWidth / 2;
        progressRect.right = getWidth() - strokeWidth / 2;
        progressRect.bottom = getHeight() - strokeWidth / 2;

        if (state == STATE_DOWNLOADING || state == STATE_PAUSE) {
            paint.setStyle(Paint.Style.STROKE);
            if (state == STATE_INIT) {
                paint.setColor(pressedColor);
            } else {
                paint.setColor(backgroundColor);
            }
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);

        } else {
            // This comparison ensures toggled ends as the inverse of drawableDirty before the
            // colour is chosen.
            if (toggled == drawableDirty) {
                toggled = !drawableDirty;
            }
            if (toggled) {
                paint.setColor(pressedColor);
            } else {
                paint.setColor(backgroundColor);
            }
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }
        // Style is reset to FILL so that a later pass in a non-download state fills rather than
        // strokes.
        paint.setStyle(Paint.Style.FILL);
        switch (state) {
            case STATE_NORMAL:
                // The rectangle grows to the full view bounds, so the icon is stretched over the
                // whole button.
                progressRect.left = 0;
                progressRect.top = 0;
                progressRect.right = getWidth();
                progressRect.bottom = getHeight();

                if (null != icon && drawableDirty) {
                    icon.setBounds((int) progressRect.left, (int) progressRect.top, (int) progressRect.right,
                            (int) progressRect.bottom);
                    icon.draw(canvas);
                }
                break;

            case STATE_PAUSE:
            case STATE_DOWNLOADING:
                paint.setColor(progressColor);
                canvas.save();
                PorterDuffXfermode localPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

                float paintWidth = progressRect.right;
                canvas.restore();

                break;

            case STATE_FINISH:
                progressRect.left = 0;
                progressRect.top = 0;
                progressRect.right = getWidth();
                progressRect.bottom = getHeight();
                if (null != icon && drawableDirty) {
                    icon.setBounds((int) progressRect.left, (int) progressRect.top, (int) progressRect.right,
                            (int) progressRect.bottom);
                    icon.draw(canvas);
                }
                break;
            case STATE_INIT:
                progressRect.left = 0;
                progressRect.top = 0;
                progressRect.right = getWidth();
                progressRect.bottom = getHeight();
                break;
            default:
                break;
        }
        // Clearing the flag here means the next pass paints no icon unless the drawable state
        // changes again.
        drawableDirty = false;
        // draw text
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Subtracting half the font's line height from half the canvas height centres one line
        // vertically; for example, canvas 120 and line height 40 give a top of 40.
        float textY = canvas.getHeight() / 2.0f - textHeight / 2.0f;

        // The layout width is reduced by 30 dp and the text is shifted right by 15 dp. For
        // example, at density 3 a 600 px view gives width 510 at x 45, spanning 45 to 555 and
        // centred on 300.
        int paddingHor = PreferenceUtils.dpToPx(30F, getContext());
         float paddingVer = PreferenceUtils.dpToPx(15F, getContext());

        int textWidth = getMeasuredWidth() - paddingHor;

        // A null label becomes "", so the toString calls below do not fail.
        if (text == null) {
            text = "";
        }
        switch (state) {
            case STATE_NORMAL:
                // 恢复 shader
                textPaint.setShader(null);
                textPaint.setColor(textColor);
                drawCenteredText(text.toString(), textWidth, paddingVer, textY, textPaint, canvas);
                break;
            case STATE_DOWNLOADING:
            case STATE_PAUSE:
                // Progress is truncated, not rounded, after the label. For example, label
                // "Downloading " with 42.7 draws "Downloading 42%" in the text paint's current
                // colour.
                StringBuilder ss = new StringBuilder();
                ss.append(text).append("");
                ss.append((int) progress).append("%");
                drawCenteredText(ss.toString(), textWidth, paddingVer, textY, textPaint, canvas);
                break;
            case STATE_INIT:
            case STATE_FINISH:
                textPaint.setColor(textColor);
                drawCenteredText(text.toString(), textWidth, paddingVer, textY, textPaint, canvas);
                break;
            default:
                break;
        }

    }

    public void setCurrentText(CharSequence paramCharSequence) {
        text = paramCharSequence;
        // The accessibility description joins the label, a comma and a fixed resource string.
        setContentDescription(text + "," + getContext().getString(R.string.download_button_description));
        postInvalidate();
    }

    public void setProgress(float progress) {
        // No range check is applied here; onDraw only truncates the value to an int for display.
        this.progress = progress;
        postInvalidate();
    }

    public void setState(int state) {
        // Setting the same state again neither stores nor redraws anything.
        if (this.state != state) {
            this.state = state;
            postInvalidate();
        }
    }
}
