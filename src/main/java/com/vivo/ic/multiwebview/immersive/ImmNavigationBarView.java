/*
 * Draws an immersive title bar as a FrameLayout made of a background view, a back icon and a
 * title, all driven through the ImmersiveBar setters. An alpha or color of -1 puts a child in
 * automatic mode: its alpha copies the background alpha, and its color is white on a dark bar
 * color and black otherwise. setImmAlpha also switches the activity's status bar icons and shows
 * or hides the whole view. The constructor creates none of the children, so barBackground,
 * backIconView, titleView and commonWebView must be assigned before the setters that use them run.
 */
package com.vivo.ic.multiwebview.immersive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ic.multiwebview.CommonWebView;

import adbase.AppUiUtils;

import immersivebar.ImmersiveBar;
import immersivebar.BackIconView;

import app.ui2.VivoUtils;

/**
 * <p> 沉浸式样式的标题栏View接口实现 </p>
 */
@SuppressWarnings("unused") @SuppressLint("ViewConstructor")
public class ImmNavigationBarView extends FrameLayout implements ImmersiveBar {

    /**
     * Source of the activity whose status bar is adjusted; if it is null, setImmAlpha throws
     * NullPointerException, and so does setImmColor while the background is visible.
     */
    public CommonWebView commonWebView;

    public View barBackground;
    public BackIconView backIconView;
    public TextView titleView;

    public int alphaOffset;

    /**
     * Optional easing for every alpha passed to setImmAlpha; null leaves the value as given. A
     * default-constructed DecelerateInterpolator turns 0.5 into 0.75.
     */
    public DecelerateInterpolator alphaInterpolator;

    public boolean hideStatusDarkIcons;

    /**
     * -1 lets setImmAlpha drive the title alpha; any other value is pinned and setImmAlpha leaves
     * it alone.
     */
    public float titleAlpha;
    /**
     * -1 lets setImmColor recolor the title from barColor; any other value survives bar color
     * changes.
     */
    public int titleColor;
    public float backIconAlpha;
    public int backIconColor;

    public int barColor;

    public CommonWebView getCommonWebView() {
        return commonWebView;
    }

    public void setCommonWebView(CommonWebView commonWebView) {
        this.commonWebView = commonWebView;
    }

    /**
     * setImmAlpha(0) runs first, so the bar is hidden and the background alpha is 0 before the -1
     * title and icon alphas copy it. setImmColor(-1) then recolors using the old title and icon
     * colors, and the -1 color setters after it recompute both from the new barColor.
     */
    public final void resetImmersive() {
        setImmAlpha(0);
        setImmTitleAlpha(-1);
        setImmBackIconAlpha(-1);
        setImmColor(-1);
        setImmTitleColor(-1);
        setImmBackIconColor(-1);
        setImmBackIconAlpha(-1);
        setImmAlphaOffset(0);
    }

    public ImmNavigationBarView(Context context) {
        super(context);
    }

    public int getImmWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getImmHeight() {
        // Pixel height is the 52dp title row converted by dpToPx, plus the status bar height for
        // this context.
        int titleHeight = VivoUtils.dpToPx(getContext(), 52.0F);
        return titleHeight + VivoUtils.getStatusBarHeight(getContext());
    }

    public float getImmAlpha() {
        return getAlpha();
    }

    @Override
    public void setImmAlpha(float alpha) {
        if (alphaInterpolator != null) {
            alpha = alphaInterpolator.getInterpolation(alpha);
        }
        barBackground.setAlpha(alpha);
        if (backIconAlpha == -1) {
            backIconView.setAlpha(alpha);
        }
        if (titleAlpha == -1) {
            titleView.setAlpha(alpha);
        }
        // Any positive alpha shows the bar and picks the status bar icons from barColor. An alpha
        // of 0 or less restores hideStatusDarkIcons and sets GONE, so the hidden bar takes no
        // layout space.
        if (alpha > 0) {
            AppUiUtils.setLightStatusBar(getCommonWebView().getActivity(), VivoUtils.isDarkColor(barColor));
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        } else {
            AppUiUtils.setLightStatusBar(getCommonWebView().getActivity(), this.hideStatusDarkIcons);
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public int getImmAlphaOffset() {
        return alphaOffset;
    }

    @Override
    public void setImmAlphaOffset(int offset) {
        alphaOffset = offset;
    }

    @Override
    public void setImmTitleColor(int color) {
        titleColor = color;
        if (color != -1) {
            titleView.setTextColor(color);
        } else {
            titleView.setTextColor(VivoUtils.isDarkColor(barColor) ? Color.WHITE : Color.BLACK);
        }
    }

    public int getImmTitleColor() {
        // Reads the applied default text color rather than titleColor, so automatic mode reports
        // the derived black or white; returns transparent when the view has no color list.
        return titleView.getTextColors() == null ? Color.TRANSPARENT : titleView.getTextColors().getDefaultColor();
    }

    @Override
    public void setImmTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setImmTitleAlpha(float alpha) {
        titleAlpha = alpha;
        if (alpha != -1) {
            titleView.setAlpha(alpha);
        } else {
            titleView.setAlpha(barBackground.getAlpha());
        }
    }

    public float getImmTitleAlpha() {
        return titleView.getAlpha();
    }

    @Override
    public void setImmBackIconColor(int color) {
        backIconColor = color;
        if (color != -1) {
            // The icon is colored through its paint field; postInvalidate requests the redraw,
            // since changing a Paint alone does not repaint the view.
            backIconView.paint.setColor(color);
            backIconView.postInvalidate();
        } else {
            backIconView.paint.setColor(VivoUtils.isDarkColor(barColor) ? Color.WHITE : Color.BLACK);
            backIconView.postInvalidate();
        }
    }

    public int getImmBackIconColor() {
        return backIconView.paint.getColor();
    }

    @Override
    public void setImmBackIconAlpha(float alpha) {
        backIconAlpha = alpha;
        if (alpha != -1) {
            backIconView.setAlpha(alpha);
        } else {
            backIconView.setAlpha(barBackground.getAlpha());
        }
    }

    public float getImmBackIconAlpha() {
        return backIconView.getAlpha();
    }

    @Override
    public void setImmColor(int color) {
        // The background color always changes; title and icon are recolored only while in
        // automatic mode.
        barColor = color;
        barBackground.setBackgroundColor(color);
        boolean isDarkColor = VivoUtils.isDarkColor(color);
        if (backIconColor == -1) {
            backIconView.paint.setColor(isDarkColor ? Color.WHITE : Color.BLACK);
            backIconView.postInvalidate();
        }
        if (titleColor == -1) {
            titleView.setTextColor(isDarkColor ? Color.WHITE : Color.BLACK);
        }
        // Status-bar contrast is only touched while the bar background is not fully transparent.
        if (barBackground.getAlpha() > 0) {
            AppUiUtils.setLightStatusBar(getCommonWebView().getActivity(), isDarkColor);
        }
    }
}
