/*
 * Draws a large number with an optional minus sign, a small unit beside it and a description line
 * below it, and can draw an old and a new number at once so that a change between them can be
 * animated. init() turns the public state fields (value texts, unit type, minus flags,
 * description, theme) into colours, paints, widths and heights. onMeasure runs init() again when
 * the width changes and no animation or transition is flagged. onDraw combines those measurements
 * with animFraction, valueOffsetY, oldValueOffsetY, currentAlpha and oldAlpha, which this class
 * only reads. onTouchEvent tests presses against the left edge that onDraw last recorded.
 */
package com.vivo.weather.flip.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui2.FontScaleUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.text.Bidi;

public class FlipScrollNumberView extends View {
    public Paint descPaint;
    public int viewWidth;
    public int viewHeight;
    public Typeface numberTypeface;
    public int unitType;
    public float touchStartX;
    public int textColor;
    public int unitTextColor;
    public float numberTextSize;
    public float unitTextSize;
    public float descTextSize;
    public BidiFormatter bidiFormatter;
    public String bidiText;
    public Bidi bidi;
    public Rect valueBounds;
    public Rect minusBounds;
    public Rect unitBounds;
    public Rect descBounds;
    public ValueAnimator valueAnim0;
    public ValueAnimator valueAnim1;
    public AnimatorSet animatorSet;
    public Paint valuePaint;
    public Paint oldValuePaint;
    public Paint unitPaint;
    public Paint minusPaint;
    public int spacingPxs;
    public Paint oldMinusPaint;
    public int unitGap;
    public Context mContext;
    public String valueText = "";
    public String rawValue = "";
    public String oldValueText = "";
    public String unit = "";
    public String minusText = "";
    public boolean isRTL = false;
    public float valueWidth = 0.0f;
    public float oldValueWidth = 0.0f;
    public float minusWidth = 0.0f;
    public float scrollOffset = 0.0f;
    public float unitWidth = 0.0f;
    public boolean showMinus = false;
    public boolean showOldMinus = false;
    public float textHeight = 0.0f;
    public String nextDescText = "";
    public String descText = "";
    public float oldValueOffsetY = 0.0f;
    public float valueOffsetY = 0.0f;
    public float animFraction = 0.0f;
    public boolean needScroll = false;
    public int oldValue = 0;
    public int newValue = 0;
    public float startTranslation = 0.0f;
    public float endTranslation = 0.0f;
    public boolean keepPosition = false;
    public boolean isPendingRefresh = false;
    public boolean isInAnimation = false;
    public boolean isInTransition = false;
    public boolean isDarkTheme = true;
    public int currentAlpha = 255;
    public int oldAlpha = 0;

