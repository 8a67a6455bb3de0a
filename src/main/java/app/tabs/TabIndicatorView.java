/*
 * Strip of tab views that paints the TabLayout's selected-indicator drawable behind its children.
 * The drawable's bounds are shared state: updateBounds and updateOffset set the horizontal edges,
 * and draw sets the vertical edges from the indicator gravity. animateToTab runs a ValueAnimator
 * whose IndicatorUpdateListener calls updateOffset on each frame, while a kind-0
 * BannerAnimatorListener moves selectedIndex to the target. onMeasure gives all tabs the same
 * width when they fit; otherwise it switches the layout to fill gravity.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutAccess;

import java.util.WeakHashMap;

/**
 * The class which manages the indicator view.
 *
 */
public final class TabIndicatorView extends LinearLayout {

    /**
     * Starts at -1, so getChildAt returns null until an animation or outside code sets a real
     * index.
     */
    public int selectedIndex = -1;

    public final TabLayout tabLayout;

    /**
     * Null until animateToTab first runs with completeAnimation true. The reuse branch
     * dereferences it, which is why onLayout only takes that branch while the animator is running.
     */
    public ValueAnimator animator;

    public float offset;

    public static final int DEFAULT_MODE = 0;

    public TabIndicatorView(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // A LinearLayout without a background is marked to skip draw(), and then the indicator
        // painting in draw would never run.
        setWillNotDraw(false);
    }

    /**
     * Snaps the indicator horizontally to the selected tab while keeping its current top and
     * bottom.
     */
    public void updateBounds() {
        View selectedTitle = this.getChildAt(this.selectedIndex);
        Drawable tabSelectedIndicator = tabLayout.getTabSelectedIndicator();

        final TabLayout tabs = tabLayout;
        final RectF tabIndicatorBounds = TabLayoutAccess.calculateIndicatorWidthForTab(tabs, selectedTitle);
        tabSelectedIndicator.setBounds((int) tabIndicatorBounds.left,
                tabSelectedIndicator.getBounds().top, (int) tabIndicatorBounds.right,
                tabSelectedIndicator.getBounds().bottom);
    }

    public void setIndicatorHeight(int indicatorHeight) {
        Rect bounds = tabLayout.getTabSelectedIndicator().getBounds();
        // Only bottom carries meaning here: draw reads the bounds height and recomputes top and
        // bottom from the gravity.
        tabLayout.getTabSelectedIndicator().setBounds(bounds.left, 0, bounds.right, indicatorHeight);
        requestLayout();
    }

