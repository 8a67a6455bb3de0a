/*
 * A horizontal ProgressBar that draws its own centred label and, while a download runs, turns the
 * part of the label under the filled progress white. Callers set the status with setDownloadStatus
 * and the percentage with updateProgress, which also rewrites the label through setText. Each
 * onDraw rebuilds the frame on the attached TextView, then paints the text. The label is painted
 * once directly and once into an offscreen bitmap the size of the view, where a SRC_IN rectangle
 * keeps only the covered glyph pixels before that bitmap is drawn on top. While frameStyle is 0,
 * text and frame colours are recomputed from the status and a strategy flag.
 */
package com.quadedor.news.ad.download.view.doublecolumn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.utils.KNHanYiVarViVoUtils;
import com.quadedor.news.base.utils.KNHostColorUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNOSFontUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.bundle.R;

import app.task.ViewDispatchListener;

import app.common.KNLog;

public class KNAdTextColorProgressBar extends ProgressBar {


    /**
     * Shared by both text passes; its xfermode is set for the offscreen rectangle and reset
     * afterwards so the next on-screen drawText draws normally.
     */
    public final Paint paint;
    /**
     * Offscreen buffer the size of the view, made in onSizeChanged or lazily on draw, and dropped
     * on detach.
     */
    public Bitmap bitmap;
    public final float cornerRadius;
    public Canvas canvas;
    public final Rect textBounds;
    public TextView textView;
    /**
     * SRC_IN keeps the drawn rectangle only where text pixels already exist, using the text's
     * alpha, so the covered glyphs turn white.
     */
    public final PorterDuffXfermode xfermode;
    /**
     * Capped at 100 by updateProgress; used over getMax() to size the recoloured area.
     */
    public float progressPercent;
    /**
     * Overwritten on each draw while frameStyle is 0, so a value from setTextColor only lasts when
     * frameStyle is non-zero.
     */
    public int textColor;
    public int frameColor;
    public int tintColor;
    /**
     * 0 makes text and frame colours follow the download status; any other value leaves textColor
     * as set and is copied into frameColor.
     */
    public int frameStyle;
    public int strokeWidth;
    public String text;
    /**
     * Picks the draw mode in onDraw and the accessibility text in setText.
     */
    public int downloadStatus = 0;