    public FlipScrollNumberView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        this.mContext = context;
        init();
    }

    public FlipScrollNumberView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.mContext = context;
        init();
    }

    /**
     * Can run many times. Each call creates new Paint and Rect objects and recomputes colours,
     * sizes, direction and measurements from the current public fields, so the inputs must be set
     * before it runs and before the next draw that relies on them.
     */
    public final void init() {
        boolean darkTheme = this.isDarkTheme;
        Context context = this.mContext;
        if (darkTheme) {
            textColor = context.getColor(2131099969);
            unitTextColor = context.getColor(2131099970);
        } else {
            textColor = context.getColor(2131100058);
            unitTextColor = context.getColor(2131100057);
        }
        // spacingPxs is the inset from the start or end edge that every x position in onDraw
        // begins from.
        if (WeatherUtils.isSmallScreen()) {
            spacingPxs = WeatherUtils.dpToPx(context, 15.0f);
        } else {
            spacingPxs = WeatherUtils.dpToPx(context, 20.0f);
        }
        unitGap = WeatherUtils.dpToPx(context, 1.0f);
        // Only the number and unit sizes depend on the font choice. The description size is 17 in
        // both branches.
        if (WeatherUtils.useSystemTypeface()) {
            numberTextSize = FontScaleUtils.getScaledSize(3, context, 75.0f);
            unitTextSize = FontScaleUtils.getScaledSize(3, context, 19.0f);
            descTextSize = FontScaleUtils.getScaledSize(4, context, 17.0f);
        } else {
            numberTextSize = FontScaleUtils.getScaledSize(3, context, 100.0f);
            unitTextSize = FontScaleUtils.getScaledSize(3, context, 24.0f);
            descTextSize = FontScaleUtils.getScaledSize(4, context, 17.0f);
        }
        bidiFormatter = BidiFormatter.getInstance();
        // The font is loaded from the app's assets again on every call.
        numberTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bebas-Regular.ttf");
        this.minusPaint = new Paint();
        this.valuePaint = new Paint();
        oldValuePaint = new Paint();
        oldMinusPaint = new Paint();
        this.unitPaint = new Paint();
        descPaint = new Paint();
        valueBounds = new Rect();
        minusBounds = new Rect();
        unitBounds = new Rect();
        descBounds = new Rect();
        // No unit is shown next to a missing value
        if (!"--".equals(rawValue)) {
            // unitType 1 selects one string resource and any other value selects the other.
            unit = context.getString(unitType == 1 ? 2131690373 : 2131690371);
        } else {
            unit = "";
        }
        minusText = "-";
        // Direction is judged on the value and unit together, so a right-to-left unit alone is
        // enough to switch the layout to RTL.
        bidiText = this.valueText + unit;
        // With DIRECTION_DEFAULT_LEFT_TO_RIGHT, text with no strong characters, such as digits
        // only, counts as left-to-right. Mixed text is treated like right-to-left here.
        if ((bidi = new Bidi(bidiText, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT)).isRightToLeft() || bidi.isMixed()) {
            isRTL = true;
            BidiFormatter formatter = bidiFormatter;
            String unitText = unit;
            TextDirectionHeuristic heuristic = TextDirectionHeuristics.RTL;
            unit = formatter.unicodeWrap(unitText, heuristic);
            // Directional marks and embedding or override characters are stripped before wrapping,
            // so running init again on an already wrapped value does not add another layer of
            // marks.
            this.valueText = bidiFormatter.unicodeWrap(this.valueText.replaceAll("[\\u200E\\u200F\\u202A-\\u202E]", ""), heuristic);
        }
        this.valuePaint.setColor(textColor);
        this.valuePaint.setAntiAlias(true);
        if (WeatherUtils.useSystemTypeface()) {
            WeatherUtils.applyFont(this.valuePaint, 600, true);
        } else {
            this.valuePaint.setTypeface(numberTypeface);
        }
        this.valuePaint.setTextSize(numberTextSize);
        Paint paint = this.valuePaint;
        String text = this.valueText;
        // Bounds are taken before the letter spacing is set. Only the height and top of
        // valueBounds are used later, and letter spacing only changes horizontal extent.
        paint.getTextBounds(text, 0, text.length(), valueBounds);
        this.valuePaint.setLetterSpacing(-0.05f);
        textHeight = valueBounds.height();
        // Widths are measured after the -0.05 em spacing is applied, so they match the drawn text.
        valueWidth = this.valuePaint.measureText(this.valueText);
        // The old value is measured with valuePaint, whose typeface, size and spacing match
        // oldValuePaint.
        oldValueWidth = this.valuePaint.measureText(oldValueText);
        oldValuePaint.setColor(textColor);
        oldValuePaint.setAntiAlias(true);
        oldValuePaint.setLetterSpacing(-0.05f);
        if (WeatherUtils.useSystemTypeface()) {
            WeatherUtils.applyFont(oldValuePaint, 600, true);
        } else {
            oldValuePaint.setTypeface(numberTypeface);
        }
        oldValuePaint.setTextSize(numberTextSize);
        descPaint.setColor(textColor);
        descPaint.setAntiAlias(true);
        if (WeatherUtils.useSystemTypeface()) {
            WeatherUtils.applyFont(descPaint, 600, true);
        } else {
            WeatherUtils.applyFont(descPaint, 750, false);
        }
        descPaint.setTextSize(descTextSize);
        Paint descTextPaint = descPaint;
        String desc = this.descText;
        descTextPaint.getTextBounds(desc, 0, desc.length(), descBounds);
        if (showMinus) {
            this.minusPaint.setColor(textColor);
            this.minusPaint.setAntiAlias(true);
            if (WeatherUtils.useSystemTypeface()) {
                WeatherUtils.applyFont(this.minusPaint, 600, true);
            } else {
                this.minusPaint.setTypeface(numberTypeface);
            }
            this.minusPaint.setTextSize(numberTextSize);
            Paint minus = this.minusPaint;
            String sign = minusText;
            minus.getTextBounds(sign, 0, sign.length(), minusBounds);
            // minusWidth is measured in both branches, so the digits keep the same x position
            // whether or not a sign is drawn. Showing a "-" later does not shift them.
            minusWidth = this.valuePaint.measureText(minusText);
            oldMinusPaint.setColor(textColor);
            oldMinusPaint.setAntiAlias(true);
            if (WeatherUtils.useSystemTypeface()) {
                WeatherUtils.applyFont(oldMinusPaint, 600, true);
            } else {
                oldMinusPaint.setTypeface(numberTypeface);
            }
            oldMinusPaint.setTextSize(numberTextSize);
        } else {
            minusWidth = this.valuePaint.measureText(minusText);
        }
        // Without a usable old value, oldValueWidth becomes valueWidth. scrollOffset in onDraw is
        // then 0 and the unit sits right after the new value from the first frame.
        if (oldValueWidth == 0.0f || oldValueText.equals("--")) {
            oldValueWidth = valueWidth;
        }
        // With an empty unit, unitPaint and unitWidth keep their earlier state, and onDraw takes
        // its branch without a unit.
        if (!TextUtils.isEmpty(unit)) {
            this.unitPaint.setColor(unitTextColor);
            this.unitPaint.setAntiAlias(true);
            if (WeatherUtils.useSystemTypeface()) {
                WeatherUtils.applyFont(this.unitPaint, 600, true);
            } else {
                WeatherUtils.applyFont(this.unitPaint, 700, false);
            }
            this.unitPaint.setTextSize(unitTextSize);
            Paint unitTextPaint = this.unitPaint;
            String unitText = unit;
            unitTextPaint.getTextBounds(unitText, 0, unitText.length(), unitBounds);
            unitWidth = this.unitPaint.measureText(unit);
        }
        // viewHeight is the glyph height, raised to at least 133dp as in onMeasure.
        viewHeight = Math.max((int) textHeight, WeatherUtils.dpToPx(context, 133.0f));
    }

    /**
     * Positions run from the left edge in LTR and from viewWidth in RTL. The number is centred in
     * an 80dp slot through startPadding = (80dp - valueWidth) / 2. For example, a 240px slot and a
     * 120px value give 60px. A value wider than the slot gives a negative padding.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The unit slides with the width difference between the old and the new value
        scrollOffset = (valueWidth - oldValueWidth) * animFraction;
        // With keepPosition set during an animation, the unit stays just past the old value's end
        // while the digits change.
        if (isInAnimation && keepPosition) {
            scrollOffset = 0.0f;
        }
        boolean empty = TextUtils.isEmpty(unit);
        Context context = this.mContext;
        if (!empty) {
            if (isRTL) {
                float areaWidth = WeatherUtils.dpToPx(context, 80.0f);
                float currentWidth = valueWidth;
                float startPadding = (areaWidth - currentWidth) / 2.0f;
                // Mirror of the LTR formula: the unit's right end meets the old value's left edge
                // and moves further left by scrollOffset as the value widens.
                float unitX = viewWidth - unitWidth - scrollOffset - this.spacingPxs - startPadding - minusWidth - oldValueWidth;
                String unitText = unit;
                float unitStartX = unitX + unitGap;
                int unitTop = Math.abs(unitBounds.top);
                // A baseline of |unitBounds.top| plus 5px plus 1dp puts the unit's top 1dp below
                // the number's top, so the unit aligns with the top of the number rather than its
                // baseline.
                canvas.drawText(unitText, unitStartX, WeatherUtils.dpToPx(context, 1.0f) + unitTop + 5, unitPaint);
                if (!oldValueText.equals("--")) {
                    // oldAlpha and currentAlpha let the outgoing and incoming texts fade
                    // separately while their own y offsets move them.
                    oldValuePaint.setAlpha(oldAlpha);
                    // Using |valueBounds.top| as the baseline puts the tallest glyph's top at y 0,
                    // moved down 5px. oldValueOffsetY and valueOffsetY then shift each text
                    // vertically from there.
                    canvas.drawText(oldValueText, viewWidth - this.spacingPxs - startPadding - minusWidth - oldValueWidth,
                            Math.abs(valueBounds.top) + oldValueOffsetY + 5.0f, oldValuePaint);
                }
                valuePaint.setAlpha(currentAlpha);
                canvas.drawText(this.valueText, viewWidth - this.spacingPxs - startPadding - minusWidth - valueWidth,
                        Math.abs(valueBounds.top) + valueOffsetY + 5.0f, valuePaint);
                // In RTL the sign sits to the right of the number, in the minusWidth space between
                // the number and the right inset.
                if (showOldMinus) {
                    oldMinusPaint.setAlpha(oldAlpha);
                    canvas.drawText(minusText, viewWidth - this.spacingPxs - startPadding - minusWidth,
                            Math.abs(valueBounds.top) + oldValueOffsetY + 5.0f, oldMinusPaint);
                }
                if (showMinus) {
                    minusPaint.setAlpha(currentAlpha);
                    canvas.drawText(minusText, viewWidth - this.spacingPxs - startPadding - minusWidth,
                            Math.abs(valueBounds.top) + valueOffsetY + 5.0f, minusPaint);
                }
            } else {
                float startPadding = (WeatherUtils.dpToPx(context, 80.0f) - valueWidth) / 2.0f;
                // unitX starts right after the old value and ends right after the new one when
                // animFraction reaches 1. For example, with an old width of 80px, a new width of
                // 120px and a fraction of 0.5, scrollOffset is 20 and the unit starts 100px past
                // the number's left edge.
                float unitX = this.spacingPxs + oldValueWidth + minusWidth + scrollOffset + startPadding;
                String unitText = unit;
                float unitStartX = unitX + unitGap;
                int unitTop = Math.abs(unitBounds.top);
                canvas.drawText(unitText, unitStartX, WeatherUtils.dpToPx(context, 1.0f) + unitTop + 5, unitPaint);
                if (!oldValueText.equals("--")) {
                    oldValuePaint.setAlpha(oldAlpha);
                    canvas.drawText(oldValueText, this.spacingPxs + minusWidth + startPadding,
                            Math.abs(valueBounds.top) + oldValueOffsetY + 5.0f, oldValuePaint);
                }
                // touchStartX records the number's left edge. It moves to the sign's left edge
                // below when a minus is shown.
                touchStartX = this.spacingPxs + minusWidth + startPadding;
                valuePaint.setAlpha(currentAlpha);
                canvas.drawText(this.valueText, this.spacingPxs + minusWidth + startPadding,
                        Math.abs(valueBounds.top) + valueOffsetY + 5.0f, valuePaint);
                if (showOldMinus) {
                    oldMinusPaint.setAlpha(oldAlpha);
                    // The old sign uses oldValueOffsetY and oldAlpha so that it moves and fades
                    // with the old number.
                    canvas.drawText(minusText, this.spacingPxs + startPadding,
                            Math.abs(valueBounds.top) + oldValueOffsetY + 5.0f, oldMinusPaint);
                }
                if (showMinus) {
                    touchStartX = this.spacingPxs + startPadding;
                    minusPaint.setAlpha(currentAlpha);
                    canvas.drawText(minusText, this.spacingPxs + startPadding,
                            Math.abs(valueBounds.top) + valueOffsetY + 5.0f, minusPaint);
                }
            }
        } else {
            // With no unit, only the new value is drawn, centred vertically with no offsets, old
            // value, sign or alpha change. For example, viewHeight 400, top -200 and textHeight
            // 200 give a baseline of 300, so the glyphs span 100 to 300.
            float startPadding = (WeatherUtils.dpToPx(context, 80.0f) - valueWidth) / 2.0f;
            int spacing = this.spacingPxs;
            touchStartX = spacing + startPadding;
            String text = this.valueText;
            float valueTop = Math.abs(valueBounds.top);
            canvas.drawText(text, spacing + startPadding, viewHeight / 2.0f + valueTop - textHeight / 2.0f, valuePaint);
        }
        // The description is centred below the number
        float measureText = valuePaint.measureText(this.valueText);
        float descWidth = descPaint.measureText(descText);
        // The description is centred on the number: x is the number's centre minus half the
        // description width. A number spanning 80 to 200 with a 60px description gives x 110. Its
        // top lands 19.5dp below textHeight.
        float startPadding = (WeatherUtils.dpToPx(context, 80.0f) - measureText) / 2.0f;
        if (isRTL) {
            canvas.drawText(descText, measureText / 2.0f + (viewWidth - this.spacingPxs - startPadding - minusWidth - measureText) - descWidth / 2.0f,
                    Math.abs(descBounds.top) + textHeight + WeatherUtils.dpToPx(context, 19.5f), descPaint);
        } else {
            canvas.drawText(descText, measureText / 2.0f + (this.spacingPxs + minusWidth) - descWidth / 2.0f + startPadding,
                    Math.abs(descBounds.top) + textHeight + WeatherUtils.dpToPx(context, 19.5f), descPaint);
        }
    }

    /**
     * Only the width comes from the spec. The height is viewHeight, which init sets and this
     * method raises to 133dp when it is lower.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean widthChanged;
        if (viewWidth != width) {
            viewWidth = width;
            widthChanged = true;
        } else {
            widthChanged = false;
        }
        int height = viewHeight;
        Context context = this.mContext;
        // Height only ever grows to the 133dp floor. init() applies the same floor.
        if (height < WeatherUtils.dpToPx(context, 133.0f)) {
            viewHeight = WeatherUtils.dpToPx(context, 133.0f);
        }
        // The dimension is set before init() may run. A viewHeight that init changes here
        // therefore takes effect only at the next measure pass.
        setMeasuredDimension(viewWidth, viewHeight);
        // Recompute the layout for a new width unless an animation is running
        if (!isInAnimation && !isInTransition && widthChanged) {
            init();
            invalidate();
        }
    }

    /**
     * touchStartX is 0 until the first draw, so no press is consumed before then. RTL layouts
     * always fall through to View's handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            // Consume presses left of the number in left-to-right layouts
            if (!isRTL && x < touchStartX) {
                // Returning true without calling super keeps this down event away from View's
                // default press handling.
                return true;
            }
            return super.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }
}
