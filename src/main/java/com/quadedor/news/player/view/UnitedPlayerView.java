/*
 * Extends the platform VideoView with a tracked state, a bound KNPlayerBean and a
 * PlayControlListener that receives progress, release and error notices. prepareVideo moves to
 * PREPARING, sets the URI and installs prepared, completion, error and info listeners.
 * startPlayback then checks the URL and its expiry before starting. releasePlayer stops playback
 * and notifies the listener once. resetPlayer clears the released flag, so startPlayback no longer
 * skips.
 */
package com.quadedor.news.player.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.activity.PostedTaskDispatcher;

import com.quadedor.news.player.KNPlayerConstants;
import com.quadedor.news.player.KNPlayerErrorType;
import com.quadedor.news.player.model.KNPlayerBean;

import app.common.KNLog;

import player.listeners.CompletionListener;
import player.listeners.ErrorListener;
import player.listeners.InfoListener;
import player.listeners.PreparedListener;

import playerror.PlayerErrorInfo;

import playback.PlayControlListener;

public class UnitedPlayerView extends VideoView {
    private static final String TAG = "UnitedPlayerView";

    public static final int defaultFlag = 0;

    public boolean looping;
    public KNPlayerBean playerBean;
    public MediaPlayer mediaPlayer;
    public KNPlayerConstants.State state = KNPlayerConstants.State.IDLE;
    public PlayControlListener playerControllerListener;
    public PostedTaskDispatcher progressRunnable;
    public Handler handler;
    public boolean released = false;

    public UnitedPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnitedPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets code outside this instance change its state through the same duplicate check.
     */
    public static void changeState(UnitedPlayerView view, KNPlayerConstants.State state) {
        view.setCurrentState(state);
    }

    private void setCurrentState(KNPlayerConstants.State state) {
        // Setting the state it already has is logged and ignored.
        if (this.state == state) {
            KNLog.logDebug(TAG, "skip set current state, current state:" + state + ", this:" + this);
            return;
        }
        KNLog.logDebug(TAG, "current state:" + state + ", this:" + this);
        this.state = state;
    }

    public final void prepareVideo(KNPlayerBean playerBean) {
        // A null bean leaves the previous bean and state in place.
        if (playerBean == null) {
            return;
        }
        this.playerBean = playerBean;

        try {
            setCurrentState(KNPlayerConstants.State.PREPARING);
            setVideoURI(this.playerBean.videoUri);
            setOnPreparedListener(new PreparedListener(this));
            setOnCompletionListener(new CompletionListener(this));
            setOnErrorListener(new ErrorListener(this));
            setOnInfoListener(new InfoListener(this));
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    public final void startPlayback() {
        if (released) {
            KNLog.logDebug(TAG, "skip start when release");
            return;
        }

        if (playerBean == null) {
            return;
        }

        // A urlAvailableTime of 0 means no expiry; otherwise the URL is rejected once the current
        // time in milliseconds reaches it. A rejected URL sets IDLE and reports ERROR_URL_INVALID
        // with code -1, which requires the listener to be a KNPlayerAutoPlayBasePlayControlView.
        if (playerBean.videoUri == null ||
                TextUtils.isEmpty(playerBean.videoUri.getPath())
                || (playerBean.urlAvailableTime != 0
                && System.currentTimeMillis() >= playerBean.urlAvailableTime)) {
            setCurrentState(KNPlayerConstants.State.IDLE);
            if (playerControllerListener != null) {
                KNPlayerErrorType errorType =
                        KNPlayerErrorType.ERROR_URL_INVALID;
                PlayerErrorInfo errorInfo = new PlayerErrorInfo();
                errorInfo.errorCode = -1;
                errorInfo.errorType = errorType;
                ((KNPlayerAutoPlayBasePlayControlView) playerControllerListener).onPlayError(errorInfo);
            }
            return;
        }

        // A positive saved position is advanced by 10; zero is left as it is.
        if (playerBean.currentPosition > 0) {
            playerBean.currentPosition = playerBean.currentPosition + 10;
        }
        start();
    }

    public final void releasePlayer() {
        // Progress callbacks are removed whenever a handler exists. Position 0 goes to the
        // listener only if the player is not yet released.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;

            if (playerControllerListener != null && !released) {
                playerControllerListener.onPlayProgress(0);
            }
        }

        // Stopping and notifying happen once. released is set only after onReleased runs, so
        // repeat calls skip this block.
        if (!released) {
            stopPlayback();
            setCurrentState(KNPlayerConstants.State.IDLE);
            if (playerControllerListener != null) {
                playerControllerListener.onReleased();
            }
            released = true;
        }
    }

    public final void resetPlayer() {
        looping = false;
        // Cleared before the handler block, so that block always sends position 0 to a listener.
        released = false;
        mediaPlayer = null;
        setCurrentState(KNPlayerConstants.State.IDLE);

        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;

            if (playerControllerListener != null && !released) {
                playerControllerListener.onPlayProgress(0);
            }
        }
    }


    @Override
    public final void pause() {
        super.pause();
        // The state moves to PAUSED after the VideoView pauses.
        setCurrentState(KNPlayerConstants.State.PAUSED);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayerControllerListener(PlayControlListener playerControllerListener) {
        this.playerControllerListener = playerControllerListener;
    }

}