    public KNAdTextColorProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        KNNightModeUtil.disableNight(this);
        setIndeterminate(false);
        setIndeterminateDrawable(ContextCompat.getDrawable(context, android.R.drawable.progress_indeterminate_horizontal));
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.kn_ad_drawable_progress_bar_bg));
        // With max 100, progress values map straight to percentages.
        setMax(100);
        Paint paint = new Paint();
        this.paint = paint;
        Canvas canvas = new Canvas();
        this.canvas = canvas;
        RectF rectF = new RectF();
        Rect rect = new Rect();
        this.textBounds = rect;
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setTextAlign(Align.LEFT);
        // Taken from the default button corner dimension through KNOSFontUtils and fixed for the
        // life of the view.
        float currentFilletRadius = KNOSFontUtils.getCurrentFilletRadius(context.getResources().getDimensionPixelSize(R.dimen.kn_ad_dimens_download_default_btn_corner));
        this.cornerRadius = currentFilletRadius;
        this.xfermode = new PorterDuffXfermode(Mode.SRC_IN);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewDispatchListener(this, 6));
    }

    private void setBtnBackground(int status) {
        setFrameDrawable(status);
    }

    /**
     * Draws the label centred, then, unless textOnly is set, repeats it offscreen and overlays the
     * covered part in white. If text was never set, label.length() throws and the catch in onDraw
     * logs it, so no label is drawn.
     */
    public final void drawTextAndProgress(Canvas canvas, int status, boolean textOnly) {
        if (this.frameStyle == 0) {
            int colorWithAlpha;
            // Statuses 2 and 7 use the resource text colour with an alpha step; any other status
            // uses a host colour, the default one when the strategy flag is on.
            if (status == 2 || status == 7) {
                colorWithAlpha = KNResourceUtils.getColor(R.color.kn_ad_color_download_installing_text_color);
                if (StrategyConfigHolder.DEFAULT.isAdDownloadBtnColorEnabled()) {
                    colorWithAlpha = KNOSFontUtils.getColorWithAlpha(colorWithAlpha, colorWithAlpha);
                } else {
                    colorWithAlpha = KNOSFontUtils.getOSColorWithAlpha(colorWithAlpha, false);
                }
                this.textColor = colorWithAlpha;
            } else {
                if (StrategyConfigHolder.DEFAULT.isAdDownloadBtnColorEnabled()) {
                    colorWithAlpha = KNHostColorUtils.getHostDefaultColor();
                } else {
                    colorWithAlpha = KNHostColorUtils.getHostColor();
                }
                this.textColor = colorWithAlpha;
            }
        }
        this.paint.setColor(this.textColor);
        String label = this.text;
        this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
        // Centres the text box: width 200 and a bounds centerX of 30 give x 70. Bounds are
        // relative to the baseline, so centerY is negative; height 40 and centerY -8 put the
        // baseline at 28.
        float width = ((float) getWidth()) / 2.0f - ((float) this.textBounds.centerX());
        float height = ((float) getHeight()) / 2.0f - ((float) this.textBounds.centerY());
        canvas.drawText(label, width, height, this.paint);
        // Creates the buffer when onSizeChanged has not, or after detach cleared it, but only once
        // the view has a non-zero size.
        if ((this.bitmap == null || this.bitmap.isRecycled()) && getWidth() > 0 && getHeight() > 0) {
            this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
            if (this.canvas == null) {
                this.canvas = new Canvas();
            }
            this.canvas.setBitmap(this.bitmap);
        }
        if (textOnly) {
            return;
        }
        // Redraw the text offscreen and recolor the part covered by the progress
        if (this.bitmap != null && !this.bitmap.isRecycled() && this.canvas != null) {
            // Clears the last frame so old glyph pixels do not keep the white overlay.
            this.bitmap.eraseColor(0);
            this.canvas.drawText(label, width, height, this.paint);
            this.paint.setXfermode(this.xfermode);
            this.paint.setColor(Color.WHITE);
            // With width 200, progress 45 and max 100, the white area spans x 0 to 90.
            RectF rectF = new RectF(0.0f, 0.0f, (((float) getWidth()) * this.progressPercent) / ((float) getMax()), (float) getHeight());
            this.canvas.drawRect(rectF, this.paint);
            if (!this.bitmap.isRecycled()) {
                canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
            }
            // Reset here, or the next on-screen text pass would also draw in SRC_IN mode.
            this.paint.setXfermode(null);
        }
    }

    /**
     * Stores the label, sets the accessibility text, then redraws. In progress mode a package name
     * gives a string with the package and percent. Otherwise downloadStatus decides: 9, 5, 6 and 0
     * wrap the label in a button string, 2, 10 and 7 use the label as is, 4 and 3 add the package
     * name, and other statuses or an empty label leave it unchanged. An empty package name clears
     * it only outside progress mode.
     */
    public final void setText(String label, String pkgName, boolean isUpdateProgress) {
        KNLog.logInfo("UgcSdkTextColorProgressBar", "setText:," + "text>>>>>" + label + "pkgName>>>>>>" + pkgName + "isUpdateProgress>>>>>>" + isUpdateProgress);
        this.text = label;
        if (isUpdateProgress) {
            if (!KNStringUtils.isNullOrEmpty(pkgName)) {
                // The cast truncates, so 45.9 reads as 45%.
                setContentDescription(KNResourceUtils.getString(R.string.kn_ad_string_talk_back_download_progress, pkgName, (int) this.progressPercent + "%"));
            }
        } else if (!KNStringUtils.isNullOrEmpty(pkgName)) {
            if (!KNStringUtils.isNullOrEmpty(label)) {
                int status = this.downloadStatus;
                if (status == 9) {
                    setContentDescription(KNResourceUtils.getString(R.string.kn_ad_string_talk_back_download_type_btn, label));
                } else if (status == 5) {
                    setContentDescription(KNResourceUtils.getString(R.string.kn_ad_string_talk_back_download_type_btn, label));
                } else if (status == 6) {
                    setContentDescription(KNResourceUtils.getString(R.string.kn_ad_string_talk_back_download_type_btn, label));
                } else if (status == 0) {
                    setContentDescription(KNResourceUtils.getString(R.string.kn_ad_string_talk_back_download_type_btn, label));
                } else if (status == 2) {
                    setContentDescription(label);
                } else if (status == 10) {
                    setContentDescription(label);
                } else if (status == 7) {
                    setContentDescription(label);
                } else if (status == 4) {
                    setContentDescription(KNResourceUtils.getString(R.string.kn_ad_string_talk_back_download_type_open_app_btn, label, pkgName));
                } else if (status == 3) {
                    setContentDescription(KNResourceUtils.getString(R.string.kn_ad_string_talk_back_download_type_open_app_btn, label, pkgName));
                }
            }
        } else {
            setContentDescription(null);
        }
        invalidate();
    }

    public void setFontWeight(int weight) {
        // 0 counts as unset and becomes weight 70.
        if (weight == 0) {
            weight = 70;
        }
        KNHanYiVarViVoUtils.setPaintWeight(this.paint, weight);
    }

    public void setTextSize(float size) {
        this.paint.setTextSize(size);
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Replaced on the next draw, since onDraw calls setFrameDrawable, which always reassigns
     * frameColor.
     */
    public void setFrameColor(int color) {
        this.frameColor = color;
    }

    /**
     * Computes frameColor, then sets a transparent rounded drawable with a strokeWidth stroke in
     * that colour as the TextView's background. The colour passes through the alpha step again
     * before stroking. Without a TextView only frameColor changes.
     */
    public void setFrameDrawable(int status) {
        int colorWithAlpha;
        if (this.frameStyle == 0) {
            if (status == 2 || status == 7) {
                colorWithAlpha = KNResourceUtils.getColor(R.color.kn_ad_color_download_installing_text_color);
                if (StrategyConfigHolder.DEFAULT.isAdDownloadBtnColorEnabled()) {
                    colorWithAlpha = KNOSFontUtils.getColorWithAlpha(colorWithAlpha, colorWithAlpha);
                } else {
                    colorWithAlpha = KNOSFontUtils.getOSColorWithAlpha(colorWithAlpha, false);
                }
                this.frameColor = colorWithAlpha;
            } else {
                if (StrategyConfigHolder.DEFAULT.isAdDownloadBtnColorEnabled()) {
                    colorWithAlpha = KNHostColorUtils.getHostDefaultColor();
                } else {
                    colorWithAlpha = KNHostColorUtils.getHostColor();
                }
                this.frameColor = colorWithAlpha;
            }
        } else {
            this.frameColor = this.frameStyle;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(this.cornerRadius);
        int stroke = this.strokeWidth;
        colorWithAlpha = this.frameColor;
        if (StrategyConfigHolder.DEFAULT.isAdDownloadBtnColorEnabled()) {
            colorWithAlpha = KNOSFontUtils.getColorWithAlpha(colorWithAlpha, colorWithAlpha);
        } else {
            colorWithAlpha = KNOSFontUtils.getOSColorWithAlpha(colorWithAlpha, false);
        }
        gradientDrawable.setStroke(stroke, colorWithAlpha);
        gradientDrawable.setColor(Color.TRANSPARENT);
        View view = this.textView;
        if (view != null) {
            view.setBackgroundDrawable(gradientDrawable);
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * The bar gets the truncated raw value while progressPercent is capped at 100, so 105.5 shows
     * 100%; negative values are not clamped here. The label becomes the percent string in progress
     * mode.
     */
    public final void updateProgress(float progress, String pkgName, String configColor) {
        KNLog.logInfo("UgcSdkTextColorProgressBar", "updateStateWithAppItemprogress>>>>>" + progress + "pkgName>>>>>>" + pkgName + "configColor>>>>>>" + configColor);
        super.setProgress((int) progress);
        this.progressPercent = progress;
        if (progress > 100.0f) {
            this.progressPercent = 100.0f;
        }
        setText((int) this.progressPercent + "%", pkgName, true);
    }

    public String getDownloadInitStr() {
        return KNResourceUtils.getString(R.string.kn_ad_string_download_install_now);
    }

    /**
     * Returns an empty string instead of null.
     */
    public String getText() {
        return TextUtils.isEmpty(this.text) ? "" : this.text;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Dropping the references lets the next draw or size change allocate a fresh buffer.
        if (!(this.bitmap == null || this.bitmap.isRecycled())) {
            this.canvas = null;
            this.bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Any exception while drawing is logged instead of leaving onDraw.
        try {
            super.onDraw(canvas);
            // Rebuilds the TextView frame on every draw so it follows the current status.
            setBtnBackground(this.downloadStatus);
            int status = this.downloadStatus;
            // Statuses 2, 4 and 10 draw only the plain label; every other status adds the progress
            // overlay.
            if (status == 2 || status == 4) {
                drawTextAndProgress(canvas, status, true);
            } else if (status == 10) {
                drawTextAndProgress(canvas, status, true);
            } else {
                drawTextAndProgress(canvas, status, false);
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero size skips allocation; drawTextAndProgress makes the buffer later once a size
        // exists.
        if (width > 0 && height > 0) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.canvas = null;
                this.bitmap = null;
            }
            // Always allocates a new buffer at the new size; the canvas is recreated if it was
            // dropped.
            this.bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            if (this.canvas == null) {
                this.canvas = new Canvas();
            }
            this.canvas.setBitmap(this.bitmap);
        }
    }

    /**
     * Takes only 0, 1, 2, 3, 4, 5, 6, 8 and 9; other values such as 7 or 10 keep the current
     * status, though the public field can be set directly.
     */
    public void setDownloadStatus(int status) {
        if (status == 0) {
            this.downloadStatus = 0;
        } else if (1 == status) {
            this.downloadStatus = 1;
        } else if (4 == status) {
            this.downloadStatus = 4;
        } else if (5 == status) {
            this.downloadStatus = 5;
        } else if (9 == status) {
            this.downloadStatus = 9;
        } else if (2 == status) {
            this.downloadStatus = 2;
        } else if (8 == status) {
            this.downloadStatus = 8;
        } else if (6 == status) {
            this.downloadStatus = 6;
        } else if (3 == status) {
            this.downloadStatus = 3;
        }
        // Whenever the resulting status is not 1, progress resets to 0 and the view redraws, so
        // progress survives only while the status is 1.
        if (this.downloadStatus != 1) {
            this.progressPercent = 0.0f;
            setProgress((int) 0.0f);
            invalidate();
        }
    }
}
