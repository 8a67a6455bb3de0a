package scrollmetrics;

/**
 * Marker of the R8-merged CompositeBridge; nothing calls a member through it.
 */
public interface ScrollMetrics {
}
