/*
 * Turns a ScrollView's scroll position into top and bottom blur fractions from 0 to 1 for a
 * BlurCallback, plus a toolbar variant that reports to an activity. onLayout routes to
 * applyScroll, which uses the current scroll position. onScrolled routes to applyNestedScroll,
 * which projects the position by subtracting the pending scroll delta. Both ramp over
 * blurDistance, clamp to 1 before delivery and snap to 0 or 1 when isOldRom is true.
 * applyToolbarBlur ramps over the wider blurRange and grows with distance scrolled rather than
 * with closeness to a reference point.
 */
package app.zalrinix;

import android.view.View;
import android.widget.ScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.earthquake.EarthquakeWebActivity;

public final class ScrollViewZalriNix implements ZalriNixHandler {

    /**
     * Ramp length used only by applyToolbarBlur; the edge blurs use blurDistance.
     */
    public final float blurRange = VPixelUtils.dp2Px(12.0f);
    public final float blurDistance = VPixelUtils.dp2Px(6.0f);
    public final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    /**
     * Set by applyScroll and applyToolbarBlur; applyNestedScroll leaves it untouched.
     */
    public int scrollOffset;
    /**
     * Stored only by applyScroll and applyToolbarBlur; applyNestedScroll keeps its results in
     * locals.
     */
    public float topPercent = 0.0f;
    public float bottomPercent = 1.0f;

    @Override // app.zalrinix.ZalriNixHandler
    public final void onLayout(View view, int scrollX, int scrollY, View topView, View bottomView, BlurCallback callback) {
        // The caller's scrollX arrives as applyScroll's scrollY (the top reference) and the
        // caller's scrollY arrives as deltaY (added to the bottom gap).
        applyScroll((ScrollView) view, scrollX, scrollY, topView, bottomView, callback);
    }

    @Override // app.zalrinix.ZalriNixHandler
    public final void onScrolled(View view, int scrollX, int scrollY, View topView, View bottomView, float scrollDelta, BlurCallback callback) {
        // The same shift of argument names as in onLayout applies here.
        applyNestedScroll((ScrollView) view, scrollX, scrollY, topView, bottomView, scrollDelta, callback);
    }

    @Override // app.zalrinix.ZalriNixHandler
    public final int getScrollOffset() {
        return this.scrollOffset;
    }

