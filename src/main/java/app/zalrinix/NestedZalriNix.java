/*
 * Computes top and bottom blur levels for a NestedScrollView in one of two ways chosen by type.
 * Type 0 uses scroll arithmetic: the top gap is containerViewHeight minus the scroll position, and
 * the bottom gap is the viewport bottom minus the content height plus screenHeight. Once reset
 * sets isFinished, the bottom gap uses window positions instead. Other types compare window
 * positions of the first and last visible children with the bar views through getTopPercent and
 * getBottomPercent. onLayout routes to calculateScroll and onScrolled to calculateNestedScroll.
 */
package app.zalrinix;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.R;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

public final class NestedZalriNix implements ZalriNixHandler {

    public float topPercent;
    public float bottomPercent;
    /**
     * Ramp width in pixels (6dp): gaps from 0 to threshold map linearly onto levels from 1 down to
     * 0.
     */
    public final float threshold;
    public final boolean isOldRom;
    /**
     * Scroll position returned by getScrollOffset. Type 0 stores it only during layout; other
     * types store it on every update.
     */
    public int scrollY;
    /**
     * Set by reset and never cleared anywhere in this class. Once it is true, type 0 bottom gaps
     * come from window positions rather than scroll arithmetic.
     */
    public boolean isFinished;
    /**
     * 0 selects scroll arithmetic; every other value behaves like 1 in each method.
     */
    public final int type;

    public NestedZalriNix(int type){

        this.type = type;
        // Both branches set identical starting values: no top blur, full bottom blur, not
        // finished.
        if(type != 1){
            VPixelUtils.dp2Px(12.0F);
            this.threshold = VPixelUtils.dp2Px(6.0F);
            this.isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
            this.isFinished = false;
            this.topPercent = 0.0F;
            this.bottomPercent = 1.0F;
        }else{
            VPixelUtils.dp2Px(12.0F);
            this.threshold = VPixelUtils.dp2Px(6.0F);
            this.isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
            this.isFinished = false;
            this.topPercent = 0.0F;
            this.bottomPercent = 1.0F;
        }
    }

    /**
     * Measures, in window coordinates, the gap from the bottom of the last visible content view
     * down to bottomView's top, adds marginBottom, and turns the result into a level. It returns 0
     * when the scroll view has zero height, no content view is found, or the gap exceeds
     * threshold. A negative gap yields a ratio above 1 that is clamped to 1. Example: threshold
     * 18, bottomView top 1000, content bottom 995 and margin 0 give gap 5 and level
     * round(13/18*100)/100 = 0.72, which an old ROM snaps to 0.
     */
    public static float getBottomPercent(int marginBottom, float threshold, boolean isOldRom, NestedScrollView scrollView, View bottomView) {
        // 1. 获取最后一个可见元素
        View rightView = null;
        int height = scrollView.getHeight();
        if (height == 0) return 0;
        // A view stored under this tag id takes the place of the search for the last content view.
        Object tag = VViewUtils.getTag(scrollView, R.id.torviria_vcore_targetscrollview_childview_last_rom16_0);
        if (tag instanceof View) {
            rightView = (View) tag;
        }else{
            rightView = scrollView.getChildAt(0);
            if (rightView instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) rightView;
                // Searches the first child's children from the end for a visible one. If none
                // matches, the container itself remains the measured view, unlike
                // getLastVisibleChild, which returns null in that case.
                for (int i = viewGroup.getChildCount(); i >=0; i--){
                    View childAt = VViewUtils.getChildAt(viewGroup, i);
                    if(VViewUtils.isVisibility(childAt)){
                        rightView = childAt;
                        break;
                    }
                }
            }
        }
        // The measured view's own height gives its bottom edge.
        if (rightView == null) return 0;
        int[] contentViewLocation = new int[2];
        rightView.getLocationInWindow(contentViewLocation);
        int childViewBottom = contentViewLocation[1] + rightView.getHeight();

