/*
 * Opens the dislike tips popup anchored to the ad layout's close button. It needs a context and a
 * close button, and it acts only when no popup is showing. It builds a new popup window and
 * measures where the button sits against the root view and the visible display frame. From that it
 * chooses whether the popup goes above or below the button. It then sets the popup's radius and
 * background color, calls the layout's showDislikePopup, and shows the popup anchored with a
 * vertical offset of 30 or -30 depending on the side.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.torviria.widget.tipspopupwindow.VTipsLayout;

import app.lorvovio.LorvoVioWindow;

public final class TipsClickListener implements View.OnClickListener {
    public final HomeAdLayout layout;

    public TipsClickListener(HomeAdLayout homeAdLayout) {
        this.layout = homeAdLayout;
    }

    @Override
    public final void onClick(View view) {
        HomeAdLayout layout = this.layout;
        Context context = layout.mContext;
        if (context != null && layout.mCloseButton != null) {
            PopupWindow window = layout.mDislikePopup;
            // A popup that is already showing is left alone, so repeated taps do not stack popups.
            if (window == null || !window.isShowing()) {
                layout.mDislikePopup = new LorvoVioWindow(context);
                int[] size = new int[2];
                View anchor = layout.mCloseButton;
                int[] locationInWindow = new int[2];
                anchor.getLocationInWindow(locationInWindow);
                size[0] = anchor.getMeasuredWidth();
                size[1] = anchor.getMeasuredHeight();
                anchor.getPaddingTop();
                anchor.getPaddingBottom();
                Rect rect = new Rect();
                anchor.getRootView().getWindowVisibleDisplayFrame(rect);
                // Height of the visible frame, stored on the layout as its maximum height.
                layout.mMaxHeight = rect.bottom - rect.top;
                int[] rootLocation = new int[2];
                anchor.getRootView().getLocationOnScreen(rootLocation);
                int relativeX = locationInWindow[0] - rootLocation[0];
                int windowY = locationInWindow[1];
                int relativeY = windowY - rootLocation[1];
                int top = (new int[]{relativeX, relativeY})[1];
                int height = size[1];
                // This sum works out to the button's window y plus its height, which is its bottom
                // edge in window coordinates. For example, window y 400, root y 0 and height 60
                // give 460.
                int bottom = top + height + (windowY - relativeY);
                int spaceBelow = rect.bottom - bottom;
                // Show the tips above the anchor when there is more room above than below
                int showAbove;
                // Compares the room above the button's top with the room below its bottom. For
                // example, with a frame from 0 to 2000, bottom 460 and height 60, the room above
                // is 400 and the room below is 1540, so the popup goes below.
                if (bottom - height - rect.top > spaceBelow) {
                    showAbove = 1;
                } else {
                    showAbove = 0;
                }
                LorvoVioWindow popup = layout.mDislikePopup;
                popup.customRadius = 0;
                popup.followSystemRadius = true;
                popup.contentView.setFollowSystemRadius(true);
                LorvoVioWindow popup1 = layout.mDislikePopup;
                popup1.followSystemColor = false;
                popup1.contentView.setFollowSystemColor(false);
                // The arrow gravity and the later offset sign both follow the side chosen above.
                layout.mDislikePopup.setArrowGravity(showAbove != 0 ? 8388693 : 8388661);
                LorvoVioWindow popup2 = layout.mDislikePopup;
                int color = ContextCompat.getColor(context, 2131099946);
                VTipsLayout tipsLayout = popup2.tipsLayout;
                if (tipsLayout != null) {
                    tipsLayout.setBackgroundColor(color);
                }
                popup2.contentView.setBackgroundColor(color);
                layout.showDislikePopup();
                // Focusability is set before the show call because PopupWindow applies it when the
                // window is shown.
                layout.mDislikePopup.setFocusable(true);
                layout.mDislikePopup.showAnchored(layout.mCloseButton, true, 0, showAbove != 0 ? 30 : -30);
            }
        }
    }
}