    /**
     * 处理滚动事件，并计算顶部和底部组件的模糊度。
     *
     * @param scrollView   滚动视图
     * @param topComponent 顶部组件
     * @param bottomComponent 底部组件
     * @param callback     回调接口
     */
    public final void applyNestedScroll(ScrollView scrollView, int scrollY, int deltaY, View topComponent, View bottomComponent, float deltaScroll, BlurCallback callback) {
        float gapFromTopToScrollY;
        if (scrollView == null) {
            VLogUtils.d("VScrollViewZalriNix", "scrollView is null");
            return;
        }
        // Projected scroll position: the current scroll minus the pending delta; e.g. scroll 40
        // and deltaScroll 10 give 30.
        float scrollYRange = -deltaScroll + scrollView.getScrollY();

        int height = scrollView.getHeight();
        // Requires the ScrollView to hold a child; that child's height is the full content height.
        int totalHeight = scrollView.getChildAt(0).getHeight();
        // Visible bottom in content coordinates: the view height plus the projected scroll, minus
        // vertical padding.
        int visibleAreaHeight = (int) (height + scrollYRange - scrollView.getPaddingTop() - scrollView.getPaddingBottom());

        boolean oldRom = this.isOldRom;
        float blurThreshold = this.blurDistance;
        float minAlpha = 0.0f;

        // 顶部模糊计算
        if (topComponent != null) {
            // Gap from the projected position to the caller's reference; e.g. reference 36 and
            // projected 30 give 6, which with blurDistance 18 maps to (18 - 6) / 18 = 0.67.
            gapFromTopToScrollY = scrollY - scrollYRange;
            float fHeight;
            // topPercent is not changed in this method; the top blur is always computed from the
            // scroll position.
            {
                // At or above the content top, or farther than blurDistance from the reference,
                // the top blur is 0; the callback gets 0 here and again after the shared clamp
                // below.
                if ((scrollYRange <= 0.0f) || (gapFromTopToScrollY > blurThreshold)) {
                    if (callback != null) {
                        callback.setTopBlur(minAlpha);
                    }
                    fHeight = minAlpha;
                } else if (!((scrollYRange <= scrollY) && (0.0f <= gapFromTopToScrollY) && (gapFromTopToScrollY <= blurThreshold))) {
                    fHeight = 1.0f;
                } else {
                    // 透明度 = (范围距离 - 当前滚动部分) / 范围距离
                    fHeight = (float) (Math.round(((blurThreshold - gapFromTopToScrollY) / blurThreshold) * 100.0d) / 100.0d);
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VScrollViewZalriNix", "ScrollView calculateNestedScroll topPercentTemp：" + fHeight);
                }
                if (callback != null) {
                    float fMin = Math.min(fHeight, 1.0f);
                    if (oldRom) {
                        if (fMin < 1.0f) {
                            fMin = minAlpha;
                        } else {
                            fMin = 1.0f;
                        }
                    }
                    callback.setTopBlur(fMin);
                }
            }
        }

        // 底部模糊计算
        if (bottomComponent != null) {
            // Negative while content continues below the visible bottom; e.g. visible bottom 1000,
            // content 1200 and deltaY 0 give -200.
            float gap = deltaY + visibleAreaHeight - totalHeight;
            if (gap > blurThreshold) {
                minAlpha = 0.0f;
            } else if (gap <= blurThreshold) {
                minAlpha = (float) (Math.round(((blurThreshold - gap) / blurThreshold) * 100.0d) / 100.0d);
            } else {
                minAlpha = 1.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewZalriNix", "ScrollView calculateNestedScroll bottomPercentTemp：" + minAlpha);
            }
            if (callback != null) {
                minAlpha = Math.min(minAlpha, 1.0f);
                if (oldRom) {
                    if (minAlpha < 1.0f) {
                        minAlpha = 0.0f;
                    } else {
                        minAlpha = 1.0f;
                    }
                }
                callback.setBottomBlur(minAlpha);
            }
        }
    }

