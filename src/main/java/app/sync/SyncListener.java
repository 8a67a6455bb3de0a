/*
 * Callback with two notifications: one carries an id, a status and a count, the other a playlet
 * id, two ints and two strings.
 */
package app.sync;

public interface SyncListener {

    void onSyncLikeStatus(String id, int status, int count);

    void onSyncPlayletEpisodeChanged(String playletId, int episode, int total, String episodeId, String extra);
}
