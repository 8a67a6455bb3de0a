/*
 * Computes top and bottom blur levels for a ListView. onLayout measures the gap between the first
 * row and the top bar from an estimated scroll offset, and the gap between the last row and the
 * bottom view. It stores topDistance, bottomDistance and both percentages. onScrolled refreshes
 * the bottom gap and passes those stored values to BlurUtils.updateBlur. Every level uses the same
 * linear ramp over a 6dp threshold, rounded to two decimals and snapped to 0 or 1 on old ROMs.
 */
package app.zalrinix;

import android.view.View;
import android.widget.ListView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

public final class ListViewZalriNix implements ZalriNixHandler {


    public float topPercent;
    public float bottomPercent;
    public float topDistance;
    public float bottomDistance;
    public int scrollOffset;
    /**
     * Ramp width in pixels (6dp); a gap larger than this means no blur.
     */
    public final float threshold;
    public final boolean isOldRom;

    public ListViewZalriNix(){
        VPixelUtils.dp2Px(12.0F);
        threshold = VPixelUtils.dp2Px(6.0F);
        isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
        topDistance = 0.0F;
        bottomDistance = 0.0F;
        scrollOffset = 0;
        topPercent = 0.0F;
        // The bottom starts fully blurred, matching what updateBottomPercent produces when the
        // list's last item is not on screen.
        bottomPercent = 1.0F;
    }

    @Override
    public final void onScrolled(View view, int marginTop, int marginBottom, View topView, View bottomView, float scrollY, BlurCallback callback) {
        ListView listView = (ListView)view;

        // Without a callback nothing is computed or stored. With no adapter or zero items, both
        // levels are reset to 0 and reported, skipping BlurUtils.
        if (callback != null) {
            if (!(listView.getAdapter() == null)) {
                if (!(listView.getAdapter().getCount() == 0)) {
                    if (bottomView != null) {
                        this.updateBottomPercent(listView, bottomView, true);
                    }

                    // useTopOnly is false, so BlurUtils reduces the topDistance stored by the last
                    // onLayout by the scroll amount. The result of updateBlur is not written back
                    // to topPercent.
                    BlurUtils.updateBlur(false, this.topDistance, this.bottomDistance, scrollY, this.threshold, this.topPercent, this.bottomPercent, callback);
                        return;
                }
            }

            this.topPercent = 0.0F;
            this.bottomPercent = 0.0F;
            callback.setTopBlur(0.0F);
            callback.setBottomBlur(this.bottomPercent);
        }
    }


    @Override
    public final void onLayout(View view, int marginTop, int marginBottom, View topView, View bottomView, BlurCallback callback) {
        ListView listView = (ListView)view;
        float value;
        if (topView != null) {
            int firstVisibleItemIndex = listView.getFirstVisiblePosition();
            View firstVisibleItemView = null;
            listView.getChildAt(0);
            firstVisibleItemView = listView.getChildAt(0);
            // With no child rows, the top level is forced to 0 and the bottom is not evaluated at
            // all, because of the early return.
            if (firstVisibleItemView == null ) {
                VLogUtils.d("VListViewZalriNix", "firstVisibleItemView == null or size = 0");
                if (callback != null) {
                    this.topPercent = 0.0F;
                    this.topPercent = Math.min(this.topPercent, 1.0F);
                    if(isOldRom){
                        this.topPercent =  this.topPercent < 1.0F ? 0 : 1;
                    }
                    callback.setTopBlur(this.topPercent);
                }
                return;
            }

            int itemViewTop = firstVisibleItemView.getTop();
            int listViewPaddingTop = listView.getPaddingTop();
            // The scroll offset assumes every row above has the first visible row's height.
            // Example: position 3, row height 100, paddingTop 0 and row top -20 give 320.
            // marginTop 330 then gives topDistance 10, and with threshold 18 the level is
            // round(8/18*100)/100 = 0.44.
            this.scrollOffset = firstVisibleItemIndex * firstVisibleItemView.getHeight() + listViewPaddingTop - itemViewTop;
            this.topDistance = marginTop - this.scrollOffset;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewZalriNix", "topDistance = " + this.topDistance + ", marginTop = " + marginTop + ", scrollOffset = " + this.scrollOffset);
            }
            if (this.topDistance >= 0 && this.topDistance <= this.threshold) {
                value = (float) (Math.round((this.threshold - this.topDistance) / this.threshold * 100.0) / 100.0);
                this.topPercent = value;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewZalriNix", "Slide to the top, the spacing is between 0 and 6dp, topPercent:" + this.topPercent);
                }
            } else if (this.topDistance < 0) {
                this.topPercent = 1;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewZalriNix", "the top of the ListView has overlapped with the title bar, topPercent: 1");
                }
            } else {
                this.topPercent = 0;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewZalriNix", "the distance between ListView and topView exceeds 6dp, topPercent: 0");
                }
            }

            if (callback != null) {
                this.topPercent =  Math.min(this.topPercent, 1.0F);
                if(isOldRom){
                    this.topPercent = this.topPercent < 1.0F ? 0 : 1;
                }
                callback.setTopBlur(this.topPercent);
            }
        }

        if (bottomView != null) {
            this.updateBottomPercent(listView, bottomView, false);
            if (callback != null) {
                this.bottomPercent =  Math.min(this.bottomPercent, 1.0F);
                if(isOldRom){
                    this.bottomPercent = this.bottomPercent < 1.0F ? 0 : 1;
                }
                callback.setBottomBlur(this.bottomPercent);
            }
        }

    }
    @Override
    public final int getScrollOffset() {
        return this.scrollOffset;
    }

    public final void updateBottomPercent(ListView listView, View specificView , boolean isScroll) {
        int lastVisibleItemIndex = listView.getLastVisiblePosition();
        View lastVisibleItemView = listView.getChildAt(lastVisibleItemIndex - listView.getFirstVisiblePosition());
        int viewTop = specificView.getTop();
        // The gap is measured only once the adapter's last item is visible and the bottom view's
        // top is positive. Otherwise the level is set to 1.
        boolean scrollDown = listView.getAdapter() != null && lastVisibleItemIndex >= listView.getAdapter().getCount() - 1 && viewTop > 0;

        if (scrollDown && lastVisibleItemView != null) {
            int bottomViewTop = viewTop;
            // The distance comes from the last attached child, not from lastVisibleItemView, which
            // serves only as the null check.
            int lastVisibleItemViewBottom = listView.getChildAt(listView.getChildCount() - 1).getBottom();

            // During scrolling, a gap that is zero or negative is ignored and the previous
            // bottomDistance is reused. An overlapping bottom therefore reads as 1 only after a
            // layout pass.
            if (isScroll) {
                if (lastVisibleItemViewBottom < bottomViewTop) {
                    this.bottomDistance = bottomViewTop - lastVisibleItemViewBottom;
                }
            } else {
                this.bottomDistance = bottomViewTop - lastVisibleItemViewBottom;
            }

            if (this.bottomDistance >= 0 && this.bottomDistance <= this.threshold) {
                float value = 1.0F * (threshold - bottomDistance) / threshold;
                bottomPercent = (float)(Math.round(value * 100.0) / 100.0);
            } else if (this.bottomDistance < 0) {
                this.bottomPercent = 1;
            } else {
                this.bottomPercent = 0;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewZalriNix", "listView bottomPercent：" + this.bottomPercent);
            }
        } else {
            this.bottomPercent = 1;
        }

    }
}
