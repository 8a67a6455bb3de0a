/*
 * Wraps one View for a hover effect. It saves the view's alpha and translation at construction and
 * holds tuning values (move, scale and alpha coefficients, two follow parameters) plus three
 * rectangles (inner, outer, hot spot) that callers fill in. Callers move, scale and fade the view
 * through the setters, and clearTarget cancels the stored animator sets and puts alpha and
 * translation back to the saved values. Instances sort by their hot spot, ordered by left edge
 * first and then by right, top and bottom.
 */
package com.vivo.widget.hover.view;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.View;

import hover.debug.HoverDebugLog;

import com.vivo.widget.hover.base.Scene;

public class TargetView implements Comparable<TargetView> {
    /**
     * Read and written only through isForbidAnim and setForbidAnim; nothing else in this class
     * acts on it.
     */
    private boolean forbidExitAnim;
    private AnimatorSet downAnimatorSet;
    private AnimatorSet upAnimatorSet;
    private final View target;
    /**
     * Alpha that clearTarget restores. It is taken from the view at construction unless a
     * constructor is given an explicit alpha, and it cannot be changed afterwards.
     */
    private final float originAlpha;
    /**
     * These are live rectangles: the getters return these same objects, so a caller that mutates a
     * returned Rect changes this target's state. compareTo reads only hotSpot.
     */
    private final Rect innerRect = new Rect();
    private final Rect outerRect = new Rect();
    private final Rect hotSpot = new Rect();
    /**
     * Translation that clearTarget restores. It is captured from the view at construction but,
     * unlike originAlpha, can be replaced through setOriginTranslationX/Y.
     */
    private float originTranslationX;
    private float originTranslationY;
    /**
     * Default tuning values that callers read through the getters; this class never applies them
     * to the view itself.
     */
    private float moveCoefficientX = 0.05f;
    private float moveCoefficientY = 0.05f;
    private float scaleCoefficient = 1.08f;
    private float alphaCoefficient = 0.3f;
    private float followParam1 = 1.5f;
    private float followParam2 = 1100f;
    private int radius;
    private int height;
    private int width;
    private Scene scene;
    private View parent;
    private boolean down;

    public TargetView(View target, int width, int height, int radius) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;

        originAlpha = target.getAlpha();