    public void updateOffset(View startTitle, View endTitle, float offset) {
        // A null or zero-width start tab has not been laid out yet, so there is nothing to
        // interpolate from.
        if (startTitle != null && startTitle.getWidth() > 0) {
            TabLayoutAccess.updateIndicatorForOffset(
                            tabLayout,
                            startTitle,
                            endTitle,
                            offset,
                            tabLayout.getTabSelectedIndicator());
        } else {
            // Move the indicator off screen
            Drawable tabSelectedIndicator = tabLayout.getTabSelectedIndicator();
            // Bounds of -1..-1 give zero width, and draw skips painting when the width is not
            // positive.
            tabSelectedIndicator.setBounds(-1, tabSelectedIndicator.getBounds().top, -1, tabLayout.getTabSelectedIndicator().getBounds().bottom);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * @param targetIndex Index of the target tab
     * @param duration Duration of the animation
     * @param completeAnimation Whether to start a new animation or reuse the running one
     */
    public void animateToTab(final int targetIndex, final int duration, boolean completeAnimation) {
        // May be null while selectedIndex is -1; updateOffset then hides the indicator.
        final View selectedTitle = this.getChildAt(selectedIndex);
        final View targetTitle = this.getChildAt(targetIndex);

        if (targetTitle == null) {
            // If we don't have a view, just update the bounds so the indicator moves to the new
            // position.
            updateBounds();
            return;
        }

        final IndicatorUpdateListener updateListener =
                new IndicatorUpdateListener(this, selectedTitle, targetTitle, DEFAULT_MODE);

        // In the reuse branch duration is ignored (onLayout passes -1) and the running animator's
        // timing continues, with only the per-frame listener swapped. Since selectedIndex already
        // equals the target, both ends are the same tab, so the indicator sits on that tab's new
        // bounds.
        if (completeAnimation) {
            animator = new ValueAnimator();
            animator.setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
            animator.setDuration(duration);
            animator.setFloatValues(0.0F, 1.0F);
            animator.addUpdateListener(updateListener);
            // Keeps selectedIndex equal to targetIndex from the first frame onward, not only after
            // the animation completes.
            animator.addListener(new BannerAnimatorListener(targetIndex, DEFAULT_MODE, this));
            animator.start();
        } else {
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(updateListener);
        }

    }

    @Override
    public void draw(Canvas canvas) {

        int indicatorHeight = tabLayout.getTabSelectedIndicator().getBounds().height();
        // Rect.height() is negative when bottom is above top; in that case the drawable's
        // intrinsic height is used instead.
        if (indicatorHeight < 0) {
            indicatorHeight = tabLayout.getTabSelectedIndicator().getIntrinsicHeight();
        }
        int top = 0;
        int bottom = 0;
        // Example: view height 48 and indicator height 6 give 42..48 for bottom gravity, 0..6 for
        // top, 21..27 for center, and 0..48 for stretch.
        switch (tabLayout.getTabIndicatorGravity()) {
            case TabLayout.INDICATOR_GRAVITY_BOTTOM:
                top = getHeight() - indicatorHeight;
                bottom = getHeight();
                break;
            case TabLayout.INDICATOR_GRAVITY_TOP:
                bottom = indicatorHeight;
                break;
            case TabLayout.INDICATOR_GRAVITY_CENTER:
                top = (getHeight() - indicatorHeight) / 2;
                bottom = (getHeight() + indicatorHeight) / 2;
                break;
            case TabLayout.INDICATOR_GRAVITY_STRETCH:
                top = 0;
                bottom = getHeight();
                break;
            default:
                break;
        }
        // Skips painting while the indicator is off-screen or has no horizontal position yet.
        if (tabLayout.getTabSelectedIndicator().getBounds().width() > 0) {
            Rect bounds = tabLayout.getTabSelectedIndicator().getBounds();
            tabLayout.getTabSelectedIndicator().setBounds(bounds.left, top, bounds.right, bottom);
            Drawable tabSelectedIndicator = tabLayout.getTabSelectedIndicator();
            int indicatorColor = TabLayoutAccess.getSelectedIndicatorColor(tabLayout);
            // A color of 0 clears any tint, so the drawable shows its own colors.
            if (indicatorColor != 0) {
                DrawableCompat.setTint(tabSelectedIndicator, indicatorColor);
            } else {
                DrawableCompat.setTintList(tabSelectedIndicator, null);
            }
            tabSelectedIndicator.draw(canvas);
        }
        // The indicator is painted before super.draw, so the tab children appear on top of it.
        super.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Mid-animation, the running animator is retargeted rather than having the bounds snapped,
        // so the motion continues with the new tab positions.
        if (animator != null && animator.isRunning()) {
            animateToTab(this.selectedIndex,
                    -1, false);
        } else {
            // If we've been laid out, update the indicator position
            updateBounds();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (View.MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // We don't care about the layout mode if we're not in an exact width.
            return;
        }

        // Equal-width sizing only applies for center tab gravity or auto mode; all other setups
        // keep the LinearLayout measurement.
        if (!(tabLayout.getTabGravity() == TabLayout.GRAVITY_CENTER || tabLayout.getTabMode() == TabLayout.MODE_AUTO)) {
            return;
        }

        final int count = this.getChildCount();

        // Go through all of the tabs and find the largest width
        int largestTabWidth = 0;
        for (int i = 0, z = count; i < z; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                largestTabWidth = Math.max(largestTabWidth, child.getMeasuredWidth());
            }
        }

        if (largestTabWidth <= 0) {
            // If we don't have a largest child yet, skip until the next measure pass
            return;
        }

        // A 16 dp gutter is reserved on each side of the strip.
        final int gutter = (int) ViewUtils.dpToPx(getContext(), 16);
        final int totalTabsWidth =
                largestTabWidth
                        * count;
        boolean remeasure = false;

        // Example: at density 3 the gutter is 48 px. Four tabs with a largest width of 100 give
        // 400, which fits in 1080 - 96, so every tab is set to width 100 and weight 0.
        if (totalTabsWidth <= getMeasuredWidth() - gutter * 2) {

            // All tabs should be zero weighted and have the same (largest) width
            for (int i = 0, z = count; i < z; i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getChildAt(i).getLayoutParams();
                if (lp.width != largestTabWidth || lp.weight != 0.0F) {
                    lp.width = largestTabWidth;
                    lp.weight = 0.0F;
                    remeasure = true;
                }
            }
        } else {
            // If equal widths do not fit inside the gutters, the tab gravity becomes FILL and the
            // tabs are laid out again. Later passes then return early unless the mode is AUTO.
            TabLayoutAccess.fillGravity(tabLayout);

            remeasure = true;
        }

        if (remeasure) {
            // Now re-measure after our changes
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onRtlPropertiesChanged(final int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
    }
}
