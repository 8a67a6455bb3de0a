/*
 * Implements a tab item that holds one TextView and draws a selection indicator bar under it,
 * blending between an unselected and a selected look through a float progress where 0 is
 * unselected and 1 is selected. setSelected either sets progress to its end value at once or
 * starts value animators that animate a "progress" value, with update listeners attached.
 * updateTextState turns the current progress into a blended text color and, for animType 0, a text
 * scale and minimum width, and onDraw reads the same progress to size and fade the indicator.
 * updateTextMetrics measures the text widths that this scale and width math uses, so it runs
 * before updateTextState when text or sizes change. When isDomesticStyle16 holds, the indicator is
 * a rounded bar that can carry a shadow layer or supplied ambient and border effect drawables,
 * which updateAmbientEffect positions from the same fields.
 */
package com.torviria.widget.tabs;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TextChangeDispatcher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.LogStringUtils;

import app.ambient.EffectDrawableWrapper;
import app.albevan.ActionRunnable;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;


import effects.StartOverEffectCallback;

import pager.StringHelper;

import tabs.support.StartOverAnimListener;
import tabs.support.TabItemView;

public class VTabItemStartOverImpl extends FrameLayout implements TabItemView {
    public ContextBridge contextBridge;
    public TextView textView;
    /**
     * Anti-aliased paint shared by both drawing paths; its stroke width is kept equal to
     * indicatorHeight for drawLine, and its alpha is rewritten on every onDraw.
     */
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int indicatorHeight;
    public int indicatorColor;
    /**
     * Corner radius for the rounded indicator, and also the offset given to the border drawable in
     * updateAmbientEffect.
     */
    public final float indicatorRadius;
    public int indicatorOffsetY;
    public int normalColor;
    public int selectedColor;

    /**
     * Text widths in pixels measured at the normal and selected text sizes, each capped at the
     * TextView's max width; currentTextWidth holds the value blended for the current progress.
     */
    public float normalTextWidth;
    public float selectedTextWidth;
    public float currentTextWidth;

    /**
     * Blur radius for the paint shadow layer; the deselect path resets it to 0, and
     * drawRoundIndicator reads it when the new ambient light is not supported.
     */
    public float shadowBlur;
    public float shadowRadius;

    /**
     * Durations in milliseconds; deselectDuration also sets the shadow show length and the start
     * delay of the shadow hide animation.
     */
    public int selectDuration = 350;
    public int deselectDuration = 350;
    public final int shadowHideDuration = 400;
    /**
     * Selection blend value; 0 shows the normal look and 1 the selected look, and updateTextState
     * clamps the color blend to that range.
     */
    public float progress;
    /**
     * Set through setSelectedState; when false, setSelected jumps straight to the end state
     * instead of animating.
     */
    public boolean animated;
    public float normalTextSize;
    public float selectedTextSize;
    public float textScale;
    /**
     * Starts true, so the constructor's padding check always passes; only setCollapsingTabLayout
     * changes it.
     */
    public boolean collapsingEnabled = true;
    public ValueAnimator selectAnimator;
    public ValueAnimator deselectAnimator;
    public ValueAnimator shadowShowAnimator;
    public ValueAnimator shadowHideAnimator;
    /**
     * Easing curves for the select and deselect animators and for the two halves of the shadow
     * pulse.
     */
    public final PathInterpolator selectInterpolator = new PathInterpolator(0.36f, 0.3f, 0.1f, 1f);
    public final PathInterpolator shadowHideInterpolator = new PathInterpolator(0.01f, 0.01f, 0.25f, 1f);
    public final PathInterpolator shadowShowInterpolator = new PathInterpolator(0.25f, 0.35f, 0.25f, 1f);
    /**
     * When a global theme is applied, the light effect is turned off and the theme colors replace
     * the resource colors in onFinishInflate.
     */
    public boolean globalThemeApplied = false;
    public EffectDrawableWrapper ambientDrawable;
    public EffectDrawableWrapper borderDrawable;
    public int ambientLightId;
    public float ambientX;
    public float ambientY;
    public float indicatorWidth;
    /**
     * Night-mode bits of the configuration, kept so onConfigurationChanged can tell when night
     * mode actually changed.
     */
    public int uiMode;
    /**
     * Area code for the tab layout; 100 is the default, and onDraw and getBaseY also test for 200.
     */
    public int tabLayoutArea = 100;

