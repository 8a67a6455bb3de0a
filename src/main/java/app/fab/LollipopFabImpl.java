/*
 * Floating-action-button behaviour built on platform elevation. The shadow size is the view's own
 * elevation, and per-state elevation and translationZ come from a StateListAnimator rebuilt in
 * onElevationsChanged. The background is a RippleDrawable around a shape drawable, optionally
 * layered over a BorderDrawable stroke. getPadding and isCompatPaddingEnabled use the same test
 * (the target button's B flag, or compat padding with a button smaller than maxImageSize), so
 * padding refreshes match the computed inset. setBackgroundTintList reaches the ripple only after
 * updateBackground has created it.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.appcompat.app.UpdateListenerHolder;

import app.color.StateColors;
import app.shape.BubbleDrawable;
import shape2.ShapeAppearanceModel;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

public final class LollipopFabImpl extends FloatingActionButtonImpl {
    public LollipopFabImpl(FloatingActionButton floatingActionButton, UpdateListenerHolder shadowViewDelegate) {
        super(floatingActionButton, shadowViewDelegate);
    }

    @Override
    public final float getShadowSize() {
        return this.fab.getElevation();
    }

    @Override
    public final void getPadding(Rect rect) {
        // When the target button's B flag is set, the base class computes padding. Otherwise the
        // inset is half the gap: maxImageSize 56 and size 40 give 8 on every side, and integer
        // division turns a gap of 15 into 7.
        if (((FloatingActionButton) this.shadowViewDelegate.target).B) {
            super.getPadding(rect);
        } else if (this.compatPadding && this.fab.getSizeDimension() < this.maxImageSize) {
            int sizeDimension = (this.maxImageSize - this.fab.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void onAttachedToWindow() {
    }

    @Override
    public final void onDetachedFromWindow() {
        updatePadding();
    }

    @Override
    public final void onDrawableStateChanged(int[] iArr) {
    }

    @Override
    public final void onElevationsChanged(float f, float f2, float f3) {
        // f is the resting elevation, f2 the hovered/focused translationZ and f3 the pressed
        // translationZ. StateListAnimator runs the first state set that matches, so the pressed,
        // hovered and focused sets precede the general enabled set. The empty set comes last and
        // catches disabled buttons, with elevation and translationZ both 0.
        StateListAnimator stateListAnimator = new StateListAnimator();
        AnimatorSet animatorSetCreateElevationAnimator = createElevationAnimator(f, f3);
        stateListAnimator.addState(FloatingActionButtonImpl.pressedEnabledStateSet, animatorSetCreateElevationAnimator);
        AnimatorSet animatorSetCreateElevationAnimator2 = createElevationAnimator(f, f2);
        stateListAnimator.addState(FloatingActionButtonImpl.hoveredFocusedEnabledStateSet, animatorSetCreateElevationAnimator2);
        AnimatorSet animatorSetCreateElevationAnimator3 = createElevationAnimator(f, f2);
        stateListAnimator.addState(FloatingActionButtonImpl.focusedEnabledStateSet, animatorSetCreateElevationAnimator3);
        AnimatorSet animatorSetCreateElevationAnimator4 = createElevationAnimator(f, f2);
        stateListAnimator.addState(FloatingActionButtonImpl.hoveredEnabledStateSet, animatorSetCreateElevationAnimator4);
        // For a plain enabled button, elevation is set at once and translationZ then returns to 0
        // over 100 ms, the two played one after the other.
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList arrayList = new ArrayList();
        View view = this.fab;
        arrayList.add(ObjectAnimator.ofFloat(view, "elevation", f).setDuration(0L));
        arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0.0f).setDuration(100L));
        animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
        animatorSet.setInterpolator(FloatingActionButtonImpl.motionInterpolator);
        stateListAnimator.addState(FloatingActionButtonImpl.enabledStateSet, animatorSet);
        AnimatorSet animatorSetCreateElevationAnimator5 = createElevationAnimator(0.0f, 0.0f);
        stateListAnimator.addState(FloatingActionButtonImpl.emptyStateSet, animatorSetCreateElevationAnimator5);
        view.setStateListAnimator(stateListAnimator);
        // Padding is refreshed only when an inset applies, using the same condition as getPadding.
        if (isCompatPaddingEnabled()) {
            updatePadding();
        }
    }

    @Override
    public final void onCompatShadowChanged() {
    }

    @Override
    public final void setBackgroundTintList(ColorStateList colorStateList) {
        Drawable drawable = this.contentBackground;
        // With a ripple background the list becomes the ripple colour via StateColors.nonNull; any
        // other background uses the base tint handling.
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(StateColors.nonNull(colorStateList));
        } else {
            super.setBackgroundTintList(colorStateList);
        }
    }

    public final BubbleDrawable createShapeDrawable() {
        ShapeAppearanceModel shapeModel = this.shapeAppearance;
        // Throws NullPointerException when no shape appearance is set.
        Objects.requireNonNull(shapeModel);
        return new StatefulShapeDrawable(shapeModel);
    }

    @Override
    public final boolean isCompatPaddingEnabled() {
        return ((FloatingActionButton) this.shadowViewDelegate.target).B || (this.compatPadding && this.fab.getSizeDimension() < this.maxImageSize);
    }

    public final AnimatorSet createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.fab;
        // Elevation jumps with zero duration while translationZ animates alongside it over 100 ms,
        // both under the shared motion interpolator.
        animatorSet.play(ObjectAnimator.ofFloat(view, "elevation", f).setDuration(0L)).with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, f2).setDuration(100L));
        animatorSet.setInterpolator(FloatingActionButtonImpl.motionInterpolator);
        return animatorSet;
    }

    @Override
    public final void updateBackground(ColorStateList colorStateList, PorterDuff.Mode mode, ColorStateList colorStateList2, int i) {
        Drawable drawable;
        // A fresh shape drawable replaces the old one on every call. The tint mode is applied only
        // when given, so a null mode leaves the drawable's default.
        this.shapeDrawable = createShapeDrawable();
        this.shapeDrawable.setTintList(colorStateList);
        if (mode != null) {
            this.shapeDrawable.setTintMode(mode);
        }
        this.shapeDrawable.initialize(this.fab.getContext());
        // A positive border width i adds a stroked border drawable using the four design stroke
        // colours. Zero or less leaves only the shape and clears shadowDrawableWrapper.
        if (i > 0) {
            Context context = this.fab.getContext();
            ShapeAppearanceModel shapeModel = this.shapeAppearance;
            Objects.requireNonNull(shapeModel);
            BorderDrawable borderDrawable2 = new BorderDrawable(shapeModel);
            int topOuterColorRes = R.color.design_fab_stroke_top_outer_color;
            int topOuterColor = androidx.core.content.ContextCompat.getColor(context, topOuterColorRes);
            int topInnerColor = androidx.core.content.ContextCompat.getColor(context, R.color.design_fab_stroke_top_inner_color);
            int endInnerColor = androidx.core.content.ContextCompat.getColor(context, R.color.design_fab_stroke_end_inner_color);
            int endOuterColor = androidx.core.content.ContextCompat.getColor(context, R.color.design_fab_stroke_end_outer_color);
            borderDrawable2.topOuterColor = topOuterColor;
            borderDrawable2.topInnerColor = topInnerColor;
            borderDrawable2.endInnerColor = endInnerColor;
            borderDrawable2.endOuterColor = endOuterColor;
            float f = i;
            // The stroke width is updated only on change and scaled by 1.3333, so i = 3 gives a
            // stroke of 3.9999.
            if (borderDrawable2.borderWidth != f) {
                borderDrawable2.borderWidth = f;
                borderDrawable2.paint.setStrokeWidth(f * 1.3333f);
                borderDrawable2.dirty = true;
                borderDrawable2.invalidateSelf();
            }
            if (colorStateList != null) {
                // Resolves the tint for the border's current state, keeping the previous tintColor
                // as the default.
                borderDrawable2.tintColor = colorStateList.getColorForState(borderDrawable2.getState(), borderDrawable2.tintColor);
            }
            borderDrawable2.tintList = colorStateList;
            borderDrawable2.dirty = true;
            borderDrawable2.invalidateSelf();
            this.shadowDrawableWrapper = borderDrawable2;
            // LayerDrawable draws in array order, so the border is drawn beneath the shape.
            Drawable[] drawableArr = {borderDrawable2, this.shapeDrawable};
            drawable = new LayerDrawable(drawableArr);
        } else {
            this.shadowDrawableWrapper = null;
            drawable = this.shapeDrawable;
        }
        // colorStateList2 becomes the ripple colour, and the same ripple is stored as both
        // contentBackground and shadowDrawable.
        ColorStateList colorStateListNonNull = StateColors.nonNull(colorStateList2);
        RippleDrawable rippleDrawable = new RippleDrawable(colorStateListNonNull, drawable, null);
        this.contentBackground = rippleDrawable;
        this.shadowDrawable = rippleDrawable;
    }
}
