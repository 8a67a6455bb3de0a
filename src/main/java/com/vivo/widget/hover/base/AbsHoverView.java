/*
 * An abstract ImageView for the hover shadow or pointer. It holds the current position, an
 * optional decor parent, alpha ranges for normal and dark themes, follow and move coefficients,
 * and theme flags. Subclasses implement the enter, exit, press and shape animations. The empty
 * hooks let a subclass react to dark or light mode and to pointer visibility. Setters mostly only
 * store values, except the background and theme setters, which immediately call the matching
 * update hook.
 */
package com.vivo.widget.hover.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.widget.hover.R;

import animation2.OnUpdateListener;

public abstract class AbsHoverView extends ImageView {

    protected int mCurrentX;
    protected int mCurrentY;
    protected ViewGroup mDecor;
    protected OnUpdateListener mAnimatorListener;
    protected float mScaleCoefficient = 1;
    /**
     * Starts as a color resource id. setBackgroundColor later replaces it with whatever int the
     * caller passes.
     */
    protected int mBackgroundColor = R.color.vigour_shadow_light_background;
    /**
     * These two tuning values are only stored and exposed through their getters. This class never
     * reads them itself.
     */
    private float followParam1 = 3.f;
    private float followParam2 = 1200.f;
    /**
     * Each alpha default can be replaced only through setAlpha, which accepts values in (0, 1].
     */
    protected float mNormalAlphaStart = 0.08f;
    protected float mNormalAlphaEnd = 0.15f;
    protected float mDarkAlphaStart = 0.12f;
    protected float mDarkAlphaEnd = 0.08f;
    /**
     * Turned on by setDecor, and no shown method turns it back off.
     */
    protected boolean isDecorStyle = false;
    protected float moveCoefficientX = 0.1f;
    protected float moveCoefficientY = 0.1f;
    protected boolean isFirst = false;
    protected boolean useDarkMode = false;
    protected boolean useLightMode = false;
    protected boolean isExit = false;
    public abstract void actionDown(int x, int y);

    public abstract void actionUp(int x, int y);

    public abstract void endAnimator();

    /**
     * This and the other empty hooks below default to doing nothing, so a subclass overrides only
     * what it needs.
     */
    public void endUpAnimator() {

    }

    public float getFollowParam1() {
        return followParam1;
    }

    public float getFollowParam2() {
        return followParam2;
    }

    public float getMoveCoefficientX() {
        return moveCoefficientX;
    }

    public float getMoveCoefficientY() {
        return moveCoefficientY;
    }

    public void hideSystemPointer() {
    }

    public abstract void init(Rect rect, int i, Bitmap bitmap);

    public boolean isDecorStyle() {
        return isDecorStyle;
    }

    public abstract boolean isInAnimation();

    public void removeCallback() {
    }

    public void setAxis(int x, int y) {
        this.mCurrentX = x;
        this.mCurrentY = y;
    }

    public abstract void updateBackground();

    public void updateDarkColor() {
    }

    public void updateLightColor() {
    }

    public AbsHoverView(Context context) {
        super(context);
    }

    /**
     * Each argument is checked and applied on its own. For example, setAlpha(0.2f, 0f, 1.5f, 0.1f)
     * sets normal start to 0.2 and dark end to 0.1, rejects 0 and 1.5, and leaves normal end at
     * 0.15 and dark start at 0.12.
     */
    public void setAlpha(float normalStart, float normalEnd, float darkStart, float darkEnd) {
        if (normalStart > 0.0f && normalStart <= 1.0f) {
            this.mNormalAlphaStart = normalStart;
        }
        if (normalEnd > 0.0f && normalEnd <= 1.0f) {
            this.mNormalAlphaEnd = normalEnd;
        }
        if (darkStart > 0.0f && darkStart <= 1.0f) {
            this.mDarkAlphaStart = darkStart;
        }
        if (darkEnd > 0.0f && darkEnd <= 1.0f) {
            this.mDarkAlphaEnd = darkEnd;
        }
    }

    public void setAnimatorListener(OnUpdateListener listener) {
        this.mAnimatorListener = listener;
    }

    /**
     * This does not call View's implementation, so the subclass's updateBackground decides what is
     * drawn. An equal value returns without redrawing.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mBackgroundColor != color) {
            mBackgroundColor = color;
            updateBackground();
        }
    }

    public void setCurrentX(int currentX) {
        this.mCurrentX = currentX;
    }

    public void setCurrentY(int currentY) {
        this.mCurrentY = currentY;
    }

    /**
     * Storing a decor also marks the view as decor style, which getters report through
     * isDecorStyle.
     */
    public void setDecor(ViewGroup decor) {
        this.mDecor = decor;
        isDecorStyle = true;
    }

    public void setExit(boolean exit) {
        this.isExit = exit;
    }

    public void setFirst(boolean first) {
        this.isFirst = first;
    }

    public void setFollowParam1(float param) {
        this.followParam1 = param;
    }

    public void setFollowParam2(float param) {
        this.followParam2 = param;
    }

    public void setMoveCoefficientX(float coefficient) {
        this.moveCoefficientX = coefficient;
    }

    public void setMoveCoefficientY(float coefficient) {
        this.moveCoefficientY = coefficient;
    }

    public void setPivot(int x, int y) {
    }

    public void setScaleCoefficient(float coefficient) {
        this.mScaleCoefficient = coefficient;
    }

    /**
     * The hook runs on every call, even when the flag is unchanged.
     */
    public void setUseDarkMode(boolean darkMode) {
        this.useDarkMode = darkMode;
        updateDarkColor();
    }

    public void setUseLightMode(boolean lightMode) {
        this.useLightMode = lightMode;
        updateLightColor();
    }

    public void showSystemPointer() {
    }

    /**
     * Sets the frame directly instead of requesting a layout pass.
     */
    public void updateLayout(int l, int t, int r, int b) {
        setLeftTopRightBottom(l, t, r, b);
    }

    public abstract void enter(int radius, int currentAxis, int x, Rect targetRect, Rect currentRect);

    public abstract void exit(int radius, int currentAxis, Rect rect);

    public abstract void updateShape(int mode, int currentAxis);
}