    /**
     * 根据滚动位置应用滚动逻辑，处理顶部和底部模糊效果，并计算相应的模糊百分比值。
     *
     * @param scrollView 滚动视图
     * @param topComponent 顶部组件
     * @param bottomComponent 底部组件
     * @param callback 回调接口
     */
    public final void applyScroll(ScrollView scrollView, int scrollY, int deltaY, View topComponent, View bottomComponent, BlurCallback callback) {
        if (scrollView == null) {
            VLogUtils.d("VScrollViewZalriNix", "scrollView is null");
            return;
        }

        // Stored for getScrollOffset and used by the top test below.
        this.scrollOffset = scrollView.getScrollY();
        int height = scrollView.getHeight();
        int totalHeight = scrollView.getChildAt(0).getHeight();
        int visibleAreaHeight = (this.scrollOffset + height) - scrollView.getPaddingTop();
        visibleAreaHeight -= scrollView.getPaddingBottom();

        boolean oldRom = this.isOldRom;
        float blurThreshold = blurDistance;
        // 顶部模糊值计算
        if (topComponent != null) {
            // Caller's reference minus the current scroll; e.g. reference 36 and scroll 30 give 6,
            // which with blurDistance 18 maps to 0.67.
            int distanceToTop = scrollY - this.scrollOffset;
            // At or above the content top the blur is 0, sent at once and then again after the
            // shared clamp.
            if (this.scrollOffset <= 0) {
                this.topPercent = 0.0f;
                if (callback != null) {
                    callback.setTopBlur(topPercent);
                }
            } else {
                if (distanceToTop > blurThreshold) {
                    topPercent = 0.0f;
                } else if ((this.scrollOffset > scrollY) || (distanceToTop < 0) || (distanceToTop > blurThreshold)) {
                    topPercent = 1.0f;
                } else {
                    // 透明度 = (范围距离 - 当前滚动部分) / 范围距离
                    topPercent = (float) (Math.round(((blurThreshold - distanceToTop) / blurThreshold) * 100.0d) / 100.0d);
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewZalriNix", "ScrollView calculateScroll topPercent：" + this.topPercent + " , mScrollY : " + this.scrollOffset);
            }
            if (callback != null) {
                float minAlpha = topPercent = Math.min(topPercent, 1.0f);
                if (oldRom) {
                    if (minAlpha < 1.0f) {
                        topPercent = 0.0f;
                    } else {
                        topPercent = 1.0f;
                    }
                }
                callback.setTopBlur(topPercent);
            }
        }

        // 底部模糊值计算
        if (bottomComponent != null) {
            // The same gap as in applyNestedScroll, but from the unprojected scroll position.
            float gap = deltaY + visibleAreaHeight - totalHeight;
            if (gap > blurThreshold) {
                bottomPercent = 0.0f;
            } else if (gap <= blurThreshold) {
                bottomPercent = (float) (Math.round(((blurThreshold - gap) / blurThreshold) * 100.0d) / 100.0d);
            } else {
                bottomPercent = 1.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewZalriNix", "ScrollView calculateScroll bottomPercent：" + bottomPercent);
            }
            if (callback != null) {
                // Without a callback, bottomPercent keeps its unclamped value, which can exceed 1.
                bottomPercent = Math.min(bottomPercent, 1.0f);
                if (oldRom) {
                    if (bottomPercent < 1.0f) {
                        bottomPercent = 0.0f;
                    } else {
                        bottomPercent = 1.0f;
                    }
                }
                callback.setBottomBlur(bottomPercent);
            }
        }
    }

    /**
     * 应用工具栏的模糊效果，根据滚动视图的滚动位置动态调整工具栏的模糊程度。
     *
     * @param scrollView 滚动视图
     * @param topToolBar 顶部工具栏
     * @param activity 上下文活动
     */
    public final void applyToolbarBlur(VFastScrollView scrollView, VToolbar topToolBar, EarthquakeWebActivity activity) {
        // The scroll position drives the result: 0 at rest, ramping up to 1 over blurRange as the
        // content scrolls.
        this.scrollOffset = scrollView.getScrollY();
        scrollView.getHeight();
        scrollView.getChildAt(0).getHeight();

        scrollView.getPaddingTop();
        scrollView.getPaddingBottom();
        float blurDistance = blurRange;
        if (topToolBar != null) {
            // A negative scroll sends 0 to the activity at once, and again after the shared clamp.
            if (this.scrollOffset < 0) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VScrollViewZalriNix", "scrollY " + scrollOffset);
                }
                topPercent = 0.0f;
                // 更新顶部工具栏的模糊效果
                if (activity != null) {
                    activity.setTopBlur(topPercent);
                }
            } else if (this.scrollOffset == 0) {
                topPercent = 0.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("TAG", "ScrollView is in the initialization position and no blur is performed");
                }
            } else if (Math.abs(this.scrollOffset) <= blurDistance) {
                topPercent = (float) (Math.round((Math.abs(this.scrollOffset) / blurDistance) * 100.0d) / 100.0d);
            } else {
                topPercent = 1.0f;
            }
            if (activity != null) {
                float fMin = topPercent = Math.min(topPercent, 1.0f);
                // The same old-ROM snap as elsewhere: anything under 1 becomes 0.
                if (isOldRom) {
                    if (fMin < 1.0f) {
                        topPercent = 0.0f;
                    } else {
                        topPercent = 1.0f;
                    }
                }
                activity.setTopBlur(topPercent);
            }
        }
    }
}
