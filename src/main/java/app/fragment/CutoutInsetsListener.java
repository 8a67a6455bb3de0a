/*
 * Window-insets listener used by one of two targets, chosen by the constructor: a GridDelegate
 * (type 0) or a VTabLayout (type 1). On API 30 and above it copies the cutout safe insets and the
 * status and navigation bar insets into reusable rects and builds a log line. It then updates the
 * target's cutout flag and its cached left and right cutout insets. When the side insets require
 * it, it triggers a re-layout, and finally lets the view apply the insets as usual. Below API 30
 * the insets are returned untouched.
 */
package app.fragment;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.tabs.VTabLayout;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Decides how target is cast in onApplyWindowInsets. 0 means GridDelegate and 1 means
     * VTabLayout, so type and target must always match.
     */
    public final int type;
    public final Object target;
    /**
     * The three rects are overwritten on each call, so they hold the values from the most recent
     * insets pass.
     */
    public final Rect cutoutInsetRect = new Rect();// 刘海屏安全区域
    public final Rect statusBarInsetRect = new Rect();// 状态栏区域
    public final Rect navigationBarInsetRect = new Rect();// 导航栏区域


        public CutoutInsetsListener(GridDelegate o) {
            type =  0;
            this.target = o;
        }

    public CutoutInsetsListener(VTabLayout o) {
        type =  1;
        this.target = o;
    }

        @Override
        public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            // The default label precedes case 1, so any type other than 0 takes the tab-layout
            // path. The constructors only produce 0 or 1.
            switch (type) {
                case 0: {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        StringBuffer sb = new StringBuffer();
                        // 布局名称
                        sb.append("view = " + VStringUtils.getObjectSimpleName(v) + "-" + VResUtils.getIdResNameByValue(v) + "@" + v.hashCode() + ";");
                        // 是否有刘海屏
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        // With no DisplayCutout reported, the rect is emptied so its left and
                        // right read as 0 below.
                        if (displayCutout == null) {
                            this.cutoutInsetRect.setEmpty();
                        } else {
                            this.cutoutInsetRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                        }
                        sb.append("cutoutInsetRect  = " + this.cutoutInsetRect + ";");

                        // 状态栏的Insets
                        Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
                        this.statusBarInsetRect.set(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
                        sb.append("statusBarInsetRect  = " + this.statusBarInsetRect + ";");

                        Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                        this.navigationBarInsetRect.set(navigationBarInsets.left, navigationBarInsets.top, navigationBarInsets.right, navigationBarInsets.bottom);
                        sb.append("navigationBarInsetRect  = " + this.navigationBarInsetRect + ";");

                        // Only side cutouts count: a cutout with just a top or bottom safe inset
                        // leaves displayCutout false. When a side cutout exists, the right
                        // navigation-bar inset is stored in minBarHeight.
                        if (this.cutoutInsetRect.left == 0 && this.cutoutInsetRect.right == 0) {
                            ((GridDelegate) this.target).displayCutout = false;
                        } else {
                            GridDelegate targetObj = (GridDelegate) this.target;
                            targetObj.displayCutout = true;
                            targetObj.minBarHeight = this.navigationBarInsetRect.right;
                        }
                        int leftInsets = this.cutoutInsetRect.left;
                        int rightInsets = this.cutoutInsetRect.right;
                        GridDelegate targetObj2 = (GridDelegate) this.target;
                        // Refreshes when a side cutout exists or when the sides differ from the
                        // cached ones. Example: cached left 80, now left 0 and right 0 gives a
                        // refresh. The next call with 0 and 0 matches the cache and is skipped.
                        if ((leftInsets != 0 || rightInsets != 0) || (targetObj2.indentCacheA != leftInsets || targetObj2.indentCacheB != rightInsets)) {
                            GridDelegate targetObj3 = (GridDelegate) this.target;
                            targetObj3.refreshGridIndent();
                            if (targetObj3.defaultGridRule != null) {
                                // The default grid rule is reapplied only when a default rule
                                // exists and no side cutout is present. The breakpoint filter is
                                // then rerun against the delegate's current responsive state.
                                if (!targetObj3.displayCutout) {
                                    targetObj3.setGridRuleInternal(targetObj3.defaultGridRule);
                                    targetObj3.context.getResources().getConfiguration();
                                    ResponsiveState state = targetObj3.responsiveState;
                                    targetObj3.gridConfig.filterBreakPoint(-2, state, true);
                                }
                            }
                        }
                        // The cache is written after the comparison, so the next call compares
                        // against this call's cutout sides.
                        GridDelegate targetObj4 = (GridDelegate) this.target;
                        targetObj4.indentCacheA = this.cutoutInsetRect.left;
                        targetObj4.indentCacheB = this.cutoutInsetRect.right;
                        VLogUtils.d("responsive_6.0.2.5_VGridDelegate", " onApplyWindowInsets: sb = " + sb);
                        // Hands the insets to the view's own handling and returns that result, so
                        // the view's default inset behavior still applies.
                        return v.onApplyWindowInsets(insets);
                    }
                }
                break;
                default:
                case 1: {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        StringBuffer sb = new StringBuffer();
                        // 布局名称
                        sb.append("view = " + VStringUtils.getObjectSimpleName(v) + "-" + VResUtils.getIdResNameByValue(v) + "@" + v.hashCode() + ";");
                        // 是否有刘海屏
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        if (displayCutout == null) {
                            this.cutoutInsetRect.setEmpty();
                        } else {
                            this.cutoutInsetRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                        }
                        sb.append("cutoutInsetRect  = " + this.cutoutInsetRect + ";");

                        // 状态栏的Insets
                        Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
                        this.statusBarInsetRect.set(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
                        sb.append("statusBarInsetRect  = " + this.statusBarInsetRect + ";");

                        Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                        this.navigationBarInsetRect.set(navigationBarInsets.left, navigationBarInsets.top, navigationBarInsets.right, navigationBarInsets.bottom);
                        sb.append("navigationBarInsetRect  = " + this.navigationBarInsetRect + ";");

                        // Same flow as case 0, but the results go to the VTabLayout fields named
                        // here and I0 is called in place of the grid refresh. There is no
                        // grid-rule step on this path.
                        if (this.cutoutInsetRect.left == 0 && this.cutoutInsetRect.right == 0) {
                            ((VTabLayout) this.target).F2 = false;
                        } else {
                            VTabLayout targetObj = (VTabLayout) this.target;
                            targetObj.F2 = true;
                            targetObj.I2 = this.navigationBarInsetRect.right;
                        }
                        int leftInsets = this.cutoutInsetRect.left;
                        int rightInsets = this.cutoutInsetRect.right;
                        VTabLayout targetObj2 = (VTabLayout) this.target;
                        if ((leftInsets != 0 || rightInsets != 0) || (targetObj2.G2 != leftInsets || targetObj2.H2 != rightInsets)) {
                            ((VTabLayout) this.target).I0();
                        }
                        VTabLayout targetObj3 = (VTabLayout) this.target;
                        targetObj3.G2 = this.cutoutInsetRect.left;
                        targetObj3.H2 = this.cutoutInsetRect.right;
                        VLogUtils.d("vtablayout_6.0.2.1", " onApplyWindowInsets: sb = " + sb);
                        return v.onApplyWindowInsets(insets);
                    }
                }
                break;
            }
        // Reached only below API 30, where the insets pass through unchanged.
        return insets;
    }
}
