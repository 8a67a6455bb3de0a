/*
 * Handles the end of playback for a player view. When a controller listener is attached, it zeroes
 * the shown progress, flags the control view as completed, tells the list item its play finished,
 * and reports the finish with the last position and the duration. When no controller listener is
 * set, it does nothing.
 */
package player.listeners;

import android.media.MediaPlayer;

import app.autoplay.AdPlayReporter;
import app.player.PlayerHolder;
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;
import com.quadedor.news.player.view.UnitedPlayerView;
import playback.ItemPlayCallback;
import itemplay.ItemPlayController;

/**
 * 描述：视频结束监听器
 * <p>
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final UnitedPlayerView playerView;

    public CompletionListener(UnitedPlayerView view) {
        playerView = view;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (playerView.playerControllerListener != null) {
            playerView.playerControllerListener.onPlayProgress(0);
            // Assumes the controller listener is this control view type. Any other type throws
            // ClassCastException. So do non-ItemPlayController item callbacks and non-AdPlayReporter
            // report listeners.
            KNPlayerAutoPlayBasePlayControlView controlView =
                    (KNPlayerAutoPlayBasePlayControlView) playerView.playerControllerListener;
            controlView.isCompleted = true;
            ItemPlayCallback itemPlayCallback = controlView.controlListener;
            if (itemPlayCallback != null) {
                ((KNBaseDoubleColumnItemView) ((ItemPlayController) itemPlayCallback).itemView).onPlayCompleted();
            }
            // Reporting is skipped when the control view has no report handler; the item notice
            // above does not depend on it.
            PlayerHolder reportListener = controlView.reportHandler;
            if (reportListener != null) {
                // Both values are floats truncated toward zero by the long casts below, so a
                // position of 12345.7 is reported as 12345.
                float position = controlView.lastPosition;
                float duration = controlView.videoDuration;
                ((AdPlayReporter) reportListener).reportPlayFinished((long) position, (long) duration, true);
            }
        }
    }
}
