/*
 * Takes a float progress and applies it to one of three targets. For the two activities, the value
 * becomes a uniform scale of the modal view. For IndicatorHelper, it is read as the indicator's
 * left pixel position. The selected-indicator bounds are moved to span from there to 0.95 of
 * indicatorWidth past it. Each tab's text is then scaled and recoloured by how far that position
 * lies inside one span.
 */
package fenladex;

import android.graphics.Rect;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.widget.fenladex.VModalActivity;
import com.torviria.widget.fenladex.VFenlaDexActivity;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import progress.FloatCallback;

import tabs.support.IndicatorHelper;

import java.util.WeakHashMap;

/**
 * kind decides how target is cast: 0 VModalActivity, 1 VFenlaDexActivity, otherwise
 * IndicatorHelper. A mismatched pair throws ClassCastException.
 */
public final class ProgressListener implements FloatCallback {
    public final Object target;
    public final int kind;

    public ProgressListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgress(float progress) {
        switch (kind) {
            case 0:
                VModalActivity vmActivity = (VModalActivity) target;
                vmActivity.modalContainer.setScaleX(progress);
                vmActivity.modalContainer.setScaleY(progress);
                break;
            case 1:
                VFenlaDexActivity vmMenuActivity = (VFenlaDexActivity) target;
                vmMenuActivity.modal.setScaleX(progress);
                vmMenuActivity.modal.setScaleY(progress);
                break;
            default:
                // The cast truncates toward zero, so 285.7 becomes position 285, and this position
                // drives everything below.
                int progressX = (int) progress;
                IndicatorHelper mIndicatorHelper = (IndicatorHelper) target;
                int currentY = progressX;
                Rect currentBounds = mIndicatorHelper.tabLayout.getSegmentIndicatorBounds();
                // With indicatorWidth 200 and position 285, the right edge is 190 + 285 = 475.
                int expandedRight = (int) (mIndicatorHelper.indicatorWidth * 0.95f) + currentY;
                int tabIndexLeft = mIndicatorHelper.isRtl ? mIndicatorHelper.tabLayout.getTabCount() - 1 - mIndicatorHelper.dragOffset : mIndicatorHelper.dragOffset;
                float leftLength = currentY - (mIndicatorHelper.tabWidth * tabIndexLeft);
                float leftRestWidth = 0.0f;
                float rightRestWidth = Math.max(leftRestWidth, 1.0f);
                float srcValue = Math.min(rightRestWidth, Math.max(leftRestWidth, (mIndicatorHelper.tabWidth - leftLength) / currentBounds.width()));
                // Move the indicator drawable to the new position and schedule a redraw
                VTabLayoutInternal.SlidingTabIndicator indicatorView = mIndicatorHelper.tabLayout.slidingTabIndicator;
                Rect indicatorBounds = mIndicatorHelper.tabLayout.selectedIndicator.getBounds();
                indicatorBounds.width();
                // getBounds hands back the drawable's own Rect, so these edits move the indicator
                // directly. They are clamped so a negative position pins left at 0 and the right
                // edge never passes the strip's measured width.
                indicatorBounds.left = Math.max(0, currentY);
                indicatorBounds.right = Math.min(expandedRight, indicatorView.getMeasuredWidth());
                ViewCompat.postInvalidateOnAnimation(indicatorView);
                int currentPosition = currentY;
                int currentRight = expandedRight;
                VTabLayoutInternal.SlidingTabIndicator slidingTabIndicator = mIndicatorHelper.tabLayout.slidingTabIndicator;
                VTabLayoutInternal tabLayout = mIndicatorHelper.tabLayout;
                Rect selectRect = tabLayout.selectedIndicator.getBounds();
                // nextRight is the unclamped span, 190 in the example, and serves as the width of
                // one step; if it truncates to 0, the integer division below throws
                // ArithmeticException.
                int nextRight = currentRight - currentPosition;
                int distance = 0 + currentPosition;
                // Position 285 over span 190 gives left tab 1, remainder 95 and fraction 0.5. At
                // an exact multiple the fraction is 0, and the left tab takes the full selected
                // colour.
                int tabIndexLeft2 = distance / nextRight;
                float offsetInTab = distance % nextRight + 0.0f;
                float mBezierFactor = offsetInTab / nextRight;
                int tabIndexRight = tabIndexLeft2 + 1;
                // This uses the display direction, not IndicatorHelper.isRtl. Indices are mirrored
                // over the child count: with 5 tabs and left index 1, left becomes 3 and right
                // becomes 2.
                if (VDisplayUtils.isRtl()) {
                    int mirroredLeft = (slidingTabIndicator.getChildCount() - tabIndexLeft2) - 1;
                    tabIndexRight = (slidingTabIndicator.getChildCount() - tabIndexLeft2) - 2;
                    tabIndexLeft2 = mirroredLeft;
                }
                // As the fraction rises, the left tab's colour moves from selected to unselected and
                // the right tab's the other way.
                int leftTextColor = (Integer) tabLayout.argbEvaluator.evaluate(1.0f - mBezierFactor, Integer.valueOf(tabLayout.unselectedTextColor), Integer.valueOf(tabLayout.selectedTextColor));
                int rightTextColor = (Integer) tabLayout.argbEvaluator.evaluate(mBezierFactor, Integer.valueOf(tabLayout.unselectedTextColor), Integer.valueOf(tabLayout.selectedTextColor));
                // Every child is visited each frame, so tabs the position has moved past are reset
                // rather than keeping an old scale or colour.
                int i = 0;
                for (; i < slidingTabIndicator.getChildCount(); i++) {
                    if (i == tabIndexLeft2) {
                        // The left tab grows from 0.95 to 1.0 and the right tab shrinks from 1.0
                        // to 0.95. At fraction 0.5 both are 0.975. Other tabs reset to 1 and the unselected colour.
                        VTabLayoutInternal.scaleTabText(tabLayout, slidingTabIndicator.getChildAt(tabIndexLeft2), (0.05f * mBezierFactor) + 0.95f, leftTextColor);
                    } else if (i == tabIndexRight) {
                        VTabLayoutInternal.scaleTabText(tabLayout, slidingTabIndicator.getChildAt(tabIndexRight), 1.0f - (0.05f * mBezierFactor), rightTextColor);
                    } else {
                        VTabLayoutInternal.scaleTabText(tabLayout, slidingTabIndicator.getChildAt(i), 1.0f, tabLayout.unselectedTextColor);
                    }
                }
                break;
        }
    }
}
