/*
 * Turns a MediaPlayer error into a player error: the view drops to IDLE and, when a controller
 * listener exists, that listener receives an error info carrying the raw what and extra codes.
 */
package player.listeners;

import android.media.MediaPlayer;

import com.quadedor.news.player.KNPlayerConstants;
import com.quadedor.news.player.KNPlayerErrorType;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;
import com.quadedor.news.player.view.UnitedPlayerView;
import playerror.PlayerErrorInfo;

/**
 * 描述：视频错误监听器
 * <p>
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final UnitedPlayerView playerView;

    public ErrorListener(UnitedPlayerView view) {
        playerView = view;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        UnitedPlayerView.changeState(playerView, KNPlayerConstants.State.IDLE);
        if (playerView.playerControllerListener != null) {
            PlayerErrorInfo errorInfo = new PlayerErrorInfo();
            // Code and type are the same for every failure; only what and extra vary, kept as
            // decimal strings, so what -38 becomes "-38".
            errorInfo.errorCode = -1;
            errorInfo.errorType = KNPlayerErrorType.ERROR_URL_INVALID;
            errorInfo.extra = String.valueOf(extra);
            errorInfo.what = String.valueOf(what);
            ((KNPlayerAutoPlayBasePlayControlView) playerView.playerControllerListener).onPlayError(errorInfo);
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener if one is set.
        return false;
    }
}