    public static final int DEFAULT_FLAG;
    public boolean lightEffectEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
    public final boolean newAmbientLight = VLightEffectUtils.isSupportNewAmbientLight();
    public float ambientHeight;
    /**
     * Two-slot color buffer reused for every gradient build; both slots are set to indicatorColor
     * before use.
     */
    public final int[] tempColors = new int[2];
    /**
     * Points at either nightPositions or lightPositions (the same array, not a copy), chosen from
     * the current night mode.
     */
    public float[] ambientPositions = {0.3f, 0.2f};
    public final float[] nightPositions = {0.5f, 0.3f};
    public final float[] lightPositions = {0.3f, 0.2f};
    public final float[] ambientStops = {0f, 1f};
    /**
     * True when not isDomesticStyle16 and the overseas check passes; it left-aligns the animType 1
     * indicator and makes onMeasure re-measure the text.
     */
    public final boolean startAligned;

    /**
     * Offsets added to the ambient light center; setAnimType sets them from integer resources,
     * scaled by 0.75 when animType is not 0.
     */
    public float ambientOffsetX = 0f;
    public float ambientOffsetY = 0f;


    public int[] innerBorderColors;
    /**
     * 0 scales and re-weights the text with the indicator under the text; 1 keeps the text size
     * and draws a centered indicator of fixed or measured width.
     */
    public int animType = 0;
    /**
     * When positive, onDraw copies it into normalTextWidth for animType 1, so it replaces the
     * measured width until the next measurement.
     */
    public int lineWidth = 0;

    public VTabItemStartOverImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabItemStartOverImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Most dimension and color lookups below go through this bridge instead of the plain
        // context.
        contextBridge = ResMapManager.byRomVer(context);

        startAligned = !VRomVersionUtils.isDomesticStyle16(contextBridge) && VReflectionUtils.isOverSeas();

