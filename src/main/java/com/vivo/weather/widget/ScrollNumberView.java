/*
 * Draws a numeric reading centred in the view, with a separately drawn minus sign, a unit string
 * beside it and a two-line caption (tempText above subText plus unitText) on the unit's side,
 * mirrored when the text is right-to-left. setDate splits the sign off the new value and, when the
 * value differs from the previous one, starts a vertical move animator and a width animator in an
 * AnimatorSet, ordered by whether the digits grow or shrink. onDraw re-resolves paints, sizes and
 * positions on every frame from fields shared with setDate, such as progress, oldTextY, newTextY
 * and offsetX. onDraw also fills clickBounds, which onTouchEvent tests to open the data source
 * page. The blur effect is applied at construction, attach and size change, and is switched by
 * visibility.
 */
package com.vivo.weather.widget;

import com.vivo.weather.utils.PreferenceUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.BidiFormatter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherFragmentCallbacks;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.CardJumpUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.utils.WeatherLog;
import uf.BlurUtils;
import pager.StringHelper;

import java.text.Bidi;

public class ScrollNumberView extends View {

    /**
     * Easing curve shared by the move and width animators of every instance, since the field is
     * static.
     */
    public static final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.3f, 0.0f, 1.0f);
    public Typeface typeface;
    public Typeface mediumTypeface;
    public Typeface boldTypeface;
    /**
     * onDraw picks one unit string resource when this is 1 and the other for any other value.
     */
    public int dayType;
    public final BidiFormatter bidiFormatter;
    public final Context context;
    public WeatherFragmentCallbacks bodyFeelClickListener;
    public LiveTempUpdateFinishListener liveTempListener;
    public final Paint numberPaint;
    public final Paint signPaint;
    public final TextPaint subPaint;
    public int numberColor;
    public int subColor;
    public StaticLayout layout;
    public final TextPaint tempPaint;
    public int unitColor;
    public final Paint unitPaint;
    public float unitTextSize;
    public final Resources resources;
    public ValueAnimator widthAnimator;
    public AnimatorSet animatorSet;
    public float mainTextSize;
    public float subTextSize;
    public float tempTextSize;
    /**
     * Digits of the current value with every '-' removed by setDate; onDraw strips direction
     * characters from it and may rewrap it for right-to-left text.
     */
    public String numberText = "";
    /**
     * Raw string from the last setDate that was not deferred; "--" or empty means no value, so
     * onDraw clears the unit and draws only numberText, centred.
     */
    public String date = "";
    /**
     * Previous value's digits without sign; "--" is never drawn, and an empty string measures 0 so
     * onDraw falls back to the new width.
     */
    public String oldNumberText = "";
    public Bidi bidi;
    public String fullText;
    public String unitText = "";
    public String minusSign = "";
    public boolean isRtl = false;
    public float numberWidth = 0.0f;
    public float oldNumberWidth = 0.0f;
    public final Rect numberBounds;
    public final Rect minusBounds;
    public final Rect unitBounds;
    public float minusWidth = 0.0f;
    public ValueAnimator moveAnimator;
    /**
     * Horizontal shift of the unit and caption that tracks the change in digit width, recomputed
     * each frame in onDraw.
     */
    public float offsetX = 0.0f;
    public float unitWidth = 0.0f;
    public final Rect tempBounds;
    public final Rect subBounds;
    /**
     * Filled only by onDraw while a unit is shown; onTouchEvent tests it, and an empty Rect
     * matches no tap.
     */
    public final Rect clickBounds;
    public float oldTextWidth;
    public float newTextWidth;
    public boolean isNewNegative = false;
    public boolean isOldNegative = false;
    public String subText = "";
    public String tempText = "";
    public float textHeight = 0.0f;
    public float tempWidth = 0.0f;
    public float numberHeight = 0.0f;
    public String oldDate = "";
    /**
     * oldTextY, newTextY and progress are added to baselines and offsets in onDraw; no method in
     * this class assigns them, so they stay 0 unless set elsewhere.
     */
    public float oldTextY = 0.0f;
    public float newTextY = 0.0f;
    public float progress = 0.0f;
    /**
     * Set by setDate to true when the new parsed value is not greater than the old one.
     */
    public boolean isIncreasing = false;
    public int newValue = 0;
    public int oldValue = 0;
    /**
     * Chosen by setDate from the measured widths; onDraw zeroes offsetX while isAnimating and
     * isShrinking are both true.
     */
    public boolean isShrinking = false;
    public boolean isGrowing = false;
    /**
     * While either flag is true, setDate defers its input; this class clears them only on its
     * no-animation paths.
     */
    public boolean isAnimating = false;
    public boolean isAnimatingWidth = false;
    /**
     * Latest deferred setDate arguments; setDate stores them but no method here reapplies them.
     */
    public boolean hasPending = false;
    /**
     * True after visibility handling cleared the view blur, so the blur is put back once when
     * window blur is later off.
     */
    public boolean isListening = false;
    public String pendingDate, pendingSuffix;
    public int pendingType;


    public ScrollNumberView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Colours and text sizes are resolved once here; paints get their typeface, size and colour
     * again on every draw.
     */
    public ScrollNumberView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        resources = context.getResources();
        this.signPaint = new Paint();
        this.numberPaint = new Paint();
        this.unitPaint = new Paint();
        this.tempPaint = new TextPaint();
        this.subPaint = new TextPaint();
        this.numberColor = resources.getColor(2131100192);
        if (OsUtils.isRomVersionAtLeast14()) {
            this.unitColor = resources.getColor(2131100188);
            if (context instanceof WeatherDynamicActivity) {
                if (((WeatherDynamicActivity) context).weatherType == 7) {
                    this.subColor = resources.getColor(2131100189);
                }
            }

        } else {
            this.unitColor = resources.getColor(2131100190);
        }
        // Default caption colour; the check below replaces it when the hosting activity reports
        // weather type 7.
        this.subColor = resources.getColor(2131100188);
        if (context instanceof WeatherDynamicActivity) {
            if (((WeatherDynamicActivity) context).weatherType == 7) {
                this.subColor = resources.getColor(2131100189);
            }
        }
        // Needs context and resources, so it must run after they are set above.
        updateTextSizes();
        this.bidiFormatter = BidiFormatter.getInstance();
        this.numberBounds = new Rect();
        this.minusBounds = new Rect();
        this.unitBounds = new Rect();
        this.tempBounds = new Rect();
        new Rect();
        this.subBounds = new Rect();
        this.clickBounds = new Rect();
        // The same blur is applied again in onAttachedToWindow and onSizeChanged.
        if (context instanceof WeatherDynamicActivity) {
            BlurUtils.applyBlurEffect(this, ((WeatherDynamicActivity) context).blurParams);
        }
    }

    /**
     * Builds a 0-to-1 animator with the given duration in milliseconds and listeners tagged 1 and
     * 2, replacing the field's previous animator without cancelling it.
     */
    private void setWidthAnimation(int animationTime) {
        widthAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.widthAnimator.setInterpolator(interpolator);
        this.widthAnimator.setDuration(animationTime);
        this.widthAnimator.addUpdateListener(new ScrollNumberUpdateListener(this, 1));
        this.widthAnimator.addListener(new ScrollNumberEndListener(this, 2));
    }

    /**
     * Chooses sizes by region flag, ROM version, device class and text size level; the overseas
     * branches set only the main and sub sizes, so unitTextSize and tempTextSize keep earlier
     * values, or 0 if never set.
     */
    public final void updateTextSizes() {
        if (!WeatherUtils.overseas) {
            if (OsUtils.isRomVersionAtLeast14()) {
                this.mainTextSize = resources.getDimension(2131166279);
                this.subTextSize = resources.getDimension(2131166284);
                String deviceType = DeviceUtils.getDeviceType();
                this.unitTextSize = resources.getDimension(2131168602);
                // Non-phone devices with density index above 2 or text size level above 4 use the
                // larger caption dimension.
                if (!WeatherUtils.isPhoneDevice() && (DensityUtils2.getDensityIndex(context) > 2 || TextSizeUtils.getTextSizeLevel(context) > 4)) {
                    this.tempTextSize = resources.getDimension(2131168620);
                } else {
                    this.tempTextSize = resources.getDimension(2131168602);
                }
                // The large-font setting overrides the density-based choice made just above.
                if (WeatherUtils.isLargeFontEnabled()) {
                    this.tempTextSize = WeatherUtils.getLargeFontTextSize(resources, TextSizeUtils.getTextSizeLevel(context));
                }
            } else {
                this.mainTextSize = resources.getDimension(2131166278);
                if (this.context instanceof Activity) {
                    Activity activity = (Activity) this.context;
                    String deviceType2 = DeviceUtils.getDeviceType();
                }
                this.subTextSize = resources.getDimension(2131166282);
                this.unitTextSize = resources.getDimension(2131166256);
                if (!WeatherUtils.isPhoneDevice() && (DensityUtils2.getDensityIndex(context) > 2 || TextSizeUtils.getTextSizeLevel(context) > 4)) {
                    this.tempTextSize = resources.getDimension(2131168620);
                } else {
                    this.tempTextSize = resources.getDimension(2131166255);
                }
                if (WeatherUtils.isLargeFontEnabled()) {
                    this.tempTextSize = WeatherUtils.getLargeFontTextSize(resources, TextSizeUtils.getTextSizeLevel(context));
                }
            }
        } else if (WeatherUtils.isSmallScreen()) {
            this.mainTextSize = resources.getDimension(2131166280);
            this.subTextSize = resources.getDimension(2131166284);
        } else {
            this.mainTextSize = resources.getDimension(2131166279);
            this.subTextSize = resources.getDimension(2131166284);
        }
        // Typefaces are reloaded on each call, and onDraw calls this on small screens for most
        // values.
        this.typeface = TypefaceUtils.getTypeface(context);
        this.mediumTypeface = TypefaceUtils.getTypefaceByWeight(500, FontPaths.FONT_PATH);
        this.boldTypeface = TypefaceUtils.getTypefaceByWeight(600, FontPaths.FONT_PATH);
    }

    /**
     * True while either the move or the width animation flag is set.
     */
    public boolean getIsMove() {
        return this.isAnimating || this.isAnimatingWidth;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (context instanceof WeatherDynamicActivity) {
            BlurUtils.applyBlurEffect(this, ((WeatherDynamicActivity) context).blurParams);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Horizontal centre of the view; every x position below is measured from it.
        int width = getWidth() / 2;

        // The unit is shown only for a real value, neither empty nor "--".
        if (!"--".equals(this.date) && !TextUtils.isEmpty(this.date)) {
            if (this.dayType == 1) {
                this.unitText = this.resources.getString(2131690603);
            } else {
                this.unitText = this.resources.getString(2131690601);
            }
        } else {
            this.unitText = "";
        }
        // The sign is drawn apart from the digits with signPaint, so it can follow either the old
        // or the new number.
        this.minusSign = "-";
        // Caption paints are set up only when tempText is set; otherwise tempWidth and textHeight
        // keep their last values.
        if (!TextUtils.isEmpty(tempText)) {
            this.subPaint.setColor(this.subColor);
            this.subPaint.setAntiAlias(true);
            if (OsUtils.isRomVersionAtLeast14()) {
                WeatherUtils.applyFont(this.subPaint, "system/fonts/DroidSansFallbackMonster.ttf", 600, false);
            } else {
                this.subPaint.setFakeBoldText(true);
                this.subPaint.setTypeface(this.typeface);
            }
            this.subPaint.setTextSize(this.unitTextSize);
            this.subPaint.getTextBounds(this.subText + this.unitText, 0, (this.subText + this.unitText).length(), this.subBounds);
            this.tempPaint.setColor(this.subColor);
            this.tempPaint.setAntiAlias(true);
            if (OsUtils.isRomVersionAtLeast14()) {
                WeatherUtils.applyFont(this.tempPaint, "system/fonts/DroidSansFallbackMonster.ttf", 800, false);
            } else {
                this.tempPaint.setFakeBoldText(true);
                this.tempPaint.setTypeface(this.boldTypeface);
            }
            this.tempPaint.setTextSize(this.tempTextSize);
            this.tempPaint.getTextBounds(this.tempText, 0, this.tempText.length(), this.tempBounds);
            this.tempWidth = this.tempPaint.measureText(this.tempText);
            this.textHeight = this.tempBounds.height();
        }
        // Removes LRM, RLM and embedding/override characters added by the previous frame's
        // unicodeWrap, so wrapping does not pile up across draws.
        this.numberText = this.numberText.replaceAll("[\\u200E\\u200F\\u202A-\\u202E]", "");
        this.fullText = this.numberText + this.unitText;
        // Flag -2 is Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT: the base direction comes from the first
        // strong character, left-to-right if there is none.
        this.bidi = new Bidi(this.fullText, -2);
        this.isRtl = false;
        // Right-to-left or mixed text, or Uyghur in a special locale, selects the mirrored layout
        // and wraps both strings for RTL display.
        if (this.bidi.isRightToLeft() || this.bidi.isMixed() || (WeatherUtils.isSpecialLocale() && WeatherUtils.isLanguage("ug"))) {
            this.isRtl = true;
            this.unitText = this.bidiFormatter.unicodeWrap(this.unitText, TextDirectionHeuristics.RTL);
            this.numberText = this.bidiFormatter.unicodeWrap(this.numberText, TextDirectionHeuristics.RTL);
        }
        this.numberPaint.setColor(this.numberColor);
        this.numberPaint.setAntiAlias(true);
        boolean isNewLocation = WeatherUtils.overseas;
        if (!isNewLocation) {
            if (OsUtils.isRomVersionAtLeast14()) {
                WeatherUtils.applyFont(this.numberPaint, "system/fonts/DroidSansFallbackMonster.ttf", 550, false);
            } else {
                this.numberPaint.setTypeface(this.typeface);
            }
        } else {
            WeatherUtils.applyFont(this.numberPaint, FontPaths.FONT_PATH, 500, false);
        }
        // On small screens the main size is chosen again on each frame; listed values get a fixed
        // dimension and all others are restored by updateTextSizes.
        if (WeatherUtils.isSmallScreen()) {
            // Some temperatures written in Myanmar digits use a fixed main text size
            if ("\u1040".equals(this.date) || "\u1041".equals(this.date) || "-\u1041".equals(this.date) || "\u1041\u1041".equals(this.date) || "-\u1041\u1041".equals(this.date) || "\u1041\u1040".equals(this.date) || "-\u1041\u1040".equals(this.date) || "\u1048".equals(this.date) || "-\u1048".equals(this.date) || "\u1041\u1048".equals(this.date) || "-\u1041\u1048".equals(this.date)) {
                String deviceType = DeviceUtils.getDeviceType();
                this.mainTextSize = this.resources.getDimension(2131165647);
            } else {
                updateTextSizes();
            }
        }
        this.numberPaint.setTextSize(this.mainTextSize);
        String numberText = this.numberText;
        this.numberPaint.getTextBounds(numberText, 0, numberText.length(), this.numberBounds);
        this.numberHeight = this.numberBounds.height();
        this.numberWidth = this.numberPaint.measureText(this.numberText);
        // Both widths use the paint's current size, so old and new digits are compared at the same
        // scale.
        this.oldNumberWidth = this.numberPaint.measureText(this.oldNumberText);
        this.minusWidth = this.numberPaint.measureText(this.minusSign);
        // If the digits are taller than the measured height, a relayout lets onMeasure grow the
        // view to numberBounds.
        if (this.numberBounds.height() > getMeasuredHeight()) {
            requestLayout();
        }
        Paint paint = this.signPaint;
        if (this.isNewNegative) {
            paint.setColor(this.numberColor);
            paint.setAntiAlias(true);
            paint.setTypeface(this.typeface);
            paint.setTextSize(this.mainTextSize);
            String minusSign = this.minusSign;
            paint.getTextBounds(minusSign, 0, minusSign.length(), this.minusBounds);
        }
        // With no earlier value, or coming from "--", there is no width change, so offsetX stays
        // 0.
        if (this.oldNumberWidth == 0.0f || this.oldNumberText.equals("--")) {
            this.oldNumberWidth = this.numberWidth;
        }
        if (!TextUtils.isEmpty(this.unitText)) {
            this.unitPaint.setAntiAlias(true);
            if (OsUtils.isRomVersionAtLeast14()) {
                this.unitPaint.setColor(this.unitColor);
                WeatherUtils.applyFont(this.unitPaint, "system/fonts/DroidSansFallbackMonster.ttf", 500, false);
            } else {
                this.unitPaint.setFakeBoldText(true);
                this.unitPaint.setColor(this.unitColor);
                this.unitPaint.setTypeface(this.mediumTypeface);
            }
            this.unitPaint.setTextSize(this.subTextSize);
            String unitText = this.unitText;
            this.unitPaint.getTextBounds(unitText, 0, unitText.length(), this.unitBounds);
            this.unitWidth = this.unitPaint.measureText(this.unitText);
        }
        // Example: new width 60, old 40, progress 0.5 gives offsetX = 20 * 0.5 / 2 = 5 px.
        this.offsetX = (this.numberWidth - this.oldNumberWidth) * this.progress / 2.0f;
        // Half of each pixel size, using integer division before the float conversion; both are 0
        // unless on ROM 14 or overseas.
        float dimension = (OsUtils.isRomVersionAtLeast14() || isNewLocation) ? (float) (resources.getDimensionPixelSize(2131166289) / 2) : 0.0f;
        float dimension2 = (OsUtils.isRomVersionAtLeast14() || isNewLocation) ? (float) (resources.getDimensionPixelSize(2131166290) / 2) : 0.0f;
        // When shrinking, the move runs before the width change, so the unit stays put during the
        // move.
        if (this.isAnimating && this.isShrinking) {
            this.offsetX = 0.0f;
        }
        if (!TextUtils.isEmpty(this.unitText)) {
            // Caption baseline: numberHeight + |tempBounds.top| - 2 * textHeight; e.g. 100 + 30 -
            // 48 = 82 for a 24 px caption.
            float abs = (this.numberHeight + ((float) Math.abs(this.tempBounds.top))) - ((this.textHeight * 4.0f) / 2.0f);
            Context context = this.context;
            // Unit nudged 2 dp left by default; overseas with large font or low density it moves
            // 10 dp right instead.
            int unitOffset = -PreferenceUtils.dpToPx(2.0f, context);
            if (isNewLocation) {
                if (WeatherUtils.isLargeFontEnabled() || WeatherUtils.isLowDensity()) {
                    unitOffset = PreferenceUtils.dpToPx(10.0f, context);
                }
            }
            // On landscape big screens or non-standard screens the caption paint is capped at text
            // size level 5.
            if (WeatherUtils.isLandscapeBigScreen() || !WeatherUtils.isStandardScreen()) {
                if (TextSizeUtils.getTextSizeLevel(context) > 5) {
                    TextSizeUtils.applyTextSizeLevel(context, this.subPaint, 5);
                }
            }
            // Mirrored layout: the unit and caption go left of the digits and the minus sign goes
            // right of them.
            if (this.isRtl) {
                // Example: centre 200, old width 80, unit 20, offsetX 5 gives 200 - 40 - 20 - 5 =
                // 135 px.
                float tempUnitX = ((width - (this.oldNumberWidth / 2.0f)) - this.unitWidth) - this.offsetX;
                float additionalOffsetX = tempUnitX + PreferenceUtils.dpToPx(4.0f, context);
                if (this.isNewNegative) {
                    canvas.drawText(this.unitText, (tempUnitX + unitOffset) - (this.minusWidth / 2.0f), Math.abs(this.unitBounds.top) + PreferenceUtils.dpToPx(2.0f, context), this.unitPaint);
                } else {
                    String unitText = this.unitText;
                    float unitX = (tempUnitX + unitOffset) - ((float) PreferenceUtils.dpToPx(4.0f, context));
                    canvas.drawText(unitText, unitX, Math.abs(this.unitBounds.top) + PreferenceUtils.dpToPx(2.0f, context), this.unitPaint);
                }
                // "--" is never drawn as the outgoing value.
                if (!this.oldNumberText.equals("--")) {
                    canvas.drawText(this.oldNumberText, width - (this.oldNumberWidth / 2.0f), Math.abs(this.numberBounds.top) + this.oldTextY, this.numberPaint);
                }
                canvas.drawText(this.numberText, width - (this.numberWidth / 2.0f), Math.abs(this.numberBounds.top) + this.newTextY, this.numberPaint);
                if (this.isOldNegative) {
                    // The sign goes after the digits' right edge, the visual start of a
                    // right-to-left number.
                    canvas.drawText(this.minusSign, width + (this.oldNumberWidth / 2.0f), Math.abs(this.numberBounds.top) + this.oldTextY, paint);
                }
                if (this.isNewNegative) {
                    canvas.drawText(this.minusSign, width + (this.numberWidth / 2.0f), Math.abs(this.numberBounds.top) + this.newTextY, paint);
                }
                if (!isNewLocation) {
                    // Captions wider than 370 px wrap in a 370 px StaticLayout that is built once
                    // and reused on later frames.
                    if (this.tempWidth > 370.0f) {
                        if (this.layout == null) {
                            this.layout = new StaticLayout(this.tempText, this.tempPaint, 370, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                        }
                        float f15 = (this.numberHeight + ((float) Math.abs(this.tempBounds.top))) - this.textHeight * 2.0f;
                        float f17 = f15 - (this.textHeight / 2.0f);
                        canvas.save();
                        canvas.translate(additionalOffsetX, f17 - PreferenceUtils.dpToPx(4.0f, context));
                        this.layout.draw(canvas);
                        canvas.restore();
                        canvas.drawText(this.subText + this.unitText, additionalOffsetX, f17 + this.textHeight, this.subPaint);
                    } else {
                        this.tempPaint.setTextSize(this.tempTextSize);
                        if (!WeatherUtils.isStandardScreen()) {
                            if (TextSizeUtils.getTextSizeLevel(context) > 5) {
                                TextSizeUtils.applyTextSizeLevel(context, this.tempPaint, 5);
                            }
                        }
                        if (this.isNewNegative) {
                            canvas.drawText(this.tempText, (((((width - (this.oldNumberWidth / 2.0f)) - (this.minusWidth / 2.0f)) - this.tempWidth) - this.offsetX) + PreferenceUtils.dpToPx(9.0f, context)), abs - PreferenceUtils.dpToPx(4.0f, context), this.tempPaint);
                            canvas.drawText(this.unitText + this.subText, additionalOffsetX - (this.minusWidth / 2.0f), abs + this.textHeight, this.subPaint);
                        } else {
                            canvas.drawText(this.tempText, (((width - (this.oldNumberWidth / 2.0f)) - this.tempWidth) - this.offsetX), abs - PreferenceUtils.dpToPx(4.0f, context), this.tempPaint);
                            canvas.drawText(this.unitText + this.subText, additionalOffsetX - PreferenceUtils.dpToPx(8.0f, context), abs + this.textHeight, this.subPaint);
                        }
                    }
                }
                // Touch area of the "feels like" text
                int left = (int) (additionalOffsetX + this.tempBounds.left);
                int top = (int) (abs + this.tempBounds.top);
                // The right edge uses the wider of the two caption lines.
                int right = (int) (additionalOffsetX + Math.max(this.tempBounds.width(), this.subBounds.width()));
                int bottom = (int) (abs + this.subBounds.height() + this.tempBounds.height());
                this.clickBounds.set(left, top, right, bottom);
            } else {
                // Left-to-right layout: the unit starts at the old number's right edge plus
                // offsetX, and the caption 4 dp after it.
                float dateOffsetX = (width + (this.oldNumberWidth / 2.0f)) + this.offsetX;
                float tempUnitX = dateOffsetX + PreferenceUtils.dpToPx(4.0f, context);
                canvas.drawText(this.unitText, dateOffsetX + unitOffset, Math.abs(this.unitBounds.top) + PreferenceUtils.dpToPx(2.0f, context) + dimension, this.unitPaint);
                // The outgoing value is drawn only while animating and until it has moved a full
                // view height.
                if (!this.oldNumberText.equals("--") && Math.abs(this.oldTextY) != getHeight() && (this.isAnimating || this.isAnimatingWidth)) {
                    canvas.drawText(this.oldNumberText, width - (this.oldNumberWidth / 2.0f), Math.abs(this.numberBounds.top) + this.oldTextY + dimension, this.numberPaint);
                }
                canvas.drawText(this.numberText, width - (this.numberWidth / 2.0f), Math.abs(this.numberBounds.top) + this.newTextY + dimension, this.numberPaint);
                if (this.isOldNegative && (this.isAnimating || this.isAnimatingWidth)) {
                    // The sign sits just left of each number, with the width of the minus string
                    // as the gap.
                    canvas.drawText(this.minusSign, (width - (this.oldNumberWidth / 2.0f)) - this.minusWidth, Math.abs(this.numberBounds.top) + this.oldTextY + dimension, paint);
                }
                if (this.isNewNegative) {
                    canvas.drawText(this.minusSign, (width - (this.numberWidth / 2.0f)) - this.minusWidth, Math.abs(this.numberBounds.top) + this.newTextY + dimension, paint);
                }
                if (!isNewLocation) {
                    if (this.tempWidth > 370.0f) {
                        if (this.layout == null) {
                            this.layout = new StaticLayout(this.tempText, this.tempPaint, 370, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                        }
                        float abs3;
                        // Places the wrapped caption so that it and the line below fit within the
                        // digits' height, moved 20 dp down on ROM 14.
                        if (OsUtils.isRomVersionAtLeast14()) {
                            abs3 = (this.numberHeight - this.layout.getHeight()) - this.subBounds.height() + PreferenceUtils.dpToPx(20.0f, context);
                        } else {
                            abs3 = (this.numberHeight - this.layout.getHeight()) - this.subBounds.height();
                        }
                        if (WeatherUtils.isLargeFontEnabled()) {
                            abs3 = ((this.numberHeight + ((float) Math.abs(this.tempBounds.top))) - this.layout.getHeight()) - this.subBounds.height();
                        }
                        canvas.save();
                        canvas.translate(tempUnitX, abs3);
                        this.layout.draw(canvas);
                        canvas.restore();
                        canvas.drawText(this.subText + this.unitText, tempUnitX, (abs3 + this.layout.getHeight()) + PreferenceUtils.dpToPx(12.0f, context), this.subPaint);
                    } else {
                        if (!WeatherUtils.isStandardScreen()) {
                            if (TextSizeUtils.getTextSizeLevel(context) > 5) {
                                TextSizeUtils.applyTextSizeLevel(context, this.tempPaint, 5);
                            }
                        }
                        // Above text size level 3 the caption is lifted by 5 dp plus the font
                        // scale instead of 4 dp.
                        if (TextSizeUtils.getTextSizeLevel(context) > 3) {
                            canvas.drawText(this.tempText, tempUnitX, (abs - ((float) PreferenceUtils.dpToPx(5.0f + context.getResources().getConfiguration().fontScale, context))) + dimension2, this.tempPaint);
                        } else {
                            canvas.drawText(this.tempText, tempUnitX, (abs - ((float) PreferenceUtils.dpToPx(4.0f, context))) + dimension2, this.tempPaint);
                        }
                        String deviceType = DeviceUtils.getDeviceType();
                        canvas.drawText(this.subText + this.unitText, tempUnitX, abs + this.textHeight + dimension2, this.subPaint);
                    }
                }
                // Touch area of the "feels like" text
                int left = (int) (this.tempBounds.left + tempUnitX);
                int top = (int) (abs + this.tempBounds.top);
                int right = (int) (tempUnitX + Math.max(this.tempBounds.width(), this.subBounds.width()));
                int bottom = (int) (abs + this.subBounds.height() + this.tempBounds.height());
                this.clickBounds.set(left, top, right, bottom);
            }
        } else {
            // No unit: only the number is drawn, vertically centred with baseline |top| + height /
            // 2 - numberHeight / 2.
            String text = this.numberText;
            canvas.drawText(text, ((float) width) - (this.numberWidth / 2.0f), (((float) Math.abs(this.numberBounds.top)) + (((float) getHeight()) / 2.0f)) - (this.numberHeight / 2.0f) + dimension, this.numberPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight;
        boolean isMobileModel = OsUtils.isRomVersionAtLeast14();
        int height = 0;
        // Two device models use an alternative default height on ROM 14.
        if (isMobileModel && (DeviceUtils.isDpd2106() || DeviceUtils.isDpd2424())) {
            defaultHeight = this.resources.getDimensionPixelSize(2131166288);
        } else {
            defaultHeight = this.resources.getDimensionPixelSize(2131166285);
        }
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            String deviceType = DeviceUtils.getDeviceType();
        }
        int dp2px = PreferenceUtils.dpToPx(210.0f, this.context);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specSize2 = MeasureSpec.getSize(heightMeasureSpec);
        // With no constraint the width is 210 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // An exact spec is used as is; an at-most spec caps the 210 dp default.
            dp2px = specSize;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            dp2px = Math.min(dp2px, specSize);
        }
        // Height follows the same rule but uses the resource default height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = specSize2;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(defaultHeight, specSize2);
        } else {
            height = defaultHeight;
        }
        // Overseas builds add 40 dp on the outer screen or 5 dp when unfolded.
        if (WeatherUtils.overseas) {
            if (WeatherUtils.isOuterScreen()) {
                height += PreferenceUtils.dpToPx(40.0f, this.context);
            } else if (WeatherUtils.isUnfolded()) {
                height += PreferenceUtils.dpToPx(5.0f, this.context);
            }
        }
        setMeasuredDimension(dp2px, height);
        // numberBounds comes from the last onDraw, so before the first draw it is empty and this
        // check does not fire.
        if (this.numberBounds.height() > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredWidth(), this.numberBounds.height() + this.clickBounds.height());
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.context instanceof WeatherDynamicActivity) {
            BlurUtils.applyBlurEffect(this, ((WeatherDynamicActivity) context).blurParams);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_UP inside the area set by onDraw counts; the event always goes on to super,
        // so the return value is View's default.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.clickBounds != null && this.clickBounds.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            WeatherFragmentCallbacks bodyFeelClickListener2 = this.bodyFeelClickListener;
            if (bodyFeelClickListener2 != null) {
                // Opens the source page of the current weather data
                WeatherFragment fragment = bodyFeelClickListener2.fragment;
                // The URL comes from the fragment's source info and is opened with fixed arguments
                // "1", 1 and null.
                String sourceUrl = fragment.sourceInfo.getSourceUrl();
                CardJumpUtils.startWebActivity(fragment.context, sourceUrl, "1", 1, null);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Handled only when shown: window blur replaces the view blur, and the view blur comes
        // back on a later show once window blur is off.
        if (visibility == View.VISIBLE && (this.context instanceof WeatherDynamicActivity)) {
            WeatherDynamicActivity weatherDynamicActivity = (WeatherDynamicActivity) this.context;
            if (WeatherUtils.isWindowBlurEnabled(getContext())) {
                BlurUtils.clearViewBlur(this);
                this.isListening = true;
            } else if (this.isListening) {
                BlurUtils.applyBlurEffect(this, weatherDynamicActivity.blurParams);
                this.isListening = false;
            }
        }
    }

    public void setBodyFeelClickListener(WeatherFragmentCallbacks clickListener) {
        this.bodyFeelClickListener = clickListener;
    }

    /**
     * Example: 0xFF336699 becomes caption colour 0xB0336699; the unit colour is set apart through
     * setSymbolColor.
     */
    public void setColor(int color) {
        this.numberColor = color;
        // Same color with alpha 0xB0
        this.subColor = color & 0xffffff | 0xb0000000;
        invalidate();
    }

    public void setLiveTempUpdateFinishListener(LiveTempUpdateFinishListener liveTempUpdateFinishListener) {
        // Stored only; no method in this class calls it.
        liveTempListener = liveTempUpdateFinishListener;
    }

    /**
     * Defers input while animating; otherwise splits the sign, and animates from the last shown
     * value when both are real and differ, or simply redraws.
     */
    public final void setDate(int type, String date, String suffix) {
        StringHelper.logTextInfo("setDate:", date, "ScrollNumberView");
        if (this.isAnimating || this.isAnimatingWidth) {
            WeatherLog.debug("ScrollNumberView", "isAnimator!!");
            // Only the latest deferred call is kept, since each one overwrites the pending fields.
            this.hasPending = true;
            this.pendingDate = date;
            this.pendingType = type;
            this.pendingSuffix = suffix;
            return;
        }
        this.hasPending = false;
        // A call that is not deferred resets the pending fields to "--" and 0.
        this.pendingDate = "--";
        this.pendingType = 0;
        this.pendingSuffix = "--";
        this.date = date;
        this.dayType = type;
        this.tempText = this.context.getResources().getString(2131689583);
        this.subText = suffix;
        if (!this.date.equals("--")) {
            // Every '-' is removed, not only a leading one: "-5" gives digits "5" with
            // isNewNegative true.
            if (this.date.contains("-")) {
                this.numberText = this.date.replace("-", "");
                this.isNewNegative = true;
            } else {
                this.numberText = this.date;
                this.isNewNegative = false;
            }
            if (!this.oldDate.equals("--") && this.oldDate.contains("-")) {
                this.oldNumberText = this.oldDate.replace("-", "");
                this.isOldNegative = true;
            } else {
                this.oldNumberText = this.oldDate;
                this.isOldNegative = false;
            }
            // Animation needs a previous value that is set, real and different from the new one.
            if (!TextUtils.isEmpty(this.oldDate) && !this.date.equals(this.oldDate) && !this.oldDate.equals("--")) {
                try {
                    // If either parse fails, newValue and oldValue keep their prior values and the
                    // direction below comes from them.
                    this.newValue = Integer.parseInt(this.date);
                    this.oldValue = Integer.parseInt(this.oldDate);
                } catch (Exception e) {
                    WeatherLog.e("ScrollNumberView", "setDate error", e);
                }
                // Example: 20 to 18 sets isIncreasing true; 18 to 20 sets it false.
                if (this.newValue > this.oldValue) {
                    this.isIncreasing = false;
                } else {
                    this.isIncreasing = true;
                }
                // Widths use numberPaint as configured by the last draw.
                this.newTextWidth = this.numberPaint.measureText(this.numberText);
                this.oldTextWidth = this.numberPaint.measureText(this.oldNumberText);
                // Moves from 0 to the current view height over 1000 ms.
                this.moveAnimator = ValueAnimator.ofFloat(0.0f, getHeight());
                this.moveAnimator.setInterpolator(interpolator);
                this.moveAnimator.setDuration(1000);
                this.moveAnimator.addUpdateListener(new ScrollNumberUpdateListener(this, 0));
                this.moveAnimator.addListener(new ScrollNumberEndListener(this, 1));
                setWidthAnimation(1000);
                this.animatorSet = new AnimatorSet();
                this.animatorSet.addListener(new ScrollNumberEndListener(this, 0));
                // Wider text runs the width animation first and then the move; narrower text runs
                // the move first; equal widths run the move alone.
                if (this.newTextWidth > this.oldTextWidth) {
                    this.isGrowing = true;
                    this.isShrinking = false;
                    this.animatorSet.play(this.moveAnimator).after(this.widthAnimator);
                    this.animatorSet.start();
                } else if (this.newTextWidth < this.oldTextWidth) {
                    this.isGrowing = false;
                    this.isShrinking = true;
                    this.animatorSet.play(this.moveAnimator).before(this.widthAnimator);
                    this.animatorSet.start();
                } else {
                    this.animatorSet.play(this.moveAnimator);
                    this.animatorSet.start();
                }
            } else {
                // No animation: the value becomes the baseline for the next call and the view
                // redraws at once.
                this.isAnimating = false;
                this.isAnimatingWidth = false;
                this.oldDate = this.date;
                invalidate();
            }
        } else {
            this.isAnimating = false;
            this.isAnimatingWidth = false;
            // "--" shows the placeholder; onDraw then clears the unit and centres the text.
            this.numberText = "--";
            this.oldDate = this.date;
            invalidate();
        }
    }

    public void setSymbolColor(int color) {
        // Changes only the unit colour; the digits and caption follow setColor.
        this.unitColor = color;
        invalidate();
    }
}
