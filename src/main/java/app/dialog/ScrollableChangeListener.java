package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.adsdk.ads.splash.CommonUtils;

/**
 * callbackType 0 serves the top (content) scroll view, any other value the bottom button scroll
 * view. titleScrollable and buttonScrollable each track one of them.
 */
public final class ScrollableChangeListener implements ScrollCallback {
    public final DialogController dialogController;
    public final int callbackType;

    @Override
    public void onScrollChanged() {
        switch (callbackType) {
            case 0:
                DialogController dialogController = this.dialogController;
                // The custom panel stays visible while either area can scroll.
                dialogController.customPanel.setVisibility(dialogController.titleScrollable || dialogController.buttonScrollable ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                DialogController dialogController2 = this.dialogController;
                dialogController2.customPanel.setVisibility(dialogController2.titleScrollable || dialogController2.buttonScrollable ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onStateChanged(final boolean scrolled) {
        switch (callbackType) {
            case 0:
                CommonUtils.logValue("topScrollView onScrollableChanged scrollable = ", scrolled, "VDialog/VController");
                DialogController dialogController = this.dialogController;
                dialogController.titleScrollable = scrolled;
                if (dialogController.boundsCoverView != null) {
                    dialogController.boundsCoverView.setVisibility(scrolled ? View.VISIBLE : View.INVISIBLE);
                }
                dialogController.contentScrollView.setFocusable(dialogController.titleScrollable);
                boolean scrollable = dialogController.titleScrollable || dialogController.buttonScrollable;
                // forceScroll keeps the last combined state, so the layout work below runs only
                // when that state flips.
                if (dialogController.forceScroll != scrollable) {
                    //更改状态
                    if (dialogController.customPanel.getVisibility() == View.VISIBLE) {
                        dialogController.customPanel.setVisibility(scrollable ? View.VISIBLE : View.INVISIBLE);
                    }

                    if (dialogController.listView != null && dialogController.listAdapter != null) {
                        ViewGroup.LayoutParams layoutParams = dialogController.bottomPanel.getLayoutParams();
                        // Example: padding 24 and smallGap 8 give 24 when scrollable and 16
                        // otherwise. Padding 6 gives 0, since the result is clamped at 0.
                        layoutParams.height = scrollable ? dialogController.buttonPanelTopPadding : Math.max(0, dialogController.buttonPanelTopPadding - dialogController.smallGap);
                        dialogController.bottomPanel.setLayoutParams(layoutParams);
                        dialogController.roundRectLayout.requestLayout();
                    }
                    dialogController.forceScroll = scrollable;
                }
                break;
            default:
                CommonUtils.logValue("bottomScrollView onScrollableChanged scrollable = ", scrolled, "VDialog/VController");
                DialogController dialogController3 = this.dialogController;
                dialogController3.buttonScrollable = scrolled;
                dialogController3.buttonScrollView.setClickable(scrolled);
                dialogController3.buttonScrollView.setFocusable(dialogController3.buttonScrollable);
                if (dialogController3.customPanel.getVisibility() == View.VISIBLE) {
                    dialogController3.customPanel.setVisibility(dialogController3.titleScrollable || dialogController3.buttonScrollable ? View.VISIBLE : View.INVISIBLE);
                }
                // Once the buttons no longer scroll, the button area returns to wrap_content and
                // shrinks to fit the buttons.
                if (!dialogController3.buttonScrollable && (dialogController3.buttonScrollView != null)) {
                    ViewGroup.LayoutParams layoutParams2 = dialogController3.buttonScrollView.getLayoutParams();
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogController3.buttonScrollView.setLayoutParams(layoutParams2);
                    if (dialogController3.roundRectLayout != null) {
                        dialogController3.roundRectLayout.requestLayout();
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