        this.originTranslationX = target.getTranslationX();
        this.originTranslationY = target.getTranslationY();
    }

    public TargetView(View target, int width, int height, int radius, Scene scene, View parent) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;

        originAlpha = target.getAlpha();
        this.scene = scene;
        this.parent = parent;

        this.originTranslationX = target.getTranslationX();
        this.originTranslationY = target.getTranslationY();
    }

    /**
     * Same as the four-argument constructor, except that the given alpha becomes the restore value
     * instead of the view's current alpha. For example, it can restore 1.0 while the view is
     * currently faded to 0.3.
     */
    public TargetView(View target, int width, int height, int radius, float alpha) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;

        originAlpha = alpha;

        this.originTranslationX = target.getTranslationX();
        this.originTranslationY = target.getTranslationY();
    }

    public TargetView(View target, int width, int height, int radius, float alpha, Scene scene, View parent) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.radius = radius;

        originAlpha = alpha;
        this.scene = scene;
        this.parent = parent;

        this.originTranslationX = target.getTranslationX();
        this.originTranslationY = target.getTranslationY();
    }

    /**
     * Leaves width, height and radius at 0 and scene and parent null. Every constructor reads from
     * target, so target must be non-null.
     */
    public TargetView(View target) {
        this.target = target;

        originAlpha = target.getAlpha();

        this.originTranslationX = target.getTranslationX();
        this.originTranslationY = target.getTranslationY();
    }

    public float getOriginAlpha() {
        return originAlpha;
    }

    /**
     * Sets the view's alpha directly to the given value; it is not multiplied by originAlpha or
     * alphaCoefficient.
     */
    public void setAlpha(float factor) {
        if (target != null) {
            target.setAlpha(factor);
        }
    }

    public float getOriginTranslationX() {
        return originTranslationX;
    }

    public float getOriginTranslationY() {
        return originTranslationY;
    }

    /**
     * Changes the value clearTarget restores the X translation to, without moving the view now.
     */
    public void setOriginTranslationX(float originTranslationX) {
        this.originTranslationX = originTranslationX;
    }

    public void setOriginTranslationY(float originTranslationY) {
        this.originTranslationY = originTranslationY;
    }

    public void setTranslationX(float translationX) {
        if (target != null) {
            target.setTranslationX(translationX);
        }
    }

    public void setTranslationY(float translationY) {
        if (target != null) {
            target.setTranslationY(translationY);
        }
    }

    /**
     * Applies one value to both axes, so the view scales uniformly around its pivot.
     */
    public void setScale(float scale) {
        if (target != null) {
            target.setScaleX(scale);
            target.setScaleY(scale);
        }
    }

    public void setInnerRect(int left, int top, int right, int bottom) {
        this.innerRect.set(left, top, right, bottom);
    }

    public void setOuterRect(int left, int top, int right, int bottom) {
        this.outerRect.set(left, top, right, bottom);
    }

    public void setHotSpot(int left, int top, int right, int bottom) {
        this.hotSpot.set(left, top, right, bottom);
    }

    public void setMoveCoefficientX(float moveCoefficientX) {
        this.moveCoefficientX = moveCoefficientX;
    }

    public void setMoveCoefficientY(float moveCoefficientY) {
        this.moveCoefficientY = moveCoefficientY;
    }

    public void setScaleCoefficient(float scaleCoefficient) {
        this.scaleCoefficient = scaleCoefficient;
    }

    public void setAlphaCoefficient(float alphaCoefficient) {
        this.alphaCoefficient = alphaCoefficient;
    }

    public void setFollowParam1(float followParam1) {
        this.followParam1 = followParam1;
    }

    public void setFollowParam2(float followParam2) {
        this.followParam2 = followParam2;
    }

    public Rect getInnerRect() {
        return this.innerRect;
    }

    public Rect getOuterRect() {
        return this.outerRect;
    }

    public Rect getHotSpot() {
        return this.hotSpot;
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

    public float getScaleCoefficient() {
        return scaleCoefficient;
    }

    public float getAlphaCoefficient() {
        return alphaCoefficient;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return this.radius;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public int compareTo(TargetView targetView) {
        // Compares hot spot left edges first, then right, top and bottom. Example: hot spots
        // (10,0,50,20) and (10,0,40,30) tie on left, so the result is 50 - 40 = 10 and the first
        // sorts after the second. Equal hot spots compare as 0 even for different views.
        if ((hotSpot.left - targetView.getHotSpot().left) != 0) {
            return (hotSpot.left - targetView.getHotSpot().left);
        } else if ((hotSpot.right - targetView.getHotSpot().right) != 0) {
            return (hotSpot.right - targetView.getHotSpot().right);
        } else if ((hotSpot.top - targetView.getHotSpot().top) != 0) {
            return (hotSpot.top - targetView.getHotSpot().top);
        }
        return ((hotSpot.bottom - targetView.getHotSpot().bottom));
    }

    public void clearTarget() {
        if (target != null) {
            // Cancels the view's Animation and both stored animator sets first, so a running
            // animation cannot overwrite the values restored below.
            target.clearAnimation();

            if (upAnimatorSet != null) {
                upAnimatorSet.cancel();
            }

            if (downAnimatorSet != null) {
                downAnimatorSet.cancel();
            }

            // Each property is reset only when it differs exactly from its saved value, and each
            // reset is logged with the saved value, the current value and the view.
            if (target.getAlpha() != originAlpha) {
                HoverDebugLog.logInfo("clearTarget originAlpha : " + originAlpha + "，" +
                        " getAlpha : " + target.getAlpha() + "，" +
                        " target : " + target
                );
                target.setAlpha(originAlpha);
            }

            if (target.getTranslationX() != originTranslationX) {
                HoverDebugLog.logInfo("clearTarget originTranslationX : " + originTranslationX + "，" +
                        " getTranslationX : " + target.getTranslationX() + "，" +
                        " target : " + target
                );
                target.setTranslationX(originTranslationX);
            }

            if (target.getTranslationY() != originTranslationY) {
                HoverDebugLog.logInfo("clearTarget originTranslationY : " + originTranslationY + "，" +
                        " getTranslationY : " + target.getTranslationY() + "，" +
                        " target : " + target
                );
                target.setTranslationY(originTranslationY);
            }
        }
    }

    public View getTargetView() {
        return this.target;
    }

    public Scene getScene() {
        return scene;
    }

    public View getParent() {
        return parent;
    }

    public boolean isForbidAnim() {
        return forbidExitAnim;
    }

    public void setForbidAnim(boolean forbidExitAnim) {
        this.forbidExitAnim = forbidExitAnim;
    }

    /**
     * Any non-null set is cancelled as it is stored, and clearTarget cancels it again later.
     * Passing null clears the stored reference.
     */
    public void setDownAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.downAnimatorSet = animatorSet;
    }

    public void setUpAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.upAnimatorSet = animatorSet;
    }

    public boolean isDown() {
        return down;
    }

    /**
     * Plain flag kept for callers; no other code in this class reads it.
     */
    public void setDown(boolean down) {
        this.down = down;
    }
}
