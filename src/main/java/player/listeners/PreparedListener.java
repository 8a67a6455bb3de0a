/*
 * Records a prepared MediaPlayer on the view, moves the view to PREPARED, mutes the player,
 * applies the view's looping flag and resets the shown progress to 0.
 */
package player.listeners;

import android.media.MediaPlayer;

import app.common.KNLog;
import com.quadedor.news.player.KNPlayerConstants;
import com.quadedor.news.player.view.UnitedPlayerView;

/**
 * 描述：视频准备监听器
 * <p>
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final UnitedPlayerView playerView;

    public PreparedListener(UnitedPlayerView view) {
        playerView = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        UnitedPlayerView.changeState(playerView, KNPlayerConstants.State.PREPARED);
        playerView.mediaPlayer = mediaPlayer;

        if (mediaPlayer != null) {
            // A failure from setVolume or setLooping, such as an IllegalStateException, is only
            // logged, so the progress reset below still runs.
            try {
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.setLooping(playerView.looping);
            } catch (Exception e) {
                KNLog.logThrowable(e);
            }
        }
        if (playerView.playerControllerListener != null) {
            playerView.playerControllerListener.onPlayProgress(0);
        }
    }
}