        int[] bottomViewLocation = new int[2];
        bottomView.getLocationInWindow(bottomViewLocation);
        float bottomViewTop = bottomViewLocation[1];
        // 3. 计算实际距离
        float distanceBottom = bottomViewTop - childViewBottom + marginBottom;
        if(distanceBottom > threshold){
            return 0;
        }
        float bottomPercent = (float) (Math.round(((threshold - distanceBottom) / threshold) * 100.0) / 100.0);
        bottomPercent = Math.min(bottomPercent, 1);
        return isOldRom ? (bottomPercent < 1.0f ? 0 : 1) : bottomPercent;
    }

    /**
     * The gap is the first visible content view's window top minus the bottom of topView (its
     * window top plus measured height). A gap above threshold gives 0, and a negative gap (content
     * under the bar) gives 1. In between, the ramp is rounded, clamped and snapped on old ROMs.
     * Example: topView top 0, height 100, content top 106 and threshold 18 give gap 6 and level
     * round(12/18*100)/100 = 0.67.
     */
    public static float getTopPercent(float threshold, boolean isOldRom, NestedScrollView scrollView, View topView) {
        float topPercent;
        int height = scrollView.getHeight();
        if (height == 0) return 0;
        // 1. 获取第一个可见元素
        View firstView = null;
        Object tag = VViewUtils.getTag(scrollView, R.id.torviria_vcore_targetscrollview_childview_first_rom16_0);
        if (tag instanceof View) {
            firstView = (View) tag;
        }else{
            firstView = scrollView.getChildAt(0);
            if (firstView instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) firstView;
                // Scans forward so that the first visible child of the first child is measured. If
                // none is visible, the container itself is used.
                for (int i =0; i < VViewUtils.getChildCount(viewGroup); i++){
                    View childAt = VViewUtils.getChildAt(viewGroup, i);
                    if(VViewUtils.isVisibility(childAt)){
                        firstView = childAt;
                        break;
                    }
                }
            }
        }
        if (firstView == null) return 0;
        int[] contentViewLocation = new int[2];
        firstView.getLocationInWindow(contentViewLocation);
        int viewTop = contentViewLocation[1];

        // 2. 获取上方元素的位置
        int[] topViewLocation = new int[2];
        topView.getLocationInWindow(topViewLocation);
        int topViewNormalBottom = topViewLocation[1];
        int topViewBottom = topViewNormalBottom + topView.getMeasuredHeight();
        // 3. 计算实际距离
        int distanceTop = viewTop - topViewBottom;
        // Unlike the bottom helper, no margin is added here; the gap is the raw window distance.
        if (distanceTop > threshold) {
            return 0;
        }
        if (distanceTop >= 0 && distanceTop <= threshold) {
            topPercent = (float) (Math.round(((threshold - distanceTop) / threshold) * 100.0) / 100.0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewZalriNix", "The distance between NestScrollView and the top is between 0-6dp, topPercent:" + topPercent);
            }
            topPercent = Math.min(topPercent, 1);
            topPercent = isOldRom ? (topPercent < 1.0f ? 0 : 1) : topPercent;
        } else {
            topPercent = 1;
        }
        return topPercent;
    }


    /**
     * Returns the last stored scrollY whatever the type.
     */
    @Override
    public final int getScrollOffset() {
        switch (this.type) {
            default:
            case 0: {
                return this.scrollY;
            }
            case 1:
        }
        return this.scrollY;
    }


    /**
     * Returns the last visible child of the scroll view's first child, searching backwards. It
     * returns null when that first child is a ViewGroup with no visible child. When the first
     * child is not a ViewGroup, it returns that child itself, or null if there is no child.
     */
    public static View getLastVisibleChild(NestedScrollView nestScrollView) {
        View childViewLastRom16_0 = nestScrollView.getChildAt(0);
        if (childViewLastRom16_0 instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) childViewLastRom16_0;
            for (int i = viewGroup.getChildCount(); i >=0; i--){
                View childAt = VViewUtils.getChildAt(viewGroup, i);
                if(VViewUtils.isVisibility(childAt)){
                    childViewLastRom16_0 = childAt;
                    return childViewLastRom16_0;
                }
            }
            return null;
        }
        return childViewLastRom16_0;
    }

    /**
     * These are the interface's marginTop and marginBottom under other names: containerViewHeight
     * is the top reference and screenHeight the bottom margin. Every type delegates to
     * calculateNestedScroll.
     */
    @Override
    public final void onScrolled(View view, int containerViewHeight, int screenHeight, View topView, View bottomView, float dY, BlurCallback callback) {
        switch (this.type) {
            case 0: {
                this.calculateNestedScroll((NestedScrollView)view, containerViewHeight, screenHeight, topView, bottomView, dY, callback);
                break;
            }
            default:
            case 1: {
                this.calculateNestedScroll((NestedScrollView)view, containerViewHeight, screenHeight, topView, bottomView, dY, callback);
            }
        }
    }

    @Override
    public final void reset() {
        switch (this.type) {
            default:
            case 0: {
                this.isFinished = true;
                break;
            }
            case 1: {
                this.isFinished = true;
            }
        }
    }

    /**
     * Every type delegates to calculateScroll.
     */
    @Override
    public final void onLayout(View view, int containerViewHeight, int screenHeight, View topView, View bottomView, BlurCallback callback) {
        switch (this.type) {
            default:
            case 0: {
                this.calculateScroll((NestedScrollView)view, containerViewHeight, screenHeight, topView, bottomView, callback);
                break;
            }
            case 1: {
                this.calculateScroll((NestedScrollView)view, containerViewHeight, screenHeight, topView, bottomView, callback);
            }
        }
    }

    /**
     * Scroll-time update. In type 0 the levels go only to the callback: topPercent and
     * bottomPercent are written only when the view height is 0 (and, for the bottom, also when no
     * last child exists), and scrollY is not stored. Other types store all three and forward the
     * helper results.
     */
    public final void calculateNestedScroll(NestedScrollView scrollView, int containerViewHeight, int screenHeight, View topView, View bottomView, float dY, BlurCallback callback) {
        boolean isOldRom = this.isOldRom;
        float bottomPercentTemp;
        View rightViewLastRom16_0;
        float topPercentTemp;
        switch (this.type) {
            case 0: {
                if (scrollView == null) {
                    VLogUtils.d("VNestScrollViewZalriNix", "scrollView is null");
                } else {
                    int scrollY = scrollView.getScrollY();
                    // dY is subtracted from the current scroll position. Example: scrollY 100 and
                    // dY 20 give scrollDistance 80.
                    float scrollDistance = -dY + scrollY;
                    int height = scrollView.getHeight();
                    // Requires the scroll view to have a child, since the child's height is read
                    // without a null check.
                    int childHeight = scrollView.getChildAt(0).getHeight();
                    // Bottom of the viewport in content coordinates. Example: height 1000,
                    // scrollDistance 500 and no padding give 1500.
                    int visibleHeight = (int) ((float) height + scrollDistance - (float) scrollView.getPaddingTop() - (float) scrollView.getPaddingBottom());
                    if (topView != null) {
                        // A zero-height scroll view stores and reports a top level of 0.
                        if (height == 0) {
                            this.topPercent = 0;
                            topPercentTemp = 0;
                        } else {
                            // containerViewHeight is the scroll position at which content meets
                            // the top bar. Example: containerViewHeight 200, scrollDistance 190
                            // and threshold 18 give distanceTop 10 and level round(8/18*100)/100 =
                            // 0.44. Scrolling past 200 makes distanceTop negative and the level 1.
                            float distanceTop = (float) containerViewHeight - scrollDistance;
                            // At or above the scroll origin, or when the bar is far away, the
                            // callback is told 0 immediately, and the common delivery below also
                            // sends 0.
                            if (scrollDistance <= 0.0f || distanceTop > this.threshold) {
                                if (callback != null) {
                                    callback.setTopBlur(0);
                                }
                                topPercentTemp = 0;
                            } else if (scrollDistance <= (float) containerViewHeight && distanceTop >= 0.0f && distanceTop <= this.threshold) {
                                topPercentTemp = (float) (Math.round(((this.threshold - distanceTop) / this.threshold) * 100.0) / 100.0);
                                if (VLogUtils.sIsDebugOn) {
                                    VLogUtils.d("VNestScrollViewZalriNix", "the top sliding of NestScrollView is between 0-6dp, topPercentTemp:" + topPercentTemp);
                                }
                            } else {
                                topPercentTemp = 1;
                            }
                        }
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VNestScrollViewZalriNix", "NestScrollView calculateNestedScroll topPercentTemp：" + topPercentTemp);
                        }
                        if (callback != null) {
                            topPercentTemp = Math.min(topPercentTemp, 1);
                            if(isOldRom){
                                topPercentTemp = topPercentTemp < 1.0f ? 0 : 1;
                            }
                            callback.setTopBlur(topPercentTemp);
                        }
                    }

                    if (bottomView != null) {
                        rightViewLastRom16_0 = getLastVisibleChild(scrollView);
                        if(this.isFinished){
                            rightViewLastRom16_0 = getLastVisibleChild(scrollView);
                        }
                        if (height == 0 || rightViewLastRom16_0 == null) {
                            this.bottomPercent = 0;
                            bottomPercentTemp = 0;
                        } else {
                            // Positive when the viewport extends below the content, then shifted
                            // by screenHeight. Example: visibleHeight 1500, childHeight 1510 and
                            // screenHeight 0 give -10, a ratio of 28/18 that the clamp turns into
                            // 1.
                            float bottomScrollDistance = (float) visibleHeight - childHeight + (float) screenHeight;
                            float distanceBottom = bottomScrollDistance;
                            // After reset has run, the gap is instead measured in window
                            // coordinates from the last visible child's bottom to bottomView's
                            // top, without adding screenHeight.
                            if(this.isFinished){
                                int[] contentViewLocation = new int[2];
                                rightViewLastRom16_0.getLocationInWindow(contentViewLocation);
                                int childViewTop = contentViewLocation[1];
                                int childViewBottom = childViewTop + rightViewLastRom16_0.getHeight();
                                int[] bottomViewLocation = new int[2];
                                bottomView.getLocationInWindow(bottomViewLocation);
                                int bottomViewTop = bottomViewLocation[1];
                                distanceBottom = bottomViewTop - childViewBottom;
                                if (VLogUtils.sIsDebugOn) {
                                    VLogUtils.d("VNestScrollViewZalriNix", "calculateNestedScroll bottomDistance=" + distanceBottom + ", bottomViewTop=" + bottomViewTop + ", childViewBottom=" + childViewBottom + ", marginBottom=" + screenHeight);
                                }
                            }

                            // Any gap at or below threshold, including negative ones, takes the
                            // ratio branch, so values above 1 rely on the clamp before delivery.
                            if (distanceBottom > this.threshold) {
                                bottomPercentTemp = 0;
                            } else if (distanceBottom <= this.threshold) {
                                bottomPercentTemp = (float) (Math.round((this.threshold - distanceBottom) / this.threshold * 100.0) / 100.0); // 间距<=6dp时按比例计算,保留两位小数
                                if (VLogUtils.sIsDebugOn) {
                                    VLogUtils.d("VNestScrollViewZalriNix", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercentTemp:" + bottomPercentTemp);
                                }
                            } else {
                                bottomPercentTemp = 1F;
                            }
                        }
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VNestScrollViewZalriNix", "NestScrollView calculateNestedScroll bottomPercentTemp：" + bottomPercentTemp);
                        }
                        if (callback != null) {
                            bottomPercentTemp =  Math.min(bottomPercentTemp, 1);
                            // Old ROMs get only 0 or 1: a clamped 0.72 becomes 0, and only an
                            // exact 1 is kept.
                            if(isOldRom){
                                bottomPercentTemp = bottomPercentTemp < 1.0f ? 0 : 1;
                            }
                            callback.setBottomBlur(bottomPercentTemp);
                        }
                    }
                }
                break;
            }
            default:
            case 1: {
                if (scrollView == null) {
                    VLogUtils.d("VNestScrollViewZalriNix", "scrollView is null");
                } else {
                    // Type 1 path: the helper results are already clamped and snapped, so they are
                    // stored and forwarded unchanged.
                    this.scrollY = scrollView.getScrollY();
                    if (topView != null) {
                        topPercentTemp = getTopPercent(this.threshold, this.isOldRom, scrollView, topView);
                        this.topPercent = topPercentTemp;
                        if (callback != null) {
                            callback.setTopBlur(topPercentTemp);
                        }
                    }

                    if (bottomView != null) {
                        // screenHeight is passed as getBottomPercent's marginBottom.
                        topPercentTemp = getBottomPercent(screenHeight, this.threshold, this.isOldRom, scrollView, bottomView);

                        this.bottomPercent = topPercentTemp;
                        if (callback != null) {
                            callback.setBottomBlur(topPercentTemp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Layout-time update. Type 0 reads scrollY directly and stores it, and also stores topPercent.
     * Other types behave as in calculateNestedScroll.
     */
    public final void calculateScroll(NestedScrollView scrollView, int containerViewHeight, int screenHeight, View topView, View bottomView, BlurCallback callback) {
        float topPercentTemp;
        View childViewLastRom16_0;
        int distanceBottom;
        float topPercentTemp1;
        switch (this.type) {
            case 0: {
                if (scrollView == null) {
                    VLogUtils.d("VNestScrollViewZalriNix", "scrollView is null");
                } else {
                    this.scrollY = scrollView.getScrollY();
                    int height = scrollView.getHeight();
                    int childHeight = scrollView.getChildAt(0).getHeight();
                    // Integer form of the type 0 viewport bottom, using the current scrollY with
                    // no pending delta.
                    int visibleHeight = this.scrollY + height -  scrollView.getPaddingTop() -  scrollView.getPaddingBottom();

                    if (topView != null) {
                        if (height == 0) {
                            this.topPercent = 0;
                        } else {
                            // Same ramp as calculateNestedScroll, but stored in topPercent.
                            // Example: containerViewHeight 200 and scrollY 200 give distanceTop 0
                            // and level 1.
                            int distanceTop = containerViewHeight - this.scrollY;
                            if (this.scrollY <= 0 || distanceTop > this.threshold) {
                                this.topPercent = 0;
                            } else if (distanceTop <= this.threshold && this.scrollY <= containerViewHeight && distanceTop >= 0) {
                                this.topPercent = (float) (Math.round(((this.threshold - distanceTop) / this.threshold) * 100.0) / 100.0);
                                if (VLogUtils.sIsDebugOn) {
                                    VLogUtils.d("VNestScrollViewZalriNix", "The distance between NestScrollView and the top is between 0-6dp, topPercent:" + this.topPercent);
                                }
                            } else {
                                this.topPercent = 1;
                            }
                        }
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VNestScrollViewZalriNix", "NestScrollView calculateScroll topPercent：" + this.topPercent);
                        }

                        if (callback != null) {
                            this.topPercent = Math.min(this.topPercent, 1);
                            if(isOldRom){
                                this.topPercent = this.topPercent < 1.0f ? 0 : 1;
                            }
                            callback.setTopBlur(this.topPercent);
                        }
                    }

                    float bottomPercentTemp3;
                    if (bottomView != null) {
                        // Scroll-arithmetic gap, used as is until isFinished is set.
                        distanceBottom = visibleHeight - childHeight + screenHeight;
                        if(isFinished){
                            childViewLastRom16_0 = getLastVisibleChild(scrollView);
                            if (height == 0 || childViewLastRom16_0 == null) {
                                this.bottomPercent = 0;
                                // MAX_VALUE forces the threshold test below to yield 0 when there
                                // is nothing to measure.
                                distanceBottom = Integer.MAX_VALUE;
                            } else {
                            int[] contentViewLocation = new int[2];
                            childViewLastRom16_0.getLocationInWindow(contentViewLocation);
                            int childViewTop = contentViewLocation[1];
                            int childViewBottom = childViewTop + childViewLastRom16_0.getHeight();
                            int[] bottomViewLocation = new int[2];
                            bottomView.getLocationInWindow(bottomViewLocation);
                            int bottomViewTop = bottomViewLocation[1];
                            distanceBottom = bottomViewTop - childViewBottom;
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.d("VNestScrollViewZalriNix", "calculateNestedScroll bottomDistance:" + distanceBottom + ", childViewBottom:" + childViewBottom + ", bottomViewTop:" + bottomViewTop);
                            }
                        }
                        }


                        // Same ramp as the scroll-time path. Unlike there, the result is always
                        // stored in bottomPercent, then clamped and snapped only when a callback
                        // is present.
                        if (distanceBottom > this.threshold) {
                            bottomPercentTemp3 = 0;
                        } else if (distanceBottom <= this.threshold) {
                            bottomPercentTemp3 = (float) (Math.round((this.threshold - distanceBottom) / this.threshold * 100.0) / 100.0); // 间距<=6dp时按比例计算,保留两位小数
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.d("VNestScrollViewZalriNix", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercent:" + bottomPercentTemp3);
                            }
                        } else {
                            bottomPercentTemp3 = 1F;
                        }
                        this.bottomPercent = bottomPercentTemp3;
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VNestScrollViewZalriNix", "NestScrollView calculateScroll bottomPercent：" + this.bottomPercent);
                        }
                        if (callback != null) {
                            this.bottomPercent = Math.min(this.bottomPercent, 1);
                            if(isOldRom){
                                this.bottomPercent = this.bottomPercent < 1.0f ? 0 : 1;
                            }
                            callback.setBottomBlur(this.bottomPercent);
                        }
                    }
                }
                break;
            }
            default:
            case 1: {
                if (scrollView == null) {
                    VLogUtils.d("VNestScrollViewZalriNix", "scrollView is null");
                } else {
                    // Non-zero types reuse the window-position helpers exactly as
                    // calculateNestedScroll does.
                    this.scrollY = scrollView.getScrollY();
                    if (topView != null) {
                        topPercentTemp = getTopPercent(this.threshold, this.isOldRom, scrollView, topView);
                        this.topPercent = topPercentTemp;
                        if (callback != null) {
                            callback.setTopBlur(topPercentTemp);
                        }
                    }

                    if (bottomView != null) {
                        topPercentTemp1 = getBottomPercent(screenHeight, this.threshold, this.isOldRom, scrollView, bottomView);
                        this.bottomPercent = topPercentTemp1;
                        if (callback != null) {
                            callback.setBottomBlur(topPercentTemp1);
                        }
                    }
                }
            }
        }
    }

}
