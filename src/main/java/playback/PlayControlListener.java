package playback;

/**
 * Listener of a news video player: the play position while it plays and the release of the player.
 */
public interface PlayControlListener {
    void onPlayProgress(int position);

    void onReleased();
}