        // Keep only the night bits, so later comparisons ignore the other uiMode flags.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            ambientPositions = nightPositions;
        } else {
            ambientPositions = lightPositions;
        }

        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        contextBridge = ResMapManager.byRomVer(context);

        if (globalThemeApplied) {
            lightEffectEnabled = false;
        }

        normalTextSize = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_normal_text_size);
        selectedTextSize = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_select_text_size);

        indicatorRadius = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_radius_rom16_0);
        shadowRadius = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_shadow_rom16_0);

        // Bottom padding equal to the shadow radius leaves space under the text for the indicator
        // shadow; outside this style the light effect is forced off.
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            if (collapsingEnabled) {
                setPadding(0, 0, 0, (int) shadowRadius);
            }
        } else {
            lightEffectEnabled = false;
        }

        indicatorHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_height_rom13_0);
        // Stroke width must match the height because the non-rounded path draws the indicator with
        // drawLine.
        indicatorPaint.setStrokeWidth(indicatorHeight);
        indicatorPaint.setColor(indicatorColor = ContextCompat.getColor(contextBridge, R.color.torviria_vtablayout_item_indicator_color_rom13_0));
        indicatorOffsetY = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_indicator_offset);

        // FrameLayout skips onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);

        // Start-aligned tabs get a minimum height taken from an integer resource in dp and
        // converted to pixels.
        if (startAligned) {
            setMinimumHeight(VResUtils.dp2Px(VResUtils.getInteger(contextBridge, R.integer.tab_sub_height_vos5_0)));
        }
    }


    /**
     * Ignored until onFinishInflate has found the text view.
     */
    public void setText(CharSequence charSequence) {
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    /**
     * Requires a TextView with id tab_text in the inflated layout, because the lines after the
     * lookup use textView without a null check. Colors come first from the text's ColorStateList,
     * then resources and global theme colors override them.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.tab_text);
        normalColor = textView.getTextColors().getColorForState(ENABLED_STATE_SET, textView.getCurrentTextColor());
        selectedColor = textView.getTextColors().getColorForState(ENABLED_SELECTED_STATE_SET, textView.getCurrentTextColor());

        if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
            selectedColor = VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_select_color_rom16_0);
            setClipChildren(false);
        }
        // Replaces the state-list normal color in every case; the selected color from the state
        // list stays only when neither the style check nor the global theme changes it.
        normalColor = VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_normal_color_rom13_0);

        if (globalThemeApplied) {
            selectedColor = VResUtils.getColor(contextBridge, VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "text_menu_color", "color", "vivo"));
            normalColor = VResUtils.getColor(contextBridge, VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_tmbsel_text_color_light", "color", "vivo"));
            indicatorColor = VResUtils.getColor(contextBridge, VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "title_btn_text_defualt_normal_light", "color", "vivo"));
            indicatorPaint.setColor(indicatorColor);
        }

        VTextWeightUtils.setTextWeight65(textView);

        // Text changes are passed on to a dispatcher, and post queues further work on the UI
        // thread after this inflate pass returns.
        textView.addTextChangedListener(new TextChangeDispatcher(this, 5));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        post(new ActionRunnable(this, 18));
    }

    /**
     * The values are stored as the normal and selected text sizes in pixels. Metrics run first so
     * the width blend in updateTextState uses widths measured at the new sizes.
     */
    @Override
    public final void setTextScale(float normalTextScale, float selectedTextScale) {
        this.normalTextSize = normalTextScale;
        this.selectedTextSize = selectedTextScale;
        updateTextMetrics();
        updateTextState();
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    /**
     * Only records whether later setSelected calls should animate; it does not change the selected
     * state itself.
     */
    @Override
    public final void setSelectedState(boolean selectedState) {
        animated = selectedState;
    }


    /**
     * Returns at once when the state is unchanged, so repeated calls never restart animations.
     * Without animation, any running select or deselect animator is cancelled and progress jumps
     * to 1 or 0. With animation, selecting runs progress from 0 to 1 and, when the light effect is
     * on, a shadow pulse; deselecting cancels these and runs progress from 1 to 0.
     * super.setSelected runs last on both paths.
     */
    @Override
    public void setSelected(boolean selected) {
        float shadow = shadowRadius;
        boolean selectedToggle = selected;
        if (selected == isSelected()) {
            return;
        }
        if (VRomVersionUtils.getMergedRomVersion(contextBridge) > 15.0f) {
            if (animType == 0 && !VRomVersionUtils.isOverSeas()) {
                // Metrics are measured with the regular weight (updateTextMetrics sets weight 60)
                // before the weight for the new state is applied, so the widths do not include the
                // bold weight.
                updateTextMetrics();

                setTextWeight(selected);
            }
        }

        textView.setSelected(selected);

        if (!animated) {
            // Cancelling both animators stops a half-finished transition from overwriting the
            // progress value set below.
            Animator[] animators = {selectAnimator, deselectAnimator};
            for (Animator animator : animators) {
                if (animator != null && (animator.isStarted() || animator.isRunning())) {
                    animator.cancel();
                }
            }
            progress = selected ? 1f : 0f;
            updateTextState();
            super.setSelected(selectedToggle);
            return;
        }

        PathInterpolator interpolator = selectInterpolator;

        if (selectedToggle) {
            // Shadow animators are built once and only when the indicator has height, the shadow
            // radius is positive and the light effect is enabled.
            if (indicatorHeight > 0 && shadow > 0f && lightEffectEnabled) {
                if (shadowShowAnimator == null) {
                    shadowShowAnimator = ValueAnimator.ofFloat(0f, shadow);
                    shadowShowAnimator.setInterpolator(shadowShowInterpolator);
                    // Listener codes 2 and 3 tell the shared listener class which shadow animator
                    // is reporting.
                    shadowShowAnimator.addUpdateListener(new StartOverAnimListener(this, 2));
                }
                if (shadowHideAnimator == null) {
                    shadowHideAnimator = ValueAnimator.ofFloat(shadow, 0f);
                    shadowHideAnimator.setInterpolator(shadowHideInterpolator);
                    shadowHideAnimator.addUpdateListener(new StartOverAnimListener(this, 3));
                }
            }
            // The select animator is created on first use and reused; it also gets an end
            // listener, which the deselect animator does not.
            if (selectAnimator == null) {
                selectAnimator = new ValueAnimator();
                selectAnimator.setInterpolator(interpolator);
                selectAnimator.addUpdateListener(new StartOverAnimListener(this, 0));
                selectAnimator.addListener(new androidx.appcompat.widget.AnimatorEndDispatcher(this, 13));
            }
            if (deselectAnimator != null && deselectAnimator.isRunning()) {
                deselectAnimator.cancel();
            }
            // Values are set again on every start so the run always begins at 0, even after an
            // interrupted deselect.
            selectAnimator.setValues(PropertyValuesHolder.ofFloat("progress", 0f, 1f));
            selectAnimator.setDuration(selectDuration);
            selectAnimator.start();

            if (indicatorHeight > 0 && shadow > 0f && lightEffectEnabled) {
                if (shadowShowAnimator != null) {
                    // The shadow rises over deselectDuration, then the hide animator waits that
                    // same delay and fades over 400 ms; with the 350 ms default the pulse ends
                    // after 750 ms.
                    shadowShowAnimator.setDuration(deselectDuration);
                    shadowShowAnimator.start();
                }
                if (shadowHideAnimator != null) {
                    shadowHideAnimator.setStartDelay(deselectDuration);
                    shadowHideAnimator.setDuration(shadowHideDuration);
                    shadowHideAnimator.start();
                }
            }
        } else {
            if (deselectAnimator == null) {
                deselectAnimator = new ValueAnimator();
                deselectAnimator.setInterpolator(interpolator);
                deselectAnimator.addUpdateListener(new StartOverAnimListener(this, 1));
            }
            if (selectAnimator != null && selectAnimator.isRunning()) {
                selectAnimator.cancel();
            }
            // Both shadow animators are cancelled and the blur is reset to 0 so a deselected tab
            // keeps no leftover glow.
            if (shadowShowAnimator != null && shadowShowAnimator.isRunning()) {
                shadowShowAnimator.cancel();
                shadowBlur = 0f;
            }
            if (shadowHideAnimator != null) {
                shadowHideAnimator.cancel();
                shadowBlur = 0f;
            }
            deselectAnimator.setValues(PropertyValuesHolder.ofFloat("progress", 1f, 0f));
            // Deselect uses selectDuration; setAnimationDuration keeps both durations equal.
            deselectAnimator.setDuration(selectDuration);
            deselectAnimator.start();
        }
        super.setSelected(selectedToggle);
    }

    /**
     * 更新文字颜色显示
     */
    public final void updateTextState() {
        // Blends each ARGB channel of the normal and selected colors by the clamped progress
        // through StringHelper.scaleFromRange, then rounds and packs the channels back into one
        // color. For animType 0 the text is also scaled from its baseline and given a minimum
        // width blended between the two measured widths, and a relayout is requested.
        float newProgress = progress;
        int newNormalColor = normalColor;
        int newSelectedColor = selectedColor;
        if (newProgress < 0f) {
            newProgress = 0f;
        }
        if (newProgress > 1f) {
            newProgress = 1f;
        }

        // Channel extraction: for 0x80FF0000 the shifts give alpha 128, red 255, green 0 and blue
        // 0.
        float normalStartAlpha = (float) ((newNormalColor >> 24) & 0xff);
        float normalStartRed = (float) ((newNormalColor >> 16) & 0xff);
        float normalStartGreen = (float) ((newNormalColor >> 8) & 0xff);
        float normalStartBlue = (float) (newNormalColor & 0xff);

        float selectedEndRed = (float) ((newSelectedColor >> 16) & 0xff);
        float selectedEndGreen = (float) ((newSelectedColor >> 8) & 0xff);
        float selectedEndBlue = (float) (newSelectedColor & 0xff);
        float selectedEndAplha = (float) ((newSelectedColor >> 24) & 0xff);

        float intermediateAlpha = StringHelper.scaleFromRange(selectedEndAplha, normalStartAlpha, newProgress, normalStartAlpha);
        float intermediateRed = StringHelper.scaleFromRange(selectedEndRed, normalStartRed, newProgress, normalStartRed);
        float intermediateGreen = StringHelper.scaleFromRange(selectedEndGreen, normalStartGreen, newProgress, normalStartGreen);
        float intermediateBlue = StringHelper.scaleFromRange(selectedEndBlue, normalStartBlue, newProgress, normalStartBlue);

        int textColorCurrent = Math.round(intermediateAlpha) << 24 | Math.round(intermediateRed) << 16 | Math.round(intermediateGreen) << 8 | Math.round(intermediateBlue);

        textView.setTextColor(textColorCurrent);

        if (animType == 0) {
            float fraction = progress;
            // Scale is relative to the normal size: with normal 16 px, selected 20 px and progress
            // 0.5 the result is 1 + 4 / 16 × 0.5 = 1.125. This line uses raw progress, not the
            // clamped value.
            textScale = 1f + (selectedTextSize - normalTextSize) / normalTextSize * fraction;

            int baseline = textView.getBaseline();
            // Pivoting on the baseline keeps the text baseline fixed while the glyphs grow; a
            // baseline of 0 or less means no layout yet, so the pivot is left alone.
            if (baseline > 0) {
                textView.setPivotY((float) baseline);
            }
            textView.setScaleX(textScale);
            textView.setScaleY(textScale);

            currentTextWidth = StringHelper.scaleFromRange(selectedTextWidth, normalTextWidth, progress, normalTextWidth);
            // For right-to-left text or layout, the pivot sits at the trailing edge so the text
            // grows toward the start.
            textView.setPivotX(VStringUtils.isTextRtl(textView) || VDisplayUtils.isRtl() ? currentTextWidth : 0f);
            textView.setMinWidth((int) currentTextWidth);
        }
        requestLayout();
    }

    /**
     * 更新文字区域宽度
     */
    public final void updateTextMetrics() {
        // For merged rom 14.0 and later, a TextView method named setEnableFLayout is looked up by
        // reflection once, cached in a static field on VTabLayout that all items share, and called
        // with false; any failure is logged and skipped. Then, for animType 0, the text is
        // measured at both sizes to fill normalTextWidth and selectedTextWidth.
        ContextBridge contextBridge2 = contextBridge;
        TextView textView2 = this.textView;
        if (VRomVersionUtils.getMergedRomVersion(contextBridge2) >= 14.0f) {
            try {
                if (VTabLayout.enableFLayoutMethod == null) {
                    VTabLayout.enableFLayoutMethod = textView2.getClass().getDeclaredMethod("setEnableFLayout", boolean.class);
                    VTabLayout.enableFLayoutMethod.setAccessible(true);
                }
                VTabLayout.enableFLayoutMethod.invoke(textView2, Boolean.FALSE);
            } catch (Exception e) {
                LogStringUtils.q(e, new StringBuilder("disableFLayout() error:"), "vtablayout_6.0.2.1");
            }
        }
        if (animType == 0) {
            if (VRomVersionUtils.getMergedRomVersion(contextBridge) > 15f && !VRomVersionUtils.isOverSeas()) {
                // Measuring with the regular weight keeps the widths independent of the current
                // selection's weight.
                setTextWeight(false);
            }

            int maxTextWidth = textView.getMaxWidth();
            // The TextView's own paint is resized for each measurement; normal size is set last,
            // so the paint ends at the normal size.
            textView.getPaint().setTextSize(selectedTextSize);
            selectedTextWidth = Math.min(textView.getPaint().measureText(textView.getText().toString()), maxTextWidth);
            textView.getPaint().setTextSize(normalTextSize);
            normalTextWidth = Math.min(textView.getPaint().measureText(textView.getText().toString()), maxTextWidth);
            // Minimum width follows the current selected state so the layout does not jump before
            // the next updateTextState.
            textView.setMinWidth((isSelected() ? (int) selectedTextWidth : (int) normalTextWidth));
        }
        requestLayout();
    }

    /**
     * A new size can change the text baseline, so the pivot and scale are recomputed.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        updateTextState();
    }


    /**
     * Weight 70 marks the selected text and 60 the normal text.
     */
    private void setTextWeight(boolean weight) {
        if (weight) {
            VTextWeightUtils.setTextWeightRom14(textView, 70);
        } else {
            VTextWeightUtils.setTextWeightRom14(textView, 60);
        }
    }

    /**
     * The indicator is painted before super.onDraw; FrameLayout draws its children afterwards, so
     * the text sits above the bar. For animType 0 the bar starts at the text's left edge, grows
     * with progress while selected and fades out with progress once deselected; for animType 1 it
     * uses normalTextWidth (or lineWidth), centered unless start-aligned.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Position of the line
        float baseY = getBaseY();

        if (animType == 0) {
            // With animType 0, area 100 always draws; area 200 draws only when isGreaterThanVos6_0
            // holds.
            if (tabLayoutArea == 100 || (tabLayoutArea == 200 && VRomVersionUtils.isGreaterThanVos6_0(contextBridge))) {

                float left = textView.getLeft(), right;

                if (isSelected()) {
                    right = progress * selectedTextWidth;
                    indicatorPaint.setAlpha(255);
                } else {
                    // While fading out, the length is the smaller of the text's content width and
                    // the scaled selected width, and alpha follows progress from 255 down to 0.
                    right = Math.min(textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(), textScale * selectedTextWidth);
                    indicatorPaint.setAlpha((int) (progress * 255));
                }
                if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                    drawRoundIndicator(canvas, left, right, baseY);
                } else {
                    canvas.drawLine(left, baseY, right, baseY, indicatorPaint);
                }
            }

        } else if (animType == 1) {
            int lineWidthValue = lineWidth;
            if (lineWidthValue > 0) {
                normalTextWidth = lineWidthValue;
            }
            // Centering example: text view width 200 and width 80 give left 60 and, when
            // unselected, right 140.
            float left = startAligned ? 0 : (textView.getWidth() - normalTextWidth) / 2;
            float right = isSelected() ? progress * normalTextWidth + left : normalTextWidth + left;
            indicatorPaint.setAlpha((!isSelected() ? (int) (progress * 255) : 255));
            if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                drawRoundIndicator(canvas, left, right, baseY);
            } else {
                canvas.drawLine(left, baseY, right, baseY, indicatorPaint);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Only rebuilds the ambient gradient when an ambient drawable exists and the night bit really
     * changed, swapping the position array the same way the constructor does.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 处理主题变化
        if (ambientDrawable != null) {
            int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (uiMode != currentNightMode) {
                uiMode = currentNightMode;
                ambientPositions = (uiMode == Configuration.UI_MODE_NIGHT_YES) ? nightPositions : lightPositions;
                ambientDrawable.effect.createGradient(ambientLightId, tempColors, ambientPositions, ambientStops);
            }
        }
    }

    /**
     * Returns the vertical center line of the indicator. Under the text it is the text bottom plus
     * the offset; outside isDomesticStyle16 half the height plus 1 is added, so bottom 50, offset
     * 4 and height 3 give 56.5. Other areas center the bar on this view's bottom edge.
     */
    private float getBaseY() {
        float baseY;
        if (tabLayoutArea == 100 || VRomVersionUtils.isDomesticStyle16(contextBridge)) {
            if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                baseY = textView.getBottom() + indicatorOffsetY;
            } else {
                baseY = (textView.getBottom() + indicatorOffsetY) + ((float) indicatorHeight / 2) + 1;
            }
        } else {
            baseY = getBottom() - (float) indicatorHeight / 2;
        }
        return baseY;
    }

    /**
     * With isDomesticStyle16, the bar is shrunk by 10% of its length at each end and capped at a
     * max width kept centered: left 0, right 100 gives 10 to 90, and a 60 px cap then gives 20 to
     * 80. The final width is stored in indicatorWidth, which updateAmbientEffect also reads.
     * Nothing is drawn when the result has no length.
     */
    public final void drawRoundIndicator(Canvas canvas, float left, float right, float baseY) {
        Paint fillPaint = indicatorPaint;
        if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {

            float inset = (right - left) * 0.1f;
            left = left + inset;
            right = (right) - inset;
            int maxWidth = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0);
            indicatorWidth = right - left;
            if (indicatorWidth > maxWidth) {
                left += (indicatorWidth - maxWidth) / 2;
                right = left + maxWidth;
                indicatorWidth = maxWidth;
            }
            if (right <= left) {
                return;
            }

            // Ambient light is drawn before the bar so the bar covers it, and only for the
            // selected tab with the new ambient light.
            if (ambientDrawable != null && isSelected() && newAmbientLight) {
                ambientDrawable.draw(canvas);
            }

            if (!newAmbientLight) {
                // Without the new ambient light, the glow comes from the paint's shadow layer in
                // the indicator color, sized by shadowBlur.
                fillPaint.setShadowLayer(shadowBlur, 0f, 0f, indicatorColor);
            }

            canvas.drawRoundRect(left, baseY - ((float) indicatorHeight / 2), right, baseY + ((float) indicatorHeight / 2),
                    indicatorRadius, indicatorRadius, fillPaint);

            if (borderDrawable != null && isSelected() && newAmbientLight) {
                // The border drawable is sized to the bar and drawn in coordinates that start at
                // the bar's top-left; the saved count restores the canvas afterwards.
                int saveCount = canvas.save();
                canvas.translate(left, baseY - ((float) indicatorHeight / 2));
                borderDrawable.effect.createTwoTone((int) indicatorWidth, indicatorHeight);
                borderDrawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        } else {
            canvas.drawRoundRect(left, baseY - ((float) indicatorHeight / 2), right, baseY + ((float) indicatorHeight / 2),
                    indicatorRadius, indicatorRadius, fillPaint);
        }
    }

    /**
     * Height becomes the measured height times the text's vertical scale plus indicator offset,
     * height and shadow radius: 40 × 1.125 + 4 + 3 + 6 gives 58. A non-collapsing layout uses a
     * fixed dimension instead, and animType 1 overrides both with a dp integer resource.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (textView != null) {
            int height = getMeasuredHeight();
            int sub_height = (int) (height * textView.getScaleY()) + indicatorOffsetY + indicatorHeight + (int) shadowRadius;
            if (!collapsingEnabled) {
                sub_height = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }
            if (animType == 1) {
                sub_height = VResUtils.dp2Px(VResUtils.getInteger(contextBridge, R.integer.tab_sub_height_rom16_0));
            }
            setMeasuredDimension(getMeasuredWidth(), sub_height);
        }

        // Start-aligned tabs re-measure their text widths on every measure pass.
        if (startAligned) {
            updateTextMetrics();
        }
    }

    /**
     * Turns off padding and child clipping on the item and its direct parent only, so content
     * drawn past the padding or bounds is not cut off at those two levels.
     */
    public static void disableClipping(VTabItemStartOverImpl tabItemView) {
        tabItemView.setClipToPadding(false);
        tabItemView.setClipChildren(false);
        ViewParent parent = tabItemView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipToPadding(false);
            ((ViewGroup) parent).setClipChildren(false);
        }
    }

    /**
     * Positions the ambient light and inner border effects under the current indicator.
     */
    public static void updateAmbientEffect(VTabItemStartOverImpl tabItemView) {
        // Recolors the gradient with the indicator color, then rebuilds the indicator span the way
        // drawRoundIndicator does. The max-width cap here applies only for animType 0.
        EffectDrawableWrapper ambientDrawable = tabItemView.ambientDrawable;
        float[] ambientStops = tabItemView.ambientStops;
        int[] tempColors = tabItemView.tempColors;
        if (ambientDrawable != null) {
            tempColors[0] = tempColors[1] = tabItemView.indicatorColor;
            ambientDrawable.effect.createGradient(tabItemView.ambientLightId, tempColors, tabItemView.ambientPositions, ambientStops);
        }
        View textView = tabItemView.textView;
        if (textView != null) {
            float left = textView.getLeft();
            float right = tabItemView.progress * tabItemView.selectedTextWidth;
            float[] bounds = {left, right};
            if (VRomVersionUtils.isDomesticStyle16(tabItemView.contextBridge)) {
                float inset = (bounds[1] - bounds[0]) * 0.1f;
                bounds[0] = left + inset;
                bounds[1] = right - inset;
                if (tabItemView.animType == 0) {
                    int maxWidth = VResUtils.getDimensionPixelSize(tabItemView.contextBridge, R.dimen.torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0);
                    float boundsWidth = bounds[1] - bounds[0];
                    if (boundsWidth > maxWidth) {
                        bounds[0] = (boundsWidth - maxWidth) / 2.0f + bounds[0];
                        bounds[1] = bounds[0] + maxWidth;
                    }
                }
            }
            // A reversed span is widened to 0.5 px: left 10 with progress 0 gives an inset of -1,
            // so bounds 9 and 1 become 9 and 9.5.
            if (bounds[1] < bounds[0]) {
                bounds[1] = 0.5f + bounds[0];
            }
            float width = bounds[1] - bounds[0];
            if (tabItemView.ambientDrawable != null) {
                float baseY = tabItemView.getBaseY();
                // Light is centered on the span plus the configured offsets, but its width comes
                // from indicatorWidth as last set by drawRoundIndicator.
                tabItemView.ambientX = width / 2.0f + bounds[0] + tabItemView.ambientOffsetX;
                tabItemView.ambientY = baseY + tabItemView.ambientOffsetY;
                EffectDrawableWrapper drawable = tabItemView.ambientDrawable;
                drawable.effect.createGradient(tabItemView.ambientLightId, tempColors, tabItemView.ambientPositions, ambientStops);
                drawable.setShadow(tabItemView.ambientLightId, tabItemView.indicatorWidth, tabItemView.ambientHeight, tabItemView.ambientX, tabItemView.ambientY);
            }
            if (tabItemView.borderDrawable != null) {
                // Border sweep positions are computed from the indicator's width and height and
                // offset by the corner radius.
                float[] positions = VLightEffectUtils.calculatePositions(tabItemView.indicatorWidth, tabItemView.indicatorHeight);
                EffectDrawableWrapper border = tabItemView.borderDrawable;
                border.effect.createSweep(tabItemView.innerBorderColors, positions);
                border.setOffset(tabItemView.indicatorRadius, tabItemView.indicatorRadius);
            }
        }
    }

    public void setIcon(Drawable icon) {
        // do nothing
    }

    /**
     * Reads textView without a null check, so this must come after onFinishInflate; colors missing
     * from the list fall back to the current text color.
     */
    @Override
    public void setColors(ColorStateList textColorStateList) {
        normalColor = textColorStateList.getColorForState(ENABLED_STATE_SET, textView.getCurrentTextColor());
        selectedColor = textColorStateList.getColorForState(ENABLED_SELECTED_STATE_SET, textView.getCurrentTextColor());

        updateTextState();
    }

    @Override
    public void setFollowSystemColor(boolean switchSystemAdaptation) {

    }

    @Override
    public void setFollowNightSystemColor(boolean switchHapticEnable) {

    }

    /**
     * Both gradient slots get the new color so the ambient light matches the bar.
     */
    @Override
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;

        if (ambientDrawable != null) {
            tempColors[1] = indicatorColor;
            tempColors[0] = indicatorColor;
            ambientDrawable.effect.createGradient(ambientLightId, tempColors, ambientPositions, ambientStops);
        }

        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * Keeps the stroke width in step for the drawLine path; only a redraw is requested, not a
     * relayout.
     */
    @Override
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        indicatorPaint.setStrokeWidth(indicatorHeight);
        invalidate();
    }

    @Override
    public void setIndicatorOffsetY(int indicatorOffsetY) {
        this.indicatorOffsetY = indicatorOffsetY;
        invalidate();
    }

    public void setTabLayoutAmbientDrawable(EffectDrawableWrapper ambientDrawable) {
        this.ambientDrawable = ambientDrawable;
    }

    public void setTabLayoutAmbientLightId(int ambientLightId) {
        this.ambientLightId = ambientLightId;
    }

    public void setTabLayoutBorderDrawable(EffectDrawableWrapper borderDrawable) {
        this.borderDrawable = borderDrawable;
    }

    public EffectDrawableWrapper getTabLayoutAmbientDrawable() {
        return ambientDrawable;
    }

    public EffectDrawableWrapper getTabLayoutBorderDrawable() {
        return borderDrawable;
    }

    @Override
    public void setLightEffectEnable(boolean enable) {
        lightEffectEnabled = enable;
    }

    public void setStartOverEffectCallback(StartOverEffectCallback startOverEffectCallback) {

    }

    /**
     * Only disabling has an effect: the expanded indicator height is applied, and bottom padding
     * comes from a dp resource when the overseas check and isDomesticStyle16 both hold, otherwise
     * it is zero. Turning it back on only stores the flag.
     */
    public void setCollapsingTabLayout(boolean enabled) {
        collapsingEnabled = enabled;
        if (!collapsingEnabled) {
            int subtitle_indicator_height = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_expand_height_rom_16_0);
            indicatorHeight = subtitle_indicator_height;
            setPadding(0, 0, 0, (VReflectionUtils.isOverSeas() && VRomVersionUtils.isDomesticStyle16(contextBridge)) ? VResUtils.dp2Px(VResUtils.getInteger(contextBridge, R.integer.tab_main_title_start_over_padding_bottom)) : 0);
            setIndicatorHeight(subtitle_indicator_height);
            updateTextState();
        }
    }

    @Override
    public void setTabLayoutArea(int tabLayoutArea) {
        this.tabLayoutArea = tabLayoutArea;
    }

    /**
     * Any type other than 0 scales the ambient height and offsets by 0.75; a 40 px ambient height
     * becomes 30.
     */
    @Override
    public void setAnimType(int animType) {
        this.animType =  animType;

        float scale = (animType == 0) ? 1.0f : 0.75f;
        ambientHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_ambient_light_height) * scale;
        ambientOffsetX = VResUtils.getInteger(contextBridge, R.integer.tab_effect_transition_x) * scale;
        ambientOffsetY = VResUtils.getInteger(contextBridge, R.integer.tab_effect_transition_y) * scale;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;

        invalidate();
    }

    /**
     * Also updates animators that already exist; the shadow timings read deselectDuration on the
     * next selection.
     */
    @Override
    public void setAnimationDuration(int duration) {
        selectDuration = duration;
        deselectDuration = duration;
        if (selectAnimator != null) {
            selectAnimator.setDuration(duration);
        }
        if (deselectAnimator != null) {
            deselectAnimator.setDuration(duration);
        }
    }

    /**
     * Colors for the border sweep built in updateAmbientEffect; the varargs array is stored as
     * given.
     */
    public void setInnerBorderEffectColors(int... innerBorderEffectColors) {
        innerBorderColors = innerBorderEffectColors;
    }


    static {
        DEFAULT_FLAG = 0;
    }
}
