/*
 * Serves as a view-tree pre-draw hook whose behaviour is fixed by the constructor used. mode,
 * owner and target are stored as Object and cast back in onPreDraw. Mode 0 checks the visibility
 * of the ImageViewTintHelper's view and passes the helper's mode and imageTint to the
 * FeedItemListener held in srcTint.
 */
package app.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.torviria.widget.tabs.VTabLayout;

import app.common.KNLog;

import app.talralin.ImageViewTintHelper;

import news.feed.FeedItemListener;

/** Mode 0 reports ad exposure once the view is visible; mode 1 keeps a tab label pivoted on its baseline. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final Object owner;
    public final Object target;

    public PreDrawListener(ImageViewTintHelper imageViewTintHelper) {
        this.mode = 0;
        this.owner = imageViewTintHelper;
        // One Rect per listener is reused on every frame instead of allocating during drawing.
        this.target = new Rect();
    }

    public PreDrawListener(VTabLayout vTabLayout, TextView textView) {
        this.mode = 1;
        this.owner = vTabLayout;
        this.target = textView;
    }

    @Override
    public final boolean onPreDraw() {
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            case 0:
                ImageViewTintHelper imageViewTintHelper = (ImageViewTintHelper) this.owner;
                // Returning false cancels the current draw pass while the helper has no view.
                if (((View) imageViewTintHelper.view) == null) {
                    return false;
                }
                Rect rect = (Rect) target;
                if (rect == null) {
                    return false;
                }
                // Cleared before each check so no bounds from an earlier frame remain in the
                // shared Rect.
                rect.set(0, 0, 0, 0);
                // The report fires on each pre-draw pass in which the view is shown and at least
                // part of it lies on screen; a hidden or fully clipped view reports nothing but
                // still draws.
                if (((View) imageViewTintHelper.view).isShown()
                        && ((View) imageViewTintHelper.view).getGlobalVisibleRect(rect)) {
                    KNLog.logDebug(
                            "KNNewsAdExposureController",
                            " OnPreDrawListener onPreDraw:,=" + imageViewTintHelper.mode);
                    FeedItemListener feedItemListener =
                            (FeedItemListener) imageViewTintHelper.srcTint;
                    // With no listener the report is skipped and control falls through to return
                    // true.
                    if (feedItemListener != null) {
                        feedItemListener.adExposureReportV2(
                                imageViewTintHelper.mode,
                                (KNNewsBaseViewInfo) imageViewTintHelper.imageTint);
                    }
                }
                break;
            default:
                TextView textView = (TextView) target;
                int baseline = textView.getBaseline();
                if (baseline <= 0) {
                    return true;
                }
                // Scaling then keeps the text's baseline fixed. Both paths return true, so the
                // frame draws. A baseline of zero or less leaves the pivot unchanged.
                textView.setPivotY(baseline);
                return true;
        }
        return true;
    }
}
