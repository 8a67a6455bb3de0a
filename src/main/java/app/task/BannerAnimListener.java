package app.task;

/**
 * Marker of the R8-merged holders CompositeBridge and MultiTypeHolder; nothing calls a member
 * through it.
 */
public interface BannerAnimListener {
}
