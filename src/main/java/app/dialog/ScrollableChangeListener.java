/*
 * Relays scrollability changes from a dialog's title and button scroll views into shared fields of
 * DialogController. callbackType 0 serves the title view and any other value serves the button
 * view, as the log tags show. Each change records its own flag, and the custom panel's visibility
 * follows whether either area is scrollable.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.adsdk.ads.splash.CommonUtils;

public final class ScrollableChangeListener implements ScrollCallback {
    public final DialogController dialogController;
    public final int callbackType;

    @Override
    public void onScrollChanged() {
        // Both branches do the same thing: the custom panel is visible while the title or button
        // area is scrollable, and invisible otherwise.
        switch (callbackType) {
            case 0:
                DialogController dialogController = this.dialogController;
                dialogController.mCustomPanel.setVisibility(dialogController.mTitleScrollable || dialogController.mButtonScrollable ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                DialogController dialogController2 = this.dialogController;
                dialogController2.mCustomPanel.setVisibility(dialogController2.mTitleScrollable || dialogController2.mButtonScrollable ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onStateChanged(final boolean scrolled) {
        switch (callbackType) {
            case 0:
                CommonUtils.logWithFlag("topScrollView onScrollableChanged scrollable = ", scrolled, "VDialog/VController");
                DialogController dialogController = this.dialogController;
                dialogController.mTitleScrollable = scrolled;
                if (dialogController.mVBoundsCoverView != null) {
                    dialogController.mVBoundsCoverView.setVisibility(scrolled ? View.VISIBLE : View.INVISIBLE);
                }
                dialogController.mTitleScrollView.setFocusable(dialogController.mTitleScrollable);
                boolean scrollable = dialogController.mTitleScrollable || dialogController.mButtonScrollable;
                // mForceScroll holds the last combined state handled here, so the panel and
                // padding work runs only when that combined state flips.
                if (dialogController.mForceScroll != scrollable) {
                    //更改状态
                    if (dialogController.mCustomPanel.getVisibility() == View.VISIBLE) {
                        dialogController.mCustomPanel.setVisibility(scrollable ? View.VISIBLE : View.INVISIBLE);
                    }

                    if (dialogController.mListView != null && dialogController.mAdapter != null) {
                        ViewGroup.LayoutParams layoutParams = dialogController.mBottomPanel.getLayoutParams();
                        // When scrollable, the panel gets the full top padding; otherwise smallGap
                        // is subtracted and the result clamped at 0, e.g. padding 24 and gap 8
                        // give 16, while padding 6 gives 0.
                        layoutParams.height = scrollable ? dialogController.mButtonPanelTopPadding : Math.max(0, dialogController.mButtonPanelTopPadding - dialogController.smallGap);
                        dialogController.mBottomPanel.setLayoutParams(layoutParams);
                        dialogController.mVCustomRoundRectLayout.requestLayout();
                    }
                    dialogController.mForceScroll = scrollable;
                }
                break;
            default:
                CommonUtils.logWithFlag("bottomScrollView onScrollableChanged scrollable = ", scrolled, "VDialog/VController");
                DialogController dialogController3 = this.dialogController;
                dialogController3.mButtonScrollable = scrolled;
                dialogController3.mButtonScrollView.setClickable(scrolled);
                dialogController3.mButtonScrollView.setFocusable(dialogController3.mButtonScrollable);
                // Same rule as the title branch, now using both flags after this one was updated.
                if (dialogController3.mCustomPanel.getVisibility() == View.VISIBLE) {
                    dialogController3.mCustomPanel.setVisibility(dialogController3.mTitleScrollable || dialogController3.mButtonScrollable ? View.VISIBLE : View.INVISIBLE);
                }
                // When the buttons no longer scroll, the view returns to wrap_content height and
                // the round rect container is asked to lay out again.
                if (!dialogController3.mButtonScrollable && (dialogController3.mButtonScrollView != null)) {
                    ViewGroup.LayoutParams layoutParams2 = dialogController3.mButtonScrollView.getLayoutParams();
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogController3.mButtonScrollView.setLayoutParams(layoutParams2);
                    if (dialogController3.mVCustomRoundRectLayout != null) {
                        dialogController3.mVCustomRoundRectLayout.requestLayout();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public ScrollableChangeListener(DialogController dialogController, int callbackType) {
        this.callbackType = callbackType;
        this.dialogController = dialogController;
    }
}
