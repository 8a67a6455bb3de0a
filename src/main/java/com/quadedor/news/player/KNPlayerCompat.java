/*
 * Moves the shared player view out of whatever parent holds it and into a new container, stretched
 * to fill it, logging the old parent before the move and the new parent after.
 */
package com.quadedor.news.player;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.player.view.KNPlayerView;

import androidx.annotation.Keep;
import app.common.KNLog;

@Keep
public class KNPlayerCompat {

    private static final String TAG = "KNPlayerCompat";

    public static void inflatePlayerView(ViewGroup currentNewContainer, KNPlayerView playerView) {
        KNLog.logDebug(
                TAG,
                "old parent remove playerView, old parent:"
                        + playerView.getParent()
                        + "----"
                        + "playerView:"
                        + playerView);
        // Detaching first is required: ViewGroup.addView throws IllegalStateException for a child
        // that still has a parent.
        KNViewUtils.removeView(playerView);

        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(lp);
        // Index 0 places the player beneath existing children, so overlays already in the
        // container keep drawing on top.
        currentNewContainer.addView(playerView, 0);
        KNLog.logDebug(
                TAG,
                "current parent add playerView，"
                        + " current parent:"
                        + currentNewContainer
                        + "----"
                        + "playerView:"
                        + playerView);
    }

}
